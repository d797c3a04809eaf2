/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

/**
 * The app's Application: it knows its instance, its properties and its root and current activity.
 */
public abstract class TiApplication extends Application
{
	private static TiApplication instance;
	private static Activity rootActivity;
	private static Activity currentActivity;

	protected ITiAppInfo appInfo;
	private TiProperties appProperties;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		appProperties = new TiProperties(this, "titanium");
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	/**
	 * Nothing to hand on: the stand-in has no analytics or UI that reads the app info.
	 */
	public void postAppInfo()
	{
	}

	/**
	 * Nothing to hand on: the stand-in starts no script engine.
	 */
	public void postOnCreate()
	{
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}

	public TiProperties getAppProperties()
	{
		return appProperties;
	}

	static void setRootActivity(Activity activity)
	{
		rootActivity = activity;
		// The only place the current activity is set, so it stays the root; Titanium updates it as
		// activities resume.
		currentActivity = activity;
	}

	public static Activity getAppRootOrCurrentActivity()
	{
		return rootActivity != null ? rootActivity : currentActivity;
	}

	public static Activity getAppCurrentActivity()
	{
		return currentActivity;
	}
}
