/* Stand-in for the OmniVista server client API: DeviceImageFile, one file of a device backup (its values by name). */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.util.shared.XYAbstractObject;

public class DeviceImageFile extends XYAbstractObject {

	private static final long serialVersionUID = 1L;

	public DeviceImageFile() {
	}
}
