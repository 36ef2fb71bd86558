/* Stand-in for the OmniVista server client API: ILocatorPurgeProperty, the commands of the locator retention (purge) service. */
package com.alcatel.ov1.locator.shared;

public interface ILocatorPurgeProperty {

	/** Number of days of locator history kept. */
	Integer SV_CMD_GET_DAY_COUNT = Integer.valueOf(1);
	/** Number of locator history rows kept. */
	Integer SV_CMD_GET_ROW_COUNT = Integer.valueOf(2);
	/** Purge the locator history tables. */
	Integer SV_CMD_PURGE_TABLES = Integer.valueOf(3);
}
