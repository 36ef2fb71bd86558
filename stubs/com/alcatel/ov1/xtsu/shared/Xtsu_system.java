/* Stand-in for the OmniVista server client API: Xtsu_system. */
package com.alcatel.ov1.xtsu.shared;

public class Xtsu_system {
}
