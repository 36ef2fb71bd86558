package com.lorrero.ov.ngnms.ag2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.slf4j.Logger;

import com.lorrero.ov.ngnms.ag2.domain.model.AGGlobalConfiguration;

/** Resolves the UPAM redirect server host name to the IP address the switches and APs are given. */
public final class AGUtils {

	public static final String REDIRECT_SERVER_HOST = "redirectServerHost";
	public static final String REDIRECT_SERVER_IP = "redirectServerIP";

	private AGUtils() {
	}

	/** Sets the configuration's redirect server IP from its host; false if the host does not resolve. */
	public static boolean resolveHostForAGGlobalConfiguration(AGGlobalConfiguration config, Logger logger) {
		String ip = resolve(config.getRedirectServerHost(), logger);
		if (ip == null) {
			return false;
		}
		config.setRedirectServerIP(ip);
		return true;
	}

	/** Sets the redirect server IP attribute from the host attribute, when the attributes hold a host. */
	public static boolean resolveHostForUpdateAttrs(Map<String, Object> attrs, Logger logger) {
		if (attrs == null || attrs.get(REDIRECT_SERVER_HOST) == null) {
			return false;
		}
		String ip = resolve(String.valueOf(attrs.get(REDIRECT_SERVER_HOST)), logger);
		if (ip == null) {
			return false;
		}
		attrs.put(REDIRECT_SERVER_IP, ip);
		return true;
	}

	private static String resolve(String host, Logger logger) {
		if (host == null || host.trim().isEmpty()) {
			return null;
		}
		try {
			return InetAddress.getByName(host.trim()).getHostAddress();
		} catch (UnknownHostException e) {
			logger.warn("Cannot resolve redirect server host {}", host);
			return null;
		}
	}
}
