/* Stand-in for the OmniVista server client API (in-process, no OV server): TargetDescriptor. */
package com.alcatel.ov1.services.shared;

import java.io.Serializable;

/** What a client property (PML) works on: a device, the server itself, a view. Its toString() is its key. */
public interface TargetDescriptor extends Serializable {
}
