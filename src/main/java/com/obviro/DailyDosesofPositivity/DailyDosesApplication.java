/*
 * Boots the Titanium application. It installs the app metadata and an asset hook, builds the V8
 * JavaScript runtime with the four native modules it ships, and starts that runtime. It then lets
 * each module hook into app creation and registers each module's descriptive info. The steps in
 * onCreate run in a fixed order that the later calls rely on.
 */
package com.obviro.DailyDosesofPositivity;

import dk.napp.drawer.NappdrawerBootstrap;
import dk.napp.drawer.NappdrawerModule;

import facebook.FacebookBootstrap;
import facebook.TiFacebookModule;

import io.wlm.schedulednotification.SchedulednotificationBootstrap;
import io.wlm.schedulednotification.SchedulednotificationModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.cloudpush.CloudpushBootstrap;

public final class DailyDosesApplication extends TiApplication {
	private static final String TAG = "DailyDosesApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		// appInfo must be assigned before postAppInfo publishes it.
		appInfo = new DailyDosesAppInfo(this);

		postAppInfo();
		// The hook is set before KrollRuntime.init, so the runtime starts with it already
		// installed.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime runtime = new V8Runtime(); 
		// Each module id is bound to its bootstrap class here. All of them must be added before
		// KrollRuntime.init, which takes the runtime as configured.
		runtime.addExternalModule("dk.napp.drawer", NappdrawerBootstrap.class);
		runtime.addExternalModule("facebook", FacebookBootstrap.class);
		runtime.addExternalModule("ti.cloudpush", CloudpushBootstrap.class);
		runtime.addExternalModule("io.wlm.schedulednotification", SchedulednotificationBootstrap.class);
		KrollRuntime.init(this, runtime);
		postOnCreate();
		// Module creation hooks run only after postOnCreate, once the runtime has been
		// initialized.
		NappdrawerModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("nappslide", "dk.napp.drawer", "0f157d47-db5c-4891-8197-c851e8d329e0", "1.1.6", "Napp Drawer", "Kai Norde", "MIT", "Napp ApS"));
		TiFacebookModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("Facebook", "facebook", "e4f7ac61-1ee7-44c5-bc27-fa6876e2dce9", "5.2.0", "facebook", "Lee Varden and Sam Tolliver (Appcelerator)", "Apache License Version 2.0", "Copyright (c) 2014 by Lee Varden, Copyright (c) 2009-2016 by Appcelerator"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("cloudpush", "ti.cloudpush", "2d542783-c83c-4597-bd61-1073aa16ece2", "3.4.1", "ACS Push notifications for Android", "Drew Pell, Jay Ormond, Pat Quill and Jo Arden", "Appcelerator Commercial License", "Copyright (c) 2012-2014 by Appcelerator, Inc."));
		SchedulednotificationModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("schedulednotification", "io.wlm.schedulednotification", "56a99f47-5008-43be-8a13-4a76ca8e198c", "0.81", "My module", "Your Name", "Specify your license", "Copyright (c) 2014 by Your Company"));
	}

	/**
	 * The body is empty, so the custom module check for the root activity does nothing.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
