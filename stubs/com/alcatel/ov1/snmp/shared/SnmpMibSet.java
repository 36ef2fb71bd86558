/* Stand-in for the OmniVista server client API: SnmpMibSet, a set of MIBs the SNMP server loads for a device family. */
package com.alcatel.ov1.snmp.shared;

public class SnmpMibSet implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String oID;
	private String name;
	private String directoryName;
	private boolean isActive;
	private Boolean isOptional;
	private byte[] iconImageData;

	public SnmpMibSet() {
	}

	public SnmpMibSet(String oID, String name, String directoryName, boolean isActive, Boolean isOptional, byte[] iconImageData) {
		this.oID = oID;
		this.name = name;
		this.directoryName = directoryName;
		this.isActive = isActive;
		this.isOptional = isOptional;
		this.iconImageData = iconImageData;
	}

	public String getName() {
		return name;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public Boolean getIsOptional() {
		return isOptional;
	}

	public byte[] getIconImageData() {
		return iconImageData;
	}

	public String getOID() {
		return oID;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof SnmpMibSet && String.valueOf(oID).equals(String.valueOf(((SnmpMibSet) other).oID))
				&& String.valueOf(name).equals(String.valueOf(((SnmpMibSet) other).name));
	}

	@Override
	public int hashCode() {
		return String.valueOf(oID).hashCode() * 31 + String.valueOf(name).hashCode();
	}
}
