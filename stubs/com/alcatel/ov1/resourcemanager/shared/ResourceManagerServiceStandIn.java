/* Stand-in for the OmniVista server's resource manager (in-process, no OV server): the services "resourcemanager/Snapshot", "resourcemanager/FileDetailsList" and "resourcemanager/SnapshotRestoreList". */
package com.alcatel.ov1.resourcemanager.shared;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentChangeInfo;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.io.FileUtils;

/**
 * The OV server's backups of switch files. It reaches no switch: a backup ("resourcemanager/Snapshot",
 * Action 1, 2, 3 or 24, switches in "Device List") makes, for each switch, a backup directory under the OV2500
 * root (the OV2500_HOME directory) holding the backup's description (cvconfig.ser) and the list of the switch
 * files it saved (file_details.ser: none, as no file is fetched from a switch), and raises the events the server
 * raises: ConfigAdminMessageEvent (key: the request's "Key") 1 started and 2 done on a switch, 6 finished, and a
 * SnapshotEvent 0 (added) carrying the request's "MongoKey". "resourcemanager/FileDetailsList" reads the file
 * list of the backup at "File Location" into "Details List", or keeps the list given there. Action 3 of
 * "resourcemanager/SnapshotRestoreList" deletes the backups of "Snapshot List" (for each a SnapshotEvent 1 and a
 * ConfigAdminMessageEvent 2 "Delete Backup Files" naming its path, then 3 finished); its other actions on a
 * "Snapshot List" of backups (a SnapshotCollection) restore them (2 a switch done, 6 finished; nothing is sent to a
 * switch). A backup it does not hold is reported as an error (4). A "Snapshot List" holding an image set (an
 * UpgradeImageSnapshotCollection) upgrades the switches of "SwitchesList" with the files of "Upgrade Image List" (all
 * files of the set when none is named) that the image set's directory, its path under the OV2500 root, holds: 1
 * started, 2 "Done copying" a file to a switch, 3 a switch upgraded, 2 the reboot advice, 6 finished; a switch is in
 * error (4) when the image set's directory or a named file in it is missing.
 */
public final class ResourceManagerServiceStandIn implements ClientPropertyAdapter.Service {

	public static final String SNAPSHOT = "resourcemanager/Snapshot";
	public static final String FILE_DETAILS_LIST = "resourcemanager/FileDetailsList";
	public static final String SNAPSHOT_RESTORE_LIST = "resourcemanager/SnapshotRestoreList";

	private static final String DESCRIPTION_FILE = "cvconfig.ser";
	private static final String FILE_DETAILS_FILE = "file_details.ser";

	private static final ResourceManagerServiceStandIn INSTANCE = new ResourceManagerServiceStandIn();

