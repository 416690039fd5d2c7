/*
 * Checks that Logcall.add writes one call-log row through the content resolver, and that a null
 * resolver makes it write nothing. It reads Robolectric's record of insert statements, and no
 * provider is involved.
 */
package cool.appss.girlfakecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class LogcallTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void addInsertsTheCallAndDropsAHyphenFromTheNumber() {
		new Logcall().add(resolver, "555", "Anna", 2, 42L);
		// Both calls share one resolver, so their inserts appear in call order at indexes 0 and 1.
		new Logcall().add(resolver, "555-1234", "Bea", 3, 43L);

		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
		assertEquals(2, inserts.size());
		assertEquals(CallLog.Calls.CONTENT_URI, inserts.get(0).getUri());
		ContentValues plain = inserts.get(0).getContentValues();
		assertEquals("555", plain.getAsString(CallLog.Calls.NUMBER));
		assertEquals("Anna", plain.getAsString(CallLog.Calls.CACHED_NAME));
		assertEquals(42L, (long) plain.getAsLong(CallLog.Calls.DATE));
		assertEquals(2, (int) plain.getAsInteger(CallLog.Calls.TYPE));
		// The row is marked new (1) with zero duration, although add takes neither value as an
		// argument.
		assertEquals(1, (int) plain.getAsInteger(CallLog.Calls.NEW));
		assertEquals(0, (int) plain.getAsInteger(CallLog.Calls.DURATION));
		ContentValues hyphen = inserts.get(1).getContentValues();
		assertEquals("5551234", hyphen.getAsString(CallLog.Calls.NUMBER));
		assertEquals("Bea", hyphen.getAsString(CallLog.Calls.CACHED_NAME));
		assertEquals(3, (int) hyphen.getAsInteger(CallLog.Calls.TYPE));
	}

	@Test
	public void aNullResolverWritesNothing() {
		// The test passes only if add returns without throwing for a null resolver, both with and
		// without a hyphen in the number.
		new Logcall().add(null, "555", "Anna", 1, 42L);
		new Logcall().add(null, "555-1234", "Anna", 1, 42L);

		assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());
	}
}
