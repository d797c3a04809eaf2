/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.titanium.util;

/**
 * The same log under its older name.
 */
public class Log extends org.appcelerator.kroll.common.Log
{
}
