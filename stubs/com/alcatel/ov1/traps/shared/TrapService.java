/* Stand-in for the OmniVista server client API: TrapService. */
package com.alcatel.ov1.traps.shared;

public interface TrapService {
}
