/*
 * Groups the resource manager's static helpers in nested classes. ResourceManagerConverter maps NG
 * backups and backup files to the OV server's Snapshot and DeviceImageFile, and back, with a
 * field-based ObjectMapper. InventoryReportUtil builds the report folder under the OV2500 root, a
 * timestamped file name and a new file that does not clash. DeleteOldReportTaskPerformer is a
 * Runnable that removes day-old files from a folder. The only thing the nested classes share is
 * the class logger.
 */
package com.lorrero.ov.ngnms.resourcemanager.shared;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

import com.alcatel.ov1.resourcemanager.shared.DeviceImageFile;
import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lorrero.ov.ngnms.resourcemanager.shared.file.ResourceManagerFileUtils;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;

/** Resource manager helpers. */
public final class Utils {

	private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);

	private Utils() {
	}

	/** Conversions between the NG resource manager objects and the OV server's. */
	public static final class ResourceManagerConverter {

		/**
		 * Only fields are detected, at any visibility, and getters and setters are ignored.
		 * Unknown properties are dropped on read, and beans with nothing to write do not fail. As
		 * a result, convertValue copies the fields whose names match between the two file types.
		 */
		private static final ObjectMapper MAPPER = new ObjectMapper()
				.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
				.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
				.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

		private ResourceManagerConverter() {
		}

		/** The OV snapshot type (Snapshot.SNAPSHOT_ITYPES) of a backup type name (Snapshot.SNAPSHOT_TYPES); 0 when unknown. */
		public static int getSnapshotType(String type) {
			// The two arrays are parallel: the index of the name in SNAPSHOT_TYPES picks the code
			// at the same index in SNAPSHOT_ITYPES, and the first equal name wins.
			for (int i = 0; i < Snapshot.SNAPSHOT_TYPES.length; i++) {
				if (Snapshot.SNAPSHOT_TYPES[i].equals(type)) {
					return Snapshot.SNAPSHOT_ITYPES[i];
				}
			}
			// Falls back to 0 when no listed name matches.
			return 0;
		}

		/** The OV snapshot of a backup of the device. */
		public static Snapshot ngnmsSnapShotToOldSnapShot(String deviceIp, SnapShot snapshot) {
			// The snapshot's date is read as epoch milliseconds, and the last argument is the
			// number of file details, or 0 when that list is null.
			return new Snapshot(deviceIp, new Date(snapshot.getDate()), getSnapshotType(snapshot.getBackupType()),
					snapshot.getVersion(), snapshot.getDescription(), snapshot.getPath(),
					snapshot.getFileDetail() == null ? 0 : snapshot.getFileDetail().size());
		}

		/** The OV image file of a backup file (same properties), for the device. */
		public static DeviceImageFile convertBackupFileToDeviceImageFile(BackupFile file, String deviceIp) {
			// A field-to-field copy through MAPPER: fields that only one side has keep their
			// defaults.
			DeviceImageFile imageFile = MAPPER.convertValue(file, DeviceImageFile.class);
			BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(imageFile);
			// The device IP is set only when DeviceImageFile exposes a writable ipAddress
			// property, so the conversion still completes if it does not.
			if (wrapper.isWritableProperty("ipAddress")) {
				wrapper.setPropertyValue("ipAddress", deviceIp);
			}
			return imageFile;
		}

		public static BackupFile convertDeviceImageFileToBackupFile(DeviceImageFile file) {
			return MAPPER.convertValue(file, BackupFile.class);
		}
	}

	/** Where inventory reports are written and how they are named. */
	public static final class InventoryReportUtil {

		private static final String REPORT_DIR = "reports" + File.separator + "inventory";

		private InventoryReportUtil() {
		}

		public static String getReportParentFolder() {
			// Gives the OV2500 root followed by reports and inventory, joined with the platform
			// separator.
			return ResourceManagerFileUtils.OV2500_ROOT + File.separator + REPORT_DIR;
		}

		public static File createReportDir(String parentFolder) throws IOException {
			File dir = new File(parentFolder);
			// Succeeds when the directory already exists or when mkdirs creates it along with any
			// missing parents. A path held by a plain file fails with an IOException.
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("Cannot create report directory " + dir);
			}
			return dir;
		}

		/** inventory_[condensed_|detail_]yyyyMMdd_HHmmss.json */
		public static String generateFileName(boolean condensed, boolean json) {
			// The timestamp has one-second resolution, so two reports of the same kind in one
			// second get the same name, which ensureCreateDifferentFile resolves. When json is
			// false the extension is .csv.
			return "inventory_" + (condensed ? "condensed_" : "detail_")
					+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + (json ? ".json" : ".csv");
		}

		/** A new file of the directory with the name, or with the name and a number when the name is taken. */
		public static File ensureCreateDifferentFile(File dir, String fileName) throws IOException {
			File file = new File(dir, fileName);
			// Splitting at the last dot puts the number before the extension: if report.json is
			// taken the next tries are report_1.json, then report_2.json. A name without a dot
			// gets the number at its end.
			int dot = fileName.lastIndexOf('.');
			String base = dot < 0 ? fileName : fileName.substring(0, dot);
			String ext = dot < 0 ? "" : fileName.substring(dot);
			// createNewFile creates the file atomically and returns false if it already exists.
			// The loop therefore stops at the first free name and returns a file that now exists
			// and is empty; an IOException, for instance from a missing directory, ends it.
			for (int i = 1; !file.createNewFile(); i++) {
				file = new File(dir, base + "_" + i + ext);
			}
			return file;
		}
	}

	/** Deletes inventory reports older than a day from the report folder. */
	public static class DeleteOldReportTaskPerformer implements Runnable {

		/**
		 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
		 */
		private static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

		private final String folder;

		public DeleteOldReportTaskPerformer(String folder) {
			this.folder = folder;
		}

		@Override
		public void run() {
			File[] files = new File(folder).listFiles();
			// listFiles gives null when the folder is missing, is not a directory or cannot be
			// read, and nothing is deleted then.
			if (files == null) {
				return;
			}
			// A file is old when it was last modified more than one day before this run started.
			long limit = System.currentTimeMillis() - MAX_AGE_MS;
			for (File file : files) {
				// Directories are skipped. A failed delete is logged, and the remaining files are
				// still processed.
				if (file.isFile() && file.lastModified() < limit && !file.delete()) {
					LOGGER.warn("Cannot delete old report {}", file);
				}
			}
		}
	}
}
