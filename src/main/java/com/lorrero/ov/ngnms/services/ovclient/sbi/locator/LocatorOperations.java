/*
 * Declares seven locator actions: start and stop polling, search by type, browse end stations,
 * cancel a locate, and read or set the operational status of ports. Each action takes its own
 * request bean, and any of them may throw any Exception.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorBrowseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorCancelRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorPortStatusEditRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorPortStatusUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorSearchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorStartPollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorStopPollRequestObject;

public interface LocatorOperations {

	/**
	 * The five methods from here through cancelLocate return void, so they hand no result back to
	 * their caller.
	 */
	public void startPolling(LocatorStartPollRequestObject reqObject)
			throws Exception;

	public void stopPolling(LocatorStopPollRequestObject reqObject)
			throws Exception;

	public void locateByType(LocatorSearchRequestObject reqObject)
			throws Exception;

	public void locateEndStations(LocatorBrowseRequestObject reqObject)
			throws Exception;

	public void cancelLocate(LocatorCancelRequestObject reqObject)
			throws Exception;

	/**
	 * Only the two port status methods return a response object directly to the caller.
	 */
	public AbstractResponseObject getPortOperationalStatus(LocatorPortStatusUpdateRequestObject reqObject)
			throws Exception;

	public AbstractResponseObject setPortOperationalStatus(LocatorPortStatusEditRequestObject reqObject)
			throws Exception;
}
