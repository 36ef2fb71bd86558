/* Stand-in for the OmniVista server client API: SAAConfig, an SAA (service assurance agent) configuration between two end points. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAConfig implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String saaId;
	private String name;
	private String srcIp;
	private String dstIp;
	private String srcMac;
	private String dstMac;
	private int adminStatus;
	private SAAMacConfig saaMacConfig;

	public SAAConfig() {
	}

	public String getSaaId() {
		return saaId;
	}

	public void setSaaId(String saaId) {
		this.saaId = saaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSrcIp() {
		return srcIp;
	}

	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}

	public String getDstIp() {
		return dstIp;
	}

	public void setDstIp(String dstIp) {
		this.dstIp = dstIp;
	}

	public String getSrcMac() {
		return srcMac;
	}

	public void setSrcMac(String srcMac) {
		this.srcMac = srcMac;
	}

	public String getDstMac() {
		return dstMac;
	}

	public void setDstMac(String dstMac) {
		this.dstMac = dstMac;
	}

	public int getAdminStatus() {
		return adminStatus;
	}

	public void setAdminStatus(int adminStatus) {
		this.adminStatus = adminStatus;
	}

	public SAAMacConfig getSaaMacConfig() {
		return saaMacConfig;
	}

	public void setSaaMacConfig(SAAMacConfig saaMacConfig) {
		this.saaMacConfig = saaMacConfig;
	}
}
