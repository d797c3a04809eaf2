/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * A service whose work is a bundled script: when started it reads that script, which no engine
 * here runs.
 */
public class TiJSIntervalService extends Service
{
	private static final String TAG = "TiJSIntervalService";
	private final String url;

	public TiJSIntervalService(String url)
	{
		this.url = url;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		String source = KrollAssetHelper.readAsset(url);
		Log.d(TAG, source == null ? url + " not found" : url + " read: " + source.length() + " chars");
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
