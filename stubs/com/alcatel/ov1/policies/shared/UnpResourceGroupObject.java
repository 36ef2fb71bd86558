/* Stand-in for the OmniVista server client API: UnpResourceGroupObject, a named group of resources (in "Resources"). */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnpResourceGroupObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public UnpResourceGroupObject() {
	}

	public UnpResourceGroupObject(String name, UnpResourceCollection resources) {
		put("Name", name);
		put("Resources", resources);
	}

	/** The names of the resources of the group. */
	public Set<String> getResourceNames() {
		Set<String> names = new LinkedHashSet<String>();
		UnpResourceCollection resources = (UnpResourceCollection) getValue("Resources");
		if (resources != null) {
			for (Iterator it = resources.iterator(); it.hasNext();) {
				names.add(((UnpResourceObject) it.next()).getResourceName());
			}
		}
		return names;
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

	/** The same row when it names the same resource group (the server's key for the row). */
	@Override
	public boolean equals(Object other) {
		return other instanceof UnpResourceGroupObject && java.util.Objects.equals(getValue("Name"), ((UnpResourceGroupObject) other).getValue("Name"));
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getValue("Name"));
	}
}
