/* Stand-in for the OmniVista server client API: SAAStats. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAStats {
}
