/* Stand-in for the OmniVista server client API (in-process, no OV server): IpAddress. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;

/** An IP address, ordered by its numeric value. */
public abstract class IpAddress implements Serializable, Comparable<IpAddress> {

	private static final long serialVersionUID = 1L;

	protected abstract byte[] getBytes();

	@Override
	public int compareTo(IpAddress o) {
		byte[] a = getBytes();
		byte[] b = o.getBytes();
		if (a.length != b.length) {
			return a.length - b.length;
		}
		for (int i = 0; i < a.length; i++) {
			int d = (a[i] & 0xff) - (b[i] & 0xff);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
