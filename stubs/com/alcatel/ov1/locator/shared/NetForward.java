/* Stand-in for the OmniVista server client API: NetForward. */
package com.alcatel.ov1.locator.shared;

public class NetForward {
}
