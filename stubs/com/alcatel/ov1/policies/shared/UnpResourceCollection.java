/* Stand-in for the OmniVista server client API: UnpResourceCollection, resources. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

import java.util.Iterator;

public class UnpResourceCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	/** The resource of the given name, or null. */
	public UnpResourceObject getUnpResource(String name) {
		for (Iterator it = iterator(); it.hasNext();) {
			UnpResourceObject resource = (UnpResourceObject) it.next();
			if (name != null && name.equals(resource.getResourceName())) {
				return resource;
			}
		}
		return null;
	}
}
