/*
 * Adds no state; subclasses such as the frequency and trigger answers extend it and add a data
 * field.
 */
package com.lorrero.ov.ngnms.discovery.response.success;

import com.lorrero.ov.ngnms.discovery.response.DiscoveryResponseObject;

/** A successful discovery lite request. */
public class DiscoverySuccessResponse extends DiscoveryResponseObject {

	private static final long serialVersionUID = 1L;
}
