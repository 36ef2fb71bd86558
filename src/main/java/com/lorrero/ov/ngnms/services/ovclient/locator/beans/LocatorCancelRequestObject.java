/*
 * Adds nothing to AbstractRequestObject but a serial version id; the class alone sets it apart.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

import com.lorrero.ov.ngnms.services.ovclient.beans.AbstractRequestObject;

public class LocatorCancelRequestObject extends AbstractRequestObject
{
	private static final long serialVersionUID = 1L;
}
