/*
 * Re-arms the scheduled notification after the device restarts. An intent whose caller extra is
 * RebootReceiver is handled on the IntentService worker thread. If the ServiceRegistered app
 * property allows it, a fresh AlarmIntentFactory rebuilds the alarm from the settings saved in app
 * properties.
 */
package io.wlm.schedulednotification;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.R;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class AfterRebootService extends IntentService {

	/**
	 * Default root activity class name sent with notification intents built here.
	 */
	static public String rootActivityClassName =  "com.hani.boot2.Boot2Activity";


    public AfterRebootService() {
    	// The name passed to IntentService labels its worker thread.
    	super("AfterRebootService");
    	Log.d("XXX", "XXX In reboot service");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
    	Log.v("XXX", "XXX Handling intent" );
        // Gets data from the intent and handles the action
    	Bundle b = workIntent.getExtras();
    	String intentType = b.getString("caller");
    	Log.v("XXX", "XXX service registered" + TiApplication.getInstance().getAppProperties().getBool("ServiceRegistered", true));
    	// ServiceRegistered defaults to true, so the alarm is restored unless the property was set
    	// to false. A missing or different caller skips all work.
    	if ( intentType != null && intentType.equals("RebootReceiver")  && TiApplication.getInstance().getAppProperties().getBool("ServiceRegistered", true)) {
    		Log.v("XXX", "XXX 1 Notification should be scheduled here ..." );
   		Log.v("XXX", "XXX 1 Root activity class name" + rootActivityClassName );
    		// A factory without a proxy is enough here, because restartNotification only reads app
    		// properties and uses the AlarmManager.
    		AlarmIntentFactory ai = new AlarmIntentFactory();
    		ai.restartNotification();
    	}
    }

    private Intent createAlarmNotifyIntent() {
		String contentTitle = "Robin's alarm";
		String contentText = "Robin's alarm";
		String sound = null;
		boolean playSound = true;
		boolean doVibrate= true;
		boolean showLights = true;
		Integer icon=R.drawable.abc_switch_thumb_material;
		
		
		String notificationSound = sound;
		int requestCode = 2342;
		int notificationIcon = 0;
		
		if ( icon instanceof Number ) {
		    notificationIcon = icon.intValue();
		} else {
			Log.d("XXX", "Default icon will be used");
		}
		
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
		notificationIntent.putExtra("notification_root_classname", rootActivityClassName);
		notificationIntent.putExtra("notification_request_code", requestCode);

		// We add an uri to our intent so that the extras bundle is always compared in filterEquals() among different intents
		notificationIntent.setData(Uri.parse("alarmId://" + requestCode));
		
		return notificationIntent;			
    	
    }
    
    	
}
