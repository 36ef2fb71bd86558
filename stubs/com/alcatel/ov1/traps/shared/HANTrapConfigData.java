/* Stand-in for the OmniVista server client API: HANTrapConfigData. */
package com.alcatel.ov1.traps.shared;

public class HANTrapConfigData {
}
