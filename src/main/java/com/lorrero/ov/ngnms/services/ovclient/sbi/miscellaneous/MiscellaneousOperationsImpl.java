/*
 * Reads and writes notification, trap and email settings by reconciling two stores: attributes
 * held by a trap service and values in a system preference store. It also reports this server's
 * trap address and the cached discovery items. Each update method first reads the current state,
 * compares it with the request field by field, writes only what differs, then reads everything
 * again so the response shows what was actually stored. A WMA WIPS trap change also needs a
 * blocking round trip to a remote WMA service before its preference is saved. Email settings
 * follow the same read, compare, write and re-read order, and the result is mirrored into a
 * GlobalConfig record through syncMiscToMongo.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.DiscoveryIterator;
import com.alcatel.ov1.services.shared.DiscoveryListItemFilter;
import com.alcatel.ov1.services.shared.DiscoveryOperations;
import com.alcatel.ov1.services.shared.ServiceFactory;
import com.lorrero.ov.ngnms.domain.model.GlobalConfig;
import com.lorrero.ov.ngnms.domain.model.ovwma.WmaService;
import com.lorrero.ov.ngnms.domain.models.OvWmaConstants;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.util.NGMultiPartMessageUtil;
import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailGlobalConfigBean;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.GetTrapConfigServerInfoResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.SMSGenerateTrapResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.UpdateNotificationSystemPreferenceResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.NotificationSystemPreferenceBean;
import com.lorrero.ov.ngnms.services.ovclient.notification.beans.TrapHANResultBean;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no fields of its own apart from the logger. trapOperation, wmaServiceRepository,
 * notificationManager, globalConfigRepository, getServerIP and getPortValue are inherited from
 * AbstractMiscellaneousOperations.
 */
public class MiscellaneousOperationsImpl extends AbstractMiscellaneousOperations {
    private static final Logger LOGGER = LoggerFactory.getLogger(MiscellaneousOperationsImpl.class);

