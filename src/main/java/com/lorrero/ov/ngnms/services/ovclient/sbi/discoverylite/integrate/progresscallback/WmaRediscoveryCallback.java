/*
 * Supplies the rediscovery success and failure message keys on top of a base callback built only
 * from a reporter, a trigger id and a task id.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class WmaRediscoveryCallback extends WmaAbstractCallback {
    public WmaRediscoveryCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
        super(reporter, triggerId, taskId);
    }

    @Override
    public String buildSuccessMessage() {
        return "disc.rediscover.success"; //$NON-NLS-1$
    }

    @Override
    public String buildFailMessage() {
        return "disc.rediscover.fail"; //$NON-NLS-1$
    }
}
