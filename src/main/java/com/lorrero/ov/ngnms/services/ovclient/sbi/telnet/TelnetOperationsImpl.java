/*
 * Handles requests about telnet scripting files and their log files. A dispatcher routes each
 * request by object type and request type to a handler, and each handler builds a map of named
 * values and applies it through a client property adapter. Listing and detail requests read the
 * result at once and hand it to a message task on a one-thread executor. Create, update, delete,
 * import, send and cancel requests first register event subscribers, and a listener then decides
 * for each incoming event whether the operation has finished and whether a response is due. That
 * decision uses instance fields that every handler and listener shares: the subscriber and
 * subscription ids, an event counter, the failed-device list and the collected failure message.
 * For scheduled send jobs, finishing also reports the outcome and a retry device list to the
 * scheduler; init must run first, because handlers read the client address and user it sets.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.alcatel.ov1.eventservice.shared.IEventService;
import com.alcatel.ov1.eventservice.shared.IXyEventListener;
import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ClientPropertyAdapterFactory;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.services.shared.UniqueTargetDescriptor;
import com.alcatel.ov1.telnet.shared.ScriptingEvent;
import com.alcatel.ov1.telnet.shared.ScriptingFileCollection;
import com.alcatel.ov1.telnet.shared.ScriptingLogCollection;
import com.alcatel.ov1.telnet.shared.ScriptingLogEvent;
import com.alcatel.ov1.telnet.shared.ScriptingLogObject;
import com.alcatel.ov1.telnet.shared.ScriptingObject;
import com.alcatel.ov1.telnet.shared.ShellScriptProgressEvent;
import com.alcatel.ov1.telnet.shared.TelnetEventMessages;
import com.alcatel.ov1.util.shared.ProductLine;
import com.alcatel.ov1.util.shared.ThreadUtils;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYException;
import com.alcatel.ov1.util.shared.XYRunnable;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.UpdateDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.multitenancy.cloud.MTCloudThreadPoolQueue;
import com.lorrero.ov.ngnms.schedulerservice.interaction.SchedulerInteraction;
import com.lorrero.ov.ngnms.schedulerservice.progress.ProgressManagement;
import com.lorrero.ov.ngnms.schedulerservice.response.SchedulerJobVO;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobStateEnum;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.SecurityContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager.DiscoveryLiteDeviceManager;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.telnet.TelnetException;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetGenericRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetObjectType;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestType;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingFileVO;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingLogFileVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * One instance serves every request routed to it, so the tracking fields below are shared by all
 * operations that run on it, including operations whose events overlap.
 */
public class TelnetOperationsImpl implements TelnetOperations {

	private static final long serialVersionUID = 1L;

	/**
	 * Set through the setters near the end of the class rather than autowired;
	 * schedulerInteraction and progressManager are used only by updateJobStatusToFinish, and
	 * telnetScheduleOperation only by scheduleScriptingFile.
	 */
	private SchedulerInteraction schedulerInteraction;
	private ProgressManagement progressManager;
	private TelnetSchedulerOperation telnetScheduleOperation;

	private static Logger LOGGER = LoggerFactory.getLogger("TelnetOperationsImpl");
	/**
	 * pmlOperations runs the apply that returns a result, taskFactory builds the response tasks,
	 * deviceRepository and discoveryLiteDeviceManager serve updateDeviceAuthentication, and
	 * secContext supplies the user for the two-argument applyOperation.
	 */
	@Autowired
	PmlOperations pmlOperations;
	@Autowired
	TaskFactory taskFactory;
	@Autowired
	DeviceRepository deviceRepository;
	@Autowired
	DiscoveryLiteDeviceManager discoveryLiteDeviceManager;
	@Autowired
	SecurityContext secContext;

	/**
	 * Runs every response task built here, both from handlers and from event listeners; outside
	 * the cloud it is a single-thread executor, so tasks run one at a time in submission order.
	 */
	public ExecutorService tExec;

	/**
	 * Both are filled by init; user is used only by the three-argument applyOperation, while
	 * clientIpAddress goes into every request map.
	 */
	private User user;
	private String clientIpAddress;

	/**
	 * Ids of the current subscriber and subscription for each of the four event kinds. Each
	 * handler that subscribes overwrites the matching pair, and unSubscribeAllEvent acts on
	 * whatever values they hold at that moment.
	 */
	private String subscriberScriptEvent = "";
	private String subscriptionScriptEvent = "";
	private String subscriberTelnetMsgEvent = "";
	private String subscriptionTelnetMsgEvent = "";
	private String subscriberProgressEvent = "";
	private String subscriptionProgressEvent = "";
	private String subscriberLogEvent = "";
	private String subscriptionLogEvent = "";

	/**
	 * Matched as substrings of an XYException message so that the detail handlers can turn a
	 * missing file into the "telnet.object.notfound" key.
	 */
	private static final String XY_EXCEPTION_LOGFILE_NOTFOUND = "The system cannot find the file specified";
	private static final String XY_EXCEPTION_SCRIPTINGFILE_NOTFOUND = "File doesnt exist";

	/**
	 * Counts the qualifying events of a multi-item operation; checkIfOperationCompleted compares
	 * it with the number of value objects or devices and sets it back to 0 when that number is
	 * reached.
	 */
	private int numberOfEventRequired = 0;
	/**
	 * Failure state for a send: a type-3 message clears the success flag, adds the device IP to
	 * the list and appends the event text to msgDevice. All three are reset only after a scheduled
	 * job has been reported.
	 */
	private boolean allDevicesIsSendSuccess = true;
	private List<String> deviceFailWhenSendScript = new ArrayList<String>();
	private String msgDevice = "";

	/**
	 * In the cloud the session comes from the default service instance; otherwise it comes from
	 * specific instance 0.
	 */
	public void init() throws Exception {
		clientIpAddress = ServiceFactory.instance().getLoginSessionId().getClientAddress();
		if(ProductLine.isCloud()){
			user = ServiceFactory.instance().getLoginSession().getUser();
		}else{
			user = ServiceFactory.specificInstance(0).getLoginSession().getUser();
		}
	}

	/**
	 * Chooses the executor by product line; in the cloud a pool queue is built with sizes 1 and 1.
	 */
	public TelnetOperationsImpl(){
		if(ProductLine.isCloud())
		{
			tExec = new MTCloudThreadPoolQueue("TelnetExecutor", 1, 1);
		}else{
			tExec = Executors.newSingleThreadExecutor();
		}
	}

