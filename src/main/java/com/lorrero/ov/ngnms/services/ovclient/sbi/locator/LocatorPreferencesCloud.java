/*
 * Overrides the preference update for multi-tenant deployments: only an edit request made while
 * the current tenant is "System" is acted on, and the locator settings are then pushed to every
 * listed tenant. The work has two phases, and each has its own catch that sets status 1, copies
 * the exception message and returns. First, the values are written as system preferences per
 * tenant context and read back into the request's config bean. Then that bean is stored as the
 * LOCATOR GlobalConfig record once per tenant and once for the current tenant. Tenant context is
 * switched through MultiTenancyCloudContextHolder between saves, so the order of set and clear
 * calls decides which tenant each save lands in.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.feature.repositories.tenantmgmt.TenantInfoRepository;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.TenantUtils;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sub-class of LocatorPreferencesDefault designed specifically for Cloud...
 *
 */
public class LocatorPreferencesCloud extends LocatorPreferencesDefault
{
    private static final Logger LOGGER = LoggerFactory.getLogger (LocatorPreferencesCloud.class);
    
    /**
     * Repository for the per-module GlobalConfig records. It is saved once under each tenant
     * context below and hides the parent's field of the same name.
     */
    @Autowired	
	GlobalConfigRepository globalConfigRepository;
    
    /**
     * Source of the tenant id list that drives the per-tenant loops and picks the tenant used for
     * read-back.
     */
    @Autowired
	private TenantInfoRepository m_tenantRepo;
    
