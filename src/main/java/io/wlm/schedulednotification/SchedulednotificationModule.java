/*
 * Declares the Schedulednotification Titanium module in which both proxies can be created.
 * DEFAULT_REQUEST_CODE is the fallback request code that the proxies read when the caller gives
 * none. The example method and the exampleProp getter only log and return "hello world"; the
 * setter logs the value and keeps nothing.
 */
package io.wlm.schedulednotification;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Schedulednotification", id = "io.wlm.schedulednotification")
public class SchedulednotificationModule extends KrollModule {

	private static final String TAG = "XXX";
	public static final int DEFAULT_REQUEST_CODE = 192837;

	public static final String MODULE_FULL_NAME = "io.wlm.schedulednotification";

	public static void onAppCreate(TiApplication app) {
		// put module init code that needs to run when the application is created
		Log.d(TAG, "inside onAppCreate");

	}

	// Methods
	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

	// Properties
	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(TAG, "get example property");
		return "hello world";
	}

	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}
}
