package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.eventview.shared.ChainedTrapFilter;
import com.alcatel.ov1.quarantine.shared.QMCollection;
import com.alcatel.ov1.quarantine.shared.QMTarget;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DisabledPortsCollection;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.snmp.server.SnmpTrapReplay;
import com.alcatel.ov1.traps.shared.AckTrapFilter;
import com.alcatel.ov1.traps.shared.ImplTrapId;
import com.alcatel.ov1.traps.shared.LoginUserTrapFilter;
import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.alcatel.ov1.traps.shared.UnAckTrapFilter;
import com.alcatel.ov1.util.shared.ErrorHandlers;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserPreferredInfoRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.domain.repositories.ovwma.WmaServiceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmFilter;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoFriendlyObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QmrObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.AcknowledgeRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ClearNotificationsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteNotificationsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NotificationUpdateStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.notification.PollTrapsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapHANResultBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.LicenseOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.AbstractLocatorPreferences;
import com.lorrero.ov.ngnms.services.ovclient.sbi.notification.NotificationManager;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations
{
    private static final String LOCALHOST_ADDRESS = "127.0.0.1";
    private static final String WMA_AGENT = "WMA";
    private static final String NMS_AGENT = "NMS";

    @Autowired
    PmlOperations pmlOperations;

    @Autowired
    LicenseOperations licenseOps;
    
    @Autowired
	BulkOperations bulkOps;

    OperationsContext OpsCtx;
    
    @Autowired
    TopologyMongoUtil topoUtil;

    @Autowired
    NGMongoOperations mongoOperation;

    @Autowired
    GlobalConfigRepository globalConfigRepository;
    
    @Autowired
    UserPreferredInfoRepository userPrefRepo;
    
    @Autowired
    UserRepository userRepo;
    
    @Autowired
    DeviceRepository deviceRepository;
    
    @Autowired
	HAPGroupRepository hapGroupRepository;
    
    @Autowired
    UserRepository user;
    
    @Autowired
    TrapOperations trapOperation;
    
    @Autowired
    NotificationManager notificationManager;
    
    @Autowired
	WmaServiceRepository wmaServiceRepository;
    
    AbstractLocatorPreferences locatorPreferences;
    
    Random randomGenerator = new Random();
    public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAIL = 1;

	protected static final int WMA_TRAP_CONFIG_TIMEOUT = 15 * 1000;

	static final String STIMULUS_RESPONSE_PML = "shared/StimulusAndResponseList";


	private DiscoveryOperations discoveryOperations = null;

	static final String[] protocols = { "SNMPv1", "SNMPv2", "SNMPv3" };
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);
	
	final int TRAP_NOT_CONFIGURED = 1;
	final int TRAP_CONFIGURED = 2;
	static final int DEVICE_TYPE_BOP = 101;
    static final int DEVICE_TYPE_OS10K = 102;
    static final int DEVICE_TYPE_OS6200 = 103;
    
    private static final String APPSERVER_SERVER_IP = "appserver.serverIp";
    private static final String APPSERVER_OVTRAPSERVER_EXPOSED_IP = "appserver.ovTrapServerExposedIp";
    private static final String APPSERVER_CONFIG_FILE = "appserver" + File.separator + "config.properties";
    private static final String NG_SHARED_DIR = "NG_SHARED_DIR";
	
	// Start time of the last trap replay request per HAN access point IP
	private Map<String,Long> hanReplayMap = new HashMap<String, Long>();
	private long hanReplayWait = 2 * 60 * 1000;
	
	
	
	@Override
	public NotificationUpdateStatusResponse acknowledgeTraps(AcknowledgeRequestObject req) throws Exception{
		LOGGER.debug("acknowledgeTraps()");
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		
		try {
	        TrapId trapIds[] = new TrapId[req.getTrapIds().size()];
            int i=0;
	        for(Long trapid : req.getTrapIds() ){
	            ImplTrapId id = new ImplTrapId(trapid);
	            trapIds[i++]=id;
	        }
			trapOperation.setTrapsAcknowledged(trapIds,req.getIsAcked());
			response.setStatus(STATUS_SUCCESS);
			response.setFinalResponse(true);
		} catch (Exception e) {
			LOGGER.error("acknowledgeTraps()",e);
		    throw new Exception("ERROR.ALARMS.ACKNOWLEDGE.FAIL");
		}
		return response;
	}
	
	/**
	 * This API deletes the traps selected by user, from the trap table.
	 */
	@Override
	public NotificationUpdateStatusResponse deleteTraps(DeleteNotificationsRequestObject req) throws Exception{
		LOGGER.debug("deleteTraps()");
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		
		try {
	        TrapId trapIds[] = new TrapId[req.getTrapIds().size()];
	        int i = 0;
	        for (Long trapid : req.getTrapIds()) {
	          ImplTrapId id = new ImplTrapId(trapid);
	          trapIds[(i++)] = id;
	        }
	        trapOperation.deleteTraps(trapIds);
	        
			response.setStatus(STATUS_SUCCESS);
			response.setFinalResponse(true);
		} catch (Exception e) {
			LOGGER.error("deleteTraps()",e);
		    throw new Exception("ERROR.ALARMS.DELETE.FAIL");
		}
		return response;
	}
	
	
	private boolean isHAPTrapReplayInProcess(String ipAddress){
		Long deviceStartReplayTime = hanReplayMap.get(ipAddress);
		if(deviceStartReplayTime!=null){
			long sysTime = System.currentTimeMillis();
			if((sysTime - deviceStartReplayTime) < hanReplayWait){
				return true;
			}else{
				hanReplayMap.remove(ipAddress);
			}
		}
		return false;
	}

	@Override
	public NotificationUpdateStatusResponse pollTraps(PollTrapsRequestObject req) throws Exception {
		
		LOGGER.debug("AbstractMiscellaneousOperations : pollTraps...");
		Map<Object, Integer> multiStatusMap = new HashMap<Object, Integer>();
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		try {
			if(CollectionUtils.isNotEmpty(req.getIps())){
				List<Device> devices = deviceRepository.findByIpAddressIn(req.getIps());
					List<String> otherDeviceIps = new ArrayList<String>();
					List<String> hanDeviceIps = new ArrayList<String>();
					Map<String,String> hanDeviceMacAddresses = new HashMap<String,String>();
					String sysObjectId = null;
					boolean isHANDevice = false;
					for(Device device :devices){
						try {
							sysObjectId = (String) device.getOthers().get("SwitchSysObjId");
							isHANDevice = DeviceInfoManager.isHanAccessPointDevice(sysObjectId);
						}
						catch(Exception ex){
							LOGGER.error("AbstractMiscellaneousOperations : pollTraps : exception while getting device SysObjectId : ", ex);
							isHANDevice = false;
						}
						if(!isHANDevice){
							otherDeviceIps.add(device.retrieveIpAddressString());
						}
						else{
							hanDeviceIps.add(device.retrieveIpAddressString());
							hanDeviceMacAddresses.put(device.retrieveIpAddressString(), device.getMacAddress());
						}
					}

					// HAN access points replay their traps on request; other devices are polled directly
					SnmpTrapReplay snmpTrapReply = SnmpTrapReplay.instance();
					Long oldestGapReqId = null;
					String macAddress=null;
					Map<String,Object> requestData=null;
					TrapHANResultBean trapReplayResult=null;
					for(String ip : hanDeviceIps){
						if(!isHAPTrapReplayInProcess(ip)){
							if(req.getAutopoll()){
								oldestGapReqId = snmpTrapReply.findOldestGapReqId(ip);
								if(oldestGapReqId!=null){
									oldestGapReqId = (oldestGapReqId==0 ? 0 : --oldestGapReqId);
								}
							}else{
								oldestGapReqId = 0L;
							}
							
							if(oldestGapReqId!=null){
								macAddress = hanDeviceMacAddresses.get(ip);
								
								requestData = new HashMap<String,Object>();
								requestData.put("seqID", oldestGapReqId);
								
								trapReplayResult = new TrapHANResultBean();
								
								synchronized (trapReplayResult) {
									notificationManager.sendTrapReplayResquest(macAddress,requestData,trapReplayResult);
									hanReplayMap.put(ip, System.currentTimeMillis());
									trapReplayResult.wait(JmsConstants.DEFAULT_TIMEOUT);
								}
								
								multiStatusMap.put(ip, trapReplayResult.isSuccess() ? STATUS_SUCCESS : STATUS_FAIL);
							}
							else{
								LOGGER.debug("AbstractMiscellaneousOperations : pollTraps : oldest gap request id not found");
								multiStatusMap.put(ip, STATUS_FAIL);
							}
						}
						else{
							LOGGER.debug("AbstractMiscellaneousOperations : pollTraps : trap replay for this device is in process");
							multiStatusMap.put(ip, STATUS_FAIL);
						}
					}
					

					String otherDeviceIpsArr[] = new String[otherDeviceIps.size()];
					otherDeviceIps.toArray(otherDeviceIpsArr);
					trapOperation.pollForTraps(otherDeviceIpsArr);
					for(String ip : otherDeviceIps){
                        multiStatusMap.put(ip, STATUS_SUCCESS);
                    }
			}
			response.setMultiStatusMap(multiStatusMap);
			response.setStatus(STATUS_SUCCESS);
			response.setFinalResponse(true);
		} catch (Exception e) {
			LOGGER.error("AbstractMiscellaneousOperations : pollTraps : got exception ", e);
			throw new Exception("error.alarms.poll.fail");
		}
		return response;
	}

	/**
	 * This API clears all traps present in the trap table.
	 */
	@Override
	public NotificationUpdateStatusResponse clearTraps(ClearNotificationsRequestObject req) throws Exception{
		LOGGER.debug("clearTraps()");
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		try {
			trapOperation.clear();
			response.setStatus(STATUS_SUCCESS);
			response.setFinalResponse(true);
		} catch (Exception e) {
			LOGGER.error("clearTraps()",e);
			throw new Exception("ERROR.ALARMS.CLEAR.FAIL");
		}
		return response;
	}

	
	private QMCollection fetchQmrProperties() throws Exception
	{
	String pmlFile = "quarantineManager/qmObjects";
	ComponentContainer compCtr = null; 
	TargetDescriptor desc = new QMTarget();

	LOGGER.debug("Calling pml update");
	compCtr = pmlOperations.update(pmlFile, desc, true, false);
	LOGGER.debug("pml update done ...");

	for (Iterator itr = compCtr.iterator(); itr.hasNext(); /* empty */)
	{
		ComponentDescriptor comp = (ComponentDescriptor) itr.next();

		if (comp.getValue() instanceof QMCollection)
		{

			QMCollection coll = (QMCollection)comp.getValue();
			pmlOperations.dispose(pmlFile, desc);
			return coll;
		}

	}
	pmlOperations.dispose(pmlFile, desc);
	return null;

}
	@Override
	public QuarantineObjectsFetchResponseObject getQuarantineList(QuarantineObjectsFetchRequestObject req) throws Exception  {
		LOGGER.debug("getQuarantineList()");
		QuarantineObjectsFetchResponseObject response = new QuarantineObjectsFetchResponseObject(req.getUniqueRequestId());

		try{

			QMCollection coll = fetchQmrProperties();

			if(coll != null) {

				List<QmrObjectBean> qmrBeanColl =  MiscResponseConvertor.convertQmObject(coll);
				response.setQuarantineList(qmrBeanColl);
				response.setSessionKey(req.getSessionKey());
				response.setStatus(STATUS_SUCCESS);
			}
			else
				LOGGER.debug("getQuarantineList() - null");

		}catch(Exception e){
			LOGGER.error("getQmrCandidates()",e);
			throw new Exception("ERROR.QUARANTINE.OBJECTS.FETCH");
		}
		return response;
	}
	
	private DisabledPortsCollection fetchDisablePorts() throws Exception
	{
		String pmlFile = "quarantineManager/disabledPortObjects";
		ComponentContainer compCtr = null; 
		TargetDescriptor desc = new DefaultTargetDescriptor();

		compCtr = pmlOperations.update(pmlFile, desc, true, false);
		for (Iterator itr = compCtr.iterator(); itr.hasNext(); /* empty */)
		{
			ComponentDescriptor comp = (ComponentDescriptor) itr.next();

			if (comp.getValue() instanceof DisabledPortsCollection)
			{

				DisabledPortsCollection coll = (DisabledPortsCollection)comp.getValue();
				pmlOperations.dispose(pmlFile, desc);
				return coll;
			}

		}
		pmlOperations.dispose(pmlFile, desc);
		return null;
	}
	@Override
	public DisablePortObjectsFetchResponseObject getQuarantineDisablePortList(DisablePortObjectsFetchRequestObject req) throws Exception {
		LOGGER.debug("getQmrDisablePortList()");
		DisablePortObjectsFetchResponseObject response = new DisablePortObjectsFetchResponseObject(req.getUniqueRequestId());

		try{

			DisabledPortsCollection portColl =fetchDisablePorts();
			if(portColl != null) {

				List<DisablePortObjectBean> qmrBeanColl =  MiscResponseConvertor.convertDisablePort(portColl);
				response.setDisablePortList(qmrBeanColl);
				response.setSessionKey(req.getSessionKey());
				response.setStatus(STATUS_SUCCESS);
			}
			else
				System.out.println("getQuarantineList() - null");

		}catch(Exception e){
			LOGGER.error("getQmrCandidates()",e);
			throw new Exception("ERROR.QUARANTINE.OBJECTS.FETCH");
		}
		return response;
	}
	
	@Override
	public AlarmsInfoFetchResponseObject getAlarmsInfo(AlarmsInfoFetchRequestObject req) throws Exception{
	    
	    Map<String, AlarmInfoFriendlyObject> alarmFriendlyObjs = new HashMap<String, AlarmInfoFriendlyObject>();
		List<Device> devices = deviceRepository.findAll();
		for (Iterator iterator =  devices.iterator(); iterator.hasNext();) {
			Device device = (Device) iterator.next();
			AlarmInfoFriendlyObject alarmFiendlyObj = new AlarmInfoFriendlyObject(device.getIpAddress().getHostAddress() , device.getName(), device.getDeviceDNS());
			alarmFriendlyObjs.put(device.getIpAddress().getHostAddress(),alarmFiendlyObj);
		}
        
	    final String[] TRAP_SEVERITY = { "Normal", "Warning", "Minor", "Major", "Critical" };
		LOGGER.debug("getAlarmsInfo()");
		AlarmsInfoFetchResponseObject response = new AlarmsInfoFetchResponseObject(req.getUniqueRequestId());

		try{
		    
		    User loginUser = null;
		    try {
		        
		        loginUser = (req != null) ? ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin") : null;
	            
		        if(loginUser == null){
		            LOGGER.debug("User object is null...");
		            response.setStatus(STATUS_FAIL);
		            return response;
		        }
		        
	            TrapFilter loginTrapFilter = new LoginUserTrapFilter(loginUser, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		        TrapFilter ackFilter = null;
		        TrapFilter filter = null;
	            
		        if (AlarmFilter.ack.equals(req.getFilter())){
		           
		            ackFilter = new AckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(),TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		            filter = new ChainedTrapFilter(ackFilter,loginTrapFilter);
		        }else if (AlarmFilter.unack.equals(req.getFilter())){
		           
		            ackFilter = new UnAckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		            filter = new ChainedTrapFilter(ackFilter,loginTrapFilter);
		        }else{
		             filter = loginTrapFilter;
		        }
		        

		        Integer maxClientEvents = Integer.valueOf(trapOperation.getTrapServiceAttribute("MaxMemInstances").toString());
		        MutableTrapDescriptor[] trapTemplateCollection = trapOperation.getPastData(maxClientEvents, filter);
		        
		        Map<String, AlarmInfoBean> alarmInfoMap = new HashMap<String, AlarmInfoBean>();
	            
	            for (int i = 0; i < TRAP_SEVERITY.length; i++) {
	                alarmInfoMap.put(TRAP_SEVERITY[i], new AlarmInfoBean(TRAP_SEVERITY[i]));
	            }
	            
		        for (int i = 0; i < trapTemplateCollection.length; i++) {
	                TrapDescriptor trapData = trapTemplateCollection[i];
	                try {
	                    String severityLevel = trapData.getSeverityLevel();
	                    
	                    AlarmInfoBean alarmInfo = alarmInfoMap.get(severityLevel);
	                    if (alarmInfo == null) {
	                        alarmInfo = new AlarmInfoBean(severityLevel);
	                        alarmInfoMap.put(severityLevel, alarmInfo);
	                    }
	                    alarmInfo.addDevices(trapData.getAgent().getHostAddress());
	                } catch (Exception e) {
	                    LOGGER.error("Error when get severityLevel and alarmInfo", e);
	                }
	            }
       
		        customResult(req.getTopN(), alarmInfoMap.values(), alarmFriendlyObjs);
		        
		        response.setAlarmInfo(new ArrayList<AlarmInfoBean>(alarmInfoMap.values()));
		        
		    } catch (Exception ex) {
		        
		        ErrorHandlers.current().notifyUser(ex);
		    }
			
			
			response.setSessionKey(req.getSessionKey());
			response.setStatus(STATUS_SUCCESS);
		}catch(Exception e){

			LOGGER.error("getAlarmsInfo()",e);
			throw new Exception("ERROR.ALARMS.OBJECTS.FETCH");
		}
		return response;
	}

	
	
}
