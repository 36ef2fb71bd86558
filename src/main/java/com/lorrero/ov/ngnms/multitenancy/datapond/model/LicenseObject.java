/*
 * Mutable bean whose unit list starts empty; setUnits keeps the caller's list itself without
 * copying it, so getUnits may return null after a null is set.
 */
package com.lorrero.ov.ngnms.multitenancy.datapond.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A licence of a subscription, made of units.
 */
public class LicenseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<LicenseUnit> units = new ArrayList<LicenseUnit>();

	public List<LicenseUnit> getUnits() {
		return units;
	}

	public void setUnits(List<LicenseUnit> units) {
		this.units = units;
	}
}
