/*
 * Handles the miscellaneous client requests. Each public method takes a request bean, calls the
 * trap, discovery, preference, PML, list-manager or repository services, and returns a response
 * bean whose status is 0 for success and 1 for failure. Trap views chain login-user, time,
 * acknowledgement, address and severity filters, then page, format and label the matching trap
 * descriptors. Trap station configuration is read from devices as per-trap byte masks and written
 * back as the same masks: per device on a small thread pool whose completion sends an end flag, or
 * per AP group through the notification manager. Shared state across calls is limited to the HAN
 * replay start times, the discovery operations handle set during polling, and the locator
 * preferences object, which must be set through its setter.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import akka.dispatch.ExecutionContexts;
import akka.dispatch.Futures;
import akka.dispatch.Mapper;
import akka.dispatch.OnComplete;
import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import com.alcatel.ov1.appframework.shared.DiscoveryUtils;
import com.alcatel.ov1.eventview.shared.ChainedTrapFilter;
import com.alcatel.ov1.eventview.shared.IpAddressesTrapFilter;
import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.listmanager.shared.ListManagerRowFactory;
import com.alcatel.ov1.locator.shared.ILocatorPurgeProperty;
import com.alcatel.ov1.locator.shared.UniqueLocatorTarget;
import com.alcatel.ov1.quarantine.shared.QMCollection;
import com.alcatel.ov1.quarantine.shared.QMTarget;
import com.alcatel.ov1.reversedns.shared.ReverseDnsOperations;
import com.alcatel.ov1.security.shared.Group;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.client.SendEmailClient;
import com.alcatel.ov1.services.server.DiscoveryList2;
import com.alcatel.ov1.services.shared.AuditLogId;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.ClientPropertyAdapterFactory;
import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultClientPropertyErrorStrategy;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.DisabledPortsCollection;
import com.alcatel.ov1.services.shared.DiscGetIpAddrType;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.snmp.server.SnmpTrapReplay;
import com.alcatel.ov1.snmp.server.SnmpVariable;
import com.alcatel.ov1.snmp.shared.SnmpOIDConstants;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponse;
import com.alcatel.ov1.stimulusresponse.shared.StimulusAndResponseCollection;
import com.alcatel.ov1.traps.client.UniqueTrapTarget;
import com.alcatel.ov1.traps.shared.AckTrapFilter;
import com.alcatel.ov1.traps.shared.BOPTrapConfigData;
import com.alcatel.ov1.traps.shared.CompositeTrapFilter;
import com.alcatel.ov1.traps.shared.CriticalTrapFilter;
import com.alcatel.ov1.traps.shared.HANTrapConfigData;
import com.alcatel.ov1.traps.shared.ImplTrapId;
import com.alcatel.ov1.traps.shared.LoginUserTrapFilter;
import com.alcatel.ov1.traps.shared.MajorTrapFilter;
import com.alcatel.ov1.traps.shared.MinorTrapFilter;
import com.alcatel.ov1.traps.shared.MutableTrapDescriptor;
import com.alcatel.ov1.traps.shared.NormalTrapFilter;
import com.alcatel.ov1.traps.shared.TimeDurationTrapFilter;
import com.alcatel.ov1.traps.shared.TrapAbsorbedStatusFilter;
import com.alcatel.ov1.traps.shared.TrapConfigDataExt;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapFilter;
import com.alcatel.ov1.traps.shared.TrapId;
import com.alcatel.ov1.traps.shared.TrapTemplate;
import com.alcatel.ov1.traps.shared.UnAckTrapFilter;
import com.alcatel.ov1.traps.shared.WarningTrapFilter;
import com.alcatel.ov1.util.shared.ErrorHandlers;
import com.alcatel.ov1.util.shared.ProductLine;
import com.alcatel.ov1.util.shared.ThreadUtils;
import com.alcatel.ov1.util.shared.XYConditionFilterCollection;
import com.alcatel.ov1.util.shared.XYPath;
import com.alcatel.ov1.xychassis.shared.DeviceInfoManager;
import com.google.common.io.Files;
import com.lorrero.ov.ngnms.auditlog.object.AuditLogConfig;
import com.lorrero.ov.ngnms.auditlog.shared.constant.AuditLogConstant;
import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.discovery.DiscoveryInfo;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteInfo;
import com.lorrero.ov.ngnms.discovery.converter.DiscoveryInfoNg2OvConverter;
import com.lorrero.ov.ngnms.domain.feature.repositories.common.HAPGroupRepository;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.model.usermgmt.UserPreferredInfo;
import com.lorrero.ov.ngnms.domain.models.OvWmaConstants;
import com.lorrero.ov.ngnms.domain.repositories.DeviceRepository;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserPreferredInfoRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.domain.repositories.ovwma.WmaServiceRepository;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.JmsConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.properties.OvProperties;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogArchiveRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogDebugPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdateDebugPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdatePreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.beans.AuditLogPreferences;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRespondObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmFilter;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmInfoFriendlyObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.CoreServerGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.MatcherFactory;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QmrObjectBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SnmpVarsBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDataBeanComparator;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.TrapDescriptionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.AcknowledgeRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.AddOrUpdateTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ClearNotificationsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.CreateTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteNotificationsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.DeleteTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigTrapListRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigTrapListResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigureConfigResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDataResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapFiltersResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapResponderResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ModifyTrapFilterResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NewNotificationsCountRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NewNotificationsCountResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.NotificationUpdateStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.notification.PollTrapsRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ResetTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ResetTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SyncTrapFilterRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateMultiTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.ConfiguredTrapsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANConfiguredTrapsBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.HANTrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationUserPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigurationBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapConfigureResultBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapFilterBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapHANResultBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapResponderResponseBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapSeverity;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapStateEnum6200;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapStateEnum;
import com.lorrero.ov.ngnms.services.ovclient.sbi.BulkOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.LicenseOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;
import com.lorrero.ov.ngnms.services.ovclient.sbi.locator.AbstractLocatorPreferences;
import com.lorrero.ov.ngnms.services.ovclient.sbi.notification.NotificationManager;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.topology.exception.TopologyException;
import com.lorrero.ov.ngnms.topology.utils.TopologyMongoUtil;
import com.lorrero.ov.ngnms.util.Validator;

import java.io.File;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import scala.concurrent.ExecutionContextExecutorService;
import scala.concurrent.Future;

/**
 * AbstractMiscellaneousOperations : class handles
 * different miscellaneous requests.
 */
