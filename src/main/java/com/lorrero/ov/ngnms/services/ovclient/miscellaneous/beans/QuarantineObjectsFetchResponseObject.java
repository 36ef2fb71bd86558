/*
 * Returns the quarantine manager candidates as a list of QmrObjectBean. The second constructor
 * passes a request id up to AbstractResponseObject, and the list stays null until
 * setQuarantineList is called.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the quarantine manager candidates.
 */
public class QuarantineObjectsFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<QmrObjectBean> quarantineList;

	public QuarantineObjectsFetchResponseObject() {
	}

	public QuarantineObjectsFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<QmrObjectBean> getQuarantineList() {
		return quarantineList;
	}

	public void setQuarantineList(List<QmrObjectBean> quarantineList) {
		this.quarantineList = quarantineList;
	}
}
