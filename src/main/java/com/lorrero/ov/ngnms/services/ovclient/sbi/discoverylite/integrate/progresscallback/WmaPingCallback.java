/*
 * Supplies the fixed message keys for a successful or failed ping, on top of a base callback built
 * from a reporter, a trigger id and a task id.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.progresscallback;

public class WmaPingCallback extends WmaAbstractCallback {

    public WmaPingCallback(PollDevicesReporterIntegrator reporter, String triggerId, String taskId) {
        super(reporter, triggerId, taskId);
    }

    @Override
    public String buildSuccessMessage() {
        return "disc.ping.success"; //$NON-NLS-1$
    }

    @Override
    public String buildFailMessage() {
        return "disc.ping.fail"; //$NON-NLS-1$
    }
    
}
