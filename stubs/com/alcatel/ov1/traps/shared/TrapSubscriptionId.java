/* Stand-in for the OmniVista server client API: TrapSubscriptionId. */
package com.alcatel.ov1.traps.shared;

public class TrapSubscriptionId {
}
