/*
 * Serializable description of a discovery request: a type string, an optional IpsTarget list of
 * device addresses, address ranges, option group names and updater names.
 * DiscoveryInfoNg2OvConverter reads all five to build a DiscoveryLiteInfo. The list fields start
 * as empty ArrayLists, but the setters accept any list, null included.
 */
package com.lorrero.ov.ngnms.discovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.lorrero.ov.ngnms.discovery.vo.DiscoveryIpAddressRangeVO;

/** What an NG discovery request asks for: its type, the target devices or the IP ranges to sweep. */
public class DiscoveryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String discoveryType;
	/**
	 * Has no initial value, so it stays null unless set; the converter checks for that.
	 */
	private IpsTarget ipsTarget;
	private List<DiscoveryIpAddressRangeVO> ipRangeList = new ArrayList<DiscoveryIpAddressRangeVO>();
	private List<String> optionGroups = new ArrayList<String>();
	private List<String> updaterNames = new ArrayList<String>();

	@Override
	public String toString() {
		// Option groups and updater names are left out of the text.
		return "DiscoveryInfo[" + discoveryType + ", " + ipsTarget + ", " + ipRangeList + "]";
	}

	/** The devices a discovery works on. */
	public static class IpsTarget implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Starts empty; toString prints it through String.valueOf, so a null list set later prints
		 * as "null".
		 */
		private List<String> ipList = new ArrayList<String>();

		@Override
		public String toString() {
			return String.valueOf(ipList);
		}

		public List<String> getIpList() {
			return ipList;
		}

		public void setIpList(List<String> ipList) {
			this.ipList = ipList;
		}
	}

	public String getDiscoveryType() {
		return discoveryType;
	}

	public void setDiscoveryType(String discoveryType) {
		this.discoveryType = discoveryType;
	}

	public IpsTarget getIpsTarget() {
		return ipsTarget;
	}

	public void setIpsTarget(IpsTarget ipsTarget) {
		this.ipsTarget = ipsTarget;
	}

	public List<DiscoveryIpAddressRangeVO> getIpRangeList() {
		return ipRangeList;
	}

	public void setIpRangeList(List<DiscoveryIpAddressRangeVO> ipRangeList) {
		this.ipRangeList = ipRangeList;
	}

	public List<String> getOptionGroups() {
		return optionGroups;
	}

	public void setOptionGroups(List<String> optionGroups) {
		this.optionGroups = optionGroups;
	}

	public List<String> getUpdaterNames() {
		return updaterNames;
	}

	public void setUpdaterNames(List<String> updaterNames) {
		this.updaterNames = updaterNames;
	}
}
