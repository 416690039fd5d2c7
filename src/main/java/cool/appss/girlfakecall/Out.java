/*
 * Shows an outgoing-call screen using layout v2. It reads name, number and picture index from the
 * intent extras, keeps the device awake and disables the keyguard. Instead of the ringtone it
 * loops the bundled phone sound, with no vibration. A timer releases the player and closes the
 * screen after 10000 ms. onStart shows the name and number, onPause and onResume drop and retake
 * the wake lock, and onDestroy releases the player and restores the keyguard.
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
import android.widget.ImageView;
import android.widget.TextView;

public class Out extends Activity {

	MediaPlayer player;
	KeyguardManager keyguardManager;
	KeyguardManager.KeyguardLock keyguardLock;
	Vibrator vibrator;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	TextView numberView;
	TextView nameView;
	public ImageView picture;
	String callerName;
	String callerNumber;
	public int pictureIndex=0;

	private void playPhoneSound() {
		// An IllegalStateException from starting the player or setting its listener is swallowed,
		// leaving the screen silent.
		try {
			player = MediaPlayer.create(getApplicationContext(), R.raw.phone);
			player.start();	
			// Restarting the player on each completion loops the sound until it is released.
			player.setOnCompletionListener(
					new MediaPlayer.OnCompletionListener() 
					{
						@Override
						public void onCompletion(MediaPlayer m) 
						{
							m.start();
						}
					}
					);
		} 

		catch (IllegalStateException e) { }
	}

	//codigo principal
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		keyguardManager=(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock =keyguardManager.newKeyguardLock("INFO");
		wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
		// Not reference counted, so the one release in onPause undoes the acquires here and in onResume.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		keyguardLock.disableKeyguard();
		setContentView(R.layout.v2);
		callerName=getIntent().getExtras().getString("na");
		callerNumber=getIntent().getExtras().getString("nu");
		numberView=(TextView)findViewById(R.id.xv);
		nameView=(TextView)findViewById(R.id.vx);
		picture=(ImageView)findViewById(R.id.mage2);
		// The t extra picks p1, p2 or p3 for indexes 0 to 2, matching Setting's gallery order.
		pictureIndex=getIntent().getExtras().getInt("t");
		if(pictureIndex==0)
			picture.setImageResource(R.drawable.p1);
		else if(pictureIndex==1)
			picture.setImageResource(R.drawable.p2);
		else if(pictureIndex==2)
			picture.setImageResource(R.drawable.p3);
		playPhoneSound();
		// After 10000 ms the player is released and the screen closes, which ends the looping
		// sound.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				if(player!=null)
					player.release();
				finish();
			}
		}, 10000);
	}

	//************************************Ciclo activity******************************************


	@Override
	protected void onDestroy() {
		super.onDestroy();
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
