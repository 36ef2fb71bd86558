/* Stand-in for the OmniVista server client API (in-process, no OV server): XYDataImmediate. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;

/** A value carried as is. */
public class XYDataImmediate implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Serializable value;

	public XYDataImmediate(Serializable value) {
		this.value = value;
	}

	public Serializable getValue() {
		return value;
	}
}
