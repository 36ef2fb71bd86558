/* Stand-in for the OmniVista server client API: SAAReqCommand. */
package com.alcatel.ov1.ethoam.shared;

public class SAAReqCommand {
}
