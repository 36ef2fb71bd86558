/*
 * Builds the job identity map and the deferred message setters used for status messages. Each
 * setter copies the delivery key, job map, code and IP address into message properties only when
 * setMessage runs.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;

import java.util.HashMap;
import java.util.Map;

public class MessageBuilderUtil {
	/**
	 * cmdOption must be non-null because its toString() is stored; the map later becomes the
	 * rmjmskey property through HashMap.toString(), whose entry order is not fixed.
	 */
	public static Map<String, Object> buildSelectionKeyValue(Object cmd, RequestOption cmdOption, String id,
			int offset) {
		Map<String, Object> jobIdKey = new HashMap<String, Object>();
		jobIdKey.put("command", cmd);
		jobIdKey.put("cmdOption", cmdOption.toString());
		jobIdKey.put("id", id);
		jobIdKey.put("offset", offset);
		return jobIdKey;
	}

	public static NGMessageSetter buildNGMessageSetter(final String deliverKey, final Map<String, Object> jobIdKey,
			final int code, final String ipAddress, final String strMsg) {
		NGMessageSetter result = new NGMessageSetter() {
			@Override
			public void setMessage(NGMessage message) throws NGMessagingException {
				message.setProperty("rmjmskey", jobIdKey.toString());
				message.setProperty("code", code);
				message.setProperty("ipaddress", ipAddress);
				message.setProperty("deliverKey", deliverKey);
				message.setJsonBody(strMsg);
			}
		};
		return result;
	}

	/**
	 * MessageReportUtil passes an Object, so this overload, which calls setBody rather than
	 * setJsonBody, is the one it reaches.
	 */
	public static NGMessageSetter buildNGMessageSetter(final String deliverKey, final Map<String, Object> jobIdKey,
			final int code, final String ipAddress, final Object objMsg) {
		NGMessageSetter result = new NGMessageSetter() {
			@Override
			public void setMessage(NGMessage message) throws NGMessagingException {
				message.setProperty("rmjmskey", jobIdKey.toString());
				message.setProperty("code", code);
				message.setProperty("ipaddress", ipAddress);
				message.setProperty("deliverKey", deliverKey);
				message.setBody(objMsg);
			}
		};
		return result;
	}
}
