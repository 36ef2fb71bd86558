/* Stand-in for the OmniVista server client API (in-process, no OV server): XyDbIndices. */
package com.alcatel.ov1.db.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Several database index values, all of which a row must match. */
public class XyDbIndices implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<XyDbIndex> indices = new ArrayList<XyDbIndex>();

	public void add(XyDbIndex index) {
		indices.add(index);
	}

	public List<XyDbIndex> getIndices() {
		return new ArrayList<XyDbIndex>(indices);
	}
}
