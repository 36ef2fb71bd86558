package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite.task;

/**
 * Task that runs nothing; cancel finds no operation and returns.
 */
public class DiscoveryLiteDefaultTask extends DiscoveryLiteAbstractTask {
    public DiscoveryLiteDefaultTask() {
        super(null, null, null, null);
    }

    /**
     * Execute DO NOTHING
     */
    public void xyRun() throws Exception {
        // NOTHING HERE
    }

    @Override
    protected void removeCache() {
        // NOTHING TO REMOVE
    }
}
