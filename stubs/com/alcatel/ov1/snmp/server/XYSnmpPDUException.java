/* Stand-in for the OmniVista server client API: XYSnmpPDUException, an SNMP request refused by a device. */
package com.alcatel.ov1.snmp.server;

public class XYSnmpPDUException extends Exception {

	private static final long serialVersionUID = 1L;

	public XYSnmpPDUException(String message) {
		super(message);
	}
}
