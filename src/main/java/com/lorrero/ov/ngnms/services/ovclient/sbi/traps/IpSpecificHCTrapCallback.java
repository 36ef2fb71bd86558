/*
 * Receives traps from the trap service and turns new ones into trap-response tasks that run on the
 * executor. TrapResponseConverter converts each SnmpTrapDescriptor to an NGTrapDescriptor, and a
 * single trap or a whole batch becomes one task. Notifications flagged as not new are dropped, and
 * the other callback events are ignored.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.traps;

import com.alcatel.ov1.snmp.server.SnmpTrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapBatchCallback;
import com.alcatel.ov1.traps.shared.TrapDescriptor;
import com.alcatel.ov1.traps.shared.TrapId;
import com.lorrero.ov.ngnms.services.ovclient.executors.TaskExecutor;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskFactory;
import com.lorrero.ov.ngnms.services.ovclient.traps.beans.NGTrapDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IpSpecificHCTrapCallback implements TrapBatchCallback {

	static final String CODE = "IpSpecificTrap: ";

	TaskFactory taskFactory;
	TaskExecutor tExec;

	/**
	 * Stores the factory and executor passed in by subscribe; both receive methods use them for
	 * every task.
	 */
	public IpSpecificHCTrapCallback(TaskFactory taskFac, TaskExecutor executor) {
		taskFactory = (TaskFactory) taskFac;
		tExec = (TaskExecutor) executor;
		System.out.println("taskfactory in arg constructor:" + taskFactory);
	}

	@Override
	public void receiveTrap(boolean isNewTrap, TrapDescriptor trapData)
			throws Exception {
		// Traps flagged as not new produce no task.
		if (!isNewTrap)
			return;

		// The cast requires an SnmpTrapDescriptor; any other descriptor type throws
		// ClassCastException out of the callback.
		NGTrapDescriptor ngTrapDesc = TrapResponseConverter
				.convertToOVClientObject((SnmpTrapDescriptor) trapData);
		Task trapRespTask = this.taskFactory
				.newTrapResponseTask(new NGTrapDescriptor[] { ngTrapDesc });
		this.tExec.execute(trapRespTask);
	}

	@Override
	public void receiveTraps(boolean isNewTraps, TrapDescriptor[] trapDescs)
			throws Exception {
		if (!isNewTraps)
			return;

		NGTrapDescriptor[] ngTrapDescs = null;

		// The whole batch becomes one task with descriptors in the order received; an empty array
		// still yields a task with no descriptors.
		List ngTrapList = new ArrayList(trapDescs.length);

		for (TrapDescriptor trapDesc : trapDescs) {
			ngTrapList.add(TrapResponseConverter
					.convertToOVClientObject((SnmpTrapDescriptor) trapDesc));
		}

		ngTrapDescs = (NGTrapDescriptor[]) ngTrapList
				.toArray(new NGTrapDescriptor[0]);

		Task trapRespTask = this.taskFactory.newTrapResponseTask(ngTrapDescs);
		this.tExec.execute(trapRespTask);
	}

	/**
	 * These remaining events are accepted and ignored.
	 */
	@Override
	public void oldTrapsComplete() throws Exception {
	}

	@Override
	public void trapTemplatesUpdated(Collection templates) throws Exception {
	}

	@Override
	public void trapsAcknowledgedChanged(TrapId[] ids, boolean acknowledged)
			throws Exception {
	}

	@Override
	public void trapsCleared() throws Exception {
	}

	@Override
	public void trapsDeleted(TrapId[] ids) throws Exception {
	}

}
