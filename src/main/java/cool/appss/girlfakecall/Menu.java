/*
 * Runs the start menu. On create it shows a MobileCore interstitial ad and lets AppRate decide
 * whether to show its rating dialog. Its three button handlers quit, open Setting, or open a store
 * developer page.
 */
package cool.appss.girlfakecall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ironsource.mobilcore.MobileCore;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class Menu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu);
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION ,MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(this,null);
		// With zero install days, two launches and no remind interval, the dialog becomes eligible
		// from the second launch; monitor() records this launch before the check below.
		AppRate.with(this)
				.setInstallDays(0)
				.setLaunchTimes(2)
				.setRemindInterval(0)
				.setShowLaterButton(true)
				.setDebug(false)
				.setOnClickButtonListener(new
						                          OnClickButtonListener() { // callback
							                          @Override
							                          public void onClickButton(int which) {
								                          Log.d(Menu.class.getName(),
										                          Integer.toString(which));
							                          }
						                          })
				.monitor();
		AppRate.showRateDialogIfMeetsConditions(this);
	}

	/**
	 * A public void method taking a View is the signature Android needs for handlers named in a
	 * layout's onClick attribute.
	 */
	public void quit(View view){
		finish();
	}

	public void s(View view){
		Intent intent=new Intent(this,Setting.class);
		startActivity(intent);

	}
	public void m(View view){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		startActivity(browserIntent);
	}
}
