/*
 * Handles a locator preferences update for a single-tenant deployment in two phases. For an edit
 * request, it first writes the Q-tag exclusion and data-retention settings as system preferences
 * and reads them back into the request's config bean. It then stores all locator settings in the
 * LOCATOR GlobalConfig record and returns the refreshed bean with status 0. A failure in either
 * phase is logged and returned as status 1 with the exception's message. Any other request type is
 * returned only marked final.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Default sub-class of AbstractLocatorPreferences.
 * NOTE: CLOUD deployments have their own specific sub-class of this.
 */
public class LocatorPreferencesDefault extends AbstractLocatorPreferences
{
    private static final Logger LOGGER = LoggerFactory.getLogger (LocatorPreferencesDefault.class);
    
    /**
     * Injected by Spring; the cloud subclass declares its own field with this name, which hides
     * this one.
     */
    @Autowired	
	GlobalConfigRepository globalConfigRepository;

	@Override
	public LocatorPreferencesResponseObject updatePreference(LocatorPreferencesRequestObject request, LocatorPreferencesResponseObject response)
	{
		LOGGER.info("MiscellaneousOperations: Processing locator preferences UPDATE request ...");
		LocatorGlobalConfigBean locatorGlobalCfg = null;

        // Only edit requests change anything; every other type falls through to the final return
        // untouched.
        if (request.getRequest() == AbstractRequestObject.RequestType.REQUEST_EDIT) 
        {
            locatorGlobalCfg = request.getConfig();
          
            /*
             * Write the locator global config values to the ov2500 server and read them back...
             */
            try
            {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorQTagExclusion", Boolean.valueOf(locatorGlobalCfg.getExcludeQTaggedPorts()));
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyActive", Boolean.valueOf(locatorGlobalCfg.getDataRetentionPolicyEnable()));      
                // The retention time is written only when the policy is enabled, so switching it
                // off keeps the previously stored time on the server.
                if (locatorGlobalCfg.getDataRetentionPolicyEnable())
                {
                	ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("LocatorDataRetentionPolicyTime", Integer.valueOf(locatorGlobalCfg.getRetentionPeriod()));
                }
            	
                // Reads back what the server now holds. A null read becomes false, and the bean
                // takes the stored value rather than the requested one.
                Object locatorQTagObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorQTagExclusion");
                boolean excludeQTaggedPorts = (locatorQTagObj != null) ? ((Boolean)locatorQTagObj).booleanValue() : false;
                locatorGlobalCfg.setExcludeQTaggedPorts(excludeQTaggedPorts);
                
                Object locatorRetentionPolicy = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyActive");
                boolean retentionPolicyEnabled = (locatorRetentionPolicy != null) ? ((Boolean)locatorRetentionPolicy).booleanValue() : false;
                locatorGlobalCfg.setDataRetentionPolicyEnable(retentionPolicyEnabled);
                
                // When the stored flag is false, the period from the request stays in the bean and
                // is saved to the database unchanged.
                if (retentionPolicyEnabled)
                {
                    Object retentionPeriodObj = ServiceFactory.instance().getPreferenceOperations().readSystemPreference("LocatorDataRetentionPolicyTime");
                    // A missing time becomes 0.
                    int retentionPeriod = (retentionPeriodObj != null) ? ((Integer)retentionPeriodObj).intValue() : 0;
                    locatorGlobalCfg.setRetentionPeriod(retentionPeriod);
                }
                
            } 
            catch (Exception ov2500ContactExc)
            {
            	LOGGER.error("updateLocatorPreferences(): Error making contact with ov2500 server...", ov2500ContactExc);
                // Status 1 with the server's message; the database phase is skipped.
                response.setStatus(1);
                response.setOvResponseObject(ov2500ContactExc.getMessage());
                response.setFinalResponse(true);
                return response;
            }
            
            /*
             * Save the locator global configuration to the database
             */
            try
            {
            	if (LOGGER.isDebugEnabled())
            	{
            		LOGGER.debug("updateLocatorPreferences(): Locator preferences to be saved to database: {}", locatorGlobalCfg.toString());
            	}
            	
                // One record per module: an existing LOCATOR record is updated, otherwise a new
                // one is created. Its props are replaced by the map built below, not merged with
                // it.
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
                // A single save with no tenant handling, unlike the cloud subclass.
                globalConfigRepository.save(config);
               
                // Refreshed from the saved props so the response mirrors what was stored. The
                // casts depend on the boxed types put in the map above.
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
                response.setConfig(locatorGlobalCfg);
            }
            catch (Exception mongoContactExc)
            {
            	LOGGER.error("updateLocatorPreferences(): Error making contact with mongodb...", mongoContactExc);
                // Status 1 with the database exception's message, returned at once.
                response.setStatus(1);
                response.setOvResponseObject(mongoContactExc.getMessage());
                response.setFinalResponse(true);
                return response;
            }
        }
		// Reached on success and for non-edit requests; both error paths return earlier.
		response.setFinalResponse(true);
		return response;
	}

}
