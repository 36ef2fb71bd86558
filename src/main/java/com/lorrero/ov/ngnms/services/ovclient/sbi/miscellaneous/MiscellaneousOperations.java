/*
 * Declares one interface covering a broad set of server-side operations, reached through request
 * and response beans from the audit log, discovery, miscellaneous and notification packages. These
 * cover quarantine and alarm lookups, device counts and polling, database sync, trap handling,
 * trap definitions, responders and filters, and email, locator, switch monitoring and server
 * preferences. Every method but two takes one request bean and returns its paired response bean,
 * so those types alone fix an implementation's inputs and outputs. The interface holds no state
 * and declares no call order. Every method except resolveHostName and the four audit log methods
 * declares throws Exception, which callers must catch or propagate.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.miscellaneous;

import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogArchiveRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogDebugPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogPreferencesResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogStatusResponse;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdateDebugPreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.auditlog.AuditLogUpdatePreferencesRequest;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.discovery.DeviceCountFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmDrillDownInfoFetchRespondObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.AlarmsInfoFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DevicePollResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.DisablePortObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.EmailPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorDataRetentionResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.QuarantineObjectsFetchResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ResolutionHostNameResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.ServerPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SwitchMonitoringPreferencesResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.SyncDatabaseResponseObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.AcknowledgeRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.AddOrUpdateTrapResponderRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.notification.ApplyConfigureTrapRequestObject;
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

/**
 * This interface declares miscellaneous methods.
 *
 */

public interface MiscellaneousOperations 
{
	/**
	 * The request and response travel as single beans, so a field added to
	 * QuarantineObjectsFetchRequestObject extends this call without touching the interface
	 * signature or any of its implementations' declarations.
	 */
	QuarantineObjectsFetchResponseObject getQuarantineList
	(QuarantineObjectsFetchRequestObject requestObject) throws Exception;
	
	/**
	 * Shares the quarantine naming of the previous method but takes and returns disable-port
	 * beans, so the two are separate calls with unrelated request types and neither accepts the
	 * other's request.
	 */
	DisablePortObjectsFetchResponseObject getQuarantineDisablePortList
	                (DisablePortObjectsFetchRequestObject requestObject) throws Exception;

	/**
	 * The summary call here and the drill-down call below use distinct request and response beans
	 * from miscellaneous.beans, so each has its own contract.
	 */
	AlarmsInfoFetchResponseObject getAlarmsInfo
	(AlarmsInfoFetchRequestObject requestObject) throws Exception;

	AlarmDrillDownInfoFetchRespondObject getDrillDownAlarmsInfo(AlarmDrillDownInfoFetchRequestObject requestObject) throws Exception;

	/**
	 * Its beans come from the discovery package rather than miscellaneous.beans, so a change to
	 * this contract touches a different package than most of its neighbours.
	 */
	DeviceCountFetchResponseObject getDeviceCount(DeviceCountFetchRequestObject requestObject) throws Exception;

    /**
     * Returns a dedicated SyncDatabaseResponseObject rather than the shared notification status
     * type, so its result shape can change independently of the trap operations below.
     */
    SyncDatabaseResponseObject  syncDatabase(SyncDatabaseRequestObject syncDatabaseRequest) throws Exception;
    
    GetTrapDataResponseObject getTrapData(GetTrapDataRequestObject getTrapDataRequest) throws Exception;
    
    /**
     * Declares the broad Exception, so from the signature alone a caller cannot tell one kind of
     * polling failure from another; any distinction must come from the exception's runtime type or
     * the response bean.
     */
    DevicePollResponseObject pollDevices(DevicePollRequestObject devicePollRequest) throws Exception;
    
    /**
     * One of five methods here that declares no checked exception, so an implementation cannot
     * throw a checked exception from it and must report failure through the returned bean or an
     * unchecked exception; adding throws Exception later would force every caller to change.
     */
    ResolutionHostNameResponseObject resolveHostName(ResolutionHostNameRequestObject requestObject);
    
    /**
     * First of nine methods returning NotificationUpdateStatusResponse: acknowledge, delete, clear
     * and poll traps, the three trap responder changes, trap filter sync and test email. A caller
     * holding that type cannot tell from the type alone which operation produced it.
     */
    NotificationUpdateStatusResponse acknowledgeTraps(AcknowledgeRequestObject acknowledgeTrapsRequestObject) throws Exception;
    