	@Override
	public void proccessScriptingRequest(TelnetRequestObject requestObject) throws Exception {
		if (TelnetObjectType.ScriptingFile.equals(requestObject.getObjectType())) {
			switch (requestObject.getRequestType()) {
			case create:
				createScriptingFile(requestObject);
				break;
			case update:
				updateScriptingFile(requestObject);
				break;
			case delete:
				deleteScriptingFile(requestObject);
				break;
			case getall:
				getAllScriptingFile(requestObject);
				break;
			case get:
				getScriptingFileDetail(requestObject);
				break;
			case sendscript:
				sendScriptingFile(requestObject);
				break;
			case cancelsendscript:
				cancelSendScript(requestObject);
				break;
			case schedule:
				scheduleScriptingFile(requestObject);
				break;
			case importscript:
				importScriptingFiles(requestObject);
				break;
			default:
				break;
			}
		} else if (TelnetObjectType.ScriptingLogFile.equals(requestObject.getObjectType())) {
			switch (requestObject.getRequestType()) {
				case delete:
					deleteSciptingLogFile(requestObject);
					break;
				case getall:
					getAllLogFiles(requestObject);
					break;
				case get:
					getLogFileDetail(requestObject);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The name is normalised before the existence check, so the check and the create both use the
	 * final stored name; for example a shared file "backup" becomes "shadmin_backup.script", and
	 * "x.script" unshared stays as it is.
	 */
	private void createScriptingFile(TelnetRequestObject request) throws Exception {
		final TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
		ScriptingFileVO scriptingFileVO = null;
		if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
			scriptingFileVO = (ScriptingFileVO) requestObject.getValueObjects().get(0);
		}
		if (scriptingFileVO == null) {
			throw new NullPointerException(ScriptingFileVO.class.getName());
		}

		// An empty value list leaves the VO null, and the explicit throw above fires before this
		// line is reached.
		String filename = scriptingFileVO.getFileName();
		if (!filename.endsWith(".script")) {
			filename = filename + ".script";
		}
		if (scriptingFileVO.isShared() && !filename.startsWith("shadmin_")) {
			filename = "shadmin_" + filename;
		}
		// Existence is tested with an action-2 lookup: if the lookup returns without an exception
		// the name counts as taken, and any exception at all, not only "not found", counts as
		// free.
		boolean exist = false;
		Map<String, Serializable> getVarMap = new HashMap<String, Serializable>();
		getVarMap.put("Client IpAddress", clientIpAddress);
		getVarMap.put("FileName", filename);
		getVarMap.put("Action", 2);

		try {
			applyOpeationAndGetResult("telnet/ScriptingFile", getVarMap);
			exist = true;
		} catch (Exception ex) {
		}
		if(exist){
			NGLogger.error(LOGGER, "File name already exists!" + filename);
			// Thrown before any subscriber is created, so a rejected create leaves no subscription
			// behind.
			throw new Exception("telnet.scriptingfile.exist", null);
		}

		// Send request
		// subscribe/register an event to listen
		IEventService eventService = ServiceFactory.instance().getEventService();
		subscriberScriptEvent = eventService.createSubscriber();
		eventService.addXyEventListener(subscriberScriptEvent, new TelnetEventListener(request));
		subscriptionScriptEvent = eventService.subscribe(ScriptingEvent.class, null, subscriberScriptEvent);
		eventService.startReceive(subscriberScriptEvent);
		String sharedAdmin = scriptingFileVO.isShared() ? "Yes" : "No";

		// apply
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		// Action 4 sends the normalised name with the full file data and a "Yes"/"No" shared flag.
		applyVarMap.put("Action", 4);
		applyVarMap.put("FileName", filename);
		applyVarMap.put("ScriptsFileData", scriptingFileVO.getFileData());
		applyVarMap.put("Client IpAddress", clientIpAddress);
		applyVarMap.put("Shared", sharedAdmin);
		applyOperation("telnet/ScriptingFile", applyVarMap);
	}

	/**
	 * Unlike create, the name is sent exactly as given, with no ".script" suffix or shared prefix
	 * added and no existence check; completion needs a ScriptingEvent of type 3 or 4.
	 */
	private void updateScriptingFile(TelnetRequestObject request) throws Exception {
		final TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
		ScriptingFileVO scriptingFileVO = null;
		if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
			scriptingFileVO = (ScriptingFileVO) requestObject.getValueObjects().get(0);
		}
		if (scriptingFileVO != null) {
			String sharedAdmin = scriptingFileVO.isShared() ? "Yes" : "No";
			// Send request
			// subscribe/register an event to listen
			IEventService eventService = ServiceFactory.instance().getEventService();
			subscriberScriptEvent = eventService.createSubscriber();
			eventService.addXyEventListener(subscriberScriptEvent, new TelnetEventListener(requestObject));
			subscriptionScriptEvent = eventService.subscribe(ScriptingEvent.class, null, subscriberScriptEvent);
			eventService.startReceive(subscriberScriptEvent);

			// apply
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			// Action 3 replaces the data of the named file.
			applyVarMap.put("Action", 3);
			applyVarMap.put("FileName", scriptingFileVO.getFileName());
			applyVarMap.put("ScriptsFileData", scriptingFileVO.getFileData());
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap.put("Shared", sharedAdmin);
			applyOperation("telnet/ScriptingFile", applyVarMap);
		} else {
			throw new NullPointerException(ScriptingFileVO.class.getName());
		}
	}

	/**
	 * Every value object is cast to ScriptingFileVO, so a value of another type throws
	 * ClassCastException before anything is sent. An empty or null list throws
	 * NullPointerException. Completion comes only after as many type-2 ScriptingEvents have
	 * arrived as there were files in the request.
	 */
	private void deleteScriptingFile(TelnetRequestObject request) throws Exception {
		TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
		List<ScriptingFileVO> requestVOs = new ArrayList<ScriptingFileVO>();
		if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
			for (TelnetGenericVO tmp : requestObject.getValueObjects()) {
				requestVOs.add((ScriptingFileVO) tmp);
			}
		}
		if (!requestVOs.isEmpty()) {
			// Send request
			ScriptingFileCollection collToDel = new ScriptingFileCollection();
			for (ScriptingFileVO vo : requestVOs) {
				// Only name and shared flag identify a file for deletion; the date is left null.
				ScriptingObject objectToDel = new ScriptingObject(vo.getFileName(), null, vo.isShared());
				collToDel.addObject(objectToDel);
			}
			// register an event to listen
			IEventService eventService = ServiceFactory.instance().getEventService();
			subscriberScriptEvent = eventService.createSubscriber();
			eventService.addXyEventListener(subscriberScriptEvent, new TelnetEventListener(request));
			subscriptionScriptEvent = eventService.subscribe(ScriptingEvent.class, null, subscriberScriptEvent);
			eventService.startReceive(subscriberScriptEvent);
			// apply
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			((Map) applyVarMap).put("Scripting Files", collToDel);
			// Action 13 deletes the whole collection in one apply, while the listener counts one
			// event per file.
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap.put("Action", 13);
			applyOperation("telnet/ScriptingFile", applyVarMap);
		} else {
			throw new NullPointerException(ScriptingFileVO.class.getName());
		}
	}

