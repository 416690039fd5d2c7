/*
 * Writes one call-log row through a ContentResolver, with the caller name as both cached name and
 * label, a zero duration and the new flag set.
 */
package cool.appss.girlfakecall;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;

public class Logcall {
	public Logcall(){
	}
	/**
	 * The type is one of CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE.
	 */
	public void add(ContentResolver mContentResolver, String number, String name,int type, long date) {    
		// A number with a hyphen is logged without it.
		ContentValues cv = new ContentValues();
		if(!number.contains("-")){
			cv.put(CallLog.Calls.NUMBER, number);
			cv.put(CallLog.Calls.CACHED_NUMBER_TYPE,0);
			cv.put(CallLog.Calls.CACHED_NUMBER_LABEL,name);
			cv.put(CallLog.Calls.DATE, date);
			cv.put(CallLog.Calls.NEW, 1);
			cv.put(CallLog.Calls.CACHED_NAME, name);
			cv.put(CallLog.Calls.DURATION, 0);
			cv.put(CallLog.Calls.TYPE, type);
			if (mContentResolver!=null)
				mContentResolver.insert(CallLog.Calls.CONTENT_URI, cv);
		}
		else{
			// Each pass removes only the first hyphen and recurses until none is left, e.g.
			// "555-12-34" becomes "55512-34", then "5551234". The number must not be null.
			add(mContentResolver, number.substring(0,number.indexOf('-'))+number.substring(number.indexOf('-')+1), name, type, date);
		}
	}
}
