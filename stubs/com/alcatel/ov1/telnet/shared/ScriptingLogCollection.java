/* Stand-in for the OmniVista server client API: ScriptingLogCollection, a table of ScriptingLogObject (script log) rows. */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class ScriptingLogCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public ScriptingLogCollection() {
	}
}
