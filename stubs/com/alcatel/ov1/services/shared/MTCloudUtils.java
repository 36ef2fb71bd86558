/* Stand-in for the OmniVista server client API (in-process, no OV server): MTCloudUtils. */
package com.alcatel.ov1.services.shared;

import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-tenant cloud helpers. The tenant's subnets come from the system property ov.cloud.subnets
 * (comma-separated CIDRs, e.g. 10.1.0.0/16); none when it is not set.
 */
public final class MTCloudUtils {

	private MTCloudUtils() {
	}

	/** Without address translation in front of the devices, the real address is the one the item has. */
	public static void identifyRealIp(DiscoveryListItem item) {
		if (item.getMgmtIpAddress() == null) {
			item.setMgmtIpAddress(item.getIpAddress());
		}
	}

	/** Puts the current tenant context into the adapter's "tenantContext" component. */
	public static void setTenantContextComponent(ClientPropertyAdapter cpa) {
		cpa.getComponent("tenantContext").setValue(MultiTenancyCloudContextHolder.getContext());
	}

	public static List<String> getSubnetList() {
		List<String> subnets = new ArrayList<String>();
		String prop = System.getProperty("ov.cloud.subnets");
		if (prop != null) {
			for (String s : prop.split(",")) {
				if (!s.trim().isEmpty()) {
					subnets.add(s.trim());
				}
			}
		}
		return subnets;
	}

	public static boolean checkIPInSubnets(String ip, List<String> subnets) {
		long addr = toLong(ip);
		if (addr < 0) {
			return false;
		}
		for (String subnet : subnets) {
			String[] p = subnet.split("/");
			long net = toLong(p[0]);
			int bits = p.length > 1 ? Integer.parseInt(p[1].trim()) : 32;
			long mask = bits == 0 ? 0 : (0xffffffffL << (32 - bits)) & 0xffffffffL;
			if (net >= 0 && (addr & mask) == (net & mask)) {
				return true;
			}
		}
		return false;
	}

	private static long toLong(String ip) {
		String[] p = ip == null ? new String[0] : ip.trim().split("\\.");
		if (p.length != 4) {
			return -1;
		}
		long v = 0;
		try {
			for (String s : p) {
				int b = Integer.parseInt(s);
				if (b < 0 || b > 255) {
					return -1;
				}
				v = (v << 8) | b;
			}
		} catch (NumberFormatException e) {
			return -1;
		}
		return v;
	}
}
