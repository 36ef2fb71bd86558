/*
 * Request with no fields of its own beyond the base request.
 */
package com.lorrero.ov.ngnms.services.ovclient.usermgmt.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class OVFeatureListRequest extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
