/*
 * Lets a component be given, and return, a shared ResourceManagerContext.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

public interface Contextable {
	public void setContext(final ResourceManagerContext context);
	public ResourceManagerContext getContext();
}
