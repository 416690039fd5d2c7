/*
 * Drives the Incoming, Out and Miss screens under Robolectric and checks what each shows, what it
 * plays and when it closes. open records the main looper's start time and keeps the controller,
 * and idle advances virtual time measured from that start. assertRingsUntil and
 * assertGivesBackWakeLockAndKeyguard read those fields, so they need open to have run first. Every
 * media source reports a 500 ms length, which lets a test tell a looping sound from one that has
 * ended.
 */
package cool.appss.girlfakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

	@Before
	public void soundsLastHalfASecond() {
		// MediaInfo(500, 0) gives every data source a 500 ms length and no preparation delay, so
		// players can prepare and start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** The main looper's time when the screen under test was created. */
	private long opened;

	/**
	 * Kept from the last open call so that the closing helper can drive the rest of that screen's
	 * lifecycle.
	 */
	private ActivityController<? extends Activity> controller;

	private <T extends Activity> T open(Class<T> screen, int picture) {
		opened = SystemClock.uptimeMillis();
		// The extras carry the caller's name, the number and a picture index. In these tests,
		// indexes 0, 1 and 2 are expected to show drawables p1, p2 and p3.
		Intent call = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("na", "Anna").putExtra("nu", "555").putExtra("t", picture);
		controller = Robolectric.buildActivity(screen, call).setup();
		return screen.cast(controller.get());
	}

	/** The closed screen goes away and hands back the screen's wake lock and the keyguard. */
	private void assertGivesBackWakeLockAndKeyguard(PowerManager.WakeLock wakeLock, KeyguardManager.KeyguardLock keyguardLock) {
		// finish only marks the screen as finishing. The controller must still run pause, stop and
		// destroy, so that any release done in those callbacks has happened before the checks.
		controller.pause().stop().destroy();
		assertFalse(wakeLock.isHeld());
		assertTrue(shadowOf(keyguardLock).isEnabled());
	}

	private static void assertShows(Activity screen, int nameId, int numberId, int imageId, int picture) {
		assertEquals("Anna", ((TextView) screen.findViewById(nameId)).getText().toString());
		assertEquals("555", ((TextView) screen.findViewById(numberId)).getText().toString());
		ImageView image = screen.findViewById(imageId);
		assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/** Runs the main looper until the given time after the screen was created. */
	private void idle(long millis) {
		// The offset is taken from opened, not from now, so idle(14499) followed by idle(14500)
		// advances only 1 ms more. For example, if 200 ms passed during setup, idle(14500) runs
		// 14300 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + millis - SystemClock.uptimeMillis()));
	}

	/**
	 * The screen is awake and rings the default ringtone with vibration until just before the given
	 * time; then both have stopped and the screen has closed.
	 */
	private void assertRingsUntil(Activity screen, MediaPlayer player, Vibrator vibrator, long millis,
			PowerManager.WakeLock wakeLock, KeyguardManager.KeyguardLock keyguardLock) {
		assertTrue(wakeLock.isHeld());
		assertFalse(shadowOf(keyguardLock).isEnabled());
		// The player's source must equal the default ringtone URI, wrapped as a DataSource for
		// this screen's context.
		assertEquals(DataSource.toDataSource(screen, Settings.System.DEFAULT_RINGTONE_URI), shadowOf(player).getDataSource());
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(shadowOf(vibrator).isVibrating());

		// Checking one millisecond before the deadline and then at it pins the close time exactly,
		// rather than within a range.
		idle(millis - 1);
		assertFalse(screen.isFinishing());
		idle(millis);
		assertTrue(screen.isFinishing());
		assertEquals(State.END, shadowOf(player).getState());
		assertFalse(shadowOf(vibrator).isVibrating());
		assertGivesBackWakeLockAndKeyguard(wakeLock, keyguardLock);
	}

	@Test
	public void incomingShowsTheCallerLiftsTheKeyguardRingsAndClosesAfterFourteenAndAHalfSeconds() {
		Incoming incoming = open(Incoming.class, 1);
		assertShows(incoming, R.id.xx, R.id.yy, R.id.ll, R.drawable.p2);
		assertRingsUntil(incoming, incoming.player, incoming.vibrator, 14500, incoming.wakeLock, incoming.keyguardLock);
	}

	@Test
	public void incomingWithoutARingtoneStillVibratesAndCloses() {
		// Setting the default ringtone as a data source now throws IOException, so the screen has
		// to carry on with vibration only.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Settings.System.DEFAULT_RINGTONE_URI), new IOException("no ringtone is set"));
		Incoming incoming = open(Incoming.class, 0);
		assertTrue(shadowOf(incoming.vibrator).isVibrating());
		idle(14500);
		assertTrue(incoming.isFinishing());
		assertGivesBackWakeLockAndKeyguard(incoming.wakeLock, incoming.keyguardLock);
	}

	@Test
	public void outLoopsItsOwnSoundAndReleasesItAfterTenSeconds() {
		Out out = open(Out.class, 2);
		assertShows(out, R.id.vx, R.id.xv, R.id.mage2, R.drawable.p3);
		ShadowMediaPlayer player = shadowOf(out.player);
		assertEquals(R.raw.phone, player.getSourceResId());
		assertEquals(State.STARTED, player.getState());

		// The sound lasts 500 ms, so being STARTED at 9999 ms shows that it loops rather than
		// having ended.
		idle(9999);
		assertEquals("the sound loops", State.STARTED, player.getState());
		assertFalse(out.isFinishing());
		idle(10000);
		assertTrue(out.isFinishing());
		assertEquals(State.END, player.getState());
		assertGivesBackWakeLockAndKeyguard(out.wakeLock, out.keyguardLock);
	}

	@Test
	public void missShowsTheCallerRingsAndClosesAfterFourSeconds() {
		Miss miss = open(Miss.class, 0);
		assertShows(miss, R.id.xx, R.id.yy, R.id.ll, R.drawable.p1);
		assertRingsUntil(miss, miss.player, miss.vibrator, 4000, miss.wakeLock, miss.keyguardLock);
	}
}
