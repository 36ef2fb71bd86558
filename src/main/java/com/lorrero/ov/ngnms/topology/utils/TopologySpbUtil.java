package com.lorrero.ov.ngnms.topology.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.lorrero.ov.ngnms.domain.model.topology.LinkOrigin;
import com.lorrero.ov.ngnms.domain.model.topology.LinkStatus;
import com.lorrero.ov.ngnms.domain.model.topology.TopologyLink;

/**
 * Keeps the SPB links last seen for each device: when a device is polled again, the SPB links it no longer
 * reports are marked down.
 */
public class TopologySpbUtil {

	private final Map<String, Set<TopologyLink>> spbLinksByDevice = new ConcurrentHashMap<String, Set<TopologyLink>>();

	public void removeCachedSpbLinks(String deviceIp) {
		if (deviceIp != null) {
			spbLinksByDevice.remove(deviceIp);
		}
	}

	public void removeCachedSpbLinks(Collection<String> deviceIps) {
		if (deviceIps != null) {
			for (String ip : deviceIps) {
				removeCachedSpbLinks(ip);
			}
		}
	}

	/**
	 * Sets the status of the device's links: SPB links found now are up, SPB links seen before but not found
	 * now are down (and are added to the given set); remembers the SPB links found now.
	 */
	public void updateSpbLinkStatuses(String deviceIp, Set<TopologyLink> links) {
		Set<TopologyLink> current = new HashSet<TopologyLink>();
		for (TopologyLink link : links) {
			if (LinkOrigin.ORIGIN_SPB.equals(link.getOrigin())) {
				link.setStatus(LinkStatus.LINK_UP);
				current.add(link);
			}
		}
		Set<TopologyLink> previous = spbLinksByDevice.get(deviceIp);
		if (previous != null) {
			for (TopologyLink old : previous) {
				if (!containsSameEnds(current, old)) {
					old.setStatus(LinkStatus.LINK_DOWN);
					links.add(old);
				}
			}
		}
		spbLinksByDevice.put(deviceIp, current);
	}

	private static boolean containsSameEnds(Set<TopologyLink> links, TopologyLink link) {
		for (TopologyLink l : links) {
			if (same(l.getLocalIp(), link.getLocalIp()) && l.getLocalIfIndex() == link.getLocalIfIndex()
					&& same(l.getRemIp(), link.getRemIp()) && l.getRemIfIndex() == link.getRemIfIndex()) {
				return true;
			}
		}
		return false;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
