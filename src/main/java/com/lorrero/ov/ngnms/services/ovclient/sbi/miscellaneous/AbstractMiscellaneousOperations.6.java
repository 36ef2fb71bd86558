package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import akka.dispatch.ExecutionContexts;
import akka.dispatch.Futures;
import akka.dispatch.Mapper;
import akka.dispatch.OnComplete;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponse;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponseCollection;
import com.alcatel.ov1.traps.shared.BOPTrapConfigData;
import com.alcatel.ov1.util.shared.ProductLine;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.AddOrUpdateTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapResponderResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NotificationUpdateStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigureResultBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapStateEnum;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapStateEnum6200;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.notification.NotificationManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import scala.concurrent.ExecutionContextExecutorService;
import scala.concurrent.Future;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations {
    
	@Autowired
	PmlOperations pmlOperations;
	
	@Autowired
	UserRepository user;
	
	@Autowired
	NotificationManager notificationManager;
    
    static final String[] protocols={"SNMPv1","SNMPv2","SNMPv3"};
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);
    
	@Override
	public void applyDefaultTraps(Integer deviceType, String state,
			String saveOption, String protocol, String ip, String[] selectedTraps)
			throws Exception {
		String serverIp;
		Integer portNum = getPortValue();
		if(ProductLine.isCloud())
			serverIp = getServerVmIP();
		else 
			serverIp = getServerIP();

		User user = ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(),"admin");
		user.setLoginServer("local");
		DiscoveryListItem target=DiscoveryUtils.getDiscoveryDeviceByAnyAddress(ip, DiscGetIpAddrType.UNIQUE_ONLY);
		if(target!=null){
			String[] trapArray =null;
			if(deviceType.intValue()==101){
				trapArray = DeviceInfoManager.getBOPTrapArray();
			}else if (deviceType.intValue()==102){
				trapArray = DeviceInfoManager.getOS10KTrapArray();
			}else if (deviceType.intValue()==103){
				trapArray = DeviceInfoManager.getOS62xx17TrapArray();
			}else{
				throw new Exception("trapconfiguration.unknown.device.type");
			}
			Integer iSaveOption = 0;
			byte[] flags = new byte[trapArray.length];
			LOGGER.debug("AbstractMiscellaneousOperations : applyDefaultTraps : trapArray length : {}",trapArray.length);
			for (int i = 0; i < BOPTrapConfigData.TRAP_CONFIG_SOPTIONS.length; i++) {
				if (saveOption.equals(BOPTrapConfigData.TRAP_CONFIG_SOPTIONS[i])) {
					iSaveOption = new Integer(i);
					break;
				}
			}
			Integer iProtocol = new Integer(0);
			if (protocol.equals(protocols[0].toLowerCase())) {
				iProtocol = new Integer(1);
			} else if (protocol.equals(protocols[1].toLowerCase())) {
				iProtocol = new Integer(2);
			} else if (protocol.equals(protocols[2].toLowerCase())) {
				iProtocol = new Integer(3);
			}
			List<String> traps2configure = Arrays.asList(selectedTraps);
			int iEnable = 1;
			if (deviceType.intValue() == 103) {
				iEnable = TrapStateEnum6200.getTrapStateEnum6200(state)
						.getValue();
				if (TrapStateEnum6200.getTrapStateEnum6200(state).getState()
						.equals("DELETE")) {
					traps2configure = null;
				}
			} else {
				try {
					LOGGER.debug("AbstractMiscellaneousOperations : applyDefaultTraps : traps to configure state ... {}",state);
					iEnable = TrapStateEnum.getTrapStateEnum(state).getValue();
				} catch (Exception e) {
				}
			}
			LOGGER.debug("AbstractMiscellaneousOperations : applyDefaultTraps : traps to configure ... {}", traps2configure);
			for (int i = 0; i < flags.length; i++) {
				if (traps2configure == null) {
					flags[i] = 1;
				} else {
					if (deviceType.intValue() == 103
							&& TrapStateEnum6200.getTrapStateEnum6200(state) == TrapStateEnum6200.TRAP_DELETE_STATE) {
						flags[i] = 1;
					} else {
						if (traps2configure.contains(trapArray[i]))
							flags[i] = 2;
						else
							flags[i] = 1;
					}
				}
			}

			LOGGER.info(
					"AbstractMiscellaneousOperations : applyDefaultTraps : Submitting Trap Configuration Task : {}",
					target.getIpAddress());
			LOGGER.debug("configure default traps to ..."+target.getIpAddress()+" "+ip+" Enable "+iEnable);
			try {

				processSwitchConfiguration(deviceType,
						user, target, serverIp, portNum, new Integer(iEnable),
						iProtocol, iSaveOption, flags);
			} catch (Exception e1) {
				LOGGER.error(
						"Error Configuration failed for : "
								+ target.getIpAddress(), e1);
			}
			traps2configure = null;
			flags = null;
		}
	}
	
	private void applyTrapConfigureGrp( Map<Integer, TrapConfigurationBean> deviceMap, 
			User user, ApplyConfigureTrapRequestObject request, NGMessage startFlagMessage) throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : applyTrapConfigureGrp... : {}", deviceMap);
		ExecutorService trapConfigExecutors = Executors.newFixedThreadPool(5);
		ExecutionContextExecutorService service = ExecutionContexts.fromExecutorService(trapConfigExecutors);
		List<Future<TrapConfigureResultBean>> akkaFutureList = new ArrayList<Future<TrapConfigureResultBean>>();
		
		String serverIp = request.getServerIp();
		Integer portNum = request.getPortNum();
		
		// Submit jobs and build akka futures
		for(Map.Entry<Integer, TrapConfigurationBean> entry : deviceMap.entrySet()) {
			int deviceType = entry.getKey();
			TrapConfigurationBean traps = entry.getValue();
			
			// Get devices for the configured addresses
			List<DiscoveryListItem> devices = null;
			if(traps  != null) {
				devices = getDiscoveryListItemList(traps.getIp());
			}
			if(devices == null) {
				continue;
			}
			
			// Build trap arrays
			String[] trapArray =null;
			if (deviceType == 103) {
				trapArray = DeviceInfoManager.getOS62xx17TrapArray();
			} else if (deviceType == 101) {
				trapArray = DeviceInfoManager.getBOPTrapArray();
			} else if (deviceType == 102) {
				trapArray = DeviceInfoManager.getOS10KTrapArray();
			} else {
				throw new Exception("trapconfiguration.unknown.device.type");
			}
			
			// Selected save option
			Integer iSaveOption = 0;
			byte[] flags = new byte[trapArray.length];
			LOGGER.debug("AbstractMiscellaneousOperations : applyTrapConfigureGrp : trapArray length : {}",
					trapArray.length);
			for (int i = 0; i < BOPTrapConfigData.TRAP_CONFIG_SOPTIONS.length; i++) {
				if (traps.getSaveOption().equals(BOPTrapConfigData.TRAP_CONFIG_SOPTIONS[i])) {
					iSaveOption = new Integer(i);
					break;
				}
			}

			// Protocol
			Integer iProtocol = new Integer(0);
			String protocol = traps.getProtocol().toLowerCase();
			if (protocol.equals(protocols[0].toLowerCase())) {
				iProtocol = new Integer(1);
			} else if (protocol.equals(protocols[1].toLowerCase())) {
				iProtocol = new Integer(2);
			} else if (protocol.equals(protocols[2].toLowerCase())) {
				iProtocol = new Integer(3);
			}

			// Traps to configure
			List<String> traps2configure = null;
			if(traps.getSelectedTraps() != null) {
				traps2configure = Arrays.asList(traps.getSelectedTraps());
			}
			
			// State
			int iEnable = 1;
			if (deviceType == 103) {
				iEnable = TrapStateEnum6200.getTrapStateEnum6200(traps.getState()).getValue();
				if (TrapStateEnum6200.getTrapStateEnum6200(traps.getState()).getState().equals("DELETE")) {
					traps2configure = null;
				}
			} else {
				try {
					LOGGER.debug("AbstractMiscellaneousOperations : applyTrapConfigureGrp : traps to configure state ... {}",traps.getState());
					iEnable = TrapStateEnum.getTrapStateEnum(traps.getState()).getValue();
				} catch (Exception e) {
				}
			}
			LOGGER.debug("AbstractMiscellaneousOperations : applyTrapConfigureGrp : traps to configure ... {}", 
					traps2configure);
			
			for (int i = 0; i < flags.length; i++) {
				if (traps2configure == null) {
					flags[i] = 1;
				} else {
					if (deviceType == 103
							&& TrapStateEnum6200.getTrapStateEnum6200(traps.getState()) == TrapStateEnum6200.TRAP_DELETE_STATE) {
						flags[i] = 1;
					} else {
						if (traps2configure.contains(trapArray[i]))
							flags[i] = 2;
						else
							flags[i] = 1;
					}
				}
			}
			
			for(DiscoveryListItem target : devices) {
				LOGGER.info(
						"AbstractMiscellaneousOperations : applyTrapConfigureGrp : Submitting Trap Configuration Task : {}",
						target.getIpAddress());
				Future<TrapConfigureResultBean> trapConfigFuture = Futures.future(
						this.new TrapConfiguratorTask(deviceType, user, target, serverIp, portNum, new Integer(iEnable), 
								iProtocol, iSaveOption, flags, request.getUniqueRequestId(), startFlagMessage,
								MultiTenancyCloudContextHolder.getContext()), service);
				akkaFutureList.add(trapConfigFuture);
			}
			
			traps2configure = null;
			flags = null;
		}
		
		Future<Iterable<TrapConfigureResultBean>> futuresSequence = 
		    Futures.sequence(akkaFutureList, service);

		Future<Boolean> trapConfigResponseFuture = futuresSequence.
		    map(new Mapper<Iterable<TrapConfigureResultBean>, Boolean>(){
		            public Boolean apply(Iterable<TrapConfigureResultBean> responseList) {  
		                    return true;
		            }
			}, service);
		
		// Send end flag after the on complete callback of the above future
		trapConfigResponseFuture.onComplete(new OnComplete<Boolean>() {
			public void onComplete(Throwable arg0, Boolean result) throws Throwable {
				// wait for 300 ms before sending end flag message
				TimeUnit.MILLISECONDS.sleep(300);
				notificationManager.sendEndFlagMessage(request.getUniqueRequestId(), startFlagMessage);
				
				trapConfigExecutors.shutdown();
			}
		}, service );
	}
	
	class TrapConfiguratorTask implements Callable<TrapConfigureResultBean>{
		Integer _deviceType;
		User _user;
		DiscoveryListItem _target;
		String _serverIp;
		Integer _portNum;
		Integer _iEnable;
		Integer _iProtocol;
		Integer _iSaveOption;
		byte[] _flags;
		String _requestId;
		NGMessage _startFlagMessage;
		MultiTenancyCloudContext _context;
		
		public TrapConfiguratorTask(Integer deviceType,
				User user, DiscoveryListItem target,
				String serverIp, Integer portNum, Integer iEnable,
				Integer iProtocol, Integer iSaveOption, byte[] flags, 
				String requestId, NGMessage startFlagMessage, 
				MultiTenancyCloudContext context) {
			_deviceType = deviceType;
			_user = user;
			_target = target;
			_serverIp = serverIp;
			_portNum = portNum;
			_iEnable = iEnable;
			_iProtocol = iProtocol;
			_iSaveOption = iSaveOption;
			_flags = flags;
			_requestId = requestId;
			_startFlagMessage = startFlagMessage;
			_context = context;
			
		}
		
		@Override
		public TrapConfigureResultBean call() throws Exception {
			MultiTenancyCloudContextHolder.setContext(_context);
			TrapConfigureResultBean result = null;
			LOGGER.debug("configure traps to ..."+_target.getIpAddress()+" "+" Enable "+_iEnable);
			try {

				processSwitchConfiguration(_deviceType,
						_user, _target, _serverIp, _portNum, _iEnable,
						_iProtocol, _iSaveOption, _flags);
				result = new TrapConfigureResultBean(_target.getIpAddress(), true);
				return result;
			} catch (Exception e1) {
				// In case of exception, report the failure for this device
				// together with what went wrong
				String msg = "Configuration failed for: " + _target.getIpAddress() + " (" + e1.getMessage() + ")";
						LOGGER.error(
								"Error Configuration failed for : "
										+ _target.getIpAddress(), e1);
				result = new TrapConfigureResultBean(_target.getIpAddress(), false, msg);
				return result;
			} finally {
				// Send a progress message for this device
				if(result != null) {				
					ApplyConfigureTrapResponseObject resultObject = null;
					NGMessage responseObject = null;
					result.setFinalPart(false);
					resultObject = 
							new ApplyConfigureTrapResponseObject(null, result, 
									false, _requestId);
					responseObject = new NGMessage();
					responseObject.setBodyUsingJsonAnnotation(resultObject);
					notificationManager.sendResponse(responseObject, _startFlagMessage);
				}
				
				MultiTenancyCloudContextHolder.clearContext();
			} 
		}
	};
	
	@Override
	public GetTrapResponderResponseObject getTrapResponders(
			GetTrapResponderRequestObject request) throws Exception {
		LOGGER.debug("getTrapResponders...");
		GetTrapResponderResponseObject response = new GetTrapResponderResponseObject(request.getUniqueRequestId());
		response.setTrapResponderData(getAllTrapResponders());
		response.setFinalResponse(true);
		return response;
	}
	
	@Override
	public NotificationUpdateStatusResponse addOrUpdateTrapResponderObject(
			AddOrUpdateTrapResponderRequestObject request) throws Exception {
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		try {
			StimulusAndResponse stimResp = MiscResponseConvertor.convertBackTrapResponder(request.getResponderToUpdate(),request.getRequest());
			StimulusAndResponseCollection  stimRespColl = new StimulusAndResponseCollection ();
			if(request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_CREATE))
				stimResp.setState((short)2);
			else if(request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_EDIT))
				stimResp.setState((short)8);
			stimRespColl.addObject(stimResp);
			applyResponder(stimRespColl);
			response.setStatus(0);	
			response.setFinalResponse(true);
			return response;
		} catch (Exception e) {
			LOGGER.error("addOrUpdateTrapResponderObject()",e);
			throw new Exception("ERROR.ALARMS.RESPONDER.EDIT.FAIL");
		}
	}
	
	@Override
	public NotificationUpdateStatusResponse deleteTrapResponderObject(
			DeleteTrapResponderRequestObject request) throws Exception {
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		Map<Object, Integer> multiStatusMap = new HashMap<Object, Integer>(); 
		Random randomGenerator = new Random();
		List<String> deleteIds = request.getDeleteIds();
		try {
		    ComponentContainer compCtr=null;
	        String randKey=String.valueOf(randomGenerator.nextInt(1000));
	        TargetDescriptor desc = new DefaultTargetDescriptor(randKey,randKey,null);
        	compCtr= pmlOperations.update("shared/StimulusAndResponseList", desc, true,false);
        	Iterator itr=compCtr.iterator();
            while (itr.hasNext()) {
            	ComponentDescriptor comp = (ComponentDescriptor) itr.next();
            	if (comp.getValue() instanceof StimulusAndResponseCollection) {
            		StimulusAndResponseCollection coll = (StimulusAndResponseCollection) comp.getValue();
            		Iterator stimRepIter = coll.iterator();
            		while(stimRepIter.hasNext()){
            			StimulusAndResponse stimResp = (StimulusAndResponse) stimRepIter.next();
            			if(deleteIds.contains(stimResp.getValue("UniqueId"))){
            				try{
            					coll.setObjectDeleted(stimResp);
            					applyResponder(coll);
            					multiStatusMap.put(stimResp.getValue("UniqueId"),0);
            				}catch(Exception e){
            					LOGGER.error("deleteTrapResponderObject() Delete failed for "+stimResp.getAgentDescription()+" : "+stimResp.getTrapTypeDescription()+stimResp.getValueAsString("RespDesc")+" ",e);
            					multiStatusMap.put(stimResp.getValue("UniqueId"),1);
            				}
            			}
            		}
            		pmlOperations.dispose("shared/StimulusAndResponseList",desc);
            	}
            }
            response.setMultiStatusMap(multiStatusMap);
            response.setStatus(0);
            response.setFinalResponse(true);
            return response;
		} catch (Exception e) {
			LOGGER.error("deleteTrapResponderObject()",e);
			throw new Exception("ERROR.ALARMS.RESPONDER.DELETE.FAIL");
		}
	}

}
