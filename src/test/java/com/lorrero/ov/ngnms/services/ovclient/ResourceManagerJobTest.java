/*
 * Drives the resource manager request queue and listens on its status topic. send posts a request
 * carrying command, option, id and deliver key properties and returns the immediate answer code. A
 * topic listener queues every status message, and codes and next read them in arrival order,
 * filtered by deliver key. The listener must start before a request is sent, or statuses published
 * earlier on the topic are not received. The first test stores two devices in MongoDB, then runs a
 * refused backup, a backup, a delete of its snapshots and a restore of an absent snapshot; the
 * second writes an image file and upgrades two switches.
 */
package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.bson.types.ObjectId;
import org.junit.Test;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.provider.JmsRequesterProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendSyncReceive;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupRestoreDeviceInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.DeleteSnapshotRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.FirmwareInfo;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.NgUpgradeSnapshot;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RMRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.UpgradeFirmwareModel;

/**
 * Resource manager requests: after a refused backup (bad type), a configuration backup of two switches reports every
 * status, switch by switch, on the status topic; deleting both backups removes them; an upgrade of two switches
 * reports its progress and end; error path: the restore of a backup that does not exist is skipped for its switch
 * and the request ends with nothing done.
 */
public class ResourceManagerJobTest {

	/**
	 * Requests go to this queue, while status reports come back on the topic, not in the request's
	 * reply.
	 */
	private static final String QUEUE = "OVClientResourceManagerQueueTA";
	private static final String STATUS_TOPIC = "OVClientResourceManagerStatusTopic";

	/**
	 * This is an instance field and JUnit makes a new instance per test method, so each test
	 * starts with an empty queue. The listener thread adds to it and the test thread polls it.
	 */
	private final BlockingQueue<NGMessage> statuses = new LinkedBlockingQueue<NGMessage>();

