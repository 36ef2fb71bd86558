/* Stand-in for the OmniVista server client API (in-process, no OV server): DeviceInfoManager. */
package com.alcatel.ov1.xychassis.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

/**
 * Classifies devices from their SNMP sysObjectID (and the data of their discovery list item).
 * Enterprise subtrees: 1.3.6.1.4.1.800 Xylan (XOS), 1.3.6.1.4.1.6486.800 Alcatel AOS 6 (families
 * under .800.1.1.2.1.N), 1.3.6.1.4.1.6486.801 AOS 7/8 (OS10K "Rushmore", OS6900 "TOR", OS6860,
 * OS6865, OS9900), 1.3.6.1.4.1.6486.800.1.1.2.2 OmniStack OS62xx (Accton/Marvell based),
 * 1.3.6.1.4.1.259 Accton, 1.3.6.1.4.1.14823 Aruba, 1.3.6.1.4.1.6486.802 Alcatel access points (HAN).
 */
public final class DeviceInfoManager {

	public static final int TYPE_XOS = 1;
	public static final int TYPE_AOS = 2;
	public static final int TYPE_ACCTON = 4;
	public static final int TYPE_MARVELL = 8;
	public static final int TYPE_RUSHMORE = 16;
	public static final int TYPE_ARUBA = 32;

	private static final String XYLAN = "1.3.6.1.4.1.800.";
	private static final String AOS6 = "1.3.6.1.4.1.6486.800.1.1.2.1.";
	private static final String OS62XX = "1.3.6.1.4.1.6486.800.1.1.2.2.";
	private static final String AOS78 = "1.3.6.1.4.1.6486.801.1.1.2.1.";
	private static final String HAN = "1.3.6.1.4.1.6486.802.";
	private static final String ACCTON = "1.3.6.1.4.1.259.";
	private static final String ARUBA = "1.3.6.1.4.1.14823.";
	private static final String ARUBA_CONTROLLER = "1.3.6.1.4.1.14823.1.1.";

	/** The traps every device sends (the defaults ovclient configures). */
	private static final String[] COMMON_TRAPS = { "coldStart", "warmStart", "linkUp", "linkDown", "authenticationFailure" };

	private DeviceInfoManager() {
	}

	private static String norm(String oid) {
		if (oid == null) {
			return "";
		}
		String s = oid.trim();
		if (s.startsWith(".")) {
			s = s.substring(1);
		}
		return s.endsWith(".") ? s : s + ".";
	}