    /**
     * Builds the current notification settings from three trap-service attributes, parsed from
     * their string form, and from system preferences with defaults. The defaults are: WIPS traps
     * true, switch up/down traps true, absorption false, email trap limit 100 and email time limit
     * 60. Any exception is logged and the partly filled bean is still returned. Fields set before
     * the failure keep their values and later ones stay at the bean's own defaults. The user is
     * used only in the debug log.
     */
    @Override
    protected NotificationSystemPreferenceBean getNotificationSystemPreference(User user) {

        NotificationSystemPreferenceBean response = new NotificationSystemPreferenceBean();

        try {

            // Maximum Number of Traps
            String strMaxTrapsValue = trapOperation.getTrapServiceAttribute("MaxMemInstances")
                    .toString();
            LOGGER.debug("strMaxTrapsValue " + strMaxTrapsValue + " User " + user.getUserName());
            // Integer.valueOf throws NumberFormatException on non-numeric attribute text, and the
            // catch below then leaves every later field unset.
            response.setMaxTrapNumber(Integer.valueOf(strMaxTrapsValue));
            // Trap Port Number
            String strTrapPortNum = trapOperation.getTrapServiceAttribute("TrapListenPort").toString();
            response.setTrapPort(Integer.valueOf(strTrapPortNum));
            // Auto Trap Replay Enable/Disable
            String strEnableAutoTrapReplayValue = trapOperation
                    .getTrapServiceAttribute("EnableAutoTrapReplay").toString();
            response.setTrapReplayPolling(Boolean.valueOf(strEnableAutoTrapReplayValue));
            // WMA WIPS Traps option
            Boolean wmaWIPSTraps = (Boolean) ServiceFactory.instance().getPreferenceOperations()
                    .readSystemPreference("TrapWMAWIPs");
            // A null result means the preference was never written, so WIPS traps count as enabled
            // by default.
            if (wmaWIPSTraps == null) {
                wmaWIPSTraps = new Boolean(true);
            }
            response.setWmaWIPSTraps(wmaWIPSTraps);

            Boolean useTrapAbsorptionEnabled = (Boolean) ServiceFactory.instance().getPreferenceOperations()
                    .readSystemPreference("TrapAbsorption");
            Boolean useTrapSwitchUpDownEnable = (Boolean) ServiceFactory.instance().getPreferenceOperations()
                    .readSystemPreference("TrapSwitchUpDown");
            if (useTrapSwitchUpDownEnable == null)
                useTrapSwitchUpDownEnable = new Boolean(true);

            int savedTrapAbsorptionTime = 0;
            if (useTrapAbsorptionEnabled == null) {
                useTrapAbsorptionEnabled = new Boolean(false);
            }
            // The period is read only while absorption is enabled, so a disabled flag reports 0
            // whatever TrapAbsorptionSecs holds. If absorption is enabled but the seconds
            // preference is absent, unboxing the null throws, and the catch leaves the absorption,
            // up/down and email fields unset.
            if (useTrapAbsorptionEnabled) {
                savedTrapAbsorptionTime = ((Integer) ServiceFactory.instance().getPreferenceOperations().readSystemPreference(
                        "TrapAbsorptionSecs")).intValue();

            }
            response.setTrapAbsorptionPeriod(savedTrapAbsorptionTime);
            response.setTrapAbsorption(useTrapAbsorptionEnabled);
            response.setGenerateOVUpDownTraps(useTrapSwitchUpDownEnable);

            // These limits fall back to 100 traps and 60 seconds when absent. The update method
            // compares against these same defaults.
            Integer maxEmailTrapLimit = (Integer) ServiceFactory.instance().getPreferenceOperations()
                    .readSystemPreference("PrefTrapMaxTraps");
            if (maxEmailTrapLimit == null) {
                maxEmailTrapLimit = 100;
            }
            Integer maxEmailTimeLimit = (Integer) ServiceFactory.instance().getPreferenceOperations()
                    .readSystemPreference("PrefTrapMaxTimeSecs");
            if (maxEmailTimeLimit == null) {
                maxEmailTimeLimit = 60;
            }

            response.setMaxTrapsToEmail(maxEmailTrapLimit);
            response.setMaxTimeSecsToEmail(maxEmailTimeLimit);

            LOGGER.debug("System Preferences " + response.toString());

        } catch (Exception e) {
            LOGGER.error("Fetch System Preferences error : ", e);
        }

        return response;
    }

