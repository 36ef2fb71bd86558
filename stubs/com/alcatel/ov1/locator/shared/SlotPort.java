/* Stand-in for the OmniVista server client API: SlotPort. */
package com.alcatel.ov1.locator.shared;

public class SlotPort {
}
