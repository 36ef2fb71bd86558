/* Stand-in for the OmniVista server client API: TelnetEventMessages. */
package com.alcatel.ov1.telnet.shared;

public class TelnetEventMessages extends com.alcatel.ov1.eventservice.shared.XyEvent {
}
