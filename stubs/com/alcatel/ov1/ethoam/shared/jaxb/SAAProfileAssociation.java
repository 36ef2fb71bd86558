/* Stand-in for the OmniVista server client API: SAAProfileAssociation. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAProfileAssociation {
}
