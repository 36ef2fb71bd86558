/* Stand-in for the OmniVista server client API: PNNILinkCollection. */
package com.alcatel.ov1.deviceview.shared;

public class PNNILinkCollection {
}
