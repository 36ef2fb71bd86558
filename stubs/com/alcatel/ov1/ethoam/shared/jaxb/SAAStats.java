/* Stand-in for the OmniVista server client API: SAAStats, the statistics of an SAA, as the SAA operation returns them. */
package com.alcatel.ov1.ethoam.shared.jaxb;

public class SAAStats implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public SAAStats() {
	}
}
