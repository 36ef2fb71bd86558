/*
 * Runs the locator requests of one session. Each search, browse or poll registers a CountDownLatch
 * under its request id in the shared LocatorOperationCache, subscribes to the event service for
 * that id, applies a command on the locator service, and then hands the wait to waitExec, so the
 * calling method returns without waiting for the end. The event listener forwards intermediate
 * events through the single-thread tExec, so response tasks run one at a time in submission order,
 * and it counts the latch down on the end event; for live searches the WMA callback counts it down
 * as well. When the latch reaches zero, the timeout expires, or a cancel or stop releases it,
 * waitForEnd unsubscribes, removes the latch and the id marks, and sends one final end event.
 * Cancel and stop requests act through the canceled-id sets of the cache, which isCanceled checks
 * so that late events and results are dropped.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.locator.shared.EndStationRequest;
import com.alcatel.ov1.locator.shared.IpMac;
import com.alcatel.ov1.locator.shared.LocatorMessageEvent;
import com.alcatel.ov1.locator.shared.NetForward;
import com.alcatel.ov1.locator.shared.UniqueLocatorTarget;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.MTCloudUtils;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.UniqueId;
import com.alcatel.ov1.util.shared.ProductLine;
import com.lorrero.ov.ngnms.appserver.utils.MessageListenerDelegator;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.model.locator.ArpWMAObject;
import com.lorrero.ov.ngnms.domain.models.locator.request.OvHamLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.request.OvWmaLocatorRequest;
import com.lorrero.ov.ngnms.domain.models.locator.response.APLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvHamLocatorResponse;
import com.lorrero.ov.ngnms.domain.models.locator.response.OvWmaLocatorResponse;
import com.lorrero.ov.ngnms.domain.repositories.ArpWMAObjectRepository;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepositoryImpl;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.domain.repositories.NetForwardHAMObjectRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.IDMObject;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSendAsyncReceive;
import com.lorrero.ov.ngnms.messaging.sender.sendreceive.JmsSyncSendSyncReceive;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.IpMacObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorArpWMAResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorBrowseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorCancelRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdHAMResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorFwdResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorPortStatusEditRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorPortStatusUpdateRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorSearchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorStartPollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.LocatorStopPollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.locator.beans.NetForwardObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.services.ovclient.utils.LocatorOperationCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Locator operations of one NG locator session (one bean per session key, see
 * LocatorOperationsBeanFactory). Searches, browses and polls go to the OV
 * locator service, and for wireless end stations to the WMA/HAM data; their
 * results are sent back asynchronously as LocatorMsgEventTask /
 * LocatorMultiMsgEventsTask. A request's unique request id names the search or
 * poll that a later cancel or stop request with the same id acts on.
 */
public class LocatorOperationsImpl implements LocatorOperations {

	private static Logger logger = LoggerFactory.getLogger("LocatorOperationsImpl");
	/**
	 * Prefix of every log message; getClass() gives the runtime class name.
	 */
	final String CLASS_NAME = this.getClass().getSimpleName();

	/** The OV locator service (PML) and its commands. */
	static final String LOCATOR_PML = "locator/LocatorService";
	/**
	 * Values that applyLocatorCommand writes into the ReqCommand component.
	 */
	static final String CMD_HISTORY_SEARCH = "HistorySearch";
	static final String CMD_LIVE_SEARCH = "LiveSearch";
	static final String CMD_BROWSE = "Browse";
	static final String CMD_START_POLL = "StartPolling";
	static final String CMD_STOP_POLL = "StopPolling";
	static final String CMD_CANCEL = "Cancel";

	/** Locator event types (see LocatorMsgEventTask). */
	static final int EVT_SEARCH_RESULT = 104;
	/**
	 * The listener treats an event of this type as the end of its request instead of forwarding
	 * it, and waitForEnd sends its final response with this type.
	 */
	static final int EVT_DONE = 199;

	/** Messages of the responses (the first four are the ones LocatorMsgEventTask sends as non-final). */
	static final String MSG_START_SEARCH = "Start search operation";
	/**
	 * Sent both when a part of a WMA response does not arrive in time and when waitForEnd times
	 * out without a cancel.
	 */
	static final String MSG_TIMEOUT = "Timeout occured while querying server to get a part of response";
	static final String MSG_PARSE_FAILED = "Failed to parse request";
	static final String MSG_AP_FAILED = "Failed to get data from AP";
	static final String MSG_SEARCH_DONE = "Search completed";
	static final String MSG_SEARCH_CANCELLED = "Search cancelled";
	/**
	 * Sent when a poll ends through a stop, or at once when a stop finds no poll under way.
	 */
	static final String MSG_POLL_STOPPED = "locator.polling.stopped";
	static final String MSG_POLL_DONE = "Polling completed";

	/** Locator preferences, as LocatorPreferencesDefault/Cloud store them. */
	static final String LOCATOR_MODULE = "LOCATOR";
	/**
	 * Preference names read by getTimeout as seconds. Live searches and browses use the live
	 * value, history-only searches the historical one, and polls the poll one.
	 */
	static final String HISTORY_TIMEOUT = "historicalRequestResponseTimeout";
	static final String LIVE_TIMEOUT = "liveRequestResponseTimeout";
	static final String POLL_TIMEOUT = "pollRequestResponseTimeout";

	/**
	 * Compared with NetForwardObject.getPortStatus(); any other value disables the port.
	 */
	static final int PORT_UP = 1;
	/**
	 * Compared ignoring case with the status of WMA and HAM responses; either spelling marks the
	 * response as failed.
	 */
	static final String FAIL = "FAIL";
	static final String FAILURE = "Failure";

