/* Stand-in for the OmniVista server client API: FileObject, one file of a switch file set (its key values by name). */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class FileObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public FileObject() {
	}

	public Object getIdValue(String attr) {
		return getValue(attr);
	}

	public void setIdValue(String attr, Object value) throws Exception {
		setValue(attr, value);
	}

	public void setIdValue(String attr, int value) throws Exception {
		setValue(attr, Integer.valueOf(value));
	}
}
