/*
 * Pulls the ClearPass server collection from the OV side through PmlOperations and stores each
 * record via ClearPassServerDbOperation. The records that were stored are then marked deleted and
 * applied back to the OV side. pmlOperations is injected by Spring, but the database helper is
 * not, so it must be set through its setter before syncing.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.authserver.clearpass;

import com.alcatel.ov1.services.shared.ComponentContainer;
import com.alcatel.ov1.services.shared.ComponentDescriptor;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.TargetDescriptor;
import com.alcatel.ov1.unifiedaccess.shared.ClearpassCollection;
import com.alcatel.ov1.unifiedaccess.shared.ClearpassObject;
import com.lorrero.ov.ngnms.services.ovclient.sbi.PmlOperations;

import java.util.HashMap;
import java.util.Iterator;

import org.springframework.beans.factory.annotation.Autowired;

public class ClearPassServerImpl implements IClearPassServer {

	public static final String groupPropertyName = "unifiedaccess/clearpass";

	@Autowired
	PmlOperations pmlOperations;
	ClearPassServerDbOperation clearPassServerDbOperation;

	public ClearPassServerDbOperation getClearPassServerDbOperation() {
		return clearPassServerDbOperation;
	}

	public void setClearPassServerDbOperation(ClearPassServerDbOperation clearPassServerDbOperation) {
		this.clearPassServerDbOperation = clearPassServerDbOperation;
	}

	@Override
	public void syncClearPassSeverCollection() throws Exception {
		ClearpassCollection clearParssServerCollection = null;
		TargetDescriptor targetDescriptor = new DefaultTargetDescriptor();
		ClearpassCollection removeColl = new ClearpassCollection();

		ComponentContainer compCtr = pmlOperations.update(groupPropertyName, targetDescriptor, true, false);
		ComponentDescriptor comp = compCtr.getComponent("clearpassObjects");

		// If the component does not hold a ClearpassCollection, nothing is saved and removeColl
		// stays empty, so the apply step below is skipped.
		if (comp.getValue() instanceof ClearpassCollection) {
			clearParssServerCollection = (ClearpassCollection) comp.getValue();
			Iterator collItr = clearParssServerCollection.iterator();
			while (collItr.hasNext()) {
				ClearpassObject clearpassObject = (ClearpassObject) collItr.next();
				if (clearPassServerDbOperation.saveClearPassServerCollect(clearpassObject)) {
					// Only records saved in the database are marked deleted; the ones that were
					// skipped are left as they are on the OV side.
					removeColl.setObjectDeleted(clearpassObject);
				}
			}
		}

		// The marked objects go back under the same component name they were read from. apply and
		// then dispose run only in this branch, when at least one record was saved.
		if (!removeColl.isEmpty()) {
			HashMap params = new HashMap();
			params.put("clearpassObjects", removeColl);
			pmlOperations.apply(groupPropertyName, params, targetDescriptor, true, false);
			pmlOperations.dispose(groupPropertyName, targetDescriptor);
		}
	}
}
