/* Stand-in for the OmniVista server client API: SwitchFilesProfileObject. */
package com.alcatel.ov1.resourcemanager.shared;

public class SwitchFilesProfileObject {
}
