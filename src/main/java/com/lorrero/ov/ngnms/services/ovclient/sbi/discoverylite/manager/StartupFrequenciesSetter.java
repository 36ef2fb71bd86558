/*
 * Pushes discovery frequencies into the frequencies config manager with retries. It either
 * re-applies the manager's current settings or applies the defaults held by
 * DiscoveryDefaultFrequenciesHandler. Each public method wraps its way of building the request in
 * a FrequenciesRequestBuilder and hands it to applyFrequencies. That method builds and sends the
 * request once per attempt until a non-fault response arrives. The default path sends only when
 * the handler reports an update is needed, and on success it clears that flag through a
 * FrequenciesPostOperator.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.Frequencies;
import com.lorrero.ov.ngnms.discovery.request.frequencies.UpdateFrequenciesRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryFaultResponse;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;
import com.lorrero.ov.ngnms.discovery.response.success.DiscoveryGetFrequenciesSuccessResponse;
import com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.DiscoveryDefaultFrequenciesHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupFrequenciesSetter {

	/**
	 * Attempt limit; with RETRY_PERIOD in milliseconds for Thread.sleep, this gives at most 10
	 * tries about 5 s apart.
	 */
	private static final int RETRIES = 10;
	private static final int RETRY_PERIOD = 5000;
	private final static Logger LOGGER = LoggerFactory.getLogger(StartupFrequenciesSetter.class);

	private DiscoveryLiteFrequenciesConfigManager discoveryLiteFrequenciesConfigManager;
	
	public StartupFrequenciesSetter(DiscoveryLiteFrequenciesConfigManager discoveryLiteFrequenciesConfigManager) {
		this.discoveryLiteFrequenciesConfigManager = discoveryLiteFrequenciesConfigManager;
	}

	public void applyCurrentFrequencies() {
		LOGGER.info("Applying current discovery frequencies...");
		
		FrequenciesRequestBuilder currentRequestBuilder = new FrequenciesRequestBuilder() {

			@Override
			public UpdateFrequenciesRequestObject buildRequest() throws Exception {
				// Get current discovery frequencies
				LOGGER.info("Getting current discovery frequencies...");
				// The cast assumes a success response; anything else throws ClassCastException,
				// which applyFrequencies catches and counts as a failed attempt.
				DiscoveryGetFrequenciesSuccessResponse currentFrequenciesConfig = 
						(DiscoveryGetFrequenciesSuccessResponse) discoveryLiteFrequenciesConfigManager.getCurrentFrequenciesConfig();
				
				// Build a setter request to pass the frequencies to the setter using the manager
				UpdateFrequenciesRequestObject request = new UpdateFrequenciesRequestObject();
				request.setFrequencies(currentFrequenciesConfig.getData());
				return request;
			}
		};
		// No post step: re-applying the current values leaves no flag to clear.
		applyFrequencies(currentRequestBuilder, null);
	}

	public void applyDefaultFrequencies() {
		LOGGER.info("Applying default discovery frequencies...");
	
		FrequenciesRequestBuilder defaultRequestBuilder = new FrequenciesRequestBuilder() {

			@Override
			public UpdateFrequenciesRequestObject buildRequest() throws Exception {
				// only update the service if its needed
				if(!DiscoveryDefaultFrequenciesHandler.getInstance().isNeedUpdateService()){
					LOGGER.info("Do not need update default frequencies to service");
					return null;
				}
				else{
					// Get default discovery frequencies
					LOGGER.info("Getting default discovery frequencies...");
					Frequencies frequencies = DiscoveryDefaultFrequenciesHandler.getInstance().getFrequencies();
					
					// Build a setter request to pass the frequencies to the setter using the manager
					UpdateFrequenciesRequestObject request = new UpdateFrequenciesRequestObject();
					request.setFrequencies(frequencies);
					return request;
				}
			}
		};	
		
		FrequenciesPostOperator frequenciesPostOperator = new FrequenciesPostOperator() {
			
			@Override
			public void execute() {
				LOGGER.info("Dropping NeedToUpdateService...");
				// Runs only after the defaults were accepted, so a failed apply leaves the
				// need-update flag set.
				DiscoveryDefaultFrequenciesHandler.getInstance().dropNeedToUpdateServiceValue();
			}
		};

		applyFrequencies(defaultRequestBuilder, frequenciesPostOperator);	
	}

	private void applyFrequencies(FrequenciesRequestBuilder frequenciesRequestBuilder,
			FrequenciesPostOperator frequenciesPostOperator) {
		LOGGER.info("Begin applying discovery frequencies...");
		// Locking on this serializes applyCurrentFrequencies and applyDefaultFrequencies on one
		// instance; a caller may wait through the other's whole retry loop, about 50 s at worst.
		synchronized (this) {
			boolean result = false;
			int count = 1;
			do {
				try {
					LOGGER.info("The {} run...", count);

					// a null request means there is nothing to apply
					UpdateFrequenciesRequestObject request = frequenciesRequestBuilder.buildRequest();
					
					if (request == null) {
						LOGGER.info("The {} run but the request is NULL, so return", count);
						break;
					}
					
					DiscoveryResponseObject responseObject = discoveryLiteFrequenciesConfigManager.processRequest(request);
					
					// Any response that is not a DiscoveryFaultResponse counts as success; a fault
					// or an exception falls through to the pause and another try.
					if (!(responseObject instanceof DiscoveryFaultResponse)) {
						result = true;
						break;
					} else {
						LOGGER.error("The {} run is failed, retry", count);
					}
				} catch (Exception e) {
					LOGGER.error("The " + count + " run is failed, retry", e);
				}
				
				try {
					// The pause also follows the last failed attempt. count runs 1 to 10 and the
					// ++count <= RETRIES check comes after the sleep, so ten failures take ten
					// pauses and end with count 11.
					Thread.sleep(RETRY_PERIOD);
				} catch (InterruptedException e) {
					LOGGER.error("Could not sleep", e);
				}
				
			} while (++count <= RETRIES);

			// Do post process after update frequencies
			if (result && frequenciesPostOperator != null) {
				// result is true only when a request was built, sent and accepted.
				LOGGER.info("Calling post operator", count);
				frequenciesPostOperator.execute();
			}
			
			LOGGER.info("Done applying discovery frequencies, result: {}", result);
		}
	}
	
	private interface FrequenciesRequestBuilder {
		UpdateFrequenciesRequestObject buildRequest() throws Exception;
	}

	private interface FrequenciesPostOperator {
		void execute();
	}
}
