/*
 * Declares the bulk loading and initialisation operations an implementation provides, along with
 * two labels for whether a sync was started by a user or by the system.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

public interface BulkOperations {
	public final static String USER_INITIATED_SYNC = "user initiated sync";
	public final static String SYSTEM_INITIATED_SYNC = "system initiated sync";
	public void loadDiscItems(String ovHome) throws Exception;
	public void loadAuthServers() throws Exception;
	public void initListManager() throws Exception;
	public void startLoadDiscItems();
	public void startLoadAuthServerList();
	public void checkAndUpdateDb() throws Exception;
	public void initTopologyDefaultMap();
	public void loadSwitchFiletSetList() throws Exception;
	public void loadQMR() throws Exception;
	public void initSAADefaultValue();
}
