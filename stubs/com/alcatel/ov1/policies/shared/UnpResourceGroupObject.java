/* Stand-in for the OmniVista server client API: UnpResourceGroupObject, a named group of resources (in "Resources"). */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class UnpResourceGroupObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public UnpResourceGroupObject() {
	}

	public UnpResourceGroupObject(String name, UnpResourceCollection resources) {
		put("Name", name);
		put("Resources", resources);
	}

	public String getGroupName() {
		return getValueAsString("Name");
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}
}
