package com.lorrero.ov.ngnms.telnet;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Script parameter names are telnet "special" variables ($NAME, may hold dots); MongoDB keys can hold neither '$'
 * nor '.', so scheduled jobs store them in "normal" form (fullwidth dollar and dot) and turn them back before sending.
 */
public final class TelnetUtils {

	private static final char DOLLAR = '$';
	private static final char DOT = '.';
	private static final char NORMAL_DOLLAR = '\uFF04';
	private static final char NORMAL_DOT = '\uFF0E';

	private TelnetUtils() {
	}

	public static HashMap<String, String> convertSpecialVariableToNormal(Map<String, String> params) {
		HashMap<String, String> result = new HashMap<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			result.put(e.getKey().replace(DOLLAR, NORMAL_DOLLAR).replace(DOT, NORMAL_DOT), e.getValue());
		}
		return result;
	}

	public static Hashtable<String, String> convertNormalVariableToSpecial(Map<String, String> params) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getKey() != null && e.getValue() != null) {
				result.put(e.getKey().replace(NORMAL_DOLLAR, DOLLAR).replace(NORMAL_DOT, DOT), e.getValue());
			}
		}
		return result;
	}
}
