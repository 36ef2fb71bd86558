/* Stand-in for the OmniVista server client API: XtsuStreamClass. */
package com.alcatel.ov1.xtsu.shared;

public class XtsuStreamClass {
}
