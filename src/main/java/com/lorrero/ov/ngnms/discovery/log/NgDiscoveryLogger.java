/*
 * Writes access point registration, update and deletion events to the logger named NgDiscovery.
 * Additions, re-register attempts and deletions go at info level, each rejection at warn level,
 * with the AP MAC and any conflicting address as placeholders.
 */
package com.lorrero.ov.ngnms.discovery.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The discovery log of access point registrations. */
public final class NgDiscoveryLogger {

	/**
	 * Named by a string rather than a class, so logging configuration can route these events by
	 * that one name.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger("NgDiscovery");

	private NgDiscoveryLogger() {
	}

	public static void logApReregisterAttempt(String apMac) {
		LOGGER.info("AP {} attempts to register again", apMac);
	}

	/**
	 * ipAddress is the address of the existing device that already uses the MAC.
	 */
	public static void logApRegistrationRejectedDueToMacConflict(String apMac, String ipAddress) {
		LOGGER.warn("AP {} registration rejected: MAC address already used by device {}", apMac, ipAddress);
	}

	public static void logApRegistrationRejectedDueToLicenseExhaust(String apMac) {
		LOGGER.warn("AP {} registration rejected: no license left", apMac);
	}

	public static void logApRegistrationRejectedDueToIpConflict(String apMac, String ipAddress) {
		LOGGER.warn("AP {} registration rejected: IP address {} already used", apMac, ipAddress);
	}

	public static void logApAddedSucceed(String apMac) {
		LOGGER.info("AP {} added", apMac);
	}

	public static void logApUpdateRejectedDueToIpConflict(String apMac, String ipAddress) {
		LOGGER.warn("AP {} update rejected: IP address {} already used", apMac, ipAddress);
	}

	public static void logApDeleted(String apMac) {
		LOGGER.info("AP {} deleted", apMac);
	}
}
