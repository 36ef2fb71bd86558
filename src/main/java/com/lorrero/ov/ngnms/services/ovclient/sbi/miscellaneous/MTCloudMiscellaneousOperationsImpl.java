/*
 * Serves notification-preference and email-preference requests in a multi-tenant cloud setup,
 * branching each request on whether the current tenant is exactly "System". Preference reads and
 * writes go through the preference operations from ServiceFactory, and tenant-scoped keys are
 * passed the context held by MultiTenancyCloudContextHolder. Email settings are also mirrored into
 * a GlobalConfig record for module "EMAIL" through globalConfigRepository. Update paths read
 * current values first, write only what differs, then read again so the response shows what was
 * stored. A tenant's WMA WIPS trap flag is saved only after the newest WMA service confirms the
 * trap change.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.model.ovwma.WmaService;
import com.lorrero.ov.ngnms.domain.models.OvWmaConstants;
import com.lorrero.ov.ngnms.management.Device;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContext;
import com.lorrero.ov.ngnms.multitenancy.cloud.MultiTenancyCloudContextHolder;
import com.lorrero.ov.ngnms.multitenancy.cloud.utils.MultiTenancyUtils;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapHANResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;

/**
 * Fills the hooks of AbstractMiscellaneousOperations for the cloud case; globalConfigRepository,
 * wmaServiceRepository, deviceRepository, trapOperation and notificationManager are not declared
 * here, so they come from that base class.
 */
public class MTCloudMiscellaneousOperationsImpl extends AbstractMiscellaneousOperations {

    private final static Logger LOGGER = LoggerFactory.getLogger(MTCloudMiscellaneousOperationsImpl.class);

    /**
     * Seeds the EMAIL global config from the system email preferences when no record exists yet,
     * and leaves an existing record untouched. Any failure is only logged, so startup goes on
     * without the record; a later fetch in getOrUpdateEmailPreference tries the same seeding
     * again.
     */
    public void init() {
        LOGGER.debug("MTCloudMiscellaneousOperationsImpl : init...");
        
        try {
            EmailGlobalConfigBean emailConfig = getSystemEmailInfo();
            GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
            
            // Passing the null config makes updateSystemEmailToMongo build a new GlobalConfig with
            // a fresh property map.
            if (config == null) {
                updateSystemEmailToMongo(emailConfig, config);
            }
        } catch(Exception e) {
            LOGGER.error("MTCloudMiscellaneousOperationsImpl: init errors ", e);
        }
    }

