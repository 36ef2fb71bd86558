/* Stand-in for the OmniVista server client API: ScriptingEvent. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
