/* Stand-in for the OmniVista server client API: SwitchFilesProfileCollection. */
package com.alcatel.ov1.resourcemanager.shared;

public class SwitchFilesProfileCollection {
}
