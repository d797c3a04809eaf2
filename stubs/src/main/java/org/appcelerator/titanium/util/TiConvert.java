/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.titanium.util;

import java.util.Map;

public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}

	public static String toString(Map<String, Object> map, String key)
	{
		return toString(map.get(key));
	}

	public static boolean toBoolean(Object value)
	{
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(toString(value));
	}
}
