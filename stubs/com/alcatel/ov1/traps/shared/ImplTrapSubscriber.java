/* Stand-in for the OmniVista server client API: ImplTrapSubscriber. */
package com.alcatel.ov1.traps.shared;

public class ImplTrapSubscriber {
}