    NotificationUpdateStatusResponse deleteTraps(DeleteNotificationsRequestObject deleteTrapsRequestObject) throws Exception;
    
    NotificationUpdateStatusResponse clearTraps(ClearNotificationsRequestObject clearTrapsRequestObject) throws Exception;
    
    /**
     * Unlike getTrapData, which has its own response bean, this returns only the shared status
     * type, so whatever it yields comes back in that type.
     */
    NotificationUpdateStatusResponse pollTraps(PollTrapsRequestObject pollTrapsRequestObject) throws Exception; 
    
    /**
     * Takes notification count beans from the notification package, unlike getAlarmsInfo, whose
     * beans live in miscellaneous.beans.
     */
    NewNotificationsCountResponseObject getNewAlarmsCount(NewNotificationsCountRequestObject requestObject) throws Exception;

    /**
     * Reading and updating the notification system preference are two separate calls with separate
     * bean types, so neither needs a mode flag in its request.
     */
    GetNotificationSystemPreferenceResponseObject getNotificationSystemPreference(GetNotificationSystemPreferenceRequestObject notificationSystemPreferenceReq) throws Exception;

    UpdateNotificationSystemPreferenceResponseObject updateNotificationSystemPreference(UpdateNotificationSystemPreferenceRequestObject notificationSystemPreferenceReq) throws Exception;
    
    /**
     * The get, modify and reset calls for trap definitions each return their own response bean
     * rather than the shared status type.
     */
    GetTrapDefinitionResponseObject getTrapDefinitions(GetTrapDefinitionRequestObject getTrapDefinitionReq) throws Exception;
    
    ModifyTrapDefinitionResponseObject modifyTrapDefinitions(ModifyTrapDefinitionRequestObject modifyTrapDefinitionReq) throws Exception;
	
    ResetTrapDefinitionResponseObject resetTrapDefinitions(ResetTrapDefinitionRequestObject resetTrapDefinitionReq) throws Exception;
    
    /**
     * Trap configuration is split into three lookups: server info, trap list and configured
     * config, each with its own request and response beans.
     */
    GetTrapConfigServerInfoResponseObject getTrapConfigServerInfo(GetTrapConfigServerInfoRequestObject getTrapConfigServerInfoReq) throws Exception;
    
    GetTrapConfigTrapListResponseObject getTrapConfigTrapList(GetTrapConfigTrapListRequestObject getTrapConfigTrapListReq) throws Exception;
    
    GetTrapConfigureConfigResponseObject getConfiguredTrapConfig(GetTrapConfigureConfigRequestObject getTrapConfigTrapConfig) throws Exception;
    
    /**
     * Only the lookup of trap responders has its own response bean; the add-or-update, delete and
     * multi-update calls that follow all return the shared status type.
     */
    GetTrapResponderResponseObject getTrapResponders(GetTrapResponderRequestObject getTrapResponderReq) throws Exception;
   
    NotificationUpdateStatusResponse addOrUpdateTrapResponderObject(AddOrUpdateTrapResponderRequestObject addOrUpdateTrapResponderReq) throws Exception;
    
    NotificationUpdateStatusResponse deleteTrapResponderObject(DeleteTrapResponderRequestObject deleteTrapResponderReq) throws Exception;
    
    NotificationUpdateStatusResponse updateMultiTrapResponderObject(UpdateMultiTrapResponderRequestObject updateMultiTrapResponderReq) throws Exception;
    
    /**
     * Filter sync returns the shared status type, whereas the create, modify and delete filter
     * calls near the end of the interface each return their own beans.
     */
    NotificationUpdateStatusResponse syncTrapFilters(SyncTrapFilterRequestObject syncTrapFilterReq) throws Exception;
    
    /**
     * Its request bean comes from the notification package, while getOrUpdateEmailPreference uses
     * beans from miscellaneous.beans.
     */
    NotificationUpdateStatusResponse sendTestEmail(SendTestEmailRequestObject sendTestEmailReq) throws Exception;
    
    /**
     * Unlike the bean-in, bean-out methods, this returns void and receives both the request bean
     * and a pair of NGMessage objects. Since nothing is returned, any outcome reaches the caller
     * only through those arguments' state or an exception.
     */
    void applyConfiguredTrap( ApplyConfigureTrapRequestObject applyTrapConfigReq,
    		NGMessage requestMessage, NGMessage responseMessage) throws Exception;
    
