/*
 * Checks what Save in Setting does with the filled form: the wake-up alarm it schedules, the
 * Servicecall intent inside it, its defaults, and its refusal of an empty form. openSetting gives
 * each test a freshly set up Setting and a shadow of its AlarmManager. Each test then fills the
 * two text fields, presses views by their text with MenuTest.click, and reads the scheduled alarm.
 */
package cool.appss.girlfakecall;

import static cool.appss.girlfakecall.MenuTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private Setting setting;
	private ShadowAlarmManager alarms;

	@Before
	public void openSetting() {
		setting = Robolectric.buildActivity(Setting.class).setup().get();
		alarms = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE));
	}

	private void fill(String name, String number) {
		((EditText) setting.findViewById(R.id.ea)).setText(name);
		((EditText) setting.findViewById(R.id.ru)).setText(number);
	}

	/** The alarm goes off the given seconds after a moment between the press on Save and now. */
	private static void assertDelay(long beforeSave, int seconds, ShadowAlarmManager.ScheduledAlarm alarm) {
		// Subtracting the delay gives the moment the alarm was computed from. For example, a 60 s
		// alarm triggering at 1,000,060,000 ms points back to 1,000,000,000.
		long saved = alarm.triggerAtTime - seconds * 1000L;
		// Wall-clock time is used because an RTC_WAKEUP trigger time is in currentTimeMillis
		// terms. The moment must lie between the time read before the click and now.
		assertTrue(beforeSave <= saved && saved <= System.currentTimeMillis());
	}

	@Test
	public void saveSetsAWakeUpAlarmThatStartsServicecallWithTheCall() {
		fill("Anna", "555");
		Gallery gallery = setting.findViewById(R.id.gallery1);
		gallery.setSelection(1);
		// Idling lets the gallery lay out, so getWidth below returns its real width rather than
		// zero.
		shadowOf(Looper.getMainLooper()).idle();
		// A long press on the third picture, at the right edge, leaves the second one selected.
		float x = gallery.getWidth() - 2;
		long down = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
		// Holding the press for a second, longer than the platform's long-press timeout, makes it
		// a long press rather than a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
		click(setting, "missed");
		click(setting, "1 min");
		long now = System.currentTimeMillis();
		click(setting, "Save");

		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertDelay(now, 60, alarm);
		ShadowPendingIntent pending = shadowOf(alarm.operation);
		assertTrue(pending.isServiceIntent());
		Intent intent = pending.getSavedIntent();
		assertEquals(Servicecall.class.getName(), intent.getComponent().getClassName());
		assertEquals("missed", intent.getStringExtra("ey"));
		assertEquals("555", intent.getStringExtra("re"));
		assertEquals("Anna", intent.getStringExtra("na"));
		// The extra follows the gallery's selection, 1, and not the long-pressed picture.
		assertEquals(1, intent.getIntExtra("tof", -1));
		assertEquals("call saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyNumberTakesTheNameAndTheDelayDefaultsToFiveSeconds() {
		fill("Anna", "");
		long now = System.currentTimeMillis();
		click(setting, "Save");

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertDelay(now, 5, alarm);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		// With the number empty, the name is sent in its place. The type and picture fall back to
		// incoming and 0 because the form leaves them untouched.
		assertEquals("Anna", intent.getStringExtra("re"));
		assertEquals("incoming", intent.getStringExtra("ey"));
		assertEquals(0, intent.getIntExtra("tof", -1));
	}

	@Test
	public void emptyNameAndNumberAskForThemAndSetNoAlarm() {
		fill("", "");
		click(setting, "Save");

		assertEquals("Please fill number and name", ShadowToast.getTextOfLatestToast());
		// getNextScheduledAlarm returns null only when no alarm is scheduled at all.
		assertNull(alarms.getNextScheduledAlarm());
	}
}
