/* Stand-in for the OmniVista server client API: SAAConfig. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAConfig {
}
