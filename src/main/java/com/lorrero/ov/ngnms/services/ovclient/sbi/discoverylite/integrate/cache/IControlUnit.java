/*
 * Stop hook called on each unit a PollDevicesControlObject holds.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.integrate.cache;

public interface IControlUnit {
    void cancel();
}
