/* Stand-in for the OmniVista server client API: UpgradeSnapshot, the backup a firmware upgrade of a switch works from. */
package com.alcatel.ov1.resourcemanager.shared;

import java.util.Date;

public class UpgradeSnapshot extends Snapshot {

	private static final long serialVersionUID = 1L;

	/** Number of files of the backup not checked. */
	public int _numOfFilesUnChecked;

	public UpgradeSnapshot(String switchIp, Date time, int snapshotType, String switchType, String version, String userLabel,
			String path, int numberOfFilesSaved) throws Exception {
		super(switchIp, time, snapshotType, version, userLabel, path, numberOfFilesSaved);
		setValue(SWITCH_TYPE, switchType);
	}
}
