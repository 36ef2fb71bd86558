package com.lorrero.ov.ngnms.domain.models.unifiedpolicy;

import java.io.Serializable;

/**
 * A policy in the form the AP group configuration sends to WMA.
 */
public class Policy implements Serializable {

	private static final long serialVersionUID = 1L;


	public Policy() {
	}
}
