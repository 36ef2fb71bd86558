/* Stand-in for the OmniVista server client API: AppFpPolicyListCollection, application fingerprinting policy lists. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class AppFpPolicyListCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
