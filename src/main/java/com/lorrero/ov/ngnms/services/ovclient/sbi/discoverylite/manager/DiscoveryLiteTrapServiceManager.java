/*
 * Answers the poll-for-traps request by handing its IP address list to the TrapService as an array
 * and returning a success message.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.alcatel.ov1.traps.shared.TrapService;
import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.request.discover.PollForTrapsRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoverySuccessResponse;
import com.lorrero.ov.ngnms.i18nObject.MessageObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoveryLiteTrapServiceManager extends DiscoveryLiteAbstractManager {

    private final static Logger LOGGER = LoggerFactory.getLogger(DiscoveryLiteTrapServiceManager.class);

    /**
     * The only request type this manager accepts, so doProcess passes every request on and
     * pollForTraps casts it straight to PollForTrapsRequestObject.
     */
    private final static List<Class<? extends DiscoveryRequestObject>> SUPPORT_TYPES = 
    		Collections.unmodifiableList(Arrays.asList(
    				PollForTrapsRequestObject.class
    		));

	/**
	 * Set only through setTrapService; pollForTraps calls it for each request.
	 */
	private TrapService trapService;
	
	@Override
	protected List<Class<? extends DiscoveryRequestObject>> getRequestTypes() {
		return SUPPORT_TYPES;
	}

	@Override
	protected DiscoveryResponseObject doProcess(DiscoveryRequestObject request) throws Exception {
        return pollForTraps(request);
    }

	private DiscoveryResponseObject pollForTraps(DiscoveryRequestObject request) throws Exception {
		PollForTrapsRequestObject realRequest = (PollForTrapsRequestObject) request;
		List<String> ipAddresses = realRequest.getIpAddresses();

		// start polling for these ip addresses
		LOGGER.debug("pollForTraps({})", ipAddresses);

		// The list is copied into a String array in list order; any exception from the service
		// propagates and no success response is built.
		trapService.pollForTraps(ipAddresses.toArray(new String[0]));

		// create successful response
		DiscoverySuccessResponse responseObject = new DiscoverySuccessResponse();
		responseObject.setMessage(new MessageObject("disc.trigger.success"));

		return responseObject;
    }

	public void setTrapService(TrapService trapService) {
		this.trapService = trapService;
	}
	
}
