/* Stand-in for the OmniVista server client API: SnapshotEvent. */
package com.alcatel.ov1.resourcemanager.shared;

public class SnapshotEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
