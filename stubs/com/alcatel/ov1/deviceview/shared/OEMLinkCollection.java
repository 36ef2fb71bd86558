/* Stand-in for the OmniVista server client API: OEMLinkCollection. */
package com.alcatel.ov1.deviceview.shared;

public class OEMLinkCollection {
}
