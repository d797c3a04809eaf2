/*
 * Schedules one daily notification as the app's script would, then fires it and prints the alarm
 * and the posted notification for a person to read. Hour, minute, title and text come from system
 * properties, with 7:45 and fixed texts as fallbacks. The activity is built first so that
 * TiApplication.getInstance() returns an app whose alarm and notification services the shadows can
 * read. The alarm is read back from Robolectric's shadow AlarmManager.
 */
package com.obviro.DailyDosesofPositivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.wlm.schedulednotification.MythirdProxy;

import java.util.Date;
import java.util.HashMap;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The README's start: does the part of the app's script that schedules a daily notification.
 * Not run by the plain test run; give -Dtest=Launch -Dhour= -Dminute= -Dtitle= -Dtext=.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void scheduleAndFire() {
		Robolectric.buildActivity(DailyDosesActivity.class).setup();
		HashMap<String, Object> args = new HashMap<>();
		// Integer.getInteger falls back to 7 both when -Dhour is missing and when it is not a
		// decimal number.
		args.put("hour", Integer.getInteger("hour", 7));
		args.put("minute", Integer.getInteger("minute", 45));
		args.put("second", 0);
		args.put("contentTitle", System.getProperty("title", "Daily Doses"));
		args.put("contentText", System.getProperty("text", "Your dose of positivity"));
		new MythirdProxy().createNotif(args);

		Context app = TiApplication.getInstance();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		System.out.println("Alarm set for " + new Date(alarm.triggerAtTime) + ": title \""
				+ intent.getStringExtra("notification_title") + "\", text \""
				+ intent.getStringExtra("notification_msg") + "\"");

		alarms.fireAlarm(alarm);
		// fireAlarm only queues the broadcast; running the main looper lets it reach its receiver
		// before the notification list is read, which would otherwise make get(0) fail.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		System.out.println("Notification posted: title \"" + posted.extras.getString(Notification.EXTRA_TITLE)
				+ "\", text \"" + posted.extras.getString(Notification.EXTRA_TEXT) + "\", opens "
				+ shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
