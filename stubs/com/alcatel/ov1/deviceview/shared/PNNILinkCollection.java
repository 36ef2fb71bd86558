/* Stand-in for the OmniVista server client API: PNNILinkCollection, the PNNILink links of a device. */
package com.alcatel.ov1.deviceview.shared;

import com.alcatel.ov1.util.shared.XYAbstractCollection;

import java.util.Iterator;
import java.util.TreeSet;

public class PNNILinkCollection extends XYAbstractCollection {

	private static final long serialVersionUID = 1L;

	public PNNILinkCollection() {
	}

	/** The addresses of the devices at the other end of the links. */
	public TreeSet<String> getRemoteDevices() {
		TreeSet<String> devices = new TreeSet<String>();
		for (Iterator it = iterator(); it.hasNext();) {
			String remote = ((PNNILink) it.next()).getRemoteNodeId();
			if (remote != null && remote.length() > 0) {
				devices.add(remote);
			}
		}
		return devices;
	}
}
