/*
 * Runs the whole path from setting a call to its screen opening. Menu leads to Setting, Save in
 * Setting schedules an alarm, and the alarm's saved intent starts Servicecall, which writes a
 * call-log row and starts one of the call screens. The service is started directly with that
 * intent instead of waiting for the alarm to fire. A second test makes the call log refuse inserts
 * and checks that the screen still opens.
 */
package cool.appss.girlfakecall;

import static cool.appss.girlfakecall.MenuTest.click;
import static cool.appss.girlfakecall.MenuTest.viewsReading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ServicecallTest {

	/** From Menu through Setting and its alarm to Servicecall, which logs the call and opens its screen. */
	@Test
	public void eachCallTypeIsLoggedAndOpensItsScreen() throws Exception {
		// Every data source reports 400 ms with no preparation delay, so the screens opened below
		// can prepare their players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		Application app = RuntimeEnvironment.getApplication();
		String[] types = {"incoming", "outgoing", "missed"};
		Class<?>[] screens = {Incoming.class, Out.class, Miss.class};
		for (int i = 0; i < types.length; i++) {
			// Each type gets a fresh launch, and MenuTest.launch resets android-rate's singleton
			// each time.
			Activity menu = MenuTest.launch();
			click(menu, "Set a call");
			Intent toSetting = shadowOf(menu).getNextStartedActivity();
			Setting setting = Robolectric.buildActivity(Setting.class, toSetting).setup().get();
			((EditText) setting.findViewById(R.id.ea)).setText("Anna");
			((EditText) setting.findViewById(R.id.ru)).setText("555-0" + i);
			((Gallery) setting.findViewById(R.id.gallery1)).setSelection(i);
			click(setting, types[i]);
			click(setting, "Save");
			AlarmManager alarmManager = (AlarmManager) setting.getSystemService(Context.ALARM_SERVICE);
			Intent alarm = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();

			Robolectric.buildService(Servicecall.class, alarm).create().startCommand(0, 1);

			// Insert statements pile up in the one application resolver across iterations, so
			// index i is this iteration's row.
			ContentValues logged = shadowOf(app.getContentResolver()).getInsertStatements().get(i).getContentValues();
			// Types incoming, outgoing and missed are logged as 1, 2 and 3. These are the
			// platform's CallLog INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE.
			assertEquals(i + 1, (int) logged.getAsInteger(CallLog.Calls.TYPE));
			// The logged row drops the hyphen (555-01 becomes 55501), while the screen's extra
			// below keeps it.
			assertEquals("5550" + i, logged.getAsString(CallLog.Calls.NUMBER));
			Intent call = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), call.getComponent().getClassName());
			assertEquals("Anna", call.getStringExtra("na"));
			assertEquals("555-0" + i, call.getStringExtra("nu"));
			// The picture extra equals the gallery position that was selected in Setting.
			assertEquals(i, call.getIntExtra("t", -1));
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), call).setup().get();
			assertFalse(viewsReading(screen, "Anna").isEmpty());
		}
	}

	/** A call log that refuses the entry, as it does without the call-log permission, still lets the screen open. */
	@Test
	public void aRefusedCallLogStillOpensTheScreen() {
		// Inserts for the call-log authority now reach this provider, which throws
		// SecurityException, instead of only being recorded.
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { throw new SecurityException("no call-log permission"); }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		Application app = RuntimeEnvironment.getApplication();
		// Built by hand with the extras that Setting saves, so no menu, form or alarm is needed.
		Intent alarm = new Intent(app, Servicecall.class)
				.putExtra("ey", "incoming").putExtra("re", "555").putExtra("na", "Anna").putExtra("tof", 0);

		Robolectric.buildService(Servicecall.class, alarm).create().startCommand(0, 1);

		assertEquals(Incoming.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
