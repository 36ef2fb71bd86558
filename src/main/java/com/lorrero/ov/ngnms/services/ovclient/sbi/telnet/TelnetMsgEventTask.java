/*
 * Turns one telnet scripting event, or an outcome that is already known, into a response object
 * for the request that triggered it, then hands the task to the injected probe. setResponseObject
 * calls createResponse, which picks a builder by request type: create/update, get/getall,
 * sendscript/cancelsendscript, delete, importscript or schedule. Builders read the event, the
 * client property adapter or the request's value objects, and wrap one status or a list of value
 * objects in a response. A response is marked final either always or from the finalMessage flag,
 * and createResponse stamps the session id on it. The first constructor carries an event and
 * adapter; the second carries a message key and success flag, which only the schedule builder
 * reads.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.telnet;

import com.alcatel.ov1.eventservice.shared.XyEvent;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.telnet.shared.ScriptingEvent;
import com.alcatel.ov1.telnet.shared.ScriptingFileCollection;
import com.alcatel.ov1.telnet.shared.ScriptingLogCollection;
import com.alcatel.ov1.telnet.shared.ScriptingLogEvent;
import com.alcatel.ov1.telnet.shared.ScriptingLogObject;
import com.alcatel.ov1.telnet.shared.ScriptingObject;
import com.alcatel.ov1.telnet.shared.ShellScriptProgressEvent;
import com.alcatel.ov1.telnet.shared.TelnetEventMessages;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.tasks.NBITelnetTaskTemplate;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetGenericRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetObjectType;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestType;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetDeviceResponseObject;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetDeviceResponseStatus;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetOperation;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetResponseObject;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetResponseStatus;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetVOResponseObject;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingFileVO;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingLogFileVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetSchedulerVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/*
 * <p>This is the Wrapper for all the Telnet based Reponses</p>
 *
 */
public class TelnetMsgEventTask extends NBITelnetTaskTemplate{

	private static Logger LOGGER = LoggerFactory.getLogger(TelnetMsgEventTask.class);

	/**
	 * Set by Spring injection and returned by getTaskProbe; setResponseObject calls it whenever a
	 * response was built.
	 */
	@Autowired
	TaskProbe taskProbe;

	/**
	 * Event and adapter are set only by the first constructor; builders that read the event cast
	 * it to the subtype that matches the object type or event class.
	 */
	private XyEvent event;
	private ClientPropertyAdapter cpAdapter;
	private TelnetRequestObject requestObject;
	private String sid;
	/**
	 * Copied into the response's final flag by the delete, send-script, import and schedule
	 * builders; the get and create/update builders always mark their response final.
	 */
	private boolean finalMessage;
	/**
	 * Message and success are set only by the second constructor and read only by
	 * processScheduleOperation; with the first constructor they stay null and false.
	 */
	private String message;
	private boolean success;

	public TelnetMsgEventTask() {

	}

	/**
	 * Event-driven form: message and success keep their defaults.
	 */
	public TelnetMsgEventTask(XyEvent event, ClientPropertyAdapter cpAdapter, TelnetRequestObject requestObject,String sid, boolean finalMessage) {
		this.event = event;
		this.cpAdapter = cpAdapter;
		this.requestObject = requestObject;
		this.sid = sid;
		this.finalMessage = finalMessage;	
	}

	/**
	 * Outcome-driven form: event and adapter stay null, and the schedule builder reads neither of
	 * them.
	 */
	public TelnetMsgEventTask(TelnetRequestObject requestObject,
			String sid, boolean finalMessage, String message, boolean success) {
		this.requestObject = requestObject;
		this.sid = sid;
		this.finalMessage = finalMessage;
		this.message = message;
		this.success = success;
	}

	/**
	 * Only a non-null response is attached and passed to the probe, so events that need no reply,
	 * such as script progress events, end here without any output.
	 */
	@Override
	public void setResponseObject() {

		TelnetResponseObject result = createResponse();

		if (result!=null){
			setResponseOVI18nObject(result);
			//hand it over to the task examiner
			this.getTaskProbe().examine(this);
		}
	}

