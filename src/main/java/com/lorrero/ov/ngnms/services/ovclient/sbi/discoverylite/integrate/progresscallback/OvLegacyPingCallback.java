/*
 * Ping progress callback built with only reporter, trigger and task ids. Its fixed success and
 * fail strings become each device's reported status.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class OvLegacyPingCallback extends OvLegacyAbstractCallback {
	 
	public OvLegacyPingCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
		super(reporter, triggerId, taskId);
	}
	
	@Override
	public String buildSuccessMessage() {
		return "disc.ping.success";
	}

	@Override
	public String buildFailMessage() {
		return "disc.ping.fail";
	}
}
