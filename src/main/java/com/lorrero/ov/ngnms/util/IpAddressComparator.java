/*
 * Turns each string into raw address bytes, 4 for IPv4 and 16 for IPv6, and compares those bytes.
 * Strings that fail the conversion sort after every address.
 */
package com.lorrero.ov.ngnms.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Comparator;

/**
 * Orders IP address strings numerically (IPv4 before IPv6); strings that are not IP addresses come last, in
 * string order.
 */
public class IpAddressComparator implements Comparator<String>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(String left, String right) {
		byte[] a = toBytes(left);
		byte[] b = toBytes(right);
		if (a == null || b == null) {
			if (a != null) {
				return -1;
			}
			if (b != null) {
				return 1;
			}
			// String.valueOf turns null into "null", so two nulls compare equal.
			return String.valueOf(left).compareTo(String.valueOf(right));
		}
		if (a.length != b.length) {
			// Lengths differ only for IPv4 against IPv6: 4 - 16 gives -12, so IPv4 comes first.
			return a.length - b.length;
		}
		return new BigInteger(1, a).compareTo(new BigInteger(1, b));
	}

	private static byte[] toBytes(String address) {
		// Null, and any string Validator rejects, returns null, which compare places last.
		if (address == null || !Validator.isValidIPAddress(address)) {
			return null;
		}
		try {
			return InetAddress.getByName(address).getAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