	/**
	 * Dispatches on request type; a type matched by no branch leaves o null and so produces no
	 * response. Example: a delete request with a scripting-file event of type 2 yields one DELETE
	 * status with success true.
	 */
	private TelnetResponseObject createResponse() {

		Object o = null;
		TelnetRequestType requestType = requestObject.getRequestType(); 

		if(TelnetRequestType.create.equals(requestType) || 
				TelnetRequestType.update.equals(requestType)){

			o = processCreateUpdateOperationResponse(requestObject, event);
		}
		else if (TelnetRequestType.getall.equals(requestType) ||
				TelnetRequestType.get.equals(requestType)){

			// Exceptions from the get builder, such as a failed cast of a component value, are
			// logged and become a null response instead of propagating; the other builders have no
			// such guard here.
			try{
				o = processGetOperationResponse(requestObject, cpAdapter);
			}catch (Exception e){
				NGLogger.error(LOGGER, "Error while proccess get operation: " + e.getMessage());
			}
		}
		else if (TelnetRequestType.sendscript.equals(requestType) || 
				TelnetRequestType.cancelsendscript.equals(requestType)){
			o = processSendScriptingFileResponse(requestObject, event);
		}
		else if (TelnetRequestType.delete.equals(requestType)){
			// Delete Actions
			o = processDeleteOperationResponse(requestObject, event);
		}
		else if (TelnetRequestType.importscript.equals(requestType)){
			o = processImportScriptOperation(requestObject, event);
		}
		else if (TelnetRequestType.schedule.equals(requestType)){
			o = processScheduleOperation(requestObject);
		}

		// Every response that was built carries the session id as its unique request id.
		if (o != null){
			((TelnetResponseObject)o).setUniqueRequestId(sid);
		}

		return (TelnetResponseObject)o;
	}

	@Override
	public TaskProbe getTaskProbe() {
		return taskProbe;
	}

	/**
	 * Convert the result from the XY Response to a response object
	 * @param requestObject
	 * @param cpAdapter
	 */
	private TelnetVOResponseObject processGetOperationResponse(
			TelnetRequestObject requestObject, ClientPropertyAdapter cpAdapter)throws Exception{

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processGetOperationResponse BEGIN..");

		ComponentDescriptor comp = null;

		// The response is final and starts with an empty list, so a null adapter or an unmatched
		// object or request type still returns an empty, final result.
		TelnetVOResponseObject responseObject = new TelnetVOResponseObject();
		responseObject.setFinalResponse(true);
		List<TelnetGenericVO> listResults = new ArrayList<TelnetGenericVO>();
		responseObject.setResult(listResults);

		TelnetObjectType objectType = requestObject.getObjectType();
		TelnetRequestType requestType = requestObject.getRequestType();

		if (cpAdapter != null){

			if( TelnetRequestType.getall.equals(requestType) ){

				// getall reads a whole collection from one named component, in the order
				// getAsSortedArray returns it, and copies name, timestamp, shared flag and
				// description of each entry; any exception here is caught in createResponse.
				if (TelnetObjectType.ScriptingFile == objectType){
					comp = cpAdapter.getComponent("Scripting Files");
					ScriptingFileCollection coll = (ScriptingFileCollection) comp.getValue();
					XYAbstractObject[] objects = coll.getAsSortedArray(true);
					ScriptingFileVO vo;
					for(XYAbstractObject tmp: objects){
						vo = new ScriptingFileVO();
						vo.setFileName(((ScriptingObject)tmp).getFilename());
						vo.setTimeStamp(((ScriptingObject)tmp).getTimeStamp());
						vo.setShared(((ScriptingObject)tmp).getShared());
						vo.setDescription(((ScriptingObject)tmp).getDescription());
						listResults.add(vo);
					}
				}

				else if (TelnetObjectType.ScriptingLogFile == objectType){
					comp = cpAdapter.getComponent("Scripting Log Files");
					ScriptingLogCollection coll = (ScriptingLogCollection) comp.getValue();
					XYAbstractObject[] objects = coll.getAsSortedArray(true);
					ScriptingLogFileVO vo;
					for(XYAbstractObject tmp: objects){	
						vo = new ScriptingLogFileVO();
						vo.setFileName(((ScriptingLogObject)tmp).getFilename());
						vo.setIpAddress(((ScriptingLogObject)tmp).getIpAddress());
						vo.setTimeStamp(((ScriptingLogObject)tmp).getTimeStamp());	
						// The system name is read as a display value and is optional; when it is
						// null the VO's system name is left unset.
						Object sysName = ((ScriptingLogObject)(tmp)).getDisplayValue("SysName");
						if (sysName != null)
							vo.setSystemName(sysName.toString());
						listResults.add(vo);
					}
				}

			}else if(TelnetRequestType.get.equals(requestType)){
				// get builds exactly one VO from separate components; null values fall back to an
				// empty string or false.
				if (TelnetObjectType.ScriptingFile == objectType){

					ComponentDescriptor fileNameComp = cpAdapter.getComponent("FileName");
					ComponentDescriptor dataComp = cpAdapter.getComponent("ScriptsFileData");
					ComponentDescriptor sharedComp = cpAdapter.getComponent("Shared");
					ComponentDescriptor descComp = cpAdapter.getComponent("Description");
					ScriptingFileVO vo = new ScriptingFileVO();
					vo.setFileName(fileNameComp.getValue() == null ? "" : (String)fileNameComp.getValue());
					vo.setFileData(dataComp.getValue() == null ? "" : (String)dataComp.getValue());
					vo.setShared(sharedComp.getValue() == null ? false : (Boolean)sharedComp.getValue());
					vo.setDescription(descComp.getValue() == null ? "" : (String)descComp.getValue());
					listResults.add(vo);
					 
				}
				else if (TelnetObjectType.ScriptingLogFile == objectType){
					ComponentDescriptor fileNameComp = cpAdapter.getComponent("FileName");
					ComponentDescriptor dataComp = cpAdapter.getComponent("ScriptsLogFileData");
					ComponentDescriptor switchIpComp = cpAdapter.getComponent("Switch IpAddress");

					ScriptingLogFileVO vo = new ScriptingLogFileVO();
					// Unlike the other fields, the log file name has no null default and is passed
					// through as it is.
					vo.setFileName( (String)fileNameComp.getValue());
					vo.setFileData(dataComp.getValue() == null ? "" : (String)dataComp.getValue());
					vo.setIpAddress(switchIpComp.getValue() == null ? "" : (String)switchIpComp.getValue());
					listResults.add(vo);
				}
			}
		}

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processCreateUpdateOperationResponse END..");

		return responseObject;
	}

