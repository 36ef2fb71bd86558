/*
 * Plain serializable bean that a poller job report is built into. The id, actor and status start
 * null. The three unit lists start empty, so units can be added through the getters without null
 * checks.
 */
package com.lorrero.ov.ngnms.poller.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.lorrero.ov.ngnms.poller.model.PollerRequestStatus;
import com.lorrero.ov.ngnms.poller.model.request.NGSourceUnit;

/** A poller job report: the units polled, failed or dropped so far, and the job's state. */
public class PollerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uniqueId;
	private String actor;
	private PollerRequestStatus status;
	/**
	 * Nothing here stops the same unit from appearing in more than one of these lists, or keeps
	 * the lists consistent with the status.
	 */
	private List<NGSourceUnit> succeededUnits = new ArrayList<NGSourceUnit>();
	private List<NGSourceUnit> failedUnits = new ArrayList<NGSourceUnit>();
	private List<NGSourceUnit> droppedUnits = new ArrayList<NGSourceUnit>();

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public PollerRequestStatus getStatus() {
		return status;
	}

	public void setStatus(PollerRequestStatus status) {
		this.status = status;
	}

	public List<NGSourceUnit> getSucceededUnits() {
		return succeededUnits;
	}

	/**
	 * Each setter stores the caller's list itself, replacing the initial empty one; passing null
	 * makes the matching getter return null.
	 */
	public void setSucceededUnits(List<NGSourceUnit> succeededUnits) {
		this.succeededUnits = succeededUnits;
	}

	public List<NGSourceUnit> getFailedUnits() {
		return failedUnits;
	}

	public void setFailedUnits(List<NGSourceUnit> failedUnits) {
		this.failedUnits = failedUnits;
	}

	public List<NGSourceUnit> getDroppedUnits() {
		return droppedUnits;
	}

	public void setDroppedUnits(List<NGSourceUnit> droppedUnits) {
		this.droppedUnits = droppedUnits;
	}
}
