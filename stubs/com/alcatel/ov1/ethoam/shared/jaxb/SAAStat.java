/* Stand-in for the OmniVista server client API: SAAStat, one SAA statistics record, as the SAA operation returns it. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAStat implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public SAAStat() {
	}
}
