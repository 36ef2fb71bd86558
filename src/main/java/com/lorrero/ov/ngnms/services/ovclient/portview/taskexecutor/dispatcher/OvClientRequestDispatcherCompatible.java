/*
 * Fixes the poller id to "OvClientService" for every dispatcher built on this generic base, and
 * passes the context and command key through unchanged.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.dispatcher;

import com.lorrero.ov.ngnms.taskexecutor.command.PollerRequestDispatcherCompatible;
import com.lorrero.ov.ngnms.taskexecutor.model.DeviceInfo;
import com.lorrero.ov.ngnms.taskexecutor.model.ProfileModel;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.TaskExecutorInternalContext;

public abstract class OvClientRequestDispatcherCompatible<P extends ProfileModel<D>, D extends DeviceInfo> extends PollerRequestDispatcherCompatible<P, D> {

	public OvClientRequestDispatcherCompatible(TaskExecutorInternalContext internalContext, Object cmdKey) {
		super(internalContext, cmdKey);
	}

	@Override
	protected String getPollerId() {
		return "OvClientService";
	}

}
