/*
 * Request with no fields, asking for every registered third-party device type.
 */
package com.lorrero.ov.ngnms.discovery.request.thirdpartydevicessuport;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetAllThirdPartyDevicesSupportsRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;
}
