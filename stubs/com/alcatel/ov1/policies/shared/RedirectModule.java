/* Stand-in for the OmniVista server client API: RedirectModule, the module a policy action redirects to. */
package com.alcatel.ov1.policies.shared;

import java.io.Serializable;

public class RedirectModule implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String module;

	private RedirectModule(String module) {
		this.module = module;
	}

	public static RedirectModule getRedirectModule(String module) {
		return module == null ? null : new RedirectModule(module);
	}

	public String getName() {
		return module;
	}

	@Override
	public String toString() {
		return module;
	}
}
