/*
 * Builds the request objects that HamInfoGetRequester sends; here only a HAM-target GET carrying a
 * newly constructed HamInfoRequestData, created afresh on every call.
 */
package com.lorrero.ov.ngnms.ham.jms.requester;

import com.lorrero.ov.ngnms.domain.model.ham.HamInfoRequestData;
import com.lorrero.ov.ngnms.domain.model.ham.HamRequestAction;
import com.lorrero.ov.ngnms.domain.model.ham.HamRequestBuilder;
import com.lorrero.ov.ngnms.domain.model.ham.HamRequestTargetType;
import com.lorrero.ov.ngnms.domain.model.ham.OvHamRequestObject;

public class HamOVClientRequestBuilder {
	public static OvHamRequestObject buildHamInfoGetRequest() {
		return HamRequestBuilder.buildRequest(HamRequestTargetType.HAM, HamRequestAction.GET, new HamInfoRequestData());
	}
}
