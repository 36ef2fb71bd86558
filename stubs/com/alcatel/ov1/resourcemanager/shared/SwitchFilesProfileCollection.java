/* Stand-in for the OmniVista server client API: SwitchFilesProfileCollection, a table of SwitchFilesProfileObject rows. */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Iterator;

public class SwitchFilesProfileCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public SwitchFilesProfileCollection() {
	}

	/** The first row, null when empty. */
	public XYAbstractObject getFirstObject() {
		Iterator it = iterator();
		return it.hasNext() ? (XYAbstractObject) it.next() : null;
	}
}
