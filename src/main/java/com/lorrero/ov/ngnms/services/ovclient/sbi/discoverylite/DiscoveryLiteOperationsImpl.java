/*
 * Serves every discovery-lite operation by logging the call and passing its request object to a
 * manager found in a register keyed by the request's class. The register must be injected through
 * setManagerRegister before any operation runs, because processRequest reads it on every call.
 * Construction installs a server log handler stack through CurrentHandlers, so creating an
 * instance has a process-wide side effect. A DiscoveryLiteException thrown by a manager is turned
 * into a DiscoveryFaultResponse that carries the exception's message key and data as parameters.
 * An unsupported request type, and any other exception, is thrown to the caller instead.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.alcatel.ov1.util.shared.CurrentHandlers;
import com.alcatel.ov1.util.shared.DataHome;
import com.alcatel.ov1.util.shared.HandlerContext;
import com.alcatel.ov1.util.shared.HandlerStack;
import com.alcatel.ov1.util.shared.Log4jErrorHandler;
import com.alcatel.ov1.util.shared.Log4jServerDebugHandler;
import com.lorrero.ov.ngnms.discovery.DiscoveryLiteException;
import com.lorrero.ov.ngnms.discovery.request.CancelDiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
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
import com.lorrero.ov.ngnms.discovery.response.DiscoveryFaultResponse;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager.DiscoveryLiteManager;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager.DiscoveryLiteManagerRegister;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides implementations for the Discovery Lite Operations interface
 */

public class DiscoveryLiteOperationsImpl implements DiscoveryLiteOperations {

    /**
     * Shared by all instances. Entry points log at info level, while manager errors that become
     * fault responses are logged only at debug level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteOperationsImpl.class);

    /**
     * Resolves each request's class to the manager that handles it. It stays null until
     * setManagerRegister is called.
     */
    private DiscoveryLiteManagerRegister managerRegister;

    /**
     * The handler stack is installed first. Any failure resolving the log file or building the
     * handlers therefore surfaces as a constructor exception, and no instance is created.
     */
    public DiscoveryLiteOperationsImpl() throws Exception {
        loadCurrentHandleContext();
    }

