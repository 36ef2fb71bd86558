package com.lorrero.ov.ngnms.resourcemanager.shared.util;

/** Backup helpers. */
public final class SnapShotUtils {

	/** The directory name marking backups made of a configuration the user edited. */
	public static final String USER_MODIFIED_DIR = "usermodified";

	private SnapShotUtils() {
	}

	public static boolean isUserModifiedSnapshot(String snapshotPath) {
		return snapshotPath != null && snapshotPath.toLowerCase().replace('\\', '/').contains("/" + USER_MODIFIED_DIR);
	}
}
