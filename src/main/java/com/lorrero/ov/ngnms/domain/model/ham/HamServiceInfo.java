/*
 * Describes one HAM service as HAM reports it: its IP address, setup mode, status, RADIUS server
 * and captive portal server. HamInfo holds a list of these. This class and its nested
 * PortalServerInfo are both Serializable, so the whole list can be serialized.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

import java.io.Serializable;

/**
 * A HAM service as HAM describes it.
 */
public class HamServiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ipAddress;
	private HamSetupMode setupMode;
	private HamServiceStatus serviceStatus;
	private HamRadiusServerInfo radiusServerInfo;
	/**
	 * Refers to the nested type below, which holds only the portal server's IP address. It is null
	 * when HAM reports no portal.
	 */
	private PortalServerInfo portalServerInfo;

	public HamServiceInfo() {
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public HamSetupMode getSetupMode() {
		return setupMode;
	}

	public void setSetupMode(HamSetupMode setupMode) {
		this.setupMode = setupMode;
	}

	public HamServiceStatus getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(HamServiceStatus serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public HamRadiusServerInfo getRadiusServerInfo() {
		return radiusServerInfo;
	}

	public void setRadiusServerInfo(HamRadiusServerInfo radiusServerInfo) {
		this.radiusServerInfo = radiusServerInfo;
	}

	public PortalServerInfo getPortalServerInfo() {
		return portalServerInfo;
	}

	public void setPortalServerInfo(PortalServerInfo portalServerInfo) {
		this.portalServerInfo = portalServerInfo;
	}

	/** Captive portal server of a HAM service. */
	public static class PortalServerInfo implements Serializable {

		/**
		 * Fixed version id of the nested type's serialized form. Changing it makes instances
		 * serialized earlier fail to deserialize.
		 */
		private static final long serialVersionUID = 1L;

		private String ipAddress;

		public String getIpAddress() {
			return ipAddress;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}
	}
}