    /**
     * Result starts true and becomes false only on a WMA failure or an exception. It reads a
     * snapshot of the current settings as the "admin" security user for this login session. Each
     * request field is compared against that snapshot, not against values written earlier in this
     * call, and only differing fields are written. A WMA failure returns at once, so none of the
     * later fields are applied. On success the response carries a fresh re-read of all settings.
     */
    @Override
    public UpdateNotificationSystemPreferenceResponseObject updateNotificationSystemPreference(
            UpdateNotificationSystemPreferenceRequestObject request) throws Exception {

        LOGGER.debug("updateNotificationSystemPreference()");

        UpdateNotificationSystemPreferenceResponseObject response = new UpdateNotificationSystemPreferenceResponseObject(
                request.getUniqueRequestId());

        response.setResult(true);

        try {

            User user = ServiceFactory.instance().getSecurityRemoteOperations()
                    .getSecurityUser(ServiceFactory.instance().getLoginSessionId(), "admin");
            NotificationSystemPreferenceBean sysPref = getNotificationSystemPreference(user);

            // A WIPS trap toggle is first pushed to the WMA service registered under this server's
            // IP. The TrapWMAWIPs preference is written only after that service reports success.
            if (sysPref.isWmaWIPSTraps() != request.getSystemPreference().isWmaWIPSTraps()) {

                LOGGER.debug("Preferences.PREF_SYS_TRAP_WMA_WIPS_ENABLED "
                        + request.getSystemPreference().isWmaWIPSTraps());

                Map<String, Object> requestData = new HashMap<>();
                // The remote side receives the new state as the text "on" or "off", together with
                // the WIPS trap list and the requested trap port.
                requestData.put("trapState", request.getSystemPreference().isWmaWIPSTraps() ? "on" : "off");
                requestData.put("selectedTraps", OvWmaConstants.WMA_WIPS_TRAPS);
                requestData.put("portNum", request.getSystemPreference().getTrapPort());
                NGMessage flagMessage = NGMultiPartMessageUtil.buildStartMultiPartFlagMessage();

                TrapHANResultBean checkResult = new TrapHANResultBean();
                // wait(15000) needs the caller to hold checkResult's monitor, or it throws
                // IllegalMonitorStateException. It returns either on a notify on this same bean or
                // after 15 seconds. In both cases isSuccess decides the outcome, so a timeout
                // without success gives the failure response.
                synchronized (checkResult) {

                    // Without a WMA entry for this server's IP nothing is sent. The response
                    // carries the message key and no later preference is written.
                    WmaService wmaService = wmaServiceRepository.findByWmaIpAddress(getServerIP());
                    if (wmaService == null) {
                        LOGGER.error("Can not find WMA ID from local IP: {}", getServerIP());
                        response.setResult(false);
                        response.setMessage("notification.err.wma.wipstrap");
                        return response;
                    }
                    notificationManager.sendWMATrapConfigurationRequest(wmaService.getWmaId(), requestData, flagMessage,
                            checkResult);
                    //Wait for response
                    checkResult.wait(15000);
                    if (!checkResult.isSuccess()) {
                        LOGGER.error("Failed to configure traps for WMA");
                        response.setResult(false);
                        response.setMessage("notification.err.wma.wipstrap");
                        return response;
                    }

                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                            "TrapWMAWIPs", new Boolean(request.getSystemPreference().isWmaWIPSTraps()));
                }
            }

            // Written only when the request differs from the snapshot.
            if (sysPref.isGenerateOVUpDownTraps() != request.getSystemPreference().isGenerateOVUpDownTraps()) {

                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "TrapSwitchUpDown",
                        new Boolean(request.getSystemPreference().isGenerateOVUpDownTraps()));
                LOGGER.debug("Preferences.PREF_SYS_TRAP_SWITCH_UPDOWN_ENABLED "
                        + request.getSystemPreference().isGenerateOVUpDownTraps());

            }