    /**
     * Every operation from here down does the same two steps: an info log line, then
     * processRequest. Only the request's runtime class decides which manager runs, so a new
     * request type also needs a manager registered under its class.
     */
    @Override
    public DiscoveryResponseObject getTriggerId(GetTriggerIdRequestObject requestObject) throws Exception {
        LOGGER.info("Getting a trigger id");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject triggerDiscovery(TriggerDiscoveryRequestObject requestObject) throws Exception {
        // The request object goes through its toString, so its full rendering reaches the info
        // log, whereas some operations below log only fixed text.
        LOGGER.info("Starting discover: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject suggestions(GetConfigDeviceOperationsSuggestionsRequestObject requestObject) throws Exception {
        LOGGER.info("Getting device operations suggestions: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject triggerConfigDeviceOperations(TriggerConfigDeviceOperationsRequestObject requestObject) throws Exception {
        LOGGER.info("Triggering config device operations");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject cancelDiscovery(CancelDiscoveryRequestObject requestObject) throws Exception {
        LOGGER.info("Canceling discover: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject getAllThirdPartyDevicesSupports(GetAllThirdPartyDevicesSupportsRequestObject requestObject) throws Exception {
        LOGGER.info("Getting all third party devices supports");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject getMibsFileByDirectoryName(GetThirdPartyMibsFileRequestObject requestObject) throws Exception {
        LOGGER.info("Getting all mibs file third party");
        return processRequest(requestObject);
    }
    @Override
    public DiscoveryResponseObject addTrapThirdPartyMibFiles(AddTrapThirdPartyMibsFileRequestObject requestObject)throws Exception
    {
        LOGGER.info("Add trap mibs file third party");
        return processRequest(requestObject);
    }
    @Override
    public DiscoveryResponseObject getThirdPartyDevicesSupports(GetThirdPartyDevicesSupportsRequestObject requestObject) throws Exception {
        LOGGER.info("Getting third party devices supports");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject addThirdPartyDevicesSupport(AddThirdPartyDevicesSupportRequestObject requestObject) throws Exception {
        LOGGER.info("Adding third party devices support: {}", requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject updateThirdPartyDevicesSupport(UpdateThirdPartyDevicesSupportRequestObject requestObject) throws Exception {
        LOGGER.info("Updating third party devices support: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject removeThirdPartyDevicesSupport(RemoveThirdPartyDevicesSupportRequestObject requestObject) throws Exception {
        LOGGER.info("Removing third party devices supports: {}",requestObject );
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject addDiscoveryDevice(AddDiscoveryDeviceRequestObject requestObject) throws Exception {
        LOGGER.info("Adding device: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject updateDiscoveryDevice(UpdateDiscoveryDeviceRequestObject requestObject) throws Exception {
        LOGGER.info("Updating device: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject removeDiscoveryDevices(RemoveDiscoveryDeviceRequestObject requestObject) throws Exception {
        LOGGER.info("Removing devices: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject getDefaultFrequenciesConfig(GetDefaultFrequenciesRequestObject requestObject) throws Exception {
        LOGGER.info("Getting default frequerencies config");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject getCurrentFrequenciesConfig(GetCurrentFrequenciesRequestObject requestObject) throws Exception {
        LOGGER.info("Getting current frequerencies config");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject updateFrequenciesConfig(UpdateFrequenciesRequestObject requestObject) throws Exception {
        LOGGER.info("Updating current frequerencies config: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject getIPFailoverConfig(GetIPFailoverRequestObject requestObject) throws Exception {
        LOGGER.info("Getting IP failover config config");
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject updateIPFailoverConfig(UpdateIPFailoverRequestObject requestObject) throws Exception {
        LOGGER.info("Updating IP failover config config: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject pollForTraps(PollForTrapsRequestObject requestObject) throws Exception {
        LOGGER.info("Polling for traps: {}",requestObject);
        return processRequest(requestObject);
    }

    @Override
    public DiscoveryResponseObject updateMultiDiscoveryDevices(UpdateMultiDiscoveryDevicesRequestObject requestObject) throws Exception {
        LOGGER.info("Update multi discovery devices: {}",requestObject);
        return processRequest(requestObject);
    }

    private DiscoveryResponseObject processRequest(DiscoveryRequestObject request) throws Exception {
        // Uses request.getClass(), the runtime class, not the declared parameter type of the
        // calling operation.
        DiscoveryLiteManager manager = managerRegister.lookup(request.getClass());
        if(manager == null){
            // This throw sits before the try block, so an unsupported request type reaches the
            // caller as an exception and not as a DiscoveryFaultResponse.
            throw new DiscoveryLiteException("disc.unsupported.operation");
        }
        try {
            return manager.processRequest(request);
        }catch (DiscoveryLiteException e){
            LOGGER.debug("processRequest: {} {}", request, e.getMessage());
            return responseError(e);
        }
    }

    /**
     * Builds the fault payload. The exception message is used as the MessageObject key, and the
     * data entries are added as its parameters in list order.
     */
    private DiscoveryResponseObject responseError(DiscoveryLiteException e){
        DiscoveryFaultResponse responseObject = new DiscoveryFaultResponse();
        MessageObject messageObject = new MessageObject(e.getMessage());
        List<String> data = e.getData();
        // When data is null, no parameters are added. An empty list adds an empty array.
        if(data!=null){
            messageObject.addParams(data.toArray(new String[data.size()]));
        }
        responseObject.setMessage(messageObject);
        return responseObject;
    }

    private void loadCurrentHandleContext() throws Exception {
        // Resolves server.txt through DataHome's logs location and hands its absolute path to the
        // debug handler below.
        String serverLogFileName = DataHome.getLogsFile("server.txt").getAbsolutePath();

        HandlerStack serverHandlerStack = new HandlerStack(new HandlerContext(
                1,
                new Log4jErrorHandler(),
                new Log4jServerDebugHandler(serverLogFileName)
        ));

        // The same stack is registered both as the null handler stack and as the current one, so
        // both settings in CurrentHandlers point at these server handlers.
        CurrentHandlers.setNullHandlerStack(serverHandlerStack);
        CurrentHandlers.setHandlerStack(serverHandlerStack);
    }

    /**
     * Must be called before any operation, since processRequest dereferences the register without
     * a null check.
     */
    public void setManagerRegister(DiscoveryLiteManagerRegister managerRegister) {
        this.managerRegister = managerRegister;
    }
}
