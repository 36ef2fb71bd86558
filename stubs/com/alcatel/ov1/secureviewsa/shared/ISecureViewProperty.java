/* Stand-in for the OmniVista server client API (in-process, no OV server): ISecureViewProperty. */
package com.alcatel.ov1.secureviewsa.shared;

/** Commands of the "secureviewsa/SecureView" property ("ReqCommand" component). */
public interface ISecureViewProperty {

	int SV_CMD_ADD_AUTH_SERVER = 1;
	int SV_CMD_SET_ALL_AUTH_SERVERS = 2;
	int SV_CMD_GET_SW_AUTH_SERVER = 3;
}
