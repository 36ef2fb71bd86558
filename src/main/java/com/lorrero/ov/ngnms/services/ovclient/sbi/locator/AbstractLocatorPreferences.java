/*
 * Declares one abstract hook that takes a locator preferences request together with a response
 * object and returns a locator preferences response, leaving its handling to subclasses.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesRequestObject;
import com.lorrero.ov.ngnms.services.ovclient.miscellaneous.beans.LocatorPreferencesResponseObject;

public abstract class AbstractLocatorPreferences {

	public abstract LocatorPreferencesResponseObject updatePreference(LocatorPreferencesRequestObject reqObject,LocatorPreferencesResponseObject respObject);
	
}
