/* Stand-in for the OmniVista server client API: SAAConfigCollectionConverter. */
package com.alcatel.ov1.ethoam.shared.converter;

public class SAAConfigCollectionConverter {
}
