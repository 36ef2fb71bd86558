/* Stand-in for the OmniVista server client API: SAAProfileAssociation, the association of an SAA with a profile, as the SAA operation returns it. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAProfileAssociation implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public SAAProfileAssociation() {
	}
}
