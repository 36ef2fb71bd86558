/* Stand-in for the OmniVista server client API (in-process, no OV server): IListManagerRow. */
package com.alcatel.ov1.listmanager.shared;

import java.io.Serializable;

/** A named row of a list-manager file: named values. */
public interface IListManagerRow extends Serializable {

	String getRowName();

	Object get(String key);

	void put(String key, Object value);
}
