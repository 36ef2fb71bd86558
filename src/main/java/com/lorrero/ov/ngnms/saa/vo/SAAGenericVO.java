package com.lorrero.ov.ngnms.saa.vo;

import java.io.Serializable;

/** Base of the SAA value objects. */
public abstract class SAAGenericVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
