/* Stand-in for the OmniVista server client API: TrapBatchCallback. */
package com.alcatel.ov1.traps.shared;

public interface TrapBatchCallback {
}
