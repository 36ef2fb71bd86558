/*
 * Maps an NG DiscoveryInfo onto the array-based DiscoveryLiteInfo. Each address range becomes an
 * AutoDiscoveryRange, the option group names go into one PollingOptionGroups, and the updater
 * names and target addresses become arrays.
 */
package com.lorrero.ov.ngnms.discovery.converter;

import java.util.List;

import com.alcatel.ov1.services.shared.AutoDiscoveryRange;
import com.alcatel.ov1.services.shared.PollingOptionGroups;
import com.alcatel.ov1.util.shared.Ipv4Address;
import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;

/** Converts an NG DiscoveryInfo into the DiscoveryLiteInfo the OV discovery runs. */
public final class DiscoveryInfoNg2OvConverter {

	private DiscoveryInfoNg2OvConverter() {
	}

	public static DiscoveryLiteInfo convertInfoNg2Ov(DiscoveryInfo info) throws NetAddressException {
		List<DiscoveryIpAddressRangeVO> rangeList = info.getIpRangeList();
		AutoDiscoveryRange[] ranges = null;
		// A null or empty range list leaves ranges null rather than an empty array.
		if (rangeList != null && !rangeList.isEmpty()) {
			ranges = new AutoDiscoveryRange[rangeList.size()];
			for (int i = 0; i < ranges.length; i++) {
				DiscoveryIpAddressRangeVO r = rangeList.get(i);
				// Ipv4Address may throw NetAddressException, which stops the whole conversion and
				// propagates to the caller.
				ranges[i] = new AutoDiscoveryRange(new Ipv4Address(r.getStartIP()), new Ipv4Address(r.getEndIP()),
						r.getSubnetMask(), true);
			}
		}
		// The option groups object is always created, and stays empty when no group names are
		// given.
		PollingOptionGroups optionGroups = new PollingOptionGroups();
		if (info.getOptionGroups() != null) {
			for (String group : info.getOptionGroups()) {
				optionGroups.addGroup(group);
			}
		}
		String[] updaterNames = info.getUpdaterNames() == null ? null
				: info.getUpdaterNames().toArray(new String[info.getUpdaterNames().size()]);
		String[] targets = null;
		if (info.getIpsTarget() != null && info.getIpsTarget().getIpList() != null) {
			List<String> ips = info.getIpsTarget().getIpList();
			targets = ips.toArray(new String[ips.size()]);
		}
		// Switch setups and optional devices are always null here.
		return new DiscoveryLiteInfo(ranges, null, null, optionGroups, updaterNames, info.getDiscoveryType(), targets);
	}
}
