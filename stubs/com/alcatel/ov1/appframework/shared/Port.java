/* Stand-in for the OmniVista server client API (in-process, no OV server): Port. */
package com.alcatel.ov1.appframework.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

/** A port of a device (a discovery data item). */
public class Port extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private int ifIndex;
	private int chassis;
	private int slotNb;
	private int MDA;
	private int portNb;
	private int portType;
	private String portTypeName;
	private String portStatus;
	private String portDesc;
	private int defVlan;
	private String portPropsAsString;
	private int subPort;
	private boolean vflPort;
	private int poeWattage;
	private boolean poeStatus;
	private boolean splitPort;
	private boolean UNPPort;
	private String portSpeed;
	private String adminStatus;
	private String configuredSpeed;
	private String maxSpeed;
	private String specificType;
	private String portAlias;

	public int getifIndex() {
		return ifIndex;
	}

	public void setIfIndex(int ifIndex) {
		this.ifIndex = ifIndex;
	}

	public int getChassis() {
		return chassis;
	}

	public void setChassis(int chassis) {
		this.chassis = chassis;
	}

	public int getSlotNb() {
		return slotNb;
	}

	public void setSlotNb(int slotNb) {
		this.slotNb = slotNb;
	}

	public int getMDA() {
		return MDA;
	}

	public void setMDA(int MDA) {
		this.MDA = MDA;
	}

	public int getPortNb() {
		return portNb;
	}

	public void setPortNb(int portNb) {
		this.portNb = portNb;
	}

	public int getPortType() {
		return portType;
	}

	public void setPortType(int portType) {
		this.portType = portType;
	}

	public String getPortTypeName() {
		return portTypeName;
	}

	public void setPortTypeName(String portTypeName) {
		this.portTypeName = portTypeName;
	}

	public String getPortStatus() {
		return portStatus;
	}

	public void setPortStatus(String portStatus) {
		this.portStatus = portStatus;
	}

	public String getPortDesc() {
		return portDesc;
	}

	public void setPortDesc(String portDesc) {
		this.portDesc = portDesc;
	}

	public int getDefVlan() {
		return defVlan;
	}

	public void setDefVlan(int defVlan) {
		this.defVlan = defVlan;
	}

	public String getPortPropsAsString() {
		return portPropsAsString;
	}

	public void setPortPropsAsString(String portPropsAsString) {
		this.portPropsAsString = portPropsAsString;
	}

	public int getSubPort() {
		return subPort;
	}

	public void setSubPort(int subPort) {
		this.subPort = subPort;
	}

	public boolean isVflPort() {
		return vflPort;
	}

	public void setVflPort(boolean vflPort) {
		this.vflPort = vflPort;
	}

	public int getPoeWattage() {
		return poeWattage;
	}

	public void setPoeWattage(int poeWattage) {
		this.poeWattage = poeWattage;
	}

	public boolean isPoeStatus() {
		return poeStatus;
	}

	public void setPoeStatus(boolean poeStatus) {
		this.poeStatus = poeStatus;
	}

	public boolean isSplitPort() {
		return splitPort;
	}

	public void setSplitPort(boolean splitPort) {
		this.splitPort = splitPort;
	}

	public boolean isUNPPort() {
		return UNPPort;
	}

	public void setUNPPort(boolean UNPPort) {
		this.UNPPort = UNPPort;
	}

	public String getPortSpeed() {
		return portSpeed;
	}

	public void setPortSpeed(String portSpeed) {
		this.portSpeed = portSpeed;
	}

	public String getAdminStatus() {
		return adminStatus;
	}

	public void setAdminStatus(String adminStatus) {
		this.adminStatus = adminStatus;
	}

	public String getConfiguredSpeed() {
		return configuredSpeed;
	}

	public void setConfiguredSpeed(String configuredSpeed) {
		this.configuredSpeed = configuredSpeed;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getSpecificType() {
		return specificType;
	}

	public void setSpecificType(String specificType) {
		this.specificType = specificType;
	}

	public String getPortAlias() {
		return portAlias;
	}

	public void setPortAlias(String portAlias) {
		this.portAlias = portAlias;
	}
}
