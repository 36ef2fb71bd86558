/* Stand-in for the OmniVista server client API (in-process, no OV server): ReverseDnsOperationsStandIn. */
package com.alcatel.ov1.reversedns.shared;

import com.alcatel.ov1.reversedns.server.ReverseDnsService;

/** Asks the resolver of this machine (see {@link ReverseDnsService}): an unknown host fails. */
public class ReverseDnsOperationsStandIn implements ReverseDnsOperations {

	@Override
	public String getHorriblySlowLiveDns(String ipAddress) throws Exception {
		return ReverseDnsService.instance().getHorriblySlowLiveReverseDns(ipAddress);
	}
}
