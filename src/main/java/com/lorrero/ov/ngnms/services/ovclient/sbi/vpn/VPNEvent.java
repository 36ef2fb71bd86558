/*
 * Plain bean for one VPN event, carrying the VPN IP, tenant id and action. VPNEventProcessor fills
 * it from a message's JSON body through Jackson, which needs the no-argument constructor and the
 * setters.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.vpn;

public class VPNEvent {

    private String vpnIp;
    private String tenentId;
    private VPNEventAction action;

    public VPNEvent() {

    }

    public String getVpnIp() {
        return vpnIp;
    }

    public void setVpnIp(String vpnIp) {
        this.vpnIp = vpnIp;
    }

    public String getTenentId() {
        return tenentId;
    }

    public void setTenentId(String tenentId) {
        this.tenentId = tenentId;
    }

    public VPNEventAction getAction() {
        return action;
    }

    public void setAction(VPNEventAction action) {
        this.action = action;
    }
}
