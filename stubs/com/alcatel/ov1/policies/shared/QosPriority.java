/* Stand-in for the OmniVista server client API: QosPriority, the named QoS priority levels. */
package com.alcatel.ov1.policies.shared;

public class QosPriority {

	private static final String[] NAMES = { "Best Effort", "Bronze", "Silver", "Gold", "Platinum", "Premium", "Network Control", "Control" };

	private QosPriority() {
	}

	/** The priority (0-7) named by the given level, or the number itself when given as digits. */
	public static int getIntFromString(String priority) {
		if (priority == null) {
			return 0;
		}
		String p = priority.trim();
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(p)) {
				return i;
			}
		}
		return Integer.parseInt(p);
	}
}
