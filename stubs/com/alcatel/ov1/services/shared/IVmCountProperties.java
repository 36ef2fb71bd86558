/* Stand-in for the OmniVista server client API (in-process, no OV server): IVmCountProperties. */
package com.alcatel.ov1.services.shared;

/** Commands of the "shared/GetVmCount" property. */
public interface IVmCountProperties {

	/** Asks for the number of virtual machines managed. */
	int CMD_GET_VM_COUNT = 1;
}
