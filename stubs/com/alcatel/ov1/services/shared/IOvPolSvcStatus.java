/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcStatus. */
package com.alcatel.ov1.services.shared;

/** The outcome of a policy service operation. */
public interface IOvPolSvcStatus {

	boolean success();
}
