/*
 * Wraps the list of services HAM reports. It is Serializable, so every HamServiceInfo in the list
 * must serialize too.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

import java.io.Serializable;
import java.util.List;

/**
 * The services HAM reports.
 */
public class HamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. The setter stores the given list itself, so later changes to that list show
	 * through this object.
	 */
	private List<HamServiceInfo> hamServiceInfos;

	public HamInfo() {
	}

	public List<HamServiceInfo> getHamServiceInfos() {
		return hamServiceInfos;
	}

	public void setHamServiceInfos(List<HamServiceInfo> hamServiceInfos) {
		this.hamServiceInfos = hamServiceInfos;
	}
}
