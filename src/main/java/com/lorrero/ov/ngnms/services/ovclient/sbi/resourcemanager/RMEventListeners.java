/*
 * Turns resource-manager events for config edit, backup, firmware upgrade, switch file assignment,
 * restore, snapshot deletion and support-info collection into job progress reports. Public static
 * factories build private RMAbstractEventListener subclasses. Each subclass filters events by
 * class, maps event type and message text to a numeric status code, and sends per-device parts
 * through StatusReportSender or a MessageHepler. Several listeners capture the caller's
 * MultiTenancyCloudContext at construction, install it at the start of inform and clear it on
 * every return path. A listener calls stopListen when it recognises its own closing event.
 * Snapshot events go to small SnapShotAction strategies that store, delete or update through the
 * storage manager.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.resourcemanager.shared.CollectSupportInfoMsgEvent;
import com.alcatel.ov1.resourcemanager.shared.ConfigAdminMessageEvent;
import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.alcatel.ov1.resourcemanager.shared.SnapshotEvent;
import com.alcatel.ov1.resourcemanager.shared.SwitchFileSetAssignMsgEvent;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.ovnotification.domain.constants.Severity;
import com.lorrero.ov.ngnms.ovnotification.domain.model.NotificationObject;
import com.lorrero.ov.ngnms.ovnotification.domain.vo.NotificationVO;
import com.lorrero.ov.ngnms.resourcemanager.shared.file.ResourceManagerFileUtils;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.BackupModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.RestoreRequestModel;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SnapShot;
import com.lorrero.ov.ngnms.resourcemanager.shared.object.HistoryStatus;
import com.lorrero.ov.ngnms.services.ovclient.sbi.ovnotification.NotificationPublisher;
import com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.helper.MessageHepler;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RMEventListeners {

	/**
	 * Shared mapper with unknown-property failures turned off, so convertValue in
	 * reportNotification copies only the properties NotificationVO knows and skips the rest
	 * instead of throwing.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	// edit config file
	public static RMAbstractEventListener getEditCfgFileNotifiedEventListenerTA(String deliverKey, String jobId, String taskKey,
			RequestOption reqOption, int sequence) {
		// The selection key combines task key, request option, job id and sequence, and is
		// attached to every progress message this listener sends.
		Map<String, Object> jobIdKey = MessageBuilderUtil.buildSelectionKeyValue(taskKey, reqOption, jobId, sequence);
		return new EditCfgFileNofitiedEventListenerTA(deliverKey, jobIdKey);
	}

	/**
	 * Reports config-edit progress with code 302 for every switch in each ConfigAdminMessageEvent,
	 * and treats event type 2 as the end of the job.
	 */
	private static class EditCfgFileNofitiedEventListenerTA extends RMAbstractEventListener {

		private static final long serialVersionUID = -2643658418738672030L;

		private static Logger logger = LoggerFactory.getLogger(EditCfgFileNofitiedEventListenerTA.class);

		private Map<String, Object> jobIdKey;
		private String deliverKey;
		private MultiTenancyCloudContext mtContext;

		public EditCfgFileNofitiedEventListenerTA(String deliverKey, Map<String, Object> jobIdKey) {
			this.jobIdKey = jobIdKey;
			this.deliverKey = deliverKey;
			// The tenant context of the creating thread is kept so that each later inform call can
			// reinstall it before reporting.
			mtContext = MultiTenancyCloudContextHolder.getContext();
		}

		@Override
		public void inform(final XyEvent xyEvent, final String sid) {
			// The context is set before the type check, so the early return must clear it as well.
			MultiTenancyCloudContextHolder.setContext(mtContext);
			if (!(xyEvent instanceof ConfigAdminMessageEvent)) {
				MultiTenancyCloudContextHolder.clearContext();
				return;
			}
			boolean finalFlag = false;
			final ConfigAdminMessageEvent event = (ConfigAdminMessageEvent) xyEvent;
			String msg = event.getMessage();
			String[] ipAddresses = event.getSwitchIPs();
			int code = 302;
			// Event type 2 is the closing event. Listening stops and every per-switch send for
			// this event carries finalFlag true.
			if (event.getEventType() == 2) {
				finalFlag = true;
				stopListen();
			}
			this.reportProgress(jobIdKey, code, ipAddresses, msg, finalFlag);
			NGLogger.info(logger, msg);
			MultiTenancyCloudContextHolder.clearContext();
		}

		/**
		 * Sends one message per switch IP, all with the same code and finalFlag. An empty IP array
		 * sends nothing.
		 */
		protected void reportProgress(Map<String, Object> jobIdKey, int code, String[] ipAddresses, String msg, boolean finalFlag) {
			StatusReportSender statusSender = context.getStatusReportSender();
			for (String ipAddress : ipAddresses) {
				NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, code, ipAddress, msg);
				statusSender.send(theMsgSetter, finalFlag);
			}
		}

	}

	// store config file
	public static RMAbstractEventListener getBackupActionEventListenerTA(String requestId, int unitCount) {
		return new BackupActionEventListenerTA(requestId, unitCount);
	}

	public static RMAbstractEventListener getBackupNotifiedEventListenerTA(String deliverKey, Map<String, Object> jobIdKey, BackupModel backupModel) {
		return new BackupNotifiedEventListenerTA(deliverKey, jobIdKey, backupModel);
	}

	/**
	 * Tracks a configuration backup job. It classifies ConfigAdminMessageEvent texts per device,
	 * records failures in history, removes draft snapshots and unregisters finished devices from
	 * the backup observer.
	 */
	private static class BackupNotifiedEventListenerTA extends RMAbstractEventListener {
		private static final long serialVersionUID = -2086742823930318244L;

		private static Logger logger = LoggerFactory.getLogger(BackupNotifiedEventListenerTA.class);

		private Map<String, Object> jobIdKey;
		private String deliverKey;
		private BackupModel model;

		private MultiTenancyCloudContext mtContext;

		public BackupNotifiedEventListenerTA(String deliverKey, Map<String, Object> jobIdKey, BackupModel model) {
			this.deliverKey = deliverKey;
			this.jobIdKey = jobIdKey;
			this.model = model;
			mtContext = MultiTenancyCloudContextHolder.getContext();
		}

		@Override
		public void inform(XyEvent xyEvent, String sid) {
			boolean finalFlag = false;
			MultiTenancyCloudContextHolder.setContext(mtContext);
			if (!(xyEvent instanceof ConfigAdminMessageEvent)) {
				MultiTenancyCloudContextHolder.clearContext();
				return;
			}
			ConfigAdminMessageEvent event = (ConfigAdminMessageEvent) xyEvent;

			String msg = event.getMessage();
			String[] ipAddresses = event.getSwitchIPs();
			// Code 2 is plain progress. It is replaced below only for recognised failure, finish
			// or summary messages.
			int code = 2;
			boolean isFinish = false;
			if (event.getEventType() == 1 || event.getEventType() == 2) {
				NGLogger.info(logger, msg);
				// For an incremental backup, a device whose backup is reported as not needed
				// counts as finished. It is reported with 302 by the isFinish branch below.
				if (this.model.isIncremental() && msg.contains("Configuration only backup for device:") && msg.contains("is not needed.")) {
					isFinish = true;
				}
			} else if (event.getEventType() == 4) {
				NGLogger.info(logger, msg);
				// The error-count summary goes out once, with code 401 and a single empty IP
				// entry, never as final. The rest of the method is skipped.
				if (msg.startsWith("The number of devices that had errors is: ")) {
					this.reportProgress(deliverKey, jobIdKey, 401, new String[] { "" }, msg, false);
					MultiTenancyCloudContextHolder.clearContext();
					return;
				} else if (msg.startsWith("Error (") || msg.endsWith(" is not online.")
						|| msg.endsWith(" does not support Backup Configuration.") || msg.endsWith(" has been deleted.")) {
					// Per-device failure texts become code 402 and finish that device. Any other
					// type 4 text is dropped without a report.
					code = 402;
					isFinish = true;
				} else {
					MultiTenancyCloudContextHolder.clearContext();
					return;
				}
			} else if (event.getEventType() == 5) {
				NGLogger.info(logger, msg);
				// Type 5 marks the report final but does not stop listening. Only the type 6
				// finish message does that.
				finalFlag = true;
			} else if (event.getEventType() == 3) {
				NGLogger.info(logger, msg);
			} else if (event.getEventType() == 6) {
				NGLogger.info(logger, msg);
				if (msg.contains("Finished backup configuration of")) {
					// The job-level finish message stops listening and is reported once with code
					// 1 and an empty IP, keeping finalFlag false.
					stopListen();
					code = 1;
					ipAddresses = new String[] { "" };
				}
			}
			// A device that finished is handled here. On 402 its history is marked failed;
			// otherwise the code becomes 302. Its drafts are then deleted and it is unregistered.
			// The returned remaining count decides finalFlag: with 3 units, 2 already
			// unregistered, this device leaves 0, so the report is final.
			if (isFinish) {
				// The "id" entry of the selection key is the request key that the backup observer
				// and storage manager are indexed by.
				String requestKey = MapUtils.getString(jobIdKey, "id");
				if (code == 402) {
					try {
						updateBackupHistoryRecord(ipAddresses, requestKey, code, msg);
					} catch (NGMessagingException e) {
						NGLogger.error(logger, "Error sending to response message.");
					}
				} else {
					code = 302;
				}
				deleteDralfSnapshots(ipAddresses, requestKey);
				int fc = context.getResourceBackupObserver().unregisterUnitsOfARequest(requestKey, Arrays.asList(ipAddresses));
				finalFlag = (fc == 0);
			}
			this.reportProgress(deliverKey, jobIdKey, code, ipAddresses, msg, finalFlag);
			MultiTenancyCloudContextHolder.clearContext();
		}

		/**
		 * Resolves each IP to a device key through the observer's per-request map. An IP missing
		 * from the map passes a null key to the storage manager.
		 */
		private void deleteDralfSnapshots(String[] ipAddresses, String requestKey) {
			Map<String, String> deviceIp2IdMaper = context.getResourceBackupObserver().getDeviceIp2IdMap(requestKey);
			for (String ipAddress : ipAddresses) {
				String deviceKey = deviceIp2IdMaper.get(ipAddress);
				context.getRSCStorageManager().deleteDralfSnapshot(deviceKey, requestKey);
			}
		}

		/**
		 * Marks each device's backup history entry as failed, using the event message as the
		 * reason.
		 */
		private void updateBackupHistoryRecord(String[] ipAddresses, String requestKey, int code, String msg) throws NGMessagingException {
			Map<String, String> deviceIp2IdMaper = context.getResourceBackupObserver().getDeviceIp2IdMap(requestKey);
			for (String ipAddress : ipAddresses) {
				String deviceKey = deviceIp2IdMaper.get(ipAddress);
				context.getResourceBackupHistoryManager().backupFailed(deviceKey, msg);
			}
		}

		protected void reportProgress(String deliverKey, Map<String, Object> jobIdKey, int code, String[] ipAddresses, String msg,
				boolean finalFlag) {
			StatusReportSender statusSender = context.getStatusReportSender();
			for (String ipAddress : ipAddresses) {
				NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, code, ipAddress, msg);
				statusSender.send(theMsgSetter, finalFlag);
			}
		}
	}

	/**
	 * Applies snapshot add, delete and update events that belong to one backup request, and stops
	 * once the backup observer reports that request finished.
	 */
	private static class BackupActionEventListenerTA extends RMAbstractEventListener {
		private static final long serialVersionUID = -4697893385732483392L;

		private static Logger logger = LoggerFactory.getLogger(BackupActionEventListenerTA.class);

		private String requestId;
		private int offset;

		public BackupActionEventListenerTA(String requestId, int offset) {
			this.requestId = requestId;
			this.offset = offset;
		}

		@Override
		public void setContext(ResourceManagerContext context) {
			super.setContext(context);
		}

		@Override
		public void inform(XyEvent xyEvent, String sid) {
			if (!(xyEvent instanceof SnapshotEvent)) {
				if (logger.isDebugEnabled() || logger.isTraceEnabled()) {
					logger.debug("ignore event that is not SnapshotEvent");
				}
				return;
			}
			SnapshotEvent snapshotEvent = (SnapshotEvent) xyEvent;
			// The tenant comes from the event itself, not from a captured context. Ignored
			// non-snapshot events therefore never touch the holder.
			MultiTenancyCloudContext ctx = new MultiTenancyCloudContext(snapshotEvent.getTenantId());
			MultiTenancyCloudContextHolder.setContext(ctx);
			Snapshot snapshotTemp = (Snapshot) snapshotEvent.getData();
			// the key arrives as "<id>|<deliverKey>"
			String id_DeliverKey = snapshotTemp.getMongoDBKey();
			// The pipe is inside a character class so split treats it literally. For "abc|dk1", id
			// is "abc" and deliverKey is "dk1", and the snapshot key is rewritten to "abc" before
			// storage. A key without a pipe leaves keys with one element, and reading keys[1]
			// throws.
			String[] keys = id_DeliverKey.split("[|]");
			String id = keys[0];
			String deliverKey = keys[1];
			snapshotTemp.setMongoDBKey(id);

			// Snapshots for other requests are ignored, but the context is still cleared below.
			if (requestId.equals(id)) {
				OtherSnapshot snapshot = new OtherSnapshot(snapshotTemp, deliverKey, offset);
				// Type 0 adds, 1 deletes and 2 updates. Any other type falls back to the shared
				// no-op action.
				SnapShotAction snapShotAction = SnapShotAction.DO_NOTHING;
				if (snapshotEvent.getEventType() == 0) {
					snapShotAction = new AddBackupSnapShotAction(context);
				} else if (snapshotEvent.getEventType() == 1) {
					snapShotAction = new DeleteBackupSnapShotAction(context);
				} else if (snapshotEvent.getEventType() == 2) {
					snapShotAction = new UpdateBackupSnapShotAction(context);
				}
				snapShotAction.action(snapshot, context);

				// Finish is decided by the observer, not by the event, so the listener keeps
				// running until every unit of the request has been accounted for.
				boolean finalFlag = context.getResourceBackupObserver().isRequestFinish(id);
				if (finalFlag) {
					stopListen();
				}
			}
			MultiTenancyCloudContextHolder.clearContext();
		}

	}

	/**
	 * Strategy for one snapshot operation. The storage manager is read from the context at
	 * construction, and a null context leaves it null, which only the no-op instance relies on.
	 */
	private abstract static class SnapShotAction {
		protected ResourceStorageManager rscStorageManager;

		public SnapShotAction(ResourceManagerContext context) {
			if (context != null) {
				this.rscStorageManager = context.getRSCStorageManager();
			}
		}

		public abstract void action(Snapshot snapshot, ResourceManagerContext context);

		/**
		 * Single shared no-op used when the event type matches no operation.
		 */
		public static final SnapShotAction DO_NOTHING = new SnapShotAction(null) {

			@Override
			public void action(Snapshot snapshot, ResourceManagerContext context) {
			}
		};
	}

	private static class AddBackupSnapShotAction extends SnapShotAction {

		public AddBackupSnapShotAction(ResourceManagerContext context) {
			super(context);
		}

		@Override
		public void action(Snapshot snapshot, ResourceManagerContext context) {
			rscStorageManager.storeSnapShot(snapshot, context);
		}

	}

	private static class DeleteBackupSnapShotAction extends SnapShotAction {

		public DeleteBackupSnapShotAction(ResourceManagerContext context) {
			super(context);
		}

		@Override
		public void action(Snapshot snapshot, ResourceManagerContext context) {
			rscStorageManager.deleteSnapShot(snapshot, context);
		}

	}

	private static class UpdateBackupSnapShotAction extends SnapShotAction {

		public UpdateBackupSnapShotAction(ResourceManagerContext context) {
			super(context);
		}

		@Override
		public void action(Snapshot snapshot, ResourceManagerContext context) {
			rscStorageManager.updateSnapShot(snapshot, context);
		}

	}

	// upgrade firmware
	public static RMAbstractEventListener getUpgradeFirmwareEventListener(String tmpPath, String deliverKey, Map<String, Object> jobIdKey, Integer installAction) {
		return new UpgradeFirmwareEventListener(tmpPath, deliverKey, jobIdKey, installAction);
	}

	/**
	 * Maps firmware-upgrade ConfigAdminMessageEvents to progress codes and updates upgrade-image
	 * history per device. On the closing event it deletes the temporary path.
	 */
	private static class UpgradeFirmwareEventListener extends RMAbstractEventListener {
		private static final long serialVersionUID = 3510527616733959241L;

		private static Logger logger = LoggerFactory.getLogger(UpgradeFirmwareEventListener.class);

		private Map<String, Object> jobIdKey;
		private String deliverKey;
		private String tmpPath;
		private Integer installAction;

		private MultiTenancyCloudContext mtContext;

		public UpgradeFirmwareEventListener(String tmpPath, String deliverKey, Map<String, Object> jobIdKey, Integer installAction) {
			this.deliverKey = deliverKey;
			this.jobIdKey = jobIdKey;
			this.tmpPath = tmpPath;
			this.installAction = installAction;

			mtContext = MultiTenancyCloudContextHolder.getContext();
		}

		@Override
		public void inform(XyEvent e, String sid) {
			// Other event classes are ignored without setting or clearing the tenant context.
			if (e instanceof ConfigAdminMessageEvent) {
				MultiTenancyCloudContextHolder.setContext(mtContext);
				ConfigAdminMessageEvent xyEvent = (ConfigAdminMessageEvent) e;
				int eventType = xyEvent.getEventType();
				String msg = xyEvent.getMessage();
				String[] ipAddresses = xyEvent.getSwitchIPs();
				NGLogger.info(logger, "Received message: " + xyEvent.getMessage() + " - switch IPs: " + xyEvent.getSwitchIPs());

				boolean finalMessage = false;

				int messageCode = 2;

				switch (eventType) {
				case 1:
					// A "Starting task:" text is reported as 101. Other type 1 texts keep code 2.
					if (msg.startsWith("Starting task:")) {
						messageCode = 101;
					}
					break;
				case 2:
					if (msg.startsWith("Done creating the image directory") || msg.startsWith("Done copying (")) {
						messageCode = 303;
					} else if (msg.startsWith("Restore configuration for device:")) {
						messageCode = 302;
					} else if (msg.startsWith("For any successfully upgraded devices")) {
						messageCode = 1;
						msg = getActionMessage();
						ipAddresses = null;
					}
					break;
				case 3:
					messageCode = 302;
					break;
				// Each listed switch is marked failed in upgrade history before the 402 report.
				case 4:
					messageCode = 402;
					for (int i = 0; i < ipAddresses.length; i++) {
						context.getUpgradeImageHistoryManager().updateFailedStatus(ipAddresses[i], msg);
					}
					break;
				case 5:
					messageCode = 303;
					break;
				case 6:
					finalMessage = true;
					messageCode = 1;

					// Devices already recorded as FAIL keep that status, and only the rest are
					// marked successful.
					for (int i = 0; i < ipAddresses.length; i++) {
						if (null == context.getUpgradeImageHistoryManager().getUpgradeImageHistoryMongoOpr()
								.findOneByIpAddressAndRestoreStatus(ipAddresses[i], HistoryStatus.FAIL)) {
							context.getUpgradeImageHistoryManager().updateSuccessStatus(ipAddresses[i], msg);
						}
					}
					// Report the final message once, without per-device entries.
					ipAddresses = null;
					break;
				default:
					break;
				}

				// The temporary path is removed quietly, so a missing file raises no error.
				// Listening stops before the final report is sent.
				if (finalMessage) {
					if (tmpPath != null) {
						FileUtils.deleteQuietly(new File(tmpPath));
					}
					stopListen();
				}
				this.reportProgress(deliverKey, jobIdKey, messageCode, ipAddresses, msg, finalMessage);
				MultiTenancyCloudContextHolder.clearContext();
			}
		}

		/**
		 * Chooses the closing advice from installAction. 16 and 27 have dedicated text and other
		 * values get the generic reboot request. A null installAction throws when unboxed in the
		 * switch.
		 */
		private String getActionMessage() {
			StringBuilder builder = new StringBuilder("For any successfully upgraded devices, ");
			switch (this.installAction) {
			case 16:
				builder.append(
						"the device(s) will be automatically rebooted if selected installation files contained fpga firmware. "
								+ "If not, please perform \"Reboot From Certified \" and check the \"Reboot Entire Switch\" for the installation to take effect.");
				break;
			case 27:
				builder.append(
						"to complete the ISSU upgrade for the standalone switches, NIs must be reset manually within two hours or they will be reset automatically by the system.");
				builder.append(
						" please perform Copy Running (or Working) To Certified after assessing the integrity of the upgraded software to complete the ISSU process.");
			default:
				builder.append("please REBOOT switch(es) from appropriate directory for for the installation to take effect.");
				break;

			}
			return builder.toString();
		}

		/**
		 * A null or empty IP list still produces exactly one message, addressed to a null IP.
		 * Otherwise one message is sent per IP.
		 */
		protected void reportProgress(String deliverKey, Map<String, Object> jobIdKey, int code, String[] ipAddresses, String msg,
				boolean finalFlag) {
			if (ipAddresses == null || ipAddresses.length == 0) {
				this.reportAPart(deliverKey, jobIdKey, code, null, msg, finalFlag);
				return;
			}
			for (String ipAddress : ipAddresses) {
				reportAPart(deliverKey, jobIdKey, code, ipAddress, msg, finalFlag);
			}
		}

		protected void reportAPart(String deliverKey, Map<String, Object> jobIdKey, int code, String ipAddress, String msg, boolean finalFlag) {
			StatusReportSender statusSender = context.getStatusReportSender();
			NGMessageSetter theMsgSetter = MessageBuilderUtil.buildNGMessageSetter(deliverKey, jobIdKey, code, ipAddress, msg);
			statusSender.send(theMsgSetter, finalFlag);
		}

	}

	// Assign Switch File
	public static RMAbstractEventListener getAssignSwitchFileEventListener(MessageHepler messageHepler) {
		return new AssignSwitchFileEventListener(messageHepler);
	}

	/**
	 * Reports switch file set assignment per switch and closes on the summary message. It does not
	 * set any tenant context.
	 */
	private static class AssignSwitchFileEventListener extends RMAbstractEventListener {

		private static Logger logger = LoggerFactory.getLogger(AssignSwitchFileEventListener.class);

		private static final long serialVersionUID = -6834877445494065018L;

		private MessageHepler messageHepler;

		public AssignSwitchFileEventListener(MessageHepler messageHepler) {
			this.messageHepler = messageHepler;
		}

		@Override
		public void inform(XyEvent event, String sid) {
			if (!(event instanceof SwitchFileSetAssignMsgEvent)) {
				return;
			}
			SwitchFileSetAssignMsgEvent xyE = (SwitchFileSetAssignMsgEvent) event;
			int eType = xyE.getEventType();
			// String.valueOf turns a null message into "null", so the prefix checks below cannot
			// throw.
			String msg = String.valueOf(xyE.getMessage());

			String switchIP = xyE.getIPAddress();
			if (logger.isDebugEnabled()) {
				logger.debug("Received message: {} - switch IPs {}", xyE.getMessage(), xyE.getIPAddress());
			}

			// Per-switch parts are sent only when the event names a switch. Type 2 becomes 402,
			// type 3 becomes 302, and other types become 2.
			if (switchIP != null) {
				int messageCode = 2;
				if (2 == eType) {
					messageCode = 402;
				} else if (3 == eType) {
					messageCode = 302;
				}
				messageHepler.reportProgressPart(switchIP, msg, messageCode);
			}

			// Either summary prefix ends the job. An event carrying a switch IP and such a text
			// sends both a part and the last part.
			if (msg.startsWith("Finished assigning Switch File Set -") || msg.startsWith("Assigning Switch File Set -")) {
				stopListen();
				messageHepler.reportLastPart(msg, 1);
			}
		}
	}

	// Restore config file
	public static RMAbstractEventListener getRestoreEventListener(MessageHepler messageHepler, RestoreRequestModel requestModel) {
		return new RestoreEventListener(messageHepler, requestModel);
	}

	public static RMAbstractEventListener getRestoreActionEventListenerTA(String requestId, int offset) {
		return new RestoreActionEventListenerTA(requestId, offset);
	}

	private static class RestoreActionEventListenerTA extends RMAbstractEventListener {

		private String requestId;
		private int offset;

		public RestoreActionEventListenerTA(String requestId, int offset) {
			this.requestId = requestId;
			this.offset = offset;
		}

		@Override
		public void inform(XyEvent event, String sid) {
		}
	}

	/**
	 * Maps restore ConfigAdminMessageEvents to progress codes, records per-device restore history,
	 * and closes the job through the MessageHepler.
	 */
	private static class RestoreEventListener extends RMAbstractEventListener {

		private static Logger logger = LoggerFactory.getLogger(RestoreEventListener.class);

		private static final long serialVersionUID = -7838095922810356797L;

		private MessageHepler messageHepler;
		private RestoreRequestModel model;
		private MultiTenancyCloudContext mtContext;

		public RestoreEventListener(MessageHepler messageHepler, RestoreRequestModel requestModel) {
			this.messageHepler = messageHepler;
			this.model = requestModel;
			this.mtContext = MultiTenancyCloudContextHolder.getContext();
		}

		@Override
		public void inform(XyEvent event, String sid) {
			MultiTenancyCloudContextHolder.setContext(mtContext);
			if (!(event instanceof ConfigAdminMessageEvent)) {
				MultiTenancyCloudContextHolder.clearContext();
				return;
			}
			ConfigAdminMessageEvent xyEvent = (ConfigAdminMessageEvent) event;
			int eventType = xyEvent.getEventType();
			String msg = String.valueOf(xyEvent.getMessage());
			String[] switchIps = xyEvent.getSwitchIPs();
			logger.info("Message: {}. Switch IPs: {}", xyEvent.getMessage(), xyEvent.getSwitchIPs());

			boolean finalMessage = false;

			int messageCode = 2;

			switch (eventType) {
			case 2:
				if (msg.startsWith("Restore configuration for device:")) {
					messageCode = 302;
				} else if (msg.startsWith("Please go to Topology App to perform") || msg.startsWith("Please REBOOT")) {
					msg = "For any successfully restored devices, please REBOOT switch(es) from appropriate directory for the restore operation to take effect.";
					messageCode = 1;
					messageHepler.reportProgressPart(null, msg, messageCode);
					MultiTenancyCloudContextHolder.clearContext();
					return;
				}
				break;
			case 3:
				messageCode = 302;
				break;
			case 4:
				messageCode = 402;
				// Each listed switch is marked failed in restore history before the 402 report.
				for (int i = 0; i < switchIps.length; i++) {
					context.getResourceRestoreBackupHistoryManager().updateFailedStatus(switchIps[i], msg);
				}
				break;
			case 5:
				messageCode = 303;
				break;
			case 6:
				finalMessage = true;
				messageCode = 1;
				// Devices already recorded as FAIL keep that status, and only the rest are marked
				// successful.
				for (int i = 0; i < switchIps.length; i++) {
					if (null == context.getResourceRestoreBackupHistoryManager().getRestoreBackupHistoryMongoOpr()
							.findOneByIpAddressAndRestoreStatus(switchIps[i], HistoryStatus.FAIL)) {
						context.getResourceRestoreBackupHistoryManager().updateSuccessStatus(switchIps[i], msg);
					}
				}
				break;
			default:
				break;
			}

			// Devices the helper still counts as unfinished get a 402 first, and only then is the
			// last part sent with code 1. The per-switch report is skipped for this event.
			if (finalMessage) {
				stopListen();
				messageHepler.reportErrorForUnfnishedDevices(msg, 402);
				messageHepler.reportLastPart(msg, 1);
				MultiTenancyCloudContextHolder.clearContext();
				return;
			}
			this.reportProgress(messageCode, switchIps, msg);
			MultiTenancyCloudContextHolder.clearContext();
		}

		/**
		 * Sends one part per switch IP, all with the same code and text.
		 */
		protected void reportProgress(int code, String[] ipAddressList, String msg) {
			for (String ipAddress : ipAddressList) {
				messageHepler.reportProgressPart(ipAddress, msg, code);
			}
		}
	}

	/**
	 * Publishes a ResourceManager notification for the device at ipAddress. The repository result
	 * is dereferenced, so a device must exist for that IP. The name is functionName plus
	 * operation, and a random UUID appended to it makes each appId distinct.
	 */
	protected static void reportNotification(String ipAddress, String msg, String functionName, ResourceManagerContext context, Severity severity, String operation) throws NGMessagingException {
		Device device = context.getDeviceRepository().findByIpAddress(ipAddress);
		NotificationObject data = new NotificationObject();
		
		data.setAgentIp(ipAddress);
		data.setAppName("ResourceManager");
		data.setAgentName(device.getName());
		data.setFunctionName(functionName);
		
        data.setName(functionName + operation);
        data.setLastUpdatedBy(MultiTenancyUtils.getTenantId());
        data.setDescription(msg);
        data.setSeverity(severity);
        data.setAppId(data.getName()+UUID.randomUUID().toString());
        // The shared mapper converts the domain object into the value object that NGMessage
        // carries.
        NotificationVO voObject =  objectMapper.convertValue(data, NotificationVO.class);
        NotificationPublisher notificationPublisher = context.getNotificationPublisher();
        NGMessage message = new NGMessage(voObject);
        notificationPublisher.send(message);
	}
	
	// Delete snapshot
	public static RMAbstractEventListener getDeleteSnapshotOVEventListener(MessageHepler messageHepler) {
		return new DeleteSnapshotOVEventListener(messageHepler);
	}

	/**
	 * Tracks deletion of backup snapshot directories. On the closing event it sweeps paths the
	 * helper still lists as unprocessed.
	 */
	private static class DeleteSnapshotOVEventListener extends RMAbstractEventListener {

		private static Logger logger = LoggerFactory.getLogger(DeleteSnapshotOVEventListener.class);

		private static final long serialVersionUID = 8969997016503115912L;

		private MessageHepler messageHepler;
		private MultiTenancyCloudContext mtContext;
		public DeleteSnapshotOVEventListener(MessageHepler messageHepler) {
			this.messageHepler = messageHepler;
			this.mtContext = MultiTenancyCloudContextHolder.getContext();
		}

		@Override
		public void inform(XyEvent e, String sid) {
			// The type check comes before setting the context, so ignored events need no clearing.
			if (!(e instanceof ConfigAdminMessageEvent)) {
				return;
			}
			MultiTenancyCloudContextHolder.setContext(mtContext);
			ConfigAdminMessageEvent xyEvent = (ConfigAdminMessageEvent) e;
			int eventType = xyEvent.getEventType();
			String msg = String.valueOf(xyEvent.getMessage());

			int messageCode = 2;
			// In this listener the entries of getSwitchIPs are handed to the helper as the
			// per-device keys for each progress part.
			String[] switchPathes = xyEvent.getSwitchIPs();

			boolean finalMessage = false;			
			// Only type 2 texts starting with the delete prefix become 302. Other type 2 texts
			// stay at 2, and type 3 is the closing event.
			if (eventType == 2) {
				if (msg.startsWith("Delete Backup Files: ip= ")) {
					messageCode = 302;
				}
			} else if (eventType == 3) {
				finalMessage = true;
				messageCode = 201;
			}
			if (logger.isDebugEnabled()) {
				logger.debug("Message: {}. Switch IPs: {}", xyEvent.getMessage(), xyEvent.getSwitchIPs());
			}

			// The sweep runs before the error report so that leftovers it can resolve get a 302
			// part first. Whatever remains unfinished is then reported with 402.
			if (finalMessage) {
				stopListen();
				checkIfDirectoryDoesNotExisted();
				String brokenMessageFormat = "Unable to delete the following directory: %s. Please see resourcemanager.log in Audit for details";
				messageHepler.reportErrorForUnfnishedDevices(brokenMessageFormat, 402);
				messageHepler.reportLastPart(msg, 1);
				MultiTenancyCloudContextHolder.clearContext();
				return;
			}

			this.reportProgress(messageCode, switchPathes, xyEvent.getMessage());
			MultiTenancyCloudContextHolder.clearContext();

		}

		/**
		 * For each unprocessed key that still has a snapshot record, the key is resolved under
		 * OV2500_ROOT. The deletion counts as done when the path is gone, or when it is a
		 * directory that deleteIfExists removes. A non-empty directory throws, is caught and is
		 * not reported. An existing regular file also gets no report.
		 */
		private void checkIfDirectoryDoesNotExisted() {
			List<String> unDeletedPathes = messageHepler.getUnProcessedDeviceKeyList();
			for (String path : unDeletedPathes) {
				SnapShot snapshot = context.getSsMongoOpr().findByPath(path);
				if (snapshot != null) {
					Path snapshotPath = Paths.get(ResourceManagerFileUtils.OV2500_ROOT, path);
					try {
						boolean deleted = !Files.exists(snapshotPath)
								|| (Files.isDirectory(snapshotPath) && Files.deleteIfExists(snapshotPath));
						if (deleted) {
							// The record is removed only after the directory is confirmed gone,
							// and the 302 part lists the snapshot's details.
							context.getSsMongoOpr().delete(snapshot);
							String msg = String.format("Delete Backup Files: id= %s : name = %s : type = %s :version = %s : backup time = %s : description = %s",
									snapshot.getDeviceId(), snapshot.getName(),
									snapshot.getBackupType(), snapshot.getVersion(),
									(new Date(snapshot.getDate())).toString(),
									snapshot.getDescription());
							messageHepler.reportProgressPart(path, msg, 302);
						}
					} catch (IOException e1) {
						// Do nothing
					}
				}
			}

		}

		/**
		 * Sends one part per listed entry, all with the same code and text.
		 */
		private void reportProgress(int code, String[] ipAddressList, String msg) {
			for (String ipAddress : ipAddressList) {
				messageHepler.reportProgressPart(ipAddress, msg, code);
			}
		}
	}

	// backup support information
	public static RMAbstractEventListener getCollectSupportInfoEventListener(MessageHepler messageHepler) {
		return new CollectSupportInfoEventListener(messageHepler);
	}

	/**
	 * Maps support-info collection events to codes and closes the job on event type 5. It does not
	 * set any tenant context.
	 */
	private static class CollectSupportInfoEventListener extends RMAbstractEventListener {

		private static Logger logger = LoggerFactory.getLogger(CollectSupportInfoEventListener.class);

		private static final long serialVersionUID = -6834877445494065018L;

		private MessageHepler messageHepler;

		public CollectSupportInfoEventListener(MessageHepler messageHepler) {
			this.messageHepler = messageHepler;
		}

		@Override
		public void inform(XyEvent event, String sid) {
			if (!(event instanceof CollectSupportInfoMsgEvent)) {
				return;
			}

			CollectSupportInfoMsgEvent xyE = (CollectSupportInfoMsgEvent) event;

			int eType = xyE.getEventType();
			String msg = String.valueOf(xyE.getMessage());
			String switchIP = xyE.getIPAddress();
			int messageCode = 2;
			if (logger.isDebugEnabled()) {
				logger.debug("Received message: {} - switch IPs {}", xyE.getMessage(), xyE.getIPAddress());
			}

			// Type 1 becomes 402, 2 becomes 302, 3 becomes 103, 4 becomes 203, 5 becomes 1, and
			// any other type keeps 2.
			switch (eType) {

			case 1:
				messageCode = 402;
				break;
			case 2:
				messageCode = 302;
				break;
			case 3:
				messageCode = 103;
				break;
			case 4:
				messageCode = 203;
				break;
			case 5:
				messageCode = 1;
				break;
			default:
				break;
			}

			// Code 1 ends the job whether or not the event names a switch. Other codes are sent
			// only for events with a switch IP.
			if (1 == messageCode) {
				stopListen();
				messageHepler.reportLastPart(msg, messageCode);
			} else if (switchIP != null) {
				messageHepler.reportProgressPart(switchIP, msg, messageCode);
			}
		}
	}
}
