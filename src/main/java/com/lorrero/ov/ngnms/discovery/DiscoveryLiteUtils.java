package com.lorrero.ov.ngnms.discovery;

import java.lang.reflect.InvocationTargetException;

/** Helpers for discovery lite requests. */
public final class DiscoveryLiteUtils {

	private DiscoveryLiteUtils() {
	}

	/** The message to show the user for a failed request: the innermost cause's message (an i18n key for DiscoveryLiteException). */
	public static String extractMessage4User(InvocationTargetException ite) {
		Throwable cause = ite.getCause() != null ? ite.getCause() : ite;
		while (!(cause instanceof DiscoveryLiteException) && cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause.getMessage();
	}
}
