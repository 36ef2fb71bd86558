package com.lorrero.ov.ngnms.services.ovclient.sbi;

/**
 * Bulk loading of the OV server's data into NG.
 */
public class BulkOperationsImpl
{
	/** Number of discovery list items loaded at start-up that the topology maps still have to take in; 0 when none. */
	public static volatile int topologyDiscItemSizeToBeSyncCount;
}
