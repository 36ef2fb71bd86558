/*
 * Tells whether an address range overlaps any configured discovery range. toNumber turns each
 * address into a number so the bounds can be compared as longs.
 */
package com.lorrero.ov.ngnms.discovery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;

/** Checks on discovery configuration. */
public final class DiscoveryConfigHelper {

	private DiscoveryConfigHelper() {
	}

	/** Whether the range startIP..endIP shares an address with one of the given ranges. */
	public static boolean isIpRangeOverlap(String startIP, String endIP, List<DiscoveryIpAddressRangeVO> ranges) {
		// Any missing argument counts as no overlap.
		if (ranges == null || startIP == null || endIP == null) {
			return false;
		}
		long start = toNumber(startIP);
		long end = toNumber(endIP);
		for (DiscoveryIpAddressRangeVO range : ranges) {
			if (range.getStartIP() == null || range.getEndIP() == null) {
				continue;
			}
			if (start <= toNumber(range.getEndIP()) && toNumber(range.getStartIP()) <= end) {
				return true;
			}
		}
		return false;
	}

	private static long toNumber(String ip) {
		try {
			long value = 0;
			for (byte b : InetAddress.getByName(ip.trim()).getAddress()) {
				value = (value << 8) | (b & 0xff);
			}
			return value;
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Invalid IP address " + ip, e);
		}
	}
}
