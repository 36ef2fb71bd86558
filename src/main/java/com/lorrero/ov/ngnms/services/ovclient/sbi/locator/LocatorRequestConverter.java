/*
 * Converts locator end-station request beans into the SBI EndStationRequest array, one output per
 * input in the same order. Each output copies the switch IP and every chassis/slot/port triple of
 * its input.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.locator.shared.EndStationRequest;
import com.alcatel.ov1.locator.shared.SlotPort;
import com.lorrero.ov.ngnms.services.ovclient.beans.HcSlotPort;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorEndStationRequest;
import com.lorrero.ov.ngnms.services.ovclient.sbi.IObjectConverter;

import java.util.ArrayList;
import java.util.List;

public class LocatorRequestConverter implements IObjectConverter{
	
	/**
	 * Converts locatorEndStationBeans into OV data structure as required by SBI
	 * 
	 */
	public static EndStationRequest[] convertToOVDomainObject(LocatorEndStationRequest[] locEndStation){
		
		
		// The output has the same length and index order as the input.
		EndStationRequest[] endrequest = new EndStationRequest[locEndStation.length];
		
		for(int i=0; i< locEndStation.length; i++){
			
			EndStationRequest req = new EndStationRequest();
			req.setSwIpAddress(locEndStation[i].getSwIP());
			
			// Generate SlotPorts
			List<SlotPort> spList = new ArrayList<SlotPort>();
			for(HcSlotPort hcsp : locEndStation[i].getSlotPorts()){
				SlotPort sp = new SlotPort(hcsp.getChassis(),hcsp.getSlot(),hcsp.getPort());
				spList.add(sp);
			}
			// An input with no slot ports yields an empty list plus the all-ports flag, so that
			// request covers every port of its switch.
			req.setSlotPorts(spList);
			
			// No slot/port given: request all ports
			if(spList == null || spList.isEmpty())
				req.setallPorts(true);
			endrequest[i] = req;
		}
		return endrequest;
	}

}
