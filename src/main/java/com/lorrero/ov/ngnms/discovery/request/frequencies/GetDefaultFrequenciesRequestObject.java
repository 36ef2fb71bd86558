/*
 * Request with no fields, asking for the default polling intervals.
 */
package com.lorrero.ov.ngnms.discovery.request.frequencies;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetDefaultFrequenciesRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;
}
