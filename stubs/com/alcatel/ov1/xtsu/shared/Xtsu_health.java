/* Stand-in for the OmniVista server client API: Xtsu_health. */
package com.alcatel.ov1.xtsu.shared;

public class Xtsu_health {
}