	/**
	 * Action 1 lists all scripting files. The result is taken at once and passed to a message task
	 * marked completed, so no subscription is made.
	 */
	private void getAllScriptingFile(TelnetRequestObject requestObject) throws Exception {
		// apply
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		applyVarMap.put("Client IpAddress", clientIpAddress);
		applyVarMap.put("Action", 1);
		ClientPropertyAdapter cpa = applyOpeationAndGetResult("telnet/ScriptingFile", applyVarMap);
		Task msgEventTask = taskFactory.newTelnetMsgEventTask(null, cpa, requestObject,requestObject.getUniqueRequestId(), true);
		tExec.execute(msgEventTask);
	}

	/**
	 * Appends ".script" but, unlike create, adds no "shadmin_" prefix, so a shared file must be
	 * named with its prefix. An empty value list leaves the VO null, and the NullPointerException
	 * that follows is logged and rethrown by the catch.
	 */
	private void getScriptingFileDetail(TelnetRequestObject request) throws Exception {
		try {
			TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
			ScriptingFileVO scriptingFileVO = null;

			if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
				scriptingFileVO = (ScriptingFileVO) requestObject.getValueObjects().get(0);
			}
			String fileName = scriptingFileVO.getFileName();
			if (!scriptingFileVO.getFileName().endsWith(".script")) {
				fileName = fileName + ".script";
			}
			// apply
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap.put("FileName", fileName);
			applyVarMap.put("Action", 2);
			// Action 2 returns the file details; an error raised by the lookup lands in the catch
			// below.
			ClientPropertyAdapter cpa = applyOpeationAndGetResult("telnet/ScriptingFile", applyVarMap);
			Task msgEventTask = taskFactory.newTelnetMsgEventTask(null, cpa, requestObject,request.getUniqueRequestId(), true);
			tExec.execute(msgEventTask);
		} catch (Exception e) {
			// Only an XYException whose message contains the not-found text is turned into a new
			// Exception with the "telnet.object.notfound" key; that new exception carries the
			// original cause, not the XYException itself. Every other exception is logged and
			// rethrown unchanged.
			if (e instanceof XYException) {
				String message = ((XYException) e).getMessage();
				if (message.contains(XY_EXCEPTION_SCRIPTINGFILE_NOTFOUND)) {
					NGLogger.error(LOGGER, "File not found!" + e.getMessage());
					throw new Exception("telnet.object.notfound", e.getCause());
				}
			}
			NGLogger.error(LOGGER, "An exception occur: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Action 5 on the log-file property lists all log files. As with the other listings, the
	 * response task is queued at once with completed set to true.
	 */
	private void getAllLogFiles(TelnetRequestObject request) throws Exception {
		// apply
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		applyVarMap.put("Client IpAddress", clientIpAddress);
		applyVarMap.put("Action", 5);
		ClientPropertyAdapter cpa = applyOpeationAndGetResult("telnet/ScriptingLogFile",applyVarMap);
		Task msgEventTask = taskFactory.newTelnetMsgEventTask(null, cpa, request,request.getUniqueRequestId(), true);
		tExec.execute(msgEventTask);
	}

	/**
	 * A log file is identified by both its file name and the switch IP address; action 6 reads its
	 * details. An empty value list leads to a NullPointerException, which is logged and rethrown.
	 */
	private void getLogFileDetail(TelnetRequestObject request) throws Exception {
		try {
			TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
			ScriptingLogFileVO scriptingLogFileVO = null;
			if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
				scriptingLogFileVO = (ScriptingLogFileVO) requestObject.getValueObjects().get(0);
			}

			// apply
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap.put("FileName", scriptingLogFileVO.getFileName());
			applyVarMap.put("Switch IpAddress", scriptingLogFileVO.getIpAddress());
			applyVarMap.put("Action", 6);
			ClientPropertyAdapter cpa = applyOpeationAndGetResult("telnet/ScriptingLogFile", applyVarMap);
			Task msgEventTask = taskFactory.newTelnetMsgEventTask(null, cpa, request,request.getUniqueRequestId(), true);
			tExec.execute(msgEventTask);
		} catch (Exception e) {
			if (e instanceof XYException) {
				String message = ((XYException) e).getMessage();
				// Uses the log-file text, which is different from the text tested for scripting
				// files.
				if (message.contains(XY_EXCEPTION_LOGFILE_NOTFOUND)) {
					NGLogger.error(LOGGER, "File not found!" + e.getMessage());
					throw new Exception("telnet.object.notfound", e.getCause());
				}
			}
			NGLogger.error(LOGGER, "An error occur!" + e.getMessage());
			throw e;
		}
	}

	/**
	 * Each log is identified by file name, IP address and timestamp. An empty list throws
	 * NullPointerException naming ScriptingFileVO. Completion needs as many type-2
	 * ScriptingLogEvents as there were log entries, and checkIfNeedToResponseMessage sends a
	 * response for each of them.
	 */
	private void deleteSciptingLogFile(TelnetRequestObject request) throws Exception {
		TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
		List<ScriptingLogFileVO> requestVOs = new ArrayList<ScriptingLogFileVO>();
		if (requestObject.getValueObjects() != null && !requestObject.getValueObjects().isEmpty()) {
			for (TelnetGenericVO tmp : requestObject.getValueObjects()) {
				requestVOs.add((ScriptingLogFileVO) tmp);
			}
		}
		if (!requestVOs.isEmpty()) {
			// Send request
			ScriptingLogCollection collToDel = new ScriptingLogCollection();
			for (ScriptingLogFileVO vo : requestVOs) {
				ScriptingLogObject objectToDel = new ScriptingLogObject(vo.getFileName(), vo.getIpAddress(), vo.getTimeStamp());
				collToDel.addObject(objectToDel);
			}
			// register an event to listen
			IEventService eventService = ServiceFactory.instance().getEventService();
			// The ScriptingLogEvent subscription is stored in the script-event fields, not the
			// log-event fields, so unSubscribeAllEvent removes it through the script pair.
			subscriberScriptEvent = eventService.createSubscriber();
			eventService.addXyEventListener(subscriberScriptEvent, new TelnetEventListener(requestObject));
			subscriptionScriptEvent = eventService.subscribe(ScriptingLogEvent.class, null, subscriberScriptEvent);
			eventService.startReceive(subscriberScriptEvent);

			// apply
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			((Map) applyVarMap).put("Scripting Log Files", collToDel);
			applyVarMap.put("Client IpAddress", clientIpAddress);
			// Action 8 deletes the whole collection in one apply.
			applyVarMap.put("Action", 8);
			applyOperation("telnet/ScriptingLogFile", applyVarMap);
		} else {
			throw new NullPointerException(ScriptingFileVO.class.getName());
		}
	}

	/**
	 * Only the first value object is sent, to every device in the request. Three subscribers are
	 * registered for messages, progress and logs, each with its own listener over the same
	 * request. The apply is keyed by the request's unique id, and the message listener filters on
	 * that same id.
	 */
	private void sendScriptingFile(TelnetRequestObject request) throws Exception {
		// create scripting object
		TelnetDeviceRequestObject requestObject = (TelnetDeviceRequestObject) request;
		// No empty check is made here: an empty value list throws IndexOutOfBoundsException before
		// any subscription is created.
		ScriptingFileVO scriptingFileVO = (ScriptingFileVO) requestObject.getValueObjects().get(0);
		List<TelnetDeviceVO> deviceVos = requestObject.getDevices();
		Vector<String> requestDeviceIps = new Vector<String>();
		// Stored credentials are updated before the send so that the send can use them; failures
		// inside are logged and swallowed, so the send still goes ahead.
		updateDeviceAuthentication(request);
		for (TelnetDeviceVO tmp : deviceVos) {
			// Devices are sent as host-address strings, in the order the request lists them.
			requestDeviceIps.add(tmp.getDevice().getIpAddress().getHostAddress());
		}
		// The scripting object is stamped with the current time.
		ScriptingObject scriptingObject = new ScriptingObject(scriptingFileVO.getFileName(), new Date(),
				scriptingFileVO.isShared());
		ScriptingFileCollection collToSend = new ScriptingFileCollection();
		collToSend.addObject(scriptingObject);

		// Register message event
		IEventService eventService = ServiceFactory.instance().getEventService();
		subscriberTelnetMsgEvent = eventService.createSubscriber();
		eventService.addXyEventListener(subscriberTelnetMsgEvent, new TelnetEventListener(request));
		subscriptionTelnetMsgEvent = eventService.subscribe(TelnetEventMessages.class, null, subscriberTelnetMsgEvent);
		eventService.startReceive(subscriberTelnetMsgEvent);

		// Register progress event
		IEventService eventServiceProgress = ServiceFactory.instance().getEventService();
		subscriberProgressEvent = eventServiceProgress.createSubscriber();
		eventServiceProgress.addXyEventListener(subscriberProgressEvent, new TelnetEventListener(request));
		subscriptionProgressEvent = eventServiceProgress.subscribe(ShellScriptProgressEvent.class, null,subscriberProgressEvent);
		eventServiceProgress.startReceive(subscriberProgressEvent);

		// Register log event
		IEventService eventServiceLog = ServiceFactory.instance().getEventService();
		subscriberLogEvent = eventServiceLog.createSubscriber();
		eventServiceLog.addXyEventListener(subscriberLogEvent, new TelnetEventListener(request));
		subscriptionLogEvent = eventServiceLog.subscribe(ScriptingLogEvent.class, null, subscriberLogEvent);
		eventServiceLog.startReceive(subscriberLogEvent);

		// apply
		Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
		applyVarMap.put("Client IpAddress", clientIpAddress);
		// Action 10 starts the send on the SendingScriptingFiles property.
		applyVarMap.put("Action", 10);
		((Map) applyVarMap).put("Scripting Files", collToSend);
		applyVarMap.put("Devices", requestDeviceIps);
		// Script parameters are added only when present and not empty, so the key is left out of
		// the map otherwise.
		if (scriptingFileVO.getParams() != null && !scriptingFileVO.getParams().isEmpty()) {
			applyVarMap.put("Script Parameters", scriptingFileVO.getParams());
		}
		// This overload builds the adapter with the user from init and a unique target keyed by
		// the request id, not a target built from the map text.
		applyOperation("telnet/SendingScriptingFiles", applyVarMap, request.getUniqueRequestId());
	}

	/**
	 * Subscribes only to message events, then applies action 9 through the two-argument overload.
	 * Completion and responses follow the same sendscript rules, including the request-id match on
	 * messages.
	 */
	private void cancelSendScript(TelnetRequestObject request) throws Exception {
		// Register message event
		IEventService eventService = ServiceFactory.instance().getEventService();
		subscriberTelnetMsgEvent = eventService.createSubscriber();
		eventService.addXyEventListener(subscriberTelnetMsgEvent, new TelnetEventListener(request));
		subscriptionTelnetMsgEvent = eventService.subscribe(TelnetEventMessages.class, null, subscriberTelnetMsgEvent);
		eventService.startReceive(subscriberTelnetMsgEvent);
		
		//apply
		Map<String, Serializable> applyVarMap = new HashMap<>();
		applyVarMap.put("Client IpAddress", clientIpAddress);
		applyVarMap.put("Action", 9);
		applyOperation("telnet/SendingScriptingFiles", applyVarMap);
	}

	/**
	 * Works in two passes: every file is checked first against the current server listing, and
	 * only then are the files created. Any rejected file throws before a subscriber exists or any
	 * file is created, so an import is never partly applied by a failed check.
	 */
	private void importScriptingFiles(TelnetRequestObject request) throws Exception {
		List<String> fileList = new ArrayList<>();
		Map<String, Serializable> scriptingMap = new HashMap<String, Serializable>();
		scriptingMap.put("Client IpAddress", clientIpAddress);
		scriptingMap.put("Action", 1);
		// Action 1 lists the existing files; their names, in the order of the sorted array, form
		// the list used for the duplicate check.
		ClientPropertyAdapter cpa = applyOpeationAndGetResult("telnet/ScriptingFile", scriptingMap);
		ComponentDescriptor comp = cpa.getComponent("Scripting Files");
		ScriptingFileCollection coll = (ScriptingFileCollection) comp.getValue();
		XYAbstractObject[] objects = coll.getAsSortedArray(true);
		for (XYAbstractObject tmp : objects) {
			fileList.add(((ScriptingObject) tmp).getFilename());
		}
		// checking list file name to import valid
		TelnetGenericRequestObject requestObject = (TelnetGenericRequestObject) request;
		List<TelnetGenericVO> requestVos = requestObject.getValueObjects();
		if (requestVos != null && !requestVos.isEmpty()) {
			ScriptingFileVO scriptingFileVO = null;
			for (TelnetGenericVO tmp : requestVos) {
				scriptingFileVO = (ScriptingFileVO) tmp;
				String filename = scriptingFileVO.getFileName();
				String data = scriptingFileVO.getFileData();
				// only check format with .script or .txt file or no extension.
				boolean correctFormat = !(filename.contains(".") && !filename.endsWith(".script") && !filename
						.endsWith(".txt"));
				if (!correctFormat)
					throw new TelnetException("telnet.scriptingfile.import.incorrect.format", filename);
				// Null or whitespace-only data is rejected with the file name as the argument.
				if (data == null || data.trim().isEmpty())
					throw new TelnetException("telnet.scriptingfile.import.empty.data", filename);
				// Normalised the same way as in create before the duplicate check: a shared
				// "cfg.txt" becomes "shadmin_cfg.txt.script". Names are compared only with files
				// already on the server, not with the other names in the same import.
				if (!filename.endsWith(".script")) {
					filename = filename + ".script";
				}
				if (scriptingFileVO.isShared() && !filename.startsWith("shadmin_")) {
					filename = "shadmin_" + filename;
				}
				if (fileList.contains(filename))
					throw new TelnetException("telnet.scriptingfile.import.exist", filename);
			}
		}
		// subscribe create event
		IEventService eventService = ServiceFactory.instance().getEventService();
		subscriberScriptEvent = eventService.createSubscriber();
		eventService.addXyEventListener(subscriberScriptEvent, new TelnetEventListener(request));
		subscriptionScriptEvent = eventService.subscribe(ScriptingEvent.class, null, subscriberScriptEvent);
		eventService.startReceive(subscriberScriptEvent);
		// create scripting files
		if (requestVos != null && !requestVos.isEmpty()) {
			ScriptingFileVO scriptingFileVO = null;
			// One map is reused for every file: FileName, data and Shared are overwritten on each
			// pass, while the client address and action 4 stay, and each pass makes its own apply.
			Map<String, Serializable> applyVarMap = new HashMap<String, Serializable>();
			applyVarMap.put("Client IpAddress", clientIpAddress);
			applyVarMap.put("Action", 4);
			for (TelnetGenericVO tmp : requestVos) {
				scriptingFileVO = (ScriptingFileVO) tmp;
				String filename = scriptingFileVO.getFileName();
				if (!filename.endsWith(".script")) {
					filename = filename + ".script";
				}
				if (scriptingFileVO.isShared() && !filename.startsWith("shadmin_")) {
					filename = "shadmin_" + filename;
				}
				String sharedAdmin = scriptingFileVO.isShared() ? "Yes" : "No";
				applyVarMap.put("FileName", filename);
				applyVarMap.put("ScriptsFileData", scriptingFileVO.getFileData());
				applyVarMap.put("Shared", sharedAdmin);
				applyOperation("telnet/ScriptingFile", applyVarMap);
			}
		}
	}

	/**
	 * Scheduling itself is done by telnetScheduleOperation. Success means only that the returned
	 * key equals "telnet.scriptingfile.schedule.success", and either way the key is sent back at
	 * once in a task marked completed. No event subscription is made.
	 */
	private void scheduleScriptingFile(TelnetRequestObject request){
		final TelnetDeviceRequestObject requestObject = (TelnetDeviceRequestObject) request;
		//Update device authentication
		updateDeviceAuthentication(request);
		String messageResult = telnetScheduleOperation.scheduleTelnetJob(requestObject);
		boolean success = false;
		if(messageResult.equals("telnet.scriptingfile.schedule.success")){
			success = true;
		}
		Task msgEventTask = taskFactory.newTelnetMsgEventTask(request, request.getUniqueRequestId(), true, messageResult, success);
		tExec.execute(msgEventTask);
	}


	/**
	 * One listener is created per subscriber, and each holds the request it was created for; the
	 * events it receives are judged only against that request.
	 */
	class TelnetEventListener implements IXyEventListener {

		private TelnetRequestObject requestObject;

		public TelnetEventListener(TelnetRequestObject requestObject) {
			this.requestObject = requestObject;
		}

		/**
		 * For unscheduled send and cancel requests, a TelnetEventMessages event is handled only
		 * when its unique id equals the request's id, and it is dropped when the request has no
		 * id. Other event kinds, such as progress and log, pass through. Scheduled jobs and every
		 * other request type handle every event.
		 */
		public void inform(final XyEvent xyEvent, String serviceId) {
			TelnetRequestType requestType = requestObject.getRequestType();
			if (requestType.equals(TelnetRequestType.sendscript)
					|| requestType.equals(TelnetRequestType.cancelsendscript)) {
				if (isJobFromSchedulerService(requestObject)) {
					run(xyEvent);
				} else {
					synchronized (xyEvent) {
						if (xyEvent instanceof TelnetEventMessages) {
							TelnetEventMessages event = (TelnetEventMessages) xyEvent;
							if (requestObject.getUniqueRequestId() != null) {
								// only handle messages belonging to this request
								if (requestObject.getUniqueRequestId().equals(event.getUniqueId())) {
									run(xyEvent);
								}
							}
						}else{
							run(xyEvent);
						}
					}
				}
			} else {
				run(xyEvent);
			}
		}

		/**
		 * Debug logging happens on the calling thread, and the real work is passed to
		 * ThreadUtils.invokeLater.
		 */
		private void run(final XyEvent xyEvent) {
			// DEBUG
			if (LOGGER.isDebugEnabled()) {
				NGLogger.debug(LOGGER, "Starting receive an event!");
				if (xyEvent instanceof ScriptingEvent) {
					ScriptingEvent event = (ScriptingEvent) xyEvent;
					NGLogger.debug(LOGGER, "Event : ScriptingEvent type: " + event.getEventType());
				}
				if (xyEvent instanceof TelnetEventMessages) {
					TelnetEventMessages event = (TelnetEventMessages) xyEvent;
					NGLogger.debug(LOGGER, "Event : TelnetEventMessages type: " + event.getEventType());
				}
				if (xyEvent instanceof ShellScriptProgressEvent) {
					ShellScriptProgressEvent event = (ShellScriptProgressEvent) xyEvent;
					NGLogger.debug(LOGGER, "Event : ShellScriptProgressEvent type: " + event.getProgressStatus());
				}
			}

			ThreadUtils.invokeLater(new XYRunnable() {

				public void xyRun() throws Exception {
					boolean completed = false;
					//check complete result
					if (checkIfOperationCompleted(requestObject, xyEvent)) {
						// Unsubscribing on completion stops every subscriber whose id is currently
						// recorded, including those of other operations on this instance.
						unSubscribeAllEvent();
						completed = true;
					}
					//check need to response result
					if(checkIfNeedToResponseMessage(requestObject, xyEvent)){
						// The completed flag travels with the response so that the task can mark
						// the final message of the operation.
						Task msgEventTask = taskFactory.newTelnetMsgEventTask(xyEvent, null, requestObject,requestObject.getUniqueRequestId(), completed);
						tExec.execute(msgEventTask);
					}
					// Only scheduled send jobs report to the scheduler; the devices found down are
					// read from the request's others map under "DEVICES_DOWN".
					if (completed && isJobFromSchedulerService(requestObject)) {
						final TelnetDeviceRequestObject telnetDeviceRequestObject = (TelnetDeviceRequestObject) requestObject;
						final String jobId = telnetDeviceRequestObject.getSchedule().getJobID();
						int allDevicesCount = telnetDeviceRequestObject.getDevices().size();
						Map<String, Object> others = telnetDeviceRequestObject.getOthers();
						List<String> deviceIpDown = (List<String>) others.get("DEVICES_DOWN");
						List<String> devicesRetry = new ArrayList<>();
						// Success needs both no type-3 failure during the send and no device
						// listed as down; progress is then 1.0, and the conclusion lists each
						// device IP followed by ", ".
						if (allDevicesIsSendSuccess == true && deviceIpDown.size() == 0) {
							List<TelnetDeviceVO> device = telnetDeviceRequestObject.getDevices();
							StringBuilder deviceIP = new StringBuilder();
							for (TelnetDeviceVO telnetDeviceVO : device) {
								deviceIP.append(telnetDeviceVO.getDevice().getIpAddressString()).append(", ");
							}
							final double progressPercentage = 1.0;
							updateJobStatusToFinish(jobId, true, progressPercentage, devicesRetry, "Sending script file successfully: " + deviceIP.toString());
						} else {
							// Down devices are appended after any failure texts already collected
							// from type-3 messages.
							if (deviceIpDown.size() != 0){
								StringBuilder msgDeviceDown = new StringBuilder();
								for (String msgIlter : deviceIpDown) {
									msgDeviceDown.append(msgIlter).append(", ");
								}
								if (msgDevice == "") {
									msgDevice = msgDevice + "Device(s) are DOWN: " + msgDeviceDown.toString();
								} else {
									msgDevice = msgDevice + ". And device(s) are DOWN: " + msgDeviceDown.toString();
								}
							}
							// Example: 4 devices in the request, 1 down and 1 failed during the
							// send gives (1 + 1) / (4 + 1) = 0.4.
							final double progressPercentage = (double) (deviceIpDown.size() + deviceFailWhenSendScript.size())
									/ (allDevicesCount + deviceIpDown.size());
							// devicesRetry becomes the same list object as DEVICES_DOWN, so the
							// failed IPs are appended to the list held in the request's others
							// map.
							devicesRetry = deviceIpDown;
							for (String deviceIp : deviceFailWhenSendScript) {
								devicesRetry.add(deviceIp);
							}
							updateJobStatusToFinish(jobId, false, progressPercentage, devicesRetry, "Sending script file failed: " + msgDevice);
						}
						// Resets the shared failure state so that the next scheduled send starts
						// clean; unscheduled sends do not reach this reset.
						allDevicesIsSendSuccess = true;
						deviceFailWhenSendScript.clear();
						msgDevice = "";
					}
				}
			});
		}

		public TelnetRequestObject getRequestObject() {
			return requestObject;
		}

		/**
		 * Replacing the request changes which request the later events are judged against.
		 */
		public void setRequestObject(TelnetRequestObject requestObject) {
			this.requestObject = requestObject;
		}

	}

	/**
	 * Removes all subscriptions whose ids are currently recorded in the fields.
	 */
	public void destroy() {
		unSubscribeAllEvent();
	}

	/**
	 * Returns true for a ScriptingEvent during a file create, update, delete or import, and for a
	 * type-2 ScriptingLogEvent during a log delete. Send and cancel are answered only for
	 * unscheduled requests and only for message types 7, 3 or 2 whose unique id matches the
	 * request. A type 2 from a device already listed as failed gets no response.
	 */
	private boolean checkIfNeedToResponseMessage(TelnetRequestObject requestObject, XyEvent xyEvent){
		TelnetObjectType objectType = requestObject.getObjectType();
		TelnetRequestType requestType = requestObject.getRequestType();
		if (objectType.equals(TelnetObjectType.ScriptingFile)) {
			if (requestType.equals(TelnetRequestType.create) || requestType.equals(TelnetRequestType.update)
					|| requestType.equals(TelnetRequestType.delete) || requestType.equals(TelnetRequestType.importscript)) {
				if (xyEvent instanceof ScriptingEvent) {
					return true;
				}
			} else if (requestType.equals(TelnetRequestType.sendscript) || requestType.equals(TelnetRequestType.cancelsendscript)) {
				if(isJobFromSchedulerService(requestObject)){
					//not responsed message
					return false;
				}
				if (xyEvent instanceof TelnetEventMessages) {
					TelnetEventMessages event = (TelnetEventMessages) xyEvent;
					if ((event.getEventType() == 7 || event.getEventType() == 3 || event
							.getEventType() == 2) && requestObject.getUniqueRequestId() != null) {
						if (requestObject.getUniqueRequestId().equals(event.getUniqueId())) {
							if (event.getEventType() == 2 && deviceFailWhenSendScript.contains(event.getDeviceIp())) {
								return false;
							} else {
								return true;
							}
						}
					}
				}
			}
		} else if (objectType.equals(TelnetObjectType.ScriptingLogFile)) {
			if (requestType.equals(TelnetRequestType.delete)) {
				if (xyEvent instanceof ScriptingLogEvent) {
					ScriptingLogEvent event = (ScriptingLogEvent) xyEvent;
					if (event.getEventType() == 2) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Casts every request to TelnetGenericRequestObject, so requests of other classes throw
	 * ClassCastException here. Create completes on a ScriptingEvent of type 1 or 4 and update on
	 * type 3 or 4; deletes, imports and sends count events in numberOfEventRequired until the item
	 * or device count is reached.
	 */
	private boolean checkIfOperationCompleted(TelnetRequestObject requestObject, XyEvent xyEvent){
		TelnetGenericRequestObject genericRequest = (TelnetGenericRequestObject) requestObject;
		TelnetObjectType objectType = requestObject.getObjectType();
		TelnetRequestType requestType = requestObject.getRequestType();
		//check script file operation completed
		if (objectType.equals(TelnetObjectType.ScriptingFile)) {
			if (requestType.equals(TelnetRequestType.create)) {
				if (xyEvent instanceof ScriptingEvent) {
					ScriptingEvent event = (ScriptingEvent) xyEvent;
					if (event.getEventType() == 1 || event.getEventType() == 4) {
						return true;
					}
				}
			} else if (requestType.equals(TelnetRequestType.update)) {
				if (xyEvent instanceof ScriptingEvent) {
					ScriptingEvent event = (ScriptingEvent) xyEvent;
					if (event.getEventType() == 3 || event.getEventType() == 4) {
						return true;
					}
				}
			} else if (requestType.equals(TelnetRequestType.delete)) {
				if (xyEvent instanceof ScriptingEvent) {
					ScriptingEvent event = (ScriptingEvent) xyEvent;
					if (event.getEventType() == 2) {
						numberOfEventRequired++;
					}
				}
				// Checked on every event, even events of another kind; the counter is set back to
				// 0 when it reaches the number of value objects.
				if (numberOfEventRequired >= genericRequest.getValueObjects().size()) {
					numberOfEventRequired = 0;
					return true;
				}
			} else if (requestType.equals(TelnetRequestType.importscript)) {
				if (xyEvent instanceof ScriptingEvent) {
					ScriptingEvent event = (ScriptingEvent) xyEvent;
					if (event.getEventType() == 1) {
						numberOfEventRequired++;
					}
					// Unlike delete, the threshold is checked only when the event is a
					// ScriptingEvent.
					if (numberOfEventRequired >= genericRequest.getValueObjects().size()) {
						numberOfEventRequired = 0;
						return true;
					}
				}
			} else if (requestType.equals(TelnetRequestType.sendscript)
					|| requestType.equals(TelnetRequestType.cancelsendscript)) {
				TelnetDeviceRequestObject deviceRequest = (TelnetDeviceRequestObject) genericRequest;
				if (xyEvent instanceof TelnetEventMessages) {
					TelnetEventMessages event = (TelnetEventMessages) xyEvent;
					// A type-7 message completes the operation at once and leaves
					// numberOfEventRequired as it is.
					if (event.getEventType() == 7) {
						return true;
					}
					// Each device counts once: a type 3 counts the device and records it as
					// failed, so a later type 2 from it is not counted again. Example with devices
					// A, B and C: type 2 from A gives 1, type 3 from B gives 2, type 2 from B
					// stays at 2, and type 2 from C gives 3, which completes.
					if (event.getEventType() == 3 || event.getEventType() == 2) {
						if (!deviceFailWhenSendScript.contains(event.getDeviceIp())) {
							numberOfEventRequired++;
						}
						if (event.getEventType() == 3) {
							deviceFailWhenSendScript.add(event.getDeviceIp());
							msgDevice = msgDevice + event.getEventMessage() + ", ";
							allDevicesIsSendSuccess = false;
						}
					}
				}
				// Compared with the number of devices in the request, not with the number of value
				// objects.
				if (numberOfEventRequired >= deviceRequest.getDevices().size()) {
					numberOfEventRequired = 0;
					return true;
				}
			}
		}//check log file operation completed
		else if (objectType.equals(TelnetObjectType.ScriptingLogFile)) {
			if (requestType.equals(TelnetRequestType.delete)) {
				if (xyEvent instanceof ScriptingLogEvent) {
					ScriptingLogEvent event = (ScriptingLogEvent) xyEvent;
					if (event.getEventType() == 2) {
						numberOfEventRequired++;
					}
				}
				if (numberOfEventRequired >= genericRequest.getValueObjects().size()) {
					numberOfEventRequired = 0;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Writes the retry list into the job data as "DEVICES_RETRY" before finishing. On failure the
	 * job state is first set to RUNNING with the given percentage and then finished; on success it
	 * goes straight to finish.
	 */
	private void updateJobStatusToFinish(String jobID, boolean success, double progressPercentage, List<String> devicesRetry, String conclution) {
		Map<String, Object> jobData = new HashMap<String, Object>();
		jobData.put("DEVICES_RETRY", devicesRetry);
		SchedulerJobVO schedulerJob = new SchedulerJobVO();
		schedulerJob.setJobId(jobID);
		schedulerJob.setJobData(jobData);
		schedulerInteraction.modifySchedulerJobData(schedulerJob);
		if (!success) {
			progressManager.updateJobState(jobID, JobStateEnum.RUNNING.toString(), progressPercentage);
		}
		progressManager.finish(jobID, success, conclution);
	}

	/**
	 * True only for a device request whose schedule is present and has a job id that is neither
	 * null nor empty.
	 */
	private boolean isJobFromSchedulerService(TelnetRequestObject requestObject) {
		if (requestObject instanceof TelnetDeviceRequestObject) {
			TelnetDeviceRequestObject original = (TelnetDeviceRequestObject) requestObject;
			if (original.getSchedule() != null && StringUtils.isNotEmpty(original.getSchedule().getJobID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks up each requested device by IP. It copies a username and password that are not empty
	 * when the VO reports no authentication, and a secondary password when the VO reports none
	 * stored and one was given. An update is sent to the discovery manager only when one of these
	 * applies, and devices that are not found are skipped. Any exception, including a
	 * ClassCastException for a request that is not a device request, is logged and swallowed.
	 */
	private void updateDeviceAuthentication(TelnetRequestObject request) {
		try {
			final TelnetDeviceRequestObject requestObject = (TelnetDeviceRequestObject) request;
			List<TelnetDeviceVO> deviceVos = requestObject.getDevices();
			if (deviceVos != null && !deviceVos.isEmpty()) {
				for (TelnetDeviceVO tmp : deviceVos) {
					Device device = deviceRepository.findByIpAddress(tmp.getDevice().getIpAddress().getHostAddress());
					if (device != null) {
						boolean needUpdate = false;
						if (!tmp.isHasAuthen()) {
							needUpdate = true;
							if (StringUtils.isNotEmpty(tmp.getUsername())) {
								device.getOthers().put("SwitchFtpLoginName", tmp.getUsername());
							}
							if (StringUtils.isNotEmpty(tmp.getPassword())) {
								device.getOthers().put("SwitchFtpLoginPasswd", tmp.getPassword());
							}
						}
						if (!tmp.isHasSecondPassword() && StringUtils.isNotEmpty(tmp.getSecondPassword())) {
							device.getOthers().put("SwitchSecondaryPasswd", tmp.getSecondPassword());
							needUpdate = true;
						}
						if (needUpdate) {
							UpdateDiscoveryDeviceRequestObject discoveryRequest = new UpdateDiscoveryDeviceRequestObject();
							discoveryRequest.setDiscoveryDeviceInfo(TelnetDiscoveryConvertUtil.convertToDiscoveryDeviceInfo(device));
							discoveryLiteDeviceManager.processRequest(discoveryRequest);
						}
					}
				}
			}
		} catch (Exception e) {
			NGLogger.error(LOGGER, "Error while try to updateDeviceAuthentication : " + e.getMessage());
		}
	}

	/**
	 * All four subscriber and subscription pairs are stopped, unsubscribed and removed in that
	 * order inside one try block, so an exception on any call skips every call after it.
	 */
	private void unSubscribeAllEvent() {
		if (LOGGER.isDebugEnabled()) {
			NGLogger.debug(LOGGER, "UNSUBCRIBE ALL EVENT!");
		}
		try {
			IEventService eventService = ServiceFactory.instance().getEventService();
			eventService.stopReceive(subscriberScriptEvent);
			eventService.unsubscribe(subscriptionScriptEvent);
			eventService.removeSubscriber(subscriberScriptEvent);
			eventService.stopReceive(subscriberTelnetMsgEvent);
			eventService.unsubscribe(subscriptionTelnetMsgEvent);
			eventService.removeSubscriber(subscriberTelnetMsgEvent);
			eventService.stopReceive(subscriberLogEvent);
			eventService.unsubscribe(subscriptionLogEvent);
			eventService.removeSubscriber(subscriberLogEvent);
			eventService.stopReceive(subscriberProgressEvent);
			eventService.unsubscribe(subscriptionProgressEvent);
			eventService.removeSubscriber(subscriberProgressEvent);
		} catch (Exception e) {
			NGLogger.error(LOGGER, "Error while try to unsubscribe all event: " + e.getMessage());
		}
	}

	/**
	 * @return the telnetScheduleOperation
	 */
	public TelnetSchedulerOperation getTelnetScheduleOperation() {
		return telnetScheduleOperation;
	}

	/**
	 * @param telnetScheduleOperation
	 *            the telnetScheduleOperation to set
	 */
	public void setTelnetScheduleOperation(TelnetSchedulerOperation telnetScheduleOperation) {
		this.telnetScheduleOperation = telnetScheduleOperation;
	}

	public SchedulerInteraction getSchedulerInteraction() {
		return schedulerInteraction;
	}

	public void setSchedulerInteraction(SchedulerInteraction schedulerInteraction) {
		this.schedulerInteraction = schedulerInteraction;
	}

	public ProgressManagement getProgressManager() {
		return progressManager;
	}

	public void setProgressManager(ProgressManagement progressManager) {
		this.progressManager = progressManager;
	}

	/**
	 * The target descriptor is built from the map's text, and the user comes from secContext. Each
	 * map key is set on the component with the same name, so keys must match the property's
	 * component names exactly. Component errors recorded by the apply are turned into an exception
	 * afterwards.
	 */
	private void applyOperation(String propName, Map<String, Serializable> applyVarMap) throws Exception {
		ClientPropertyAdapter clientAdapter = ClientPropertyAdapterFactory.getCPA(secContext.getUser(), propName, new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(), ""));
		clientAdapter.connect();

		ComponentDescriptor comp = null;
		for (String key : applyVarMap.keySet()) {
			comp = clientAdapter.getComponent(key);
			comp.setValue(applyVarMap.get(key));
		}
		clientAdapter.apply();
		checkErrorsAfterApply(clientAdapter);
	}

	/**
	 * Differs from the overload above only in its user, taken from init, and in its unique target
	 * keyed by targetKey.
	 */
	private void applyOperation(String propName, Map<String, Serializable> applyVarMap, String targetKey) throws Exception {
		ClientPropertyAdapter clientAdapter = null;
		clientAdapter = new ClientPropertyAdapter(user, propName, new UniqueTargetDescriptor(targetKey, "", ""));
		clientAdapter.connect();
		ComponentDescriptor comp = null;
		for (String key : applyVarMap.keySet()) {
			comp = clientAdapter.getComponent(key);
			comp.setValue(applyVarMap.get(key));
		}
		clientAdapter.apply();
		checkErrorsAfterApply(clientAdapter);
	}

	/**
	 * Delegates to pmlOperations and returns the adapter so that callers can read components such
	 * as "Scripting Files". Errors come back as exceptions, which createScriptingFile relies on to
	 * tell whether a file exists.
	 */
	private ClientPropertyAdapter applyOpeationAndGetResult(String propName, Map<String, Serializable> applyVarMap) throws Exception {
		ClientPropertyAdapter result = null;
		TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(), applyVarMap.toString(), "");
		result = pmlOperations.apply(propName, applyVarMap, desc, true, false);
		return result;
	}
	
	/**
	 * Throws on the first component, in vector order, that carries an exception, naming that
	 * component and its message; a null component vector counts as having no errors.
	 */
	private void checkErrorsAfterApply(ClientPropertyAdapter clientAdapter) throws Exception {
		Vector allComps = clientAdapter.getAllComponents();
        for (int i = 0; (allComps != null) && (i < allComps.size()); i++) {
            ComponentDescriptor aComp = (ComponentDescriptor)allComps.elementAt(i);
            Exception compEx = aComp.getException();
            if (compEx != null) {//failed, thrown exception so the caller will know why it failed!
                throw new Exception("Component Error: "+ aComp.getName()+ " >> " + compEx.getMessage());
            }
        }
	}
}
