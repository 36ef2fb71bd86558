/*
 * Sends a switch poll's progress to the UI as JSON "status" and "percent" messages, each tagged
 * with the task's trigger id, over a synchronous JMS sender. The switch-poll callbacks feed it.
 * The first pollSwitchesDone collects already-discovered devices that are linked to the original
 * targets and polls them with this same object as the callback. The step is reset to spread 50
 * points over that second round. Clearing deviceList marks the first round as finished, so the
 * next done call reports 100%. Reaching 100% or reporting an error runs destroy, which clears the
 * cache entries and releases the sender.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.progresscallback;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.deviceview.shared.LLDPLinkCollection;
import com.alcatel.ov1.deviceview.shared.OEMLinkCollection;
import com.alcatel.ov1.deviceview.shared.PNNILinkCollection;
import com.alcatel.ov1.deviceview.shared.XMAPLinkCollection;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.alcatel.ov1.util.shared.NetAddressException;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseAtmosObj;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.Durable;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.provider.JmsSenderProvider;
import com.lorrero.ov.ngnms.messaging.sender.JmsSyncSender;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.cache.DiscoveryLiteCache;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task.DiscoveryLiteAbstractPollSwitchesTask;
import com.lorrero.ov.ngnms.util.IpAddressComparator;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Description: callback to report progress to UI
 * </p>
 */
public class DiscoveryLitePollLinksCallback implements PollSwitchesCallback {

	// logger
	private final static Logger LOGGER = LoggerFactory.getLogger(DiscoveryLitePollLinksCallback.class);

	/**
	 * Built in the constructor with durability disabled, and released through senderProvider in
	 * destroy.
	 */
	private JmsSyncSender syncSender;

	private JmsSenderProvider senderProvider;

	/**
	 * Supplies the trigger id for every message, plus the rediscovery target and option groups
	 * used for polling and cleanup.
	 */
	private DiscoveryLiteAbstractPollSwitchesTask discoveryTask;

	/**
	 * Rediscovery targets of the first round. A non-null value means the first round has not yet
	 * finished.
	 */
	private String[] deviceList;

	// percent part
	private float currentPercent;
	/**
	 * Amount added to currentPercent for each per-switch report. It is overwritten with 50 divided
	 * by the linked-device count before the second round.
	 */
	private float step;

	private DiscoveryLiteCache discoveryLiteCache;

	private DiscoveryOperations discoveryOperations;

	/**
	 * Constructor
	 * 
	 * @param float_step
	 * @param queue_properties
	 * @param responseDestination
	 * @param senderProvider
	 * @param task
	 * @param discoveryLiteCache
	 * @param discoveryOperations
	 * @throws RemoteException
	 * @throws NGMessagingException
	 * @throws NetAddressException
	 */
	public DiscoveryLitePollLinksCallback(float float_step, Properties queue_properties, DestinationInfo responseDestination,
			JmsSenderProvider senderProvider, DiscoveryLiteAbstractPollSwitchesTask task, DiscoveryLiteCache discoveryLiteCache,
			DiscoveryOperations discoveryOperations) throws RemoteException, NGMessagingException, NetAddressException {
		step = float_step;
		syncSender = (JmsSyncSender) senderProvider.buildSyncSender(queue_properties, responseDestination, Durable.DISABLE);
		this.senderProvider = senderProvider;

		currentPercent = 0;
		discoveryTask = task;
		deviceList = (String[]) task.getInfo().getRediscoveryTarget();
		this.discoveryLiteCache = discoveryLiteCache;
		this.discoveryOperations = discoveryOperations;

		// Sends 0% at once, so the UI gets a percent message before any switch reports.
		doReportPercent((int) currentPercent);
	}

	/**
	 * <p>
	 * Method to report the status
	 * </p>
	 * 
	 * @param message
	 * @param exception
	 * @param switchUp
	 */
	public synchronized void pollSwitchesProgress(String message, Exception exception, boolean switchUp) {
		LOGGER.debug("pollSwitchesProgress({} {} {})", message, exception, switchUp);

		// Only a message whose first character is a digit counts as a per-switch result and
		// advances the percent. Any other text is only logged.
		if (message.charAt(0) >= '0' && message.charAt(0) <= '9') {
			// Success needs both no exception and the switch reported up. If either check fails,
			// the fail status is sent instead.
			if (exception == null && switchUp) {
				reportStatus(Collections.singletonList(message), "disc.rediscover.success");
			}
			else {
				reportStatus(Collections.singletonList(message), "disc.rediscover.fail");
			}
			reportPercent();
		}
		else {
			LOGGER.debug("pollSwitchesProgress({}, {}, {})", message, exception, switchUp);
		}
	}

