/*
 * Adds no fields and declares no constructor, so it carries only the inherited message and
 * ovResponseObject, filled through setters.
 */
package com.lorrero.ov.ngnms.services.ovclient.locator.beans;

public class LocatorArpWMAResponseObject extends LocatorResponseObject
{
	private static final long serialVersionUID = 1L;
}
