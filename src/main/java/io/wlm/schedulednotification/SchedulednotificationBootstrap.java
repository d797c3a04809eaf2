/*
 * A Kroll external-module entry point; its bootstrap call goes straight to a native method.
 */
package io.wlm.schedulednotification;

import org.appcelerator.kroll.KrollExternalModule;

public class SchedulednotificationBootstrap implements KrollExternalModule {
	private native void nativeBootstrap();

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}
}
