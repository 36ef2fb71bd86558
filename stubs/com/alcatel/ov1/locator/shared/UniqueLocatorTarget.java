/* Stand-in for the OmniVista server client API: UniqueLocatorTarget. */
package com.alcatel.ov1.locator.shared;

public class UniqueLocatorTarget {
}
