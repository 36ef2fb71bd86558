/* Stand-in for the OmniVista server client API (in-process, no OV server): UniqueTargetDescriptor. */
package com.alcatel.ov1.services.shared;

/** A target of which there is one (the server itself, unless a key is given). */
public class UniqueTargetDescriptor extends DefaultTargetDescriptor {

	private static final long serialVersionUID = 1L;

	public UniqueTargetDescriptor() {
		super();
	}

	public UniqueTargetDescriptor(String key, String name, String description) {
		super(key, name, description);
	}
}
