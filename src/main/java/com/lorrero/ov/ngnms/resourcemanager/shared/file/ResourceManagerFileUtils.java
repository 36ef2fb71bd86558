package com.lorrero.ov.ngnms.resourcemanager.shared.file;

import java.io.File;

/** Where the OV2500 files (backups, images) are. */
public final class ResourceManagerFileUtils {

	/** The OV2500 file root: the "ov2500.root" setting, by default ov2500 under the NG shared directory. */
	public static final String OV2500_ROOT = System.getProperty("ov2500.root",
			System.getenv("NG_SHARED_DIR") + File.separator + "ov2500");

	private ResourceManagerFileUtils() {
	}
}
