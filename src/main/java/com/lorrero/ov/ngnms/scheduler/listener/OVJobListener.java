package com.lorrero.ov.ngnms.scheduler.listener;

import com.lorrero.ov.ngnms.scheduler.job.OVJobContext;

/**
 * Told when a run of a scheduled job starts, completes or fails.
 */
public interface OVJobListener {

	void onJobStart(OVJobContext jobContext);

	void onJobComplete(OVJobContext jobContext);

	void onJobFailed(OVJobContext jobContext);
}