	/** Publishes the events after the apply returned, in order, as the server does. */
	private final ExecutorService publisher = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ov-resourcemanager-events");
			t.setDaemon(true);
			return t;
		}
	});

	private ResourceManagerServiceStandIn() {
	}

	public static ResourceManagerServiceStandIn instance() {
		return INSTANCE;
	}

	@Override
	public synchronized void apply(ClientPropertyAdapter cpa) throws Exception {
		Object action = cpa.getComponent("Action").getValue();
		int act = action instanceof Number ? ((Number) action).intValue() : 0;
		answer(cpa, "Action", action, null);
		String property = cpa.getPropertyName();
		if (SNAPSHOT.equals(property) && cpa.getComponent("SnapshotToEdit").getValue() == null
				&& (act == 1 || act == 2 || act == 3 || act == 24)) {
			backup(cpa, act);
		} else if (FILE_DETAILS_LIST.equals(property)) {
			fileDetails(cpa);
		} else if (SNAPSHOT_RESTORE_LIST.equals(property)
				&& cpa.getComponent("Snapshot List").getValue() instanceof UpgradeImageSnapshotCollection) {
			upgrade(cpa);
		} else if (SNAPSHOT_RESTORE_LIST.equals(property) && act == 3) {
			delete(cpa);
		} else if (SNAPSHOT_RESTORE_LIST.equals(property)
				&& cpa.getComponent("Snapshot List").getValue() instanceof SnapshotCollection) {
			restore(cpa);
		}
	}

	private void backup(ClientPropertyAdapter cpa, int action) throws Exception {
		String[] switches = (String[]) cpa.getComponent("Device List").getValue();
		long key = ((Date) cpa.getComponent("Key").getValue()).getTime();
		String mongoKey = (String) cpa.getComponent("MongoKey").getValue();
		String description = (String) cpa.getComponent("Description").getValue();
		int type = action == 24 ? 1 : action;
		List<XyEvent> events = new ArrayList<XyEvent>();
		for (String ip : switches) {
			events.add(new ConfigAdminMessageEvent(key, 1, "Starting backup configuration of device: " + ip,
					new String[] { ip }));
			Date time = new Date();
			String path = "data/resourcemanager/snapshots/" + ip + "/"
					+ new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(time);
			File dir = new File(root(), path);
			FileUtils.forceMkdir(dir);
			ConfigurationDescription desc = new ConfigurationDescription();
			desc.setDescription(description);
			desc.setDirLocation(path);
			desc.save(new File(dir, DESCRIPTION_FILE).getPath());
			new DeviceImagesFileCollection().save(new File(dir, FILE_DETAILS_FILE).getPath());
			DiscoveryListItem item = ServiceFactory.instance().getDiscoveryOperations().getCachedDiscoveryItem(ip);
			Snapshot snapshot = new Snapshot(ip, time, type, item == null ? null : item.getBackupVersion(), description,
					path, 0);
			snapshot.setMongoDBKey(mongoKey);
			events.add(new SnapshotEvent(0, snapshot, item == null ? null : item.getTenantId()));
			events.add(new ConfigAdminMessageEvent(key, 2, "Backup configuration of device: " + ip + " is done.",
					new String[] { ip }));
		}
		events.add(new ConfigAdminMessageEvent(key, 6, "Finished backup configuration of " + switches.length
				+ " device(s).", switches));
		publish(events);
	}

	private void fileDetails(ClientPropertyAdapter cpa) throws Exception {
		File file = new File(new File(root(), String.valueOf(cpa.getComponent("File Location").getValue())),
				FILE_DETAILS_FILE);
		DeviceImagesFileCollection given = (DeviceImagesFileCollection) cpa.getComponent("Details List").getValue();
		if (!file.isFile()) {
			answer(cpa, "Details List", null, new Exception("No backup at " + cpa.getComponent("File Location").getValue()));
			return;
		}
		if (given != null && given.size() > 0) {
			given.save(file.getPath());
			answer(cpa, "Details List", given, null);
			return;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			answer(cpa, "Details List", (Serializable) in.readObject(), null);
		} finally {
			in.close();
		}
	}

	private void delete(ClientPropertyAdapter cpa) throws Exception {
		SnapshotCollection snapshots = (SnapshotCollection) cpa.getComponent("Snapshot List").getValue();
		long key = ((Date) cpa.getComponent("Key").getValue()).getTime();
		List<XyEvent> events = new ArrayList<XyEvent>();
		List<String> switches = new ArrayList<String>();
		for (Iterator it = snapshots.iterator(); it.hasNext();) {
			Snapshot snapshot = (Snapshot) it.next();
			File dir = new File(root(), snapshot.getPath());
			if (!new File(dir, DESCRIPTION_FILE).isFile()) {
				events.add(new ConfigAdminMessageEvent(key, 4, "Error (" + snapshot.getSwitchId() + "): no backup at "
						+ snapshot.getPath(), new String[] { snapshot.getSwitchId() }));
				continue;
			}
			FileUtils.deleteDirectory(dir);
			switches.add(snapshot.getPath());
			events.add(new SnapshotEvent(1, snapshot, null));
			events.add(new ConfigAdminMessageEvent(key, 2, "Delete Backup Files: ip= " + snapshot.getSwitchId()
					+ " : path = " + snapshot.getPath(), new String[] { snapshot.getPath() }));
		}
		events.add(new ConfigAdminMessageEvent(key, 3, "Finished deleting " + switches.size() + " backup(s).",
				switches.toArray(new String[switches.size()])));
		publish(events);
	}

	/** Restores the backups of "Snapshot List": a backup it holds is restored on its switch (2), another is an error (4). */
	private void restore(ClientPropertyAdapter cpa) {
		SnapshotCollection snapshots = (SnapshotCollection) cpa.getComponent("Snapshot List").getValue();
		long key = ((Date) cpa.getComponent("Key").getValue()).getTime();
		List<XyEvent> events = new ArrayList<XyEvent>();
		List<String> switches = new ArrayList<String>();
		for (Iterator it = snapshots.iterator(); it.hasNext();) {
			Snapshot snapshot = (Snapshot) it.next();
			String ip = snapshot.getSwitchId();
			switches.add(ip);
			if (new File(new File(root(), snapshot.getPath()), DESCRIPTION_FILE).isFile()) {
				events.add(new ConfigAdminMessageEvent(key, 2, "Restore configuration for device: " + ip + " from "
						+ snapshot.getPath() + " is done.", new String[] { ip }));
			} else {
				events.add(new ConfigAdminMessageEvent(key, 4, "Error (" + ip + "): no backup at " + snapshot.getPath(),
						new String[] { ip }));
			}
		}
		events.add(new ConfigAdminMessageEvent(key, 6, "Finished restoring " + switches.size() + " device(s).",
				switches.toArray(new String[switches.size()])));
		publish(events);
	}

	/** Upgrades the switches with the image set's files (see the class comment); nothing is sent to a switch. */
	@SuppressWarnings("unchecked")
	private void upgrade(ClientPropertyAdapter cpa) {
		String[] switches = (String[]) cpa.getComponent("SwitchesList").getValue();
		long key = ((Date) cpa.getComponent("Key").getValue()).getTime();
		String path = ((Snapshot) ((UpgradeImageSnapshotCollection) cpa.getComponent("Snapshot List").getValue())
				.iterator().next()).getPath();
		File dir = new File(root(), path);
		List<String> files = (List<String>) cpa.getComponent("Upgrade Image List").getValue();
		String[] held = dir.list();
		if (files == null) {
			files = held == null ? new ArrayList<String>() : Arrays.asList(held);
		}
		List<String> missing = new ArrayList<String>();
		for (String file : files) {
			if (!new File(dir, file).isFile()) {
				missing.add(file);
			}
		}
		List<XyEvent> events = new ArrayList<XyEvent>();
		events.add(new ConfigAdminMessageEvent(key, 1, "Starting task: upgrade of " + switches.length
				+ " device(s) with the images of " + path, switches));
		for (String ip : switches) {
			if (held == null || !missing.isEmpty()) {
				events.add(new ConfigAdminMessageEvent(key, 4, "Error (" + ip + "): " + (held == null ? "no image set "
						: "no image file " + missing + " in ") + path, new String[] { ip }));
				continue;
			}
			for (String file : files) {
				events.add(new ConfigAdminMessageEvent(key, 2, "Done copying (" + file + ") to device: " + ip,
						new String[] { ip }));
			}
			events.add(new ConfigAdminMessageEvent(key, 3, "Upgrade of device: " + ip + " is done.", new String[] { ip }));
		}
		events.add(new ConfigAdminMessageEvent(key, 2, "For any successfully upgraded devices, reboot them.", switches));
		events.add(new ConfigAdminMessageEvent(key, 6, "Finished upgrading " + switches.length + " device(s).",
				switches));
		publish(events);
	}

	/** The OV2500 root, where the server keeps its backups and image sets. */
	private static File root() {
		return new File(System.getProperty("resourcemanager.storageDir", System.getenv("OV2500_HOME")));
	}

	private static void answer(ClientPropertyAdapter cpa, String component, Object value, Exception error) {
		cpa.getComponent(component).copyData(new ComponentChangeInfo(component, (Serializable) value, error));
	}

	private void publish(final List<XyEvent> events) {
		publisher.execute(new Runnable() {
			@Override
			public void run() {
				for (XyEvent event : events) {
					ServiceFactory.instance().getEventService().publish(event);
				}
			}
		});
	}
}
