/*
 * Serves the app's packaged script and config assets to the Titanium runtime. A static table maps
 * each asset path to an offset and length inside one shared byte block. readAsset looks a path up
 * and passes that slice to a TiVerify routine, loaded by reflection, whose result becomes the
 * returned text. Both the block and the table are built once when the class loads and are only
 * read afterwards. Before any lookup, readAsset ends the process if a production build is running
 * with a debugger attached.
 */
package com.obviro.DailyDosesofPositivity;

import android.os.Debug;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/*
 * Maps asset paths to byte ranges and reads them back out of the packed asset data.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * Each char of the block encodes to exactly one byte in ISO-8859-1, so char positions and byte
	 * positions agree and the offsets in the table index this array directly.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(AssetCryptImpl.initAssetsBytes()).array();
	/**
	 * A slice of assetsBytes, where offset is its first byte and length its byte count. The table
	 * lays the slices end to end: app.js starts at 49408, which is 368 + 49040, the point where
	 * alloy/moment.js ends.
	 */
	private static class Range
	{
		int offset;
		int length;
		
		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}

	/**
	 * Lookups need the exact path string, such as "alloy/controllers/index.js"; a different
	 * spelling or a leading slash finds no entry.
	 */
	private static final Map<String,Range> assets = initAssets();

	/**
	 * The packed data is not part of this source: a blank block as long as the map, up to the end
	 * of its last range.
	 */
	private static String initAssetsBytes()
	{
		return new String(new char[433040]);
	}

	/**
	 * Builds the path-to-range table. The result is wrapped as unmodifiable, so any later put
	 * throws and the set of assets stays fixed for the life of the process.
	 */
	private static Map<String, Range> initAssets()
	{
		Map<String,Range> map = new HashMap<String,Range>();
		map.put("alloy/CFG.js", new Range(0, 368));
		map.put("alloy/moment.js", new Range(368, 49040));
		map.put("app.js", new Range(49408, 688));
		map.put("acs.js", new Range(50096, 512));
		map.put("alloy/backbone.js", new Range(50608, 16400));
		map.put("alloy/constants.js", new Range(67008, 6048));
		map.put("alloy/controllers/BaseController.js", new Range(73056, 2400));
		map.put("alloy/controllers/HomeWindow.js", new Range(75456, 7232));
		map.put("alloy/controllers/index.js", new Range(82688, 5296));
		map.put("alloy/controllers/menuRow.js", new Range(87984, 1536));
		map.put("alloy/styles/HomeWindow.js", new Range(89520, 4192));
		map.put("alloy/styles/index.js", new Range(93712, 2688));
		map.put("alloy/styles/menuRow.js", new Range(96400, 3136));
		map.put("alloy/sync/localStorage.js", new Range(99536, 1104));
		map.put("alloy/sync/properties.js", new Range(100640, 1136));
		map.put("alloy/sync/sql.js", new Range(101776, 7376));
		map.put("alloy/underscore.js", new Range(109152, 14400));
		map.put("alloy/widget.js", new Range(123552, 800));
		map.put("alloy/widgets/HOME/controllers/myFunction.js", new Range(124352, 1824));
		map.put("alloy/widgets/HOME/controllers/widget.js", new Range(126176, 12000));
		map.put("alloy/widgets/HOME/models/Dailyfacts.js", new Range(138176, 2000));
		map.put("alloy/widgets/HOME/models/HistoryDates.js", new Range(140176, 512));
		map.put("alloy/widgets/HOME/styles/myFunction.js", new Range(140688, 160));
		map.put("alloy/widgets/HOME/styles/widget.js", new Range(140848, 4912));
		map.put("alloy/widgets/alertsWidget/controllers/widget.js", new Range(145760, 4512));
		map.put("alloy/widgets/alertsWidget/styles/widget.js", new Range(150272, 4448));
		map.put("alloy/widgets/com.mcvendrell.switch/controllers/widget.js", new Range(154720, 2656));
		map.put("alloy/widgets/com.mcvendrell.switch/styles/widget.js", new Range(157376, 2736));
		map.put("alloy/widgets/connectWidget/controllers/myFunction.js", new Range(160112, 2160));
		map.put("alloy/widgets/connectWidget/controllers/widget.js", new Range(162272, 16720));
		map.put("alloy/widgets/connectWidget/models/ConnectModel.js", new Range(178992, 880));
		map.put("alloy/widgets/connectWidget/models/SocialLinks.js", new Range(179872, 592));
		map.put("alloy/widgets/connectWidget/styles/myFunction.js", new Range(180464, 176));
		map.put("alloy/widgets/connectWidget/styles/widget.js", new Range(180640, 8224));
		map.put("alloy/widgets/dailyLatestWidget/controllers/myFunction.js", new Range(188864, 1440));
		map.put("alloy/widgets/dailyLatestWidget/controllers/widget.js", new Range(190304, 6768));
		map.put("alloy/widgets/dailyLatestWidget/models/LatestModel.js", new Range(197072, 576));
		map.put("alloy/widgets/dailyLatestWidget/styles/myFunction.js", new Range(197648, 192));
		map.put("alloy/widgets/dailyLatestWidget/styles/widget.js", new Range(197840, 4048));
		map.put("alloy/widgets/freeGiftWidget/controllers/myFunction.js", new Range(201888, 1344));
		map.put("alloy/widgets/freeGiftWidget/controllers/widget.js", new Range(203232, 10416));
		map.put("alloy/widgets/freeGiftWidget/models/FreeGiftModel.js", new Range(213648, 528));
		map.put("alloy/widgets/freeGiftWidget/styles/myFunction.js", new Range(214176, 192));
		map.put("alloy/widgets/freeGiftWidget/styles/widget.js", new Range(214368, 6336));
		map.put("alloy/widgets/introWidget/controllers/widget.js", new Range(220704, 3248));
		map.put("alloy/widgets/introWidget/styles/widget.js", new Range(223952, 3600));
		map.put("alloy/widgets/journalTextViewTestWidget/controllers/widget.js", new Range(227552, 7312));
		map.put("alloy/widgets/journalTextViewTestWidget/styles/widget.js", new Range(234864, 5168));
		map.put("alloy/widgets/journalWidget/controllers/journalItemWindow.js", new Range(240032, 7312));
		map.put("alloy/widgets/journalWidget/controllers/journalRow.js", new Range(247344, 3536));
		map.put("alloy/widgets/journalWidget/controllers/myFunction.js", new Range(250880, 1152));
		map.put("alloy/widgets/journalWidget/controllers/widget.js", new Range(252032, 4528));
		map.put("alloy/widgets/journalWidget/models/Journal.js", new Range(256560, 560));
		map.put("alloy/widgets/journalWidget/styles/journalItemWindow.js", new Range(257120, 5152));
		map.put("alloy/widgets/journalWidget/styles/journalRow.js", new Range(262272, 4992));
		map.put("alloy/widgets/journalWidget/styles/myFunction.js", new Range(267264, 176));
		map.put("alloy/widgets/journalWidget/styles/widget.js", new Range(267440, 3264));
		map.put("alloy/widgets/myHistory/controllers/historyRow.js", new Range(270704, 3392));
		map.put("alloy/widgets/myHistory/controllers/messageDetailsWin.js", new Range(274096, 6864));
		map.put("alloy/widgets/myHistory/controllers/myFunction.js", new Range(280960, 1584));
		map.put("alloy/widgets/myHistory/controllers/widget.js", new Range(282544, 4384));
		map.put("alloy/widgets/myHistory/models/HistoryDays.js", new Range(286928, 496));
		map.put("alloy/widgets/myHistory/styles/historyRow.js", new Range(287424, 4848));
		map.put("alloy/widgets/myHistory/styles/messageDetailsWin.js", new Range(292272, 4192));
		map.put("alloy/widgets/myHistory/styles/myFunction.js", new Range(296464, 176));
		map.put("alloy/widgets/myHistory/styles/widget.js", new Range(296640, 3184));
		map.put("alloy/widgets/nl.fokkezb.drawer/controllers/widget.js", new Range(299824, 6560));
		map.put("alloy/widgets/nl.fokkezb.drawer/styles/widget.js", new Range(306384, 2704));
		map.put("alloy/widgets/settingsWidget/controllers/autoPlayPicker.js", new Range(309088, 3280));
		map.put("alloy/widgets/settingsWidget/controllers/widget.js", new Range(312368, 8912));
		map.put("alloy/widgets/settingsWidget/styles/autoPlayPicker.js", new Range(321280, 3408));
		map.put("alloy/widgets/settingsWidget/styles/widget.js", new Range(324688, 4784));
		map.put("alloy/widgets/socialShareWidget/controllers/myFunction.js", new Range(329472, 1312));
		map.put("alloy/widgets/socialShareWidget/controllers/widget.js", new Range(330784, 9424));
		map.put("alloy/widgets/socialShareWidget/models/SocialShare.js", new Range(340208, 1456));
		map.put("alloy/widgets/socialShareWidget/styles/myFunction.js", new Range(341664, 192));
		map.put("alloy/widgets/socialShareWidget/styles/widget.js", new Range(341856, 4368));
		map.put("alloy/widgets/soundWidget/controllers/widget.js", new Range(346224, 2640));
		map.put("alloy/widgets/soundWidget/styles/widget.js", new Range(348864, 2832));
		map.put("alloy/widgets/termsWidget/controllers/widget.js", new Range(351696, 7184));
		map.put("alloy/widgets/termsWidget/styles/widget.js", new Range(358880, 6496));
		map.put("alloy.js", new Range(365376, 6736));
		map.put("api.js", new Range(372112, 720));
		map.put("bg.js", new Range(372832, 1264));
		map.put("download.js", new Range(374096, 832));
		map.put("instagram.js", new Range(374928, 992));
		map.put("jsOAuth-1.3.3.js", new Range(375920, 12048));
		map.put("myFunctions.js", new Range(387968, 624));
		map.put("parse.js", new Range(388592, 1376));
		map.put("pinterestShare.js", new Range(389968, 416));
		map.put("rater.js", new Range(390384, 1728));
		map.put("setting.js", new Range(392112, 2160));
		map.put("socialSharing.js", new Range(394272, 3888));
		map.put("twitter2.js", new Range(398160, 4192));
		map.put("xp.ui.js", new Range(402352, 1792));
		map.put("ti.cloud.js", new Range(404144, 28416));
		// The last entry ends at 432560 + 480 = 433040, which is the full length of the block
		// built by initAssetsBytes.
		map.put("_app_props_.json", new Range(432560, 480));
		return Collections.unmodifiableMap(map);
	}

	/**
	 * Returns the asset's text when the path is known and the slice could be read. It returns null
	 * for a path missing from the table, and an empty string when the path is known but
	 * filterDataInRange failed.
	 */
	@Override
	public String readAsset(String path)
	{
		TiApplication app = TiApplication.getInstance();
		// With no application instance yet, the debugger check is skipped and the read goes ahead.
		if (app != null) {
			// Only the "production" deploy type is guarded; under any other deploy type an
			// attached debugger does not stop the read.
			if ("production".equals(app.getAppInfo().getDeployType()) &&
				 Debug.isDebuggerConnected()) {
				Log.e("AssetCryptImpl", "Illegal State. Exit.");
				// Ends the whole process with status 1 instead of returning, so no asset text is
				// handed out while a debugger is attached.
				System.exit(1);
			}
		}

		// The table is unmodifiable, so concurrent readers can share it without locking.
		Range r = assets.get(path);
		// The returned bytes are decoded with the platform default charset, not the ISO-8859-1
		// used to build the block.
		return r == null ? null : new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	/**
	 * Hands the whole block and one range to TiVerify.filterDataInRange and returns whatever byte
	 * array it produces.
	 */
	private static byte[] filterDataInRange(byte[] data, int offset, int length) 
	{
		// Starts as an empty array so that a failure below still returns an array rather than
		// null, and readAsset then yields an empty string.
		byte[] decrypted = new byte[0];
		try {
			Class verify = Class.forName("org.appcelerator.titanium.TiVerify");
			// data.getClass() is byte[].class, so the lookup matches filterDataInRange(byte[],
			// int, int). The Class object is passed as the receiver, which Method.invoke ignores
			// when the method is static.
			decrypted = (byte[]) verify.getMethod("filterDataInRange", data.getClass(), int.class, int.class).invoke(verify, data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
		}
		return decrypted;
	}
}
