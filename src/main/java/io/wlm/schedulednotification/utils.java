/*
 * Static helpers that log through Titanium's log under one shared tag, and that treat null and a
 * zero-length string alike as empty.
 */
package io.wlm.schedulednotification;

import org.appcelerator.kroll.common.Log;

/**
 * Logging and string helpers shared by the module's classes.
 */
public class utils {

	private static final String TAG = "XXX";

	public static void debugLog(String msg) {
		Log.d(TAG, msg);
	}

	public static void infoLog(String msg) {
		Log.i(TAG, msg);
	}

	public static void errorLog(Throwable e) {
		Log.e(TAG, e.getMessage(), e);
	}

	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}
}
