/*
 * Stand-in for an external Titanium module that no registry serves: its start hook does nothing.
 */
package facebook;

import org.appcelerator.titanium.TiApplication;

public class TiFacebookModule
{
	public static void onAppCreate(TiApplication app)
	{
	}
}
