/*
 * Builds one client for the data pond's user management resources on first request, from a server
 * URL and credentials, and hands the same client out afterwards.
 */
package com.lorrero.ov.ngnms.appserver.login.cloud;

/**
 * Gives the client of the data pond's user management resources.
 */
public class DataPondServiceFactory {

	/**
	 * The lower-level factory has the same simple name as this class, so it must be written with
	 * its full package.
	 */
	private final com.lorrero.ov.ngnms.multitenancy.datapond.service.DataPondServiceFactory factory;
	private DataPondService datapondService;

	public DataPondServiceFactory(String serverUrl, String username, String password) {
		this.factory = new com.lorrero.ov.ngnms.multitenancy.datapond.service.DataPondServiceFactory(serverUrl,
				username, password);
	}

	/**
	 * Synchronized so that threads racing on the first call still create a single client; later
	 * calls return the cached one.
	 */
	public synchronized DataPondService getDatapondService() {
		if (datapondService == null) {
			datapondService = factory.newService(DataPondService.class);
		}
		return datapondService;
	}
}
