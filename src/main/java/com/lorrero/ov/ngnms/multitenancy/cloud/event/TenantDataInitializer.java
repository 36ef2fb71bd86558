package com.lorrero.ov.ngnms.multitenancy.cloud.event;

/**
 * Base of an application's handler of tenant events. The events are delivered with the tenant's context bound to
 * the current thread; an application overrides the events it has data for (the default is to have nothing to do).
 */
public abstract class TenantDataInitializer {

	/**
	 * @return the name of the application whose tenant data this handler keeps
	 */
	public abstract String getAppName();

	/**
	 * @return true when the current tenant's data of this application is already initialized
	 */
	public abstract boolean isAlreadyInitData();

	/**
	 * A tenant was added: initialize its data.
	 */
	public void addTenant() {
	}

	/**
	 * A tenant was removed: delete its data.
	 */
	public void removeTenant() {
	}

	/**
	 * A tenant's data was restored.
	 */
	public void completedRestoreTenant() {
	}
}