	/**
	 * Any other request type, or an edit from a tenant other than "System", skips both phases and
	 * returns the response only marked final, with no status or config set here.
	 */
	@Override
	public LocatorPreferencesResponseObject updatePreference(LocatorPreferencesRequestObject request, LocatorPreferencesResponseObject response) 
	{
		LocatorGlobalConfigBean locatorGlobalCfg = null;
		
		/**
		 *  For CLOUD, the locator global configuration needs to be applied to all Tenants ONLY if the currently
		 *  logged in user is from the sys (i.e. "System") tenant.
		 *  Meanwhile, for locator global configuration that specifically relate to one Tenant ONLY,  those will only
		 *  be applied to that applicable Tenant...
		 */
        if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT && "System".equals(MultiTenancyUtils.getTenant())) 
        {
        	// Captured before any context change, because the holder is cleared and reset below
        	// and the final save must return to this tenant.
        	final String currentTenant = MultiTenancyUtils.getTenant();  
        	List<String> listTenantIds = TenantUtils.getAllTenantIds(m_tenantRepo);
            locatorGlobalCfg = request.getConfig();
            
            /*
             * For CLOUD, write the locator global config values to the ov2500 server and read them back...
             */
            try
            {
                if(!listTenantIds.isEmpty()) // NOTE: This means there is AT LEAST ONE Tenant beside the "system" tenant...
                {      	
                    // Each tenant gets the Q-tag exclusion and retention-active flags. The
                    // retention time is written only when retention is enabled, so a disabled
                    // policy leaves each tenant's stored time as it was.
                    for (String tenantId : listTenantIds) 
                    { 
                        ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorQTagExclusion", Boolean.valueOf(locatorGlobalCfg.getExcludeQTaggedPorts()), new MultiTenancyCloudContext(tenantId));
                        ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyActive", Boolean.valueOf(locatorGlobalCfg.getDataRetentionPolicyEnable()), new MultiTenancyCloudContext(tenantId));      
                        if (locatorGlobalCfg.getDataRetentionPolicyEnable())
                        {
                        	ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyTime", Integer.valueOf(locatorGlobalCfg.getRetentionPeriod()), new MultiTenancyCloudContext(tenantId));
                        }
                    }
                    // Clears the holder before the writes for the current tenant, whose context
                    // here comes from MultiTenancyUtils.getTenant() called after the clear.
                    MultiTenancyCloudContextHolder.clearContext();
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorQTagExclusion", Boolean.valueOf(locatorGlobalCfg.getExcludeQTaggedPorts()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyActive", Boolean.valueOf(locatorGlobalCfg.getDataRetentionPolicyEnable()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    if (locatorGlobalCfg.getDataRetentionPolicyEnable())
                    {
                    	ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyTime", Integer.valueOf(locatorGlobalCfg.getRetentionPeriod()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    }
                }
                else
                {
                    // With an empty tenant list, only the current tenant's preferences are
                    // written, using the same conditional rule for the retention time.
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorQTagExclusion", Boolean.valueOf(locatorGlobalCfg.getExcludeQTaggedPorts()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyActive", Boolean.valueOf(locatorGlobalCfg.getDataRetentionPolicyEnable()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    if (locatorGlobalCfg.getDataRetentionPolicyEnable())
                    {
                    	ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyTime", Integer.valueOf(locatorGlobalCfg.getRetentionPeriod()), new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    }
                }
            	
                Object locatorQTagObj = null;
                if(!listTenantIds.isEmpty()) // NOTE: This means there is AT LEAST ONE Tenant beside the "system" tenant...
                {
                	// Read-back comes from the first listed tenant when there is one, otherwise
                	// from the current tenant. The value read, not the value requested, goes into
                	// the bean.
                	locatorQTagObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorQTagExclusion", new MultiTenancyCloudContext(listTenantIds.get(0)));
                }
                else
                {
                	locatorQTagObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorQTagExclusion", new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                }
                // A missing preference counts as false. Example: a null read gives
                // excludeQTaggedPorts false even when true was requested.
                boolean excludeQTaggedPorts = (locatorQTagObj != null) ? ((Boolean)locatorQTagObj).booleanValue() : false;
                locatorGlobalCfg.setExcludeQTaggedPorts(excludeQTaggedPorts);
                
                Object locatorRetentionPolicy = null;
                if(!listTenantIds.isEmpty()) // NOTE: This means there is AT LEAST ONE Tenant beside the "system" tenant...
                {
                	locatorRetentionPolicy = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyActive", new MultiTenancyCloudContext(listTenantIds.get(0)));
                }
                else
                {
                	locatorRetentionPolicy = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyActive", new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                }
                boolean retentionPolicyEnabled = (locatorRetentionPolicy != null) ? ((Boolean)locatorRetentionPolicy).booleanValue() : false;
                locatorGlobalCfg.setDataRetentionPolicyEnable(retentionPolicyEnabled);
                
                // The period is read back only when the stored flag is true. Otherwise the bean
                // keeps the period from the request, and that value is still saved to the database
                // below.
                if (retentionPolicyEnabled)
                {
                	Object retentionPeriodObj = null;
                    if(!listTenantIds.isEmpty()) // NOTE: This means there is AT LEAST ONE Tenant beside the "system" tenant...
                    {
                    	retentionPeriodObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyTime", new MultiTenancyCloudContext(listTenantIds.get(0)));
                    }
                    else
                    {
                    	retentionPeriodObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyTime", new MultiTenancyCloudContext(MultiTenancyUtils.getTenant()));
                    }
                    // A missing time counts as 0.
                    int retentionPeriod = (retentionPeriodObj != null) ? ((Integer)retentionPeriodObj).intValue() : 0;
                    locatorGlobalCfg.setRetentionPeriod(retentionPeriod);
                }
                
            } 
            catch (Exception ov2500ContactExc)
            {
            	LOGGER.error("updateLocatorPreferences(): Error making contact with ov2500 server...", ov2500ContactExc);
                // Status 1 marks failure. The database phase is skipped entirely, so nothing is
                // saved to GlobalConfig.
                response.setStatus(1);
                response.setOvResponseObject(ov2500ContactExc.getMessage());
                response.setFinalResponse(true);
                return response;
            }
            
            try
            {
            	if (LOGGER.isDebugEnabled())
            	{
            		LOGGER.debug("updateLocatorPreferences(): Locator preferences to be saved to database: {}", locatorGlobalCfg.toString());
            	}
            	
            	// Clears any tenant context left from the preference phase before looking up the
            	// existing record.
            	MultiTenancyCloudContextHolder.clearContext();
                // One record per module: an existing LOCATOR record is reused, or a new one is
                // created if none is found. In both cases its props are replaced wholesale by the
                // map built below, so any key not listed there is dropped.
                GlobalConfig config = globalConfigRepository.findByModule("LOCATOR");
                Map<String, Object> props = new HashMap<String, Object>();
                if (config == null) {
                    config = new GlobalConfig();
                    config.setModule("LOCATOR");
                }
                props.put("historicalRequestResponseTimeout", locatorGlobalCfg.getHistoricalRequestResponseTimeout());
                props.put("liveRequestResponseTimeout", locatorGlobalCfg.getLiveRequestResponseTimeout());
                props.put("pollRequestResponseTimeout", locatorGlobalCfg.getPollRequestResponseTimeout());
                props.put("excludeQTaggedPorts", locatorGlobalCfg.getExcludeQTaggedPorts());
                props.put("retentionPolicyEnabled", locatorGlobalCfg.getDataRetentionPolicyEnable());
                props.put("retentionPeriod", locatorGlobalCfg.getRetentionPeriod());
                config.setProps(props);
                
                if (!listTenantIds.isEmpty()) 
                {
                	for (String tenantId : listTenantIds) 
                	{
                		// The same config object is saved under each tenant's context in turn. The
                		// context is cleared after every save, so it does not carry into the next
                		// iteration.
                		MultiTenancyCloudContextHolder.setContext(new MultiTenancyCloudContext(tenantId));
                		globalConfigRepository.save(config);
                		MultiTenancyCloudContextHolder.clearContext();
                	}
                }
                // The current tenant's own record is saved last, and this context is still set
                // when the method returns.
                MultiTenancyCloudContextHolder.setContext(new MultiTenancyCloudContext(currentTenant));
                globalConfigRepository.save(config);
                
                // Refreshes the bean from the saved props, so the response carries what was
                // stored. The casts rely on the boxed types put into the map above.
                locatorGlobalCfg.setDataRetentionPolicyEnable((Boolean)config.getProps().get("retentionPolicyEnabled"));
                locatorGlobalCfg.setExcludeQTaggedPorts((Boolean)config.getProps().get("excludeQTaggedPorts"));
                locatorGlobalCfg.setHistoricalRequestResponseTimeout((Integer)config.getProps().get("historicalRequestResponseTimeout"));
                locatorGlobalCfg.setLiveRequestResponseTimeout((Integer)config.getProps().get("liveRequestResponseTimeout"));
                locatorGlobalCfg.setPollRequestResponseTimeout((Integer)config.getProps().get("pollRequestResponseTimeout"));
                locatorGlobalCfg.setRetentionPeriod((Integer)config.getProps().get("retentionPeriod"));
            	
                /**
                 * If no mongodb exception then can assume successful save of locator global configuration...
                 */
                response.setStatus(0);
                // Status 0 together with the refreshed bean signals success.
                response.setConfig(locatorGlobalCfg);
            }
            catch (Exception mongoContactExc)
            {
            	LOGGER.error("updateLocatorPreferences(): Error making contact with mongodb...", mongoContactExc);
                // Status 1 with the exception message. Saves already made for earlier tenants are
                // not undone on this path.
                response.setStatus(1);
                response.setOvResponseObject(mongoContactExc.getMessage());
                response.setFinalResponse(true);
                return response;
            }
        }
		// Reached on success or when the request was not acted on; both error paths return
		// earlier.
		response.setFinalResponse(true);
		return response;
	}

}
