/* Stand-in for the OmniVista server client API: ConfigAdminMessageEvent. */
package com.alcatel.ov1.resourcemanager.shared;

public class ConfigAdminMessageEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
