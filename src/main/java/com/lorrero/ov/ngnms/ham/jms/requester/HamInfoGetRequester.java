/*
 * Fetches HAM information through a request/response helper. HamOVClientRequestBuilder supplies a
 * GET request aimed at the HAM target, the injected HamRequestUtil sends it, and the reply's
 * payload is returned cast to HamInfo. A missing reply or a FAIL status becomes a
 * RuntimeException.
 */
package com.lorrero.ov.ngnms.ham.jms.requester;

import com.lorrero.ov.ngnms.domain.model.ham.HamInfo;
import com.lorrero.ov.ngnms.domain.model.ham.OvHamResponseObject;
import com.lorrero.ov.ngnms.domain.models.ResponseStatus;
import com.lorrero.ov.ngnms.ham.HamRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HamInfoGetRequester {
	private static final Logger LOGGER = LoggerFactory.getLogger(HamInfoGetRequester.class);
	private HamRequestUtil hamRequestUtil;

	public HamInfoGetRequester(HamRequestUtil hamRequestUtil) {
		this.hamRequestUtil = hamRequestUtil;
	}

	public HamInfo request() throws Exception {
		LOGGER.info("Request UPAM setup...");
		OvHamResponseObject ovHamResponseObject = hamRequestUtil.request(HamOVClientRequestBuilder.buildHamInfoGetRequest());

		if (ovHamResponseObject == null) {
			LOGGER.error("Ham is not available");
			throw new RuntimeException("ham.not.available");
		}

		// The status is compared by identity with FAIL; any other status reaches the cast, which
		// throws ClassCastException if the payload is not a HamInfo. Both failure paths throw the
		// same message key, and the FAIL path logs the reply's message code first.
		if (ResponseStatus.FAIL == ResponseStatus.valueOf(ovHamResponseObject.getStatus())) {
			LOGGER.error("FAIL response {}", ovHamResponseObject.getMsgCode());
			throw new RuntimeException("ham.not.available");
		}

		return (HamInfo) ovHamResponseObject.getResponseData();
	}

	public HamRequestUtil getHamRequestUtil() {
		return hamRequestUtil;
	}

	public void setHamRequestUtil(HamRequestUtil hamRequestUtil) {
		this.hamRequestUtil = hamRequestUtil;
	}
}
