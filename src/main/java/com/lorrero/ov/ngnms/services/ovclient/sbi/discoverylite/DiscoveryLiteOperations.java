/*
 * Declares the operations the discovery engine offers to its callers. Every method takes one
 * request object and returns a DiscoveryResponseObject, so callers tell outcomes apart by
 * inspecting that common response rather than by return type. Each method declares throws
 * Exception, so any caller must handle or propagate checked exceptions of any type. The methods
 * cover starting and cancelling discovery, third-party device support and MIB files, adding,
 * updating and removing discovery devices, frequency and IP-failover settings, trap polling,
 * trigger-id lookup, and device configuration suggestions and triggering.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.lorrero.ov.ngnms.discovery.request.CancelDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.GetConfigDeviceOperationsSuggestionsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.TriggerConfigDeviceOperationsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.TriggerDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discover.GetTriggerIdRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discover.PollForTrapsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.AddDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.RemoveDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.UpdateDiscoveryDeviceRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discoverydevice.UpdateMultiDiscoveryDevicesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.GetCurrentFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.GetDefaultFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.frequencies.UpdateFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.request.ipfailover.GetIPFailoverRequestObject;
import com.lorrero.ov.ngnms.discovery.request.ipfailover.UpdateIPFailoverRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.AddThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.AddTrapThirdPartyMibsFileRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetAllThirdPartyDevicesSupportsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetThirdPartyDevicesSupportsRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.GetThirdPartyMibsFileRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.RemoveThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport.UpdateThirdPartyDevicesSupportRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;

/**
 * @brief This interface describe the DiscoveryLite Engine (DiscoveryService) external behaviors
 */
public interface DiscoveryLiteOperations
{

	/**
	 * Cancellation takes its own request type, separate from triggerDiscovery, and like every
	 * method here reports through the common response.
	 */
	public DiscoveryResponseObject cancelDiscovery(
	    CancelDiscoveryRequestObject requestObject) throws Exception;

	/**
	 * Starts a discovery from the request; the result comes back in a DiscoveryResponseObject
	 * rather than as a task or trigger id value.
	 */
	public DiscoveryResponseObject triggerDiscovery(
	    TriggerDiscoveryRequestObject requestObject) throws Exception;

	/**
	 * Get the Third Party Devices all info
	 */
	public DiscoveryResponseObject getAllThirdPartyDevicesSupports(
	    GetAllThirdPartyDevicesSupportsRequestObject requestObject)
	    throws Exception;

	/**
	 * Get the content of MIBs File
	 */
	public DiscoveryResponseObject getMibsFileByDirectoryName(
	    GetThirdPartyMibsFileRequestObject requestObject) throws Exception;

	/**
	 * Upload MIB files
	 * 
	 * @param requestObject
	 *            message containing filename
	 */
	public DiscoveryResponseObject addTrapThirdPartyMibFiles(
	    AddTrapThirdPartyMibsFileRequestObject requestObject) throws Exception;

	/**
	 * Unlike getAllThirdPartyDevicesSupports above, this takes its own request type, whose fields
	 * decide what is returned.
	 */
	public DiscoveryResponseObject getThirdPartyDevicesSupports(
	    GetThirdPartyDevicesSupportsRequestObject requestObject)
	    throws Exception;

	/**
	 * Third-party device support has add, update, remove and get methods, each with its own
	 * request type.
	 */
	public DiscoveryResponseObject addThirdPartyDevicesSupport(
	    AddThirdPartyDevicesSupportRequestObject requestObject)
	    throws Exception;

	/**
	 * Update takes a request type separate from add, so callers build a different object for each.
	 */
	public DiscoveryResponseObject updateThirdPartyDevicesSupport(
	    UpdateThirdPartyDevicesSupportRequestObject requestObject)
	    throws Exception;

	/**
	 * Removal completes the third-party support add, update and remove set; the outcome is
	 * reported only through the returned response.
	 */
	public DiscoveryResponseObject removeThirdPartyDevicesSupport(
	    RemoveThirdPartyDevicesSupportRequestObject requestObject)
	    throws Exception;

	/**
	 * add DiscoveryLite Device
	 */
	public DiscoveryResponseObject addDiscoveryDevice(
	    AddDiscoveryDeviceRequestObject requestObject) throws Exception;

	/**
	 * update DiscoveryLite device
	 */
	public DiscoveryResponseObject updateDiscoveryDevice(
	    UpdateDiscoveryDeviceRequestObject requestObject) throws Exception;

	/**
	 * remove Discovery Devices
	 */
	public DiscoveryResponseObject removeDiscoveryDevices(
	    RemoveDiscoveryDeviceRequestObject requestObject) throws Exception;

	/**
	 * get default frequencies config
	 */
	public DiscoveryResponseObject getDefaultFrequenciesConfig(
	    GetDefaultFrequenciesRequestObject requestObject) throws Exception;

	/**
	 * get current frequencies config
	 */
	public DiscoveryResponseObject getCurrentFrequenciesConfig(
	    GetCurrentFrequenciesRequestObject requestObject) throws Exception;

	/**
	 * update the frequencies config
	 */
	public DiscoveryResponseObject updateFrequenciesConfig(
	    UpdateFrequenciesRequestObject requestObject) throws Exception;

	/**
	 * get the ip Failover config
	 */
	public DiscoveryResponseObject getIPFailoverConfig(
	    GetIPFailoverRequestObject requestObject) throws Exception;

	/**
	 * update the ip Failover config
	 */
	public DiscoveryResponseObject updateIPFailoverConfig(
	    UpdateIPFailoverRequestObject requestObject) throws Exception;

	/**
	 * Trap polling has its own request type, separate from the discovery trigger request.
	 */
	public DiscoveryResponseObject pollForTraps(
	    PollForTrapsRequestObject requestObject) throws Exception;

	/**
	 * retrieves the ongoing trigger ID corresponding to an operation, if
	 * exists.
	 */
	public DiscoveryResponseObject getTriggerId(
	    GetTriggerIdRequestObject requestObject) throws Exception;

	/**
	 * Changes several devices in one call, where updateDiscoveryDevice takes a request for a
	 * single device.
	 */
	public DiscoveryResponseObject updateMultiDiscoveryDevices(
	    UpdateMultiDiscoveryDevicesRequestObject requestObject)
	    throws Exception;

	/**
	 * Returns suggestions for configuration operations from its own request type; it is separate
	 * from the call that triggers them.
	 */
	public DiscoveryResponseObject suggestions(GetConfigDeviceOperationsSuggestionsRequestObject requestObject)
	    throws Exception;
	
	/**
	 * Triggers configuration operations on devices; its request type differs from the one used by
	 * suggestions.
	 */
	public DiscoveryResponseObject triggerConfigDeviceOperations(TriggerConfigDeviceOperationsRequestObject requestObject)
	    throws Exception;
}
