/* Stand-in for the OmniVista server client API: EndStationRequest. */
package com.alcatel.ov1.locator.shared;

public class EndStationRequest {
}
