package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryIpAddressInfo;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.util.shared.MacAddress;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.logger.NGLogger;

import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocatorOperationsHelper {
	static final String CLASS_NAME = "LocatorOperationsHelper";
	static final String IP_ADDR_SEARCH_TYPE = "IP Address";
	static final String MAC_ADDR_SEARCH_TYPE = "MAC Address";
	static final String USER_SEARCH_TYPE = "Auth. User";

	private static Logger logger = LoggerFactory
			.getLogger("LocatorOperationsHelper");

	public static boolean isIPAddress(String ipAddress) {

		boolean ans = true;
		StringTokenizer tok = new StringTokenizer(ipAddress, ".");
		int count = tok.countTokens();

		if (count != 4 && count != 6)
		{
			return false;
		}

		for (int i = 0; i < count; i++) {
			String str = tok.nextToken();
			try {
				int num = Integer.parseInt(str);
				if (num < 0 || num >= 256) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
		if (tok.hasMoreTokens()) {
			return false;
		}
		return ans;
	}

	/**
	 * Checks whether the given string is a valid IPv6 address.
	 * 
	 * @param ipAddress
	 * @return true if the address is a valid IPv6 address
	 */
	public static boolean isIPv6Address(String ipAddress) {
		// Each non-empty group must be one to four hex digits.
		Pattern pattern = Pattern.compile("[0-9a-fA-F]+");
		Matcher matcher;

		// The limit of -1 keeps empty trailing tokens. For example, "::1" splits into "", "", "1"
		// (count 3), so every empty slot is seen.
		String[] tokens = ipAddress.split(":", -1);
		int count = tokens.length;
		int nullSlotCount = 0; // a '::' must be unique in the given address,
								// can't be repeated

		if (count < 3 || count > 8) {
			// Either the token is too short or too long to be a valid IPv6
			// address
			return false;
		}

		for (int i = 0; i < count; i++) {
			String pieceOfAddress = tokens[i];

			if ((count < 8) // if it is less than 8 slots, then there must be at
							// least one empty token somewhere
					&& pieceOfAddress.equals("")) // check to see if the token
													// is empty
			{
				// Empty tokens mark a '::'. A second empty token is accepted only at index 1
				// (leading "::") or at the last index (trailing "::"). For example, "1::2::3"
				// fails at index 3.
				nullSlotCount++;
				if ((nullSlotCount >= 2) // cannot have 2 nulls, 2 nulls
											// indicates a '::'
						&& ((i != 1) && (i != count - 1))) {
					return false;
				}
			} else {
				// See if the string length is not too long
				if (pieceOfAddress.length() > 4) {
					// Too many characters for one IPv6 group.
					return false;
				}
				matcher = pattern.matcher(pieceOfAddress);
				if (!matcher.matches()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @param ipAddress
	 * 
	 *            Take the IPv6 address and convert to an IPv4 address This
	 *            conversion only works for a select set of IPv6 addresses. Any
	 *            pure IPv6 addresses won't have a conversion
	 */
	public static String convertIPv6ToIPv4(String ipAddress) {
		// Returns null for input that is not IPv6, and for an address that does not carry an IPv4
		// address in its last two groups.
		if (!isIPv6Address(ipAddress)) {
			return null;
		}

		String result = "";
		String[] tokens = ipAddress.split(":", -1);
		int count = tokens.length;
		// Given an IPv6 address, an IPv4 address will be in the form of:
		// 0:0:0:0:0:ffff:IP_hh:IP_ll
		// The leading groups must be empty or 0, the third last group must be
		// ffff, otherwise this method returns null.

		for (int i = 0; i < count; i++) {
			String token = tokens[i];

			// Every group before the ffff group must be empty or exactly "0".
			if (((i < (count - 3)) && !token.equals("")) // check to see if the
															// token is empty
					&& !token.equals("0")) // check to see if token is zero
			{
				// This is NOT a normal ipv4 address embedded into ipv6
				return null;
			}
			if ((i == (count - 3)) // token with ffff (ffff requirement comes
									// from the type of address requirement that
									// implies IPv4 embedded in IPv6 )
					&& !token.toLowerCase().equals("ffff")) {
				return null;
			}
			if (i >= (count - 2)) // get the IP of this IPv6 compliant address
			{
				// the last two tokens represent the resulting IP address
				// Convert hex -> binary
				int integerSlot = Integer.parseInt(token, 16);
				// convert back to binary, pad by leading zeros
				String binarySlot = StringUtils
						.leftPad(Integer.toBinaryString(integerSlot), 16, "0");
				// convert to IPv4 slot
				// IPV4 slots are always decimal 1 byte in size
				int firstSlotV4 = Integer.parseInt(binarySlot.substring(0, 8),
						2);
				int secondSlotV4 = Integer.parseInt(binarySlot.substring(8), 2);
				result += firstSlotV4 + "." + secondSlotV4 + ".";
			}
		}
		// cut the last char
		return result.substring(0, (result.length() - 1));
	}

	/**
	 * Accepts only two colon-separated groups of six hex digits, e.g. "00e00c:8001e6"; the
	 * colon-per-byte form returns false. "000000:000000" is rejected outright.
	 */
	public static boolean isMACAddress(String macAddress) {
		if (macAddress.equals("000000:000000")) {
			return false;
		}
		boolean ans = true;
		StringTokenizer tok = new StringTokenizer(macAddress, ":");
		for (int i = 0; i < 2; i++) {
			if (!tok.hasMoreTokens()) {
				return false;
			}
			String str = tok.nextToken();
			if (str.length() != 6) {
				return false;
			}
			try {
				for (int j = 0; j < 3; j++) {
					// Each two-character pair is parsed as hex only to reject non-hex characters;
					// the parsed values are discarded.
					Integer.parseInt(str.substring(j * 2, (j * 2) + 2), 16);
				}
			} catch (Exception e) {
				return false;
			}
		}
		if (tok.hasMoreTokens()) {
			return false;
		}
		return ans;
	}

	/**
	 * Checks whether the given IP or MAC address belongs to a discovered
	 * switch device.
	 * 
	 * @param type
	 * @param strInput
	 * @return a description of the found device, or null if none was found
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static String isADevice(String type, String strInput)
			throws Exception {
		// Returns null when no cached discovery item matches. Every match leaves the loops through
		// break, so on a match target still points at the matching device, whose main IP the
		// messages below use.
		final String Method_Name = CLASS_NAME + "::isADevice():";
		String rtnMsg = null;
		String ipAddress = null;
		String macAddress = null;
		DiscoveryListItem target = null;
		boolean found = false;

		// Any type other than the IP or user search type is treated as a MAC search.
		if (type.equals(IP_ADDR_SEARCH_TYPE) || type.equals(USER_SEARCH_TYPE)) {
			ipAddress = strInput;
		} else {
			macAddress = strInput;
		}

		DiscoveryIterator iterator = ServiceFactory.instance()
				.getDiscoveryOperations().getCachedDiscoveryItems(null);

		while (iterator != null && iterator.hasMoreElements()) {
			target = (DiscoveryListItem) iterator.nextElement();
			if (target == null) {
				continue;
			}

			// Check the base ip first
			if (!DeviceInfoManager.isIpAddressInfoSupported(target)) {
				// For devices without IP address info support, only the main IP and the base MAC
				// are compared.
				if (type.equals(IP_ADDR_SEARCH_TYPE)
						|| type.equals(USER_SEARCH_TYPE)) {

					String ipAddr = target.getIpAddress();
					if (strInput.equals(ipAddr)) {
						if (target.getBaseMacAddress() != null) {
							macAddress = target.getBaseMacAddress()
									.toLongString();
						} else {
							macAddress = null;
						}
						found = true;
						break;
					}
				} else {
					// Match on the device's base MAC address
					try {
						if (target.getBaseMacAddress() != null
								&& (target.getBaseMacAddress()
										.compareTo(new MacAddress(strInput)) == 0)) {
							found = true;
							ipAddress = target.getIpAddress();
							break;
						}
					} catch (Exception e) {
						logger.error(String.format(
								"isADevice(), type=%s, strInput=%s", type,
								strInput), e);
					}
				}
			}

			// Match on the device's main IP address
			if (type.equals(IP_ADDR_SEARCH_TYPE)
					|| type.equals(USER_SEARCH_TYPE)) {
				// For an IP search, ipAddress equals strInput, so this compares the input with the
				// device's main IP.
				if (target.getIpAddress().equals(ipAddress)) {
					ipAddress = target.getIpAddress();
					if (target.getBaseMacAddress() != null) {
						macAddress = target.getBaseMacAddress().toLongString();
					} else {
						macAddress = null;
					}

					found = true;
					break;
				}
			}

			// Iterate over ip address to match input
			Set<DiscoveryIpAddressInfo> ipAddressesInfo = target
					.getIpAddressesInfo(DiscGetIpAddrType.ON_SAME_MGMT_VRF);

			if (ipAddressesInfo == null)
				continue;

			// These are the addresses on the same management VRF. A hit on one of them sets found,
			// and the outer loop stops after this device.
			Iterator iter = ipAddressesInfo.iterator();
			DiscoveryIpAddressInfo entry;

			while (iter != null && iter.hasNext()) {
				entry = (DiscoveryIpAddressInfo) iter.next();
				if (entry == null) {
					continue;
				}

				// to update the ipaddress/macaddress here
				if (type.equals(IP_ADDR_SEARCH_TYPE)
						|| type.equals(USER_SEARCH_TYPE)) {
					String ipS = entry.getIpAddr();
					if (ipS != null && ipS.equals(ipAddress)) {
						macAddress = entry.getMacAddress();
						found = true;
						break;
					}
				} else {
					// to update the ipaddress/macaddress here
					String macS = entry.getMacAddress();
					if (macS != null && macS.equals(macAddress)) {
						ipAddress = entry.getIpAddr();
						found = true;
						break;
					}
				}
			}
			if (found) {
				break;
			}
		}

		if (found) {
			if (type.equals(IP_ADDR_SEARCH_TYPE)
					|| type.equals(USER_SEARCH_TYPE)) {
				// A match on the main IP gives the short message; a match on another interface
				// also names the device's topology IP.
				if (ipAddress.equals(target.getIpAddress())) {
					rtnMsg = "IP Address " + ipAddress
							+ " was found to be that of a Switch Device.";
				} else {
					rtnMsg = "IP Address "
							+ ipAddress
							+ " was found to be that of a Switch Device."
							+ "\nThe Switch Device is listed in the Topology database as IP address\n"
							+ target.getIpAddress() + ".";
				}
				if (macAddress != null)
					rtnMsg += "\nThe corresponding MAC address is "
							+ convertMacAddress(macAddress) + ".";
			} else {
				if (ipAddress.equals(target.getIpAddress())) {
					rtnMsg = "MAC Address "
							+ convertMacAddress(macAddress)
							+ " was found to be that of a Switch Device.\n"
							+ "The switch device is listed in the Topology database as IP address\n"
							+ target.getIpAddress()
							+ ", which is the corresponding IP address for this MAC.";
				} else {
					rtnMsg = "MAC Address "
							+ convertMacAddress(macAddress)
							+ " was found to be that of a Switch Device.\n"
							+ "The switch device is listed in the Topology database as IP address\n"
							+ target.getIpAddress()
							+ ". "
							+ "The IP address that corresponds to MAC address\n"
							+ convertMacAddress(macAddress)
							+ " is "
							+ ipAddress + ".";
				}
			}
			NGLogger.debug(logger, Method_Name + rtnMsg);
		}
		return rtnMsg;
	}

	/**
	 * Convert the mac address to the correct format if its not in that format.
	 * 
	 * In other words: Convert 00e00c:8001e6 to 00:e0:0c:80:01:e6 Convert
	 * 00:e0:0c:80:01:e6 to 00:e0:0c:80:01:e6
	 * 
	 * @param macAddress
	 * @return
	 */
	private static String convertMacAddress(String macAddress) {

		// Only the compact "xxxxxx:xxxxxx" form is rewritten. Any other string, including one
		// already in colon-per-byte form, is returned unchanged.
		if (isMACAddress(macAddress)) {

			StringTokenizer stringToken = new StringTokenizer(macAddress.trim(),
					":");

			StringBuilder newMACAddress = new StringBuilder();

			// get the numbers of token from the given string
			int numOfToken = stringToken.countTokens();

			// merge all the token back to one
			for (int i = 0; i < numOfToken; i++) {
				newMACAddress.append(stringToken.nextElement());
			}

			// add ':' to the compact format mac address without ':'
			int numOfLocalToInsert = (newMACAddress.length() / 2) - 1;
			int localToInsert = 0;
			for (int i = 0; i < numOfLocalToInsert; i++) {
				localToInsert += 2;
				newMACAddress.insert(localToInsert, ":");
				localToInsert++;
			}

			return newMACAddress.toString();
		}

		return macAddress;
	}
}
