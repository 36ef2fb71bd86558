package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.eventview.shared.ChainedTrapFilter;
import com.alcatel.ov1.eventview.shared.IpAddressesTrapFilter;
import com.alcatel.ov1.security.shared.Group;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.shared.AckTrapFilter;
import com.alcatel.ov1.traps.shared.CompositeTrapFilter;
import com.alcatel.ov1.traps.shared.CriticalTrapFilter;
import com.alcatel.ov1.traps.shared.LoginUserTrapFilter;
import com.alcatel.ov1.traps.shared.MajorTrapFilter;
import com.alcatel.ov1.traps.shared.MinorTrapFilter;
import com.alcatel.ov1.traps.shared.NormalTrapFilter;
import com.alcatel.ov1.traps.shared.TimeDurationTrapFilter;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.UnAckTrapFilter;
import com.alcatel.ov1.traps.shared.WarningTrapFilter;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryInfoNg2OvConverter;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserPreferredInfo;
import com.lorrero.ov.ngnms.domain.repositories.UserPreferredInfoRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRespondObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.MatcherFactory;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBeanComparator;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDescriptionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationUserPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.LicenseOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.topology.exception.TopologyException;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations {

    // dependency injection for Licensing Operations
    @Autowired
    LicenseOperations licenseOps;

    // dependency injection for BulkOperations
    @Autowired
    BulkOperations bulkOps;

    @Autowired
    TopologyMongoUtil topoUtil;

    @Autowired
    UserPreferredInfoRepository userPrefRepo;

    @Autowired
    UserRepository userRepo;

    @Autowired
    UserRepository user;

    @Autowired
    TrapOperations trapOperation;

    /** class logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);

    private User createExternalUser(String currentUserName, List<String> currentUserGroups) throws Exception {
        LOGGER.debug("begin createExternalUser()");
        User aUser = new User(currentUserName, "", currentUserName, "");
        BitSet settings = new BitSet(10);
        for (String group : currentUserGroups) {
            Group aGroup = ServiceFactory.instance().getSecurityRemoteOperations().getSecurityGroup(ServiceFactory.instance().getLoginSessionId(), group);
            settings.or(aGroup.getSecuritySettingsMask());
            aUser.addVLanList(aGroup.getVLanList());
            aUser.addDiscoveryLists(aGroup.getDiscoveryLists());
        }
        aUser.setSecuritySettings(settings);
        return aUser;
    }

    private Integer getNumTrapsDisplayedPref(User user) throws Exception {

        Integer maxClientEvents = null;

        com.lorrero.ov.ngnms.domain.model.usermgmt.User ngUser = userRepo.findByLogin(user.getUserName());
        if (ngUser != null) {

            UserPreferredInfo userPreferredInfo = userPrefRepo.findOne(ngUser.getInstanceid());

            if (userPreferredInfo != null) {
                Map<String, Object> preferredInfo = userPreferredInfo.getPreferredInfo();

                if (preferredInfo != null) {
                    try {
                        NotificationUserPreferenceBean notifPref = (NotificationUserPreferenceBean) preferredInfo.get("notificationPref");
                        if (notifPref != null) {
                            maxClientEvents = Integer.valueOf(String.valueOf(notifPref.getMaxTrapDisplay()));
                        }
                    } catch (Exception e) {
                        LOGGER.warn("Ignored exception", e);
                    }
                }

            }

        }

        if (maxClientEvents == null) {
            maxClientEvents = (Integer) ServiceFactory.instance().getPreferenceOperations().readUserPreference(user.getUserName(),
                    "NumTrapsDisplayed");
        }

        if (maxClientEvents == null) {
            maxClientEvents = 1000; // Init "Max Event Cache Count" with default value, when no stored preference is found
        }

        return maxClientEvents;

    }

    /**
     * Retrieve the alarms visible to the logged-in user whose severity matches the requested one.
     * 
     * @param req
     *            {@link AlarmDrillDownInfoFetchRequestObject}
     * @return the matching alarm descriptions
     * @throws Exception
     */
    @Override
    public AlarmDrillDownInfoFetchRespondObject getDrillDownAlarmsInfo(AlarmDrillDownInfoFetchRequestObject req) throws Exception {
        AlarmDrillDownInfoFetchRespondObject response = new AlarmDrillDownInfoFetchRespondObject(req.getUniqueRequestId());
        try {
            TrapFilter loginTrapFilter = null;
            User user = ServiceFactory.instance().getLoginSession().getUser();
            loginTrapFilter = new LoginUserTrapFilter(user, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);

            // get the preference
            Integer maxClientEvents = getNumTrapsDisplayedPref(user);

            TrapDescriptor[] trapTemplateCollection = trapOperation.getPastData(maxClientEvents, loginTrapFilter);
            List<TrapDescriptionBean> trapDcrs = new ArrayList<>();
            for (int i = 0; i < trapTemplateCollection.length; i++) {
                TrapDescriptor trapData = trapTemplateCollection[i];
                if (req.getServerity().equalsIgnoreCase(trapData.getSeverityLevel())) {
                    TrapDescriptionBean trapBean = formatTrapDescription(trapData);
                    trapDcrs.add(trapBean);
                }
            }
            response.setTraps(trapDcrs);
            response.setSessionKey(req.getSessionKey());
            response.setStatus(0);
        } catch (Exception e) {
            LOGGER.error("getDrillDownAlarmsInfo()", e);
            throw new Exception("ERROR.ALARMS.OBJECTS.FETCH");
        }
        return response;
    }

    @Override
    public DeviceCountFetchResponseObject getDeviceCount(DeviceCountFetchRequestObject request) throws Exception {
        return licenseOps.getDeviceCount(request);
    }

    /**
     * Poll the requested devices on a separate thread, waiting for it to finish, and report which devices were polled
     * successfully and which failed.
     * 
     * @param request
     *            {@link DevicePollRequestObject}
     * @return the poll result
     * @throws Exception
     */
    @Override
    public DevicePollResponseObject pollDevices(DevicePollRequestObject request) throws Exception {
        LOGGER.debug("pollDevices()");
        DevicePollResponseObject response = new DevicePollResponseObject(request.getUniqueRequestId());
        try {
            if (request.getIpAddress().size() > 0) {
                PollNodes devicePoll;
                DiscoveryInfo ngInfo = request.getDiscoveryInfo();
                if (ngInfo != null) {
                    DiscoveryLiteInfo ovInfo = DiscoveryInfoNg2OvConverter.convertInfoNg2Ov(ngInfo);
                    devicePoll = new PollNodes(request.getIpAddress(), ovInfo);
                } else {
                    devicePoll = new PollNodes(request.getIpAddress());
                }

                Thread th = new Thread(devicePoll, "HC Switch Node Polling Thread");
                th.start();
                th.join();
                response.setFailureDevices(devicePoll.getPollFailure());
                response.setSuccessDevices(devicePoll.getPollSuccess());
            } else {

                response.setErrors("INVALID.DEVICE.LIST");
            }
        } catch (Exception e) {
            LOGGER.error("pollDevices() error", e);
            throw new Exception("ERROR.POLL.DEVICES");
        }
        response.setStatus(0);

        return response;
    }

    /**
     * SyncDatabase: reload the discovery items on user request.
     * 
     * @param request
     *            {@link SyncDatabaseRequestObject}
     * @return the final response
     */
    @Override
    public SyncDatabaseResponseObject syncDatabase(SyncDatabaseRequestObject request) throws Exception {
        SyncDatabaseResponseObject response = new SyncDatabaseResponseObject(request.getUniqueRequestId());

        bulkOps.loadDiscItems("user initiated sync");
        response.setSessionKey(request.getSessionKey());
        response.setStatus(0);
        response.setFinalResponse(true);
        return response;
    }

    // Utility method for creating filters based on Severity
    private TrapFilter getSeverityTrapFilter(String severity) throws Exception {
        TrapFilter trapFilter = null;

        if (severity.equalsIgnoreCase("NORMAL")) {
            trapFilter = new NormalTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
        } else if (severity.equalsIgnoreCase("CRITICAL")) {
            trapFilter = new CriticalTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
        } else if (severity.equalsIgnoreCase("MAJOR")) {
            trapFilter = new MajorTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
        } else if (severity.equalsIgnoreCase("MINOR")) {
            trapFilter = new MinorTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
        } else if (severity.equalsIgnoreCase("WARNING")) {
            trapFilter = new WarningTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
        }
        return trapFilter;
    }

    class TrapRequestType {
        public boolean isWMAReqType = false;
        public boolean isAllReqType = false;
    }

    @Override
    public GetTrapDataResponseObject getTrapData(GetTrapDataRequestObject request) throws Exception {
        LOGGER.debug("getTrapData()" + request.toString());
        GetTrapDataResponseObject response = new GetTrapDataResponseObject(request.getUniqueRequestId());
        response.setStatus(0);
        int recordCount;
        try {
            TrapFilter trapFilter = null;
            recordCount = request.getCount();
            Integer maxCount = Integer.parseInt(trapOperation.getTrapServiceAttribute("MaxMemInstances").toString());

            if (maxCount == null) {
                maxCount = 30000;
            }

            if (recordCount > maxCount) {
                LOGGER.error("getTrapData() - Trap count to fetch exceeds max limit (300K). Given Count - " + recordCount);
                throw new Exception("ERROR.ALARMS.MAXCOUNT.EXCEEDED");
            }
            // build the filter with login user, time range and acknowledge
            TrapFilter loginTrapFilter = new LoginUserTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), DiscGetIpAddrType.UNIQUE_ONLY,
                    TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
            trapFilter = loginTrapFilter;
            // Filter by time
            if (request.getTimeRange() != null) {
                TrapFilter timeFilter = new TimeDurationTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER,
                        request.getTimeRange().getAfter(), request.getTimeRange().getBefore());
                trapFilter = new ChainedTrapFilter(timeFilter, loginTrapFilter);
            }
            if (request.getAck().equals(GetTrapDataRequestObject.ACKNOWLEDGE.TRUE)) {
                TrapFilter ackFilter = new AckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ackFilter, trapFilter);
            } else if (request.getAck().equals(GetTrapDataRequestObject.ACKNOWLEDGE.FALSE)) {
                TrapFilter ackFilter = new UnAckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ackFilter, trapFilter);
            }

            // IP address filter : filter by MAP, IP, AP Group, WMA
            TrapRequestType trapReqType = new TrapRequestType();
            if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.MAP)) {
                List<String> ips = new ArrayList<String>();
                for (String mapId : request.getMapIds()) {
                    try {
                        ips.addAll(topoUtil.getDeviceIpsInMap(mapId));
                    } catch (TopologyException te) {
                        LOGGER.error("getTrapData() - Error while fetching devices for topology map " + mapId + " : ", te);
                        response.setStatus(1);
                        response.setErrorCode("alarms.maps.fail");
                        response.setErrorDetail(response.getErrorDetail() + mapId + ",");
                    }
                }

                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.IP) && request.getIps() != null) {
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(request.getIps(), DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);

                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.APGROUP) && request.getApGroups() != null) {
                List<String> groups = request.getApGroups();
                List<String> ips = groups.stream().flatMap(group -> topoUtil.getDeviceIpsInGroupAP(group).stream()).collect(Collectors.toList());
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.WMA)) {
                trapReqType.isWMAReqType = true;
                List<String> ips = Arrays.asList("127.0.0.1");
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else {
                trapReqType.isAllReqType = true;
            }

            // Severity filter
            if (request.getSeverities() != null) {
                CompositeTrapFilter compSevFilter = new CompositeTrapFilter();
                for (String severity : request.getSeverities()) {
                    compSevFilter.addTrapFilter(getSeverityTrapFilter(severity));
                }
                trapFilter = new ChainedTrapFilter(compSevFilter, trapFilter);
            }
            TrapDescriptor[] rawTrapDataSetOldestFirst = trapOperation.getNGPastData(maxCount, trapFilter);

            List<TrapDescriptor> rawTrapDataSetNewestFirst = Arrays.asList(rawTrapDataSetOldestFirst);

            Collections.reverse(rawTrapDataSetNewestFirst);
            rawTrapDataSetOldestFirst = null;//garbage collect it

            // TreeSet will used as data structure for sorted set
            TrapDataBeanComparator useComparator = new TrapDataBeanComparator(null);
            TreeSet<TrapDataBean> trapDataSet = new TreeSet<TrapDataBean>(useComparator);
            MatcherFactory trapMatcher = new MatcherFactory(TrapDataBean.class, null);

            int pageSize = request.getPageSize();
            int pageNumber = request.getPageNumber();

            List<TrapDescriptor> rawTrapDataSetForPage = getOptimizedResultPage(response, rawTrapDataSetNewestFirst, pageSize, pageNumber);

            rawTrapDataSetForPage.parallelStream().forEach(rawTrap -> {
                TrapDataBean trapData = formatTrapData(rawTrap);
                // then test for condition to see whether to
                // add in result set

                if (trapMatcher.match(trapData)) {

                    if (trapReqType.isWMAReqType) {
                        if (checkWMATrap(rawTrap)) {
                            trapData.setAgentSysName("WMA");
                        } else {
                            trapData.setAgentSysName("NMS");
                        }
                    }
                    if (trapData != null && trapReqType.isAllReqType) {
                        if (this.checkWMATrap(rawTrap)) {
                            trapData.setAgentSysName("WMA");
                        } else {
                            try {
                                String agentIp = trapData.getAgentIp();
                                // the trap comes from this system when its agent IP is one of the local interface addresses
                                if ("127.0.0.1".equals(agentIp) || Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                                        .flatMap(networkInterface -> Collections.list(networkInterface.getInetAddresses()).stream())
                                        .anyMatch(address -> address.getHostAddress().equals(agentIp))) {
                                    trapData.setAgentSysName("NMS");
                                }
                            } catch (Exception e) {
                                LOGGER.error("Failed to get system IPs", e);
                            }
                        }
                    }
                    synchronized (trapDataSet) {
                        if (trapData != null) {
                            trapDataSet.add(trapData);
                        }
                    }
                } else {
                    trapData = null;
                }

            });

            response.setTrapData(trapDataSet);
            response.setSessionKey(request.getSessionKey());
            response.setFinalResponse(true);
            LOGGER.debug("final trap data size with the provided filter & sorter data " + request.toString() + " is " + response.getTrapData().size());
        } catch (Exception e) {
            LOGGER.error("getTrapData() : ", e);
            throw new Exception("ERROR.ALARMS.OBJECTS.FETCH");
        }

        return response;
    }

    private List<TrapDescriptor> getOptimizedResultPage(GetTrapDataResponseObject response, List<TrapDescriptor> trapDataSet, int pageSize, int pageNumber) {
        int numberOfPages = 0;
        // set the page size param.
        if (pageSize != 0) {
            numberOfPages = trapDataSet.size() / pageSize;
            if (trapDataSet.size() % pageSize != 0) {
                numberOfPages++;
            }
        }
        List<TrapDescriptor> subDevicesList = null;
        try {
            subDevicesList = new ArrayList<TrapDescriptor>(trapDataSet.subList(pageNumber * pageSize, Math.min(++pageNumber * pageSize, trapDataSet.size())));
        } catch (IllegalArgumentException ex) {
        }

        List<TrapDescriptor> getTrapsForPage = subDevicesList != null ? subDevicesList : Collections.emptyList();
        response.setTotalRecords(trapDataSet.size());
        response.setNumberOfPages(numberOfPages);

        if (CollectionUtils.isEmpty(getTrapsForPage)) {
            response.setPageSize(0);
        } else {
            if (pageSize > getTrapsForPage.size()) {
                response.setPageSize(getTrapsForPage.size());
            } else {
                response.setPageSize(pageSize);
            }
        }
        response.setPageNumber(pageNumber);

        return getTrapsForPage;
    }

}
