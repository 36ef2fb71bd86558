/* Stand-in for the OmniVista server client API: SAAMacConfig. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAMacConfig {
}
