/* Stand-in for the OmniVista server client API: UniqueTrapTarget. */
package com.alcatel.ov1.traps.client;

public class UniqueTrapTarget {
}
