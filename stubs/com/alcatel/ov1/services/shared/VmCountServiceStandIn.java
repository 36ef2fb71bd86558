/* Stand-in for the OmniVista server's virtual machine count (in-process, no OV server): the service "shared/GetVmCount". */
package com.alcatel.ov1.services.shared;

/**
 * The OV server's count of the virtual machines its VM manager tracks: "Action" CMD_GET_VM_COUNT is answered
 * in "Result". The in-process server runs no VM manager and is told of no virtual machine, so it counts none.
 */
public final class VmCountServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String GET_VM_COUNT = "shared/GetVmCount";

	private static final VmCountServiceStandIn INSTANCE = new VmCountServiceStandIn();

	private VmCountServiceStandIn() {
	}

	public static VmCountServiceStandIn instance() {
		return INSTANCE;
	}

	@Override
	public void apply(ClientPropertyAdapter cpa) {
		if (Integer.valueOf(IVmCountProperties.CMD_GET_VM_COUNT).equals(cpa.getComponent("Action").getValue())) {
			cpa.getComponent("Result").copyData(new ComponentChangeInfo("Result", Integer.valueOf(0), null));
		}
	}
}
