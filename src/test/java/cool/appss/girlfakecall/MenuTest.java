/*
 * Launches the app as the launcher would and checks the Menu screen: its startup calls to the
 * MobileCore class, the android-rate prompt on a second launch, and where its buttons lead.
 * viewsReading and click find views by their visible text. ServicecallTest reuses click,
 * viewsReading and launch to reach Setting the same way.
 */
package cool.appss.girlfakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The views on the screen whose text contains the given words, in layout order. */
	static ArrayList<View> viewsReading(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the words, ignoring case, and
		// collects them in view-tree order.
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views;
	}

	/** Presses the first view on the screen whose text contains the given words. */
	static void click(Activity activity, String text) {
		ArrayList<View> views = viewsReading(activity, text);
		// Fails with the missing text in the message, instead of an IndexOutOfBoundsException from
		// get(0).
		assertFalse("no view reads " + text, views.isEmpty());
		views.get(0).performClick();
	}

	/**
	 * Starts the activity that the manifest's launcher intent names, as the host does. Each launch
	 * is a new process, so android-rate's singleton starts unset.
	 */
	static Activity launch() throws Exception {
		Field singleton = AppRate.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		// Robolectric runs every launch in one JVM, so without this reset the static would keep
		// the instance from an earlier launch. The launch count that android-rate keeps in
		// preferences still carries over.
		singleton.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void launcherStartsMenuWithItsScreenAndTheAdStandIn() throws Exception {
		Activity menu = launch();

		assertTrue(menu instanceof Menu);
		assertEquals(1, viewsReading(menu, "Set a call").size());
		List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("MobileCore");
		// Menu's init call must be logged before its showInterstitial call.
		assertEquals("init PRODUCTION", ads.get(0).msg);
		assertEquals("showInterstitial: no ad in the stand-in", ads.get(1).msg);
		assertNull("no rating prompt on the first launch", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void secondLaunchAsksForARatingAndLogsTheButtonPressed() throws Exception {
		launch();
		launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Lets the messages that the button press posted to the main looper run before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Menu logs the pressed button's id under its class name. BUTTON_NEUTRAL is -3, so the
		// message is "-3".
		assertEquals(Integer.toString(AlertDialog.BUTTON_NEUTRAL),
				ShadowLog.getLogsForTag(Menu.class.getName()).get(0).msg);
	}

	@Test
	public void buttonsOpenSettingAndTheStorePageAndQuit() throws Exception {
		Activity menu = launch();

		click(menu, "Set a call");
		assertEquals(Setting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		click(menu, "More apps");
		// getNextStartedActivity removes the intent it returns, so this one is the store intent
		// and not Setting's.
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", store.getDataString());
		assertFalse(menu.isFinishing());
		click(menu, "Quit");
		assertTrue(menu.isFinishing());
	}
}
