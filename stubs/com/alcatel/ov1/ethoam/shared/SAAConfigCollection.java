/* Stand-in for the OmniVista server client API: SAAConfigCollection, SAA configurations as rows sent to the SAA operation. */
package com.alcatel.ov1.ethoam.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;
import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Iterator;

public class SAAConfigCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public SAAConfigCollection() {
	}

	/** The first row, null when empty. */
	public XYAbstractObject getFirstObject() {
		Iterator it = iterator();
		return it.hasNext() ? (XYAbstractObject) it.next() : null;
	}
}
