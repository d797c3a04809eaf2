/*
 * Background service that runs the bg.js script at intervals through Titanium.
 */
package com.obviro.DailyDosesofPositivity;

import ti.modules.titanium.android.TiJSIntervalService;

public final class BgService extends TiJSIntervalService
{
	public BgService()
	{
		super("bg.js");
	}
}
