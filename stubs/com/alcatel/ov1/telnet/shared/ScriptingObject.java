/* Stand-in for the OmniVista server client API: ScriptingObject, a telnet/CLI script file kept by the OV server. */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Date;

/** Values "FileName", "TimeStamp", "Shared" and "Description". */
public class ScriptingObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public ScriptingObject() {
	}

	public ScriptingObject(String filename, Date timeStamp, boolean shared) {
		put("FileName", filename);
		put("TimeStamp", timeStamp);
		put("Shared", Boolean.valueOf(shared));
	}

	public String getFilename() {
		return getValueAsString("FileName");
	}

	public Date getTimeStamp() {
		return (Date) getValue("TimeStamp");
	}

	public boolean getShared() {
		return Boolean.TRUE.equals(getValue("Shared"));
	}

	public String getDescription() {
		return getValueAsString("Description");
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}
}
