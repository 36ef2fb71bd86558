/*
 * Holds a long-running discovery operation and its poll callback so a PollDevicesControlObject can
 * stop the operation through IControlUnit.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import com.alcatel.ov1.services.shared.LongRunningOperation;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;

public class PollDevicesOvLegacyControlUnit implements IControlUnit {

    protected LongRunningOperation autoDiscovery;
    
    protected PollSwitchesCallback callback;
    
    @Override
    public void cancel() {
        try {
            // cancel only requests the stop; waitUntilComplete follows at once, so this method can
            // block until the operation reports completion. Any exception, including one from an
            // unset operation, is swallowed.
            this.autoDiscovery.cancel();
            this.autoDiscovery.waitUntilComplete();
        }
        catch (Exception e) {
            // cancel failures are ignored
        }

    }

    public LongRunningOperation getAutoDiscovery() {
        return autoDiscovery;
    }

    public void setAutoDiscovery(LongRunningOperation autoDiscovery) {
        this.autoDiscovery = autoDiscovery;
    }

    public PollSwitchesCallback getCallback() {
        return callback;
    }

    public void setCallback(PollSwitchesCallback callback) {
        this.callback = callback;
    }

}
