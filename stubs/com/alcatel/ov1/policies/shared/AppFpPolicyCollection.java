/* Stand-in for the OmniVista server client API: AppFpPolicyCollection, the policies of an application fingerprinting policy list. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class AppFpPolicyCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;
}
