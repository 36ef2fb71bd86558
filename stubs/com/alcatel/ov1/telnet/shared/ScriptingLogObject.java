/* Stand-in for the OmniVista server client API: ScriptingLogObject. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingLogObject {
}
