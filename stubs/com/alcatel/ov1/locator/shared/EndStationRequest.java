/* Stand-in for the OmniVista server client API: EndStationRequest, the switch ports whose end stations a locator search looks for. */
package com.alcatel.ov1.locator.shared;

import java.util.List;

public class EndStationRequest implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String swIpAddress;
	private List<SlotPort> slotPorts;
	private boolean allPorts;

	public EndStationRequest() {
	}

	public String getSwIpAddress() {
		return swIpAddress;
	}

	public void setSwIpAddress(String swIpAddress) {
		this.swIpAddress = swIpAddress;
	}

	public List<SlotPort> getSlotPorts() {
		return slotPorts;
	}

	public void setSlotPorts(List<SlotPort> slotPorts) {
		this.slotPorts = slotPorts;
	}

	public boolean isAllPorts() {
		return allPorts;
	}

	public void setallPorts(boolean allPorts) {
		this.allPorts = allPorts;
	}
}
