/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.kroll;

/**
 * The entry of a module that the runtime loads by name.
 */
public interface KrollExternalModule
{
	void bootstrap();
}
