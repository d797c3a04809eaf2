/*
 * Exposes notification and alarm methods to the Titanium JavaScript layer. showAlarm sets one
 * alarm with AlarmManager a set number of minutes ahead. The alarm's broadcast intent targets
 * AlarmNotificationListener and carries the title, text, icon, sound and option flags as extras.
 * createNotif and cancelAlarm pass their work to AlarmIntentFactory. showNotification posts a
 * fixed notification at once, and tapping it opens the activity named by rootActivityClassName.
 * That static name is computed once, when the class loads, and both paths read it.
 */
package io.wlm.schedulednotification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.util.TiUIHelper;

@Kroll.proxy(creatableInModule=SchedulednotificationModule.class)
public class MythirdProxy extends KrollProxy {

	/**
	 * Package name plus "." plus the simple class name of the root or current activity; package
	 * com.example.app with activity AppActivity gives "com.example.app.AppActivity". createIntent
	 * only finds this class if it sits directly in the app package, and otherwise falls back to
	 * the launch intent.
	 */
	public static String rootActivityClassName = TiApplication
			.getInstance().getApplicationContext().getPackageName() + "."
			+ TiApplication.getAppRootOrCurrentActivity().getClass()
					.getSimpleName();

	@Kroll.method
	public void logD() {
		Log.d("TiAPI", "This is a test");
	}

	@Kroll.method
	public String getValue(String val) {
		// Missing property keys come back as the empty string.
		return TiApplication.getInstance().getAppProperties()
				.getString(val, "");
	}

	@Kroll.method
	public void cancelAlarm() {
		AlarmIntentFactory alarmIntent = new AlarmIntentFactory();
		utils.debugLog("XXX Cancelling alarm");
		alarmIntent.cancelNotification();

	}

	@Kroll.method
	public void createNotif(HashMap hm) {
		KrollDict args = new KrollDict(hm);
		String notificationSound = null;
		if (args.containsKey("sound")) {
			// resolveUrl turns the caller's sound path into a full URL, using the proxy's own
			// resolution since no base is given.
			notificationSound = resolveUrl(null,
					TiConvert.toString(args, "sound")); // getting notification
														// custom sound
			Log.d("XXX", "XXX notification Sound is set to " + notificationSound);
		} else {
			Log.d("XXX", "XXX notification sound is null");
		}
		// The sound is set on the factory before the settings are saved and the notification is
		// shown.
		AlarmIntentFactory alarmIntent = new AlarmIntentFactory(this);
		alarmIntent.setSound(notificationSound);
		alarmIntent.saveSettings(hm);
		alarmIntent.showNotification(hm); // triggerred the notification just
											// now.
	}

	@Kroll.method
	public void showAlarm(HashMap hm) { // for single day notification
		KrollDict args = new KrollDict(hm);
		// The request code is used both as the PendingIntent request code and in the intent's data
		// URI. A second call with the same code therefore yields an equal PendingIntent, and
		// AlarmManager replaces the earlier alarm with it.
		int requestCode = args.optInt("requestCode",
				SchedulednotificationModule.DEFAULT_REQUEST_CODE);
		Log.d("XXX", "XXX ARGS are: " + args.toString());
		AlarmManager am = (AlarmManager) TiApplication.getInstance()
				.getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = createAlarmNotifyIntent(args, requestCode);
		// FLAG_UPDATE_CURRENT puts this call's extras into any existing matching PendingIntent, so
		// a replaced alarm fires with the new settings.
		PendingIntent sender = PendingIntent.getBroadcast(TiApplication
				.getInstance().getApplicationContext(), requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		utils.debugLog("Setting Alarm for a single run");
		// RTC_WAKEUP wakes the device at the wall-clock time, and set fires only once.
		am.set(AlarmManager.RTC_WAKEUP, getMinuteBasedCalendar(args)
				.getTimeInMillis(), sender);
	}

	/**
	 * Returns now plus the "minute" argument; minute 15 at 10:50 gives 11:05. A negative value
	 * yields a past time, which AlarmManager fires right away.
	 */
	private Calendar getMinuteBasedCalendar(KrollDict args) {
		int interval = args.getInt("minute");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, interval);
		return calendar;
	}