	/**
	 * Convert the result from the XY Response to a response object
	 * @param requestObject
	 * @param event
	 */
	private TelnetDeviceResponseObject processCreateUpdateOperationResponse(TelnetRequestObject requestObject, XyEvent event) {

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processCreateUpdateOperationResponse begin..");

		// Always returns a final response holding exactly one status, even when filling that
		// status fails.
		TelnetDeviceResponseObject responseObject = new TelnetDeviceResponseObject();
		responseObject.setFinalResponse(true);
		List<TelnetResponseStatus> listResults = new ArrayList<TelnetResponseStatus>();
		responseObject.setResult(listResults);
		TelnetResponseStatus result = null;

		TelnetObjectType objectType = requestObject.getObjectType();
		TelnetRequestType requestType = requestObject.getRequestType();

		try{
			result = new TelnetResponseStatus();
			TelnetGenericRequestObject requestVO;
			requestVO = (TelnetGenericRequestObject)requestObject;
			// The first value object is taken as the requested file; an empty list or a VO of
			// another class throws and falls into the catch below.
			ScriptingFileVO requestVo = (ScriptingFileVO)requestVO.getValueObjects().get(0);

			boolean success = true;
			String message = "";
			TelnetOperation operation = null;
			String fileName = null;
			// For scripting files, event type 4 marks failure; for any other object type, success
			// requires the log event's file name to equal the requested one. Example: a request
			// for a.txt answered by a log event for b.txt gives success false.
			if (TelnetObjectType.ScriptingFile.equals(objectType)){
				ScriptingEvent scriptingEvent = (ScriptingEvent) event;
				fileName = scriptingEvent.getData().getFilename();
				if( 4 == scriptingEvent.getEventType() ){
					success = false;
				}
			}else{
				ScriptingLogEvent logEvent = (ScriptingLogEvent) event;
				fileName = logEvent.getData().getFilename();
				if (!requestVo.getFileName().equals(fileName))
				{
					success = false;
				}
			}
			//Build Message and Operation
			if(success){
				if (objectType == TelnetObjectType.ScriptingFile)
				{
					if (requestType == TelnetRequestType.create)
					{
						operation = TelnetOperation.CREATE;
						message = "telnet.scriptingfile.create.success";
					}

					else if (requestType == TelnetRequestType.update)
					{
						operation = TelnetOperation.UPDATE;
						message = "telnet.scriptingfile.update.success";
					}
				}

			}else{
				if (objectType == TelnetObjectType.ScriptingFile){
					if (requestType == TelnetRequestType.create)
					{
						operation = TelnetOperation.CREATE;
						message = "telnet.scriptingfile.create.fail";
					}

					else if (requestType == TelnetRequestType.update)
					{
						operation = TelnetOperation.UPDATE;
						message = "telnet.scriptingfile.update.fail";
					}
				}		
			}

			result.setSuccess(success);			
			result.setMessage(new MessageObject(message));
			result.setOperation(operation);
			result.setUniqueName(fileName);

		}	catch (Exception e){

			result.setSuccess(false);
			NGLogger.error(LOGGER, "ERROR while processCreateUpdateDeleteOperationResponse: ", e);
		}

		listResults.add(result);

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processCreateUpdateOperationResponse END..");

		return responseObject;
	}

