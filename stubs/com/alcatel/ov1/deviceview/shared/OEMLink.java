/* Stand-in for the OmniVista server client API: OEMLink. */
package com.alcatel.ov1.deviceview.shared;

public class OEMLink {
}