	private static int family(String oid, String prefix) {
		String s = norm(oid);
		if (!s.startsWith(prefix)) {
			return -1;
		}
		String rest = s.substring(prefix.length());
		int dot = rest.indexOf('.');
		try {
			return Integer.parseInt(dot < 0 ? rest : rest.substring(0, dot));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static boolean isXylanDevice(String oid) {
		return norm(oid).startsWith(XYLAN);
	}

	public static boolean isOS62XXDevice(String oid) {
		return norm(oid).startsWith(OS62XX);
	}

	public static boolean isAcctonDevice(String oid) {
		return norm(oid).startsWith(ACCTON);
	}

	/** The Accton 24-port model of the 6300 series (model 24 under the Accton 6300 family). */
	public static boolean isAccton6300_24Device(String oid) {
		return norm(oid).startsWith(ACCTON + "6300.24.");
	}

	/** AOS 6 "Birds of Prey" families: OS6850 (7), OS9000 (9), OS6855 (11), OS9000E (12). */
	public static boolean isAlcatelBOPDevice(String oid) {
		int f = family(oid, AOS6);
		return f == 7 || f == 9 || f == 11 || f == 12;
	}

	/** Stackable BOP: OS6850 and OS6855. */
	public static boolean isAlcatelStackableBOPDevice(String oid) {
		int f = family(oid, AOS6);
		return f == 7 || f == 11;
	}

	public static boolean isAlcatelKiteIDevice(String oid) {
		return family(oid, AOS6) == 10;
	}

	public static boolean isAlcatelKiteIIDevice(String oid) {
		return family(oid, AOS6) == 13;
	}

	public static boolean isAlcatelGarudaDevice(String oid) {
		return family(oid, AOS6) == 14;
	}

	public static boolean isAlcatelHawkDevice(String oid) {
		return family(oid, AOS6) == 15;
	}

	public static boolean isAlcatelKingfisherDevice(String oid) {
		return family(oid, AOS6) == 16;
	}

	public static boolean isAlcatelRushmoreDevice(String oid) {
		return family(oid, AOS78) == 1;
	}

	public static boolean isAlcatelTORDevice(String oid) {
		return family(oid, AOS78) == 10;
	}

	public static boolean isAlcatelOS6860Device(String oid) {
		return family(oid, AOS78) == 11;
	}

	public static boolean isAlcatelOS6865Device(String oid) {
		return family(oid, AOS78) == 12;
	}

	public static boolean isAlcatelEtnaDevice(String oid) {
		return family(oid, AOS78) == 13;
	}

	public static boolean isAlcatelOS9XXXDevice(String oid) {
		return family(oid, AOS78) == 14 || family(oid, AOS78) == 15;
	}

	public static boolean isAlcatelOS9XX2Device(String oid) {
		return family(oid, AOS78) == 15;
	}

	/** Any AOS 7/8 device (OS10K, OS6900, OS6860, OS6865, OS99xx). */
	public static boolean isAlcatelRushmoreOrTOR(String oid) {
		return norm(oid).startsWith(AOS78);
	}

	public static boolean isAlcatelBopOrRushmoreOrTOR(String oid) {
		return isAlcatelBOPDevice(oid) || isAlcatelRushmoreOrTOR(oid);
	}

	public static boolean isHanAccessPointDevice(String oid) {
		return norm(oid).startsWith(HAN);
	}

	public static boolean isArubaDevice(String oid) {
		return norm(oid).startsWith(ARUBA) && !isArubaControllerDevice(oid);
	}

	public static boolean isArubaControllerDevice(String oid) {
		return norm(oid).startsWith(ARUBA_CONTROLLER);
	}

	/** Neither Alcatel, Xylan, Accton nor Aruba. */
	public static boolean isThirdPartyDevice(String oid) {
		String s = norm(oid);
		return !(s.startsWith("1.3.6.1.4.1.6486.") || isXylanDevice(oid) || isAcctonDevice(oid) || s.startsWith(ARUBA));
	}

	/** TYPE_* of the device, 0 when unknown. */
	public static int getDeviceType(String oid) {
		if (isXylanDevice(oid)) {
			return TYPE_XOS;
		}
		if (isAlcatelRushmoreOrTOR(oid)) {
			return TYPE_RUSHMORE;
		}
		if (norm(oid).startsWith(AOS6)) {
			return TYPE_AOS;
		}
		if (isAcctonDevice(oid)) {
			return TYPE_ACCTON;
		}
		if (isOS62XXDevice(oid)) {
			return TYPE_MARVELL;
		}
		if (norm(oid).startsWith(ARUBA)) {
			return TYPE_ARUBA;
		}
		return 0;
	}

	public static String[] getOS62xx17TrapArray() {
		return COMMON_TRAPS.clone();
	}

	public static String[] getBOPTrapArray() {
		return join(COMMON_TRAPS, "healthMonModuleTrap", "healthMonPortTrap", "healthMonDeviceTrap", "alaDoSTrap",
				"alaLldpTrustViolation", "alaNetSecPortTrapAnomaly");
	}

	public static String[] getOS10KTrapArray() {
		return join(COMMON_TRAPS, "healthMonModuleTrap", "healthMonPortTrap", "healthMonCmmTrap", "alaDoSTrap",
				"alaLldpTrustViolation", "alaNetSecPortTrapAnomaly");
	}

	public static String[] getHANTrapArray() {
		return COMMON_TRAPS.clone();
	}

	private static String[] join(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	// Decisions on a discovery list item: from its sysObjectID, its software version and its app values.

	private static boolean flag(DiscoveryListItem item, String appKey) {
		return Boolean.TRUE.equals(item.getAppValue(appKey, null));
	}

	public static boolean isTrapConfigSupported(DiscoveryListItem item) {
		String oid = item.getSysObjectId();
		return isAlcatelBopOrRushmoreOrTOR(oid) || isOS62XXDevice(oid) || isHanAccessPointDevice(oid)
				|| norm(oid).startsWith(AOS6);
	}

	public static boolean isEthOamSupported(DiscoveryListItem item) {
		return isAlcatelBopOrRushmoreOrTOR(item.getSysObjectId());
	}

	public static boolean isIssuSupported(DiscoveryListItem item) {
		return isAlcatelRushmoreDevice(item.getSysObjectId());
	}

	public static boolean isIpAddressInfoSupported(DiscoveryListItem item) {
		return isAlcatelBopOrRushmoreOrTOR(item.getSysObjectId());
	}

	/** An OS62xx device whose software (MPM) version is 1.5 or later. */
	public static boolean isOS62xxSoftwareReleaseNewerThan_1_5(DiscoveryListItem item) {
		if (!isOS62XXDevice(item.getSysObjectId()) || item.getMPMVersion() == null) {
			return false;
		}
		String[] p = item.getMPMVersion().trim().split("\\D+");
		try {
			int major = Integer.parseInt(p[0]);
			int minor = p.length > 1 ? Integer.parseInt(p[1]) : 0;
			return major > 1 || (major == 1 && minor >= 5);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isBOPStack(DiscoveryListItem item) {
		return isAlcatelStackableBOPDevice(item.getSysObjectId()) && flag(item, "stack");
	}

	public static boolean isStackSplitProtectionCapable(DiscoveryListItem item) {
		return isAlcatelStackableBOPDevice(item.getSysObjectId());
	}

	/** Stack split state as discovered (app value "stack-split-detected"). */
	public static boolean isSplitDetected(DiscoveryListItem item) {
		return flag(item, "stack-split-detected");
	}

	/** Stack topology as discovered (app value "stacked-in-loop"). */
	public static boolean isStackedInLoop(DiscoveryListItem item) {
		return flag(item, "stacked-in-loop");
	}

	/** "slot/port" of an interface index, AOS numbering (ifIndex = slot * 1000 + port). */
	public static String toSlotPortString(DiscoveryListItem item, int ifIndex) {
		return (ifIndex / 1000) + "/" + (ifIndex % 1000);
	}
}
