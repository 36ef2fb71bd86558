/*
 * Holds an ISID and a VLAN number as boxed Integers, so null means not set; neither value is
 * range-checked.
 */
package com.lorrero.ov.ngnms.saa.vo;

import java.io.Serializable;

/** The MAC (SPB service) settings of an SAA. */
public class SAAMacConfigVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer isid;
	private Integer vlan;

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