	@Kroll.method
	public void showNotification() {

		NotificationManager notificationManager = (NotificationManager) TiApplication
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		utils.debugLog("NotificationManager created");
		Intent notifyIntent = createIntent(rootActivityClassName);
		Notification notification = new Notification(
				android.R.drawable.stat_notify_more,
				"Test Title", System.currentTimeMillis());

		// The fixed code 35345 serves as both the PendingIntent request code and the notification
		// id, so each call replaces the previous notification instead of adding one.
		PendingIntent sender = PendingIntent.getActivity(TiApplication
				.getInstance().getApplicationContext(), 35345, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		utils.debugLog("setting notification flags");
		// AUTO_CANCEL removes the notification when it is tapped; ONLY_ALERT_ONCE stops a repost
		// under the same id from sounding again.
		notification.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_ONLY_ALERT_ONCE;

		utils.debugLog("setLatestEventInfo");
		notification.setLatestEventInfo(TiApplication.getInstance()
				.getApplicationContext(), "My content title",
				"My content text", sender);

		utils.debugLog("Notifying using requestCode =" + 35345);
		notificationManager.notify(35345, notification);

		utils.infoLog("You should now see a notification");
	}

	/**
	 * An empty name gives the package's launch intent; otherwise an explicit intent to the named
	 * class, or the launch intent if that class cannot be found.
	 */
	private Intent createIntent(String className) {
		Class intentClass;
		Intent notifyIntent = null;
		try {
			if (utils.isEmptyString(className)) {
				// use the root class
				utils.infoLog("[AlarmManager] Using application Start Activity");

				notifyIntent = TiApplication.getInstance()
						.getApplicationContext().getPackageManager()
						.getLaunchIntentForPackage(
								TiApplication.getInstance()
										.getApplicationContext()
										.getPackageName());

				// NEW_TASK is needed to start an activity from outside an activity context, and
				// SINGLE_TOP reuses the instance already on top.
				notifyIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notifyIntent.setAction(Intent.ACTION_MAIN);

			} else {
				utils.infoLog("[AlarmManager] Trying to get a class for name '"
						+ className + "'");
				intentClass = Class.forName(className);
				notifyIntent = new Intent(TiApplication.getInstance()
						.getApplicationContext(), intentClass);

				notifyIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notifyIntent.setAction(Intent.ACTION_MAIN);

			}
		} catch (ClassNotFoundException e) {
			utils.errorLog(e);
			// The retry with "" takes the empty-name branch, which never calls Class.forName, so
			// it recurses only once.
			notifyIntent = createIntent("");
		}

		return notifyIntent;
	}

	/**
	 * An absent or null option counts as false; any other value goes through TiConvert.toBoolean,
	 * so true or "true" enables it.
	 */
	private boolean optionIsEnabled(KrollDict args, String paramName) {
		boolean shouldDo = false;
		if (args.containsKeyAndNotNull(paramName)) {
			shouldDo = TiConvert.toBoolean(args.get(paramName));
		}
		return shouldDo;
	}

	private Intent createAlarmNotifyIntent(KrollDict args, int requestCode) {
		int notificationIcon = 0;
		String contentTitle = "";
		String contentText = "";
		String notificationSound = "";
		boolean playSound = optionIsEnabled(args, "playSound");
		boolean doVibrate = optionIsEnabled(args, "vibrate");
		boolean showLights = optionIsEnabled(args, "showLights");
		// Title and text stay "" unless given, so a caller may set just one of them.
		if (args.containsKeyAndNotNull("contentTitle")
				|| args.containsKeyAndNotNull("contentText")) {
			if (args.containsKeyAndNotNull("contentTitle")) {
				contentTitle = TiConvert.toString(args, "contentTitle");
			}
			if (args.containsKeyAndNotNull("contentText")) {
				contentText = TiConvert.toString(args, "contentText");
			}
		}

		if (args.containsKey("icon")) {
			Object icon = args.get("icon");
			// A numeric icon is used as a resource id as is. A string is resolved to a URL and
			// looked up with TiUIHelper.getResourceId, where 0 means nothing was found.
			if (icon instanceof Number) {
				notificationIcon = ((Number) icon).intValue();
				Log.d("XXX", "XXX Notification Icon number: " + notificationIcon);
			} else {
				String iconUrl = TiConvert.toString(icon);
				String iconFullUrl = resolveUrl(null, iconUrl); // getting
																// notification
																// custom icon
				notificationIcon = TiUIHelper.getResourceId(iconFullUrl);
				Log.d("XXX", "XXX Notification Icon: " + notificationIcon);
				if (notificationIcon == 0) {
					utils.debugLog("No image found for " + iconUrl);
					utils.debugLog("Default icon will be used");
				}
			}
		}

		if (args.containsKey("sound")) {
			notificationSound = resolveUrl(null,
					TiConvert.toString(args, "sound")); // getting notification
														// custom sound
			Log.d("XXX", "XXX notification Sound is " + notificationSound);
		} else {
			Log.d("XXX", "XXX notification sound is null");
		}

		Intent intent = new Intent(TiApplication.getInstance()
				.getApplicationContext(), AlarmNotificationListener.class);
		intent.putExtra("notification_title", contentTitle);
		intent.putExtra("notification_msg", contentText);
		// Is false when the icon id is 0, whether no icon was given or the lookup failed.
		intent.putExtra("notification_has_icon", !(notificationIcon == 0));
		intent.putExtra("notification_icon", notificationIcon);
		intent.putExtra("notification_sound", notificationSound);
		intent.putExtra("notification_play_sound", playSound);
		intent.putExtra("notification_vibrate", doVibrate);
		intent.putExtra("notification_show_lights", showLights);
		intent.putExtra("notification_requestcode", requestCode);
		intent.putExtra("notification_root_classname", rootActivityClassName);
		intent.putExtra("notification_request_code", requestCode);

		intent.setData(Uri.parse("alarmId://" + requestCode));
		return intent;
	}

	@Kroll.method
	public void startMyService() {

		Log.v("{{{{{{{{{{{{{{{{{", "ATTEMPTING TO start service");
		try {
			Intent testService = new Intent(
					TiApplication.getAppCurrentActivity(), myService.class);
			// Any failure while starting the service is caught and only logged, so the JavaScript
			// caller never sees an error.
			TiApplication.getInstance().startService(testService);
			Log.v("TestserviceModule{{{{{{{", "TRY SUCCESS");
		} catch (Exception ex) {
			Log.v("TestserviceModule{{{{{{{", "Exception caught:" + ex);
		}

	}
}
