/* Stand-in for the OmniVista server client API: BOPTrapConfigData. */
package com.alcatel.ov1.traps.shared;

public class BOPTrapConfigData {
}