            // Absorption is written when it is toggled, and also whenever the request enables it.
            // This lets a changed period be saved while the flag stays on. The seconds value is
            // written only while enabled. For example, stored true/30 and a request of false/0
            // writes TrapAbsorption false, leaves TrapAbsorptionSecs at 30, and the re-read then
            // reports false with period 0.
            if ((request.getSystemPreference().isTrapAbsorption() != sysPref.isTrapAbsorption())
                    || request.getSystemPreference().isTrapAbsorption()) {

                LOGGER.debug("Preferences.PREF_SYS_TRAP_ABSORPTION_ENABLED "
                        + request.getSystemPreference().isTrapAbsorption());
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "TrapAbsorption",
                        new Boolean(request.getSystemPreference().isTrapAbsorption()));
                int trapAbsorpPeriod = 0;
                if (request.getSystemPreference().isTrapAbsorption())
                    trapAbsorpPeriod = request.getSystemPreference().getTrapAbsorptionPeriod();
                LOGGER.debug("Preferences.PREF_SYS_TRAP_ABSORPTION_SECS " + trapAbsorpPeriod);
                if (request.getSystemPreference().isTrapAbsorption()) {
                    ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                            "TrapAbsorptionSecs", Integer.valueOf(trapAbsorpPeriod));
                }

            }

            if (sysPref.isGenerateOVUpDownTraps() != request.getSystemPreference().isGenerateOVUpDownTraps()) {

                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "TrapSwitchUpDown",
                        new Boolean(request.getSystemPreference().isGenerateOVUpDownTraps()));

                LOGGER.debug("Preferences.PREF_SYS_TRAP_SWITCH_UPDOWN_ENABLED "
                        + request.getSystemPreference().isGenerateOVUpDownTraps());
            }

            // The snapshot holds the 100 and 60 defaults when these preferences are unset. So a
            // request equal to a default writes nothing and the preference stays absent.
            if (sysPref.getMaxTrapsToEmail() != request.getSystemPreference().getMaxTrapsToEmail()) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "PrefTrapMaxTraps",
                        new Integer(request.getSystemPreference().getMaxTrapsToEmail()));

                LOGGER.debug("Preferences.PREF_SYS_TRAP_MAIL_MAX_TRAPS "
                        + request.getSystemPreference().getMaxTrapsToEmail());
            }

            if (sysPref.getMaxTimeSecsToEmail() != request.getSystemPreference().getMaxTimeSecsToEmail()) {
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "PrefTrapMaxTimeSecs",
                        new Integer(request.getSystemPreference().getMaxTimeSecsToEmail()));
                LOGGER.debug("Preferences.PREF_SYS_TRAP_MAIL_MAX_TIME_SECS "
                        + request.getSystemPreference().getMaxTimeSecsToEmail());
            }

            // Maximum Number of Traps
            String strMaxTrapsValue = trapOperation.getTrapServiceAttribute("MaxMemInstances")
                    .toString();
            // The comparison is on strings. A request of 5000 matches an attribute of "5000", but
            // an attribute stored as "05000" counts as changed. A change updates the live
            // trap-service attribute and also stores the same text under a separate preference
            // key.
            boolean isMaxTrapsFieldChanged = !String.valueOf(request.getSystemPreference().getMaxTrapNumber())
                    .equals(strMaxTrapsValue);
            LOGGER.debug("isMaxTrapsFieldChanged- " + isMaxTrapsFieldChanged + " strMaxTrapsValue "
                    + strMaxTrapsValue + " " + request.getSystemPreference().getMaxTrapNumber());
            if (isMaxTrapsFieldChanged) {
                trapOperation.setTrapServiceAttribute("MaxMemInstances",
                        String.valueOf(request.getSystemPreference().getMaxTrapNumber()));
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "NotificationsMaxTrapNumber",
                        String.valueOf(request.getSystemPreference().getMaxTrapNumber()));
            }

            // Trap Port Number
            String strTrapPortNum = trapOperation.getTrapServiceAttribute("TrapListenPort").toString();
            // The port follows the same string comparison as the trap limit. It updates the
            // trap-service attribute first and then its preference copy.
            boolean isTrapPortNumChanged = !String.valueOf(request.getSystemPreference().getTrapPort())
                    .equals(strTrapPortNum);
            if (isTrapPortNumChanged) {
                trapOperation.setTrapServiceAttribute("TrapListenPort",
                        String.valueOf(request.getSystemPreference().getTrapPort()));
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "NotificationsTrapPortNumber",
                        String.valueOf(request.getSystemPreference().getTrapPort()));
            }
            // Auto Trap Replay Enable/Disable
            String strEnableAutoTrapReplayValue = trapOperation
                    .getTrapServiceAttribute("EnableAutoTrapReplay").toString();
            // String.valueOf(boolean) yields only "true" or "false". Any other spelling in the
            // attribute, such as "TRUE", counts as a change and is overwritten.
            boolean isEnableTrapReplayChanged = !String.valueOf(request.getSystemPreference().isTrapReplayPolling())
                    .equals(strEnableAutoTrapReplayValue);
            if (isEnableTrapReplayChanged) {

                LOGGER.debug("Preferences.ATTR_ENABLE_AUTO_TRAP_REPLAY "
                        + request.getSystemPreference().isTrapReplayPolling());
                trapOperation.setTrapServiceAttribute("EnableAutoTrapReplay",
                        String.valueOf(request.getSystemPreference().isTrapReplayPolling()));
                ServiceFactory.instance().getPreferenceOperations().writeSystemPreference(
                        "TrapReplayPolling",
                        String.valueOf(request.getSystemPreference().isTrapReplayPolling()));
            }

            // Re-reading shows the stored state, including defaults filled in for unset
            // preferences, rather than echoing the request.
            response.setSystemPreferences(getNotificationSystemPreference(user));

            return response;

        } catch (Exception ex) {
            // Any exception, including an interrupted wait, yields result false with no message
            // key. Writes made before the failure stay applied.
            LOGGER.error("System Preferences write error : ", ex);
            response.setResult(false);
            return response;
        }

    }
    
	/**
	 * FETCH reads the email preferences. It syncs to the EMAIL GlobalConfig record only when that
	 * record does not exist yet. EDIT compares the request with the stored values, writes what
	 * differs, re-reads and syncs. Any other request type returns a new, empty
	 * EmailGlobalConfigBean. For every type the password is reduced to an isPasswordSet flag
	 * before the response is built.
	 */
	@Override
	public EmailPreferencesResponseObject getOrUpdateEmailPreference(EmailPreferencesRequestObject request)
			throws Exception {
		LOGGER.debug("getOrUpdateEmailPreference()");

		EmailPreferencesResponseObject response = new EmailPreferencesResponseObject();
		EmailGlobalConfigBean emailConfig = new EmailGlobalConfigBean();
		GlobalConfig config =globalConfigRepository.findByModule("EMAIL");

		if (request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_FETCH)) {
			LOGGER.debug("fetching email preferences");

			// ==java APIs will fetch the email config into this object.

			emailConfig = getEmailSystemPreference();
			// Sync runs here only when no record exists, and it is passed a null config. Creating
			// the record is left to syncMiscToMongo.
			if (config == null) {
				syncMiscToMongo(emailConfig, config);
			}

		} else if (request.getRequest().equals(AbstractRequestObject.RequestType.REQUEST_EDIT)) {
			LOGGER.debug("updating email preferences");

			emailConfig = getEmailSystemPreference();
			// ======================== UPDATE DATABASE WITH NEW VALUES =====================
			if (!emailConfig.getSmtpMailServer().equals(request.getEmailConfig().getSmtpMailServer())) {
				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailServer",
						request.getEmailConfig().getSmtpMailServer());
				LOGGER.debug("Preferences.PREF_SYS_MAIL_SERVER " + request.getEmailConfig().getSmtpMailServer());
			}

			if (!emailConfig.getMailFrom().equals(request.getEmailConfig().getMailFrom())) {
				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailFrom",
						request.getEmailConfig().getMailFrom());
				LOGGER.debug("Preferences.PREF_SYS_MAIL_FROM " + request.getEmailConfig().getMailFrom());
			}

			// The stored flag is boxed so it can be compared with the request's value through
			// equals.
			if (!(Boolean.valueOf(emailConfig.isSmtpAuthentication()).equals(request.getEmailConfig().isSmtpAuthentication()))){
				ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailSmtpAuth",
						Boolean.valueOf(request.getEmailConfig().isSmtpAuthentication()));
				LOGGER.debug("Preferences.PREF_SYS_MAIL_SMTPAUTH " + request.getEmailConfig().isSmtpAuthentication());
			}

			// The username, password, port and encryption are applied only when the request turns
			// SMTP authentication on. With authentication off, those stored values are left
			// untouched.
			if (Boolean.valueOf(request.getEmailConfig().isSmtpAuthentication()).equals(Boolean.TRUE)) {
				// When no username is stored yet, the request's username is written without any
				// comparison.
				if (emailConfig.getUserName() != null) {
					if (!emailConfig.getUserName().equals(request.getEmailConfig().getUserName())) {
						ServiceFactory.instance().getPreferenceOperations()
								.writeSystemPreference("PrefMailUserName", request.getEmailConfig().getUserName());
						LOGGER.debug("Preferences.PREF_SYS_MAIL_USERNAME " + request.getEmailConfig().getUserName());

					}
				} else {
					ServiceFactory.instance().getPreferenceOperations()
							.writeSystemPreference("PrefMailUserName", request.getEmailConfig().getUserName());
					LOGGER.debug("Preferences.PREF_SYS_MAIL_USERNAME " + new String());
				}

				// A null or empty password in the request keeps the stored one. Clients can
				// therefore edit other fields without resending the secret, and the password is
				// never logged.
				if (request.getEmailConfig().getPassword() != null && !request.getEmailConfig().getPassword().isEmpty()) {
					//// update db with new password
					ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("PrefMailPwd",
							request.getEmailConfig().getPassword());
				}

				// Port and encryption are written only when a stored value exists and differs. If
				// the stored value is null, the request's value is not written.
				if (emailConfig.getPortNumber() != null && !emailConfig.getPortNumber().equals(request.getEmailConfig().getPortNumber())) {

					ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailPort",
							request.getEmailConfig().getPortNumber());
					LOGGER.debug("Preferences.PREF_SYS_MAIL_PORT " + request.getEmailConfig().getPortNumber());
				}

				if (emailConfig.getEncryption() != null && !emailConfig.getEncryption().equals(request.getEmailConfig().getEncryption())) {
					ServiceFactory.instance().getPreferenceOperations().writeSystemPreference("prefMailEncryption",
							request.getEmailConfig().getEncryption().toString());
					LOGGER.debug("Preferences.PREF_SYS_MAIL_ENCRYPTION " + request.getEmailConfig().getEncryption().toString());

				}
			}

			//==java APIs will fetch the config into this object.
			emailConfig = getEmailSystemPreference();
			// The sync uses the re-read values, so the GlobalConfig record matches what the
			// preference store now holds.
			syncMiscToMongo(emailConfig, config);

		}
		// Callers learn only whether a password exists. The password is cleared before it is
		// attached to the response, so it is neither returned nor included in the debug log below.
		if (!emailConfig.getPassword().isEmpty()) {
			response.setIsPasswordSet(Boolean.TRUE);
		} else {
			response.setIsPasswordSet(Boolean.FALSE);
		}
		emailConfig.setPassword("");

		response.setEmailConfig(emailConfig);
		LOGGER.debug("Email Preferences : " + response.toString());
		response.setFinalResponse(true);
		response.setUniqueRequestId(request.getUniqueRequestId());

		return response;

	}

    /**
     * Returns the server IP and trap port as strings, plus the cached discovery items converted by
     * MiscResponseConvertor. The discovery query is made with a null filter. Unlike the update
     * methods, exceptions here are logged and rethrown, so the caller sees the failure instead of
     * a result flag.
     */
    @Override
    public GetTrapConfigServerInfoResponseObject getTrapConfigServerInfo(GetTrapConfigServerInfoRequestObject request)
            throws Exception {
        LOGGER.debug("MiscellaneousOperationsImpl : getTrapConfigServerInfo...");
        GetTrapConfigServerInfoResponseObject response = new GetTrapConfigServerInfoResponseObject(
                request.getUniqueRequestId());
        try {
            //1- Get the server IP and Trap Server Port
            Map<String, Object> serverInfo = new HashMap<String, Object>();
            serverInfo = getServerInfo();
            // The keys "serverIP" and "portValue" must match those put by getServerInfo. A missing
            // entry would make toString throw.
            response.setServerInfo(serverInfo.get("serverIP").toString(), serverInfo.get("portValue").toString());

            //2- Get all discovered devices
            DiscoveryListItemFilter useFilter = null;
            DiscoveryOperations discOps = ServiceFactory.instance().getDiscoveryOperations();
            DiscoveryIterator discIter = discOps.getCachedDiscoveryItems(useFilter);
            response.setDevices(MiscResponseConvertor.getDiscoveryListItems(discIter));
            return response;
        } catch (Exception e) {
            LOGGER.error("MiscellaneousOperationsImpl : getTrapConfigServerInfo : got exception ", e);
            throw e;
        }

    }

    /**
     * Collects the address from getServerIP and the port from getPortValue into a map under the
     * keys that getTrapConfigServerInfo reads. Failures are logged and rethrown, so no partial map
     * is ever returned.
     */
    private Map<String, Object> getServerInfo() throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        String serverIP;
        Integer portValue = 162;
        try {
            serverIP = getServerIP();
            portValue = getPortValue();
            result.put("portValue", portValue);
            result.put("serverIP", serverIP);

            return result;
        } catch (Exception e) {
            LOGGER.error("MiscellaneousOperationsImpl : getServerInfo : got exception ", e);
            throw e;
        }

    }

    /**
     * Delegates to trapOperation with the request's source number and threshold. That call's
     * result is the first argument to the response, with an empty string as the second.
     */
    @Override
    public SMSGenerateTrapResponseObject generateSMSWarningTrap(SMSGenerateTrapRequestObject request) {
        return new SMSGenerateTrapResponseObject(trapOperation.generateSMSWarningTrap(request.getSourceNumber(),
                request.getThreshold()), "");
    }

}
