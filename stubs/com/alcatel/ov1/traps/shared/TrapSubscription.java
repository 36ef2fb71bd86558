/* Stand-in for the OmniVista server client API: TrapSubscription. */
package com.alcatel.ov1.traps.shared;

public class TrapSubscription {
}
