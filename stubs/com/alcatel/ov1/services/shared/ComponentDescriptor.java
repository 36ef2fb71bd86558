/* Stand-in for the OmniVista server client API (in-process, no OV server): ComponentDescriptor. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** One named value of a client property, with the exception the server gave for it, if any. */
public class ComponentDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private Serializable value;
	private Exception exception;
	private boolean changed;

	public ComponentDescriptor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable value) {
		this.value = value;
		this.changed = true;
	}

	public Exception getException() {
		return exception;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/** Takes the value and exception of a change reported for this component. */
	public void copyData(ComponentChangeInfo change) {
		this.value = change.getResultValue();
		this.exception = change.getResultException();
	}

	@Override
	public String toString() {
		return name + "=" + value + (exception == null ? "" : " (" + exception + ")");
	}
}
