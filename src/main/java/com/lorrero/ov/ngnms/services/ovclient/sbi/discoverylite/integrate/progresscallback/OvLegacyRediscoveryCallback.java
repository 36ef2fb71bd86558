/*
 * Rediscovery progress callback built without discovery info, so the inherited pollDevicesDone
 * does nothing. Each switch is reported with the rediscover success or fail string.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class OvLegacyRediscoveryCallback extends OvLegacyAbstractCallback {
	 
	public OvLegacyRediscoveryCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
		super(reporter, triggerId, taskId);
	}
	
	@Override
	public String buildSuccessMessage() {
		return "disc.rediscover.success";
	}

	@Override
	public String buildFailMessage() {
		return "disc.rediscover.fail";
	}
	
}
