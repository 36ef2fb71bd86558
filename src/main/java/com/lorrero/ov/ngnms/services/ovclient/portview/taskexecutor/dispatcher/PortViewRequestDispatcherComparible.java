/*
 * Dispatcher for port-view requests: it uses the PORT_VIEW object type name as its command key,
 * adds itself to the given context when constructed, and decodes every request as a
 * PortViewRequest whatever option is given.
 */
package com.lorrero.ov.ngnms.services.ovclient.portview.taskexecutor.dispatcher;

import com.lorrero.ov.ngnms.services.ovclient.portview.model.ObjectType;
import com.lorrero.ov.ngnms.services.ovclient.portview.model.PortViewDeviceInfo;
import com.lorrero.ov.ngnms.services.ovclient.portview.model.PortViewProfileModel;
import com.lorrero.ov.ngnms.services.ovclient.portview.model.PortViewRequest;
import com.lorrero.ov.ngnms.taskexecutor.request.RequestOption;
import com.lorrero.ov.ngnms.taskexecutor.resourceobject.PollerInternalContext;

public class PortViewRequestDispatcherComparible extends OvClientRequestDispatcherCompatible<PortViewProfileModel, PortViewDeviceInfo> {

	public PortViewRequestDispatcherComparible(OVClientInternalContext internalContext) {
		super(internalContext, ObjectType.PORT_VIEW.toString());
		// Registration happens inside the constructor, so creating the dispatcher is enough to add
		// it to the context; nothing else needs to call addCommand.
		internalContext.addCommand(this);
	}
	
	@Override
	public void setInternalContext(PollerInternalContext internalContext) {
		super.setInternalContext(internalContext);
	}
	
	@Override
	protected boolean finishProfileTask(String profileId, boolean finalResult) {
		return false; // no profile task finish for port view
	}

	@Override
	protected Class<?> requestClass(RequestOption optionKey) {
		return PortViewRequest.class;
	}
}
