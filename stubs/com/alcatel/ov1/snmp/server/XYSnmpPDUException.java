/* Stand-in for the OmniVista server client API: XYSnmpPDUException. */
package com.alcatel.ov1.snmp.server;

public class XYSnmpPDUException extends Exception {
}