	@Autowired
	TaskFactory taskFactory;
	@Autowired
	SecurityContext secContext;
	/**
	 * Holds the latch map and the canceled search and poll id sets. This class reads and writes
	 * each of them only under that object's own monitor.
	 */
	@Autowired
	LocatorOperationCache locatorOperationCache;
	@Autowired
	IDMObject clearpassNGObject;
	@Autowired
	@Qualifier("globalConfigRepository")
	GlobalConfigRepository globalConfigRepository;
	@Autowired
	DeviceRepositoryImpl deviceRepository;

	/**
	 * Optional. searchAPHistory does nothing unless both repositories are set.
	 */
	private ArpWMAObjectRepository arpWMAObjectRepository;
	private NetForwardHAMObjectRepository netForwardHAMObjectRepository;
	/**
	 * Optional. When null, a live search does no WMA query and its latch counts 1 instead of 2.
	 */
	private JmsSendAsyncReceive m_WMASendAsyncReceive;
	/**
	 * Optional. When null, requestHAM returns null and the forwarding results are built from WMA
	 * data alone.
	 */
	private JmsSyncSendSyncReceive locatorHAMRequester;
	/**
	 * Wait for each part of a multi-part WMA response, passed to retrieveAPartOfMessage.
	 */
	protected long messagePartTimeout = JmsConstants.DEFAULT_TIMEOUT;

	/**
	 * Supplies the session key placed in every response and handed to every response task.
	 */
	OperationsContext opCtx;

	/** Time of the last operation, for LocatorOperationsBeanDestroyer. */
	long lastOpPerformedTime;

	/** Tasks sending the responses, in order. */
	ExecutorService tExec = Executors.newSingleThreadExecutor();
	/** Waits for the end of the searches and polls and sends their final response. */
	ExecutorService waitExec = Executors.newCachedThreadPool();

	/** Event subscriber and subscription by request id. */
	private Map<String, String[]> subscriptions = new ConcurrentHashMap<String, String[]>();
	/** The object of the end event of a request, kept for its final response. */
	private Map<String, Object> endResults = new ConcurrentHashMap<String, Object>();

	public LocatorOperationsImpl(OperationsContext opCtx) {
		this.opCtx = opCtx;
		// Starting at creation lets a bean that is never used still age toward idle clean-up.
		this.lastOpPerformedTime = System.currentTimeMillis();
	}

	@Override
	public void locateByType(LocatorSearchRequestObject reqObject) throws Exception {
		final String Method_Name = CLASS_NAME + "::locateByType():";
		// Each public operation refreshes this time, so any request keeps the bean alive.
		lastOpPerformedTime = System.currentTimeMillis();
		String requestId = reqObject.getUniqueRequestId();
		String searchType = reqObject.getSearchType();
		// A null value becomes empty, so the validation below never sees null.
		String searchValue = reqObject.getSearchValue() == null ? "" : reqObject.getSearchValue().trim();
		NGLogger.debug(logger, Method_Name + "type:" + searchType + " value:" + searchValue + " history:"
				+ reqObject.isHistory() + " live:" + reqObject.isLive() + " req id:" + requestId);

		// IPv6 input is converted to IPv4 only when convertIPv6ToIPv4 returns non-null; otherwise
		// the IPv6 text is searched as given. Other input must pass isIPAddress. Search types
		// other than IP and MAC are not validated here.
		if (LocatorOperationsHelper.IP_ADDR_SEARCH_TYPE.equals(searchType)) {
			if (LocatorOperationsHelper.isIPv6Address(searchValue)) {
				String ipv4 = LocatorOperationsHelper.convertIPv6ToIPv4(searchValue);
				if (ipv4 != null) {
					searchValue = ipv4;
				}
			} else if (!LocatorOperationsHelper.isIPAddress(searchValue)) {
				// Invalid input gets one message and nothing else: no latch, subscription or end
				// event.
				sendMessage("Invalid IP Address: " + searchValue, requestId);
				return;
			}
		} else if (LocatorOperationsHelper.MAC_ADDR_SEARCH_TYPE.equals(searchType)) {
			if (!LocatorOperationsHelper.isMACAddress(searchValue)) {
				sendMessage("Invalid MAC Address: " + searchValue, requestId);
				return;
			}
		}

		// A switch is not an end station
		String deviceMsg = LocatorOperationsHelper.isADevice(searchType, searchValue);
		// A non-null result names the value as a device, so that message is the whole answer.
		if (deviceMsg != null) {
			sendMessage(deviceMsg, requestId);
			return;
		}

		// Clearing a mark left by an earlier cancel with the same id is needed; otherwise
		// isCanceled would drop every event of this new search.
		sendMessage(MSG_START_SEARCH, requestId);
		removeId(locatorOperationCache.getCanceledSearchOperations(), requestId);

		CountDownLatch latch;
		// A live search with WMA waits for two counts, the locator end event and the WMA callback.
		// Without WMA it waits for one. A history-only search gets zero, so waitForEnd finds it
		// done at once and queues the end right after the history results already on tExec.
		if (reqObject.isLive()) {
			latch = new CountDownLatch(m_WMASendAsyncReceive != null ? 2 : 1);
		} else {
			latch = new CountDownLatch(0);
		}
		// The latch is registered before any command so the listener's getLatch finds it when the
		// end event arrives.
		putLatch(requestId, latch);

		try {
			// History results are fetched synchronously in the calling thread and queued before
			// the live request starts.
			if (reqObject.isHistory()) {
				searchHistory(searchType, searchValue, requestId);
				searchAPHistory(searchType, searchValue, requestId);
			}
			if (reqObject.isLive()) {
				Map<String, Serializable> varMap = new HashMap<String, Serializable>();
				varMap.put("SearchType", searchType);
				varMap.put("SearchValue", searchValue);
				// startLocatorRequest subscribes before applying, so events the command triggers
				// find the listener already in place.
				startLocatorRequest(CMD_LIVE_SEARCH, varMap, requestId);
				if (m_WMASendAsyncReceive != null) {
					searchAPLive(searchType, searchValue, requestId, latch);
				}
			}
		} catch (Exception e) {
			// The latch and subscription are dropped so nothing waits for an end, and no end event
			// is sent. History results queued earlier still go out.
			NGLogger.error(logger, Method_Name + "search failed", e);
			removeLatch(requestId);
			unsubscribe(requestId);
			throw e;
		}

		// When both flags are set, the live timeout applies.
		waitForEnd(requestId, latch, getTimeout(reqObject.isLive() ? LIVE_TIMEOUT : HISTORY_TIMEOUT), false);
	}

