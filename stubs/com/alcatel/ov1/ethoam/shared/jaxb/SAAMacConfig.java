/* Stand-in for the OmniVista server client API: SAAMacConfig, the MAC level (ISID, VLAN) settings of an SAA. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAMacConfig implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Integer isid;
	private Integer vlan;

	public SAAMacConfig() {
	}

	public Integer getIsid() {
		return isid;
	}

	public void setIsid(Integer isid) {
		this.isid = isid;
	}

	public Integer getVlan() {
		return vlan;
	}

	public void setVlan(Integer vlan) {
		this.vlan = vlan;
	}
}
