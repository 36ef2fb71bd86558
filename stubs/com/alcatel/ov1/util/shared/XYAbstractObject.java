/* Stand-in for the OmniVista server client API (in-process, no OV server): XYAbstractObject. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of OV data: named attribute values, plus a change state used when a collection of
 * such rows is sent to the server (new, modified, deleted).
 */
public abstract class XYAbstractObject implements Serializable, Comparable<Object> {

	private static final long serialVersionUID = 1L;

	private final Map<Object, Object> values = new LinkedHashMap<Object, Object>();
	private short state;
	private boolean modified;

	public Object getValue(Object attr) {
		return values.get(attr);
	}

	public String getValueAsString(Object attr) {
		Object v = getValue(attr);
		return v == null ? null : v.toString();
	}

	public int getValueAsInt(Object attr) {
		Object v = getValue(attr);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		return v == null ? 0 : Integer.parseInt(v.toString().trim());
	}

	public void setValue(Object attr, Object value) throws Exception {
		values.put(attr, value);
		modified = true;
	}

	public short getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Takes over the attribute values of another object. */
	public void update(XYAbstractObject other) throws Exception {
		values.putAll(other.values);
	}

	@Override
	public int compareTo(Object other) {
		return compareTo((XYAbstractObject) other);
	}

	public int compareTo(XYAbstractObject other) {
		return String.valueOf(this).compareTo(String.valueOf(other));
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + values;
	}
}