	@Override
	public void locateEndStations(LocatorBrowseRequestObject reqObject) throws Exception {
		final String Method_Name = CLASS_NAME + "::locateEndStations():";
		lastOpPerformedTime = System.currentTimeMillis();
		String requestId = reqObject.getUniqueRequestId();
		NGLogger.debug(logger, Method_Name + "req id:" + requestId);

		// The browse entries become the OV EndStationRequest array that the Browse command reads
		// from its EndStations component.
		EndStationRequest[] endStations = LocatorRequestConverter.convertToOVDomainObject(reqObject.getEndStations());

		sendMessage(MSG_START_SEARCH, requestId);
		Map<String, Serializable> varMap = new HashMap<String, Serializable>();
		varMap.put("EndStations", endStations);
		// A browse uses the search canceled set, so cancelLocate can end it, and it uses the live
		// timeout.
		runRequest(CMD_BROWSE, varMap, requestId, locatorOperationCache.getCanceledSearchOperations(),
				getTimeout(LIVE_TIMEOUT), false);
	}

	@Override
	public void cancelLocate(LocatorCancelRequestObject reqObject) throws Exception {
		final String Method_Name = CLASS_NAME + "::cancelLocate():";
		lastOpPerformedTime = System.currentTimeMillis();
		String requestId = reqObject.getUniqueRequestId();
		NGLogger.debug(logger, Method_Name + "req id:" + requestId);

		// With no latch under this id, the cancel is answered at once with the cancelled message.
		endRequest(requestId, MSG_SEARCH_CANCELLED, locatorOperationCache.getCanceledSearchOperations(), CMD_CANCEL);
	}

	@Override
	public void startPolling(LocatorStartPollRequestObject reqObject) throws Exception {
		final String Method_Name = CLASS_NAME + "::startPolling():";
		lastOpPerformedTime = System.currentTimeMillis();
		String requestId = reqObject.getUniqueRequestId();
		NGLogger.debug(logger, Method_Name + "req id:" + requestId);

		// A poll sends no component values of its own; applyLocatorCommand adds ReqCommand and
		// RequestId.
		runRequest(CMD_START_POLL, new HashMap<String, Serializable>(), requestId,
				locatorOperationCache.getCanceledPollOperations(), getTimeout(POLL_TIMEOUT), true);
	}

	/**
	 * Starts the command on the OV locator for the request id (no longer marked in the given set of ended ids) and
	 * waits for its end or the timeout.
	 */
	private void runRequest(String command, Map<String, Serializable> varMap, String requestId, Set<String> endedIds,
			long timeout, boolean poll) throws Exception {
		// The stale mark is cleared first for the same reason as in locateByType. The latch of one
		// is counted down by the listener's end event or released by endRequest.
		removeId(endedIds, requestId);
		CountDownLatch latch = new CountDownLatch(1);
		putLatch(requestId, latch);
		try {
			startLocatorRequest(command, varMap, requestId);
		} catch (Exception e) {
			NGLogger.error(logger, CLASS_NAME + "::" + command + " failed", e);
			removeLatch(requestId);
			unsubscribe(requestId);
			throw e;
		}
		waitForEnd(requestId, latch, timeout, poll);
	}

	@Override
	public void stopPolling(LocatorStopPollRequestObject reqObject) throws Exception {
		final String Method_Name = CLASS_NAME + "::stopPolling():";
		lastOpPerformedTime = System.currentTimeMillis();
		String requestId = reqObject.getUniqueRequestId();
		NGLogger.debug(logger, Method_Name + "req id:" + requestId);

		endRequest(requestId, MSG_POLL_STOPPED, locatorOperationCache.getCanceledPollOperations(), CMD_STOP_POLL);
	}

	/**
	 * Ends the search or poll under way with the request id: marks it in the given set of ended ids, sends the
	 * command to the OV locator and wakes the waiter; with none under way, answers the message at once.
	 */
	private void endRequest(String requestId, String noneUnderWayMessage, Set<String> endedIds, String command)
			throws Exception {
		// A missing latch means no request with this id is waiting, because waitForEnd removes the
		// latch when it ends.
		CountDownLatch latch = getLatch(requestId);
		if (latch == null) {
			sendMessage(noneUnderWayMessage, requestId);
			return;
		}
		// Marking before the command makes the listener drop any event that arrives afterwards,
		// and lets waitForEnd report the end as a cancel.
		addId(endedIds, requestId);
		try {
			// No result is read from the command, so its adapter is disposed of at once.
			applyLocatorCommand(command, new HashMap<String, Serializable>(), requestId).dispose();
		} finally {
			// Releasing in finally wakes the waiter even if the command throws; release drains any
			// count, including the two of a live WMA search.
			release(latch);
		}
	}

