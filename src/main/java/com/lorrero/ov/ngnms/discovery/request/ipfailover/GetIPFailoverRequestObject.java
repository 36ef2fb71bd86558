/*
 * Request with no fields, asking for the current IP failover setting.
 */
package com.lorrero.ov.ngnms.discovery.request.ipfailover;

import com.lorrero.ov.ngnms.discovery.request.DiscoveryRequestObject;

public class GetIPFailoverRequestObject extends DiscoveryRequestObject {

	private static final long serialVersionUID = 1L;
}
