/*
 * Shows a short ringing screen for a missed call. It reads the same na, nu and t extras as
 * Incoming and keeps the device awake with the keyguard disabled. onCreate fills the screen and
 * starts the ringtone and vibration. A timer then ends the screen after only 4000 ms, so the call
 * is cut off. onStart shows the name and number, onPause and onResume drop and retake the wake
 * lock, and onDestroy stops the sound and vibration and restores the keyguard.
 */
package cool.appss.girlfakecall;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

public class Miss extends Activity {
	MediaPlayer player;
	Vibrator vibrator;
	KeyguardManager.KeyguardLock keyguardLock;
	KeyguardManager keyguardManager;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	TextView numberView;
	TextView nameView;
	public ImageView picture;
	String callerName;
	String callerNumber;
	public int pictureIndex=0;
	private void playRingtone(){
		// A null player means the ringtone could not be prepared; the screen then only vibrates.
		player=MediaPlayer.create(Miss.this,Settings.System.DEFAULT_RINGTONE_URI);
		if(player!=null)
			player.start();
		vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		// The 30000 ms vibration is cut short when the timer in onCreate cancels it at 4000 ms.
		vibrator.vibrate(30000);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i("INFO", "onCreate() in DismissLock");
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		keyguardManager=(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock =keyguardManager.newKeyguardLock("INFO");
		wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
		// Not reference counted, so the one release in onPause undoes the acquires here and in onResume.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		keyguardLock.disableKeyguard();
		setContentView(R.layout.v1);
		// Missing extras make getExtras() return null, so the launching intent must carry na, nu
		// and t.
		callerName=getIntent().getExtras().getString("na");
		numberView=(TextView)findViewById(R.id.yy);
		nameView=(TextView)findViewById(R.id.xx);
		callerNumber=getIntent().getExtras().getString("nu");
		picture=(ImageView)findViewById(R.id.ll);
		pictureIndex=getIntent().getExtras().getInt("t");
		// The index maps to p1, p2 or p3 in the gallery's order; other values leave the layout's
		// image.
		if(pictureIndex==0)
			picture.setImageResource(R.drawable.p1);
		else if(pictureIndex==1)
			picture.setImageResource(R.drawable.p2);
		else if(pictureIndex==2)
			picture.setImageResource(R.drawable.p3);

		playRingtone();
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				vibrator.cancel();
				if(player!=null)
					player.release();
				finish();
			}
		}, 4000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		vibrator.cancel();
		if(player!=null)
			player.release();
		keyguardLock.reenableKeyguard();
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();

	}
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}
	@Override
	protected void onStart() {

		super.onStart();
		numberView.setText(callerNumber);
		nameView.setText(callerName);

	}

}
