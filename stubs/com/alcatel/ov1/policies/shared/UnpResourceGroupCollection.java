/* Stand-in for the OmniVista server client API: UnpResourceGroupCollection, resource groups. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class UnpResourceGroupCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
