/* Stand-in for the OmniVista server client API: SnapshotCollection, a table of Snapshot rows. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class SnapshotCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public SnapshotCollection() {
	}
}
