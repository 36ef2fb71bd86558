package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.eventview.shared.ChainedTrapFilter;
import com.alcatel.ov1.eventview.shared.IpAddressesTrapFilter;
import com.alcatel.ov1.services.server.DiscoveryList2;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.snmp.server.SnmpVariable;
import com.alcatel.ov1.snmp.shared.SnmpOIDConstants;
import com.alcatel.ov1.traps.shared.AckTrapFilter;
import com.alcatel.ov1.traps.shared.CompositeTrapFilter;
import com.alcatel.ov1.traps.shared.LoginUserTrapFilter;
import com.alcatel.ov1.traps.shared.TimeDurationTrapFilter;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.UnAckTrapFilter;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoFriendlyObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SnmpVarsBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDescriptionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NewNotificationsCountRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NewNotificationsCountResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.topology.exception.TopologyException;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations {

    @Autowired
    TopologyMongoUtil topoUtil;
    @Autowired
    DeviceRepository deviceRepository;
    @Autowired
    TrapOperations trapOperation;
    private DiscoveryOperations discoveryOperations = null;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);
    
    @Override
	public NewNotificationsCountResponseObject getNewAlarmsCount(NewNotificationsCountRequestObject req) throws Exception {
        LOGGER.debug("getNewAlarmsCount()");
        NewNotificationsCountResponseObject response = new NewNotificationsCountResponseObject(req.getUniqueRequestId(), req.getSessionKey());
        try {
            TrapFilter trapFilter = null;
            TrapFilter loginTrapFilter = new LoginUserTrapFilter(
                    ServiceFactory.instance().getLoginSession().getUser(),
                    DiscGetIpAddrType.UNIQUE_ONLY, 
                    TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
            trapFilter = loginTrapFilter;
            if(req.getTimeRange() != null){
                TrapFilter timeFilter = new TimeDurationTrapFilter(
                        ServiceFactory.instance().getLoginSession().getUser(), 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER, 
                        req.getTimeRange().getAfter(), req.getTimeRange().getBefore());
                trapFilter = new ChainedTrapFilter(timeFilter, trapFilter);
            }
            if (req.getAck().equals(GetTrapDataRequestObject.ACKNOWLEDGE.TRUE)) {
                TrapFilter ackFilter = new AckTrapFilter(
                        ServiceFactory.instance().getLoginSession().getUser(), 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ackFilter, trapFilter);
            } else if (req.getAck().equals(GetTrapDataRequestObject.ACKNOWLEDGE.FALSE)) {
                TrapFilter ackFilter = new UnAckTrapFilter(
                        ServiceFactory.instance().getLoginSession().getUser(), 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ackFilter, trapFilter);
            }
            int maxResults = req.getCount();
            if (req.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.MAP)) {
                List<String> ips = new ArrayList<>();
                for (String mapId : req.getMapIds()) {
                    try {
                        ips.addAll(topoUtil.getDeviceIpsInMap(mapId));
                    } catch (TopologyException te) {
                        LOGGER.error("getNewAlarmsCount() - Error while fetching devices for topology map " + mapId + " : ", te);
                        throw new Exception("Error while fetching devices from Topology Map - " + mapId + " : " + te.getMessage());
                    }
                }
                IpAddressesTrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (req.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.IP) && req.getIps() != null) {
                IpAddressesTrapFilter ipAddrFilter = new IpAddressesTrapFilter(req.getIps(), DiscGetIpAddrType.UNIQUE_ONLY, 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (req.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.APGROUP) && req.getApGroups() != null) {
                List<String> groups = req.getApGroups();
                List<String> ips = groups.stream().flatMap(groupName -> topoUtil.getDeviceIpsInGroupAP(groupName).stream())
                        .collect(Collectors.toList());
                IpAddressesTrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, 
                        TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            }
            if(req.getSeverities() != null){
                CompositeTrapFilter compSevFilter = new CompositeTrapFilter();
                for (String severity : req.getSeverities()) {
                    compSevFilter.addTrapFilter(getSeverityTrapFilter(severity));
                }
                trapFilter = new ChainedTrapFilter(compSevFilter, trapFilter);
            }
            int newtrapscount = trapOperation.getNGTrapsCount(maxResults, trapFilter, new Date(req.getMostRecentTrapTimestamp()));
            response.setNewAlarmsCount(newtrapscount);
        } catch (Exception e) {
            LOGGER.error("getNewAlarmsCount() : ", e);
        }
        return response;
    }

	private void calResultPage(GetTrapDataResponseObject response, TreeSet<TrapDataBean> trapDataSet, 
            int pageSize, int pageNumber) {
        Map<Integer, Set<TrapDataBean>> pageTrapList = new HashMap<Integer,Set<TrapDataBean>>();
        int numberOfPages = 0;	
        if (pageSize != 0) {
            numberOfPages = trapDataSet.size()/pageSize;
            if (trapDataSet.size()%pageSize != 0){
                numberOfPages++;
            }
        }
        List<TrapDataBean> listTraps = new ArrayList<TrapDataBean>(trapDataSet);
        int i = trapDataSet.size()-pageSize;
        int j = trapDataSet.size();
        for (int page=0; page<numberOfPages; page++) {
            Set<TrapDataBean> subDevicesList = null;
            if (i<0){
                subDevicesList = new HashSet<>(listTraps.subList(0, j));
            } else {
                subDevicesList = new HashSet<>(listTraps.subList(i, j));
            }
            pageTrapList.put(page, subDevicesList);
            i=i-pageSize;
            j=j-pageSize;
        }
        Set<TrapDataBean> getTrapsEachPage = (pageTrapList.get(pageNumber) != null) ? pageTrapList.get(pageNumber) : Collections.<TrapDataBean> emptySet();
        response.setTotalRecords(trapDataSet.size());
        response.setNumberOfPages(numberOfPages);
        if (CollectionUtils.isEmpty(getTrapsEachPage)) {
            response.setPageSize(0);
        } else if (pageSize > getTrapsEachPage.size()) {
            response.setPageSize(getTrapsEachPage.size());
        } else {
            response.setPageSize(pageSize);
        }
        response.setPageNumber(pageNumber);
        response.setTrapData(getTrapsEachPage);
    }

    private void customResult(int n, Collection<AlarmInfoBean> alarmBeans, Map<String, AlarmInfoFriendlyObject> friendlyObjects) {
        for (AlarmInfoBean alarmBean : alarmBeans) {
            Map<String, Integer> pieChartInfo = alarmBean.getPieChartInfo();
            List<String> topAlarmSwitch = getTopNItemName(n, pieChartInfo);
            Iterator<Map.Entry<String, Integer>> it = pieChartInfo.entrySet().iterator();
            int otherValue = 0;
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                String switchName = entry.getKey();
                Integer value = entry.getValue();
                if (!topAlarmSwitch.contains(switchName)) {
                    otherValue += value;
                    // removes all other key and value pairs from pieChartInfo
                    // which are not in
                    // topAlarmSwitch
                    it.remove();
                }
                alarmBean.addListChartInfo(switchName, value);
                AlarmInfoFriendlyObject data = friendlyObjects.get(switchName);
                if(data == null) data = new AlarmInfoFriendlyObject(switchName, "", "");
                alarmBean.updateChartData(switchName, data);
            }
            if (otherValue > 0) {
                pieChartInfo.put("other", otherValue);
            }
        }
    }

    private List<String> getTopNItemName(int n, Map<String, Integer> alarnInfoMap) {
        Map<Integer, List<String>> sortedMap = new TreeMap<Integer, List<String>>();
        for (String switchName : alarnInfoMap.keySet()) {
            Integer freq = alarnInfoMap.get(switchName);
            List<String> lst = sortedMap.get(freq);
            if (lst == null)
                sortedMap.put(freq, lst = new ArrayList<String>());
            lst.add(switchName);
        }
        List<String> topAlarmSwitch = new ArrayList<String>();
        Integer[] keys = sortedMap.keySet().toArray(new Integer[0]);
        for (int i = 0, count = 0; count < n && i < keys.length; i++) {
            Integer key = keys[keys.length - i - 1]; // start from the last
            List<String> items = sortedMap.get(key);
            for (int j = 0; count < n && j < items.size(); j++, count++) {
                topAlarmSwitch.add(items.get(j));
            }
        }
        return topAlarmSwitch;
    }

    private TrapDescriptionBean formatTrapDescription(TrapDescriptor trapData) {
        TrapDescriptionBean trapBean = new TrapDescriptionBean();
        String switchName = trapData.getAgent().getHostAddress();
        trapBean.setTrapId(trapData.getTrapId().toString());
        trapBean.setSnmp_version(trapData.getSnmpVersion());
        trapBean.setDate(trapData.getDate());
        trapBean.setName(trapData.getName());
        trapBean.setSynopsis(trapData.getSynopsis());
        trapBean.setSeverity(trapData.getSeverity());
        trapBean.setSeveritylevel(trapData.getSeverityLevel());
        trapBean.setAgentip(switchName);
        trapBean.setEnterprise(trapData.getEnterprise());
        trapBean.setGeneric_trap(trapData.getGenericTrap());
        trapBean.setSpecific_trap(trapData.getSpecificTrap());
        trapBean.setAcknowledged(trapData.isAcknowledged());
        return trapBean;
    }

    private TrapDataBean formatTrapData(TrapDescriptor trap) {
        TrapDataBean trapData = new TrapDataBean();
        int snmpVersion = trap.getSnmpVersion();
        SnmpVariable[] inVars = trap.getVariables();
        int varsLength = 0;
        int varsFirstIndex = 0;
        if (inVars != null && inVars.length > 0) {
            varsLength = inVars.length;
            if ( snmpVersion > 1 ) {
                // v2c and v3 objects come with a dummy object id
                // that indicates the object id of the system - skip it!
                varsFirstIndex = 2;
                if ( varsLength == 3 && inVars[2].getOIDString().equals(".1.3.6.1.6.3.18.1.3") ) {
                    // This is a bogus trap!
                    inVars = null;
                    varsLength = 0;
                }
            }
        }
        List<SnmpVarsBean> outSnmpVars = new ArrayList<SnmpVarsBean>();
        if (inVars != null) {
            for (int srcIdx = varsFirstIndex; srcIdx < varsLength; srcIdx++) {
                SnmpVariable snmpVar = inVars[srcIdx];
                    outSnmpVars.add( new SnmpVarsBean(snmpVar.getDisplayName(), snmpVar.getEnumValue(), snmpVar.getDescription()) );
            }
        } 
        trapData.setInstanceId(Long.parseLong(trap.getTrapId().toString()));
        trapData.setSnmpVersion(trap.getSnmpVersion());
        trapData.setDate(trap.getDate().getTime());
        trapData.setName(trap.getName());
        trapData.setSynopsis(trap.getSynopsis());
        trapData.setSeverity(trap.getSeverityLevel());
        trapData.setAgentIp(trap.getAgent().getHostAddress());
        trapData.setEnterprise(trap.getEnterprise());
        trapData.setTrapOID(trap.getTrapOIDString());
        trapData.setEnterpriseOID(trap.getEnterpriseOIDString());
        trapData.setGeneric(trap.getGenericTrap());
        trapData.setSpecific(trap.getSpecificTrap());
        trapData.setSnmpVars(outSnmpVars);
        trapData.setAcked(trap.isAcknowledged());
        trapData.setUptime(trap.getUptime());
        trapData.setDesc(trap.getDescription());
        String groupName = "";
        if(StringUtils.isNotEmpty(trapData.getAgentIp())){
            groupName = addGroupNameInTrapData(trapData.getAgentIp());
        } else {
            LOGGER.error("Trap data does not contain agent IP");
        }
        trapData.setGroupName(groupName);
        try {
            String trapIpAddress = trap.getAgent().getHostAddress();
            DiscoveryListItem target = DiscoveryUtils.getDiscoveryDeviceByAnyAddress(trapIpAddress, DiscGetIpAddrType.UNIQUE_ONLY);
            if ( target == null || target.getName() == null ) {
                target = DiscoveryList2.instance().getDiscoveryItemByAnyIpAddress(
                        ServiceFactory.instance().getLoginSessionId(), trapIpAddress, DiscGetIpAddrType.UNIQUE_ONLY);
            }
            if ( target != null && target.getName() != null ) {
                trapData.setAgentSysName( target.getName() );
            }
        } catch (Exception e) {
            LOGGER.error("formatTrapData Setting Agent Name Error - ", e);
        }
        trapData.setSourceIp(trap.getSource().getHostAddress());
        return trapData;
    }

    private String addGroupNameInTrapData(String agentIp) {
        Device device = deviceRepository.findByIpAddress(agentIp);
        String groupName = "";
        if (device != null) {
            if (StringUtils.isNotEmpty(device.getGroupName())) {
                groupName = device.getGroupName();
            } else {
                LOGGER.debug("The device does not have group name");
            }
        } else {
            if (!agentIp.equals("127.0.0.1")) {
                LOGGER.warn("Unknown device with ip {} ", agentIp);
            }
        }
        return groupName;
    }

    private boolean checkWMATrap(TrapDescriptor trap) {
        boolean result = false;
        synchronized (trap) {
            SnmpVariable[] inVars = trap.getVariables();
            if (inVars != null) {
                for (int srcIdx = 0; srcIdx < inVars.length; srcIdx++) {
                    SnmpVariable snmpVar = inVars[srcIdx];
                    String oidString = snmpVar.getOIDString();
                    if (StringUtils.isNotBlank(oidString) && oidString.startsWith(".")) {
                        if ("1.3.6.1.6.3.1.1.4.1.0".equals(oidString.substring(1))) {
                            String varValue = snmpVar.getValue();
                            if(varValue.startsWith(".")){
                                varValue = varValue.substring(1); // trap OID as .1.3.6.1.4.1.6486.xx.x
                            }
                            if(StringUtils.isNotBlank(varValue) && varValue.startsWith("1.3.6.1.4.1.6486.802") &&
                                    SnmpOIDConstants.WMA_TRAP_OIDS.contains(varValue)){
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    class PollNodes implements Runnable {

        private List<String> devicesToPoll;
        List<String> pollSuccess;
        Map<String, String> pollFailure;
        DiscoveryLiteInfo info = null;
        
        public PollNodes(List<String> devicesToPoll) {
            this.devicesToPoll = devicesToPoll;
        }

        public PollNodes(List<String> devicesToPoll, DiscoveryLiteInfo info) {
            this.devicesToPoll = devicesToPoll;
            this.info = info;
        }

        @Override
        public void run() {

            String ipAddresses[] = devicesToPoll.toArray(new String[devicesToPoll.size()]);
            LOGGER.debug("pollDevices..." + ipAddresses.toString());
            if (ipAddresses != null) {
                pollNodes(ipAddresses, info);
            } else {
                LOGGER.debug("pollDevices() .. List Empty");
            }
        }

        public List<String> getPollSuccess() {
            return pollSuccess;
        }

        public Map<String, String> getPollFailure() {
            return pollFailure;
        }

        public void pollNodes(String ipAddresses[], DiscoveryLiteInfo info) {
            try {
                discOpInitialization();
            } catch (Exception e) {
            }
            CountDownLatch pollWaitObject = new CountDownLatch(ipAddresses.length);
            LOGGER.info("Polling " + ipAddresses.length + " devices");
            DevicesTreeAppPollSwitchesCallback pollSwitchesCallback = new DevicesTreeAppPollSwitchesCallback(ipAddresses.length,
                    pollWaitObject);
            try {
                discoveryOperations.pollSwitches(ipAddresses, 4, null, info != null ? info.getOptionGroups() : null,
                        pollSwitchesCallback);
            } catch (RemoteException e) {
            }
            try {
                // the callback counts the latch down as each device finishes polling
                pollWaitObject.await();
            } catch (InterruptedException e) {
            }
            pollSuccess = pollSwitchesCallback.getSuccess();
            pollFailure = pollSwitchesCallback.getFailures();
        }

        private void discOpInitialization() {
            try {
                discoveryOperations = ServiceFactory.instance().getDiscoveryOperations();
            } catch (Exception e) {
            }
        }
    }

}
