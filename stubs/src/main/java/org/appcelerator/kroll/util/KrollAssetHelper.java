/*
 * Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
 */
package org.appcelerator.kroll.util;

/**
 * Reads the app's bundled scripts through the AssetCrypt that the app sets.
 */
public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}

	/**
	 * The asset's text, or null when it is unknown or no AssetCrypt is set.
	 */
	public static String readAsset(String path)
	{
		// Titanium's helper then falls back to the asset file.
		return assetCrypt == null ? null : assetCrypt.readAsset(path);
	}
}
