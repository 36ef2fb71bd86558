/*
 * Enum of VPN event actions that Jackson builds from text without regard to case, through
 * forValue.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.vpn;

import com.fasterxml.jackson.annotation.JsonCreator;

import org.apache.commons.lang.StringUtils;

public enum VPNEventAction {
    CONNECT;

    @JsonCreator
    public static VPNEventAction forValue(String value) {
        // Text "connect" becomes CONNECT; unknown text throws IllegalArgumentException.
        return valueOf(StringUtils.upperCase(value));
    }
}
