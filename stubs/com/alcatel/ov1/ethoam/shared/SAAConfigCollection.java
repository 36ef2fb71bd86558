/* Stand-in for the OmniVista server client API: SAAConfigCollection. */
package com.alcatel.ov1.ethoam.shared;

public class SAAConfigCollection {
}
