/* Stand-in for the OmniVista server client API: BOPTrapConfigData, the trap station configuration of a switch. */
package com.alcatel.ov1.traps.shared;

public class BOPTrapConfigData extends TrapConfigDataExt {

	private static final long serialVersionUID = 1L;

	/** The save options of a trap configuration, by index. */
	public static final String[] TRAP_CONFIG_SOPTIONS = { "None", "Save", "Save and Certify" };

	public BOPTrapConfigData() {
	}
}
