/* Stand-in for the OmniVista server client API: ScriptingLogCollection. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingLogCollection {
}