    /**
     * Builds the preferences shown to the System tenant: trap capacity, replay polling and up/down
     * traps are fixed, while port, absorption and WIPS come from stored values with defaults. If
     * anything throws, the error is logged and the partly filled bean is returned, so callers
     * never get an exception from here.
     */
    public NotificationSystemPreferenceBean getCloudSystemNotificationPreferenceInfo() {
        NotificationSystemPreferenceBean response = new NotificationSystemPreferenceBean();

        try {
            // Read the trap service attribute.
            response.setMaxTrapNumber(Integer.valueOf("30000"));

            // Objects.toString with a null default keeps an absent attribute as null rather than
            // the text "null", so the 162 fallback can apply. A non-numeric stored value makes
            // Integer.valueOf throw, which lands in the catch with the port unset.
            String strTrapPortNum = Objects.toString(trapOperation.getTrapServiceAttribute("TrapListenPort"), null);
            if (strTrapPortNum == null) {
                strTrapPortNum = "162";
            }
            response.setTrapPort(Integer.valueOf(strTrapPortNum));

            response.setTrapReplayPolling(new Boolean(true));
            response.setGenerateOVUpDownTraps(new Boolean(true));

            // Read from system preference
            Boolean useTrapAbsorptionEnabled = (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapAbsorption");
            // The period stays 0 unless absorption is enabled. Example: TrapAbsorption unset gives
            // enabled true, and with TrapAbsorptionSecs also unset the period becomes 15;
            // TrapAbsorption stored as false gives period 0 without reading the seconds.
            Integer savedTrapAbsorptionTime = 0;
            if (useTrapAbsorptionEnabled == null) {
                useTrapAbsorptionEnabled = new Boolean(true);
            }
            if (useTrapAbsorptionEnabled) {
                savedTrapAbsorptionTime = (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapAbsorptionSecs");
                if (savedTrapAbsorptionTime == null) {
                    savedTrapAbsorptionTime = 15;
                }
            }
            response.setTrapAbsorptionPeriod(savedTrapAbsorptionTime);
            response.setTrapAbsorption(useTrapAbsorptionEnabled);
            // Read here without a tenant context, unlike the tenant variant, and treated as
            // enabled when nothing is stored.
            Boolean wmaWIPSTraps = (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapWMAWIPs");
            if (wmaWIPSTraps == null) {
                wmaWIPSTraps = new Boolean(true);
            }
            response.setWmaWIPSTraps(wmaWIPSTraps);
            // Fixed email limits for the System tenant
            response.setMaxTrapsToEmail(60);
            response.setMaxTimeSecsToEmail(100);
        } catch (Exception e) {
            LOGGER.error("Fetch System Preferences error : ", e);
        }

        return response;
    }

    /**
     * Builds the preferences for a non-System tenant: capacity comes from the MaxMemInstances trap
     * service attribute (30000 when absent) and the port is fixed at 162. Email limits and the
     * WIPS flag are read with the current tenant context. As in the System variant, an exception
     * is logged and the bean is returned as filled so far.
     */
    public NotificationSystemPreferenceBean getCloudTenantNotificationPreferenceInfo() {
        NotificationSystemPreferenceBean response = new NotificationSystemPreferenceBean();

        try {
            String strMaxTrapsValue = Objects.toString(trapOperation.getTrapServiceAttribute("MaxMemInstances"), null);
            LOGGER.debug("strMaxTrapsValue " + strMaxTrapsValue + " Tenant " + MultiTenancyUtils.getTenantId());

            if (strMaxTrapsValue == null) {
                strMaxTrapsValue = "30000";
            }
            response.setMaxTrapNumber(Integer.valueOf(strMaxTrapsValue));
            response.setTrapPort(Integer.valueOf(162));
            response.setTrapReplayPolling(new Boolean(true));
            response.setGenerateOVUpDownTraps(new Boolean(true));

            // Get the trap absorption info
            Boolean useTrapAbsorptionEnabled = (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapAbsorption");
            // Absorption uses the same keys, no context argument and the same defaults as the
            // System variant: enabled when unset, 15 seconds when enabled with no stored period, 0
            // when disabled.
            Integer savedTrapAbsorptionTime = 0;
            if (useTrapAbsorptionEnabled == null) {
                useTrapAbsorptionEnabled = new Boolean(true);
            }
            if (useTrapAbsorptionEnabled) {
                savedTrapAbsorptionTime = (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapAbsorptionSecs");
                if (savedTrapAbsorptionTime == null) {
                    savedTrapAbsorptionTime = 15;
                }
            }
            response.setTrapAbsorptionPeriod(savedTrapAbsorptionTime);
            response.setTrapAbsorption(useTrapAbsorptionEnabled);
            Boolean wmaWIPSTraps = (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("TrapWMAWIPs", MultiTenancyCloudContextHolder.getContext());
            if (wmaWIPSTraps == null) {
                wmaWIPSTraps = new Boolean(true);
            }
            response.setWmaWIPSTraps(wmaWIPSTraps);
            // Tenant email throttling defaults to 100 traps and 60 seconds when nothing is stored
            // for this tenant; the System variant instead reports fixed values of 60 traps and 100
            // seconds.
            Integer maxEmailTrapLimit = (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefTrapMaxTraps", MultiTenancyCloudContextHolder.getContext());
            if (maxEmailTrapLimit == null) {
                maxEmailTrapLimit = 100;
            }
            Integer maxEmailTimeLimit = (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefTrapMaxTimeSecs", MultiTenancyCloudContextHolder.getContext());
            if (maxEmailTimeLimit == null) {
                maxEmailTimeLimit = 60;
            }
            response.setMaxTrapsToEmail(maxEmailTrapLimit);
            response.setMaxTimeSecsToEmail(maxEmailTimeLimit);
        } catch (Exception e) {
            LOGGER.error("Fetch Tenant Preferences error : ", e);
        }

        return response;
    }

    /**
     * Send request to get Cloud System/Tenant Notification Preferences
     */
    @Override
    protected NotificationSystemPreferenceBean getNotificationSystemPreference(User user) {
        // Only the exact tenant name "System" selects the System variant; every other value, null
        // included, goes to the tenant variant. Both variants catch their own errors, so this
        // empty bean is returned only if the tenant lookup itself throws.
        NotificationSystemPreferenceBean response = new NotificationSystemPreferenceBean();
        try {
            if ("System".equals(MultiTenancyUtils.getTenant())) {
                response = getCloudSystemNotificationPreferenceInfo();
            } else {
                response = getCloudTenantNotificationPreferenceInfo();
            }
        } catch (Exception e) {
            LOGGER.error("Fetch System Preferences error : ", e);
        }

        return response;
    }

    /**
     * Update the Email Info for System
     * 
     * @param emailConfig
     * @param request
     * @throws Exception
     */
    private void updateSystemEmailInfo(EmailGlobalConfigBean emailConfig, EmailPreferencesRequestObject request) throws Exception {
        // Each value is written only when it differs from the stored one. emailConfig is expected
        // from getSystemEmailInfo, which fills server, domain, port and user name with non-null
        // defaults before these comparisons run.
        if (!emailConfig.getSmtpMailServer().equals(request.getEmailConfig().getSmtpMailServer())) {
            ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailServer", request.getEmailConfig().getSmtpMailServer());
            LOGGER.debug("Preferences.PREF_SYS_MAIL_SERVER " + request.getEmailConfig().getSmtpMailServer());
        }

        if (!emailConfig.getDomainName().equals(request.getEmailConfig().getDomainName())) {
            String domainName = request.getEmailConfig().getDomainName();
            // An absent domain in the request is stored as the same default that
            // getSystemEmailInfo reports, "netmail.example".
            if (domainName == null) {
                domainName = "netmail.example";
            }

            ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailDomainName", domainName);
            LOGGER.debug("Preferences.PREF_SYS_MAIL_SERVER " + domainName);
        }

        // The stored flag is boxed so it can be compared with the request value, and a change is
        // written as a Boolean.
        if (!Boolean.valueOf(emailConfig.isSmtpAuthentication()).equals(request.getEmailConfig().isSmtpAuthentication())) {
            ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailSmtpAuth", Boolean.valueOf(request.getEmailConfig().isSmtpAuthentication()));
            LOGGER.debug("Preferences.PREF_SYS_MAIL_SMTPAUTH " + request.getEmailConfig().isSmtpAuthentication());
        }

        // Port, encryption, user name and password are written only when the request turns SMTP
        // authentication on; with it off they keep their stored values.
        if (Boolean.valueOf(request.getEmailConfig().isSmtpAuthentication()).equals(Boolean.TRUE)) {
            // The stored-side null check skips the write when no current value is known. From
            // getSystemEmailInfo the port is never null (default 25), while encryption is null
            // when the stored text is neither ssl nor tls, and then no new encryption is written.
            if ((emailConfig.getPortNumber() != null) && !(emailConfig.getPortNumber().equals(request.getEmailConfig().getPortNumber()))) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailPort", request.getEmailConfig().getPortNumber());
                LOGGER.debug("Preferences.PREF_SYS_MAIL_PORT " + request.getEmailConfig().getPortNumber());
            }
            if ((emailConfig.getEncryption() != null) && !(emailConfig.getEncryption().equals(request.getEmailConfig().getEncryption()))) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailEncryption", request.getEmailConfig().getEncryption().toString());
                LOGGER.debug("Preferences.PREF_SYS_MAIL_ENCRYPTION " + request.getEmailConfig().getEncryption().toString());
            }
            if (emailConfig.getUserName() != null) {
                if (!emailConfig.getUserName().equals(request.getEmailConfig().getUserName())) {
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailUserName", request.getEmailConfig().getUserName());
                    LOGGER.debug("Preferences.PREF_SYS_MAIL_USERNAME " + request.getEmailConfig().getUserName());
                }
            } else {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailUserName", request.getEmailConfig().getUserName());
                LOGGER.debug("Preferences.PREF_SYS_MAIL_USERNAME " + new String());
            }
            // A missing or empty password in the request keeps the stored one, so a request that
            // leaves the password blank does not clear it.
            if ((request.getEmailConfig().getPassword() != null) && !(request.getEmailConfig().getPassword().isEmpty())) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailPwd", request.getEmailConfig().getPassword());
            }
        }
    }

    /**
     * Update the Email Info for Tenant
     * 
     * @param emailConfig
     * @param request
     * @throws Exception
     */
    private void updateTenantEmailInfo(EmailGlobalConfigBean emailConfig, EmailPreferencesRequestObject request, MultiTenancyCloudContext context) throws Exception {
        // A tenant may change only the sender address; it is written under the passed context and
        // only when it differs from the current value, which getTenantEmailInfo defaults to
        // "no-reply".
        if (!emailConfig.getMailFrom().equals(request.getEmailConfig().getMailFrom())) {
            ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailFrom", request.getEmailConfig().getMailFrom(), context);
            LOGGER.debug("Preferences.PREF_SYS_MAIL_FROM " + request.getEmailConfig().getMailFrom());
        }
    }

    /**
     * Get the Email Information for System
     * 
     * @return Information as an EmailGlobalConfigBean object
     * @throws Exception
     */
    private EmailGlobalConfigBean getSystemEmailInfo() throws Exception {
        // Reads each system email preference without a context argument and replaces absent values
        // with defaults: empty server, user name and password, domain "netmail.example",
        // authentication off and port 25.
        EmailGlobalConfigBean response = new EmailGlobalConfigBean();

        String emailServer = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailServer");
        if (emailServer == null) {
            emailServer = new String();
        }

        String domainName = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailDomainName");
        if (domainName == null) {
            domainName = new String("netmail.example");
        }

        Boolean isSmtpAuth = (Boolean) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailSmtpAuth");
        if (isSmtpAuth == null) {
            isSmtpAuth = new Boolean(false);
        }

        Integer port = (Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailPort");
        if (port == null) {
            port = new Integer(25);
        }

        String userName = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailUserName");
        if (userName == null) {
            userName = new String();
        }

        String password = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailPwd");
        if (password == null) {
            password = new String();
        }

        String encryption = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("prefMailEncryption");
        // Encryption maps case-insensitively: absent or "ssl" gives SSL, "tls" gives TLS, and any
        // other stored text leaves the type null.
        SendTestEmailRequestObject.EncryptionType encType = null;
        if ((encryption == null) || (encryption.equalsIgnoreCase("ssl"))) {
            encType = SendTestEmailRequestObject.EncryptionType.SSL;
        } else if (encryption.equalsIgnoreCase("tls")) {
            encType = SendTestEmailRequestObject.EncryptionType.TLS;
        }

        response.setSmtpMailServer(emailServer);
        response.setEncryption(encType);
        response.setPortNumber(port);
        response.setUserName(userName);
        response.setPassword(password);
        response.setDomainName(domainName);
        response.setSmtpAuthentication(isSmtpAuth);

        return response;
    }

    /**
     * Get the Email Information for Tenant
     * 
     * @return Information as an EmailGlobalConfigBean object
     * @throws Exception
     */
    private EmailGlobalConfigBean getTenantEmailInfo(MultiTenancyCloudContext context) throws Exception {
        // Combines the shared domain name, read without a context, with this tenant's sender
        // address read under the given context; only these two fields are set on the bean.
        EmailGlobalConfigBean response = new EmailGlobalConfigBean();

        String domainName = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailDomainName");
        if (domainName == null) {
            domainName = new String("netmail.example");
        }

        String emailFrom = (String) ServiceFactory.instance().getPreferenceOperations().readSystemPreference("PrefMailFrom", context);
        if (emailFrom == null) {
            emailFrom = new String("no-reply");
        }

        response.setMailFrom(emailFrom);
        response.setDomainName(domainName);

        return response;
    }

    /**
     * Update System Preference
     * 
     * @param request
     * @return response as an UpdateNotificationSystemPreferenceResponseObject object
     */
    private UpdateNotificationSystemPreferenceResponseObject updateCloudNotificationSystemPreference(User user, UpdateNotificationSystemPreferenceRequestObject request) {
        // The result starts true and turns false only if a read or write below throws.
        UpdateNotificationSystemPreferenceResponseObject response = new UpdateNotificationSystemPreferenceResponseObject(request.getUniqueRequestId());

        response.setResult(true);
        // The current values are read first so that unchanged settings can be skipped.
        try {
            // Get the current preference info
            NotificationSystemPreferenceBean sysPref = getNotificationSystemPreference(user);

            // Write to peference
            if ((sysPref.isTrapAbsorption() != request.getSystemPreference().isTrapAbsorption()) || (request.getSystemPreference().isTrapAbsorption())) {
                // Writes happen when the flag changes or whenever absorption is requested on, so a
                // new period is saved even if the flag is unchanged. Example: stored on, request
                // on with 30 writes true and 30; stored on, request off writes false and computes
                // 0 but skips the period; stored off, request off writes nothing.
                LOGGER.debug("Preferences.PREF_SYS_TRAP_ABSORPTION_ENABLED " + request.getSystemPreference().isTrapAbsorption());
                // Enable/disable the trap absorption flag
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("TrapAbsorption", new Boolean(request.getSystemPreference().isTrapAbsorption()));

                // Write absorption period if required
                int trapAbsorpPeriod = request.getSystemPreference().isTrapAbsorption() ? request.getSystemPreference().getTrapAbsorptionPeriod() : 0;

                LOGGER.debug("Preferences.PREF_SYS_TRAP_ABSORPTION_SECS " + trapAbsorpPeriod);
                // When absorption is switched off the stored seconds are left as they were; the
                // read side reports 0 for a disabled flag regardless.
                if (request.getSystemPreference().isTrapAbsorption())
                    // Write value to preference database
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("TrapAbsorptionSecs", Integer.valueOf(trapAbsorpPeriod));

            }

            // Reads back through the tenant dispatch so the response carries the values actually
            // stored.
            response.setSystemPreferences(getNotificationSystemPreference(user));
        } catch (Exception ex) {
            LOGGER.error("System Preferences write error : ", ex);
            response.setResult(false);
        }

        return response;
    }

    /**
     * Update Tenant Preference
     * 
     * @param request
     * @return response as an UpdateNotificationSystemPreferenceResponseObject object
     */
    private UpdateNotificationSystemPreferenceResponseObject updateCloudNotificationTenantPreference(User user, UpdateNotificationSystemPreferenceRequestObject request) {
        // Tenants may change the email throttling limits and the WMA WIPS trap flag; each is
        // written under the current tenant context only when it differs from the value read first.
        UpdateNotificationSystemPreferenceResponseObject response = new UpdateNotificationSystemPreferenceResponseObject(request.getUniqueRequestId());

        response.setResult(true);

        // Get the Tenant preference info
        NotificationSystemPreferenceBean sysPref = getNotificationSystemPreference(user);
        // The read above sits outside this try, but it catches its own errors and so does not
        // throw here.
        try {
            // Write the maximum number of traps per email
            if (sysPref.getMaxTrapsToEmail() != request.getSystemPreference().getMaxTrapsToEmail()) {
                // Example: stored 100 and requested 50 writes 50 under PrefTrapMaxTraps; equal
                // values write nothing.
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefTrapMaxTraps", new Integer(request.getSystemPreference().getMaxTrapsToEmail()),
                        MultiTenancyCloudContextHolder.getContext());
                LOGGER.debug("Preferences.PREF_SYS_TRAP_MAIL_MAX_TRAPS " + request.getSystemPreference().getMaxTrapsToEmail());
            }

            // Write the maximum time in seconds per email
            if (sysPref.getMaxTimeSecsToEmail() != request.getSystemPreference().getMaxTimeSecsToEmail()) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefTrapMaxTimeSecs", new Integer(request.getSystemPreference().getMaxTimeSecsToEmail()),
                        MultiTenancyCloudContextHolder.getContext());
                LOGGER.debug("Preferences.PREF_SYS_TRAP_MAIL_MAX_TIME_SECS " + request.getSystemPreference().getMaxTimeSecsToEmail());
            }

            // Check the trap for WMA traps action required.
            if (sysPref.isWmaWIPSTraps() != request.getSystemPreference().isWmaWIPSTraps()) {
                // Changing the WIPS flag needs the WMA to reconfigure its traps first; the
                // preference is saved only after a reported success, so a failed or timed-out
                // attempt leaves the stored flag unchanged.
                LOGGER.debug("Preferences.PREF_SYS_TRAP_WMA_WIPS_ENABLED " + request.getSystemPreference().isWmaWIPSTraps());
                // Payload for the WMA: trapState "on" or "off", the WMA WIPS trap list, and the
                // requested trap port.
                Map<String, Object> requestData = new HashMap<String, Object>();
                requestData.put("trapState", request.getSystemPreference().isWmaWIPSTraps() ? "on" : "off");
                requestData.put("selectedTraps", OvWmaConstants.WMA_WIPS_TRAPS);
                requestData.put("portNum", request.getSystemPreference().getTrapPort());
                NGMessage flagMessage = NGMultiPartMessageUtil.buildStartMultiPartFlagMessage();
                TrapHANResultBean checkResult = new TrapHANResultBean();
                // Object.wait may only be called by the owner of the monitor, hence the block on
                // checkResult; wait releases that monitor while blocked, so another thread can
                // lock checkResult and notify it.
                synchronized(checkResult) {
                    // The WMA service with the newest createDate is the target; an empty
                    // repository fails the request with the message key
                    // notification.err.wma.wipstrap and writes nothing.
                    List<WmaService> wmaServices = wmaServiceRepository.findAll(new Sort(Sort.Direction.DESC, "createDate"));
                    WmaService wmaService = null;
                    if (!wmaServices.isEmpty()) {
                        wmaService = wmaServices.get(0);
                    }
                    if (wmaService == null) {
                        LOGGER.error("Can not find WMA ID from local IP: {}", getServerIP());
                        response.setResult(false);
                        response.setMessage("notification.err.wma.wipstrap");
                        return response;
                        
                    }
                    
                    notificationManager.sendWMATrapConfigurationRequest(wmaService.getWmaId(), requestData, flagMessage, checkResult);
                    // Wait for the WMA to report the configuration result
                    checkResult.wait(15000);
                    // The wait above ends on notify or after 15 seconds, whichever comes first;
                    // both cases are decided by this same isSuccess check, and failure returns
                    // early without saving the flag.
                    if (!checkResult.isSuccess()) {
                        LOGGER.error("Failed to configure traps for WMA");
                        response.setResult(false);
                        response.setMessage("notification.err.wma.wipstrap");
                        return response;
                    }
                    
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("TrapWMAWIPs", new Boolean(request.getSystemPreference().isWmaWIPSTraps()),
                                                                                              MultiTenancyCloudContextHolder.getContext());
                }
            }

            response.setSystemPreferences(getNotificationSystemPreference(user));
        } catch (Exception ex) {
            LOGGER.error("System Preferences write error : ", ex);
            response.setResult(false);
        }

        return response;
    }

    /**
     * Entry point for notification preference updates: looks up the admin security user for the
     * current login session and hands the request to the System or tenant update. Those helpers
     * catch their own errors, so this catch covers only the tenant check and dispatch.
     */
    @Override
    public UpdateNotificationSystemPreferenceResponseObject updateNotificationSystemPreference(UpdateNotificationSystemPreferenceRequestObject request) throws Exception {
        LOGGER.debug("updateNotificationSystemPreference()");

        UpdateNotificationSystemPreferenceResponseObject response = new UpdateNotificationSystemPreferenceResponseObject(request.getUniqueRequestId());

        response.setResult(true);

        User user = ServiceFactory.instance().getSecurityRemoteOperations().getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin");

        // We check for "System" tenant here.
        try {
            if ("System".equals(MultiTenancyUtils.getTenant())) {
                response = updateCloudNotificationSystemPreference(user,request);
            } else {
                response = updateCloudNotificationTenantPreference(user,request);
            }
        } catch (Exception ex) {
            LOGGER.error("System Preferences write error : ", ex);
            response.setResult(false);
        }

        return response;
    }

    /**
     * Entry point for email preferences. A fetch returns current settings and seeds the EMAIL
     * global config only if none exists; an edit writes changed values, reads them again and
     * always saves the record. Any other request type returns an empty config bean. The response
     * reports only whether a password is set.
     */
    @Override
    public EmailPreferencesResponseObject getOrUpdateEmailPreference(EmailPreferencesRequestObject request) throws Exception {
        LOGGER.debug("getOrUpdateEmailPreference()");
        EmailPreferencesResponseObject response = new EmailPreferencesResponseObject();
        EmailGlobalConfigBean emailConfig = new EmailGlobalConfigBean();
        
        // Captured before the System branches clear it, so it can be restored afterward and passed
        // explicitly to the tenant helpers.
        MultiTenancyCloudContext context = MultiTenancyCloudContextHolder.getContext();

        if (request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_FETCH)) {

            LOGGER.debug("fetching email preferences");

            // We check for "System" tenant here.
            if ("System".equals(MultiTenancyUtils.getTenant())) {
                // System settings are read with no tenant context held; the finally block restores
                // the caller's context even if a read or save throws, so the thread never keeps a
                // cleared context.
                MultiTenancyCloudContextHolder.clearContext();
                try {
                    emailConfig = getSystemEmailInfo();
                    GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
                    if (config == null) {
                        updateSystemEmailToMongo(emailConfig, config);
                    }
                    // getSystemEmailInfo never returns a null password (it defaults to empty), so
                    // isEmpty cannot meet null here.
                    if (!emailConfig.getPassword().isEmpty()) {
                        response.setIsPasswordSet(Boolean.TRUE);
                    } else
                        response.setIsPasswordSet(Boolean.FALSE);
                } finally {
                    MultiTenancyCloudContextHolder.setContext(context);
                } 
            } else {
                // Tenant settings use the captured context directly and never clear it; no
                // password is kept per tenant, so isPasswordSet is always false on this path.
                emailConfig = getTenantEmailInfo(context);
                GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
                if (config == null) {
                    updateTenantEmailToMongo(emailConfig, config);
                }
                response.setIsPasswordSet(Boolean.FALSE);
            }
        } else if (request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_EDIT)) {

            LOGGER.debug("updating email preferences");
            // We check for "System" tenant here.
            if ("System".equals(MultiTenancyUtils.getTenant())) {
                MultiTenancyCloudContextHolder.clearContext();
                try {
                    // Read before the update so only changed values are written, then read again
                    // so the mirrored record and the response hold the stored state; the record is
                    // saved whether or not it existed.
                    emailConfig = getSystemEmailInfo();

                    updateSystemEmailInfo(emailConfig, request);

                    emailConfig = getSystemEmailInfo();
                    GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
                    updateSystemEmailToMongo(emailConfig, config);
                } finally {
                    MultiTenancyCloudContextHolder.setContext(context);
                }
                if (!emailConfig.getPassword().isEmpty()) {
                    response.setIsPasswordSet(Boolean.TRUE);
                } else
                    response.setIsPasswordSet(Boolean.FALSE);
            } else {
                // Same read, update, re-read and save order as the System edit, limited to the
                // sender address.
                emailConfig = getTenantEmailInfo(context);

                updateTenantEmailInfo(emailConfig, request, context);

                emailConfig = getTenantEmailInfo(context);
                GlobalConfig config = globalConfigRepository.findByModule("EMAIL");
                updateTenantEmailToMongo(emailConfig, config);

                response.setIsPasswordSet(Boolean.FALSE);
            }
        }

        // Make password empty
        emailConfig.setPassword("");
        // The password was blanked just before, so neither the returned config nor the debug log
        // of the response below carries it.
        response.setEmailConfig(emailConfig);
        LOGGER.debug("Email Preferences : " + response.toString());
        response.setFinalResponse(true);
        response.setUniqueRequestId(request.getUniqueRequestId());
        return response;
    }
    
    /**
     * Mirrors the system email settings into the EMAIL GlobalConfig: a null config creates a new
     * record with an empty property map, otherwise the existing map is updated in place, keeping
     * keys such as mailFrom written by the tenant variant. The record is then saved through
     * globalConfigRepository.
     */
    private void updateSystemEmailToMongo(EmailGlobalConfigBean emailConfig, GlobalConfig config) {
        Map<String, Object>props = null;
        if(config == null) {
            config = new GlobalConfig();
            config.setModule("EMAIL");
            
            props = new HashMap<String, Object>();
        }else {
            props = config.getProps();
        }
        
        props.put("mailServer", emailConfig.getSmtpMailServer());
        props.put("isAuth", emailConfig.isSmtpAuthentication());
        props.put("port", emailConfig.getPortNumber());
        props.put("encryption", emailConfig.getEncryption());
        props.put("username", emailConfig.getUserName());
        props.put("password", emailConfig.getPassword());
        props.put("domainName", emailConfig.getDomainName());
        
        config.setProps(props);
        
        globalConfigRepository.save(config);
    }
    
    /**
     * Same create-or-update pattern as the system variant but puts only mailFrom, so keys already
     * written by updateSystemEmailToMongo stay in an existing record.
     */
    private void updateTenantEmailToMongo(EmailGlobalConfigBean emailConfig, GlobalConfig config) {
        Map<String, Object>props = null;
        if(config == null) {
            config = new GlobalConfig();
            config.setModule("EMAIL");
            
            props = new HashMap<String, Object>();
        }else {
            props = config.getProps();
        }
        
        props.put("mailFrom", emailConfig.getMailFrom());
        
        config.setProps(props);
        
        globalConfigRepository.save(config);
    }

    /**
     * Returns the server IP and trap port together with the devices loaded with only the listed
     * fields. Exceptions are logged and rethrown, unlike the preference getters above, which
     * swallow them.
     */
    @Override
    public GetTrapConfigServerInfoResponseObject getTrapConfigServerInfo(GetTrapConfigServerInfoRequestObject request) throws Exception {
        LOGGER.debug("MTCloudMiscellaneousOperationsImpl : getTrapConfigServerInfo...");

        GetTrapConfigServerInfoResponseObject response = new GetTrapConfigServerInfoResponseObject(request.getUniqueRequestId());

        try {
            Map<String, Object> serverInfo = new HashMap<String, Object>();

            // Get the server IP and trap port number
            serverInfo = getServerVmInfo();
            // The keys must match those put by getServerVmInfo; a missing entry would make
            // toString throw.
            response.setServerInfo(serverInfo.get("serverIP").toString(), serverInfo.get("portValue").toString());

            // Try to read devices from database
            List<Device> devices = deviceRepository.findAll("others.SwitchSysObjId", "name", "description", "deviceDNS", "others.ChassisName", "ipAddress", "location", "macAddress", "traps", "status", "version",
                    "seenBy", "runningFrom");

            // MiscResponseConvertor turns the loaded devices into discovery list items for the
            // response.
            response.setDevices(MiscResponseConvertor.getDiscoveryListItems(devices));
            
            return response;
        } catch (Exception e) {
            LOGGER.error("MTCloudMiscellaneousOperationsImpl : getTrapConfigServerInfo : got exception ", e);
            throw e;
        }
    }
    
    /**
     * Collects the server VM IP and trap port from getServerVmIP and getPortValue, which are not
     * declared here and so come from the base class. The map keys are the ones
     * getTrapConfigServerInfo reads. The initial 162 is replaced by getPortValue before use; on
     * failure the error is logged and rethrown, so no partial map is returned.
     */
    private Map<String, Object> getServerVmInfo() throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        Integer portValue = 162;

        try {
            // Get server VM IP.
            String serverIP = getServerVmIP();

            // Get VM port.
            portValue = getPortValue();

            result.put("portValue", portValue);
            result.put("serverIP", serverIP);

            return result;
        } catch (Exception e) {
            LOGGER.error("MTCloudMiscellaneousOperationsImpl : getServerVmInfo : got exception ", e);
            throw e;
        }
    }
}
