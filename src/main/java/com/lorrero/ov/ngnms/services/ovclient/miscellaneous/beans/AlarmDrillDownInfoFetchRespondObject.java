/*
 * Wraps the TrapDescriptionBean list for one level. The traps list is null until setTraps is
 * called, and the id constructor hands uniqueRequestId to AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the alarms of one severity level.
 */
public class AlarmDrillDownInfoFetchRespondObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<TrapDescriptionBean> traps;

	public AlarmDrillDownInfoFetchRespondObject() {
	}

	public AlarmDrillDownInfoFetchRespondObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<TrapDescriptionBean> getTraps() {
		return traps;
	}

	public void setTraps(List<TrapDescriptionBean> traps) {
		this.traps = traps;
	}
}
