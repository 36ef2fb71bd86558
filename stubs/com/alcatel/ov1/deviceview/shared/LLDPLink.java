/* Stand-in for the OmniVista server client API: LLDPLink. */
package com.alcatel.ov1.deviceview.shared;

public class LLDPLink {
}
