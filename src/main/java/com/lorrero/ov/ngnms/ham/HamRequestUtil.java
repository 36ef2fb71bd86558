package com.lorrero.ov.ngnms.ham;

import com.lorrero.ov.ngnms.domain.model.ham.OvHamRequestObject;
import com.lorrero.ov.ngnms.domain.model.ham.OvHamResponseObject;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;

/** Sends requests to the HAM service over JMS and waits for its answer. */
public class HamRequestUtil {

	private JmsSendSyncReceive requester;

	/**
	 * Leaves requester null. setRequester must run before request, or request throws
	 * NullPointerException.
	 */
	public HamRequestUtil() {
	}

	public HamRequestUtil(JmsSendSyncReceive requester) {
		this.requester = requester;
	}

	/** The HAM service's answer, or null when it did not answer. */
	public OvHamResponseObject request(OvHamRequestObject request) throws NGMessagingException {
		// Waits for the HAM service's reply. A null answer is returned as null, not raised as an
		// error.
		NGMessage answer = requester.request(new NGMessage(request));
		return answer == null ? null : answer.getBodyUsingJsonAnnotation(OvHamResponseObject.class);
	}

	public JmsSendSyncReceive getRequester() {
		return requester;
	}

	public void setRequester(JmsSendSyncReceive requester) {
		this.requester = requester;
	}
}
