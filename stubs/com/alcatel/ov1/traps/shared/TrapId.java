/* Stand-in for the OmniVista server client API: TrapId, the identity of one received trap. */
package com.alcatel.ov1.traps.shared;

import java.io.Serializable;

public interface TrapId extends Serializable {
}
