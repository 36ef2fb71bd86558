package com.lorrero.ov.ngnms.domain.models.unifiedpolicy;

import java.io.Serializable;

/**
 * A policy list in the form the AP group configuration sends to WMA.
 */
public class PolicyList implements Serializable {

	private static final long serialVersionUID = 1L;


	public PolicyList() {
	}
}
