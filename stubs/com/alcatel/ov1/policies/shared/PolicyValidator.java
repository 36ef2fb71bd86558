/* Stand-in for the OmniVista server client API: PolicyValidator, checks policy objects against a device. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.services.shared.DiscoveryListItem;

import java.util.ArrayList;
import java.util.List;

public class PolicyValidator {

	/**
	 * The problems (OpsStatus) found for the policy object on the device. No device capabilities are known in this
	 * process, so no problem is reported.
	 */
	public List validate(IPolicyObject policyObject, DiscoveryListItem device) throws Exception {
		return new ArrayList<OpsStatus>();
	}
}