	/**
	 * Reads the admin and operational status of the ports of the given
	 * forwarding entries from their switches.
	 */
	@Override
	public AbstractResponseObject getPortOperationalStatus(LocatorPortStatusUpdateRequestObject reqObject)
			throws Exception {
		final String Method_Name = CLASS_NAME + "::getPortOperationalStatus():";
		lastOpPerformedTime = System.currentTimeMillis();
		List<NetForwardObject> fwdList = reqObject.getNetForwardList();
		for (NetForwardObject nf : fwdList) {
			NGLogger.debug(logger, Method_Name + "switch:" + nf.getSwitchIpAddress() + " ifIndex:" + nf.getIfIndex());
			// One port helper per entry, for the session user and that entry's switch, disposed of
			// in finally even when the read throws.
			LocatorPortUtil portUtil = LocatorPortUtil.createInstance(secContext.getUser(), nf.getSwitchIpAddress());
			try {
				// The entry itself is handed in, and the same list is returned as the response.
				portUtil.getPortEnabled(nf.getIfIndex(), nf);
			} finally {
				portUtil.dispose();
			}
		}
		// Unlike searches, this answer is returned synchronously to the caller, not sent through
		// tExec.
		return new LocatorFwdResponseObject(opCtx.getSessKey(), fwdList, reqObject.getUniqueRequestId());
	}

	/**
	 * Enables or disables the ports of the given forwarding entries (port
	 * status 1 = up) and reads their status back.
	 */
	@Override
	public AbstractResponseObject setPortOperationalStatus(LocatorPortStatusEditRequestObject reqObject)
			throws Exception {
		final String Method_Name = CLASS_NAME + "::setPortOperationalStatus():";
		lastOpPerformedTime = System.currentTimeMillis();
		List<NetForwardObject> fwdList = reqObject.getNetForwardList();
		for (NetForwardObject nf : fwdList) {
			NGLogger.debug(logger, Method_Name + "switch:" + nf.getSwitchIpAddress() + " ifIndex:" + nf.getIfIndex()
					+ " status:" + nf.getPortStatus());
			LocatorPortUtil portUtil = LocatorPortUtil.createInstance(secContext.getUser(), nf.getSwitchIpAddress());
			try {
				// The status is read back after setting, so the response shows the state after the
				// change. An exception ends the loop, leaving later entries untouched.
				portUtil.setPortEnabled(nf.getIfIndex(), nf.getPortStatus() == PORT_UP);
				portUtil.getPortEnabled(nf.getIfIndex(), nf);
			} finally {
				portUtil.dispose();
			}
		}
		return new LocatorFwdResponseObject(opCtx.getSessKey(), fwdList, reqObject.getUniqueRequestId());
	}

	/**
	 * Stops listening to the OV events and stops the executors; called when
	 * the bean has been idle too long.
	 */
	public void cleanUp() {
		final String Method_Name = CLASS_NAME + "::cleanUp():";
		NGLogger.debug(logger, Method_Name + "session:" + opCtx.getSessKey());
		// The keys are copied because unsubscribe removes entries while the loop runs.
		for (String requestId : new ArrayList<String>(subscriptions.keySet())) {
			unsubscribe(requestId);
		}
		// shutdownNow interrupts the threads still waiting in waitForEnd; tExec.shutdown lets
		// queued response tasks finish but takes no new ones.
		waitExec.shutdownNow();
		tExec.shutdown();
	}

	/**
	 * Searches the history of the OV locator: its ARP and forwarding results
	 * are sent together, with the DNS names of the end stations.
	 */
	private void searchHistory(String searchType, String searchValue, String requestId)
			throws Exception {
		final String Method_Name = CLASS_NAME + "::searchHistory():";
		Map<String, Serializable> varMap = new HashMap<String, Serializable>();
		varMap.put("SearchType", searchType);
		varMap.put("SearchValue", searchValue);
		// The command runs synchronously; both results are read from the adapter before it is
		// disposed of.
		ClientPropertyAdapter cpa = applyLocatorCommand(CMD_HISTORY_SEARCH, varMap, requestId);
		Object arpResult;
		Object fwdResult;
		try {
			arpResult = cpa.getComponent("ArpResult").getValue();
			fwdResult = cpa.getComponent("FwdResult").getValue();
		} finally {
			cpa.dispose();
		}
		NGLogger.debug(logger, Method_Name + "arp:" + arpResult + " fwd:" + fwdResult);

		UniqueId key = new UniqueId(requestId);
		// A null result gives a null sub-event. Both go in one combined event, so the ARP and
		// forwarding results reach the client in a single task.
		LocatorMessageEvent arpEvent = arpResult != null ? new LocatorMessageEvent(EVT_SEARCH_RESULT, arpResult, key)
				: null;
		LocatorMessageEvent fwdEvent = fwdResult != null ? new LocatorMessageEvent(EVT_SEARCH_RESULT, fwdResult, key)
				: null;
		LocatorMessageEventCustom event = new LocatorMessageEventCustom(EVT_SEARCH_RESULT, null, arpEvent, fwdEvent,
				key);

		LocatorMultiMsgEventsTask task = taskFactory.newLocatorMultiMsgEventsTask(event, requestId, opCtx);
		task.setClearpassNGObject(clearpassNGObject);
		// Off cloud, getDnsMap does one reverse lookup per distinct IP in this calling thread,
		// before the task is queued.
		if (!ProductLine.isCloud()) {
			task.setDnsMap(getDnsMap(arpResult, fwdResult));
		}
		tExec.execute(task);
	}

