/* Stand-in for the OmniVista server client API: FileCollection. */
package com.alcatel.ov1.resourcemanager.shared;

public class FileCollection {
}