public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations
{
    private static final String LOCALHOST_ADDRESS = "127.0.0.1";
    private static final String WMA_AGENT = "WMA";
    private static final String NMS_AGENT = "NMS";

    @Autowired
    PmlOperations pmlOperations;

    // dependency injection for Licensing Operations
    @Autowired
    LicenseOperations licenseOps;

    // dependency injection for BulkOperations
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
    
    /**
     * Must be set through setLocatorPreferences before updateLocatorPreferences runs, since that
     * method calls it without a null check.
     */
    AbstractLocatorPreferences locatorPreferences;
    
    Random randomGenerator = new Random();
    /**
     * Status codes written into responses: 0 for success and 1 for failure. They are also used per
     * item in the multi-status maps of pollTraps and of the responder operations.
     */
    public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAIL = 1;

	protected static final int WMA_TRAP_CONFIG_TIMEOUT = 15 * 1000;

	static final String STIMULUS_RESPONSE_PML = "shared/StimulusAndResponseList";


	/**
	 * Assigned on the polling thread by PollNodes.discOpInitialization and then used for
	 * pollSwitches; as an instance field it is shared by every poll run on this object.
	 */
	private DiscoveryOperations discoveryOperations = null;

	/**
	 * Indexed by SNMP version minus one when reading a device's configuration, so version 3 gives
	 * SNMPv3. When writing, a protocol's index plus one is the code sent to the device.
	 */
	static final String[] protocols = { "SNMPv1", "SNMPv2", "SNMPv3" };

    /** class logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);
	
	final int TRAP_NOT_CONFIGURED = 1;
	final int TRAP_CONFIGURED = 2;
	/**
	 * Device type codes, used as keys of the per-family configuration map and to choose a trap
	 * name array. 103 also selects the OS62xx property in processSwitchConfiguration, while 101
	 * and 102 both use the BOP property.
	 */
	static final int DEVICE_TYPE_BOP = 101;
    static final int DEVICE_TYPE_OS10K = 102;
    static final int DEVICE_TYPE_OS6200 = 103;
    
    private static final String APPSERVER_SERVER_IP = "appserver.serverIp";
    private static final String APPSERVER_OVTRAPSERVER_EXPOSED_IP = "appserver.ovTrapServerExposedIp";
    private static final String APPSERVER_CONFIG_FILE = "appserver" + File.separator + "config.properties";
    private static final String NG_SHARED_DIR = "NG_SHARED_DIR";
	
	// Start time of the last trap replay request per HAN access point IP
	private Map<String,Long> hanReplayMap = new HashMap<String, Long>();
	/**
	 * Two minutes in milliseconds (2 * 60 * 1000 = 120000). A HAN access point whose replay
	 * started less than this long ago counts as still replaying.
	 */
	private long hanReplayWait = 2 * 60 * 1000;
	
	
	
	/**
	 * Marks the given trap IDs acknowledged or unacknowledged in one trap service call, according
	 * to the request's isAcked flag.
	 */
	@Override
	public NotificationUpdateStatusResponse acknowledgeTraps(AcknowledgeRequestObject req) throws Exception{
		LOGGER.debug("acknowledgeTraps()");
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		
		try {
	        // Each Long ID from the request is wrapped as an ImplTrapId in an array of the same
	        // size, keeping the request's order.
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
		    // The cause is only logged; callers see the fixed message key, and no partly filled
		    // response is returned.
		    throw new Exception("ERROR.ALARMS.ACKNOWLEDGE.FAIL");
		}
		return response;
	}
	
	/**
	 * This API deletes the traps selected by user, from the trap table.
	 */
	@Override
	public NotificationUpdateStatusResponse deleteTraps(DeleteNotificationsRequestObject req) throws Exception{
		// Converts the requested IDs to trap IDs and deletes them in one trap service call; an
		// empty ID list gives an empty array.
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
		    // Any failure becomes the fixed delete error key, with the cause left in the log.
		    throw new Exception("ERROR.ALARMS.DELETE.FAIL");
		}
		return response;
	}
	
	
	/**
	 * Returns true while a replay for this address is within hanReplayWait of its recorded start.
	 * Example: with a start recorded at time T, a check at T+90 s returns true, while a check at
	 * T+150 s removes the entry and returns false, so stale entries are dropped on the next
	 * lookup.
	 */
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

	/**
	 * Polls traps for the requested addresses. Devices recognised as HAN access points are asked,
	 * one at a time, to replay their traps over messaging; all other devices are polled in a
	 * single trap service call. The response maps each handled address to success or failure, and
	 * addresses with no device in the repository get no entry.
	 */
	@Override
	public NotificationUpdateStatusResponse pollTraps(PollTrapsRequestObject req) throws Exception {
		
		LOGGER.debug("AbstractMiscellaneousOperations : pollTraps...");
		Map<Object, Integer> multiStatusMap = new HashMap<Object, Integer>();
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		try {
			// With no addresses the block is skipped, and an empty status map is returned with
			// overall success.
			if(CollectionUtils.isNotEmpty(req.getIps())){
				List<Device> devices = deviceRepository.findByIpAddressIn(req.getIps());
					List<String> otherDeviceIps = new ArrayList<String>();
					List<String> hanDeviceIps = new ArrayList<String>();
					Map<String,String> hanDeviceMacAddresses = new HashMap<String,String>();
					String sysObjectId = null;
					boolean isHANDevice = false;
					for(Device device :devices){
						try {
							// The device type is read from the SwitchSysObjId entry of the
							// device's extra attributes. Any error here, such as a missing map or
							// a value of another type, makes the device count as an ordinary
							// switch.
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
						// A replay already running for this address, started by this or an earlier
						// call, fails the address instead of sending a second request.
						if(!isHAPTrapReplayInProcess(ip)){
							// On automatic polls the replay starts one before the oldest gap
							// sequence ID, floored at 0: a gap at 57 requests 56, and a gap at 0
							// requests 0. A manual poll always requests sequence 0, and an
							// automatic poll that finds no gap fails the address.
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
								
								// The request is sent while this thread holds the result bean's
								// monitor. A reply handler that synchronizes on the same bean to
								// notify it cannot run until wait has released the monitor, so an
								// early reply is not lost.
								synchronized (trapReplayResult) {
									notificationManager.sendTrapReplayResquest(macAddress,requestData,trapReplayResult);
									// The start time is recorded before waiting, so the replay
									// window counts from when the request went out, even if the
									// wait times out.
									hanReplayMap.put(ip, System.currentTimeMillis());
									// Blocks this request thread for up to the default messaging
									// timeout; after a timeout the bean's success flag is read as
									// it stands.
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
					// All non-HAN devices go to the trap service in one call, including an empty
					// array when every device was a HAN access point.
					trapOperation.pollForTraps(otherDeviceIpsArr);
					// These addresses are reported as successful without any per-device result
					// from the call above. Only an exception from that call changes the outcome,
					// and it fails the whole request.
					for(String ip : otherDeviceIps){
                        multiStatusMap.put(ip, STATUS_SUCCESS);
                    }
			}
			response.setMultiStatusMap(multiStatusMap);
			response.setStatus(STATUS_SUCCESS);
			response.setFinalResponse(true);
		} catch (Exception e) {
			LOGGER.error("AbstractMiscellaneousOperations : pollTraps : got exception ", e);
			// Any failure here, including an interrupted wait, discards the partial status map and
			// throws the fixed poll error key.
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

	
	/**
	 * Opens a PML session on the quarantine object list and returns the first component whose
	 * value is a QMCollection, or null when there is none. The session is disposed on both the
	 * found and the not-found path.
	 */
	private QMCollection fetchQmrProperties() throws Exception
	{
	String pmlFile = "quarantineManager/qmObjects";
	ComponentContainer compCtr = null; 
	TargetDescriptor desc = new QMTarget();

	LOGGER.debug("Calling pml update");
	compCtr = pmlOperations.update(pmlFile, desc, true, false);
	LOGGER.debug("pml update done ...");

	// The iterator is raw, so each element is cast; components of other types are skipped.
	for (Iterator itr = compCtr.iterator(); itr.hasNext(); /* empty */)
	{
		ComponentDescriptor comp = (ComponentDescriptor) itr.next();

		if (comp.getValue() instanceof QMCollection)
		{

			QMCollection coll = (QMCollection)comp.getValue();
			// The collection is taken from the component before the session is disposed, and
			// returned after it.
			pmlOperations.dispose(pmlFile, desc);
			return coll;
		}

	}
	pmlOperations.dispose(pmlFile, desc);
	return null;

}
	/**
	 * Fetches the quarantine list and converts it to beans. When no collection is found, the
	 * response keeps its default status and list and only a debug line is logged.
	 */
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
			// Any failure, including one from the PML session, becomes the fixed quarantine fetch
			// error key.
			throw new Exception("ERROR.QUARANTINE.OBJECTS.FETCH");
		}
		return response;
	}
	
	/**
	 * Same pattern as fetchQmrProperties, but on the disabled-port list with a default target
	 * descriptor; returns the first DisabledPortsCollection or null.
	 */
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
	/**
	 * Converts the disabled-port collection into beans; a missing collection leaves the response
	 * with its default status and no list.
	 */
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
	
	/**
	 * Builds per-severity alarm summaries for the traps the admin user can see. Each trap adds its
	 * agent address to the bucket for its severity; customResult then trims each bucket's chart to
	 * the top N agents and attaches device names.
	 */
	@Override
	public AlarmsInfoFetchResponseObject getAlarmsInfo(AlarmsInfoFetchRequestObject req) throws Exception{
	    
	    // Maps each known device's address string to its display data. Chart entries keyed by
	    // agent address can then show the device name and DNS name; agents missing from this map
	    // get a placeholder.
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
		        
		        // The user is always the admin account, looked up with the current login session
		        // ID; a null user ends the request with status failure.
		        loginUser = (req != null) ? ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin") : null;
	            
		        if(loginUser == null){
		            LOGGER.debug("User object is null...");
		            response.setStatus(STATUS_FAIL);
		            return response;
		        }
		        
	            TrapFilter loginTrapFilter = new LoginUserTrapFilter(loginUser, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		        TrapFilter ackFilter = null;
		        TrapFilter filter = null;
	            
		        // ack and unack chain the matching acknowledgement filter in front of the
		        // login-user filter; any other filter value uses the login-user filter alone.
		        if (AlarmFilter.ack.equals(req.getFilter())){
		           
		            ackFilter = new AckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(),TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		            filter = new ChainedTrapFilter(ackFilter,loginTrapFilter);
		        }else if (AlarmFilter.unack.equals(req.getFilter())){
		           
		            ackFilter = new UnAckTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
		            filter = new ChainedTrapFilter(ackFilter,loginTrapFilter);
		        }else{
		             filter = loginTrapFilter;
		        }
		        

		        // Reads MaxMemInstances from the trap service as the cap on traps fetched; a
		        // non-numeric value throws and lands in the inner catch.
		        Integer maxClientEvents = Integer.valueOf(trapOperation.getTrapServiceAttribute("MaxMemInstances").toString());
		        MutableTrapDescriptor[] trapTemplateCollection = trapOperation.getPastData(maxClientEvents, filter);
		        
		        Map<String, AlarmInfoBean> alarmInfoMap = new HashMap<String, AlarmInfoBean>();
	            
	            // The five standard severities are created first, so each appears in the response
	            // even when no trap has it.
	            for (int i = 0; i < TRAP_SEVERITY.length; i++) {
	                alarmInfoMap.put(TRAP_SEVERITY[i], new AlarmInfoBean(TRAP_SEVERITY[i]));
	            }
	            
		        for (int i = 0; i < trapTemplateCollection.length; i++) {
	                TrapDescriptor trapData = trapTemplateCollection[i];
	                try {
	                    String severityLevel = trapData.getSeverityLevel();
	                    
	                    AlarmInfoBean alarmInfo = alarmInfoMap.get(severityLevel);
	                    // A severity outside the five standard names still gets its own bucket,
	                    // created on first use.
	                    if (alarmInfo == null) {
	                        alarmInfo = new AlarmInfoBean(severityLevel);
	                        alarmInfoMap.put(severityLevel, alarmInfo);
	                    }
	                    alarmInfo.addDevices(trapData.getAgent().getHostAddress());
	                } catch (Exception e) {
	                    LOGGER.error("Error when get severityLevel and alarmInfo", e);
	                }
	            }
       
		        // Summaries are trimmed in place; the same bean objects are then copied into the
		        // response list.
		        customResult(req.getTopN(), alarmInfoMap.values(), alarmFriendlyObjs);
		        
		        response.setAlarmInfo(new ArrayList<AlarmInfoBean>(alarmInfoMap.values()));
		        
		    } catch (Exception ex) {
		        
		        // Failures while building the summary go to the current error handler. The
		        // response still ends with status success and whatever alarm info was set.
		        ErrorHandlers.current().notifyUser(ex);
		    }
			
			
			response.setSessionKey(req.getSessionKey());
			response.setStatus(STATUS_SUCCESS);
		}catch(Exception e){

			LOGGER.error("getAlarmsInfo()",e);
			// Only failures outside the inner try, such as setting the session key, reach this
			// fixed error key.
			throw new Exception("ERROR.ALARMS.OBJECTS.FETCH");
		}
		return response;
	}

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

    /**
     * Resolves how many past traps to load for a user, in this order: the maxTrapDisplay value of
     * the notificationPref entry in the user's stored preferred info, then the legacy
     * NumTrapsDisplayed user preference, then 1000.
     */
    private Integer getNumTrapsDisplayedPref(User user) throws Exception {

        Integer maxClientEvents = null;

        // The security user's name is used as the login to find the stored user record. No record,
        // no preferred info or no notificationPref simply falls through to the next source.
        com.lorrero.ov.ngnms.domain.model.usermgmt.User ngUser = userRepo.findByLogin(user.getUserName());
        if (ngUser != null) {

            UserPreferredInfo userPreferredInfo = userPrefRepo.findOne(ngUser.getInstanceid());

            if (userPreferredInfo != null) {
                Map<String, Object> preferredInfo = userPreferredInfo.getPreferredInfo();

                if (preferredInfo != null) {
                    try {
                        NotificationUserPreferenceBean notifPref = (NotificationUserPreferenceBean) preferredInfo.get("notificationPref");
                        if (notifPref != null) {
                            // The value is converted through its string form, so a non-numeric
                            // value throws NumberFormatException, which is logged and ignored.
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
        // Lists the login user's traps of one severity, limited to the user's configured trap
        // count. Severity names are compared case-insensitively, so MAJOR matches Major.
        AlarmDrillDownInfoFetchRespondObject response = new AlarmDrillDownInfoFetchRespondObject(req.getUniqueRequestId());
        try {
            TrapFilter loginTrapFilter = null;
            User user = ServiceFactory.instance().getLoginSession().getUser();
            loginTrapFilter = new LoginUserTrapFilter(user, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);

            // get the preference
            Integer maxClientEvents = getNumTrapsDisplayedPref(user);

            // Only the login-user filter is applied here; the severity test runs afterwards on
            // each descriptor.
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
        // Polls the requested switches through discovery and returns which addresses succeeded and
        // which failed, with the reason for each failure.
        LOGGER.debug("pollDevices()");
        DevicePollResponseObject response = new DevicePollResponseObject(request.getUniqueRequestId());
        try {
            // An empty address list is not polled; the response carries the INVALID.DEVICE.LIST
            // error but still ends with status 0.
            if (request.getIpAddress().size() > 0) {
                PollNodes devicePoll;
                DiscoveryInfo ngInfo = request.getDiscoveryInfo();
                if (ngInfo != null) {
                    // When discovery info is supplied, it is converted to the older form so that
                    // its option groups can be passed to the poll; otherwise no option groups are
                    // sent.
                    DiscoveryLiteInfo ovInfo = DiscoveryInfoNg2OvConverter.convertInfoNg2Ov(ngInfo);
                    devicePoll = new PollNodes(request.getIpAddress(), ovInfo);
                } else {
                    devicePoll = new PollNodes(request.getIpAddress());
                }

                // Polling runs on its own named thread but is joined at once, so this request
                // blocks until every device has reported. join also makes the result fields
                // written by that thread visible here.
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
        // Reloads the discovery items through the bulk operations, giving a reason text, then
        // answers success; failures from the reload reach the caller unchanged.
        SyncDatabaseResponseObject response = new SyncDatabaseResponseObject(request.getUniqueRequestId());

        bulkOps.loadDiscItems("user initiated sync");
        response.setSessionKey(request.getSessionKey());
        response.setStatus(0);
        response.setFinalResponse(true);
        return response;
    }

    // Utility method for creating filters based on Severity
    private TrapFilter getSeverityTrapFilter(String severity) throws Exception {
        // Severity names are matched case-insensitively to one of the five filter classes, each
        // bound to the login user; any other name returns null.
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

    /**
     * Mutable holder for the two request-kind flags read inside the trap formatting lambda in
     * getTrapData, since a lambda can only capture effectively final locals.
     */
    class TrapRequestType {
        public boolean isWMAReqType = false;
        public boolean isAllReqType = false;
    }

    /**
     * Returns one page of the traps visible to the login user, newest first. The traps can be
     * narrowed by time, acknowledgement, map, address, AP group or WMA source, and by severity.
     * Agents are labelled WMA or NMS when the trap comes from those sources.
     */
    @Override
    public GetTrapDataResponseObject getTrapData(GetTrapDataRequestObject request) throws Exception {
        LOGGER.debug("getTrapData()" + request.toString());
        GetTrapDataResponseObject response = new GetTrapDataResponseObject(request.getUniqueRequestId());
        response.setStatus(0);
        int recordCount;
        try {
            TrapFilter trapFilter = null;
            recordCount = request.getCount();
            // The trap service's MaxMemInstances attribute is both the limit on the requested
            // count and the number of traps fetched; a missing attribute becomes the text 30000.
            Integer maxCount = Integer.parseInt(Objects.toString(trapOperation.getTrapServiceAttribute("MaxMemInstances"), "30000"));

            if (maxCount == null) {
                maxCount = 30000;
            }

            // A requested count above the limit fails the request with the max-count key, which
            // the outer catch then replaces with the generic fetch key.
            if (recordCount > maxCount) {
                LOGGER.error("getTrapData() - Trap count to fetch exceeds max limit (300K). Given Count - " + recordCount);
                throw new Exception("ERROR.ALARMS.MAXCOUNT.EXCEEDED");
            }
            // build the filter with login user, time range and acknowledge
            TrapFilter loginTrapFilter = new LoginUserTrapFilter(ServiceFactory.instance().getLoginSession().getUser(), DiscGetIpAddrType.UNIQUE_ONLY,
                    TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
            // Each later criterion is chained in front of the filter built so far, starting from
            // the login-user filter.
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
            // Map IDs are resolved to device addresses. A map whose lookup fails is skipped, the
            // response is marked status 1 with alarms.maps.fail, and the map ID plus a comma is
            // appended to the error detail; traps for the other maps are still returned.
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
                // The IP branch, like the APGROUP branch, applies only when its list is non-null;
                // a null list falls through to the later branches.
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(request.getIps(), DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);

                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.APGROUP) && request.getApGroups() != null) {
                List<String> groups = request.getApGroups();
                // The addresses of every device in each AP group are collected into one list; a
                // group with no devices adds nothing.
                List<String> ips = groups.stream().flatMap(group -> topoUtil.getDeviceIpsInGroupAP(group).stream()).collect(Collectors.toList());
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else if (request.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.WMA)) {
                // WMA requests keep only traps whose agent is the loopback address, and later
                // label each of them WMA or NMS.
                trapReqType.isWMAReqType = true;
                List<String> ips = Arrays.asList("127.0.0.1");
                TrapFilter ipAddrFilter = new IpAddressesTrapFilter(ips, DiscGetIpAddrType.UNIQUE_ONLY, TrapAbsorbedStatusFilter.POST_STREAM_FILTER);
                trapFilter = new ChainedTrapFilter(ipAddrFilter, trapFilter);
            } else {
                // Any other filter kind applies no address filter, and later labels the traps that
                // come from WMA or from this host.
                trapReqType.isAllReqType = true;
            }

            // Severity filter
            if (request.getSeverities() != null) {
                // The composite holds one severity filter per requested name; how it combines them
                // is up to CompositeTrapFilter.
                CompositeTrapFilter compSevFilter = new CompositeTrapFilter();
                for (String severity : request.getSeverities()) {
                    compSevFilter.addTrapFilter(getSeverityTrapFilter(severity));
                }
                trapFilter = new ChainedTrapFilter(compSevFilter, trapFilter);
            }
            // The full set up to maxCount is fetched whatever page was asked for; paging is done
            // in memory below.
            TrapDescriptor[] rawTrapDataSetOldestFirst = trapOperation.getNGPastData(maxCount, trapFilter);

            // Arrays.asList is backed by the array, so reversing the list reverses the fetched
            // array in place and gives newest-first order without a copy.
            List<TrapDescriptor> rawTrapDataSetNewestFirst = Arrays.asList(rawTrapDataSetOldestFirst);

            Collections.reverse(rawTrapDataSetNewestFirst);
            rawTrapDataSetOldestFirst = null;//garbage collect it

            // TreeSet will used as data structure for sorted set
            TrapDataBeanComparator useComparator = new TrapDataBeanComparator(null);
            // The result set is ordered by TrapDataBeanComparator; a bean that the comparator
            // finds equal to one already present is not added.
            TreeSet<TrapDataBean> trapDataSet = new TreeSet<TrapDataBean>(useComparator);
            MatcherFactory trapMatcher = new MatcherFactory(TrapDataBean.class, null);

            int pageSize = request.getPageSize();
            int pageNumber = request.getPageNumber();

            // The page is cut from the raw list before formatting and matching. The totals
            // therefore describe the whole fetched set, and a page may hold fewer beans than its
            // size if the matcher rejects some.
            List<TrapDescriptor> rawTrapDataSetForPage = getOptimizedResultPage(response, rawTrapDataSetNewestFirst, pageSize, pageNumber);

            // Each trap on the page is formatted and labelled on the common fork-join pool, so
            // additions happen in arbitrary order; the TreeSet restores the order.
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
                    // For unrestricted requests a WMA trap is labelled WMA. Otherwise NMS is set
                    // only when the agent address belongs to this host, and other traps keep the
                    // system name found during formatting.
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
                    // TreeSet is not thread-safe, so additions from the parallel stream are
                    // serialized on the set itself.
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
            // The size logged is that of the filtered page, not the total record count set by the
            // paging step.
            LOGGER.debug("final trap data size with the provided filter & sorter data " + request.toString() + " is " + response.getTrapData().size());
        } catch (Exception e) {
            LOGGER.error("getTrapData() : ", e);
            throw new Exception("ERROR.ALARMS.OBJECTS.FETCH");
        }

        return response;
    }

    /**
     * Cuts page pageNumber, counted from 0, out of the list and fills the paging fields of the
     * response. Example with 45 traps, page size 20 and page number 2: 3 pages, sublist 40 to 45,
     * page size reported as 5 and page number as 3. A page past the end makes subList throw
     * IllegalArgumentException, which gives an empty page with page size 0.
     */
    private List<TrapDescriptor> getOptimizedResultPage(GetTrapDataResponseObject response, List<TrapDescriptor> trapDataSet, int pageSize, int pageNumber) {
        // A page size of 0 reports 0 pages and always gives an empty sublist, since both bounds
        // become 0.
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
            // The pre-increment leaves pageNumber one higher after this line, so the page number
            // written to the response is the requested index plus one. A negative page number
            // throws IndexOutOfBoundsException, which is not caught here.
            subDevicesList = new ArrayList<TrapDescriptor>(trapDataSet.subList(pageNumber * pageSize, Math.min(++pageNumber * pageSize, trapDataSet.size())));
        } catch (IllegalArgumentException ex) {
        }

        // The copy into a new ArrayList detaches the page from the backing array.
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

    
    /**
     * Counts traps that match the same login, time, acknowledgement, address and severity criteria
     * as getTrapData, and passes the request's most recent trap timestamp to the trap service as a
     * date. There is no WMA branch here.
     */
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
            // The request's count is passed to the trap service as its result limit, with no check
            // against MaxMemInstances.
            int maxResults = req.getCount();
            if (req.getFilterBy().equals(GetTrapDataRequestObject.ALARM_REQ_TYPE.MAP)) {
                List<String> ips = new ArrayList<>();
                for (String mapId : req.getMapIds()) {
                    try {
                        ips.addAll(topoUtil.getDeviceIpsInMap(mapId));
                    } catch (TopologyException te) {
                        LOGGER.error("getNewAlarmsCount() - Error while fetching devices for topology map " + mapId + " : ", te);
                        // Unlike getTrapData, a failed map lookup aborts the count; the exception
                        // is caught below, so the response goes back without a count.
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
            // All failures are only logged; the response is still returned, with the count left at
            // its default.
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

    /**
     * For each severity bean, keeps the n agents with the most alarms in the pie chart and folds
     * the rest into an other entry, while every agent still goes to the list chart and chart data.
     * Example with counts a=5, b=3, c=1 and n=2: a and b stay, c is removed, and other=1 is added.
     */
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
                // Removal goes through the iterator, because removing from the map directly while
                // iterating over it would make a fail-fast iterator throw.
                if (!topAlarmSwitch.contains(switchName)) {
                    otherValue += value;
                    // removes all other key and value pairs from pieChartInfo
                    // which are not in
                    // topAlarmSwitch
                    it.remove();
                }
                // Every agent is added to the list chart, including those just removed from the
                // pie chart.
                alarmBean.addListChartInfo(switchName, value);
                AlarmInfoFriendlyObject data = friendlyObjects.get(switchName);
                // Agents that are not among the known devices get a placeholder that uses the
                // address as the name, with empty DNS fields.
                if(data == null) data = new AlarmInfoFriendlyObject(switchName, "", "");
                alarmBean.updateChartData(switchName, data);
            }
            // The other entry is added after the loop, so it is never checked against the top
            // list; when every agent made the top n, no other entry appears.
            if (otherValue > 0) {
                pieChartInfo.put("other", otherValue);
            }
        }
    }

    /**
     * Returns at most n keys with the highest counts. Keys are grouped per count in a TreeMap, and
     * the counts are walked from highest to lowest. Example: {a=5, b=3, c=3, d=1} with n=2 gives
     * a, then whichever of b and c the map iterated first. An n of 0 or less gives an empty list.
     */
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
            // TreeMap keys ascend, so indexing from the end visits the highest count first.
            Integer key = keys[keys.length - i - 1]; // start from the last
            List<String> items = sortedMap.get(key);
            for (int j = 0; count < n && j < items.size(); j++, count++) {
                topAlarmSwitch.add(items.get(j));
            }
        }
        return topAlarmSwitch;
    }

    /**
     * Copies a trap descriptor's fields into a drill-down bean, storing the agent address string
     * as agentip.
     */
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

    /**
     * Converts a trap descriptor into the bean sent to clients. It copies the descriptor's
     * identity, timing and OID fields, converts its SNMP variables, and adds the device group name
     * and the agent system name from device and discovery data.
     */
    private TrapDataBean formatTrapData(TrapDescriptor trap) {
        TrapDataBean trapData = new TrapDataBean();
        int snmpVersion = trap.getSnmpVersion();
        SnmpVariable[] inVars = trap.getVariables();
        int varsLength = 0;
        int varsFirstIndex = 0;
        if (inVars != null && inVars.length > 0) {
            varsLength = inVars.length;
            // For versions above 1 the first two variables are skipped. Example: a v2 trap with 5
            // variables yields beans for variables 2 to 4, while a v1 trap with 5 yields all 5.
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
        // The trap ID's string form must be a number; otherwise NumberFormatException escapes to
        // the caller.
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
        // An empty agent address leaves the group name as the empty string and logs an error.
        if(StringUtils.isNotEmpty(trapData.getAgentIp())){
            groupName = addGroupNameInTrapData(trapData.getAgentIp());
        } else {
            LOGGER.error("Trap data does not contain agent IP");
        }
        trapData.setGroupName(groupName);
        try {
            String trapIpAddress = trap.getAgent().getHostAddress();
            // The discovery utility lookup is tried first. The discovery list is queried with the
            // login session ID only when that lookup gives no item or no name; if both fail, the
            // agent system name is left unset.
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
        // The source address is read outside the try above, so a trap without a source throws out
        // of this method.
        trapData.setSourceIp(trap.getSource().getHostAddress());
        return trapData;
    }

    /**
     * Returns the group name stored on the device with this address, or the empty string when
     * there is no such device or it has no group. The loopback address has no device, so no
     * warning is logged for it.
     */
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

    /**
     * Returns true when the trap has a variable whose OID, without its leading dot, equals the
     * fixed trap-OID string, and whose value, also without a leading dot, starts with the fixed
     * prefix and is listed in SnmpOIDConstants.WMA_TRAP_OIDS. The first such match ends the scan.
     */
    private boolean checkWMATrap(TrapDescriptor trap) {
        boolean result = false;
        // The descriptor is locked while its variables are read; getTrapData calls this from
        // parallel stream threads.
        synchronized (trap) {
            SnmpVariable[] inVars = trap.getVariables();
            if (inVars != null) {
                for (int srcIdx = 0; srcIdx < inVars.length; srcIdx++) {
                    SnmpVariable snmpVar = inVars[srcIdx];
                    String oidString = snmpVar.getOIDString();
                    // Only OIDs written with a leading dot are compared; a variable whose OID has
                    // no dot is skipped.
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

    
    /**
     * Runnable that polls a list of addresses through discovery and leaves the successes and
     * failures in fields read after the thread is joined; both fields stay null until pollNodes
     * completes.
     */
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

            // The list is copied to an array because the discovery poll takes an array of
            // addresses.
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
                // Errors while getting the discovery operations are swallowed, leaving the field
                // as it was.
                discOpInitialization();
            } catch (Exception e) {
            }
            // The latch starts at one count per address. The callback counts it down once per
            // reported device, and the await below returns when every device has reported.
            CountDownLatch pollWaitObject = new CountDownLatch(ipAddresses.length);
            LOGGER.info("Polling " + ipAddresses.length + " devices");
            DevicesTreeAppPollSwitchesCallback pollSwitchesCallback = new DevicesTreeAppPollSwitchesCallback(ipAddresses.length,
                    pollWaitObject);
            try {
                // pollSwitches reports progress through the callback; the option groups come from
                // the discovery info when one was supplied.
                discoveryOperations.pollSwitches(ipAddresses, 4, null, info != null ? info.getOptionGroups() : null,
                        pollSwitchesCallback);
            } catch (Exception e) {
                LOGGER.error("pollNodes() : poll request could not be sent", e);
                // If the request could not be sent, the latch is drained so that the await below
                // returns at once with empty results.
                while (pollWaitObject.getCount() > 0) {
                    pollWaitObject.countDown();
                }
            }
            try {
                // the callback counts the latch down as each device finishes polling
                pollWaitObject.await();
            } catch (InterruptedException e) {
            }
            // countDown happens-before the return of await, so lists filled by the callback before
            // each countDown are complete here.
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


    //DevicesTree App poll switches callback implementation
    //We use a CountDownLatch to wait the end of device poll before raising poll events.
    class DevicesTreeAppPollSwitchesCallback implements PollSwitchesCallback {
        // Counts the number of calls to 'pollSwitchesProgress()'
        int switchesCallbackCount = 0;
        // A list of the IP addresses that were successfully polled
        List<String> success = new ArrayList<String>();
        // Map of devices that were not successfully polled
        // (the reason of failure is added as this map value)
        Map<String, String> failures = new HashMap<String, String>();

        /**
         * Starts at the number of addresses and is decremented once per report; pollWaitObject is
         * the latch shared with PollNodes.
         */
        int devicesPollPending = 0;
        CountDownLatch pollWaitObject = null;

        public DevicesTreeAppPollSwitchesCallback(int devicesPollPending, CountDownLatch pollWaitObject) {
            this.devicesPollPending = devicesPollPending;
            this.pollWaitObject = pollWaitObject;
        }

        public List<String> getSuccess() {
            return success;
        }

        public Map<String, String> getFailures() {
            return failures;
        }

        /**
         * Called once per device. The work is handed to ThreadUtils.invokeLater, and inside that
         * runnable the list update comes before countDown, so the waiting thread sees the entry.
         */
        public void pollSwitchesProgress(final String ipAddress, final Exception exception, final boolean switchUp) {
            // Count the number of times this method was called
            switchesCallbackCount++;

            // Execute later via ThreadUtils
            ThreadUtils.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // If we reached this device
                    if (exception == null && switchUp) {
                        // Add the device to the list
                        success.add(ipAddress);
                        LOGGER.debug(ipAddress + " - POLL.SUCCESS");

                        devicesPollPending--;
                        pollWaitObject.countDown();

                    } else { // If we could not reach this device
                    
                        // Log the error.
                        LOGGER.error(ipAddress + " - POLL.FAILURE", exception);

                        devicesPollPending--;
                        // Add the device address and the failure reason to the list
                        if (exception == null)
                        {
                            // Without an exception, the failure reason records the up status, for
                            // example Switch Up Status:false.
                            failures.put(ipAddress, "Switch Up Status:" + switchUp);

                        }
                        else
                        {

                            failures.put(ipAddress, exception.getMessage());
                        }
                        pollWaitObject.countDown();
                    }
                }
            });
        }

        public void pollSwitchesDone() {
            // Execute later via ThreadUtils
            ThreadUtils.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (switchesCallbackCount > 1) {
                        LOGGER.debug("POLL.COMPLETE");
                    }

                    if (devicesPollPending != 0) {
                        pollWaitObject.notify();
                    }
                    LOGGER.debug("POLL.ENDS");
                }
            });
        }
    }

    /**
     * Answers with an address for a host name. An IP literal is returned as given, and any other
     * non-empty name is resolved through the reverse DNS service's live lookup. An empty or null
     * name, or a lookup that throws, gives success false.
     */
    @Override
    public ResolutionHostNameResponseObject resolveHostName(
            ResolutionHostNameRequestObject request) {
        ResolutionHostNameResponseObject response = new ResolutionHostNameResponseObject();
        response.setSessionKey(request.getSessionKey());
        response.setUniqueRequestId(request.getUniqueRequestId());
        response.setFinalResponse(true);

        String address = request.getHostName();

        if (address != null && !address.equals("")) {
            boolean valid = Validator.isValidIPAddress(address);
            if (valid == false) {
                final String addr = address;
                try {
                    final ReverseDnsOperations revDnsOps = ServiceFactory.instance().getReverseDnsOperations();
                    address = revDnsOps.getHorriblySlowLiveDns(addr);
                } catch (Exception ex) {
                    response.setSuccess(false);
                    return response;
                }
            }
            response.setIpAddress(address);
            response.setSuccess(true);
            return response;
        } else {
            response.setSuccess(false);
            return response;
        }
    }

    // No preferences by default
    protected NotificationSystemPreferenceBean getNotificationSystemPreference(User user) {
        // Default hook that returns no preferences. getNotificationSystemPreference(request) calls
        // it and copies each field of the returned bean, so a subclass supplies real values by
        // overriding it.
        return null;
    }

    /**
     * Copies the notification system preferences of the admin account into the response. Any
     * failure, including a null bean from the default hook, is logged, and the response is
     * returned with the fields not yet copied left at their defaults.
     */
    @Override
    public GetNotificationSystemPreferenceResponseObject getNotificationSystemPreference(
            GetNotificationSystemPreferenceRequestObject request)
            throws Exception  {

        LOGGER.debug("getNotificationSystemPreference()");
        final GetNotificationSystemPreferenceResponseObject response =
                new GetNotificationSystemPreferenceResponseObject(request.getUniqueRequestId());

        try {
            final User user = ServiceFactory.instance().getSecurityRemoteOperations()
                    .getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin");
            final NotificationSystemPreferenceBean preference = getNotificationSystemPreference(user);
            //  Copy over
            response.setMaxTrapNumber(preference.getMaxTrapNumber());
            response.setTrapPort(preference.getTrapPort());
            response.setTrapReplayPolling(preference.isTrapReplayPolling());
            response.setTrapAbsorption(preference.isTrapAbsorption());
            response.setTrapAbsorptionPeriod(preference.getTrapAbsorptionPeriod());
            response.setGenerateOVUpDownTraps(preference.isGenerateOVUpDownTraps());
            response.setWmaWIPSTraps(preference.isWmaWIPSTraps());
            response.setMaxTrapsToEmail(preference.getMaxTrapsToEmail());
            response.setMaxTimeSecsToEmail(preference.getMaxTimeSecsToEmail());
            LOGGER.debug("System Preferences " + response.toString());
        } catch (Exception  e) {
            LOGGER.error("System Preferences ", e);

        }
        return response;
    }

    /**
     * Reads the mail system preferences into a bean. The server, sender, user name and password
     * default to empty strings, authentication to false and the port to 25.
     */
    protected EmailGlobalConfigBean getEmailSystemPreference() throws Exception {

        final EmailGlobalConfigBean response = new EmailGlobalConfigBean();
        try {
            //  Host name
            String temp = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailServer");
            if (temp == null) {
                temp = new String();
            }
            // Whether or not to enable Smtp authentication
            Boolean tBool =
                    (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailSmtpAuth");

            if (tBool == null) {
                //  Default to no authentication
                tBool = new Boolean(false);
            }
            //  SMTP port number
            Integer tNumber =
                    (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailPort");
            if (tNumber == null) {
                //  Default Smtp port
                tNumber = new Integer(25);
            }

            String encryptionType =
                    (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailEncryption");

            SendTestEmailRequestObject.EncryptionType encType = null;
            // Encryption mapping: a null value or ssl in any case gives SSL, tls in any case gives
            // TLS, and any other value, such as none, leaves the encryption null.
            if (encryptionType != null && !encryptionType.equalsIgnoreCase("ssl")) {
                if (encryptionType.equalsIgnoreCase("tls")) {
                    encType = SendTestEmailRequestObject.EncryptionType.TLS;
                }
            } else {
                encType = SendTestEmailRequestObject.EncryptionType.SSL;
            }

            String mailFrom =
                    (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailFrom");
            if (mailFrom == null) {
                mailFrom = new String();
            }
            String userName =
                    (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailUserName");
            if (userName == null) {
                userName = new String();
            }
            String password =
                    (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailPwd");
            if (password == null) {
                password = new String();
            }

            response.setSmtpMailServer(temp);
            response.setEncryption(encType);
            response.setPortNumber(tNumber);
            response.setSmtpAuthentication(tBool);

            response.setMailFrom(mailFrom);
            response.setUserName(userName);
            response.setPassword(password);

            return response;
        } catch (Exception  e) {
            // The error is logged and rethrown unchanged.
            LOGGER.error("Email Preferences : " + e);
            throw e;
        }
    }

    /**
     * Reads the audit log limits from system preferences. The defaults are 2000 entries, 5 file
     * copies and 10240 for the log file size, which is written out later with a KB suffix.
     */
    private AuditLogPreferences getAuditSystemPreferences() {
        AuditLogPreferences prefs = new AuditLogPreferences();
        try {
            Integer maxEntries =
                    (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("AuditMaxEntries");
            if (maxEntries == null) {
                maxEntries = 2000;  //  Default
            }
            prefs.setMaxEntries(maxEntries);

            Integer maxFileCopies =
                    (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("AuditMaxFileCopies");
            if (maxFileCopies == null) {
                maxFileCopies = 5;
            }
            prefs.setMaxFileCopies(maxFileCopies);

            Integer maxFileSize =
                    (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("AuditMaxLogFileSize");
            if (maxFileSize == null) {
                maxFileSize = 10240;
            }

            prefs.setMaxLogFileSize(maxFileSize);
        } catch (Exception  e) {
            //  Ignore and keep the values read so far
        }

        return prefs;
    }

    @Override
    public AuditLogPreferencesResponse getAuditPreferences(AuditLogPreferencesRequest request) {
        AuditLogPreferencesResponse response = new AuditLogPreferencesResponse();

        // Answers with the stored audit limits; nothing in the request is used.
        response.setPreferences(getAuditSystemPreferences());

        return response;
    }

    /**
     * Applies each requested audit limit that is in range and differs from the stored one, writing
     * it to the audit service and the system preferences. When the copy count or file size
     * changed, the shared logging properties are rewritten. The response re-reads the stored
     * limits, so it shows what was kept.
     */
    @Override
    public AuditLogPreferencesResponse setAuditPreferences(AuditLogUpdatePreferencesRequest request) {
        AuditLogPreferencesResponse response = new AuditLogPreferencesResponse();
        Boolean ngLoggingPropsChanged = false;
        AuditLogPreferences prefsToUpdate = request.getPreferences();

        AuditLogPreferences currentPrefs = getAuditSystemPreferences();
        // Ranges: entries 50 to 10000, file copies 1 to 100, file size 1 to 30720. A value outside
        // its range is ignored without an error.
        try {
            //  Log if need be
            if ((prefsToUpdate.getMaxEntries() >= 50) && (prefsToUpdate.getMaxEntries() <= 10000)) {
                // Integer.equals compares values, so an unchanged limit causes no writes.
                if (!prefsToUpdate.getMaxEntries().equals(currentPrefs.getMaxEntries())) {
                    ServiceFactory.instance().getAuditOperations().setMaxAuditLines(Integer.toString(prefsToUpdate.getMaxEntries()));
                    //Save in preferences database
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("AuditMaxEntries", prefsToUpdate.getMaxEntries());
                    LOGGER.debug("Preferences.PREF_SYS_AUDIT_MAX_ENTRIES " + prefsToUpdate.getMaxEntries());
                }
            }

            if ((prefsToUpdate.getMaxFileCopies() >= 1) && (prefsToUpdate.getMaxFileCopies() <= 100)) {
                if (!prefsToUpdate.getMaxFileCopies().equals(currentPrefs.getMaxFileCopies())) {
                    ngLoggingPropsChanged = true;
                    ServiceFactory.instance().getAuditOperations().setMaxAuditCopies( prefsToUpdate.getMaxFileCopies() );
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("AuditMaxFileCopies", prefsToUpdate.getMaxFileCopies());
                    LOGGER.debug("Preferences.PREF_SYS_AUDIT_MAX_FILE_COPIES " + prefsToUpdate.getMaxFileCopies());
                }
            }

            if ((prefsToUpdate.getMaxLogFileSize() >= 1) && (prefsToUpdate.getMaxLogFileSize() <= 30720)) {
                if (!prefsToUpdate.getMaxLogFileSize().equals(currentPrefs.getMaxLogFileSize())) {
                    ngLoggingPropsChanged = true;
                    ServiceFactory.instance().getAuditOperations().setMaxServerLogFileSize(prefsToUpdate.getMaxLogFileSize());
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("AuditMaxLogFileSize", prefsToUpdate.getMaxLogFileSize());
                    LOGGER.debug("Preferences.PREF_SYS_AUDIT_MAX_SERVER_LOG_FILE_SIZE_KB " + prefsToUpdate.getMaxLogFileSize());
                }
            }
            // Only the copy count and file size affect the logging properties file; a change to
            // entries alone never reaches this block.
            if (ngLoggingPropsChanged) {
                ngLoggingPropsChanged = false;

                // Both properties are written from the request, the size with a KB suffix, into
                // logging/logging.properties under the directory named by NG_SHARED_DIR.
                PropertiesConfiguration config = new PropertiesConfiguration(System.getenv().get("NG_SHARED_DIR") + File.separator  + "logging" + File.separator + "logging.properties");
                config.setProperty("logging.maxfilesize", prefsToUpdate.getMaxLogFileSize() + "KB");
                config.setProperty("logging.maxfilecopies", Integer.toString(prefsToUpdate.getMaxFileCopies()));
                config.save();

                AuditLogConfig cfg = getAuditLogConfig(AuditLogConstant.AUDITLOG_CONFIG_PATH);
                for (AuditLogConfig.LogGroup group : cfg.getLogGroup()) {
                    for (AuditLogConfig.LogGroup.Logfile logfile : group.getLogfile()) {

                        // For each configured log file location that is an existing directory
                        // under NG_SHARED_DIR, the logback.xml in its parent directory is touched
                        // when it exists.
                        File f = new File(System.getenv("NG_SHARED_DIR") + File.separator + logfile.getLocation());
                        if (f.exists() && f.isDirectory()) {
                            File logbackDir = f.getParentFile();
                            if (logbackDir.isDirectory()) {
                                File logback = new File(logbackDir, "logback.xml");
                                if (logback.exists()) {
                                    // Touching only updates the file's modification time, so
                                    // anything that watches logback.xml for changes sees it as
                                    // modified.
                                    Files.touch(logback);
                                }
                            }
                        }
                    }
                }

            }

        } catch (Exception  e) {
            // Failures are only logged; the response still carries the preferences re-read below.
            LOGGER.error("setAuditPreferences failed with Exception :  ", e);

        }

        response.setPreferences(getAuditSystemPreferences());

        return response;
    }

    /**
     * Unmarshals the audit log configuration XML at the given path with JAXB, creating a new
     * JAXBContext on each call; parse errors propagate as JAXBException.
     */
    public static AuditLogConfig getAuditLogConfig(final String cfgPath) throws JAXBException {
        final File cfgFile = new File(cfgPath);
        final JAXBContext jaxbContext = JAXBContext.newInstance(AuditLogConfig.class);
        final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        return (AuditLogConfig) jaxbUnmarshaller.unmarshal(cfgFile);
    }

    /**
     * Applies debug flags given as a list separated by commas or whitespace. Example: 'com.a.b,
     * FLAG' sets the logback logger com.a.b to DEBUG when enabling, or INFO when disabling, and
     * passes FLAG to the server debug agent.
     */
    @Override
    public AuditLogDebugPreferencesResponse setAuditDebugPreferences(AuditLogUpdateDebugPreferencesRequest request) {
        AuditLogDebugPreferencesResponse response = new AuditLogDebugPreferencesResponse();

        StringTokenizer parser =
                new StringTokenizer(request.getPreferences().getDebugFlags(), ", \t\n\r\f");

        response.setStatus(true);
        while (parser.hasMoreTokens()) {
            String debugFlag = parser.nextToken();
            if (debugFlag.length() > 0) {
                // Names starting with com. are taken as logback logger names; the cast requires
                // SLF4J to be bound to logback.
                if (debugFlag.startsWith("com.")) {
                    LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
                    ch.qos.logback.classic.Logger debuglogger = loggerContext.getLogger(debugFlag);
                    if (request.getPreferences().getEnableDebug())
                        debuglogger.setLevel(Level.DEBUG);
                    else
                        debuglogger.setLevel(Level.INFO);

                } else {
                    //  Assume OV
                    try {
                        // A failing flag sets the response status to false with the error key, but
                        // the remaining flags are still processed.
                        ServiceFactory.instance().getNDAgentOperations().setServerDebugIsActive(debugFlag, request.getPreferences().getEnableDebug());
                    } catch (Exception  e) {
                        LOGGER.error("setAuditDebugPreferences failed with Exception :  ", e);
                        response.setStatus(false);
                        response.setErrorMsg("ERROR.AUDITDEBUG.PREFERENCES");
                    }
                }
            }
        }
        return response;
    }

    @Override
    public AuditLogStatusResponse archiveAuditLog(AuditLogArchiveRequest request) {
        AuditLogStatusResponse response = new AuditLogStatusResponse();
        // The status stays true even when the roll-out fails; that failure is only logged.
        response.setStatus(true);
        try {
            ServiceFactory.instance().getAuditOperations().rollOutLogData(new AuditLogId(request.getLogfile()));
        } catch (Exception  e) {
            LOGGER.error("archiveAuditLog failed with Exception :  ", e);
        }
        return response;
    }

    /**
     * Stores the email settings in the EMAIL global config. When no config is given, a new one is
     * created with a fresh property map; otherwise the settings are written into the existing
     * config's property map before it is saved.
     */
    protected void syncMiscToMongo(EmailGlobalConfigBean emailConfig, GlobalConfig config) {

        Map<String, Object> props = null;
        if (config == null) {
            config = new GlobalConfig();
            config.setModule("EMAIL");
            props = new HashMap<>();
        }
        else
            props = config.getProps();

        props.put("mailServer", emailConfig.getSmtpMailServer());
        props.put("mailFrom", emailConfig.getMailFrom());
        props.put("isAuth", emailConfig.isSmtpAuthentication());
        props.put("username", emailConfig.getUserName());
        props.put("password", emailConfig.getPassword());
        props.put("port", emailConfig.getPortNumber());
        props.put("encryption", emailConfig.getEncryption());

        config.setProps(props);
        globalConfigRepository.save(config);
    }

    /**
     * Lists trap templates as definition beans, leaving out templates whose names are in the WMA
     * unsupported list, and numbers the kept ones from 1.
     */
    @Override
    public GetTrapDefinitionResponseObject getTrapDefinitions(GetTrapDefinitionRequestObject request)
            throws Exception  {
        LOGGER.debug("getTrapDefinitions...");
        GetTrapDefinitionResponseObject response =
                new GetTrapDefinitionResponseObject(request.getUniqueRequestId());
        try {

            int count = 0;
            List<TrapDefinitionBean> trapDefinitionList = new ArrayList<TrapDefinitionBean>();
            Iterator it = trapOperation.getTrapTemplates().iterator();
            List<String> unsupportedTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_UNSUPPORTED_TRAPS));
            while (it.hasNext()) {
                TrapTemplate tt = (TrapTemplate) it.next();
                if (tt != null && !unsupportedTrapsList.contains(tt.getName())) {
                    count++;
                    TrapDefinitionBean trapBean = MiscResponseConvertor.convertTrapDefinition(tt);
                    // IDs are positions in this filtered list, so they shift when templates are
                    // added or removed.
                    trapBean.setId(count);
                    trapDefinitionList.add(trapBean);
                }
            }

            LOGGER.debug("getTrapDefinitions... count " + count);

            response.setTrapDefinitions(trapDefinitionList);
        } catch (Exception  e) {
            LOGGER.error("getTrapDefinitions  ", e);
            // Errors are rethrown unchanged after logging.
            throw e;
        }
        return response;
    }

    /**
     * Reads the exposed trap server address from appserver/config.properties under NG_SHARED_DIR.
     * A load failure is logged, and the property is then read from the unloaded properties object.
     * Used instead of getServerIP on cloud deployments.
     */
    public String getServerVmIP() {
        OvProperties props = new OvProperties();
        try {
            props.load(System.getenv().get("NG_SHARED_DIR") + File.separator + APPSERVER_CONFIG_FILE);
        } catch (ConfigurationException e) {
            LOGGER.error("AbstractMiscellaneousOperations : getServerVmIP : got exception ", e);
        }

        return (String)props.getProperty("appserver.ovTrapServerExposedIp");
    }

	/**
	 * Reads appserver.serverIp from the same config file as getServerVmIP, handling load failures
	 * the same way.
	 */
	public String getServerIP() {
		OvProperties props = new OvProperties();
		try {
			props.load(System.getenv().get("NG_SHARED_DIR") + File.separator
					+ APPSERVER_CONFIG_FILE);
		} catch (ConfigurationException e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getServerIP : got exception ",
					e);
		}
		return (String) props.getProperty("appserver.serverIp");
	}

	/**
	 * Returns the trap service's TrapListenPort, trimmed, as an integer. A blank value, a parse
	 * failure or a missing trap service leaves 162, the standard SNMP trap port.
	 */
	public Integer getPortValue() {
		int portValue = 162;
		if (trapOperation != null) {
			try {
				String strPortValue = trapOperation.getTrapServiceAttribute(
						"TrapListenPort").toString();
				if (StringUtils.isNotBlank(strPortValue)) {
					portValue = Integer.parseInt(strPortValue.trim());
				}
			} catch (Exception e) {
				LOGGER.error(
						"AbstractMiscellaneousOperations : getTrapConfigServerInfo : error reading port number from persistence. Default to 162 ",
						e);
			}
		}
		return portValue;
	}

	/**
	 * Lists the trap names that can be configured for each device family; the HAN list has the
	 * WIPS and unsupported trap names removed.
	 */
	@Override
	public GetTrapConfigTrapListResponseObject getTrapConfigTrapList(
			GetTrapConfigTrapListRequestObject request) throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : getTrapConfigTrapList...");
		GetTrapConfigTrapListResponseObject response = new GetTrapConfigTrapListResponseObject(
				request.getUniqueRequestId());
		try {
			String[] os6xTraps = DeviceInfoManager.getOS62xx17TrapArray();
			response.setOs62xxTraps(response
					.convertArrayToTrapNamesList(os6xTraps));

			String[] bopTraps = DeviceInfoManager.getBOPTrapArray();
			response.setBopTraps(response.convertArrayToTrapNamesList(bopTraps));

			String[] os10kTraps = DeviceInfoManager.getOS10KTrapArray();
			response.setOs7xTraps(response.convertArrayToTrapNamesList(os10kTraps));
			
			String[] hanTraps = DeviceInfoManager.getHANTrapArray();
			List<String> hanTrapsList = new ArrayList<String>(Arrays.asList(hanTraps));
			List<String> wipTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_WIPS_TRAPS));
			List<String> unsupportedTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_UNSUPPORTED_TRAPS));
			// removeAll drops every occurrence of each listed name, so duplicates in the HAN array
			// are removed too.
			hanTrapsList.removeAll(wipTrapsList);
			hanTrapsList.removeAll(unsupportedTrapsList);
			
			String[] hanTrapsWithoutWipUnsupportedTraps = new String[hanTrapsList.size()];
			
			response.setHanTraps(response
					.convertArrayToTrapNamesList(hanTrapsList.toArray(hanTrapsWithoutWipUnsupportedTraps)));

		} catch (Exception e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getTrapConfigTrapList : got exception ",
					e);
			throw e;
		}
		return response;
	}

	/**
	 * Reads the trap configuration of the requested devices, grouped by family, plus the
	 * configuration of the requested AP groups.
	 */
	@Override
	public GetTrapConfigureConfigResponseObject getConfiguredTrapConfig(GetTrapConfigureConfigRequestObject request)
			throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : getConfiguredTrapConfig...");
		GetTrapConfigureConfigResponseObject response = new GetTrapConfigureConfigResponseObject(
				request.getUniqueRequestId());
		try {

			String[] ips = request.getDevices();
            String[] apGroups = request.getApGroups();
			List<DiscoveryListItem> bopips = new ArrayList<DiscoveryListItem>();
			List<DiscoveryListItem> os7xips = new ArrayList<DiscoveryListItem>();
			List<DiscoveryListItem> os62xxips = new ArrayList<DiscoveryListItem>();

			for (String ip : ips) {

				DiscoveryListItem target = DiscoveryUtils
						.getDiscoveryDeviceByAnyAddress(ip,
								DiscGetIpAddrType.UNIQUE_ONLY);
				// Addresses unknown to discovery, or whose system object ID matches none of the
				// three families, are ignored; the first matching test decides the family.
				if (target != null) {
					String sysId = target.getSysObjectId();

					if (DeviceInfoManager.isOS62XXDevice(sysId)) {
						os62xxips.add(target);
					} else if (DeviceInfoManager.isAlcatelRushmoreOrTOR(sysId)) {
						os7xips.add(target);
					} else if (DeviceInfoManager.isAlcatelBOPDevice(sysId)) {
						bopips.add(target);
					}
				}

			}
			
			// Each family is read separately: OS62xx devices live through a property adapter, OS7x
			// and BOP devices from cached discovery data, and HAN from the AP groups.
			response.setOs62xxTraps(processRetriveTrapsFor62xxDevice(os62xxips, request.getCurrentUser()));
			response.setOs7xTraps(processRetriveTrapsForBopDevice(os7xips, DEVICE_TYPE_OS10K));
			response.setBopTraps(processRetriveTrapsForBopDevice(bopips, DEVICE_TYPE_BOP));
            response.setHanTraps(processRetriveTrapsForHANDevice(apGroups));

		} catch (Exception e) {
			LOGGER.error(
					"AbstractMiscellaneousOperations : getConfiguredTrapConfig : got exception ",
					e);
			throw e;
		}
		LOGGER.debug("AbstractMiscellaneousOperations : getConfiguredTrapConfig...result : {}" , response);
		return response;
	}

	/**
	 * Reads each OS62xx device's trap configuration through the refresh property and merges the
	 * results into one bean. Protocol, state and address come from the last device read, and the
	 * configured trap set is the union over all devices. Any exception returns null for the whole
	 * family.
	 */
	private ConfiguredTrapsBean processRetriveTrapsFor62xxDevice(
			List<DiscoveryListItem> dList,String userName) {
		String[] traps = null;
		String refreshProperty = null;
		traps = DeviceInfoManager.getOS62xx17TrapArray();
		refreshProperty = "eventview/refreshOS62xxTrapConfig";
		User user;
		try {
			// The adapter runs as the admin account, looked up with the login session ID.
			user = ServiceFactory.instance().getSecurityRemoteOperations()
					.getSecurityUser(ServiceFactory.instance().getLoginSessionId() , "admin");
			ConfiguredTrapsBean configuredTraps = new ConfiguredTrapsBean();
			Set<String> configureList = new TreeSet<String>();
			configuredTraps.setName("OS62XX");
			DiscoveryListItem target;

			ClientPropertyAdapter propertyAdapter = new ClientPropertyAdapter(
					user, refreshProperty, new UniqueTrapTarget());
			propertyAdapter
					.connect(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);

			ComponentDescriptor infoComp = propertyAdapter
					.getComponent("trapInfo");
			ComponentDescriptor targetComp = propertyAdapter
					.getComponent("targetIP");
			TrapConfigDataExt  trapConfigData;

			for (int count = 0; count < dList.size(); count++) {
				target = (DiscoveryListItem) dList.get(count);
				LOGGER.debug("processRetriveBopTrapsForDevice  target "
						+ target.toString());
				// For each device, the target address is set and the info value cleared before
				// apply, so a value left over from the previous device is not taken as this
				// device's.
				targetComp.setValue(target.getIpAddress());
				infoComp.setValue(null);
				 propertyAdapter
					.apply(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
				 // The address is set before the error check, so a device whose read failed can
				 // still be the address reported.
				 configuredTraps.setIpAddressString(target.getIpAddress());
				 if(targetComp.getException() == null && infoComp.getException() == null) {
					 Object obj = infoComp.getValue();
					 if(obj != null && obj instanceof TrapConfigDataExt) { 
						 trapConfigData = (TrapConfigDataExt)infoComp.getValue();
						 if(trapConfigData != null) {
								// Each mask byte matches the trap name at the same index, and the
								// value 2 means configured. Example: mask [1,2,2] over names
								// [A,B,C] adds B and C. The station version picks the protocol, so
								// version 2 gives SNMPv2.
								byte[] itemMask = (byte[])(trapConfigData.getMask() );
								configuredTraps.setProtocol(protocols[trapConfigData.getStationSnmpVersion()-1]);
								configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(trapConfigData.isTrapsEnabled()));
							
								for (int i = 0; i < itemMask.length; i++) {
									if (itemMask[i] == 2) {
										
										LOGGER.debug("processRetriveTrapsFor62xxDevice   " + target.getIpAddress() + " " + traps[i]);
										configureList.add(traps[i]);
									}
								}
							    					
						} else {
							configuredTraps.setProtocol(protocols[2]);
							configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(true));
						} 
					 }
				 }
			} 
			configuredTraps.setConfiguredTraps(configureList);
			return configuredTraps;
		} catch (Exception e) {
			// Any failure, including the security lookup or the adapter connection, gives null for
			// the OS62xx part of the response.
			return null;
		}

	}

	/**
	 * Merges the trap configuration cached under SwitchTrapConfig on each discovery item, for BOP
	 * or OS7x devices. As in the OS62xx reader, the last device sets the shared fields and
	 * configured traps are unioned. An unknown type returns an empty, unnamed bean.
	 */
	private ConfiguredTrapsBean processRetriveTrapsForBopDevice(
			List<DiscoveryListItem> dList, int type) {

		String[] traps = null;
		ConfiguredTrapsBean configuredTraps = new ConfiguredTrapsBean();
		Set<String> configureList = new TreeSet<String>();

		if (type == DEVICE_TYPE_BOP) {
			traps = DeviceInfoManager.getBOPTrapArray();
			configuredTraps.setName("BOP");
		} else if (type == DEVICE_TYPE_OS10K) {
			traps = DeviceInfoManager.getOS10KTrapArray();
			configuredTraps.setName("OS7X");
		} else {
			LOGGER.debug("processRetriveBopTrapsForDevice. Unknown type for devices ");
			return configuredTraps;
		}

		DiscoveryListItem target;
		for (int count = 0; count < dList.size(); count++) {
			target = (DiscoveryListItem) dList.get(count);
			LOGGER.debug("processRetriveBopTrapsForDevice  target "
					+ target.toString());

			configuredTraps.setIpAddressString(target.getIpAddress());
			// No device is contacted; the configuration comes from the item's stored app value,
			// which may be absent.
			BOPTrapConfigData trapConfigData = (BOPTrapConfigData) target
					.getAppValue("SwitchTrapConfig", null);
			if (trapConfigData != null) {
				byte[] itemMask = (byte[]) (trapConfigData.getMask());
				configuredTraps.setProtocol(protocols[trapConfigData.getStationSnmpVersion() - 1]);
				configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(trapConfigData.isTrapsEnabled()));
				for (int i = 0; i < itemMask.length; i++) {
					if (itemMask[i] == 2) {

						LOGGER.debug("processRetriveBopTrapsForDevice   "
								+ target.getIpAddress() + " " + traps[i]);
						configureList.add(traps[i]);
					}
				}
			}
			 else {
					// A device with no cached configuration reports SNMPv3 and enabled.
					configuredTraps.setProtocol(protocols[2]);
					configuredTraps.setState(MiscResponseConvertor.covertBoolToTrapState(true));
			}
		}
		configuredTraps.setConfiguredTraps(configureList);
		return configuredTraps;
	}

	/**
	 * processRetriveTrapsForHANDevice : process hap trap configuration while getting trap configuration.
	 * @param apGroups
	 * @return
	 * @throws UnknownHostException
	 * @throws Exception
	 */
	private HANConfiguredTrapsBean processRetriveTrapsForHANDevice(final String[] apGroups)
			throws UnknownHostException, Exception {
		// For each AP group, reads the stored HAN trap configuration and merges it the same way as
		// the device readers. Without groups, the bean reports SNMPv2, enabled, no groups and no
		// traps.
		HANConfiguredTrapsBean result = new HANConfiguredTrapsBean();
		Set<String> configureList = new TreeSet<String>();
		if (ArrayUtils.isNotEmpty(apGroups)) {
			String[] traps = DeviceInfoManager.getHANTrapArray();
			// A fresh discovery item serves only as the entry point for getHANAppValue, which
			// takes the AP group as a key.
			DiscoveryListItem dli = new DiscoveryListItem();
			HANTrapConfigData trapConfigData = null;
			byte[] itemMask = null;
			for (String apGroup : apGroups) {
				LOGGER.debug(
						"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : process APGroup : {}",
						apGroup);
				trapConfigData = (HANTrapConfigData) dli.getHANAppValue(
						"SwitchTrapConfig", apGroup, null);
				if (trapConfigData != null) {
					itemMask = trapConfigData.getMask();
					try {
						// A station version outside 1 to 3 throws ArrayIndexOutOfBoundsException,
						// which is caught here so that the group falls back to SNMPv2.
						result.setProtocol(protocols[trapConfigData
								.getStationSnmpVersion() - 1]);
					} catch (Exception ex) {
						LOGGER.error(
								"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : exception while setting protocol ",
								ex);
						result.setProtocol(protocols[1]);
					}
					result.setState(MiscResponseConvertor
							.covertBoolToTrapState(trapConfigData
									.isTrapsEnabled()));
					for (int i = 0; i < itemMask.length; i++) {
						if (itemMask[i] == 2) {
							// A mask longer than the HAN trap array makes the extra indexes throw;
							// each such index is logged and skipped.
							try {
								configureList.add(traps[i]);
							} catch (Exception ex) {
								LOGGER.debug(
										"AbstractMiscellaneousOperations : processRetriveTrapsForHANDevice : exception while adding trap : {}",
										ex);
							}
						}
					}
				} else {
					// A group with no stored configuration reports SNMPv2 and enabled; a later
					// group with stored data overwrites these values.
					result.setProtocol(protocols[1]);
					result.setState(MiscResponseConvertor
							.covertBoolToTrapState(true));
				}
			}
			result.setApGroups(Arrays.asList(apGroups));
		} else {
			result.setProtocol(protocols[1]);
			result.setState(MiscResponseConvertor
					.covertBoolToTrapState(true));
			result.setApGroups(Collections.<String> emptyList());
		}
		result.setConfiguredTraps(configureList);
		result.setName("HAN");
		return result;
	}

	/**
	 * Looks up discovery items for the addresses and drops unknown ones. Returns null for a null
	 * or empty array; an exception stops the loop but keeps the items found before it.
	 */
	private List<DiscoveryListItem> getDiscoveryListItemList(final String[] ips) {
		List<DiscoveryListItem> devicesList = null;
		DiscoveryListItem target;
		if (ips != null && ips.length > 0) {
			devicesList = new ArrayList<DiscoveryListItem>();
			try {
				for (int count = 0; count < ips.length; count++) {
					target = DiscoveryUtils.getDiscoveryDeviceByAnyAddress(
							ips[count], DiscGetIpAddrType.UNIQUE_ONLY);
					if (target != null)
						devicesList.add(target);
				}
			} catch (Exception e) {
				LOGGER.error("getDiscoveryListItemList..", e);
			}
		}
		return devicesList;
	}

	/**
	 * Pushes the trap station configuration to a switch; device type 103 uses
	 * the OS62xx property, any other type the BOP property.
	 */
	protected void processSwitchConfiguration(final int deviceType,
			final User user, final DiscoveryListItem target,
			final String serverIP, final Integer portNum,
			final Integer iEnable, final Integer protocol,
			final Integer iSaveOption, final byte[] flags) throws Exception {
		// Connects the adapter, sets the six station components and applies them. Failure is
		// reported only through the trapStationPort component's exception, which is rethrown after
		// the adapter is disposed.
		String propertyName = deviceType == DEVICE_TYPE_OS6200 ? "eventview/OS62xxConfigTraps"
				: "eventview/BOPconfigTraps";
		ClientPropertyAdapter propertyAdapter = ClientPropertyAdapterFactory
				.getCPA(user, propertyName, target);
		propertyAdapter
				.connect(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
		propertyAdapter.getComponent("trapStationIP").setValue(serverIP);
		propertyAdapter.getComponent("trapStationPort").setValue(portNum);
		propertyAdapter.getComponent("trapStationRowStatus").setValue(iEnable);
		propertyAdapter.getComponent("trapStationProtocol").setValue(protocol);
		propertyAdapter.getComponent("saveOptions").setValue(iSaveOption);
		// Flags hold one byte per trap name in the family's trap array: 2 for selected, 1
		// otherwise.
		propertyAdapter.getComponent("trapStationTrapFlags").setValue(flags);
		propertyAdapter
				.apply(DefaultClientPropertyErrorStrategy.PROPAGATE_FIRST);
		ComponentDescriptor comp = propertyAdapter
				.getComponent("trapStationPort");
		Exception e = comp.getException();
		propertyAdapter.dispose();
		if (e != null)
			throw e;
	}
	
	/**
	 * applyHAPTrapConfigure : process trap configuration while applying changes.
	 * @param request
	 * @param startFlagMessage
	 * @throws UnknownHostException
	 * @throws Exception
	 */
	public void applyHAPTrapConfigure(ApplyConfigureTrapRequestObject request, NGMessage startFlagMessage)
			throws UnknownHostException, Exception {
		// Does nothing when the request has no HAN section; otherwise builds one trap
		// configuration and sends it to every AP group through the notification manager.
		HANTrapConfigurationBean requestBean = request.getHanTraps();
		if (requestBean != null) {
			List<String> selectedTraps = null;
			// selectedTraps stays null when the request selects nothing, which below sets every
			// flag to 1.
			if (ArrayUtils.isNotEmpty(requestBean.getSelectedTraps())) {
				selectedTraps = new ArrayList<String>(Arrays.asList(requestBean.getSelectedTraps()));
				// WIPS and unsupported traps are left out of the HAN configuration
				List<String> wipTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_WIPS_TRAPS));
				List<String> unsupportedTrapsList = new ArrayList<String>(Arrays.asList(OvWmaConstants.WMA_UNSUPPORTED_TRAPS));
				selectedTraps.removeAll(wipTrapsList);
				selectedTraps.removeAll(unsupportedTrapsList);
			}
			String[] apGroups = requestBean.getApGroups();
			HANTrapConfigData trapConfigData = null; 
			// If the state name is not recognised, the state code stays 1.
			int iEnable = 1;
			try {
				iEnable = TrapStateEnum.getTrapStateEnum(requestBean.getState()).getValue();
			} catch (Exception e) {
				LOGGER.error(
						"AbstractMiscellaneousOperations : applyHAPTrapConfigure : exception while processing trap state : {}",
						e);
			}
			// state 6 means delete: no trap configuration data is built
			if (6 != iEnable) {
				// The protocol is fixed to SNMPv2, so the loop finds index 1 and the code becomes
				// 2.
				Integer iProtocol = new Integer(1);
				String protocol = "SNMPv2";
				for (int i = 0; i < protocols.length; i++) {
					if (protocol.equalsIgnoreCase(protocols[i]))
						iProtocol = new Integer(i + 1);
				}
				String[] trapArray = DeviceInfoManager.getHANTrapArray();
				byte[] flags = new byte[trapArray.length];
				// Example: HAN names [A,B,C] with B selected give flags [1,2,1]; with no
				// selection, every flag is 1.
				for (int i = 0; i < flags.length; i++) {
					if (CollectionUtils.isEmpty(selectedTraps)) {
						flags[i] = 1;
					} else if (selectedTraps.contains(trapArray[i])) {
						flags[i] = 2;
					} else {
						flags[i] = 1;
					}
				}
				trapConfigData = new HANTrapConfigData(0,
						request.getServerIp(), request.getPortNum(), flags,
						iEnable, (iProtocol));
			} else {
                LOGGER.debug("AbstractMiscellaneousOperations : applyHAPTrapConfigure : process trap configuration with delete state");
			}
			// Each group starts as false in a map that is registered with the notification manager
			// before any request is sent, so the map ID exists when each group's request refers to
			// it.
			Map<String, Boolean> apGroupMap = new HashMap<String, Boolean>();
			for (String apGroup : apGroups) {
				apGroupMap.put(apGroup, false);
			}
			String apGroupMapUID = notificationManager.addApGroupMap(apGroupMap);
			Map<String, Object> requestData = null;
			for (String apGroup : apGroups) {
				requestData = new HashMap<String, Object>();
				requestData.put("trapState", requestBean.getState());
				requestData.put("selectedTraps", selectedTraps);
				requestData.put("portNum", request.getPortNum());
				// Each group gets its own request data map, but all groups share the configuration
				// object, which is null in the delete state.
				notificationManager.sendAPTrapConfigurationRequest(apGroup, requestData, trapConfigData, request.getUniqueRequestId(), apGroupMapUID, startFlagMessage);	
			}
		}
	}

    
	/**
	 * Configures the default traps on one discovered device synchronously, with this server's
	 * address and trap port as the station. An address unknown to discovery does nothing, and an
	 * unknown device type throws.
	 */
	@Override
	public void applyDefaultTraps(Integer deviceType, String state,
			String saveOption, String protocol, String ip, String[] selectedTraps)
			throws Exception {
		String serverIp;
		Integer portNum = getPortValue();
		// Cloud deployments use the exposed trap server address; others use the server address.
		if(ProductLine.isCloud())
			serverIp = getServerVmIP();
		else 
			serverIp = getServerIP();

		User user = ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(),"admin");
		// The admin account from the login session is used, with its login server set to local.
		user.setLoginServer("local");
		DiscoveryListItem target=DiscoveryUtils.getDiscoveryDeviceByAnyAddress(ip, DiscGetIpAddrType.UNIQUE_ONLY);
		if(target!=null){
			String[] trapArray =null;
			if(deviceType.intValue()==DEVICE_TYPE_BOP){
				trapArray = DeviceInfoManager.getBOPTrapArray();
			}else if (deviceType.intValue()==DEVICE_TYPE_OS10K){
				trapArray = DeviceInfoManager.getOS10KTrapArray();
			}else if (deviceType.intValue()==DEVICE_TYPE_OS6200){
				trapArray = DeviceInfoManager.getOS62xx17TrapArray();
			}else{
				throw new Exception("trapconfiguration.unknown.device.type");
			}
			Integer iSaveOption = 0;
			byte[] flags = new byte[trapArray.length];
			LOGGER.debug("AbstractMiscellaneousOperations : applyDefaultTraps : trapArray length : {}",trapArray.length);
			// The save option is the index of its name in TRAP_CONFIG_SOPTIONS, or 0 when no name
			// matches.
			for (int i = 0; i < BOPTrapConfigData.TRAP_CONFIG_SOPTIONS.length; i++) {
				if (saveOption.equals(BOPTrapConfigData.TRAP_CONFIG_SOPTIONS[i])) {
					iSaveOption = new Integer(i);
					break;
				}
			}
			Integer iProtocol = new Integer(0);
			// The protocol is compared with the lower-case names, so callers must pass snmpv1,
			// snmpv2 or snmpv3; anything else gives code 0.
			if (protocol.equals(protocols[0].toLowerCase())) {
				iProtocol = new Integer(1);
			} else if (protocol.equals(protocols[1].toLowerCase())) {
				iProtocol = new Integer(2);
			} else if (protocol.equals(protocols[2].toLowerCase())) {
				iProtocol = new Integer(3);
			}
			List<String> traps2configure = Arrays.asList(selectedTraps);
			int iEnable = 1;
			// OS62xx states use their own enum, and its DELETE state clears the selection so every
			// flag becomes 1. For other families, an unknown state leaves the code at 1.
			if (deviceType.intValue() == DEVICE_TYPE_OS6200) {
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
			// Example: names [A,B,C] with selection [C] give flags [1,1,2]; a cleared selection
			// gives [1,1,1].
			for (int i = 0; i < flags.length; i++) {
				if (traps2configure == null) {
					flags[i] = 1;
				} else {
					if (deviceType.intValue() == DEVICE_TYPE_OS6200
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
				// A configuration failure is only logged; the caller gets no result from this
				// method.
				LOGGER.error(
						"Error Configuration failed for : "
								+ target.getIpAddress(), e1);
			}
			traps2configure = null;
			flags = null;
		}
	}
	
	/**
	 * Starts one configuration task per device on a five-thread pool and returns without waiting.
	 * Once every task's future completes, a callback sends the request's end flag and shuts the
	 * pool down. Per-device progress messages come from the tasks themselves.
	 */
	private void applyTrapConfigureGrp( Map<Integer, TrapConfigurationBean> deviceMap, 
			User user, ApplyConfigureTrapRequestObject request, NGMessage startFlagMessage) throws Exception {
		LOGGER.debug("AbstractMiscellaneousOperations : applyTrapConfigureGrp... : {}", deviceMap);
		// The pool is wrapped as an Akka execution context so that Futures.future, sequence, map
		// and onComplete all run on it; it is shut down only from the completion callback.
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
				// A family whose bean or address list gives no discovery items is skipped before
				// any flags are built.
				devices = getDiscoveryListItemList(traps.getIp());
			}
			if(devices == null) {
				continue;
			}
			
			// Build trap arrays
			String[] trapArray =null;
			if (deviceType == DEVICE_TYPE_OS6200) {
				trapArray = DeviceInfoManager.getOS62xx17TrapArray();
			} else if (deviceType == DEVICE_TYPE_BOP) {
				trapArray = DeviceInfoManager.getBOPTrapArray();
			} else if (deviceType == DEVICE_TYPE_OS10K) {
				trapArray = DeviceInfoManager.getOS10KTrapArray();
			} else {
				// An unknown type throws here, possibly after tasks for earlier types have already
				// been submitted.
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
			// Unlike applyDefaultTraps, the protocol is lower-cased first, so SNMPv2 and snmpv2
			// both give code 2.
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
			// A null selection leaves traps2configure null, which sets every flag to 1.
			if(traps.getSelectedTraps() != null) {
				traps2configure = Arrays.asList(traps.getSelectedTraps());
			}
			
			// State
			int iEnable = 1;
			if (deviceType == DEVICE_TYPE_OS6200) {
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
					if (deviceType == DEVICE_TYPE_OS6200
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
				// The tenancy context is captured on the calling thread and handed to the task,
				// which sets it on the pool thread. All tasks for this family share the same flags
				// array and only read it.
				Future<TrapConfigureResultBean> trapConfigFuture = Futures.future(
						this.new TrapConfiguratorTask(deviceType, user, target, serverIp, portNum, new Integer(iEnable), 
								iProtocol, iSaveOption, flags, request.getUniqueRequestId(), startFlagMessage,
								MultiTenancyCloudContextHolder.getContext()), service);
				akkaFutureList.add(trapConfigFuture);
			}
			
			// Clearing these locals does not affect the tasks, which keep their own references.
			traps2configure = null;
			flags = null;
		}
		
		// sequence completes once every future has completed, and fails if any fails. The tasks
		// catch their own exceptions and return a result bean, so it normally succeeds.
		Future<Iterable<TrapConfigureResultBean>> futuresSequence = 
		    Futures.sequence(akkaFutureList, service);

		// The mapped value is always true; only the completion matters.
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
				
				// onComplete runs on both success and failure, so the end flag is sent and the
				// pool shut down either way.
				trapConfigExecutors.shutdown();
			}
		}, service );
	}
	
	/**
	 * Callable that configures one device and returns the outcome. It carries every argument of
	 * processSwitchConfiguration, plus what it needs to send its progress message and restore the
	 * caller's tenancy context.
	 */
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
			// The context is set first because the pool thread does not inherit it from the
			// submitting thread. It is cleared in the finally block so the pooled thread does not
			// keep it for the next task.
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
				// The failure bean carries the device address and a message that includes the
				// exception text.
				result = new TrapConfigureResultBean(_target.getIpAddress(), false, msg);
				return result;
			} finally {
				// Send a progress message for this device
				if(result != null) {				
					// Both the success and the failure bean reach this point, since result is
					// assigned before each return; each is sent as a non-final progress message
					// for the request.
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
	
	/**
	 * Returns every trap responder as a bean in a final response; errors from getAllTrapResponders
	 * propagate.
	 */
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
			// The bean is converted back to a responder. Create requests set state 2 and edit
			// requests state 8; other request kinds keep the state set by the converter.
			StimulusAndResponse stimResp = MiscResponseConvertor.convertBackTrapResponder(request.getResponderToUpdate(),request.getRequest());
			StimulusAndResponseCollection  stimRespColl = new StimulusAndResponseCollection ();
			if(request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_CREATE))
				stimResp.setState((short)2);
			else if(request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_EDIT))
				stimResp.setState((short)8);
			// The responder is applied alone in a new collection, not in the full stored list.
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
	
	/**
	 * Loads the stored responder list, marks each responder whose UniqueId is in the request as
	 * deleted, and records 0 or 1 per ID. IDs that match no responder get no entry, and the
	 * overall status is 0 whenever the list could be loaded.
	 */
	@Override
	public NotificationUpdateStatusResponse deleteTrapResponderObject(
			DeleteTrapResponderRequestObject request) throws Exception {
		NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
		Map<Object, Integer> multiStatusMap = new HashMap<Object, Integer>(); 
		Random randomGenerator = new Random();
		List<String> deleteIds = request.getDeleteIds();
		try {
		    ComponentContainer compCtr=null;
	        // The target descriptor is named with a random number from 0 to 999.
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
            					// The whole collection is applied after each deletion mark, so a
            					// failure for one ID does not undo marks already applied.
            					applyResponder(coll);
            					multiStatusMap.put(stimResp.getValue("UniqueId"),0);
            				}catch(Exception e){
            					LOGGER.error("deleteTrapResponderObject() Delete failed for "+stimResp.getAgentDescription()+" : "+stimResp.getTrapTypeDescription()+stimResp.getValueAsString("RespDesc")+" ",e);
            					multiStatusMap.put(stimResp.getValue("UniqueId"),1);
            				}
            			}
            		}
            		// The PML session is disposed once per collection component, after that
            		// component's responders are handled.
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

    
    /**
     * Update Multi-Trap Responder object
     */
    @Override
    public NotificationUpdateStatusResponse updateMultiTrapResponderObject(UpdateMultiTrapResponderRequestObject request) throws Exception{
	 // Sets Enable Responder on each responder whose UniqueId is requested, marks it edited with
	 // state 8, and applies the whole collection after each change, recording 0 or 1 per ID.
	 NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	Map<Object, Integer> multiStatusMap = new HashMap();
	Random randomGenerator = new Random();
	List<String> updateIds=  request.getUpdateIds();
	try {
	    ComponentContainer compCtr= null;
	    String randKey= String.valueOf(randomGenerator.nextInt(1000));
		 TargetDescriptor desc = new DefaultTargetDescriptor(randKey,randKey, null); 
		 compCtr = pmlOperations.update("shared/StimulusAndResponseList",desc,true,false);
		 Iterator itr = compCtr.iterator();
		          while(itr.hasNext()){
                    ComponentDescriptor comp = (ComponentDescriptor)itr.next();
                    if(comp.getValue() instanceof StimulusAndResponseCollection){

                        StimulusAndResponseCollection coll = (StimulusAndResponseCollection)comp.getValue();
                        Iterator stimRepIter = coll.iterator();
                        while (stimRepIter.hasNext()) {
                            
                            StimulusAndResponse stimResp = (StimulusAndResponse) stimRepIter.next();
                            if (updateIds.contains(stimResp.getValue("UniqueId"))) {
				try{
				    // The new flag value comes from the request and is the same for every selected
				    // responder.
				    stimResp.setValue("Enable Responder", request.getEnableResponder());
                                    stimResp.setState((short)8);
				    applyResponder(coll);
				    multiStatusMap.put(stimResp.getValue("UniqueId"), 0);
				 }catch (Exception e) {
				     LOGGER.error("updateMultiTrapResponderObject() Update failed for "+ stimResp.getAgentDescription() +" : "+ stimResp.getTrapTypeDescription() +stimResp.getValueAsString("RespDesc")+" ", e);
					 multiStatusMap.put((stimResp.getValue("UniqueId")), 1);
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
		 LOGGER.error("updateMultiTrapResponderObject()", e); 
		 throw new Exception("ERROR.ALARMS.RESPONDER.EDIT.FAIL");
            }
    }

    
     /**
      * Applies a responder collection through the StimulusAndResponseList PML property, passing it
      * under the StimulusAndResponse key, then disposes the session. The descriptor is named after
      * the map's string form, and exceptions propagate to the caller.
      */
     private  void applyResponder(StimulusAndResponseCollection StimRespColl) throws Exception {
        Map applyVarMap = new HashMap();
        applyVarMap.put("StimulusAndResponse",StimRespColl);
        System.out.println("ApplyvarMap : "+applyVarMap);   
         TargetDescriptor desc = new DefaultTargetDescriptor(applyVarMap.toString(),applyVarMap.toString(), "");
        pmlOperations.apply("shared/StimulusAndResponseList",applyVarMap,desc,true,false);
        pmlOperations.dispose("shared/StimulusAndResponseList",desc);
	applyVarMap.clear();
    }

    
    /**
     * Applies trap configuration as the local admin user. When the request names any AP group,
     * only the HAN configuration is applied and the device sections are ignored; otherwise each
     * family with a non-empty address list is configured on the thread pool.
     */
    @Override
    public void applyConfiguredTrap(ApplyConfigureTrapRequestObject request,NGMessage startFlagMessage,NGMessage endFlagMessage) throws Exception 
    {
        LOGGER.debug("AbstractMiscellaneousOperations : applyConfiguredTrap : applyConfiguredTrap...");
	try
	    {
		User user =ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin");
		user.setLoginServer("local");
		if( request.getHanTraps() !=null && ArrayUtils.isNotEmpty(request.getHanTraps().getApGroups()) ){
		    applyHAPTrapConfigure(request,startFlagMessage);
		}else{
		    // Holds at most three entries, one per family that has addresses. An empty map submits
		    // no tasks, but the completion callback still sends the end flag.
		    Map<Integer,TrapConfigurationBean> deviceMap = new HashMap<Integer,TrapConfigurationBean> ();
		    if(request.getBopTraps() != null && ArrayUtils.isNotEmpty(request.getBopTraps().getIp())){
			deviceMap.put(DEVICE_TYPE_BOP, request.getBopTraps());
		    }
		    if(request.getOs7xTraps() != null && ArrayUtils.isNotEmpty(request.getOs7xTraps().getIp())){
			deviceMap.put(DEVICE_TYPE_OS10K, request.getOs7xTraps());
		    }
		    if(request.getOs62xxTraps() != null && ArrayUtils.isNotEmpty(request.getOs62xxTraps().getIp())){
			deviceMap.put(DEVICE_TYPE_OS6200, request.getOs62xxTraps());
		    }
		    
		    applyTrapConfigureGrp(deviceMap,user,request,startFlagMessage);
		}  
	    }catch(Exception e){
	    LOGGER.error("AbstractMiscellaneousOperations : applyConfiguredTrap : got exception ",e);
		throw e;
	    }   
    }

 
    /**
     * Updates the synopsis and severity of the templates named in the request, marks them
     * modified, and writes the full template list back. Definitions with no matching template are
     * returned as failures.
     */
    @Override
    public ModifyTrapDefinitionResponseObject modifyTrapDefinitions(ModifyTrapDefinitionRequestObject request) throws Exception
    {
	LOGGER.debug("modifyTrapDefinitions...");
	ModifyTrapDefinitionResponseObject response = new ModifyTrapDefinitionResponseObject(request.getUniqueRequestId());

	try
	{
	    Map<String, TrapDefinitionBean> modifiedDefinitions = new HashMap<String, TrapDefinitionBean> ();

	    List<TrapDefinitionBean> updatedDefinitions = request.getNewDefinitions();
	    List<TrapDefinitionBean> success = new ArrayList<TrapDefinitionBean>();

	    if (updatedDefinitions.isEmpty())
		throw new Exception ("ERROR.NO.ELEMENTS.TO.UPDATE");

	    for (TrapDefinitionBean trapDefinition : updatedDefinitions)
	    {
		// Definitions are keyed by the name followed directly by the OID, so name A with OID .1.2
		// gives A.1.2; a later definition with the same key replaces an earlier one.
		modifiedDefinitions.put(trapDefinition.getName() + trapDefinition.getOid(), trapDefinition);
		LOGGER.debug(trapDefinition.getName() + trapDefinition.getOid());
	    }

	    Iterator it = trapOperation.getTrapTemplates().iterator();
	    Vector<TrapTemplate> v = new Vector<TrapTemplate> ();

	    while (it.hasNext())
	    {
		TrapTemplate tt = (TrapTemplate) it.next();
		TrapDefinitionBean ttBean = modifiedDefinitions.get(tt.getName() + tt.getEnterpriseOIDString());
		if (ttBean != null)
		{
		    tt.setSynopsis(ttBean.getSynopsis());
		    tt.setSeverity(TrapSeverity.getTrapSeverity(ttBean.getSeverity()).getValue());
		    tt.setModified(Boolean.TRUE);
		    // The key is removed on its first match, so a second template with the same key is
		    // left unchanged. Whatever remains in the map afterwards had no template.
		    success.add(modifiedDefinitions.remove(tt.getName() + tt.getEnterpriseOIDString()));
		}
		v.add(tt);
	    }
	    if (!modifiedDefinitions.isEmpty())
	    {
		List<TrapDefinitionBean> fails = new ArrayList<TrapDefinitionBean>();
		fails.addAll(modifiedDefinitions.values());
		response.setFailures(fails);
	    }
	    response.setSuccess(success);
	    modifiedDefinitions = null;
	    // Every template, changed or not, is written back in its original order.
	    trapOperation.setTrapTemplates(v);
	}

	catch(Exception e)
	{
	    LOGGER.error("modifyTrapDefinitions "+ " ", e);
	    throw new Exception("ERROR.NOTIFICATION.TRAPDEFINITION.EDIT.FAIL");
	}
	LOGGER.debug("modifyTrapDefinitions...result "+ response.toString());
	return response;
    }

    /**
     * Clears the modified flag of the templates named in the request and writes the full list
     * back; definitions with no matching template are set as failures in the finally block.
     */
    @Override
    public ResetTrapDefinitionResponseObject resetTrapDefinitions(ResetTrapDefinitionRequestObject request) throws Exception
    {
	LOGGER.debug("resetTrapDefinitions...");
	ResetTrapDefinitionResponseObject response = new ResetTrapDefinitionResponseObject(request.getUniqueRequestId());

	List<TrapDefinitionBean> success = new ArrayList<TrapDefinitionBean>();
	Map<String, TrapDefinitionBean> modifiedDefinitions = new HashMap<String, TrapDefinitionBean> ();

	try
	{
	    List<TrapDefinitionBean> updatedDefinitions = request.getNewDefinitions();

	    if (updatedDefinitions.isEmpty())
		throw new Exception ("ERROR.NO.ELEMENTS.TO.UPDATE");

	    for (TrapDefinitionBean trapDefinition : updatedDefinitions)
		modifiedDefinitions.put(trapDefinition.getName() + trapDefinition.getOid(), trapDefinition);

	    Iterator it = trapOperation.getTrapTemplates().iterator();
	    Vector<TrapTemplate> v = new Vector<TrapTemplate> ();

	    while (it.hasNext())
	    {
		TrapTemplate tt = (TrapTemplate) it.next();
		TrapDefinitionBean ttBean = modifiedDefinitions.get(tt.getName() + tt.getEnterpriseOIDString());
		if (ttBean != null)
		{
		    // Only the flag is cleared here; synopsis and severity are left as they are.
		    tt.setModified(Boolean.FALSE);
		    success.add(modifiedDefinitions.remove(tt.getName() + tt.getEnterpriseOIDString()));
		}
		v.add(tt);
	    }
	    LOGGER.debug("resetTrapDefinitions... updating "+ v);
	    trapOperation.setTrapTemplates(v);
	}

	catch(Exception e)
	{
	    LOGGER.error("resetTrapDefinitions "+ " ", e);
	    throw new Exception("ERROR.NOTIFICATION.TRAPDEFINITION.RESET.FAIL");
	}
	finally
	{
	    // The finally block fills in failures even when an exception was thrown, though that
	    // response is then not returned.
	    if (!modifiedDefinitions.isEmpty())
	    {
		List<TrapDefinitionBean> fails = new ArrayList<TrapDefinitionBean>();
		fails.addAll(modifiedDefinitions.values());
		response.setFailures(fails);
	    }
	    modifiedDefinitions = null;
	}

	response.setSuccess(success);
	LOGGER.debug("resetTrapDefinitions...result "+ response.toString());
	return response;
    }

    /**
     * Replaces the stored filter collection with the request's filters, but only when the Filters
     * Row already exists; a missing row writes nothing and still answers status 0.
     */
    @Override
    public NotificationUpdateStatusResponse syncTrapFilters(SyncTrapFilterRequestObject request) throws Exception {
	NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	try {
		XYConditionFilterCollection filterColl = MiscResponseConvertor.convertBackTrapFilter(request.getTrapFilters());
		
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(), new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		IListManagerRow row = lmClient.selectRow("Filters Row");
		if (row != null ) {
			row.put("Filters Row",filterColl);
			// The row is written back with 1 as the second argument, as in every filter write in
			// this class.
			lmClient.writeRow(row, 1);
		}
	} catch (Exception e) {
		LOGGER.error("syncTrapFilters()  ", e);
		throw e;
	}
	
	response.setStatus(0);
	response.setFinalResponse(true);
	return response;
}

    /**
     * Checks that the SMTP server accepts a TCP connection, then sends a fixed test message. Any
     * failure returns status 1 with a message instead of throwing.
     */
    @Override
    public NotificationUpdateStatusResponse sendTestEmail(SendTestEmailRequestObject request)
	    throws Exception {
	NotificationUpdateStatusResponse response = new NotificationUpdateStatusResponse();
	try {
	    String subject = "OmniVista Test Message";
	    String body = "OmniVista has been successfully set up to send e-mails.\n";
	    
	   try (Socket socket = new Socket()) {
			// The port is the requested one only when authentication is on and a port is given;
			// otherwise it is 25. The connect timeout is two minutes, and the socket is closed as
			// soon as the check ends.
			socket.connect(new InetSocketAddress(request.getSmtpServer(), request.isSmtpAuthentication() && request.getPortNumber() != null ? request.getPortNumber() : 25), 2 * 60 * 1000);
	   }
	    
	    String password = request.getPassword();
	    // An empty password means the stored one is used; a null password is passed on as null.
	    if( password != null && password.isEmpty() ){
			password = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailPwd");
	    }
	    SendEmailClient emailClient = new SendEmailClient();
	    if(request.isSmtpAuthentication()){
		// With authentication, the port is passed as text (empty when none was given) and the
		// encryption as its enum name or null.
		emailClient.send((User)null,request.getSmtpServer(), request.getEmailFrom(),request.getEmailTo(), subject, body, "true",request.getUserName(),password, request.getEncryption()==null?null:request.getEncryption().toString(),(request.getPortNumber()==null?new String():request.getPortNumber().toString()));
	    }else{
		emailClient.send((User)null,request.getSmtpServer(), request.getEmailFrom(),request.getEmailTo(), subject, body);
	    }
	    response.setStatus(0);
	} catch (UnknownHostException e) {
		LOGGER.error("sendTestEmail() ", e);
		response.setStatus(1); 
		response.setOvResponseObject("The server can not connect");
	} catch (Exception e) {
	    LOGGER.error("sendTestEmail() ", e);
	    response.setStatus(1); 
	    response.setOvResponseObject(e.getMessage());
	}
	response.setFinalResponse(true);
	return response;
   } 

	/**
	 * Delegates to the locator preferences object, which must have been set through
	 * setLocatorPreferences.
	 */
	@Override
	public LocatorPreferencesResponseObject updateLocatorPreferences(LocatorPreferencesRequestObject request) throws Exception {
		LOGGER.info("MiscellaneousOperations: Processing locator preferences UPDATE request ...");
		LocatorPreferencesResponseObject response = new LocatorPreferencesResponseObject();
		return locatorPreferences.updatePreference(request, response);
	}

	/**
	 * FETCH reads the retained day count and row count; DELETE purges the locator tables and then
	 * reads both counts again. Other request kinds do nothing. Every failure is only logged, and
	 * the response is always final.
	 */
	@Override
	public LocatorDataRetentionResponseObject getOrPurgeLocatorRetentionData(LocatorDataRetentionRequestObject request)
			throws Exception {
		LOGGER.info("MiscellaneousOperations: Processing locator retention data request ...");
		LocatorDataRetentionResponseObject response = new LocatorDataRetentionResponseObject();
		
		try {
			// The same map is reused for each command, with ReqCommand overwritten before every
			// apply.
			Map<String, Serializable> varMap = new HashMap<String, Serializable>();
			ClientPropertyAdapter cpa = null;
			
			if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_FETCH) {
				/* Get the day count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_DAY_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					// Each adapter is disposed after its Result component is read; a null adapter
					// from a failed apply skips that count.
					int dayCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedLocatorData(dayCount);
					cpa.dispose();
				}
				
				/* Get rows affected */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_ROW_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int rowCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedEndStationRecord(rowCount);
					cpa.dispose();			
				}
			}else if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_DELETE) {
				/* Purge the locator data */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_PURGE_TABLES);
				cpa = applyLocatorRetentionDataCmd(varMap);
				cpa.dispose();
				
				/* Get the updated day count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_DAY_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int dayCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedLocatorData(dayCount);
					cpa.dispose();
				}
				
				/* Get the updated row count */
				varMap.put("ReqCommand", ILocatorPurgeProperty.SV_CMD_GET_ROW_COUNT);
				cpa = applyLocatorRetentionDataCmd(varMap);
				if (cpa != null) {
					int rowCount = ((Integer) cpa.getComponent("Result").getValue()).intValue();
					response.setRetainedEndStationRecord(rowCount);
					cpa.dispose();
				}
			}
		}catch(Exception e) {
			LOGGER.error("getOrPurgeLocatorRetentionData(): Error...", e);
		}
		response.setFinalResponse(true);
		return response;
	}
	
	/**
	 * Applies a command to the locator purge service and returns the adapter for the caller to
	 * read and dispose; returns null when the apply throws.
	 */
	private ClientPropertyAdapter applyLocatorRetentionDataCmd(Map<String, Serializable> varMap){
		ClientPropertyAdapter cpa = null;
		try {
			TargetDescriptor locatorPurgeTarget = new UniqueLocatorTarget();
			cpa = pmlOperations.apply ("locator/LocatorPurgeService", varMap, locatorPurgeTarget, true, false);
		} catch(Exception e) {
			LOGGER.error("applyLocatorRetentionDataCmd(): Error applying locator retention data command...", e);
		}
		
		return cpa;
	}

	/**
	 * Handles only EDIT requests: applies the monitor-down-switches option to the live polling
	 * service, saves it as a system preference, reads the live value back, and stores it in the
	 * SWITCH MONITORING global config. Other request kinds get a final response with no config.
	 */
	@Override
	public SwitchMonitoringPreferencesResponseObject getOrUpdateSwitchMonitoringPreferences(SwitchMonitoringPreferencesRequestObject request) throws Exception {

		LOGGER.info("MiscellaneousOperations: Processing switch monitoring preferences UPDATE request ...");

		SwitchMonitoringPreferencesResponseObject response = new SwitchMonitoringPreferencesResponseObject();

		try{

			if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT) {

				// apply new configuration obtained through request object to the system
				boolean monitorDownSwitchOpt = request.getConfig().isMonitorDownSwitches();

				// apply switch monitoring setting
				ServiceFactory.instance().setPersistentServiceValue("DiscoveryPollingService",
						"AlwaysPollDownSwitches", new Boolean(monitorDownSwitchOpt));

				// save for next start if necessary
				ServiceFactory.instance().getPreferenceOperations()
						.writeSystemPreference("MonitorDownSwitches", new Boolean(monitorDownSwitchOpt));

				// read the current config from the system and convert response
				monitorDownSwitchOpt = false;
				// The value read back from the service, not the requested one, is what gets stored
				// and returned; a missing value reads as false.
				Object monitorSwitchOptObj = ServiceFactory.instance().getPersistentServiceValue(
						"DiscoveryPollingService", "AlwaysPollDownSwitches");
				if (monitorSwitchOptObj != null)
					monitorDownSwitchOpt = ((Boolean) monitorSwitchOptObj).booleanValue();

				GlobalConfig globalConfig = globalConfigRepository.findByModule("SWITCH MONITORING");
				// A new property map replaces the module's previous properties entirely.
				Map<String,Object> props= new HashMap<>();
				if (globalConfig == null){
					globalConfig=new GlobalConfig();
					globalConfig.setModule("SWITCH MONITORING");
				}

				//create bean
				props.put("monitorDownSwitches", monitorDownSwitchOpt);
				globalConfig.setProps(props);
				globalConfigRepository.save(globalConfig);
				SwitchMonitoringGlobalConfigBean config = new SwitchMonitoringGlobalConfigBean(
						(Boolean)globalConfig.getProps().get("monitorDownSwitches"));


				response.setConfig(config);
				response.setStatus(0);
			}
		}catch (Exception e) {
			LOGGER.error("getOrUpdateSwitchMonitoringPreferences(): Error ...", e);
			// Any failure sets status 1; the response is still final.
			response.setStatus(1);
		}

		response.setFinalResponse(true);

		return response;

	}

	/**
	 * Validates and saves the RMI port range preference, reads it back, stores the read values in
	 * the CORE SERVER global config, and returns them. A null config only logs a warning and
	 * returns status 0.
	 */
	@Override
	public ServerPreferencesResponseObject getOrUpdateCoreServerPreferences(ServerPreferencesRequestObject request)
			throws Exception {

		LOGGER.info("MiscellaneousOperations: Processing core server preferences UPDATE request ...");

		ServerPreferencesResponseObject response = new ServerPreferencesResponseObject();

		try {

			CoreServerGlobalConfigBean config = request.getConfig();

			if (config != null) {

				GlobalConfig globalConfig = globalConfigRepository
						.findByModule("CORE SERVER");

				// A new property map replaces any previous CORE SERVER properties.
				Map<String,Object> props= new HashMap<>();

				if (globalConfig == null){
					globalConfig=new GlobalConfig();
					globalConfig.setModule("CORE SERVER");
				}

				HashMap<String, Object> rmiPortConfigMap = new HashMap<String, Object>();
				boolean useRMIPortRange = config.getUseRMIPortRange();
				// Limits: the end is at most 65535, the start at least 1025, and end minus start
				// at least 99. Example: 3000 to 3098 is rejected with a range of 98, while 3000 to
				// 3099 is accepted. A rejection throws and becomes status 1 in the catch.
				if (useRMIPortRange) {
					int portRangeEnd = config.getRmiPortRangeEnd();
					if (portRangeEnd > 65535) {
						throw new Exception(String.format("Port range end exceeds maximum allowed value %d",
								65535));
					}
					int portRangeStart = config.getRmiPortRangeStart();
					if (portRangeStart < 1025) {
						throw new Exception(String.format("Port range start smaller than minimum allowed value %d",
								1025));
					}
					int range = portRangeEnd - portRangeStart;
					if (range < 99) {
						throw new Exception(String.format("Port range is too small, it should has at least %d port",
								99));
					}
					rmiPortConfigMap.put("useRmiPortRange", true);
					rmiPortConfigMap.put("rmiPortRangeMinVal", portRangeStart);
					rmiPortConfigMap.put("rmiPortRangeMaxVal",portRangeEnd);
				} else
					rmiPortConfigMap.put("useRmiPortRange", false);

				// The preference is written and immediately read back, so the values stored are
				// those the preference store returned.
				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
						"RMIPortRangePreferences", rmiPortConfigMap);
				//read from systemPref
				rmiPortConfigMap = (HashMap) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("RMIPortRangePreferences");

				// Missing bounds read back as 3000 and 3200. A disabled range reports these, since
				// only the flag is written in that case.
				Object rmiPortStart = rmiPortConfigMap.get("rmiPortRangeMinVal") != null ?
						rmiPortConfigMap.get("rmiPortRangeMinVal") : new Integer(3000);
				Object rmiPortEnd = rmiPortConfigMap.get("rmiPortRangeMaxVal") != null ?
						rmiPortConfigMap.get("rmiPortRangeMaxVal") : new Integer(3200);

				props.put("useRMIPortRange", rmiPortConfigMap.get("useRmiPortRange"));
				props.put("rmiPortRangeStart", rmiPortStart);
				props.put("rmiPortRangeEnd", rmiPortEnd);
				globalConfig.setProps(props);

				globalConfigRepository.save(globalConfig);

				config.setUseRMIPortRange((Boolean) props.get("useRMIPortRange"));
				config.setRmiPortRangeStart((Integer) props.get("rmiPortRangeStart"));
				config.setRmiPortRangeEnd((Integer) props.get("rmiPortRangeEnd"));

				response.setConfig(config);
				response.setStatus(0);
				response.setFinalResponse(true);
			} else {
				LOGGER.warn("getOrUpdateCoreServerPreferences(): Cannot apply config because config not found!");
			}

			response.setConfig(config);

			response.setStatus(0);
		} catch (Exception e) {
			LOGGER.error("getOrUpdateCoreServerPreferences(): Error...", e);
			response.setStatus(1);
		}

		response.setFinalResponse(true);

		return response;
	}

	/**
	 * Reads the filter collection from the Filters Row of the trap filter list and converts it to
	 * beans; a missing row or collection gives an empty list.
	 */
	@Override
	public GetTrapFiltersResponseObject getTrapFilterList(GetTrapFiltersRequestObject request) throws Exception {

		LOGGER.debug("getTrapFilters...");
		GetTrapFiltersResponseObject response = new GetTrapFiltersResponseObject(request.getUniqueRequestId());
		List<TrapFilterBean> result = Collections.emptyList();
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {
			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row != null) {
				XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
						.get("Filters Row");
				if (filterCollection != null)
					result = MiscResponseConvertor.convertTrapFilter(filterCollection);
			}
		} catch (Exception e) {
			LOGGER.error("getTrapFilters  ", e);
			// Only the original exception's message is kept in the rethrown one.
			throw new Exception(e.getMessage());
		} finally {
			// The list manager client is disposed on every path.
			lmClient.dispose();
		}

		response.setTrapFiltersData(result);
		response.setFinalResponse(true);
		return response;
	}

	/**
	 * Adds a filter to the stored list, creating the Filters Row when it does not exist; a name
	 * already present fails the request with the message This name already exists.
	 */
	@Override
	public CreateTrapFilterResponseObject createTrapFilter(CreateTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("create trap filter...");
		CreateTrapFilterResponseObject response = new CreateTrapFilterResponseObject(request.getUniqueRequestId());

		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			List<TrapFilterBean> filters = new ArrayList<TrapFilterBean>();

			if (row == null)
				row = ListManagerRowFactory.newRow("Filters Row");

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");

			if (filterCollection != null)
				filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			String filterName = request.getFilter().getName();
			// Names are compared exactly, including case.
			for (TrapFilterBean filter : filters) {
				if (filter.getName().equals(filterName)) {
					throw new Exception("This name already exists.");
				}
			}

			// The whole list, with the new filter appended, is converted back and written in place
			// of the previous collection.
			filters.add(request.getFilter());

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("createTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	/**
	 * Replaces the stored filter that has the request filter's name. The name identifies the
	 * filter, so a rename is not possible here.
	 */
	@Override
	public ModifyTrapFilterResponseObject modifyTrapFilter(ModifyTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("Modify trap filter...");
		ModifyTrapFilterResponseObject response = new ModifyTrapFilterResponseObject();
		String notFoundFilterMessage = "Trap filter does not exist.";
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row == null)
				throw new Exception(notFoundFilterMessage);

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");
			if (filterCollection == null)
				throw new Exception(notFoundFilterMessage);

			List<TrapFilterBean> filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			String filterName = request.getFilter().getName();
			boolean found = false;
			Iterator<TrapFilterBean> filterBeanIter = filters.iterator();
			while (filterBeanIter.hasNext()) {
				TrapFilterBean filter = filterBeanIter.next();
				// Every filter with that name is removed, so duplicates collapse into the single
				// new one.
				if (filter.getName().equals(filterName)) {
					filterBeanIter.remove();
					found = true;
				}
			}

			if (!found)
				throw new Exception(notFoundFilterMessage);

			// The replacement is appended, so a modified filter moves to the end of the list.
			filters.add(request.getFilter());

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("modifyTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	/**
	 * Deletes the named filters only when no trap responder uses any of them. The check runs
	 * before anything is removed, so one filter in use leaves the whole list unchanged.
	 */
	@Override
	public DeleteTrapFilterResponseObject deleteTrapFilter(DeleteTrapFilterRequestObject request) throws Exception {

		LOGGER.debug("Delete trap filter...");
		DeleteTrapFilterResponseObject response = new DeleteTrapFilterResponseObject();
		String notFoundFilterMessage = "Trap filter does not exist.";
		ListManagerFileClient lmClient = new ListManagerFileClient(ServiceFactory.instance().getLoginSession().getUser(),
				new XYPath(StimulusAndResponse.LM_TRAP_FILTER_LIST_PATH));
		try {

			IListManagerRow row = lmClient.selectRow("Filters Row");
			if (row == null)
				throw new Exception(notFoundFilterMessage);

			XYConditionFilterCollection filterCollection = (XYConditionFilterCollection) row
					.get("Filters Row");
			if (filterCollection == null)
				throw new Exception(notFoundFilterMessage);

			List<TrapFilterBean> filters = MiscResponseConvertor.convertTrapFilter(filterCollection);

			List<String> filterNames = request.getFilterNames();

			// checking that the filters are not used
			Map<String, Set<TrapResponderResponseBean>> trapRespondersUsingFilters = getTrapResponderThatUseFilters(
					filterNames);
			for (Map.Entry<String, Set<TrapResponderResponseBean>> entry : trapRespondersUsingFilters.entrySet()) {
				if (entry.getValue() != null && !entry.getValue().isEmpty()) {
					// The error names the filter and the agent description of each responder that
					// uses it.
					String errorMsg = "Filter " + entry.getKey() + " is used by trap responders: ";

					for (TrapResponderResponseBean trapResp : entry.getValue()) {
						errorMsg += trapResp.getAgent().getAgentDescription();
						errorMsg += ", ";
					}

					errorMsg = errorMsg.substring(0, errorMsg.length() - 1); // Removed the last character

					throw new Exception(errorMsg);
				}
			}

			boolean found = false;
			Iterator<TrapFilterBean> filterBeanIter = filters.iterator();
			while (filterBeanIter.hasNext()) {
				TrapFilterBean filter = filterBeanIter.next();
				// Requested names that match no filter are ignored as long as at least one name
				// matched; when none matched, the request fails as not found.
				if (filterNames.contains(filter.getName())) {
					filterBeanIter.remove();// now we aare sure that they are not used, we can delete
					found = true;
				}
			}

			if (!found)
				throw new Exception(notFoundFilterMessage);

			row.put("Filters Row", MiscResponseConvertor.convertBackTrapFilter(filters));

			lmClient.writeRow(row, 1);

		} catch (Exception e) {
			LOGGER.error("deleteTrapFilter  ", e);
			throw new Exception(e.getMessage());
		} finally {
			lmClient.dispose();
		}

		response.setSuccess(true);
		response.setFinalResponse(true);
		return response;
	}

	/**
	 * Maps each requested filter name to the set of responders whose trap type lists it. Names
	 * used by no responder map to an empty set, and filter names that were not requested are
	 * ignored.
	 */
	private Map<String, Set<TrapResponderResponseBean>> getTrapResponderThatUseFilters(List<String> filters)
			throws Exception {
		Map<String, Set<TrapResponderResponseBean>> result = new HashMap<>();

		// initialize the result
		for (String filterName : filters) {
			result.put(filterName, new HashSet<TrapResponderResponseBean>());
		}

		List<TrapResponderResponseBean> responderBeanList = getAllTrapResponders();
		// populate the result
		for (TrapResponderResponseBean responderBean : responderBeanList) {
			List<String> filtersInTrapType = responderBean.getTrapType().getFilters();
			for (String filterInTrapType : filtersInTrapType) {
				Set<TrapResponderResponseBean> responderBeanSet = result.get(filterInTrapType);
				// result.get returns null for a filter name that was not requested, which is how
				// those names are skipped.
				if (responderBeanSet != null) {
					responderBeanSet.add(responderBean);
				}
			}
		}
		return result;
	}

	/**
	 * Loads the stored responder list through a PML session under a random descriptor name and
	 * converts each responder to a bean, resolving group references through the HAP group
	 * repository. Any failure becomes the fixed responder fetch error key.
	 */
	private List<TrapResponderResponseBean> getAllTrapResponders() throws Exception {
		List<TrapResponderResponseBean> result = new ArrayList<TrapResponderResponseBean>();
		Random randomGenerator = new Random();
		try {
			ComponentContainer compCtr = null;
			String randKey = String.valueOf(randomGenerator.nextInt(1000));
			TargetDescriptor desc = new DefaultTargetDescriptor(randKey, randKey, null);
			compCtr = pmlOperations.update("shared/StimulusAndResponseList", desc, true, false);
			Iterator itr = compCtr.iterator();
			List<TrapResponderResponseBean> respList = new ArrayList<TrapResponderResponseBean>();
			while (itr.hasNext()) {
				ComponentDescriptor comp = (ComponentDescriptor) itr.next();
				if (comp.getValue() instanceof StimulusAndResponseCollection) {
					StimulusAndResponseCollection coll = (StimulusAndResponseCollection) comp.getValue();
					Iterator stimRepIter = coll.iterator();
					while (stimRepIter.hasNext()) {
						respList.add(
								MiscResponseConvertor.convertTrapResponder((StimulusAndResponse) stimRepIter.next(), hapGroupRepository));
					}
					result.addAll(respList);
					pmlOperations.dispose("shared/StimulusAndResponseList", desc);
				}
			}
			pmlOperations.dispose("shared/StimulusAndResponseList", desc);
			return result;
		} catch (Exception e) {
			LOGGER.error("getTrapResponders  ", e);
			throw new Exception("ERROR.ALARMS.RESPONDER.FETCH.FAIL");
		}
	}

	public AbstractLocatorPreferences getLocatorPreferences() {
		return locatorPreferences;
	}

	public void setLocatorPreferences(AbstractLocatorPreferences locatorPreferences) {
		this.locatorPreferences = locatorPreferences;
	}

	@Override
	public SMSGenerateTrapResponseObject generateSMSWarningTrap(SMSGenerateTrapRequestObject request) throws Exception {
		return null;
	}

	@Override
	public UpdateNotificationSystemPreferenceResponseObject updateNotificationSystemPreference(
			UpdateNotificationSystemPreferenceRequestObject request) throws Exception {

		return null;
	}

	@Override
	public GetTrapConfigServerInfoResponseObject getTrapConfigServerInfo(
			GetTrapConfigServerInfoRequestObject request) throws Exception {

		return null;
	}

	@Override
	public EmailPreferencesResponseObject getOrUpdateEmailPreference(
			EmailPreferencesRequestObject request) throws Exception {

		return null;
	}

	
	
}
