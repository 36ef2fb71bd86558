/* Stand-in for the OmniVista server client API (in-process, no OV server): XYPath. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;
import java.util.Arrays;

/** A path of names (e.g. a list-manager file: folder names then the file name). */
public class XYPath implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String[] elements;

	public XYPath(String[] elements) {
		this.elements = elements.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof XYPath && Arrays.equals(elements, ((XYPath) o).elements);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(elements);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String e : elements) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(e);
		}
		return sb.toString();
	}
}
