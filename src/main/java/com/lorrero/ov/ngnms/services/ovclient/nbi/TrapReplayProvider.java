/*
 * Listens for progress updates of scheduled discovery jobs and, on each one, asks for a trap poll
 * of the HAN access-point devices. The constructor builds a receiver on the
 * "SchedulerProgressUpdate" topic with a selector. init starts that receiver with this object as
 * its listener. onMessage re-checks the automatic trap replay flag on every update, collects the
 * matching device IPs from the repository and passes them to miscOps in one autopoll request.
 * destroy stops the receiver, unregisters it and then shuts down its provider.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import ch.qos.logback.classic.Logger;

import com.alcatel.ov1.snmp.server.SnmpTrapReplay;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.DestinationType;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsReceiverProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.schedulerservice.interaction.SchedulerJobSelectorBuilder;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;
import com.lorrero.ov.ngnms.services.ovclient.notification.PollTrapsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous.MiscellaneousOperations;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of message listener class.
 *
 */
public class TrapReplayProvider implements NGMessageListener {

	/**
	 * The cast to the logback Logger class works only when logback is the SLF4J binding; with
	 * another binding it throws ClassCastException when the class loads.
	 */
	private static final Logger LOGGER = (Logger) LoggerFactory.getLogger(TrapReplayProvider.class);

	/**
	 * Filled by Spring field injection, not by either constructor, and read only in onMessage.
	 */
	@Autowired
	private DeviceRepository deviceRepository;
	private JmsAsyncReceiver jmsAsyncReceiver;
	private JmsReceiverProvider jmsReceiverProvider;
	private MiscellaneousOperations miscOps;

	/**
	 * Sets nothing, so the receiver, provider and operations fields stay null.
	 */
	public TrapReplayProvider() {

	}

	public TrapReplayProvider(Properties jmsProperties, JmsReceiverProvider jmsReceiverProvider,
			MiscellaneousOperations miscOps) throws NGMessagingException {
		this.jmsReceiverProvider = jmsReceiverProvider;
		this.miscOps= miscOps;
		// The selector limits delivery to updates for these four discovery job ids in SCHEDULED
		// state, so other scheduler events never reach onMessage.
		String selectorFormat = SchedulerJobSelectorBuilder
				.jobIds(new String[] { "DiscoveryFrequentUpdating",
						"DiscoveryFullUpdating",
						"DiscoveryOccasionalUpdating",
						"DiscoveryRegularUpdating" })
				.status(new JobStateEnum[] { JobStateEnum.SCHEDULED }).build();
		// The receiver is only built here; no messages arrive until init starts it.
		jmsAsyncReceiver = jmsReceiverProvider.buildAsyncReceiver(jmsProperties,
				new DestinationInfo("SchedulerProgressUpdate", DestinationType.Topic), selectorFormat,
				null);
	}

	public void init() {
		LOGGER.info("Starting message listener of TrapReplayListener.");
		try {
			// A failed start is only logged, so the object keeps existing without ever receiving
			// updates.
			jmsAsyncReceiver.start(this);
		} catch (Exception e) {
			LOGGER.error("Exception when start listener of Trap Replay Listener");
		}
	}

	public void destroy() {
		LOGGER.info("Destorying the receiver...");
		// The receiver is stopped before it is unregistered, and the provider is destroyed last.
		jmsAsyncReceiver.stop();
		jmsReceiverProvider.removeReceiver(jmsAsyncReceiver);
		jmsReceiverProvider.destroy();
	}

	@Override
	public void onException(NGMessagingException exception) {
		LOGGER.info("Exception when receive messsage");
	}

	@Override
	public void onMessage(NGMessage message) {
		try {
			// The singleton is read on each message, so a change to the automatic replay setting
			// applies from the next update.
			SnmpTrapReplay snmpTrapReplay = SnmpTrapReplay.instance();
			if (snmpTrapReplay.isAutomaticTrapReplayEnabled()) {
				PollTrapsRequestObject pol = new PollTrapsRequestObject();
				List<Device> devices = deviceRepository.findAll();
				List<String> hanDeviceIps = new ArrayList<String>();
				String sysObjectId = null;
				boolean isHANDevice = false;
				for (Device device : devices) {
					try {
						// The cast throws if the "SwitchSysObjId" entry is not a String; the catch
						// below handles that for this device only.
						sysObjectId = (String) device.getOthers().get("SwitchSysObjId");
						isHANDevice = DeviceInfoManager.isHanAccessPointDevice(sysObjectId);
					} catch (Exception e) {
						LOGGER.error(
								"TrapReplayProvider : Trap replay : exception while getting device SysObjectId : ", e);
						// Resetting to false matters because the flag is declared outside the
						// loop; without it, a lookup that fails could reuse the previous device's
						// true and add the wrong IP.
						isHANDevice = false;
					}
					if (isHANDevice) {
						hanDeviceIps.add(device.retrieveIpAddressString());
					}
				}
				if (CollectionUtils.isNotEmpty(hanDeviceIps)) {
					pol.setIps(hanDeviceIps);
					pol.setAutopoll(true);
					miscOps.pollTraps(pol);
				}
			}
		} catch (Exception e) {
			// Any failure, whether from the repository, the flag check or the poll, is logged here
			// and not passed back to the receiver.
			LOGGER.error("ERROR POLL TRAP REPLAY PERIODIC", e);
		}
	}

	@Override
	public void onTimeout() {
		LOGGER.error("Timeout when receive message");
	}

}
