/*
 * Schedules, cancels and restores one notification alarm through the Android AlarmManager.
 * showNotification turns a settings map into a trigger time (getFullCalendar) and a broadcast
 * intent for AlarmNotificationListener (createAlarmNotifyIntent), then sets a one-shot RTC_WAKEUP
 * alarm. saveSettings writes the settings to app properties, and getSavedSettings reads them back
 * as a map for restartNotification and cancelNotification. All alarms share one request code and
 * data URI, so each new alarm replaces the last and cancel can find it.
 */
package io.wlm.schedulednotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiConvert;

public class AlarmIntentFactory {

	/**
	 * This field is static, so the proxy from the latest proxy constructor is shared by every
	 * instance, including instances built without a proxy.
	 */
	public static MythirdProxy proxy;
	public static String rootActivityClassName = "";
	/**
	 * Sound name put into the intent. It is set by setSound or by getSavedSettings, never from the
	 * showNotification map.
	 */
	String sound;
	/**
	 * Set from the map on each getFullCalendar call.
	 */
	private int alarmType = 0;
	/**
	 * Fixed request code and data URI id, so each new alarm replaces the previous one and cancel
	 * targets it.
	 */
	private int alarmId =  2342;
	
	public AlarmIntentFactory(MythirdProxy _proxy) {
		this();
		Log.d("XXX", "XXX proxy set");
		proxy = _proxy;
	}
	
	public AlarmIntentFactory() {
		
	}

	public void fireEvent() {
		// Needs a proxy set through the proxy constructor. The event carries an empty dictionary.
		proxy.fireEvent("notificationClick", new KrollDict());
	}

	public void showNotification(HashMap hm) {

		dumpMap(hm);

		KrollDict args = new KrollDict(hm);

		if ( args.containsKeyAndNotNull("key1")) {
			Log.v("XXX", "XXX Found key1 " + args.optString("key1", "No string found") );

		} else {
			Log.v("XXX", "XXX not found key1");
		}

		// Minute or second must be present and non-null, while hour and date fall back to now.
		// Maps from getSavedSettings always pass this check because they include both.
		if ( !args.containsKeyAndNotNull("minute") && !args.containsKeyAndNotNull("second") ) {
			throw new IllegalArgumentException("The minute or second field is required");
		}

		Calendar fullCalendar = getFullCalendar(args);
		
		AlarmManager am = (AlarmManager) TiApplication.getInstance().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent notificationIntent = createAlarmNotifyIntent(args);
		
		Log.v("XXX", "XXX canceled notification id is " + alarmId);
		// FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and intent and swaps
		// in the new extras. AlarmManager.set then replaces any alarm already set with that
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(TiApplication.getInstance().getApplicationContext(), alarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		utils.debugLog("XXX Setting Alarm for a single run");
		am.set(AlarmManager.RTC_WAKEUP, fullCalendar.getTimeInMillis(), pendingIntent);

	}

	public void cancelNotification() {

		AlarmManager am = (AlarmManager) TiApplication.getInstance().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		HashMap hm = getSavedSettings();
		// The intent is rebuilt from the saved settings so it matches the scheduling intent.
		// Matching depends on the component and data URI, not on the extras.
		Intent notificationIntent = createAlarmNotifyIntent(new KrollDict(hm));

		PendingIntent pendingIntent = PendingIntent.getBroadcast(TiApplication.getInstance().getApplicationContext(), alarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		utils.debugLog("XXX Cancelling alarm" );
		am.cancel(pendingIntent);

	}

	private Calendar getFullCalendar(KrollDict args) {

		Calendar defaultDay = Calendar.getInstance();
		int currentHour = defaultDay.get(Calendar.HOUR_OF_DAY);
		int currentMinute = defaultDay.get(Calendar.MINUTE);

		int day = args.optInt("day", defaultDay.get(Calendar.DAY_OF_MONTH));
		int month = args.optInt("month", defaultDay.get(Calendar.MONTH));
		int year = args.optInt("year", defaultDay.get(Calendar.YEAR));
		int hour = args.optInt("hour", currentHour);
		int minute = args.optInt("minute", currentMinute);
		int second = args.optInt("second", defaultDay.get(Calendar.SECOND));
		alarmType = args.optInt("alarmType", 0);
		

		// The calendar starts at midnight of the date and the time is added on top, so large
		// values roll over: hour 25 gives 01:00 the next day. Month is zero-based.
		Calendar cal = new GregorianCalendar( year, month, day );
		cal.add(Calendar.HOUR_OF_DAY, hour);
		cal.add(Calendar.MINUTE, minute);
		cal.add(Calendar.SECOND, second);

		Log.d("XXX", "XXX day is " + cal.get(Calendar.DAY_OF_MONTH) );

		Boolean timeAlreadyPassed = false;
		
		Log.d("XXX", "XXX hour is " + hour);
		Log.d("XXX", "XXX current hour is" + currentHour);
		Log.d("XXX", "XXX minute is " + minute);
		Log.d("XXX", "XXX current minute is " + currentMinute);

		// Only hour and minute are compared with now, not the second, and only when the date is not
		// a later day. At 09:30, 09:30 counts as passed and 09:31 does not.
		if ( new GregorianCalendar( year, month, day ).after(defaultDay) ) {
			timeAlreadyPassed = false;
		} else if ( hour < currentHour ) {
			timeAlreadyPassed = true;
		} else if ( hour == currentHour && (minute <= currentMinute)) {
				timeAlreadyPassed = true;
		}
		
		
		// Example: at 14:10 with hour 9 and minute 0 on today's date, the time has passed, so the
		// alarm moves to 09:00 tomorrow.
		if (timeAlreadyPassed) {
			cal.add(Calendar.DATE, 1);
			Log.d("XXX", "XXX Time already passed, added one day, day now is " + cal.get(Calendar.DAY_OF_MONTH) );
		}

		// Type 1 moves a Saturday two days and a Sunday one day, both to Monday, and leaves
		// weekdays alone. Types other than 1 and 2 change nothing.
		if (alarmType == 1 ) {
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				Log.d("XXX", "XXX we're on Sunday !");
				cal.add(Calendar.DAY_OF_MONTH,1);
			} else	if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				cal.add(Calendar.DAY_OF_MONTH,2);
				Log.d("XXX", "XXX we're on Saturday !");
			} 			
		} else if ( alarmType == 2 ) {
			// Type 2 steps forward one day at a time until Monday. A date already on Monday is
			// kept.
			while(cal.get(Calendar.DAY_OF_WEEK)!=Calendar.MONDAY){
			    cal.add(Calendar.DATE, 1);
			}
		}				
		
		Log.d("XXX", "XXX Finally day is " + cal.getTime() );

		return cal;
	}

