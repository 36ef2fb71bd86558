/* Stand-in for the OmniVista server client API: ScriptingFileCollection. */
package com.alcatel.ov1.telnet.shared;

public class ScriptingFileCollection {
}
