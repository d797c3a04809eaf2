/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.common.Log;

/**
 * A native object that a script can hold.
 */
public class KrollProxy
{
	private static final String TAG = "KrollProxy";

	/**
	 * Keeps nothing: no script runs here to read the creation properties back.
	 */
	public void handleCreationDict(KrollDict options)
	{
	}

	/**
	 * Returns whether a listener took the event; no script runs here to listen.
	 */
	public boolean fireEvent(String eventName, Object data)
	{
		Log.d(TAG, "Event " + eventName + " fired with no script listening");
		return false;
	}

	/**
	 * A URL is returned as it is; a path is taken under the app's Resources.
	 */
	public String resolveUrl(String scheme, String path)
	{
		if (path.contains("://")) {
			return path;
		}
		return "file:///android_asset/Resources/" + (path.startsWith("/") ? path.substring(1) : path);
	}
}
