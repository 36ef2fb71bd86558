/* Stand-in for the OmniVista server client API: IPolicyObject, any object kept by the policy store. */
package com.alcatel.ov1.policies.shared;

import com.alcatel.ov1.services.shared.IOvPolSvcObj;

public interface IPolicyObject extends IOvPolSvcObj {

	String getName();
}
