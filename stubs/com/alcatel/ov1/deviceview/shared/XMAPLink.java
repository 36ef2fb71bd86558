/* Stand-in for the OmniVista server client API: XMAPLink. */
package com.alcatel.ov1.deviceview.shared;

public class XMAPLink {
}
