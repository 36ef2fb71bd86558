package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import com.alcatel.ov1.reversedns.shared.ReverseDnsOperations;
import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.AuditLogId;
import com.alcatel.ov1.services.shared.PollSwitchesCallback;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.alcatel.ov1.traps.shared.TrapTemplate;
import com.alcatel.ov1.util.shared.ThreadUtils;
import com.lorrero.ov.ngnms.auditlog.object.AuditLogConfig;
import com.lorrero.ov.ngnms.auditlog.shared.constant.AuditLogConstant;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.models.OvWmaConstants;
import com.lorrero.ov.ngnms.domain.repositories.GlobalConfigRepository;
import com.lorrero.ov.ngnms.domain.repositories.UserRepository;
import com.lorrero.ov.ngnms.properties.OvProperties;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogArchiveRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogDebugPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdateDebugPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdatePreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.beans.AuditLogPreferences;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDefinitionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapDefinitionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SendTestEmailRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapDefinitionBean;
import com.lorrero.ov.ngnms.services.ovclient.sbi.traps.TrapOperations;
import com.lorrero.ov.ngnms.util.Validator;
import com.google.common.io.Files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMiscellaneousOperations implements MiscellaneousOperations {

    @Autowired
    GlobalConfigRepository globalConfigRepository;
    @Autowired
    UserRepository user;
    @Autowired
    TrapOperations trapOperation;

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMiscellaneousOperations.class);

    private static final String APPSERVER_CONFIG_FILE = "appserver" + File.separator + "config.properties";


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
        return null;
    }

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
            LOGGER.error("Email Preferences : " + e);
            throw e;
        }
    }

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

        response.setPreferences(getAuditSystemPreferences());

        return response;
    }

    @Override
    public AuditLogPreferencesResponse setAuditPreferences(AuditLogUpdatePreferencesRequest request) {
        AuditLogPreferencesResponse response = new AuditLogPreferencesResponse();
        Boolean ngLoggingPropsChanged = false;
        AuditLogPreferences prefsToUpdate = request.getPreferences();

        AuditLogPreferences currentPrefs = getAuditSystemPreferences();
        try {
            //  Log if need be
            if ((prefsToUpdate.getMaxEntries() >= 50) && (prefsToUpdate.getMaxEntries() <= 10000)) {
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
            if (ngLoggingPropsChanged) {
                ngLoggingPropsChanged = false;

                PropertiesConfiguration config = new PropertiesConfiguration(System.getenv().get("NG_SHARED_DIR") + File.separator  + "logging" + File.separator + "logging.properties");
                config.setProperty("logging.maxfilesize", prefsToUpdate.getMaxLogFileSize() + "KB");
                config.setProperty("logging.maxfilecopies", Integer.toString(prefsToUpdate.getMaxFileCopies()));
                config.save();

                AuditLogConfig cfg = getAuditLogConfig(AuditLogConstant.AUDITLOG_CONFIG_PATH);
                for (AuditLogConfig.LogGroup group : cfg.getLogGroup()) {
                    for (AuditLogConfig.LogGroup.Logfile logfile : group.getLogfile()) {

                        File f = new File(System.getenv("NG_SHARED_DIR") + File.separator + logfile.getLocation());
                        if (f.exists() && f.isDirectory()) {
                            File logbackDir = f.getParentFile();
                            if (logbackDir.isDirectory()) {
                                File logback = new File(logbackDir, "logback.xml");
                                if (logback.exists()) {
                                    Files.touch(logback);
                                }
                            }
                        }
                    }
                }

            }

        } catch (Exception  e) {
            LOGGER.error("setAuditPreferences failed with Exception :  ", e);

        }

        response.setPreferences(getAuditSystemPreferences());

        return response;
    }

    public static AuditLogConfig getAuditLogConfig(final String cfgPath) throws JAXBException {
        final File cfgFile = new File(cfgPath);
        final JAXBContext jaxbContext = JAXBContext.newInstance(AuditLogConfig.class);
        final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        return (AuditLogConfig) jaxbUnmarshaller.unmarshal(cfgFile);
    }

    @Override
    public AuditLogDebugPreferencesResponse setAuditDebugPreferences(AuditLogUpdateDebugPreferencesRequest request) {
        AuditLogDebugPreferencesResponse response = new AuditLogDebugPreferencesResponse();

        StringTokenizer parser =
                new StringTokenizer(request.getPreferences().getDebugFlags(), ", \t\n\r\f");

        response.setStatus(true);
        while (parser.hasMoreTokens()) {
            String debugFlag = parser.nextToken();
            if (debugFlag.length() > 0) {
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
        response.setStatus(true);
        try {
            ServiceFactory.instance().getAuditOperations().rollOutLogData(new AuditLogId(request.getLogfile()));
        } catch (Exception  e) {
            LOGGER.error("archiveAuditLog failed with Exception :  ", e);
        }
        return response;
    }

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
                    trapBean.setId(count);
                    trapDefinitionList.add(trapBean);
                }
            }

            LOGGER.debug("getTrapDefinitions... count " + count);

            response.setTrapDefinitions(trapDefinitionList);
        } catch (Exception  e) {
            LOGGER.error("getTrapDefinitions  ", e);
            throw e;
        }
        return response;
    }

    public String getServerVmIP() {
        OvProperties props = new OvProperties();
        try {
            props.load(System.getenv().get("NG_SHARED_DIR") + File.separator + APPSERVER_CONFIG_FILE);
        } catch (ConfigurationException e) {
            LOGGER.error("AbstractMiscellaneousOperations : getServerVmIP : got exception ", e);
        }

        return (String)props.getProperty("appserver.ovTrapServerExposedIp");
    }
}
