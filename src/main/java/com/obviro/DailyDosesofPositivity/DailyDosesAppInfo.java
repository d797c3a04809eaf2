/*
 * Supplies fixed application metadata to the Titanium runtime, such as the identifier, display
 * name, version, icon, deploy type and flags. Each getter returns a constant, so changing a value
 * means editing its literal here.
 */
package com.obviro.DailyDosesofPositivity;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class DailyDosesAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * The application passed in is ignored, and no state is kept.
	 */
	public DailyDosesAppInfo(TiApplication app) {
	}

	@Override
	public String getDeployType() {
		return "production";
	}

	@Override
	public String getId() {
		return "com.obviro.DailyDosesofPositivity";
	}

	@Override
	public String getName() {
		return "Daily Doses";
	}

	@Override
	public String getVersion() {
		return "1.0.5";
	}

	@Override
	public String getPublisher() {
		return "Robin Sample";
	}

	@Override
	public String getUrl() {
		return "http://";
	}

	@Override
	public String getCopyright() {
		return "2014 by Robin Sample";
	}

	@Override
	public String getDescription() {
		return "undefined";
	}

	@Override
	public String getIcon() {
		return "appicon.png";
	}

	@Override
	public boolean isAnalyticsEnabled() {
		// Analytics is reported as enabled and fullscreen as off, whatever the app is doing at
		// runtime.
		return true;
	}

	@Override
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public String getBuildType() {
		return "";
	}
}
