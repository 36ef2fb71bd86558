/*
 * Request for the VMM license; it carries only the base request id, session and operation.
 */
package com.lorrero.ov.ngnms.services.ovclient.license;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class VmmLicenseFetchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
