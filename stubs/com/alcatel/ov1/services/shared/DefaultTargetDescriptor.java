/* Stand-in for the OmniVista server client API (in-process, no OV server): DefaultTargetDescriptor. */
package com.alcatel.ov1.services.shared;

/** A target named by a key, a display name and a description. */
public class DefaultTargetDescriptor implements TargetDescriptor {

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String name;
	private final String description;

	public DefaultTargetDescriptor() {
		this("", "", "");
	}

	public DefaultTargetDescriptor(String key, String name, String description) {
		this.key = key;
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return key == null ? "" : key;
	}
}
