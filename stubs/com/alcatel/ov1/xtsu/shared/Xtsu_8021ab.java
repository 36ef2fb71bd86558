/* Stand-in for the OmniVista server client API: Xtsu_8021ab. */
package com.alcatel.ov1.xtsu.shared;

public class Xtsu_8021ab {
}
