/* Stand-in for the OmniVista server client API (in-process, no OV server): LocalController. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A wireless local controller a device knows of (a discovery data item): named attributes. */
public class LocalController implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