	@Test
	public void refusedBackupThenBackupDeleteAndRestoreOfAMissingBackup() throws Exception {
		OVClientTestSupport.start();
		MongoOperations mongo = OVClient.context.getBean(MongoOperations.class);
		// Fresh ObjectId hex strings serve both as device keys and as the stored devices' ids,
		// which ties the backup request to the devices inserted below.
		String a = new ObjectId().toHexString();
		String b = new ObjectId().toHexString();
		mongo.insert(switchDevice(a, "10.30.0.1"));
		mongo.insert(switchDevice(b, "10.30.0.2"));
		JmsAsyncReceiver statusReceiver = listenToStatuses();
		try {
			BackupModel refused = new BackupModel();
			refused.setBackupType("Bogus");
			refused.setDeviceInfos(Arrays.asList(device(a, "10.30.0.1"), device(b, "10.30.0.2")));
			// An unknown backup type is refused in the reply itself with code 400, and no statuses
			// are read for it.
			assertEquals("400", send("backup", "Create", "job-refused", refused, "dk-refused"));
			BackupModel backup = new BackupModel();
			backup.setBackupType("Configuration");
			backup.setDescription("before upgrade");
			backup.setDeviceInfos(Arrays.asList(device(a, "10.30.0.1"), device(b, "10.30.0.2")));
			// 300 means the request was taken in; its results then arrive as statuses under
			// dk-backup.
			assertEquals("300", send("backup", "Create", "job-backup", backup, "dk-backup"));
			// Expects seven statuses for this deliver key, in order: 2, 302, 2 for each switch,
			// then a single 1 at the end.
			assertEquals("[2, 302, 2, 2, 302, 2, 1]", codes("dk-backup", 7).toString());

			// deleting both backups (the delete's devices are the backups' paths) removes them
			List<SnapShot> stored = mongo.find(new Query(Criteria.where("requestKey").is("job-backup")), SnapShot.class);
			DeleteSnapshotRequestModel delete = new DeleteSnapshotRequestModel();
			delete.setDeviceInfos(new ArrayList<BackupRestoreDeviceInfo>());
			delete.setSnapshots(new ArrayList<SnapShot>());
			for (SnapShot snapshot : stored) {
				// For deletion each device key is the snapshot's path, not the device id, and each
				// snapshot copy carries only device id, name and path.
				delete.getDeviceInfos().add(device(snapshot.getPath(), snapshot.getIpAddress()));
				SnapShot named = new SnapShot();
				named.setDeviceId(snapshot.getDeviceId());
				named.setName(snapshot.getName());
				named.setPath(snapshot.getPath());
				delete.getSnapshots().add(named);
			}
			// Exactly two snapshots, one per switch, must exist before the delete is sent.
			assertEquals(2, stored.size());
			assertEquals("300", send("delete_snapshot", "Delete", "job-delete", delete, "dk-delete"));
			// Expects one 302 per snapshot and a closing 1.
			assertEquals("[302, 302, 1]", codes("dk-delete", 3).toString());
			for (SnapShot snapshot : stored) {
				// Both the MongoDB document and the file under the OV2500_HOME directory must be
				// gone.
				assertEquals(null, mongo.findById(snapshot.getInstanceid(), SnapShot.class));
				assertEquals(false, new File(System.getenv("OV2500_HOME"), snapshot.getPath()).exists());
			}

			// error path: the restore of a backup that does not exist is skipped, then the request ends
			SnapShot missing = new SnapShot();
			// No stored device or snapshot has these values, and that is why the restore skips
			// this switch.
			missing.setDeviceId("sw-c");
			missing.setName("sw-c-none");
			missing.setPath("data/resourcemanager/snapshots/10.30.0.3/none");
			RestoreRequestModel restore = new RestoreRequestModel();
			restore.setDeviceInfos(Arrays.asList(device("sw-c", "10.30.0.3")));
			restore.setSnapshots(new ArrayList<SnapShot>(Arrays.asList(missing)));
			restore.setAction(4);
			assertEquals("300", send("restore_snapshot", "Assign", "job-restore", restore, "dk-restore"));
			// next discards this key's statuses with other codes until 402 arrives. The skip
			// status carries the switch address as its ipaddress property and the reason in its
			// JSON body.
			NGMessage skipped = next("dk-restore", 402);
			assertEquals("10.30.0.3", skipped.getProperty("ipaddress"));
			assertTrue(skipped.getJsonBody(), skipped.getJsonBody().contains("Unable to find sw-c-none information"));
			NGMessage end = next("dk-restore", 1);
			// The closing text is compared exactly, and the final property marks the last status.
			assertEquals("All snashots have been ingored. End profile!", end.getJsonBody());
			assertEquals(Boolean.TRUE, end.getProperty("final"));
		} finally {
			// The listener is stopped and removed even when an assertion fails, so no receiver
			// stays on the topic.
			statusReceiver.stop();
			RECEIVERS.removeReceiver(statusReceiver);
		}
	}

	@Test
	public void upgradeOfTwoSwitches() throws Exception {
		OVClientTestSupport.start();
		// The image path is relative to the OV2500_HOME directory; writeStringToFile creates any
		// missing parent folders.
		String images = "data/resourcemanager/images/OS6860-8.9.R1";
		FileUtils.writeStringToFile(new File(System.getenv("OV2500_HOME"), images + "/Uos.img"), "image", "UTF-8");
		NgUpgradeSnapshot imageSet = new NgUpgradeSnapshot();
		imageSet.set_path(images);
		FirmwareInfo firmware = new FirmwareInfo();
		firmware.setSwitchType("OmniSwitch6860");
		firmware.setUpgradeSnapshot(imageSet);
		UpgradeFirmwareModel upgrade = new UpgradeFirmwareModel();
		upgrade.setInstanceid(new ObjectId());
		upgrade.setFirmwareInfo(firmware);
		upgrade.setInstallAction(16);
		upgrade.setImageFileList(new ArrayList<String>(Arrays.asList("Uos.img")));
		// Devices are given by key only, with no IP and no stored device records.
		upgrade.setDeviceInfos(Arrays.asList(device("10.30.1.1", null), device("10.30.1.2", null)));
		// The listener starts before the request, so no status of the upgrade is missed.
		JmsAsyncReceiver statusReceiver = listenToStatuses();
		try {
			assertEquals("300", send("upgrade_firmware", "Assign", "job-upgrade", upgrade, "dk-upgrade"));
			// started, then per switch the image copied and the switch upgraded, the reboot advice, the end
			assertEquals("[101, 101, 303, 302, 303, 302, 1, 1]", codes("dk-upgrade", 8).toString());
		} finally {
			statusReceiver.stop();
			RECEIVERS.removeReceiver(statusReceiver);
		}
	}

