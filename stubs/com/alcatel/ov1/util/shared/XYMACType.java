/* Stand-in for the OmniVista server client API (in-process, no OV server): XYMACType. */
package com.alcatel.ov1.util.shared;

/** MAC address text formats. */
public final class XYMACType {

	private XYMACType() {
	}

	/** "00:11:22:33:44:55" (any separators) to the old OV format "001122:334455". */
	public static String convertToOldMACFormat(String mac) {
		if (mac == null) {
			return null;
		}
		String hex = mac.replaceAll("[:\\-. ]", "").toLowerCase();
		if (hex.length() != 12) {
			return mac;
		}
		return hex.substring(0, 6) + ":" + hex.substring(6);
	}
}
