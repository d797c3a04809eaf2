/*
 * Lets JavaScript call addNotification, which so far works out a target time and only logs it,
 * scheduling nothing. The time is now plus the "minute" argument, written in yyyy-MM-dd HH:mm:ss
 * form; for example, minute 30 at 09:45 logs 10:15 on the same day. LogD writes one fixed debug
 * line.
 */
package io.wlm.schedulednotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

@Kroll.proxy(creatableInModule=SchedulednotificationModule.class)
public class recurringnotificationProxy extends KrollProxy {

	@Kroll.method
	public void LogD(){
		Log.d("Tag", "Tags");
	}
	@Kroll.method
	public void addNotification(HashMap hm) {

		KrollDict args = new KrollDict(hm);
		int requestCode = args.optInt("requestCode",
				SchedulednotificationModule.DEFAULT_REQUEST_CODE);
		final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar calendar = getMinuteBasedCalendar(args);
		Log.v("XXX", "Creating Alarm Notification for: " + sdf.format(calendar.getTime()));
	}
	
	private Calendar getMinuteBasedCalendar(KrollDict args) {
		int interval = args.getInt("minute");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, interval);
		return calendar;
	}


}
