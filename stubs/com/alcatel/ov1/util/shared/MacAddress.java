/* Stand-in for the OmniVista server client API (in-process, no OV server): MacAddress. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;

/** A 48-bit MAC address parsed from text with ':', '-' or '.' separators (or none). */
public class MacAddress implements Serializable, Comparable<MacAddress> {

	private static final long serialVersionUID = 1L;

	private final long value;

	public MacAddress(String text) {
		String hex = text.replaceAll("[:\\-. ]", "");
		if (!hex.matches("[0-9a-fA-F]{12}")) {
			throw new IllegalArgumentException("Not a MAC address: " + text);
		}
		value = Long.parseLong(hex, 16);
	}

	/** "00:11:22:33:44:55". */
	public String toLongString() {
		StringBuilder sb = new StringBuilder();
		for (int shift = 40; shift >= 0; shift -= 8) {
			if (sb.length() > 0) {
				sb.append(':');
			}
			sb.append(String.format("%02x", (value >> shift) & 0xff));
		}
		return sb.toString();
	}

	@Override
	public int compareTo(MacAddress o) {
		return Long.compare(value, o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MacAddress && ((MacAddress) o).value == value;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(value).hashCode();
	}

	@Override
	public String toString() {
		return toLongString();
	}
}
