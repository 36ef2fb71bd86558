/* Stand-in for the OmniVista server client API: TrapSubscriberId. */
package com.alcatel.ov1.traps.shared;

public class TrapSubscriberId {
}
