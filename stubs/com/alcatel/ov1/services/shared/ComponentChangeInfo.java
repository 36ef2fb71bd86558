/* Stand-in for the OmniVista server client API (in-process, no OV server): ComponentChangeInfo. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** A new value (or exception) of one named component, as the server reports it. */
public class ComponentChangeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Serializable resultValue;
	private final Exception resultException;

	public ComponentChangeInfo(String name, Serializable resultValue, Exception resultException) {
		this.name = name;
		this.resultValue = resultValue;
		this.resultException = resultException;
	}

	public boolean hasName() {
		return name != null && name.length() > 0;
	}

	public String getName() {
		return name;
	}

	public boolean hasResults() {
		return resultValue != null || resultException != null;
	}

	public Serializable getResultValue() {
		return resultValue;
	}

	public Exception getResultException() {
		return resultException;
	}
}
