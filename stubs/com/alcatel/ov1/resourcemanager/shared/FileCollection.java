/* Stand-in for the OmniVista server client API: FileCollection, a table of FileObject rows. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class FileCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public FileCollection() {
	}
}
