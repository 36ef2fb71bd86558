/*
 * Request with no fields, asking only for a discovery trigger id.
 */
package com.lorrero.ov.ngnms.discovery.request.discover;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetTriggerIdRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;
}
