/*
 * Declares the single operation that syncs ClearPass servers from OV into the database.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.clearpass;

public interface IClearPassServer {
	
	public void syncClearPassSeverCollection() throws Exception;

}
