/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.kroll;

/**
 * What the app says of one module it bundles; nothing here reads it back.
 */
public class KrollModuleInfo
{
	/**
	 * Drops every argument; Titanium's keeps them.
	 */
	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
	}
}
