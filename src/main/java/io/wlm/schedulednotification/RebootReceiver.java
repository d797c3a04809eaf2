package io.wlm.schedulednotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

/**
 * In case the device rebooted All the AlarmService we created should be restarted
 *
 */
public class RebootReceiver extends BroadcastReceiver {
	 /**
	  * Only forwards to AfterRebootService, tagging "caller" so the service sees it came from
	  * here.
	  */
	 @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("XXX", "XXX Broadcast Received ! ");
		Log.v("XXX","XXX Value saved is " + TiApplication.getInstance().getAppProperties().getString("MyString", ""));
		// Or Based on strategy used to have alarm remember all created alarms during the notification and recreate it from the context of the service
		Intent serviceIntent = new Intent(context, AfterRebootService.class);
		
		serviceIntent.putExtra("caller", "RebootReceiver");
		context.startService(serviceIntent);

    }
	 
	 /**
	  * Opens the app's launcher activity, using the receiver's context when TiApplication is not
	  * available.
	  */
	 private void bootStartup(Context context){
		 
		 Log.d("XXX","XXX Boot Startup function");
		 
		 if(TiApplication.getInstance() == null){
			 Log.d("XXX","XXX No TiApplication") ;
			 Intent standardIntent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName()); 
			 context.startActivity(standardIntent);
		 }
		 else{
			 Log.d("XXX","XXX TiApplication There") ;
			 Intent intent = TiApplication.getInstance().getPackageManager().getLaunchIntentForPackage(TiApplication.getInstance().getApplicationContext().getPackageName());
			 // NEW_TASK is required when starting an activity outside an activity context.
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 TiApplication.getInstance().startActivity(intent);
		 }
		
	 }
}
