/*
 * An IntentService that does nothing but log when it is created, started, and handed an intent.
 */
package io.wlm.schedulednotification;

import android.app.IntentService;
import android.content.Intent;

import org.appcelerator.kroll.common.Log;

public class myService extends IntentService
{
	
	public myService()
	{
	     super("myService");
	}

	public myService(String name)
	{
	    super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{			
		Log.v("Service: ","{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{CREATED");
	}

	@Override
	public void onCreate()
	{
	    super.onCreate();
	    Log.v("Service: ","{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{CREATED");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.v("Service: ","{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{started");
		// Calling the base class queues the intent for onHandleIntent; START_REDELIVER_INTENT has
		// a killed service restarted and the intent delivered again.
		super.onStartCommand(intent, flags, startId);

	    return START_REDELIVER_INTENT;
	}

}
