/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.util.TiConvert;

/**
 * The arguments a script passes to a native method, keyed by name.
 */
public class KrollDict extends HashMap<String, Object>
{
	public KrollDict()
	{
	}

	public KrollDict(Map<? extends String, ? extends Object> map)
	{
		super(map);
	}

	public boolean containsKeyAndNotNull(String key)
	{
		return get(key) != null;
	}

	/**
	 * A number, or a string that holds one. Throws when the key is missing or holds no number.
	 */
	public Integer getInt(String key)
	{
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			return (int) Double.parseDouble((String) value);
		}
		throw new IllegalArgumentException("No number under " + key + ": " + value);
	}

	public int optInt(String key, int defaultValue)
	{
		return containsKeyAndNotNull(key) ? getInt(key) : defaultValue;
	}

	public String optString(String key, String defaultValue)
	{
		return containsKeyAndNotNull(key) ? TiConvert.toString(get(key)) : defaultValue;
	}
}
