/* Stand-in for the OmniVista server client API: SAAProfile. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAProfile {
}
