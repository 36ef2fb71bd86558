/* Stand-in for the OmniVista server client API: IpMac. */
package com.alcatel.ov1.locator.shared;

public class IpMac {
}
