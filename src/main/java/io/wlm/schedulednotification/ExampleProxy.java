/*
 * A proxy that scripts can create from the schedulednotification module. It logs a message given
 * at creation and logs any message passed to printMessage, and it keeps no state.
 */
package io.wlm.schedulednotification;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.util.Log;

@Kroll.proxy(creatableInModule=SchedulednotificationModule.class)
public class ExampleProxy extends KrollProxy
{
    // Standard Debugging variables
    private static final String TAG = "ExampleProxy";

    // Constructor
    public ExampleProxy()
    {
        super();
    }

    @Override
    public void handleCreationDict(KrollDict options)
    {
        // The parent handles the options first, and only then is the optional message key checked.
        super.handleCreationDict(options);
        if (options.containsKey("message")) {
            Log.d(TAG, "example created with message: " + options.get("message"));
        }
    }

    @Kroll.method
    public void printMessage(String message)
    {
        Log.d(TAG, "printing message: " + message);
    }
}
