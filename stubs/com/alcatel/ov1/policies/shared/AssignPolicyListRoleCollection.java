/* Stand-in for the OmniVista server client API: AssignPolicyListRoleCollection, policy list assignments to devices. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class AssignPolicyListRoleCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
