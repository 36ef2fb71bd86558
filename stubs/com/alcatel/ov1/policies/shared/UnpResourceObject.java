/* Stand-in for the OmniVista server client API: UnpResourceObject, a named destination (IP, subnet, service group). */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class UnpResourceObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public UnpResourceObject() {
	}

	public UnpResourceObject(String name, String destinationIp, String destinationSubnet, String serviceGroup) {
		put("Name", name);
		put("Destination IP", destinationIp);
		put("Destination Subnet", destinationSubnet);
		put("Destination Service Group", serviceGroup);
	}

	public String getResourceName() {
		return getValueAsString("Name");
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}

	/** The same row when it names the same resource (the server's key for the row). */
	@Override
	public boolean equals(Object other) {
		return other instanceof UnpResourceObject && java.util.Objects.equals(getValue("Name"), ((UnpResourceObject) other).getValue("Name"));
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getValue("Name"));
	}
}
