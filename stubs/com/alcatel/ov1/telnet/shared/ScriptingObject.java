/* Stand-in for the OmniVista server client API: ScriptingObject. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingObject {
}
