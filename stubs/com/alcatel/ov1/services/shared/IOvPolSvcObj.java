/* Stand-in for the OmniVista server client API (in-process, no OV server): IOvPolSvcObj. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** An object the policy service stores (rules, roles, lists ...). */
public interface IOvPolSvcObj extends Serializable {
}
