/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.titanium.util;

import android.content.Context;

import org.appcelerator.titanium.TiApplication;

public class TiUIHelper
{
	/**
	 * The app's drawable named as the file's base name, e.g. "images/bell.png" gives
	 * R.drawable.bell; 0 when there is none.
	 */
	public static int getResourceId(String url)
	{
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		Context context = TiApplication.getInstance();
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
