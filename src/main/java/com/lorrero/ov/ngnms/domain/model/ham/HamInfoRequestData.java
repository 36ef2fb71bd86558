package com.lorrero.ov.ngnms.domain.model.ham;

import java.io.Serializable;

/**
 * Data of the request that asks HAM for its services.
 */
public class HamInfoRequestData implements Serializable {

	private static final long serialVersionUID = 1L;


	public HamInfoRequestData() {
	}
}
