/* Stand-in for the OmniVista server client API: TrapBatchCallback, receives the traps of a subscription. */
package com.alcatel.ov1.traps.shared;

import java.util.Collection;

public interface TrapBatchCallback {

	void receiveTrap(boolean isNewTrap, TrapDescriptor trap) throws Exception;

	void receiveTraps(boolean isNewTraps, TrapDescriptor[] traps) throws Exception;

	void oldTrapsComplete() throws Exception;

	void trapTemplatesUpdated(Collection templates) throws Exception;

	void trapsAcknowledgedChanged(TrapId[] ids, boolean acknowledged) throws Exception;

	void trapsCleared() throws Exception;

	void trapsDeleted(TrapId[] ids) throws Exception;
}
