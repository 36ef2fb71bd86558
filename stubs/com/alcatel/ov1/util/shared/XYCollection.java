/* Stand-in for the OmniVista server client API (in-process, no OV server): XYCollection. */
package com.alcatel.ov1.util.shared;

/** A generic OV table whose columns are described by {@link XYTypeAccess} entries. */
public class XYCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	private final XYTypeAccess[] dataTypes;

	public XYCollection() {
		this(new XYTypeAccess[0]);
	}

	public XYCollection(XYTypeAccess[] dataTypes) {
		this.dataTypes = dataTypes;
	}

	public XYTypeAccess[] getDataTypeList() {
		return dataTypes.clone();
	}
}
