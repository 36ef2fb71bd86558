/* Stand-in for the OmniVista server client API: ScriptingFileCollection, a table of ScriptingObject (script file) rows. */
package com.alcatel.ov1.telnet.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

public class ScriptingFileCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public ScriptingFileCollection() {
	}
}
