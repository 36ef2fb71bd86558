/* Stand-in for the OmniVista server client API (in-process, no OV server): XyDbIndex. */
package com.alcatel.ov1.db.server;

import java.io.Serializable;

/** A database index value a row can be matched against: attribute name and value. */
public class XyDbIndex implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String attribute;
	private final Object value;

	public XyDbIndex(String attribute, Object value) {
		this.attribute = attribute;
		this.value = value;
	}

	public String getAttribute() {
		return attribute;
	}

	public Object getValue() {
		return value;
	}
}
