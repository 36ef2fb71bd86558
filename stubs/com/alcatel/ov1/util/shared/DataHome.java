/* Stand-in for the OmniVista server client API (in-process, no OV server): DataHome. */
package com.alcatel.ov1.util.shared;

import java.io.File;

/** The OV data directory: system property ov.data.home, else ./ovdata. */
public final class DataHome {

	private DataHome() {
	}

	public static File getDataHome() {
		return new File(System.getProperty("ov.data.home", "ovdata"));
	}

	public static File getLogsFile(String name) {
		File logs = new File(getDataHome(), "logs");
		logs.mkdirs();
		return new File(logs, name);
	}
}