    /**
     * Takes six loose parameters instead of a request bean. serverId is a boxed Integer and may
     * therefore be null, and the signature does not bound the length of selectedTraps, including
     * zero; both cases are left to implementations.
     */
    void applyDefaultTraps(Integer serverId, String serverName, String serverDescription,
    		String owner, String group, String[] selectedTraps) throws Exception;
    
    /**
     * One request parameter is the sole input for a name that pairs get and update, so whatever
     * decides between them must come from EmailPreferencesRequestObject or from the
     * implementation.
     */
    EmailPreferencesResponseObject getOrUpdateEmailPreference(EmailPreferencesRequestObject modifyEmailPreferenceReq) throws Exception;
    
    /**
     * Get the audit log preferences
     * 
     * @param req the request
     * @return AuditLogPreferencesResponse - The response message
     */
    AuditLogPreferencesResponse getAuditPreferences(AuditLogPreferencesRequest req);
    
    /**
     * update the audit log preferences
     * 
     * @param req the request
     * @return AuditLogPreferencesResponse - The response message
     */
    AuditLogPreferencesResponse setAuditPreferences(AuditLogUpdatePreferencesRequest req);
    
    /**
     * Set the audit log debug preferences
     * 
     * @param req the request
     * @return AuditLogDebugPreferencesResponse - The response message
     */
    AuditLogDebugPreferencesResponse setAuditDebugPreferences(AuditLogUpdateDebugPreferencesRequest req);
    
    /**
     * Archive the audit logs described by the request.
     * 
     * @param req the request
     * @return AuditLogStatusResponse - The response message
     */    
    AuditLogStatusResponse archiveAuditLog(AuditLogArchiveRequest req);
    
    /**
     * Only an update call exists here for locator preferences, unlike the email, switch monitoring
     * and core server preferences, which each have a combined get-or-update call.
     */
    LocatorPreferencesResponseObject updateLocatorPreferences(LocatorPreferencesRequestObject locatorPreferencesReq) throws Exception;
    
    /**
     * Like the getOrUpdate methods, a single request bean drives a call whose name pairs two
     * actions, so the request or the implementation must decide which one happens.
     */
    LocatorDataRetentionResponseObject getOrPurgeLocatorRetentionData(LocatorDataRetentionRequestObject locatorRetentionReq) throws Exception;
    
    /**
     * Switch monitoring preferences follow the same single-request pattern as email preferences,
     * with their own request and response beans.
     */
    SwitchMonitoringPreferencesResponseObject getOrUpdateSwitchMonitoringPreferences(SwitchMonitoringPreferencesRequestObject switchPrefReq) throws Exception;
    
	/**
	 * Core server preferences use their own bean pair from miscellaneous.beans, so a change here
	 * does not affect the switch monitoring or email preference contracts.
	 */
	ServerPreferencesResponseObject getOrUpdateCoreServerPreferences(ServerPreferencesRequestObject serverPreferencesReq) throws Exception;
	
	/**
	 * First of four trap filter calls (list, create, modify, delete), each with a dedicated
	 * response bean rather than the shared status type used by syncTrapFilters.
	 */
	GetTrapFiltersResponseObject getTrapFilterList(GetTrapFiltersRequestObject getTrapfilterReq) throws Exception;
	
	CreateTrapFilterResponseObject createTrapFilter(CreateTrapFilterRequestObject createTrapFilterReq) throws Exception;
	
	ModifyTrapFilterResponseObject modifyTrapFilter(ModifyTrapFilterRequestObject modifyTrapFilterReq) throws Exception;
	
	/**
	 * Deletion returns its own DeleteTrapFilterResponseObject, so a caller reads the outcome from
	 * that bean rather than from NotificationUpdateStatusResponse.
	 */
	DeleteTrapFilterResponseObject deleteTrapFilter(DeleteTrapFilterRequestObject deleteTrapFilterReq) throws Exception;
	
	/**
	 * Like most methods here, it takes one request bean from the notification package, returns its
	 * paired response bean and declares the broad Exception.
	 */
	SMSGenerateTrapResponseObject generateSMSWarningTrap(SMSGenerateTrapRequestObject smsGenerateTrapReqObject) throws Exception;

}
