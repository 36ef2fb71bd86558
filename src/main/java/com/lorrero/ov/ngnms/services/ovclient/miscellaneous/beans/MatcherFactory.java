package com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans;

import java.io.Serializable;

public class MatcherFactory implements Serializable {

	private static final long serialVersionUID = 1L;

	public MatcherFactory() {
	}
}