	/**
	 * Shared by both tests; each receiver built from it is removed in that test's finally block.
	 */
	private static final JmsReceiverProvider RECEIVERS = new JmsReceiverProvider();

	/** Keeps every status report of the status topic in statuses. */
	private JmsAsyncReceiver listenToStatuses() throws Exception {
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		JmsAsyncReceiver statusReceiver = RECEIVERS.buildAsyncReceiver(props,
				new DestinationInfo(STATUS_TOPIC, DestinationType.Topic), null, null);
		statusReceiver.start(new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage message) {
				// Runs on the listener's thread; LinkedBlockingQueue hands the message to the test
				// thread polling in codes or next.
				statuses.add(message);
			}
		});
		return statusReceiver;
	}

	private static Device switchDevice(String id, String ip) throws Exception {
		Device device = new Device();
		device.setInstanceid(new ObjectId(id));
		device.setIpAddress(InetAddress.getByName(ip));
		return device;
	}

	private static BackupRestoreDeviceInfo device(String key, String ip) {
		BackupRestoreDeviceInfo device = new BackupRestoreDeviceInfo();
		device.setDeviceKey(key);
		device.setIpAddress(ip);
		return device;
	}

	/** Sends the request as the NG resource manager does; returns ovclient's answer code (300: taken in). */
	private static String send(String command, String option, String id, RMRequestModel<?> model, String deliverKey)
			throws Exception {
		// The deliver key goes both into the model and onto the message, and statuses are matched
		// on it later.
		model.setDeliverKey(deliverKey);
		NGMessage request = new NGMessage(model);
		request.setProperty("command", command);
		request.setProperty("cmdOption", option);
		request.setProperty("id", id);
		request.setProperty("deliverKey", deliverKey);
		request.setProperty("offset", "0");
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		// A new provider is made per call, unlike the shared receiver provider; the requester is
		// removed in finally.
		JmsRequesterProvider requesters = new JmsRequesterProvider();
		JmsSendSyncReceive requester = requesters.buildSyncSendSyncReceive(props,
				new DestinationInfo(QUEUE, DestinationType.Queue), null, 20000L);
		try {
			NGMessage answer = requester.request(request);
			assertNotNull(answer);
			// The code property is turned into a string, so callers compare against "300" or
			// "400"; a missing code becomes "null".
			return String.valueOf(answer.getProperty("code"));
		} finally {
			requesters.removeRequester(requester);
		}
	}

	/** The next status message of the request with the code (other codes of the request are progress). */
	private NGMessage next(String deliverKey, int code) throws Exception {
		// Each poll waits up to 20 seconds, and a null poll ends the loop and fails the method.
		// Non-matching statuses read here are dropped from the queue, so the order of calls to
		// next and codes matters.
		for (NGMessage status = statuses.poll(20, TimeUnit.SECONDS); status != null;
				status = statuses.poll(20, TimeUnit.SECONDS)) {
			if (deliverKey.equals(status.getProperty("deliverKey"))
					&& String.valueOf(code).equals(String.valueOf(status.getProperty("code")))) {
				return status;
			}
		}
		throw new AssertionError("no status " + code + " for " + deliverKey);
	}

	/** The codes of the request's next status messages (as many as asked for). */
	private List<Object> codes(String deliverKey, int count) throws Exception {
		List<Object> codes = new ArrayList<Object>();
		NGMessage status;
		// Stops once count matching codes are collected or no status arrives within 20 seconds; in
		// the second case the shorter list fails the caller's comparison. Statuses with other keys
		// are consumed and lost.
		while (codes.size() < count && (status = statuses.poll(20, TimeUnit.SECONDS)) != null) {
			if (deliverKey.equals(status.getProperty("deliverKey"))) {
				codes.add(status.getProperty("code"));
			}
		}
		return codes;
	}
}
