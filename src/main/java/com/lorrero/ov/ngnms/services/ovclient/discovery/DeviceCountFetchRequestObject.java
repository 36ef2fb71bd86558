/*
 * Request for device counts; it carries only the base request id, session and operation.
 */
package com.lorrero.ov.ngnms.services.ovclient.discovery;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class DeviceCountFetchRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
