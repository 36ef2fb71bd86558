/* Stand-in for the OmniVista server client API: LLDPLinkCollection. */
package com.alcatel.ov1.deviceview.shared;

public class LLDPLinkCollection {
}
