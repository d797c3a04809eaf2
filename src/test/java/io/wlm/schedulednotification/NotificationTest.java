/*
 * Robolectric tests of the scheduled-notification module, driven through MythirdProxy as a script
 * would call it. Each test inspects the alarm that the shadow AlarmManager holds, then fires it or
 * hands its intent straight to AlarmNotificationListener, and reads the posted notification back
 * by id. startApp runs before every test, so each test gets an app with fresh alarm and
 * notification shadows. Expected times are built with the local calendar and compared to the
 * millisecond, so they follow the machine's time zone.
 */
package io.wlm.schedulednotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obviro.DailyDosesofPositivity.DailyDosesActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * Set by startApp before every test.
	 */
	private Application app;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void startApp() {
		Robolectric.buildActivity(DailyDosesActivity.class).setup();
		app = TiApplication.getInstance();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Pairs alternate key and value, e.g. args("hour", 7, "minute", 45) gives {hour=7, minute=45};
	 * an odd count overruns the array and a non-String key fails its cast.
	 */
	private static HashMap<String, Object> args(Object... pairs) {
		HashMap<String, Object> hm = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			hm.put((String) pairs[i], pairs[i + 1]);
		}
		return hm;
	}

	/**
	 * Keeps the date of day and sets hour and minute, with seconds and milliseconds at zero to
	 * match alarms made with second 0.
	 */
	private static Calendar at(Calendar day, int hour, int minute) {
		return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH), hour, minute);
	}

	/**
	 * Fails unless exactly one alarm is scheduled, then returns the intent that alarm will
	 * broadcast.
	 */
	private Intent onlyAlarmIntent() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
	}

	@Test
	public void createNotifSetsTheNextTimeOfDay() {
		Calendar later = Calendar.getInstance();
		later.add(Calendar.HOUR_OF_DAY, 1);
		// An hour ahead is still to come, so the alarm lands on later's own date; near midnight
		// that date is already tomorrow, and the expected value follows it.
		new MythirdProxy().createNotif(args("hour", later.get(Calendar.HOUR_OF_DAY),
				"minute", later.get(Calendar.MINUTE), "second", 0, "contentTitle", "Title", "contentText", "Text"));
		assertEquals(at(later, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE)).getTimeInMillis(),
				alarms.peekNextScheduledAlarm().triggerAtTime);
		Intent intent = onlyAlarmIntent();
		assertEquals("Title", intent.getStringExtra("notification_title"));
		assertEquals("Text", intent.getStringExtra("notification_msg"));

		// A time already passed today goes to the same time tomorrow.
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.HOUR_OF_DAY, -1);
		new MythirdProxy().createNotif(args("hour", earlier.get(Calendar.HOUR_OF_DAY),
				"minute", earlier.get(Calendar.MINUTE), "second", 0));
		// E.g. at 10:20 on the 3rd, earlier is 09:20 on the 3rd, already past, so 09:20 on the 4th
		// is expected; at 00:30, earlier is 23:30 yesterday, and one day on gives 23:30 today,
		// still to come.
		Calendar expected = at(earlier, earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
		expected.add(Calendar.DATE, 1);
		assertEquals(expected.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);

		// A later date keeps its time, though 00:00 has always passed today.
		new MythirdProxy().createNotif(args("year", 2030, "month", Calendar.JANUARY, "day", 3, "hour", 0, "minute", 0, "second", 0));
		assertEquals(new GregorianCalendar(2030, Calendar.JANUARY, 3).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void alarmTypesMoveTheDay() {
		// Hours past 23 roll into the next day and never count as passed, so the day is fixed.
		int[][] cases = {
			// alarmType, hours from Thursday 3 January 2030, expected day in January
			{1, 24 + 9, 4}, // Friday stays
			{1, 48 + 9, 7}, // Saturday to Monday
			{1, 72 + 9, 7}, // Sunday to Monday
			{2, 120 + 9, 14}, // Tuesday forward to Monday
		};
		for (int[] c : cases) {
			new MythirdProxy().createNotif(args("year", 2030, "month", Calendar.JANUARY, "day", 3,
					"alarmType", c[0], "hour", c[1], "minute", 0, "second", 0));
			// Each hour value is whole days plus 9, so every case expects 09:00 on its day.
			assertEquals(new GregorianCalendar(2030, Calendar.JANUARY, c[2], 9, 0).getTimeInMillis(),
					alarms.peekNextScheduledAlarm().triggerAtTime);
		}
	}

	/**
	 * Only the hour is given; other tests show that hour or second may be left out when the minute
	 * is given.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void createNotifRefusesWithoutMinuteAndSecond() {
		new MythirdProxy().createNotif(args("hour", 7));
	}

	@Test
	public void showAlarmSetsAOneShotAlarmMinutesAhead() {
		long before = System.currentTimeMillis();
		new MythirdProxy().showAlarm(args("minute", 5, "contentTitle", "Title", "contentText", "Text",
				"vibrate", true));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The trigger must lie between the clock before and after the call plus 5 × 60000 ms; e.g.
		// before = 1000 needs at least 301000.
		assertTrue(alarm.triggerAtTime >= before + 5 * 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 5 * 60000);
		// An interval of 0 means the alarm does not repeat.
		assertEquals(0, alarm.interval);
		assertEquals(SchedulednotificationModule.DEFAULT_REQUEST_CODE, shadowOf(alarm.operation).getRequestCode());
		Intent intent = onlyAlarmIntent();
		assertEquals("Title", intent.getStringExtra("notification_title"));
		assertEquals("Text", intent.getStringExtra("notification_msg"));
		assertTrue(intent.getBooleanExtra("notification_vibrate", false));
		// With true as the fallback, this passes only if the extra is present and false, so an
		// unset playSound must be written out as false.
		assertFalse(intent.getBooleanExtra("notification_play_sound", true));
	}

	@Test
	public void firedAlarmPostsItsNotification() {
		new MythirdProxy().showAlarm(args("minute", 1, "requestCode", 7, "contentTitle", "Title", "contentText", "Text",
				"icon", "images/abc_switch_thumb_material.png", "sound", "bell.mp3", "playSound", true));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// The requestCode 7 given to showAlarm is the id the listener posts under.
		Notification posted = notifications.getNotification(7);
		assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Text", posted.extras.getString(Notification.EXTRA_TEXT));
		// The icon path is matched by its base name, abc_switch_thumb_material, among the app's
		// drawables.
		assertEquals(com.obviro.DailyDosesofPositivity.R.drawable.abc_switch_thumb_material, posted.getSmallIcon().getResId());
		// A relative sound path is resolved under the app's Resources.
		assertEquals("file:///android_asset/Resources/bell.mp3", String.valueOf(posted.sound));
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(DailyDosesActivity.class.getName(), tap.getComponent().getClassName());
		// The named root activity is opened directly, so the intent lacks the launcher category
		// that the launch intent below carries.
		assertFalse(tap.hasCategory(Intent.CATEGORY_LAUNCHER));

		// createNotif names no root activity, icon or sound: the launch activity, the default
		// icon and the default sound.
		new MythirdProxy().createNotif(args("minute", 0, "second", 0, "contentTitle", "Other"));
		// The saved intent is handed straight to the listener instead of firing the alarm, so no
		// looper needs idling.
		new AlarmNotificationListener().onReceive(app, onlyAlarmIntent());
		// 2342 is the id this createNotif call, which gives no requestCode, posts under.
		posted = notifications.getNotification(2342);
		assertEquals(android.R.drawable.stat_notify_more, posted.getSmallIcon().getResId());
		// The listener sets DEFAULT_SOUND only when play_sound is on and no sound is named, so
		// createNotif turns sound on by default, where showAlarm left it off.
		assertTrue((posted.defaults & Notification.DEFAULT_SOUND) != 0);
		assertTrue(shadowOf(posted.contentIntent).getSavedIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void cancelAlarmRemovesTheSavedAlarm() {
		new MythirdProxy().createNotif(args("hour", 7, "minute", 45));
		new MythirdProxy().cancelAlarm();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void showNotificationPostsNowOpeningTheRootActivity() {
		new MythirdProxy().showNotification();
		// showNotification posts at once under this fixed id with a fixed title.
		Notification posted = notifications.getNotification(35345);
		assertEquals("My content title", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(DailyDosesActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void startMyServiceAndGetValue() {
		new MythirdProxy().startMyService();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(myService.class.getName(), started.getComponent().getClassName());
		ServiceController<myService> service = Robolectric.buildService(myService.class, started).create().startCommand(0, 1);
		// Reads the service's private looper by name; idling it runs the queued intent, after
		// which the service must have stopped itself.
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		TiApplication.getInstance().getAppProperties().setString("MyString", "saved");
		// getValue reads the same app properties that setString just committed.
		assertEquals("saved", new MythirdProxy().getValue("MyString"));
	}

	@Test
	public void rebootReArmsTheSavedAlarm() {
		new MythirdProxy().createNotif(args("hour", 7, "minute", 45, "contentTitle", "Title", "contentText", "Text"));
		// The alarm is cancelled first, so the one found later must have been rebuilt from saved
		// settings rather than left over.
		new MythirdProxy().cancelAlarm();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AfterRebootService.class.getName(), started.getComponent().getClassName());
		// onHandleIntent is called on the test thread, so the re-armed alarm exists as soon as it
		// returns.
		Robolectric.buildService(AfterRebootService.class, started).create().get().onHandleIntent(started);
		Intent intent = onlyAlarmIntent();
		assertEquals("Title", intent.getStringExtra("notification_title"));
		assertEquals("Text", intent.getStringExtra("notification_msg"));
		assertEquals(DailyDosesActivity.class.getName(), intent.getStringExtra("notification_root_classname"));
	}

	@Test
	public void restartNotificationReArmsAndFireEventNamesTheClick() {
		List<String> events = new ArrayList<>();
		// Records event names instead of sending them to a script.
		MythirdProxy proxy = new MythirdProxy() {
			@Override
			public boolean fireEvent(String eventName, Object data) {
				return events.add(eventName);
			}
		};
		proxy.createNotif(args("hour", 7, "minute", 45));
		proxy.cancelAlarm();
		new AlarmIntentFactory(proxy).restartNotification();
		assertNotNull(onlyAlarmIntent());
		// This factory is given no proxy yet still reaches the overridden fireEvent, so the proxy
		// is held in state shared beyond the first factory.
		new AlarmIntentFactory().fireEvent();
		assertEquals(List.of("notificationClick"), events);
	}

	@Test
	public void moduleAndProxyCallsAnswerAndLog() throws Exception {
		SchedulednotificationModule module = new SchedulednotificationModule();
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
		new ExampleProxy().handleCreationDict(new KrollDict(args("message", "hi")));
		assertEquals("example created with message: hi", lastLog("ExampleProxy"));

		long before = System.currentTimeMillis();
		new recurringnotificationProxy().addNotification(args("minute", "90"));
		String logged = lastLog("XXX");
		// The logged time follows ": " in yyyy-MM-dd HH:mm:ss form.
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(logged.substring(logged.indexOf(": ") + 2)).getTime();
		// The format drops milliseconds, so a start of 12:00:00.500 logs 13:30:00, which is 500 ms
		// short of before plus 90 minutes; hence the 89-minute lower bound.
		assertTrue(at > before + 89 * 60000 && at <= System.currentTimeMillis() + 90 * 60000);
	}

	/**
	 * The last message logged under tag; with none logged the index is -1 and get throws.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}
}
