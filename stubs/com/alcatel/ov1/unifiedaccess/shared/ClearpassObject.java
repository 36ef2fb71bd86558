/* Stand-in for the OmniVista server client API (in-process, no OV server): ClearpassObject. */
package com.alcatel.ov1.unifiedaccess.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A ClearPass server entry (named values: "IP Address", "Login", "DB Port" ...); same entry when the address is equal. */
public class ClearpassObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean equals(Object o) {
		return o instanceof ClearpassObject && getValue("IP Address") != null
				&& getValue("IP Address").equals(((ClearpassObject) o).getValue("IP Address"));
	}

	@Override
	public int hashCode() {
		Object ip = getValue("IP Address");
		return ip == null ? 0 : ip.hashCode();
	}
}
