/* Stand-in for the OmniVista server client API: XtsuDataFacade. */
package com.alcatel.ov1.xtsu.shared;

public class XtsuDataFacade {
}
