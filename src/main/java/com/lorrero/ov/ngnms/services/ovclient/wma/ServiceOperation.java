package com.lorrero.ov.ngnms.services.ovclient.wma;

/**
 * A service that is started when a tenant's data is initialized and stopped when the tenant is removed.
 */
public interface ServiceOperation
{
	/**
	 * start and stop come in pairs for each tenant; neither declares a checked exception.
	 */
	void start();

	void stop();
}
