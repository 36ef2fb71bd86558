package com.lorrero.ov.ngnms.ag2.domain.model;

import java.io.Serializable;

/** The settings of an authentication server; the subclass gives its kind. */
public abstract class AAAServerObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
