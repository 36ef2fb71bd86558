/* Stand-in for the OmniVista server client API: ScriptingLogObject, the log of a script run on one device. */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

import java.util.Date;

/** Values "FileName", "IpAddress", "TimeStamp" and "SysName" (the device's name). */
public class ScriptingLogObject extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public ScriptingLogObject() {
	}

	public ScriptingLogObject(String filename, String ipAddress, Date timeStamp) {
		put("FileName", filename);
		put("IpAddress", ipAddress);
		put("TimeStamp", timeStamp);
	}

	public String getFilename() {
		return getValueAsString("FileName");
	}

	public String getIpAddress() {
		return getValueAsString("IpAddress");
	}

	public Date getTimeStamp() {
		return (Date) getValue("TimeStamp");
	}

	/** The value as shown. */
	public Object getDisplayValue(Object attr) {
		return getValue(attr);
	}

	private void put(String attr, Object value) {
		try {
			setValue(attr, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(attr, e);
		}
	}
}
