/* Stand-in for the OmniVista server client API: TrapConfigDataExt. */
package com.alcatel.ov1.traps.shared;

public class TrapConfigDataExt {
}