	/**
	 * Searches the wireless end stations that the WMA/HAM polling stored.
	 */
	private void searchAPHistory(String searchType, String searchValue, String requestId) {
		final String Method_Name = CLASS_NAME + "::searchAPHistory():";
		// Without both repositories there are no stored AP entries to search.
		if (arpWMAObjectRepository == null || netForwardHAMObjectRepository == null) {
			return;
		}
		LocatorAPCollector collector = new LocatorAPCollector(netForwardHAMObjectRepository, arpWMAObjectRepository);
		List<ArpWMAObject> arpList;
		// Search types other than IP, MAC and user give no AP results.
		if (LocatorOperationsHelper.IP_ADDR_SEARCH_TYPE.equals(searchType)) {
			arpList = collector.searchArpHAMByIpaddress(searchValue);
		} else if (LocatorOperationsHelper.MAC_ADDR_SEARCH_TYPE.equals(searchType)) {
			// The stored AP entries use the colon-per-byte form, hence the conversion.
			arpList = collector.searchArpHAMByMacAddress(toApMacAddress(searchValue));
		} else if (LocatorOperationsHelper.USER_SEARCH_TYPE.equals(searchType)) {
			arpList = collector.searchArpHAMByAuthUser(searchValue);
		} else {
			return;
		}
		NGLogger.debug(logger, Method_Name + "AP entries found:" + arpList.size());
		if (arpList.isEmpty()) {
			return;
		}

		List<IpMacObject> ipMacList = new ArrayList<IpMacObject>();
		List<NetForwardObject> fwdList = new ArrayList<NetForwardObject>();
		// Each ARP entry adds its forwarding entries found by AP MAC and client MAC.
		for (ArpWMAObject arp : arpList) {
			ipMacList.add(LocatorResponseConverter.convertArpHAMObjectToIpMacObject(arp));
			fwdList.addAll(collector.searchHamNetforByAPMMACAndClientMAC(arp));
		}
		// The ARP list goes first, then the forwarding list, without a latch check.
		sendAPResult(new LocatorArpWMAResponseObject(), ipMacList, requestId);
		sendAPResult(new LocatorFwdHAMResponseObject(), fwdList, requestId);
	}

	/**
	 * Asks WMA for the wireless end stations now on the APs, and HAM for their
	 * authentication data.
	 */
	private void searchAPLive(final String searchType, final String searchValue, final String requestId,
			final CountDownLatch latch) throws NGMessagingException {
		final String Method_Name = CLASS_NAME + "::searchAPLive():";
		OvWmaLocatorRequest wmaRequest = new OvWmaLocatorRequest();
		wmaRequest.setRequestId(requestId);
		wmaRequest.setQueryType(searchType);
		wmaRequest.setQueryStr(searchValue);
		// All matches are wanted, not just the first.
		wmaRequest.setFirstMatchOnly(false);

		NGMessage requestMessage = new NGMessage();
		requestMessage.setBodyUsingJsonAnnotation(wmaRequest);
		// The send returns at once and a callback runs later on another thread. Each of the three
		// callbacks counts the latch down, which supplies the WMA half of the two counts.
		m_WMASendAsyncReceive.send(requestMessage, MessageListenerDelegator.delegate(new NGMessageAbstractListener() {
			@Override
			public void onTimeout() {
				// A timeout only logs; waitForEnd still ends the search once the other count
				// arrives or its own timeout expires.
				NGLogger.error(logger, Method_Name + "Timeout when sending request to WMA");
				latch.countDown();
			}

			@Override
			public void onException(NGMessagingException exception) {
				NGLogger.error(logger, Method_Name + "WMA request failed", exception);
				sendMessage(MSG_AP_FAILED, requestId, latch);
				latch.countDown();
			}

			@Override
			public void onMessage(NGMessage response) {
				try {
					// Only the start-flag message leads to reading the parts; any other message
					// delivered here just counts the latch down.
					if (NGMultiPartMessageUtil.isStartMultiPartFlagMessage(response)) {
						processWMAResponse(response, searchType, searchValue, requestId, latch);
					}
				} catch (NGMessagingException e) {
					NGLogger.error(logger, Method_Name + "cannot read the WMA response", e);
					// The latch-guarded send drops this message if the search has already ended.
					sendMessage(MSG_PARSE_FAILED, requestId, latch);
				} finally {
					latch.countDown();
				}
			}
		}));
	}

	private void processWMAResponse(NGMessage startFlagMessage, String searchType, String searchValue,
			String requestId, CountDownLatch latch) throws NGMessagingException {
		final String Method_Name = CLASS_NAME + "::processWMAResponse():";
		List<IpMacObject> ipMacList = new ArrayList<IpMacObject>();
		List<Map<String, Object>> wmaData = new ArrayList<Map<String, Object>>();

		// Parts are pulled one by one until the end flag arrives, or until null, which means no
		// part came within messagePartTimeout.
		NGMessage part = m_WMASendAsyncReceive.retrieveAPartOfMessage(startFlagMessage, messagePartTimeout);
		while (part != null && !NGMultiPartMessageUtil.isEndMultiPartFlagMessage(part)) {
			// A cancel between parts returns without sending anything collected so far.
			if (isCanceled(requestId)) {
				return;
			}
			if (NGMultiPartMessageUtil.isAPartOfMessage(part)) {
				OvWmaLocatorResponse wmaResponse = part.getBodyUsingJsonAnnotation(OvWmaLocatorResponse.class);
				// A failed part sends the AP failure message but reading continues with later
				// parts.
				if (FAIL.equalsIgnoreCase(wmaResponse.getStatus()) || FAILURE.equalsIgnoreCase(wmaResponse.getStatus())) {
					NGLogger.error(logger, Method_Name + "Error at WMA side.");
					sendMessage(MSG_AP_FAILED, requestId, latch);
				} else if (wmaResponse.getResponseData() != null) {
					for (APLocatorResponse apLocator : wmaResponse.getResponseData()) {
						// AP entries without data are skipped.
						if (apLocator.getResponseData() == null) {
							continue;
						}
						ipMacList.addAll(LocatorResponseConverter.convertResponseARPLocatorFromWMA(apLocator));
						wmaData.addAll(LocatorResponseConverter.convertObjectLocatorFromWMA(apLocator));
					}
				}
			}
			part = m_WMASendAsyncReceive.retrieveAPartOfMessage(startFlagMessage, messagePartTimeout);
		}
		// After a timeout the message is sent, but the data collected so far is still sent below.
		if (part == null) {
			NGLogger.error(logger, Method_Name + "JMS retrieve data timeout");
			sendMessage(MSG_TIMEOUT, requestId, latch);
		}
		// Without any ARP entry, no results are sent and HAM is not asked.
		if (ipMacList.isEmpty()) {
			return;
		}
		// The ARP list goes first; HAM is then queried synchronously, and the forwarding list
		// follows.
		sendAPResult(new LocatorArpWMAResponseObject(), ipMacList, requestId, latch);

		List<Map<String, Object>> hamData = new ArrayList<Map<String, Object>>();
		OvHamLocatorResponse hamResponse = requestHAM(searchType, searchValue);
		// A missing HAM response, missing data or a failed status leaves hamData empty, so the
		// forwarding entries come from WMA data alone.
		if (hamResponse != null && hamResponse.getResponseData() != null && !FAIL.equalsIgnoreCase(hamResponse.getStatus())
				&& !FAILURE.equalsIgnoreCase(hamResponse.getStatus())) {
			hamData = hamResponse.getResponseData();
		}
		sendAPResult(new LocatorFwdHAMResponseObject(),
				LocatorResponseConverter.convertResponseAuthenLocatorFromHAM(wmaData, hamData, deviceRepository), requestId,
				latch);
	}

