/*
 * Request with no fields, asking for the polling intervals now in force.
 */
package com.lorrero.ov.ngnms.discovery.request.frequencies;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetCurrentFrequenciesRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;
}
