/*
 * Stand-in for an external Titanium module that no registry serves: its entry does nothing.
 */
package dk.napp.drawer;

import org.appcelerator.kroll.KrollExternalModule;

public class NappdrawerBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
