/*
 * Groups, for one trigger, the control units started for it and the hosts it polls. One call
 * cancels every unit, and another drops those hosts from a cache.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

import java.util.ArrayList;
import java.util.List;

public class PollDevicesControlObject {
    
    List<IControlUnit> controlUnits = new ArrayList<>();
    String triggerId;
    String[] pollingDevices;
    public PollDevicesControlObject(String triggerId,String[] pollingDevices) {

        this.triggerId = triggerId;
        this.pollingDevices = pollingDevices;
    }

    public void cancel() {
        // Units are cancelled in the order they were added; an exception from one unit stops the
        // rest.
        for(IControlUnit unit:controlUnits)
            unit.cancel();

    }

    public void addControlUnit(IControlUnit unit) {
        controlUnits.add(unit);
    }

    public void removeCache(DiscoveryIntegrateCache cache) {
        cache.removePollingDevices(pollingDevices);
        
    }

    public String[] getPollingDevices() {

        return pollingDevices;
    }

}