	private Intent createAlarmNotifyIntent(KrollDict args) {

		String contentTitle = "";
		String contentText = "";
		boolean playSound = true;
		boolean doVibrate= true;
		boolean showLights = true;
		
		int requestCode = alarmId;

		if ( args.containsKeyAndNotNull("contentTitle") || args.containsKeyAndNotNull("contentText") ) {

			if (args.containsKeyAndNotNull("contentTitle") ) {
				contentTitle = TiConvert.toString(args, "contentTitle");
				Log.d("XXX", "XXX content title is " +contentTitle);				
			}

			if (args.containsKeyAndNotNull("contentText") ) {
				contentText = TiConvert.toString(args, "contentText");
				Log.d("XXX", "XXX content text is " +contentText);				
			}
			
		} else {
			Log.d("XXX", "XXX Something missing here...");
		}

		int notificationIcon = 0;
		// The icon value must be a non-null Number. Zero means no icon, which is sent as
		// notification_has_icon false.
		if ( args.containsKey("icon") ) {
			Object icon = args.get("icon");
			Log.d("XXX", "XXX icon found");
		    notificationIcon = ((Number) icon).intValue();
		}
		
		String notificationSound = sound;
		Log.d("XXX", "XXX Sound added to intent is " + notificationSound);

		
		Intent notificationIntent = new Intent(TiApplication.getInstance().getApplicationContext(), AlarmNotificationListener.class);
		notificationIntent.putExtra("notification_title", contentTitle);
		notificationIntent.putExtra("notification_msg", contentText);
		notificationIntent.putExtra("notification_has_icon", notificationIcon != 0);
		notificationIntent.putExtra("notification_icon", notificationIcon);
		notificationIntent.putExtra("notification_sound", notificationSound);
		notificationIntent.putExtra("notification_play_sound", playSound);
		notificationIntent.putExtra("notification_vibrate", doVibrate);
		notificationIntent.putExtra("notification_show_lights", showLights);
		notificationIntent.putExtra("notification_requestcode", requestCode);
		// A rootClassName in the map overrides the static rootActivityClassName.
		notificationIntent.putExtra("notification_root_classname", args.optString("rootClassName", rootActivityClassName));
		notificationIntent.putExtra("notification_request_code", requestCode);

		// We add an uri to our intent so that the extras bundle is always compared in filterEquals() among different intents
		notificationIntent.setData(Uri.parse("alarmId://" + requestCode));
		
		return notificationIntent;			

	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	/**
	 * Re-arms the alarm from the saved settings.
	 */
	public void restartNotification() {
		// The argument is evaluated first, which also loads the saved sound into the field before
		// the intent is built.
		showNotification(getSavedSettings());
	}

	public void dumpMap(HashMap m) {
		dumpMe(m,"");
	}

	/**
	 * Walks the map recursively. Nested HashMaps go to standard output with two more spaces of
	 * padding per level, other values go to the verbose log, and null values are skipped. Keys
	 * must be Strings.
	 */
	private void dumpMe(HashMap m, String padding) {
		Set s = m.keySet();
		Iterator ir = s.iterator();

		while ( ir.hasNext() ) {
			String k = (String) ir.next();
			Object v = m.get(k);
			if ( v != null ) {
				if ( v instanceof HashMap ) {
					System.out.println(padding + k+" = {");
					dumpMe( (HashMap) v, padding+"  ");
					System.out.println(padding + "}");
				} else if ( v instanceof String || v instanceof Integer || v instanceof Double || v instanceof Float || v instanceof Long ) {
					Log.v("XXX", "XXX 1" + padding + k+" = " + v.toString() );				
				} else {
					Log.v("XXX", "XXX 1" + padding + k+" = UNKNOWN OBJECT: " + v.toString() );
				}
			}
		}
	}
	
	/**
	 * Stores the time, type, icon, texts and root class, with missing time fields taken from now.
	 * Sound comes from the field, not the map, and a restored alarm gets today's date from
	 * getFullCalendar.
	 */
	public void saveSettings(HashMap hm) {
		
		KrollDict args = new KrollDict(hm);
		
		Calendar defaultDay = Calendar.getInstance();
		int currentHour = defaultDay.get(Calendar.HOUR_OF_DAY);
		int currentMinute = defaultDay.get(Calendar.MINUTE);

		int day = args.optInt("day", defaultDay.get(Calendar.DAY_OF_MONTH));
		int month = args.optInt("month", defaultDay.get(Calendar.MONTH));
		int year = args.optInt("year", defaultDay.get(Calendar.YEAR));
		int hour = args.optInt("hour", currentHour);
		int minute = args.optInt("minute", currentMinute);
		int second = args.optInt("second", defaultDay.get(Calendar.SECOND));
		int alarmType = args.optInt("alarmType", 0);
		int icon = args.optInt("icon", 0);
		String contentTitle = args.optString("contentTitle", "");
		String contentText = args.optString("contentText", "");
		// The default is the package name plus the simple class name of the root or current
		// activity.
		String rootClass = args.optString("rootClassName", TiApplication.getInstance().getApplicationContext().getPackageName()+"." + TiApplication.getAppRootOrCurrentActivity().getClass().getSimpleName() );
		
		TiApplication.getInstance().getAppProperties().setString("alarm_root_class", rootClass);	
		TiApplication.getInstance().getAppProperties().setInt("alarm_type", alarmType);	
		TiApplication.getInstance().getAppProperties().setInt("alarm_icon", icon);	
		TiApplication.getInstance().getAppProperties().setInt("alarm_hour", hour);	
		TiApplication.getInstance().getAppProperties().setInt("alarm_minute", minute);	
		TiApplication.getInstance().getAppProperties().setInt("alarm_second", second);	
		TiApplication.getInstance().getAppProperties().setString("alarm_sound", sound);	
		// The title goes under alarm_content_text and the text under alarm_content_title.
		// getSavedSettings reads them back the same way, so the pair stays matched.
		TiApplication.getInstance().getAppProperties().setString("alarm_content_text", contentTitle);	
		TiApplication.getInstance().getAppProperties().setString("alarm_content_title", contentText);	

	}

	/**
	 * Missing properties default to 0 or empty, so with nothing saved the map asks for 00:00:00
	 * and type 0, which restartNotification schedules for midnight tomorrow.
	 */
	public HashMap getSavedSettings() {
		int alarmType = TiApplication.getInstance().getAppProperties().getInt("alarm_type", 0);
		int icon = TiApplication.getInstance().getAppProperties().getInt("alarm_icon", 0);
		int hour = TiApplication.getInstance().getAppProperties().getInt("alarm_hour", 0);
		int minute = TiApplication.getInstance().getAppProperties().getInt("alarm_minute", 0);
		int second = TiApplication.getInstance().getAppProperties().getInt("alarm_second", 0);
		String sound = TiApplication.getInstance().getAppProperties().getString("alarm_sound", "");
		String contentTitle = TiApplication.getInstance().getAppProperties().getString("alarm_content_text", "");
		String contentText = TiApplication.getInstance().getAppProperties().getString("alarm_content_title", "");
		
		// This instance's sound field now holds the saved sound for the next intent it builds.
		setSound(sound);
		
		HashMap<Object, Object> hm = new HashMap<Object, Object>();
		hm.put("alarmType", alarmType);
		hm.put("icon", icon);
		hm.put("hour", hour);
		hm.put("minute", minute);
		hm.put("second", second);
		hm.put("sound", sound);
		hm.put("contentTitle", contentTitle);
		hm.put("contentText", contentText);
		hm.put("rootClassName", TiApplication.getInstance().getAppProperties().getString("alarm_root_class", ""));
		
		return hm;
		
	}
	
}