	/**
	 * Convert the result from the XY Response to a response object
	 * @param requestObject
	 * @param event
	 */
	private TelnetDeviceResponseObject processDeleteOperationResponse(TelnetRequestObject requestObject,  XyEvent event) {

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processDeleteOperation BEGIN..");

		TelnetObjectType objectType = requestObject.getObjectType();
		TelnetDeviceResponseObject result = new TelnetDeviceResponseObject();
		List<TelnetResponseStatus> responseStatuslist = new ArrayList<TelnetResponseStatus>();
		result.setResult(responseStatuslist);

		TelnetGenericRequestObject geniricRequest = (TelnetGenericRequestObject)requestObject;
		geniricRequest.getValueObjects();

		// Success starts false and becomes true only for event type 2, for either event kind;
		// every object type other than scripting file is handled as a log file.
		boolean success = false;
		String message ="";
		String fileName ="";

		if (TelnetObjectType.ScriptingFile.equals(objectType)){
			ScriptingEvent scriptingEvent = (ScriptingEvent) event;
			fileName = scriptingEvent.getData().getFilename();
			if( 2 == scriptingEvent.getEventType() ){
				success = true;
			}		
		}
		else
		{
			ScriptingLogEvent logEvent = (ScriptingLogEvent) event;
			fileName = logEvent.getData().getFilename();
			if( 2 == logEvent.getEventType() ){
				success = true;
			}		
		}

		//Build Message and Operation
		if(success){

			if (objectType == TelnetObjectType.ScriptingFile)
				message = "telnet.scriptingfile.delete.success";
			else
				message = "telnet.logfile.delete.success";

		}else{
			if (objectType == TelnetObjectType.ScriptingFile)
				message = "telnet.scriptingfile.delete.fail";
			else
				message = "telnet.logfile.delete.fail";	
		}

		// One status with the DELETE operation; the final flag follows finalMessage.
		TelnetResponseStatus status = new TelnetResponseStatus();
		status.setSuccess(success);
		status.setUniqueName(fileName);
		status.setMessage(new MessageObject(message));
		status.setOperation(TelnetOperation.DELETE);
		responseStatuslist.add(status);

		result.setFinalResponse(finalMessage);

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processDeleteOperation END..");

		return result;
	}

