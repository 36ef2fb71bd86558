package com.lorrero.ov.ngnms.resourcemanager.shared.file;

/** Where the OV2500 files (backups, images) are. */
public final class ResourceManagerFileUtils {

	/**
	 * The OV2500 file root, where the OV server keeps the backups and images: the "resourcemanager.storageDir"
	 * setting (as ovclient's ResourceStorageManager), by default the OV2500_HOME directory.
	 */
	public static final String OV2500_ROOT = System.getProperty("resourcemanager.storageDir",
			System.getenv("OV2500_HOME"));

	private ResourceManagerFileUtils() {
	}
}