	/**
	 * Returns null when there is no requester, no response, or a messaging exception; callers
	 * treat null as no HAM data.
	 */
	private OvHamLocatorResponse requestHAM(String searchType, String searchValue) {
		final String Method_Name = CLASS_NAME + "::requestHAM():";
		if (locatorHAMRequester == null) {
			return null;
		}
		try {
			OvHamLocatorRequest hamRequest = new OvHamLocatorRequest();
			hamRequest.setQueryType(searchType);
			hamRequest.setQueryStr(searchValue);
			hamRequest.setFirstMatchOnly(false);
			NGMessage requestMessage = new NGMessage();
			requestMessage.setBodyUsingJsonAnnotation(hamRequest);
			NGMessage responseMessage = locatorHAMRequester.request(requestMessage);
			if (responseMessage != null) {
				return responseMessage.getBodyUsingJsonAnnotation(OvHamLocatorResponse.class);
			}
		} catch (NGMessagingException e) {
			NGLogger.error(logger, Method_Name + "HAM request failed", e);
		}
		return null;
	}

	/**
	 * Listens to the locator events of the request and applies the command
	 * onto the OV locator service.
	 */
	private void startLocatorRequest(String command, Map<String, Serializable> varMap, String requestId)
			throws Exception {
		// Subscribing before applying keeps events triggered by the command from arriving before
		// the listener exists.
		subscribe(requestId);
		applyLocatorCommand(command, varMap, requestId).dispose();
	}

	/**
	 * Applies a command onto the OV locator service; the returned adapter
	 * holds the results and must be disposed of.
	 */
	private ClientPropertyAdapter applyLocatorCommand(String command, Map<String, Serializable> varMap,
			String requestId) throws Exception {
		final String Method_Name = CLASS_NAME + "::applyLocatorCommand():";
		NGLogger.debug(logger, Method_Name + command + " req id:" + requestId);
		// These two entries are added into the caller's map; the UniqueId is the key the listener
		// matches events against.
		varMap.put("ReqCommand", command);
		varMap.put("RequestId", new UniqueId(requestId));
		// A new adapter is made for each command. On failure it is disposed of here; on success
		// the caller owns it and must dispose of it.
		ClientPropertyAdapter cpa = new ClientPropertyAdapter(secContext.getUser(), LOCATOR_PML,
				new UniqueLocatorTarget());
		try {
			cpa.connect();
			// The tenant context is set after connecting and before any component value.
			MTCloudUtils.setTenantContextComponent(cpa);
			for (Map.Entry<String, Serializable> e : varMap.entrySet()) {
				cpa.getComponent(e.getKey()).setValue(e.getValue());
			}
			cpa.apply();
		} catch (Exception e) {
			cpa.dispose();
			throw e;
		}
		return cpa;
	}

	/**
	 * One subscriber per request. The subscription has no filter, so it receives every
	 * LocatorMessageEvent, and LocatorEventListener keeps only those with its key.
	 */
	private void subscribe(String requestId) {
		IEventService eventService = ServiceFactory.instance().getEventService();
		String subscriber = eventService.createSubscriber();
		eventService.addXyEventListener(subscriber, new LocatorEventListener(requestId));
		String subscription = eventService.subscribe(LocatorMessageEvent.class, null, subscriber);
		// Stored before receiving starts, so unsubscribe can find it as soon as events flow.
		subscriptions.put(requestId, new String[] { subscriber, subscription });
		eventService.startReceive(subscriber);
	}

	private void unsubscribe(String requestId) {
		final String Method_Name = CLASS_NAME + "::unsubscribe():";
		// Removing first makes a second call a no-op, since waitForEnd, failure paths and cleanUp
		// may all unsubscribe the same id.
		String[] ids = subscriptions.remove(requestId);
		if (ids == null) {
			return;
		}
		try {
			IEventService eventService = ServiceFactory.instance().getEventService();
			eventService.stopReceive(ids[0]);
			eventService.unsubscribe(ids[1]);
			eventService.removeSubscriber(ids[0]);
		} catch (Exception e) {
			// Errors are logged and swallowed so the caller goes on to send the end.
			NGLogger.error(logger, Method_Name + "Error while unsubscribing: " + e.getMessage());
		}
	}

