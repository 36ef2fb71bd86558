/* Stand-in for the OmniVista server client API: PvQosOtVoiceIpObject. */
package com.alcatel.ov1.policyviewqos.client;

public class PvQosOtVoiceIpObject {
}
