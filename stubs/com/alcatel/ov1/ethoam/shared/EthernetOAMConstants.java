/* Stand-in for the OmniVista server client API: EthernetOAMConstants. */
package com.alcatel.ov1.ethoam.shared;

public class EthernetOAMConstants {
}
