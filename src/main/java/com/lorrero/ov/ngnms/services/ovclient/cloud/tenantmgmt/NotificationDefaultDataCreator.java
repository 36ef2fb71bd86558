/*
 * Seeds and resets per-tenant notification data as the tenant initializer for the notifications
 * app. On tenant addition it initialises default trap server data and loads trap specs through the
 * admin user's SNMP server. It then initialises stimulus-and-response data and writes trap limit,
 * port and replay settings, scaling the trap limit from the tenant's licensed switch and AP count.
 * After a restore it empties cached policy collections and tenant caches, then rebuilds the same
 * trap and stimulus defaults without rewriting preferences. Both methods take the tenant from the
 * current multi-tenancy context and log errors instead of throwing.
 */
package com.lorrero.ov.ngnms.services.ovclient.cloud.tenantmgmt;

import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.policies.shared.OvPolicyClient;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.snmp.server.SnmpAbstractServer;
import com.alcatel.ov1.snmp.server.SnmpFactory;
import com.alcatel.ov1.snmp.server.SnmpTrapSpecSet;
import com.alcatel.ov1.stimulusresponse.server.StimulusAndResponseService;
import com.alcatel.ov1.traps.server.ImplTrapServer;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.event.TenantDataInitializer;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlConnector;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class NotificationDefaultDataCreator extends TenantDataInitializer{

   @Autowired
   TrapOperations trapOperation;

   @Autowired
   PmlConnector pmlConnector;

   @Autowired
   TenantLicenseUtil tenantLicenseUtil;

   private static final Logger logger = LoggerFactory.getLogger("NotificationDefaultDataCreator");




	@Override
	public void addTenant() {
		// The tenant id is read from the current context outside the try, so the catch can include
		// it in the error log.
		String tenantId = MultiTenancyUtils.getTenantId();
		try{
			ImplTrapServer.instance().initTenantDefaultData(tenantId);
			SnmpTrapSpecSet.instance(tenantId);
			// The double cast through Object forces the returned SNMP server to
			// SnmpAbstractServer. That server is looked up for the admin security user of the
			// current login session.
			SnmpTrapSpecSet.parseTrapSpec((SnmpAbstractServer)(Object)
			SnmpFactory.factory().getSnmpServer(
					ServiceFactory.instance().getSecurityRemoteOperations().
					getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin")), tenantId);
			StimulusAndResponseService.instance().initTenantData(tenantId);

			//initialize notification service parameters
			//-- get the count of aos switches and stellar aps
			int aosSwitch_stellarAp_count = tenantLicenseUtil.getAos_stellarCount(tenantId);

			logger.info("NotificationDefaultDataCreator : addTenant : total count of switches and stellar aps " +aosSwitch_stellarAp_count);


			// The trap service's MaxMemInstances and the NotificationsMaxTrapNumber preference
			// both get 1000 per counted device, or 30000 when the count is zero. For example, 25
			// devices give 25000.
			trapOperation.setTrapServiceAttribute("MaxMemInstances", aosSwitch_stellarAp_count !=0 ? ""+aosSwitch_stellarAp_count*1000: "30000");
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"NotificationsMaxTrapNumber",  aosSwitch_stellarAp_count !=0 ? ""+aosSwitch_stellarAp_count*1000: "30000",
							new MultiTenancyCloudContext(tenantId));

			// These writes use the overload without a tenant context, unlike the tenant-scoped
			// writes for the trap count and the PrefTrap limits.
			trapOperation.setTrapServiceAttribute("TrapListenPort", "162");
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"NotificationsTrapPortNumber", "162");
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"TrapSwitchUpDown", new Boolean(true));

			// Auto trap replay is enabled on the service and mirrored as the TrapReplayPolling
			// preference in string form. TrapSwitchUpDown, by contrast, is written as a Boolean
			// object.
			trapOperation.setTrapServiceAttribute("EnableAutoTrapReplay", new Boolean(true).toString());
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"TrapReplayPolling", new Boolean(true).toString());
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"PrefTrapMaxTraps", new Integer(100), new MultiTenancyCloudContext(tenantId));
			ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
					"PrefTrapMaxTimeSecs", new Integer(60), new MultiTenancyCloudContext(tenantId));
		}catch(Exception e){
			logger.error("NotificationDefaultDataCreator : addTenant : failed to initialize default data for tenant " + tenantId, e);
		}
	}

	@Override
	public void completedRestoreTenant() {
		try {
			logger.info("NotificationDefaultDataCreator : completedRestoreTenant");
		    // Each cached collection in the OvPolicyClient singleton is emptied and its matching
		    // changed flag is set to true, so the clear and set calls come in pairs. These calls
		    // take no tenant id, and the tenant is read only after they finish.
		    OvPolicyClient ovPolicyClient = OvPolicyClient.instance();
		    //remove policy data in cache
		    ovPolicyClient.get_actions().clear();
		    ovPolicyClient.set_actionsChanged(true);
		    ovPolicyClient.get_conditions().clear();
		    ovPolicyClient.set_conditionsChanged(true);
		    ovPolicyClient.get_macGroups().clear();
		    ovPolicyClient.set_macGroupsChanged(true);
		    ovPolicyClient.get_mcastGroups().clear();
		    ovPolicyClient.set_mcastGroupsChanged(true);
		    ovPolicyClient.get_nwAccess().clear();
		    ovPolicyClient.set_nwAccessChanged(true);
		    ovPolicyClient.get_networkGroups().clear();
		    ovPolicyClient.set_nwGroupsChanged(true);
		    ovPolicyClient.get_nwSvcs().clear();
		    ovPolicyClient.set_nwSvcsChanged(true);
		    ovPolicyClient.get_portGroups().clear();
		    ovPolicyClient.set_portGroupsChanged(true);
		    ovPolicyClient.get_qosConfigs().clear();
		    ovPolicyClient.set_qosConfigsChanged(true);
		    ovPolicyClient.get_roles().clear();
		    ovPolicyClient.set_rolesChanged(true);
		    ovPolicyClient.get_rules().clear();
		    ovPolicyClient.set_rulesChanged(true);
		    ovPolicyClient.get_serviceGroups().clear();
		    ovPolicyClient.set_serviceGroupsChanged(true);
		    ovPolicyClient.get_services().clear();
		    ovPolicyClient.set_servicesChanged(true);
		    ovPolicyClient.get_servicePortsTcp().clear();
		    ovPolicyClient.set_tcpPortsChanged(true);
		    ovPolicyClient.get_servicePortsUdp().clear();
		    ovPolicyClient.set_udpPortsChanged(true);
		    ovPolicyClient.get_unpLists().clear();
	        ovPolicyClient.set_userNetworkProfilesChanged(true);
	        ovPolicyClient.get_userProfiles().clear();
	        ovPolicyClient.set_userProfilesChanged(true);
	        ovPolicyClient.get_validityPeriods().clear();
	        ovPolicyClient.set_validityPeriodsChanged(true);
	        ovPolicyClient.get_vlanGroups().clear();
	        ovPolicyClient.set_vlanGroupsChanged(true);
		    String tenantId = MultiTenancyUtils.getTenantId();
		    // The tenant's caches in the list manager, PML connector and stimulus-and-response
		    // service are dropped before any defaults are rebuilt.
		    ListManagerFileServer.removeTenantCache(tenantId);

		    pmlConnector.removeTenantCache(tenantId);

			StimulusAndResponseService.instance().clearTenantByCache(tenantId);

			// Rebuilds trap server defaults, trap specs and stimulus-and-response data with the
			// same calls as addTenant. None of the notification preferences are written here.
			ImplTrapServer.instance().initTenantDefaultData(tenantId);
			SnmpTrapSpecSet.instance(tenantId);
			SnmpTrapSpecSet.parseTrapSpec((SnmpAbstractServer)(Object)
			SnmpFactory.factory().getSnmpServer(
					ServiceFactory.instance().getSecurityRemoteOperations().
					getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin")), tenantId);
			StimulusAndResponseService.instance().initTenantData(tenantId);
		}catch (Exception e){
			logger.error("NotificationDefaultDataCreator : completedRestoreTenant : failed to reset tenant data", e);
		}finally {
			// The tenant context is cleared whether or not the reset succeeded, so the caller's
			// context does not survive this call; addTenant leaves the context in place.
			MultiTenancyCloudContextHolder.clearContext();
		}

	}


	@Override
	public String getAppName() {
		return "notifications";
	}

	@Override
	public boolean isAlreadyInitData() {
		return false;
	}

}
