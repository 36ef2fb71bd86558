/* Stand-in for the OmniVista server client API: DeviceImagesFileCollection. */
package com.alcatel.ov1.resourcemanager.shared;

public class DeviceImagesFileCollection {
}
