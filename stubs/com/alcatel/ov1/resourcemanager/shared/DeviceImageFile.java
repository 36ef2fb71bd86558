/* Stand-in for the OmniVista server client API: DeviceImageFile. */
package com.alcatel.ov1.resourcemanager.shared;

public class DeviceImageFile {
}
