/*
 * Robolectric tests of app start-up. Building the root activity must make it Titanium's root
 * activity, report the production deploy type and leave an asset reader able to read app.js. The
 * asset reader answers only paths it maps, so a leading slash gives null. The background service
 * must read exactly its own script.
 */
package com.obviro.DailyDosesofPositivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startOpensTheRootActivityWithAppInfoAndAssetReader() {
		DailyDosesActivity activity = Robolectric.buildActivity(DailyDosesActivity.class).setup().get();
		assertSame(activity, TiApplication.getAppRootOrCurrentActivity());
		assertEquals("production", TiApplication.getInstance().getAppInfo().getDeployType());
		assertEquals("", KrollAssetHelper.readAsset("app.js"));
	}

	@Test
	public void assetReadingKnowsOnlyMappedPaths() {
		AssetCryptImpl assets = new AssetCryptImpl();
		assertEquals("", assets.readAsset("alloy/CFG.js"));
		assertNull(assets.readAsset("/app.js"));
	}

	@Test
	public void bgServiceReadsItsScript() {
		List<String> read = new ArrayList<>();
		AssetCryptImpl assets = new AssetCryptImpl();
		// The wrapper records every path the service asks for while still answering from the real
		// reader.
		KrollAssetHelper.setAssetCrypt(path -> {
			read.add(path);
			return assets.readAsset(path);
		});
		Robolectric.buildService(BgService.class).create().startCommand(0, 1);
		assertEquals(List.of("bg.js"), read);
	}
}
