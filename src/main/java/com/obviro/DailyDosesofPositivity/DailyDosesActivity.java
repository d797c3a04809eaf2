/*
 * Root activity of the app; all its behavior comes from TiRootActivity.
 */
package com.obviro.DailyDosesofPositivity;

import org.appcelerator.titanium.TiRootActivity;

public final class DailyDosesActivity extends TiRootActivity
{
}
