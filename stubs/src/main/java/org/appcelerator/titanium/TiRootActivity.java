/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * The app's first activity: it becomes the root and current activity, has the application verify
 * its modules and reads the start script, which no engine here runs.
 */
public class TiRootActivity extends Activity
{
	private static final String TAG = "TiRootActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.setRootActivity(this);
		((TiApplication) getApplication()).verifyCustomModules(this);
		String source = KrollAssetHelper.readAsset("app.js");
		Log.d(TAG, source == null ? "app.js not found" : "app.js read: " + source.length() + " chars");
	}
}
