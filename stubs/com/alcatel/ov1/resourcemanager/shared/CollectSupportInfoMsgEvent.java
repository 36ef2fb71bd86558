/* Stand-in for the OmniVista server client API: CollectSupportInfoMsgEvent. */
package com.alcatel.ov1.resourcemanager.shared;

public class CollectSupportInfoMsgEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
