package com.lorrero.ov.ngnms.util;

import java.util.regex.Pattern;

/**
 * Input validation.
 */
public final class Validator {

	private static final Pattern IPV4 = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
	private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+$");

	private Validator() {
	}

	/**
	 * @return true if the text is a literal IPv4 or IPv6 address (no host name)
	 */
	public static boolean isValidIPAddress(String address) {
		if (address == null) {
			return false;
		}
		// Surrounding whitespace is ignored. A null, empty or blank text returns false.
		String text = address.trim();
		if (IPV4.matcher(text).matches()) {
			return true;
		}
		// Requiring a colon and only hex digits, colons and dots keeps host names out. getByName
		// then parses a literal and does no name lookup.
		if (text.indexOf(':') < 0 || !IPV6.matcher(text).matches()) {
			return false;
		}
		try {
			return java.net.InetAddress.getByName(text) instanceof java.net.Inet6Address;
		} catch (java.net.UnknownHostException e) {
			return false;
		}
	}
}
