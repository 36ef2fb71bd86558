package com.lorrero.ov.ngnms.messaging.util;

import java.util.Map;
import java.util.UUID;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;

/**
 * Messages of a multi-part answer. The start flag message has a new id (property messageId); the parts and the
 * end flag message carry the same id, so the requester can collect them.
 */
public final class NGMultiPartMessageUtil {

	/** Property holding the id of a multi-part answer. */
	public static final String MESSAGE_ID = "messageId";
	/** Property marking the start flag message. */
	public static final String START_FLAG = "start-flag-message";
	/** Property marking the end flag message. */
	public static final String END_FLAG = "end-flag-message";
	/** Property marking a part. */
	public static final String A_PART = "multi-part";

	private NGMultiPartMessageUtil() {
	}

	public static NGMessage buildStartMultiPartFlagMessage() {
		NGMessage message = new NGMessage();
		message.setProperty(START_FLAG, true);
		message.setProperty(MESSAGE_ID, UUID.randomUUID().toString());
		return message;
	}

	public static NGMessage buildEndMultiPartFlagMessage(NGMessage startFlagMessage) {
		NGMessage message = new NGMessage();
		message.setProperty(END_FLAG, true);
		message.setProperty(MESSAGE_ID, startFlagMessage.getProperty(MESSAGE_ID));
		return message;
	}

	/**
	 * A part whose body is the given object (see NGMessage.setBodyUsingJsonAnnotation), with the given extra
	 * properties (may be null).
	 */
	public static NGMessage buildAPartOfMessageUsingJsonAnnotation(Object body, Map<String, Object> properties,
			NGMessage startFlagMessage) throws NGMessagingException {
		NGMessage message = new NGMessage();
		if (properties != null) {
			message.getProperties().putAll(properties);
		}
		message.setProperty(A_PART, true);
		message.setProperty(MESSAGE_ID, startFlagMessage.getProperty(MESSAGE_ID));
		message.setBodyUsingJsonAnnotation(body);
		return message;
	}

	public static boolean isStartMultiPartFlagMessage(NGMessage message) {
		return isSet(message, START_FLAG);
	}

	public static boolean isEndMultiPartFlagMessage(NGMessage message) {
		return isSet(message, END_FLAG);
	}

	public static boolean isAPartOfMessage(NGMessage message) {
		return isSet(message, A_PART);
	}

	private static boolean isSet(NGMessage message, String flag) {
		return message != null && Boolean.parseBoolean(String.valueOf(message.getProperty(flag)));
	}
}
