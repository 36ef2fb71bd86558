/* Stand-in for the OmniVista server client API: EthernetOAMConstants, keys of the Ethernet OAM (SAA) results. */
package com.alcatel.ov1.ethoam.shared;

public final class EthernetOAMConstants {

	/** Key of the number of SAA statistics records in a GET_SAA_STATS_INFO result. */
	public static final String NO_OF_RECORDS = "NoOfRecords";

	private EthernetOAMConstants() {
	}
}
