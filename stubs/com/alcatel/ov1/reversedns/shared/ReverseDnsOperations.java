/* Stand-in for the OmniVista server client API (in-process, no OV server): ReverseDnsOperations. */
package com.alcatel.ov1.reversedns.shared;

/** Host names of addresses, looked up live. */
public interface ReverseDnsOperations {

	String getHorriblySlowLiveDns(String ipAddress) throws Exception;
}
