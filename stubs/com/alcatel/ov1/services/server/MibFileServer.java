/* Stand-in for the OmniVista server client API (in-process, no OV server): MibFileServer. */
package com.alcatel.ov1.services.server;

import com.alcatel.ov1.util.shared.DataHome;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/** The MIB files of the server: files under the MIB directory of the data home (mibs/<dir>). */
public class MibFileServer {

	private static final MibFileServer INSTANCE = new MibFileServer();

	private final java.util.Set<String> trapMibSets = new java.util.LinkedHashSet<String>();

	public static MibFileServer instance() {
		return INSTANCE;
	}

	/** The names of the files of a MIB directory, sorted; empty when there is no such directory. */
	public Vector<String> getDetailMibFileList(String dirName) {
		File dir = new File(new File(DataHome.getDataHome(), "mibs"), dirName);
		Vector<String> names = new Vector<String>();
		String[] files = dir.list();
		if (files != null) {
			Arrays.sort(files);
			names.addAll(Arrays.asList(files));
		}
		return names;
	}

	/** Makes the traps of a MIB set known to the trap service (here: records the MIB set). */
	public synchronized void addTraps(String mibSetName) {
		trapMibSets.add(mibSetName);
	}

	public synchronized java.util.Set<String> getTrapMibSets() {
		return new java.util.LinkedHashSet<String>(trapMibSets);
	}
}
