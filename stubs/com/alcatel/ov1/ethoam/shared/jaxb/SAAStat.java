/* Stand-in for the OmniVista server client API: SAAStat. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAStat {
}
