/* Stand-in for the OmniVista server client API: IpSpecificTrapFilter. */
package com.alcatel.ov1.traps.shared;

public class IpSpecificTrapFilter {
}
