/* Stand-in for the OmniVista server client API (in-process, no OV server): Ipv4Address. */
package com.alcatel.ov1.util.shared;

/** A dotted-quad IPv4 address. */
public class Ipv4Address extends IpAddress {

	private static final long serialVersionUID = 1L;

	private final byte[] bytes = new byte[4];

	public Ipv4Address(String text) throws NetAddressException {
		String[] parts = text == null ? new String[0] : text.trim().split("\\.");
		if (parts.length != 4) {
			throw new NetAddressException("Not an IPv4 address: " + text);
		}
		for (int i = 0; i < 4; i++) {
			int v;
			try {
				v = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new NetAddressException("Not an IPv4 address: " + text);
			}
			if (v < 0 || v > 255) {
				throw new NetAddressException("Not an IPv4 address: " + text);
			}
			bytes[i] = (byte) v;
		}
	}

	@Override
	protected byte[] getBytes() {
		return bytes.clone();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Ipv4Address && compareTo((Ipv4Address) o) == 0;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(bytes);
	}

	@Override
	public String toString() {
		return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
	}
}
