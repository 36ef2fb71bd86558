/* Stand-in for the OmniVista server client API: TrapTemplate. */
package com.alcatel.ov1.traps.shared;

public class TrapTemplate {
}