	/**
	 * Process The Scripting File Response
	 * @param requestObject
	 * @param event
	 */
	private TelnetDeviceResponseObject processSendScriptingFileResponse(TelnetRequestObject requestObject, XyEvent event) {

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processSendScriptingFileResponse BEGIN..");

		TelnetDeviceResponseObject result = null;
		TelnetDeviceResponseStatus status;
		TelnetDeviceRequestObject geniricRequest = (TelnetDeviceRequestObject)requestObject;
		geniricRequest.getDevices();

		// A response is built only for the cancel, end and error message events; progress events
		// and the begin event are only logged and leave result null, which setResponseObject then
		// skips.
		boolean needToSendResponse = false;
		boolean success = false;
		boolean isFinal = false;
		TelnetOperation operation = null;
		String message = "";
		String fileName = "";
		// The file name comes from the first value object when there is one, otherwise it stays
		// empty.
		if (geniricRequest.getValueObjects() != null && geniricRequest.getValueObjects().isEmpty() == false ){
			fileName = ((ScriptingFileVO)geniricRequest.getValueObjects().get(0)).getFileName();
		}
		String deviceIp = "";

		if (event instanceof  ShellScriptProgressEvent){
			//Shell Script Progress Event
			ShellScriptProgressEvent progressevent = (ShellScriptProgressEvent) event;

			NGLogger.info(LOGGER, "ShellScriptProgressEvent");

			// Progress status values 1 and 2 only log a label; the counters below are logged for
			// every status.
			switch( progressevent.getProgressStatus()){
			case 1:
				NGLogger.info(LOGGER, "PROGRESS_BEGIN: ");
				break;				
			case 2:
				NGLogger.info(LOGGER, "PROGRESS_COMPLETED: ");
				break;
			default:
				break;
			} // end switch	

			NGLogger.info(LOGGER, "Number Of Commands: " + progressevent.getNumOfCommands());
			NGLogger.info(LOGGER, "Number of Switch: " + progressevent.getNumOfSwitches());
			NGLogger.info(LOGGER, "Command executed: " + progressevent.getCommandExecuted());

		}
		else if (event instanceof TelnetEventMessages){

			TelnetEventMessages messageEvent = (TelnetEventMessages) event;

			if( 1 ==  messageEvent.getEventType()){
				// Task Begin
				NGLogger.info(LOGGER, "SENDING_SCRIPTING_TASK_BEGIN");

			}else if( 7 ==  messageEvent.getEventType()){

				// Cancel counts as success and carries no device IP.
				NGLogger.info(LOGGER, "SENDING_SCRIPTING_TASK_CANCEL");
				//Success - Canceled                    	
				isFinal= true;
				message = "telnet.scriptingfile.send.canceled";
				success = true;
				operation = TelnetOperation.CANCELSENDSCRIPT;
				needToSendResponse = true;

			}else if( 2 ==  messageEvent.getEventType()){

				NGLogger.info(LOGGER, "SENDING_SCRIPTING_TASK_END");
				//Success
				success = true;
				message = "telnet.scriptingfile.send.success";
				// End and error events carry the device IP taken from the event, so each such
				// event gives its own single-status response for that device.
				deviceIp = messageEvent.getDeviceIp();
				operation = TelnetOperation.SENDSCRIPT;	
				needToSendResponse = true;

			}else if( 3 ==  messageEvent.getEventType()){

				NGLogger.info(LOGGER, "SENDING_SCRIPTING_TASK_ERROR");
				//Fail
				success = false;
				message = "telnet.scriptingfile.send.fail";
				deviceIp = messageEvent.getDeviceIp();
				operation = TelnetOperation.SENDSCRIPT;
				needToSendResponse = true;	
			}
		}

		if (needToSendResponse){

			result = new TelnetDeviceResponseObject();
			List<TelnetResponseStatus> responseStatus = new ArrayList<TelnetResponseStatus>();
			result.setResult(responseStatus);

			status = new TelnetDeviceResponseStatus();
			status.setSuccess(success);
			status.setUniqueName(fileName);
			status.setMessage(new MessageObject( message));
			status.setDeviceIp(deviceIp);
			status.setOperation(operation);
			responseStatus.add(status);

			// The final flag comes from finalMessage, not from which event type arrived.
			result.setFinalResponse(finalMessage);
		}

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processSendScriptingFileResponse END..");

		return result;
	}

