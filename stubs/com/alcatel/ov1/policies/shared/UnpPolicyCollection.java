/* Stand-in for the OmniVista server client API: UnpPolicyCollection, the policies of a user network profile policy list. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class UnpPolicyCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
