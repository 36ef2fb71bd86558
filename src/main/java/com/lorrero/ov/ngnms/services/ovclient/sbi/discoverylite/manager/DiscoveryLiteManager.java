/*
 * Declares the single entry point through which a discovery request is handed to a manager and
 * answered.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.manager;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;
import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;

public interface DiscoveryLiteManager {
	
	DiscoveryResponseObject processRequest(DiscoveryRequestObject request) throws Exception;
}