	/**
	 * <p>
	 * Method to notify task done I18N done message sent to client
	 * </p>
	 */
	@Override
	public synchronized void pollSwitchesDone() {
		LOGGER.debug("pollSwitchesDone()");
		String[] newDevList;
		// The first done call computes the linked devices. A later done call, arriving after
		// deviceList was cleared, goes straight to 100%.
		if (deviceList != null) {
			newDevList = getConnectedDeviceSetForRefresh(deviceList);
			// Cleared before the linked poll starts, so that poll's own done callback takes the
			// else branch and finishes the job.
			deviceList = null;
			LOGGER.debug("pollSwitchesDone() newDevList {}", newDevList.toString());
			// No linked, discovered, not-yet-polled devices means there is no second round, so
			// 100% is sent and cleanup runs.
			if (newDevList == null || newDevList.length <= 0) {
				LOGGER.debug("pollSwitchesDone() call doReportPercent for 100% part");
				doReportPercent(100);
				return;
			}
			doPollAssociatedDevices(newDevList);
		}
		else {
			LOGGER.debug("pollSwitchesDone() call doReportPercent for 100% part");
			doReportPercent(100);
		}
	}


	/**
	 * <p>
	 * Method to poll all associated devices
	 * </p>
	 * 
	 * @param newDevList
	 *            [] The new device list to be refreshed
	 */
	private void doPollAssociatedDevices(String[] newDevList) {
		LOGGER.debug("doPollAssociatedDevices({})", newDevList.toString());
		try {
			try {
				// Example: with 4 linked devices the step becomes 12.5, so four switch reports add
				// 50 points to the percent.
				step = (float) 50.0 / newDevList.length;
				LOGGER.debug("Update the step to: " + step);
				reportStatus(Arrays.asList(newDevList), "disc.polllinks.start.associated.devices");
				String[] strArray = { "StdUpdaterSwitchType", "StdUpdaterUpDown",
						"PortDiscoveryUpdater", "XMAPLinkDiscoveryUpdater", "UNPUpdateRegularly", "PortAttrDiscoveryUpdater",
						"LLDP8021abUpdateRegularly", "StaticSPBDiscoveryUpdateRegularly" };

				// Passes this object as the callback, so the linked poll's progress and done
				// events return to pollSwitchesProgress and pollSwitchesDone.
				discoveryTask.setAutoDiscovery(discoveryOperations.pollSwitches(newDevList, 10, strArray, discoveryTask.getInfo()
						.getOptionGroups(), this));
			}
			catch (Exception ex) {
				LOGGER.error("Polling linked switchs error", ex);
				reportErrorToUI(ex);
			}
		}
		catch (Exception ex) {
			reportErrorToUI(ex);
		}
	}

	/**
	 * Method to report the percent
	 */
	private void reportPercent() {

		// Example: currentPercent 40 plus step 12.5 gives 52.5, which the int cast sends as 52.
		currentPercent += step;

		// The current percent should not exceed 100.
		if (currentPercent > 100) {
			currentPercent = 100;
		}
		doReportPercent((int) currentPercent);
	}

	/**
	 * <p>
	 * Method to report the percent to UI
	 * </p>
	 * 
	 * @param percent
	 */
	private void doReportPercent(int percent) {
		try {
			NGMessage msg = new NGMessage();
			// add trigger Id to header
			msg.setProperty("triggerId", discoveryTask.getTriggerId());
			DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
			objResponse.setType("percent");
			objResponse.setTriggerId(discoveryTask.getTriggerId());
			objResponse.setPercent(percent);

			msg.setBodyUsingJsonAnnotation(objResponse);
			syncSender.send(msg);
		}
		catch (NGMessagingException e) {
			LOGGER.error("reportPercent error: " + percent, e);
		}
		finally {
			// Runs in finally, so the task and sender are cleaned up at 100% even when the send
			// fails.
			if(percent >= 100) {
				destroy();
			}
		}
	}

	/**
	 * <p>
	 * Method to report status to UI
	 * </p>
	 * 
	 * @param ipAddresses
	 * @param newStatus
	 */
	private void reportStatus(List<String> ipAddresses, String newStatus) {

		try {
			NGMessage msg = new NGMessage();
			// add trigger Id to header
			msg.setProperty("triggerId", discoveryTask.getTriggerId());
			DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
			objResponse.setType("status");
			objResponse.setTriggerId(discoveryTask.getTriggerId());
			// With a null or empty list the ip addresses are left unset, and only the status key
			// is sent.
			if (ipAddresses != null && !ipAddresses.isEmpty()) {
				objResponse.setIpAddresses(ipAddresses);
			}
			objResponse.setStatus(new MessageObject(newStatus));

			msg.setBodyUsingJsonAnnotation(objResponse);
			syncSender.send(msg);
		}
		catch (NGMessagingException e) {
			LOGGER.error("reportStatus error: " + newStatus, e);
		}
	}

