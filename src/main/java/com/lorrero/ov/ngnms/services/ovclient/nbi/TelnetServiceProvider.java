/*
 * Receives telnet requests from a JMS responder destination, turns each one into a reflective call
 * on an operations bean made for that request, and sends a multi-part fault reply when the call
 * fails. init registers this object as the responder's processor and starts two scheduler-fed
 * receivers. It also starts a daemon thread that checks the scheduler once a minute until it can
 * register the purging job. Scheduled executions build a send-script request from the job message
 * and split target devices by their repository status. They then go through the same method lookup
 * in NgnmsNbiConstants.telnetAsyncMethodMap as direct requests. The start-flag message id is
 * stored in NgnmsNbiConstants.multiRequestJMSStartFlagMap under the request id, so
 * sendFaultResponse can address its reply to the right multi-part exchange.
 */
package com.lorrero.ov.ngnms.services.ovclient.nbi;

import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.DestinationInfo;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessageAbstractListener;
import com.lorrero.ov.ngnms.messaging.NGMessageListener;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.messaging.NGMultiPartMessageProcessor;
import com.lorrero.ov.ngnms.messaging.provider.JmsResponderProvider;
import com.lorrero.ov.ngnms.messaging.receiver.JmsAsyncReceiver;
import com.lorrero.ov.ngnms.messaging.receiver.receivesend.JmsAsyncReceiveSend;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.schedulerservice.utils.JobRequestType;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.telnet.TelnetOperationsBeanFactory;
import com.lorrero.ov.ngnms.services.ovclient.sbi.telnet.TelnetSchedulerOperation;
import com.lorrero.ov.ngnms.services.ovclient.utils.SchedulerServiceStatusChecker;
import com.lorrero.ov.ngnms.telnet.TelnetException;
import com.lorrero.ov.ngnms.telnet.TelnetUtils;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetDeviceRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetObjectType;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestObject;
import com.lorrero.ov.ngnms.telnet.requestobjects.TelnetRequestType;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetDeviceResponseObject;
import com.lorrero.ov.ngnms.telnet.responseobjects.TelnetResponseStatus;
import com.lorrero.ov.ngnms.telnet.vo.ScriptingFileVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetDeviceVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetGenericVO;
import com.lorrero.ov.ngnms.telnet.vo.TelnetSchedulerVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TelnetServiceProvider extends NGMultiPartMessageProcessor {
	
	private static Logger LOGGER = LoggerFactory.getLogger("TelnetServiceProvider");
    private DeviceRepository deviceRepository;

    /**
     * Injected by Spring; it supplies the operations object that both processMessage and
     * TelnetSchedulerListener invoke reflectively.
     */
    @Autowired
	TelnetOperationsBeanFactory telnetBeanFactory;
	
	/**
	 * Assigned only by the four-argument constructor; init starts it, and sendFaultResponse sends
	 * both reply parts through it.
	 */
	private JmsAsyncReceiveSend messageResponder;
	
	/**
	 * Kept so that destroy can remove the responder from the provider that built it and then
	 * destroy the provider.
	 */
	private JmsResponderProvider responderProvider;

	/**
	 * Both receivers are set through setters and must be present before init, which starts them
	 * with their listeners.
	 */
	private JmsAsyncReceiver telnetJobReceiver;
	private JmsAsyncReceiver telnetPurgingJobReceiver;
	
    public TelnetSchedulerOperation getTelnetScheduleOperation() {
		return telnetScheduleOperation;
	}

	public void setTelnetScheduleOperation(TelnetSchedulerOperation telnetScheduleOperation) {
		this.telnetScheduleOperation = telnetScheduleOperation;
	}

	/**
	 * Used by the registration thread to register the purging job, and by TelnetPurgingJobListener
	 * to clear jobs.
	 */
	private TelnetSchedulerOperation telnetScheduleOperation;
	
	@Autowired
	private SchedulerServiceStatusChecker m_schedulerSvcStatusChecker;
	
    /**
     * Passed unchanged to registerTelnetPurgingJob; a setter call before init takes effect,
     * because the registration thread reads the field only once it sees the scheduler running.
     */
    private int telnetPurgingJobInterval = 259200;
	
	
	/**
	 * Leaves messageResponder and responderProvider null; deviceRepository and the receivers are
	 * then filled through setters.
	 */
	public TelnetServiceProvider() {
		
	}
	/**
	 * Constructs a TelnetServiceProvider to handle incoming requests on the specified destination.
	 *
	 * @param jmsProperties
	 *            : A <code>Properties</code> object having JMS specific properties.
	 * @param telnetServiceDestination
	 *            : A <code>DestinationInfo</code> object which holds the information about the destination the
	 *            responder is built for.
	 * @param responderProvider
	 *            : A <code>JmsResponderProvider</code> object used to build the responder.
	 * @param deviceRepository
	 *            : the repository used to look up devices.
	 * @throws NGMessagingException
	 *             : if the responder cannot be built
	 */
	public TelnetServiceProvider(Properties jmsProperties, DestinationInfo telnetServiceDestination,
			JmsResponderProvider responderProvider, DeviceRepository deviceRepository) throws NGMessagingException {
		this.responderProvider = responderProvider;
		// Built here but started only in init, after this object is set as its processor.
		messageResponder = responderProvider.buildAsyncReceiveSend(jmsProperties, telnetServiceDestination, null, null);

        this.deviceRepository = deviceRepository;
	}

    public DeviceRepository getDeviceRepository() {
        return deviceRepository;
    }

    public void setDeviceRepository(DeviceRepository deviceRepository) {
        this.deviceRepository = deviceRepository;
    }

	public JmsAsyncReceiver getTelnetJobReceiver() {
		return telnetJobReceiver;
	}

    public void setTelnetJobReceiver(JmsAsyncReceiver telnetJobReceiver) {
        this.telnetJobReceiver = telnetJobReceiver;
    }

	public JmsAsyncReceiver getTelnetPurgingJobReceiver() {
		return telnetPurgingJobReceiver;
	}

	public void setTelnetPurgingJobReceiver(JmsAsyncReceiver telnetPurgingJobReceiver) {
		this.telnetPurgingJobReceiver = telnetPurgingJobReceiver;
	}

	public JmsAsyncReceiveSend getMessageResponder() {
        return messageResponder;
    }
	
	public int getTelnetPurgingJobInterval() {
		return telnetPurgingJobInterval;
	}

	public void setTelnetPurgingJobInterval(int telnetPurgingJobInterval) {
		this.telnetPurgingJobInterval = telnetPurgingJobInterval;
	}

	/**
	 * The processor is set before start, so the first request delivered already reaches
	 * processMessage. Any exception jumps to the single catch, which logs it and skips the later
	 * steps. For example, if the responder fails to start, neither receiver starts and no
	 * registration thread is created.
	 */
	public void init() {
		NGLogger.info(LOGGER, "TelnetServiceProvider : init : starting message TelnetServiceProvider listener");
		try {
			messageResponder.setProcessor(this);
			messageResponder.start();

			// run telnet scheduler job
            telnetJobReceiver.start(new TelnetSchedulerListener(deviceRepository));
            
            // run telnet purging job
            telnetPurgingJobReceiver.start(new TelnetPurgingJobListener());
			
            // register telnet purging job in a separate thread,
            // retrying until the scheduler service is running
            Thread schedulerRegisterThread = new Thread(new Runnable() {

				@Override
                public void run() {
					// The loop runs until the scheduler is seen running, then tries registration
					// once and returns whether or not it threw, so a failed registration is logged
					// but not tried again.
					while(true) {
					if (m_schedulerSvcStatusChecker.isRunning()) {
						try {
							telnetScheduleOperation.registerTelnetPurgingJob(telnetPurgingJobInterval);
							LOGGER.info("Telnet pruging job is registered successfully !!!");
						} catch (Exception e) {
							LOGGER.error("Cannot register telnet purging job", e);
						}
						return;
					} 
					LOGGER.info("ovscheduler current status is not running yet");
						try {
							// 60000 ms gives one check per minute; an interrupt is ignored and the
							// loop goes straight to the next status check.
							Thread.sleep(60000);
						} catch (InterruptedException e) {
						}
					}
				}
            	
            }, "TelnetSchedulerRegisterJobThread");
            // A daemon thread, so a scheduler that never comes up does not keep the JVM alive.
            schedulerRegisterThread.setDaemon(true);
            schedulerRegisterThread.start();
		} catch (Exception ex) {
			NGLogger.error(LOGGER, "TelnetServiceProvider : init : failed to start TelnetServiceProvider listenerr");
		}
	}

	/**
	 * The order is stop, then remove from the provider, then destroy the provider.
	 */
	public void destroy() {
		NGLogger.debug(LOGGER, "TelnetServiceProvider : destroy : stopping  TelnetServiceProvider listener");
		messageResponder.stop();
		responderProvider.removeResponder(messageResponder);
		responderProvider.destroy();
	}

	/**
	 * The JSON body becomes a TelnetRequestObject; a null result is logged and gets no reply.
	 * Otherwise the request is enriched and handed to the operations bean through reflection. An
	 * InvocationTargetException is unwrapped so that a TelnetException's key can travel in the
	 * fault reply. Any other failure produces a fault carrying its message.
	 */
	public void processMessage(NGMessage message, NGMessage startFlagMessage, NGMessage endFlagMessage) {

		TelnetRequestObject requestObject = null;
		TelnetResponseStatus responseStatus = null;
		Method methodName = null;
		try {
			requestObject = message.getBodyUsingJsonAnnotation(TelnetRequestObject.class);
			if (requestObject == null) {
				NGLogger.debug(LOGGER, "TelnetServiceProvider : processmessage : request is null..");

			} else {
				NGLogger.debug(LOGGER, "TelnetServiceProvider : processmessage : with the request-id " + requestObject.getUniqueRequestId());
				NGLogger.info(LOGGER,
						"TelnetServiceProvider : processmessage : request object " + requestObject.getClass().getName());
							
                // setOthers receives a new map holding only the currentUser property, even when
                // that property is absent and the value is null.
                if (message.getProperties() != null) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("currentUser", message.getProperties().get("currentUser"));
                    requestObject.setOthers(properties);
                }
				
				// Recorded under the request id so sendFaultResponse can find the client's message
				// id; that method removes the entry after sending a fault.
				if (startFlagMessage != null) {
					String startFlag = (String) startFlagMessage.getProperty("messageId");
					NgnmsNbiConstants.multiRequestJMSStartFlagMap.put(requestObject.getUniqueRequestId(), startFlag);
				}				
				// The context name is the request id with a prefix; request id "abc" gives
				// "telnetabc".
				OperationsContext operationsContext = new OperationsContext("telnet"+requestObject.getUniqueRequestId());
				Object obj = telnetBeanFactory.opInstance(operationsContext);
				// The lookup key is the base class name, not the runtime class, so every request
				// subtype reaches the same method.
				methodName = NgnmsNbiConstants.telnetAsyncMethodMap.get(TelnetRequestObject.class.getName());
				NGLogger.debug(LOGGER, "TelnetServiceProvider : processmessage : calling async method  " + methodName);				
				methodName.invoke(obj, requestObject);
				message.setBodyUsingJsonAnnotation(responseStatus);

			}
			NGLogger.debug(LOGGER, "TelnetServiceProvider : processmessage : end");
			

		} catch (NGMessagingException e) {
			NGLogger.error(LOGGER, "TelnetServiceProvider : processmessage : got excetpion " + e.getMessage());
			// When deserialization itself fails, methodName is still null and the text reads "<
			// null>".
			sendFaultResponse(requestObject, "exception Failed to process < " + methodName + "> " + e.getMessage(), null, startFlagMessage);
		}catch(InvocationTargetException ite){
			try {
				// The cause is rethrown only so its type can be tested; a TelnetException's key
				// becomes the fault's unique name.
				throw ite.getCause();
			} catch (Throwable e) {
				if(e instanceof TelnetException)
					sendFaultResponse(requestObject, e.getMessage(),((TelnetException)e).getKey(), startFlagMessage);
				else{
					NGLogger.error(LOGGER, "Error while processMessage: " + e.getMessage());
					sendFaultResponse(requestObject, e.getMessage(), null, startFlagMessage);		
				}
			}
		} catch (Exception ex) {
			NGLogger.error(LOGGER, "Error while processMessage: " + ex.getMessage());
			sendFaultResponse(requestObject, ex.getMessage(), null, startFlagMessage);
		} 
	}
	
	/**
	 * Builds one final TelnetDeviceResponseObject holding a single unsuccessful status, then sends
	 * it as a data part followed by an end flag. Both go under a fresh start-flag message carrying
	 * the client's message id. An NGMessagingException while sending is only printed, so the
	 * caller gets no signal that the reply was lost.
	 */
	private void sendFaultResponse(TelnetRequestObject requestObject, String faultMessage, String uniqueName, NGMessage requestStartFlag){
		// Return a response
		TelnetResponseStatus response = new TelnetResponseStatus();
		TelnetDeviceResponseObject responseObject = new TelnetDeviceResponseObject();
		responseObject.setFinalResponse(true);
		responseObject.setResult(Arrays.asList(response));
		
		if(uniqueName!=null)
			response.setUniqueName(uniqueName);
		
		response.setSuccess(false);
		// A null or empty faultMessage falls back to the key "telnet.messaging.commonError"; for
		// example, an exception with no message yields that key.
		if(faultMessage!=null && StringUtils.isNotEmpty(faultMessage))
			response.setMessage(new MessageObject(faultMessage));
		else
			response.setMessage(new MessageObject("telnet.messaging.commonError"));
		
		// Build a NGmessage having the response object with it and send back
		// the response to client
		try {
			NGMessage startFlagMessage = new NGMessage();
			startFlagMessage.setProperty("start-flag-message", true);
			// With a known request, the id comes from the map filled in processMessage; when the
			// body could not be read, it comes from the incoming start-flag message instead.
			startFlagMessage
					.setProperty("messageId", requestObject == null ? requestStartFlag.getProperty("messageId")
							: NgnmsNbiConstants.multiRequestJMSStartFlagMap.get(requestObject.getUniqueRequestId()));
			
			NGMessage partialResponse = null;
			partialResponse = NGMultiPartMessageUtil.buildAPartOfMessageUsingJsonAnnotation(responseObject, null,
					startFlagMessage);
			
			NGMessage endFlagMessage = NGMultiPartMessageUtil.buildEndMultiPartFlagMessage(startFlagMessage);
			// The data part goes before the end flag, so the client has the result before the
			// exchange closes.
			messageResponder.respondAPart(partialResponse, startFlagMessage);
			messageResponder.respondAPart(endFlagMessage, startFlagMessage);
			
			// clean the multiRequestJMSStartFlagMap
			if (requestObject != null)
				NgnmsNbiConstants.multiRequestJMSStartFlagMap.remove(requestObject.getUniqueRequestId());
			
		} catch (NGMessagingException e1) {
			e1.printStackTrace();
		}
	}

    /**
     * Handles scheduler job messages. EXECUTE scripts the devices under DEVICES, and RESUME
     * scripts those under DEVICES_RETRY. PAUSE and STOP are matched but do nothing, and any other
     * type is ignored.
     */
    class TelnetSchedulerListener extends NGMessageAbstractListener implements NGMessageListener {

        private DeviceRepository deviceRepository;

        public TelnetSchedulerListener(DeviceRepository deviceRepository) {
            this.deviceRepository = deviceRepository;
        }

        public DeviceRepository getDeviceRepository() {
            return deviceRepository;
        }

        public void setDeviceRepository(DeviceRepository deviceRepository) {
            this.deviceRepository = deviceRepository;
        }

        /**
         * Looks the IPs up in the repository and returns host addresses of devices whose status is
         * a substring of "Up" or "Warning". Because the check uses String.contains on the literal,
         * "Up" and "Warn" match but "UP" does not. Devices that match neither this filter nor
         * filterDown are neither scripted nor reported as down.
         */
        private List<String> filterUpWarn(List<String> deviceIps) {
            List<String> result = new ArrayList<>();
            List<Device> devices = deviceRepository.findByIpAddressIn(deviceIps);
            for (Device device : devices) {
                if (device != null && ("Up".contains(device.getStatus()) || "Warning".contains(device.getStatus()))) {
                    result.add(device.getIpAddress().getHostAddress());
                }
            }
            return result;
        }

        /**
         * Uses the same substring rule as filterUpWarn, applied to the literal "Down".
         */
        private List<String> filterDown(List<String> deviceIps) {
            List<String> result = new ArrayList<>();
            List<Device> devices = deviceRepository.findByIpAddressIn(deviceIps);
            for (Device device : devices) {
                if (device != null && "Down".contains(device.getStatus())) {
                    result.add(device.getIpAddress().getHostAddress());
                }
            }
            return result;
        }

        @Override
        public void onMessage(NGMessage message) {
            if (LOGGER.isDebugEnabled())
                NGLogger.debug(LOGGER, "Start receive a message from scheduler service..");
            try {
                // A missing requestType makes equals throw a NullPointerException, which the
                // generic catch logs; no reply is sent for scheduler messages.
                Map request = message.getBodyUsingJsonAnnotation(Map.class);
                String actor = (String) request.get("actor");
                String jobId = (String) request.get("jobId");
                String requestCommand = (String) request.get("requestType");

                NGLogger.info(LOGGER, "Trigger " + requestCommand + " " + jobId + " " + actor);
                if (requestCommand.equals(JobRequestType.EXECUTE.toString())) {
                    List<String> allDevices = (List<String>) request.get("DEVICES");
                    executeRequestFromScheduler(request, jobId, allDevices);
                } else if (requestCommand.equals(JobRequestType.RESUME.toString())) {
                    List<String> allDevices = (List<String>) request.get("DEVICES_RETRY");
                    executeRequestFromScheduler(request, jobId, allDevices);
                } else if (requestCommand.equals(JobRequestType.PAUSE.toString())
                        || requestCommand.equals(JobRequestType.STOP.toString())) {
                }
            } catch (NGMessagingException e) {
                NGLogger.error(LOGGER, "Error while process message from scheduler service: ", e);
            } catch (Exception e) {
                NGLogger.error(LOGGER, "Error while process job from scheduler service: ", e);
            }
        }

        /**
         * Builds a sendscript request with a random UUID as its request id. The request names the
         * up or warning devices, the script file and its parameters, and the scheduler job id. It
         * is then invoked like processMessage does, except that the operations context is named
         * after the job id. Reflection errors propagate to onMessage, which only logs them.
         */
        private void executeRequestFromScheduler(Map request, String jobId, List<String> allDevices) throws IllegalAccessException, InvocationTargetException {
            List<String> deviceIpUpWarn = filterUpWarn(allDevices);
            List<String> deviceIpDown = filterDown(allDevices);
            String scriptName = (String) request.get("FILENAME");
            Hashtable<String, String> params = new Hashtable<>();
            // Without PARAMS, the script is sent with an empty Hashtable.
            if (request.get("PARAMS") != null) {
                params = TelnetUtils.convertNormalVariableToSpecial((HashMap<String, String>) request.get("PARAMS"));
            }
            TelnetDeviceRequestObject sendScriptRequest = new TelnetDeviceRequestObject(TelnetRequestType.sendscript,
                    TelnetObjectType.ScriptingFile);
            UUID uuid = UUID.randomUUID();
            sendScriptRequest.setUniqueRequestId(uuid.toString());
            List<TelnetDeviceVO> deviceVO = new ArrayList<>();
            for (String ip : deviceIpUpWarn) {
                Device device;
                try {
                    device = new Device();
                    // For the IP literals returned by filterUpWarn, getByName only parses the
                    // text. An UnknownHostException drops just that device, and the loop goes on.
                    device.setIpAddress(InetAddress.getByName(ip));
                    deviceVO.add(new TelnetDeviceVO(device, true, true));
                } catch (UnknownHostException e) {
                    NGLogger.error(LOGGER, "ERROR while process schedule job for device: " + ip);
                }

            }
            sendScriptRequest.setDevices(deviceVO);

            List<TelnetGenericVO> genericVOs = new ArrayList<>();
            ScriptingFileVO scriptFile = new ScriptingFileVO();
            scriptFile.setFileName(scriptName);
            scriptFile.setParams(params);
            genericVOs.add(scriptFile);
            sendScriptRequest.setValueObjects(genericVOs);
            TelnetSchedulerVO schedule = new TelnetSchedulerVO();
            schedule.setJobID(jobId);
            sendScriptRequest.setSchedule(schedule);

            Map<String, Object> others = new HashMap<>();
            // Down devices are not in the device list; they travel separately under DEVICES_DOWN.
            others.put("DEVICES_DOWN", deviceIpDown);
            sendScriptRequest.setOthers(others);

            OperationsContext operationsContext = new OperationsContext("telnet"+jobId);
            Object obj = telnetBeanFactory.opInstance(operationsContext);
            Method method = NgnmsNbiConstants.telnetAsyncMethodMap.get(TelnetRequestObject.class.getName());
            NGLogger.debug(LOGGER,
                    "TelnetSchedulerListener : processjob from scheduler service : calling async method  " + method);
            method.invoke(obj, sendScriptRequest);
        }

    }

    /**
     * On EXECUTE, it clears the job named by the message's jobId; PAUSE and STOP are matched but
     * do nothing.
     */
    class TelnetPurgingJobListener extends NGMessageAbstractListener implements NGMessageListener {

        @Override
        public void onMessage(NGMessage message) {
            if (LOGGER.isDebugEnabled())
                NGLogger.debug(LOGGER, "TelnetPurgeJob has been invoked by scheduler service..");
            try {
                Map request = message.getBodyUsingJsonAnnotation(Map.class);
                String jobId = (String) request.get("jobId");
                String requestCommand = (String) request.get("requestType");

                if (requestCommand.equals(JobRequestType.EXECUTE.toString())) {
                    telnetScheduleOperation.clearTelnetJob(jobId);
                } else if (requestCommand.equals(JobRequestType.PAUSE.toString())
                        || requestCommand.equals(JobRequestType.STOP.toString())) {
                }
            } catch (NGMessagingException e) {
                NGLogger.error(LOGGER, "Error while process message from scheduler service: ", e);
            } catch (Exception e) {
                NGLogger.error(LOGGER, "Error while process purge job from scheduler service: ", e);
            }
        }
    }
}
