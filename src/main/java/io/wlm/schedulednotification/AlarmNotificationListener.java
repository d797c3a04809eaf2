/*
 * Turns an alarm broadcast into a posted notification built only from the intent's extras. The
 * request code is both the notification id and the PendingIntent request code, so a later alarm
 * with the same code replaces the earlier notification. A tap opens the named activity, or the
 * app's launch activity when none is named.
 */
package io.wlm.schedulednotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Receives the alarm set by AlarmIntentFactory or MythirdProxy and posts its notification from
 * the intent's extras. It may run with no activity alive, so it does not touch MythirdProxy.
 */
public class AlarmNotificationListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Bundle.getInt gives 0 when the key is missing, so such an alarm posts under id 0.
		int requestCode = extras.getInt("notification_request_code");
		utils.debugLog("XXX Alarm received for request code " + requestCode);

		// An empty class name opens the app's launch activity.
		String className = extras.getString("notification_root_classname");
		Intent notifyIntent = utils.isEmptyString(className)
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent(Intent.ACTION_MAIN).setClassName(context, className);
		// A receiver's context has no activity task, so NEW_TASK is needed to start the activity;
		// SINGLE_TOP reuses it when it is already on top.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT makes a later alarm with the same request code refresh the stored
		// intent's extras instead of keeping the old ones.
		PendingIntent sender = PendingIntent.getActivity(context, requestCode, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context)
				.setContentTitle(extras.getString("notification_title"))
				.setContentText(extras.getString("notification_msg"))
				.setSmallIcon(extras.getBoolean("notification_has_icon")
						? extras.getInt("notification_icon") : android.R.drawable.stat_notify_more)
				.setContentIntent(sender)
				.setAutoCancel(true);

		int defaults = 0;
		if (extras.getBoolean("notification_play_sound")) {
			String sound = extras.getString("notification_sound");
			// DEFAULT_SOUND is set only when no sound is named, because that bit makes the
			// notification ignore a Uri given to setSound.
			if (utils.isEmptyString(sound)) {
				defaults |= Notification.DEFAULT_SOUND;
			} else {
				builder.setSound(Uri.parse(sound));
			}
		}
		if (extras.getBoolean("notification_vibrate")) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (extras.getBoolean("notification_show_lights")) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}
		builder.setDefaults(defaults);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(requestCode, builder.build());
	}
}
