/* Stand-in for the OmniVista server client API: SwitchFileSetAssignMsgEvent. */
package com.alcatel.ov1.resourcemanager.shared;

public class SwitchFileSetAssignMsgEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
