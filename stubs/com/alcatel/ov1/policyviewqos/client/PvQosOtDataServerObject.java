/* Stand-in for the OmniVista server client API: PvQosOtDataServerObject. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtDataServerObject {
}
