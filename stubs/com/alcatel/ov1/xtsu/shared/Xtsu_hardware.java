/* Stand-in for the OmniVista server client API: Xtsu_hardware. */
package com.alcatel.ov1.xtsu.shared;

public class Xtsu_hardware {
}