	/**
	 * <p>
	 * Method to construct a set of ip of connected devices, which are not already part of the discovered to update devices.
	 * </p>
	 * 
	 * @param deviceList
	 * @return the new set of devices
	 */
	private String[] getConnectedDeviceSetForRefresh(String[] deviceList) {

		LOGGER.debug("getConnectedDeviceSetForRefresh({})", deviceList.toString());
		// Both sets order and de-duplicate addresses by IpAddressComparator rather than by plain
		// string order.
		TreeSet<String> resultSet = new TreeSet<String>(new IpAddressComparator());
		TreeSet<String> deviceSet = new TreeSet<String>(new IpAddressComparator());

		for (int i = 0; i < deviceList.length; i++) {
			deviceSet.add(deviceList[i]);
		}

		Iterator<String> iter = deviceSet.iterator();
		while (iter.hasNext()) {
			String ipAddress = iter.next();

			// retrieve the connected switches from the discovery item
			TreeSet<String> connectedDevices = getConnectedDiscoveryDevicesList(ipAddress);
			// has connected devices, put into result set
			if (connectedDevices != null && connectedDevices.size() > 0) {
				Iterator<String> iter2 = connectedDevices.iterator();
				while (iter2.hasNext()) {
					String item = iter2.next();
					// Skips addresses that were already among the first-round targets.
					if (!deviceSet.contains(item)) {
						// check if has been discovered
						if (DiscoveryUtils.isDiscoveredDevice(item)) {
							resultSet.add(item);
						}
					}
				}
			}
		}

		// Copies the set into an array in comparator order; it is empty when nothing qualified.
		String[] result = new String[resultSet.size()];
		iter = resultSet.iterator();
		int index = 0;
		while (iter.hasNext()) {
			result[index++] = (String) iter.next();
		}
		return result;
	}

	/**
	 * <p>
	 * Method to query the connected devices' ip address from the discovery item
	 * </p>
	 * 
	 * @param ipAddress
	 *            The IP address of specified device
	 */
	private TreeSet getConnectedDiscoveryDevicesList(String ipAddress) {

		LOGGER.debug("getConnectedDiscoveryDevicesList({})", ipAddress);
		// If the lookup throws, the error is logged and the addresses gathered so far are
		// returned, so the caller never receives null.
		TreeSet<String> ipAddressToPoll = new TreeSet<String>(new IpAddressComparator());
		try {
			DiscoveryListItem newDiscItem = discoveryOperations.getDiscoveryItem(ipAddress);
			OEMLinkCollection newOEMlinks = (OEMLinkCollection) newDiscItem.getAppValue("OEMLinks", null);
			XMAPLinkCollection newXMAPlinks = (XMAPLinkCollection) newDiscItem.getAppValue("XMAPLinks", null);
			PNNILinkCollection newPNNIlinks = (PNNILinkCollection) newDiscItem.getAppValue("PNNILinks", null);
			LLDPLinkCollection newLLDPlinks = (LLDPLinkCollection) newDiscItem.getAppValue("LLDPLinks", null);

			// Merges the remote devices of the PNNI, XMAP, LLDP and OEM link collections. A
			// missing collection is skipped.
			if (newPNNIlinks != null) {
				TreeSet pnniSet = newPNNIlinks.getRemoteDevices();
				ipAddressToPoll.addAll(pnniSet);
			}
			if (newXMAPlinks != null) {
				TreeSet xmapSet = newXMAPlinks.getRemoteDevices();
				ipAddressToPoll.addAll(xmapSet);
			}
			if (newLLDPlinks != null) {
				TreeSet lldpSet = newLLDPlinks.getRemoteDevices();
				ipAddressToPoll.addAll(lldpSet);
			}
			if (newOEMlinks != null) {
				TreeSet oemSet = newOEMlinks.getRemoteDevices();
				ipAddressToPoll.addAll(oemSet);
			}
		}
		catch (Exception ex) {
			LOGGER.error("getConnectedDiscoveryDevicesList error", ex);
		}
		return ipAddressToPoll;
	}

	/**
	 * <p>
	 * Method to report error to the UI
	 * </p>
	 * 
	 * @param exception
	 */
	public void reportErrorToUI(Exception exception) {

		try {
			NGMessage msg = new NGMessage();
			// add trigger Id to header
			msg.setProperty("triggerId", discoveryTask.getTriggerId());

			DiscoveryResponseAtmosObj objResponse = new DiscoveryResponseAtmosObj();
			objResponse.setType("Failed");
			objResponse.setTriggerId(discoveryTask.getTriggerId());
			// The exception's message becomes the status text of the Failed response.
			objResponse.setStatus(new MessageObject(exception.getMessage()));

			msg.setBodyUsingJsonAnnotation(objResponse);
			syncSender.send(msg);
		}
		catch (NGMessagingException e) {
			LOGGER.error("Report error to UI: " + exception.getMessage() + " error", e);
		}
		finally {
			// Cleanup runs in finally, so an error report always ends the task even if the send
			// itself fails.
			destroy();
		}
	}
	
	/**
	 * Removes the task by trigger id and its rediscovery targets from the cache, then releases the
	 * sender built in the constructor.
	 */
	private void destroy(){
		LOGGER.debug("destroy({} {})", discoveryTask.getTriggerId(), discoveryTask.getInfo());
		discoveryLiteCache.removeDiscoveryTask(discoveryTask.getTriggerId());
		discoveryLiteCache.removePollingDevices(discoveryTask.getInfo().getRediscoveryTarget());
		senderProvider.removeSender(syncSender);
	}

}
