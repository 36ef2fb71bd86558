/* Stand-in for the OmniVista server client API: LocatorMessageEvent. */
package com.alcatel.ov1.locator.shared;

public class LocatorMessageEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
