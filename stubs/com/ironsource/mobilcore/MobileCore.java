package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the mobileCore ad SDK, which no registry serves. It holds only what Menu and Setting
 * call, shows no ad, and logs each call under the tag "MobileCore".
 */
public final class MobileCore {

	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { INTERSTITIAL }

	/**
	 * Only logs, unlike the real init, which starts the ad SDK.
	 */
	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		Log.i("MobileCore", "init " + logType);
	}

	/** The callback is always null in this app. */
	public static void showInterstitial(Activity activity, Object callback) {
		Log.i("MobileCore", "showInterstitial: no ad in the stand-in");
	}
}
