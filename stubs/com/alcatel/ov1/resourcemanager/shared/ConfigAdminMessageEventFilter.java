/* Stand-in for the OmniVista server client API: ConfigAdminMessageEventFilter. */
package com.alcatel.ov1.resourcemanager.shared;

public class ConfigAdminMessageEventFilter {
}
