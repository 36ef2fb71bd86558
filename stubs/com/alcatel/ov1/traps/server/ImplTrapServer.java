/* Stand-in for the OmniVista server client API: ImplTrapServer. */
package com.alcatel.ov1.traps.server;

public class ImplTrapServer {
}
