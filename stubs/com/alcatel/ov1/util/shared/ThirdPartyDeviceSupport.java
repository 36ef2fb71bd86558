/* Stand-in for the OmniVista server client API (in-process, no OV server): ThirdPartyDeviceSupport. */
package com.alcatel.ov1.util.shared;

/** Support of a third-party device family: its sysObjectID prefix, MIB set and icon. Ordered by OID. */
public class ThirdPartyDeviceSupport extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	private final byte[] oid;
	private final String displayName;
	private final String mibDirName;
	private final Boolean enabled;
	private final byte[] icon;

	/** The default support entry: no OID, no MIB set, not enabled. */
	public ThirdPartyDeviceSupport() {
		this(new byte[0], null, null, Boolean.FALSE, null);
	}

	public ThirdPartyDeviceSupport(byte[] oid, String displayName, String mibDirName, Boolean enabled, byte[] icon) {
		this.oid = oid;
		this.displayName = displayName;
		this.mibDirName = mibDirName;
		this.enabled = enabled;
		this.icon = icon;
	}

	public byte[] getOID() {
		return oid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getMibDirName() {
		return mibDirName;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public byte[] getIcon() {
		return icon;
	}

	@Override
	public int compareTo(XYAbstractObject other) {
		return XYOIDType.byteArrayToOIDString(oid)
				.compareTo(XYOIDType.byteArrayToOIDString(((ThirdPartyDeviceSupport) other).oid));
	}
}
