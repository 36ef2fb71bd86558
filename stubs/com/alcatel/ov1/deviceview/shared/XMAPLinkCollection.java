/* Stand-in for the OmniVista server client API: XMAPLinkCollection. */
package com.alcatel.ov1.deviceview.shared;

public class XMAPLinkCollection {
}
