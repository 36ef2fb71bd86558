/* Stand-in for the OmniVista server client API: PvNaOneTouchObject. */
package com.alcatel.ov1.policyviewqos.client;

public class PvNaOneTouchObject {
}
