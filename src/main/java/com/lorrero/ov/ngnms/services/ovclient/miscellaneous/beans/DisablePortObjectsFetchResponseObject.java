/*
 * Wraps the list of DisablePortObjectBean entries. The list is null until setDisablePortList is
 * called, and the id constructor passes uniqueRequestId to AbstractResponseObject.
 */
package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import java.util.List;

/**
 * Answer with the ports the quarantine manager disabled.
 */
public class DisablePortObjectsFetchResponseObject extends AbstractResponseObject {

	private static final long serialVersionUID = 1L;

	private List<DisablePortObjectBean> disablePortList;

	public DisablePortObjectsFetchResponseObject() {
	}

	public DisablePortObjectsFetchResponseObject(String uniqueRequestId) {
		super(uniqueRequestId);
	}

	public List<DisablePortObjectBean> getDisablePortList() {
		return disablePortList;
	}

	public void setDisablePortList(List<DisablePortObjectBean> disablePortList) {
		this.disablePortList = disablePortList;
	}
}
