/* Stand-in for the OmniVista server client API: PNNILink. */
package com.alcatel.ov1.deviceview.shared;

public class PNNILink {
}
