/* Stand-in for the OmniVista server client API (in-process, no OV server): XYLocale. */
package com.alcatel.ov1.locale.shared;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Localised strings from resource bundles, with a default when the bundle or key is missing. */
public final class XYLocale {

	private XYLocale() {
	}

	public static String getString(String bundle, String key, String def) {
		if (bundle == null || bundle.isEmpty()) {
			return def;
		}
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return def;
		}
	}
}
