/* Stand-in for the OmniVista server client API: SAAConfigCollectionConverter, puts SAA configurations into a collection of rows. */
package com.alcatel.ov1.ethoam.shared.converter;

import com.alcatel.ov1.ethoam.shared.SAAConfigCollection;
import com.alcatel.ov1.ethoam.shared.jaxb.SAAConfig;
import com.alcatel.ov1.util.shared.XYObject;

import java.util.List;

public final class SAAConfigCollectionConverter {

	/** Name of the row value holding the configuration. */
	private static final String SAA_CONFIG = "SAAConfig";

	private SAAConfigCollectionConverter() {
	}

	/** One row per configuration, its "Name" and the configuration itself under "SAAConfig". */
	public static SAAConfigCollection convert(List<SAAConfig> configs) throws Exception {
		SAAConfigCollection collection = new SAAConfigCollection();
		for (SAAConfig config : configs) {
			XYObject row = new XYObject();
			row.setValue("Name", config.getName());
			row.setValue(SAA_CONFIG, config);
			collection.addObject(row);
		}
		return collection;
	}
}
