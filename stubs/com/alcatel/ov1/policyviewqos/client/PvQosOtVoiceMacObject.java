/* Stand-in for the OmniVista server client API: PvQosOtVoiceMacObject. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtVoiceMacObject {
}