	/**
	 * Waits (in another thread) for the end of the request or its timeout and
	 * then sends the final response.
	 */
	private void waitForEnd(final String requestId, final CountDownLatch latch, final long timeout,
			final boolean poll) {
		final String Method_Name = CLASS_NAME + "::waitForEnd():";
		// The wait runs in the cached pool so the request method returns. Each pending request
		// holds one thread until its latch or timeout.
		waitExec.execute(new Runnable() {
			@Override
			public void run() {
				boolean completed = false;
				try {
					// await returns false on timeout; an interrupt also leaves completed false and
					// restores the interrupt flag.
					completed = latch.await(timeout, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// Unsubscribing first stops any more events from being forwarded.
				unsubscribe(requestId);
				// Latch-guarded sends hold this same monitor while checking getLatch. Once this
				// block exits, later WMA messages and results are dropped, and a send already
				// under way finishes before the end is queued.
				synchronized (latch) {
					removeLatch(requestId);
				}
				boolean canceled;
				if (poll) {
					// removeId both clears the mark and tells whether there was one, that is,
					// whether a cancel or stop ended the request.
					canceled = removeId(locatorOperationCache.getCanceledPollOperations(), requestId);
				} else {
					canceled = removeId(locatorOperationCache.getCanceledSearchOperations(), requestId);
				}
				NGLogger.debug(logger, Method_Name + "req id:" + requestId + " completed:" + completed + " canceled:"
						+ canceled);
				// A cancel releases the latch, so completed is then true as well; the timeout
				// message is only for a real timeout.
				if (!completed && !canceled) {
					sendMessage(MSG_TIMEOUT, requestId);
				}
				// The end event's object becomes the final response unless the request was
				// canceled. For example, a timed-out search with no end event sends the timeout
				// message and then "Search completed", while a cancelled one sends "Search
				// cancelled".
				Object result = endResults.remove(requestId);
				if (result == null || canceled) {
					if (poll) {
						result = canceled ? MSG_POLL_STOPPED : MSG_POLL_DONE;
					} else {
						result = canceled ? MSG_SEARCH_CANCELLED : MSG_SEARCH_DONE;
					}
				}
				// Queued on tExec after every response already queued for the request.
				sendEvent(new LocatorMessageEvent(EVT_DONE, result, new UniqueId(requestId)), requestId);
			}
		});
	}

	/**
	 * Forwards the locator events of one request; the end event ends the wait
	 * of the request.
	 */
	class LocatorEventListener implements IXyEventListener {

		private String requestId;
		private UniqueId key;

		public LocatorEventListener(String requestId) {
			this.requestId = requestId;
			// The key is built once and compared with each incoming event's key.
			this.key = new UniqueId(requestId);
		}

		@Override
		public void inform(XyEvent xyEvent, String subscriberId) {
			// Only locator events are handled; other event types are ignored.
			if (!(xyEvent instanceof LocatorMessageEvent)) {
				return;
			}
			LocatorMessageEvent event = (LocatorMessageEvent) xyEvent;
			// Events of other requests, or any event after a cancel or stop, are dropped.
			if (!key.equals(event.getKey()) || isCanceled(requestId)) {
				return;
			}
			NGLogger.debug(logger, CLASS_NAME + "::inform(): event type:" + event.getEventType() + " req id:"
					+ requestId);
			// The end event stores its object for waitForEnd and counts down once; for a live WMA
			// search the other count comes from the WMA callback.
			if (event.getEventType() == EVT_DONE) {
				if (event.getObject() != null) {
					endResults.put(requestId, event.getObject());
				}
				CountDownLatch latch = getLatch(requestId);
				if (latch != null) {
					latch.countDown();
				}
			} else {
				// Other events are forwarded in arrival order through tExec.
				sendEvent(event, requestId);
			}
		}
	}

	/** Whether the search with the request id was cancelled or the poll with it stopped. */
	private boolean isCanceled(String requestId) {
		// An id in either set counts; each set is checked under its own monitor.
		for (Set<String> ended : Arrays.asList(locatorOperationCache.getCanceledSearchOperations(),
				locatorOperationCache.getCanceledPollOperations())) {
			synchronized (ended) {
				if (ended.contains(requestId)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The sets are shared with other code, so every access locks the set.
	 */
	private static void addId(Set<String> ids, String requestId) {
		synchronized (ids) {
			ids.add(requestId);
		}
	}

	/**
	 * Returns true only when the id was present.
	 */
	private static boolean removeId(Set<String> ids, String requestId) {
		synchronized (ids) {
			return ids.remove(requestId);
		}
	}

	/**
	 * Queues the event without any cancel check; callers that must respect the end use the
	 * latch-guarded variants.
	 */
	private void sendEvent(LocatorMessageEvent event, String requestId) {
		LocatorMsgEventTask task = taskFactory.newLocatorMsgEventTask(event, requestId, opCtx);
		task.setClearpassNGObject(clearpassNGObject);
		tExec.execute(task);
	}

	private void sendMessage(String message, String requestId) {
		LocatorMsgEventTask task = taskFactory.newLocatorMsgEventTask(message, requestId, opCtx);
		task.setClearpassNGObject(clearpassNGObject);
		tExec.execute(task);
	}

	/**
	 * Wraps the list in the response object with this session and request id, and sends it as a
	 * search result event keyed by the request id.
	 */
	private void sendAPResult(LocatorResponseObject respObj, List<?> result, String requestId) {
		respObj.setSessionKey(opCtx.getSessKey());
		respObj.setUniqueRequestId(requestId);
		respObj.setOvResponseObject(result);
		sendEvent(new LocatorMessageEvent(EVT_SEARCH_RESULT, respObj, new UniqueId(requestId)), requestId);
	}

	/**
	 * Sends a message of the search waiting on the latch; once the search has ended (cancelled, or its end sent by
	 * waitForEnd) the message is dropped.
	 */
	private void sendMessage(String message, String requestId, CountDownLatch latch) {
		// The message is sent only while this same latch is still registered for the id and no
		// cancel is marked.
		synchronized (latch) {
			if (getLatch(requestId) == latch && !isCanceled(requestId)) {
				sendMessage(message, requestId);
			}
		}
	}

	/** Sends a result of the search waiting on the latch; dropped once the search has ended. */
	private void sendAPResult(LocatorResponseObject respObj, List<?> result, String requestId, CountDownLatch latch) {
		// Same guard as the latch-guarded sendMessage.
		synchronized (latch) {
			if (getLatch(requestId) == latch && !isCanceled(requestId)) {
				sendAPResult(respObj, result, requestId);
			}
		}
	}

	/**
	 * Counts down until zero, so a latch of two takes two calls and a latch already at zero takes
	 * none.
	 */
	private void release(CountDownLatch latch) {
		while (latch.getCount() > 0) {
			latch.countDown();
		}
	}

	/**
	 * The latch map is shared and is accessed only under its own monitor.
	 */
	private void putLatch(String requestId, CountDownLatch latch) {
		synchronized (locatorOperationCache.getRequestTypeIdCountDownMap()) {
			locatorOperationCache.getRequestTypeIdCountDownMap().put(requestId, latch);
		}
	}

	private CountDownLatch getLatch(String requestId) {
		synchronized (locatorOperationCache.getRequestTypeIdCountDownMap()) {
			return locatorOperationCache.getRequestTypeIdCountDownMap().get(requestId);
		}
	}

	private void removeLatch(String requestId) {
		synchronized (locatorOperationCache.getRequestTypeIdCountDownMap()) {
			locatorOperationCache.getRequestTypeIdCountDownMap().remove(requestId);
		}
	}

	/**
	 * The response timeout of the locator preferences (seconds), or the
	 * messaging default.
	 */
	private long getTimeout(String name) {
		// Only an Integer value is used, in seconds; for example 60 gives 60000 ms. A missing
		// config, a missing or non-Integer value, or a read error gives the messaging default.
		final String Method_Name = CLASS_NAME + "::getTimeout():";
		try {
			GlobalConfig config = globalConfigRepository.findByModule(LOCATOR_MODULE);
			if (config != null && config.getProps() != null && config.getProps().get(name) instanceof Integer) {
				return ((Integer) config.getProps().get(name)).longValue() * 1000L;
			}
		} catch (Exception e) {
			NGLogger.error(logger, Method_Name + "cannot read the locator preferences", e);
		}
		return JmsConstants.DEFAULT_TIMEOUT;
	}

	/**
	 * Names of the end stations of the ARP and forwarding results, by IP
	 * address.
	 */
	private Map<String, String> getDnsMap(Object arpResult, Object fwdResult) {
		final String Method_Name = CLASS_NAME + "::getDnsMap():";
		// IPs are kept in first-seen order without duplicates; only Vector results are read, and
		// elements other than IpMac or NetForward are ignored.
		List<String> ips = new ArrayList<String>();
		for (Object result : new Object[] { arpResult, fwdResult }) {
			if (!(result instanceof Vector)) {
				continue;
			}
			for (Object obj : (Vector) result) {
				String ip = null;
				if (obj instanceof IpMac) {
					ip = ((IpMac) obj).getIpAddress();
				} else if (obj instanceof NetForward) {
					ip = ((NetForward) obj).getIpAddress();
				}
				if (ip != null && !ips.contains(ip)) {
					ips.add(ip);
				}
			}
		}
		Map<String, String> dnsMap = new HashMap<String, String>();
		for (String ip : ips) {
			try {
				// Lookups run one after another in the calling thread. A failed lookup is logged
				// and a null name is left out, so such IPs are missing from the map.
				String name = ServiceFactory.instance().getReverseDnsOperations().getHorriblySlowLiveDns(ip);
				if (name != null) {
					dnsMap.put(ip, name);
				}
			} catch (Exception e) {
				NGLogger.error(logger, Method_Name + "Error collecting DNS Name of " + ip + ": " + e.getMessage());
			}
		}
		return dnsMap;
	}

	/** Turns an OV MAC address (000285:216ae0) into the AP form (00:02:85:21:6a:e0). */
	private static String toApMacAddress(String macAddress) {
		// The colons are stripped, then the hex is cut into pairs. For example, "aabbcc:ddeeff"
		// gives "aa:bb:cc:dd:ee:ff", and an odd length leaves a last group of one character, so
		// "abc" gives "ab:c". Letter case is kept.
		String hex = macAddress.replace(":", "");
		StringBuilder mac = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 2) {
			if (i > 0) {
				mac.append(':');
			}
			mac.append(hex.substring(i, Math.min(i + 2, hex.length())));
		}
		return mac.toString();
	}

	public ArpWMAObjectRepository getArpWMAObjectRepository() {
		return arpWMAObjectRepository;
	}

	/**
	 * These four collaborators are set by setters, not autowired; each one left null turns off the
	 * part of the search that uses it.
	 */
	public void setArpWMAObjectRepository(ArpWMAObjectRepository arpWMAObjectRepository) {
		this.arpWMAObjectRepository = arpWMAObjectRepository;
	}

	public NetForwardHAMObjectRepository getNetForwardHAMObjectRepository() {
		return netForwardHAMObjectRepository;
	}

	public void setNetForwardHAMObjectRepository(NetForwardHAMObjectRepository netForwardHAMObjectRepository) {
		this.netForwardHAMObjectRepository = netForwardHAMObjectRepository;
	}

	public JmsSendAsyncReceive getM_WMASendAsyncReceive() {
		return m_WMASendAsyncReceive;
	}

	public void setM_WMASendAsyncReceive(JmsSendAsyncReceive m_WMASendAsyncReceive) {
		this.m_WMASendAsyncReceive = m_WMASendAsyncReceive;
	}

	public JmsSyncSendSyncReceive getLocatorHAMRequester() {
		return locatorHAMRequester;
	}

	public void setLocatorHAMRequester(JmsSyncSendSyncReceive locatorHAMRequester) {
		this.locatorHAMRequester = locatorHAMRequester;
	}
}
