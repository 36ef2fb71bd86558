/* Stand-in for the OmniVista server client API: FileObject. */
package com.alcatel.ov1.resourcemanager.shared;

public class FileObject {
}
