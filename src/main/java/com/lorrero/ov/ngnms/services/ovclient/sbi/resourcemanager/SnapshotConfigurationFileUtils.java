/*
 * Rewrites the stored path of a snapshot or firmware import so it points at a new working
 * directory, then updates the serialized configuration descriptor found there. Both public methods
 * rewrite the model's path, resolve it under the root, require cvconfig.ser to exist, deserialize
 * it through readConfigurationFile, update it and save it back to the same file. The restore
 * variant also writes file_details.ser, listing the checked backup files converted for the device
 * address.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.ConfigurationDescription;
import com.alcatel.ov1.resourcemanager.shared.DeviceImageFile;
import com.alcatel.ov1.resourcemanager.shared.DeviceImagesFileCollection;
import com.lorrero.ov.ngnms.resourcemanager.shared.Utils.ResourceManagerConverter;
import com.lorrero.ov.ngnms.resourcemanager.shared.file.ResourceManagerFileUtils;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.FirmwareInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;

public class SnapshotConfigurationFileUtils {

	public static void buildOVClientRestoreConfigurationFiles(String deviceIp, SnapShot snapShot,
			String tmpDirName) throws Exception {
		String snapshotPath = snapShot.getPath();
		// The path must contain "snapshots" with one character before it, or the substring throws.
		// With "/" as separator, "data/dev1/snapshots/s1" and tmpDirName "t9" become
		// "data/dev1/temporary/t9/snapshots/s1": the separator before "snapshots" is dropped and
		// the new segments supply their own.
		int ssIndex = snapshotPath.indexOf("snapshots");
		snapshotPath = new StringBuilder(snapshotPath.substring(0, ssIndex - 1))
				.append(File.separator).append("temporary")
				.append(File.separator).append(tmpDirName).append(File.separator)
				.append(snapshotPath.substring(ssIndex)).toString();

		// The snapshot is updated before its path is copied into the descriptor below, so the
		// descriptor records the temporary location.
		snapShot.setPath(snapshotPath);

		String realDir = ResourceManagerFileUtils.OV2500_ROOT + File.separator + snapshotPath;

		Path cvcfgFile = Paths.get(realDir, "cvconfig.ser");
		if (!Files.isRegularFile(cvcfgFile)) {
			throw new Exception(String.format("%s does not exist",
					"cvconfig.ser"));
		}
		ConfigurationDescription configDesc = readConfigurationFile(cvcfgFile.toString());
		configDesc.setDescription(snapShot.getDescription());
		configDesc.setDirLocation(snapShot.getPath());
		configDesc.save(cvcfgFile.toString());

		DeviceImagesFileCollection imgColl = new DeviceImagesFileCollection();
		// Unchecked files are skipped, so an empty or fully unchecked list still writes an empty
		// collection.
		for (BackupFile bkF : snapShot.getFileDetail()) {
			if (bkF.isFileChecked()) {
				DeviceImageFile imgF = ResourceManagerConverter.convertBackupFileToDeviceImageFile(
						bkF, deviceIp);
				imgColl.addObject(imgF);
			}
		}
		imgColl.save(realDir + File.separator + "file_details.ser");

	}

	/**
	 * A stored object of another type raises ClassCastException; both streams are closed quietly
	 * even when reading fails, so the original exception still propagates.
	 */
	private static ConfigurationDescription readConfigurationFile(String cvcfgFilePath)
			throws IOException, ClassNotFoundException {
		ConfigurationDescription obj = null;
		FileInputStream is = null;
		ObjectInputStream ois = null;

		try {
			is = new FileInputStream(new File(cvcfgFilePath));
			ois = new ObjectInputStream(is);
			obj = (ConfigurationDescription) ois.readObject();
		} finally {
			IOUtils.closeQuietly(ois);
			IOUtils.closeQuietly((is));
		}
		return obj;
	}

	public static void buildOVCUpgradeConfigurationFile(FirmwareInfo firmwareInfo, String firmwareDir)
			throws Exception {

		String firmwarePath = firmwareInfo.getPath();
		// ssIndex is the position just past "imports": "data/imports/old" with firmwareDir "fw2"
		// becomes "data/imports/fw2" with "/" as separator, replacing everything after "imports".
		int ssIndex = firmwarePath.indexOf("imports")+"imports".length();
		firmwarePath = new StringBuilder(firmwarePath.substring(0,ssIndex))
				.append(File.separator).append(firmwareDir).toString();

		firmwareInfo.setPath(firmwarePath);
		// The upgrade snapshot receives the same path, so it must be non-null.
		firmwareInfo.getUpgradeSnapshot().set_path(firmwarePath);

		String realDir = ResourceManagerFileUtils.OV2500_ROOT + File.separator + firmwarePath;

		Path cvcfgFile = Paths.get(realDir, "cvconfig.ser");
		if (!Files.isRegularFile(cvcfgFile)) {
			throw new Exception(String.format("%s does not exist",
					"cvconfig.ser"));
		}
		ConfigurationDescription configDesc = readConfigurationFile(cvcfgFile.toString());
		configDesc.setDirLocation(firmwareInfo.getPath());
		configDesc.save(cvcfgFile.toString());
	}

}