	/**
	 * Process The Import Script Operation
	 * @param requestObject
	 * @param event
	 */
	private TelnetDeviceResponseObject processImportScriptOperation(TelnetRequestObject requestObject, XyEvent event) {

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processImportScriptOperation BEGIN..");
		TelnetDeviceResponseObject result = new TelnetDeviceResponseObject();
		List<TelnetResponseStatus> responseStatus = new ArrayList<TelnetResponseStatus>();
		result.setResult(responseStatus);
		TelnetGenericRequestObject geniricRequest = (TelnetGenericRequestObject)requestObject;
		geniricRequest.getValueObjects();

		boolean success = false;
		String message = "";
		String fileName= "";

		// The event must be a ScriptingEvent, or the cast throws out through setResponseObject,
		// since createResponse guards only the get branch. Event type 1 gives the success key,
		// every other type the fail key.
		ScriptingEvent scriptingEvent = (ScriptingEvent) event;
		fileName = scriptingEvent.getData().getFilename();
		if( 1 == scriptingEvent.getEventType() ){
			success = true;
			message = "telnet.scriptingfile.import.success";
		}
		else{
			success = false;
			message = "telnet.scriptingfile.import.fail";
		}

		fileName = scriptingEvent.getData().getFilename();

		TelnetResponseStatus status = new TelnetResponseStatus();
		status.setSuccess(success);
		status.setUniqueName(fileName);
		status.setMessage(new MessageObject(message));
		status.setOperation(TelnetOperation.IMPORTSCRIPT);
		responseStatus.add(status);
		result.setFinalResponse(finalMessage);

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processImportScriptOperation END..");

		return result;
	}

	/**
	 * Process Schedule Operation
	 * @param requestObject
	 */
	private TelnetDeviceResponseObject processScheduleOperation(TelnetRequestObject requestObject) {

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processScheduleOperation BEGIN..");

		// Reports the outcome passed to the second constructor: message key and success flag come
		// from fields, not from an event.
		TelnetDeviceResponseObject result = new TelnetDeviceResponseObject();
		result.setFinalResponse(finalMessage);
		List<TelnetResponseStatus> responseStatus = new ArrayList<TelnetResponseStatus>();
		result.setResult(responseStatus);

		TelnetDeviceRequestObject geniricRequest = (TelnetDeviceRequestObject)requestObject;

		TelnetSchedulerVO telnetSchedulerVO = geniricRequest.getSchedule();
		List<TelnetGenericVO> requestVos = geniricRequest.getValueObjects();
		// The first value object must exist and be a scripting file; its file name becomes the
		// status's unique name.
		ScriptingFileVO scritpingFile= (ScriptingFileVO) requestVos.get(0);

		List<TelnetDeviceVO> devices = geniricRequest.getDevices();
		String deviceIPs = "";

		// Joins device IPs with a comma and space after every entry but the last; count always
		// equals i. Example: devices a, b, c give "a, b, c"; a null list leaves an empty string.
		if (devices != null){
			int count = 0;
			for (int i=0 ; i < devices.size() ; i++){
				TelnetDeviceVO telnetDeviceVO =  devices.get(i);
				if (count < devices.size() - 1)
				{
					deviceIPs =  deviceIPs + telnetDeviceVO.getDevice().getIpAddressString()+", ";
				}
				else
				{
					deviceIPs =  deviceIPs + telnetDeviceVO.getDevice().getIpAddressString();
				}
				count++;
			}
		}

		TelnetDeviceResponseStatus status = new TelnetDeviceResponseStatus();
		MessageObject messageObj = new MessageObject(message);
		// Only for this message key are three params attached: schedule start time, end time and
		// the current time, each as epoch milliseconds in string form, so the schedule must then
		// have non-null start and end times.
		if("telnet.scriptingfile.schedule.fail.endtime.before.today".equals(message))
		{
			List<String> params = new ArrayList<String>();
			params.add(String.valueOf(telnetSchedulerVO.getStartTime().getTime()));
			params.add(String.valueOf(telnetSchedulerVO.getEndTime().getTime()));
			params.add(String.valueOf(new Date().getTime()));
			messageObj.setParams(params);
		}
		status.setMessage(messageObj);
		status.setSuccess(success);
		status.setDeviceIp(deviceIPs);
		status.setUniqueName(scritpingFile.getFileName());
		status.setOperation(TelnetOperation.SCHEDULE);
		responseStatus.add(status);

		if (LOGGER.isDebugEnabled())
			NGLogger.debug(LOGGER, "processScheduleOperation END..");

		return result;
	}

}
