/*
 * Static logging helpers over an slf4j Logger. The debug and info overloads check whether their
 * level is enabled before logging, while warn and error hand the message straight to the logger.
 */
package com.lorrero.ov.ngnms.logger;

import org.slf4j.Logger;

/**
 * Static logging helpers of the NG platform: each level checks the logger's level first and delegates to slf4j.
 */
public final class NGLogger {

	private NGLogger() {
	}

	public static void debug(Logger logger, String message) {
		if (logger.isDebugEnabled()) {
			logger.debug(message);
		}
	}

	public static void debug(Logger logger, String message, Throwable t) {
		if (logger.isDebugEnabled()) {
			logger.debug(message, t);
		}
	}

	public static void info(Logger logger, String message) {
		if (logger.isInfoEnabled()) {
			logger.info(message);
		}
	}

	public static void info(Logger logger, String message, Throwable t) {
		if (logger.isInfoEnabled()) {
			logger.info(message, t);
		}
	}

	/**
	 * There is no level check here; whether a warn or error line is written is up to the logger.
	 */
	public static void warn(Logger logger, String message) {
		logger.warn(message);
	}

	public static void warn(Logger logger, String message, Throwable t) {
		logger.warn(message, t);
	}

	public static void error(Logger logger, String message) {
		logger.error(message);
	}

	public static void error(Logger logger, String message, Throwable t) {
		logger.error(message, t);
	}

	/**
	 * With one placeholder in the format, slf4j fills it from arg and logs t as the exception with
	 * its stack trace. For example, error(logger, "Cannot read {}", "x", e) logs "Cannot read x"
	 * followed by e's trace.
	 */
	public static void error(Logger logger, String format, Object arg, Throwable t) {
		logger.error(format, arg, t);
	}
}
