/* Stand-in for the OmniVista server client API: ShellScriptProgressEvent. */
package com.alcatel.ov1.telnet.shared;

public class ShellScriptProgressEvent extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
