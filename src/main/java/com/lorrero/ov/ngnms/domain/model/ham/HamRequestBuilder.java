/*
 * Static helper that bundles a target, an action and request data into an OvHamRequestObject. The
 * private constructor blocks instantiation.
 */
package com.lorrero.ov.ngnms.domain.model.ham;

/**
 * Builds the requests sent to HAM.
 */
public final class HamRequestBuilder {

	private HamRequestBuilder() {
	}

	public static OvHamRequestObject buildRequest(HamRequestTargetType targetType, HamRequestAction action,
			Object requestData) {
		return new OvHamRequestObject(targetType, action, requestData);
	}
}
