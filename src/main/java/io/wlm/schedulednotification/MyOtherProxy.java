/*
 * A script-creatable proxy whose one method writes a fixed debug log line.
 */
package io.wlm.schedulednotification;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

@Kroll.proxy(creatableInModule=SchedulednotificationModule.class)
public class MyOtherProxy extends KrollProxy {
	
	@Kroll.method
	public void LogD () {
		Log.d("Tag", "Tags");
	}

}
