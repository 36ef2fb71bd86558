/* Stand-in for the OmniVista server client API: ScriptingLogEvent. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingLogEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
