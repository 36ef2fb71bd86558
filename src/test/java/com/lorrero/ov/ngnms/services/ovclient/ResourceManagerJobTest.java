package com.lorrero.ov.ngnms.services.ovclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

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
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RMRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;

/**
 * Resource manager requests: a configuration backup of two switches is reported, switch by switch, on the status
 * topic once the OV server's backup is stored; error path: the restore of a backup that does not exist is
 * skipped for its switch and the request ends with nothing done.
 */
public class ResourceManagerJobTest {

	private static final String QUEUE = "OVClientResourceManagerQueueTA";
	private static final String STATUS_TOPIC = "OVClientResourceManagerStatusTopic";

	private final BlockingQueue<NGMessage> statuses = new LinkedBlockingQueue<NGMessage>();

	@Test
	public void backupOfTwoSwitchesThenRestoreOfAMissingBackup() throws Exception {
		OVClientTestSupport.start();
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		JmsReceiverProvider receivers = new JmsReceiverProvider();
		JmsAsyncReceiver statusReceiver = receivers.buildAsyncReceiver(props,
				new DestinationInfo(STATUS_TOPIC, DestinationType.Topic), null, null);
		statusReceiver.start(new NGMessageAbstractListener() {
			@Override
			public void onMessage(NGMessage message) {
				statuses.add(message);
			}
		});
		try {
			BackupModel backup = new BackupModel();
			backup.setBackupType("Configuration");
			backup.setDescription("before upgrade");
			backup.setDeviceInfos(Arrays.asList(device("sw-a", "10.30.0.1"), device("sw-b", "10.30.0.2")));
			send("backup", "Create", "job-backup", backup, "dk-backup");
			NGMessage first = next("dk-backup", 302);
			NGMessage second = next("dk-backup", 302);
			assertEquals("Add backup for device 10.30.0.1 successfully ", first.getJsonBody());
			assertEquals("Add backup for device 10.30.0.2 successfully ", second.getJsonBody());
			assertEquals(Boolean.TRUE, second.getProperty("final"));

			// error path: the restore of a backup that does not exist is skipped, then the request ends
			SnapShot missing = new SnapShot();
			missing.setDeviceId("sw-c");
			missing.setName("sw-c-none");
			missing.setPath("data/resourcemanager/snapshots/10.30.0.3/none");
			RestoreRequestModel restore = new RestoreRequestModel();
			restore.setDeviceInfos(Arrays.asList(device("sw-c", "10.30.0.3")));
			restore.setSnapshots(new ArrayList<SnapShot>(Arrays.asList(missing)));
			restore.setAction(4);
			send("restore_snapshot", "Assign", "job-restore", restore, "dk-restore");
			NGMessage skipped = next("dk-restore", 402);
			assertEquals("10.30.0.3", skipped.getProperty("ipaddress"));
			assertTrue(skipped.getJsonBody(), skipped.getJsonBody().contains("Unable to find sw-c-none information"));
			NGMessage end = next("dk-restore", 1);
			assertEquals("All snashots have been ingored. End profile!", end.getJsonBody());
			assertEquals(Boolean.TRUE, end.getProperty("final"));
		} finally {
			statusReceiver.stop();
			receivers.removeReceiver(statusReceiver);
		}
	}

	private static BackupRestoreDeviceInfo device(String key, String ip) {
		BackupRestoreDeviceInfo device = new BackupRestoreDeviceInfo();
		device.setDeviceKey(key);
		device.setIpAddress(ip);
		return device;
	}

	/** Sends the request as the NG resource manager does; ovclient takes it in (code 300). */
	private static void send(String command, String option, String id, RMRequestModel<?> model, String deliverKey)
			throws Exception {
		model.setDeliverKey(deliverKey);
		NGMessage request = new NGMessage(model);
		request.setProperty("command", command);
		request.setProperty("cmdOption", option);
		request.setProperty("id", id);
		request.setProperty("deliverKey", deliverKey);
		request.setProperty("offset", "0");
		Properties props = new Properties();
		props.setProperty("transportURI", OVClientTestSupport.TRANSPORT_URI);
		JmsRequesterProvider requesters = new JmsRequesterProvider();
		JmsSendSyncReceive requester = requesters.buildSyncSendSyncReceive(props,
				new DestinationInfo(QUEUE, DestinationType.Queue), null, 20000L);
		try {
			NGMessage answer = requester.request(request);
			assertNotNull(answer);
			assertEquals("300", String.valueOf(answer.getProperty("code")));
		} finally {
			requesters.removeRequester(requester);
		}
	}

	/** The next status message of the request with the code (other codes of the request are progress). */
	private NGMessage next(String deliverKey, int code) throws Exception {
		for (NGMessage status = statuses.poll(20, TimeUnit.SECONDS); status != null;
				status = statuses.poll(20, TimeUnit.SECONDS)) {
			if (deliverKey.equals(status.getProperty("deliverKey"))
					&& String.valueOf(code).equals(String.valueOf(status.getProperty("code")))) {
				return status;
			}
		}
		throw new AssertionError("no status " + code + " for " + deliverKey);
	}
}
