/*
 * Splits a combined locator event into its ARP part and its forwarding part. Each part is
 * converted into a response object and processed in turn. The ARP part runs first, then the
 * forwarding part, and then a final no-argument response set and process step. A single run can
 * therefore process up to three responses. The DNS map is set only by its setter, so it must be
 * set before run if the converters are to receive it.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorArpResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;

import java.util.Map;
import java.util.Vector;

/**
 * This is async task class. The main purpose of this class is to convert the
 * ARP and forwarding results of a locator event into response objects and
 * process them.
 */

public class LocatorMultiMsgEventsTask extends LocatorMsgEventTask {

	private Map<String, String> dnsMap;

	public LocatorMultiMsgEventsTask(
			LocatorMessageEvent event,
			String uniqueRequestId,
			OperationsContext ctx) {
		this.locEvent = event;
		this.uniqueRequestId = uniqueRequestId;
		this.opCtx = ctx;
	}

	@Override
	public void run() {
		// Other event types skip both conversions and go straight to the final step.
		if (locEvent instanceof LocatorMessageEventCustom){
			LocatorMessageEvent arpMsgEvent=((LocatorMessageEventCustom) this.locEvent).getArpMsgEventResult();
			if (arpMsgEvent!=null){
				this.setArpResponseObject(arpMsgEvent.getObject());
				processResponse();
			}
			LocatorMessageEvent fwkMsgEvent=((LocatorMessageEventCustom) this.locEvent).getFwdMsgEventResult();
			if (fwkMsgEvent!=null){
				this.setFwdResponseObject(fwkMsgEvent.getObject());
				processResponse();
			}
		}

		// This final step runs for every event, whether or not the ARP and forwarding parts were
		// processed.
		this.setResponseObject();
		processResponse();
	}
	
	private void setArpResponseObject(Object arpObjectEvent){
		// A failed conversion is printed and not rethrown. processResponse in run still executes
		// afterwards, on whatever response object is then set.
		try {
			Vector ipMacVec = LocatorResponseConverter.convertToIpMacObjList(
					arpObjectEvent,dnsMap);		
			LocatorArpResponseObject arpRespObj = new LocatorArpResponseObject(
					this.opCtx.getSessKey(), ipMacVec, this.uniqueRequestId);
			this.setResponseObject( arpRespObj );
			
			// The probe examines the task after the new response object is set and before run
			// calls processResponse.
			this.getTaskProbe().examine(this);

			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	

	}
	
	private void setFwdResponseObject(Object fwkObjectEvent){
		try {
			Vector fwdVec = LocatorResponseConverter.convertToNetFwdObjList(
					fwkObjectEvent, dnsMap);
			
			// The converted forwarding entries pass through the BYOD injection by MAC address
			// before they are wrapped in the response.
			fwdVec = injectInfoByodIntoResultByMacAddress(fwdVec);

			LocatorFwdResponseObject fwdRespObj = new LocatorFwdResponseObject(
					this.opCtx.getSessKey(), fwdVec, this.uniqueRequestId);
			this.setResponseObject(fwdRespObj);
			
			this.getTaskProbe().examine(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * @return the dnsMap
	 */
	public Map<String, String> getDnsMap() {
		return dnsMap;
	}

	/**
	 * @param dnsMap the dnsMap to set
	 */
	public void setDnsMap(Map<String, String> dnsMap) {
		this.dnsMap = dnsMap;
	}

}
