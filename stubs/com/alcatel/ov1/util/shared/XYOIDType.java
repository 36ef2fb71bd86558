/* Stand-in for the OmniVista server client API (in-process, no OV server): XYOIDType. */
package com.alcatel.ov1.util.shared;

import java.io.ByteArrayOutputStream;

/** SNMP object identifiers as text ("1.3.6.1...") and as BER-encoded bytes. */
public final class XYOIDType {

	private XYOIDType() {
	}

	public static byte[] oidStringToByteArray(String oid) throws NetAddressException {
		String s = oid.trim();
		if (s.startsWith(".")) {
			s = s.substring(1);
		}
		if (s.endsWith(".")) {
			s = s.substring(0, s.length() - 1);
		}
		String[] parts = s.split("\\.");
		if (parts.length < 2) {
			throw new NetAddressException("Not an OID: " + oid);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writeSubId(out, Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]));
			for (int i = 2; i < parts.length; i++) {
				writeSubId(out, Long.parseLong(parts[i]));
			}
		} catch (NumberFormatException e) {
			throw new NetAddressException("Not an OID: " + oid);
		}
		return out.toByteArray();
	}

	public static String byteArrayToOIDString(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		long sub = 0;
		boolean first = true;
		for (byte b : bytes) {
			sub = (sub << 7) | (b & 0x7f);
			if ((b & 0x80) == 0) {
				if (first) {
					long x = Math.min(sub / 40, 2);
					sb.append(x).append('.').append(sub - x * 40);
					first = false;
				} else {
					sb.append('.').append(sub);
				}
				sub = 0;
			}
		}
		return sb.toString();
	}

	private static void writeSubId(ByteArrayOutputStream out, long v) {
		int n = 0;
		byte[] tmp = new byte[10];
		do {
			tmp[n++] = (byte) (v & 0x7f);
			v >>>= 7;
		} while (v != 0);
		for (int i = n - 1; i >= 0; i--) {
			out.write(i == 0 ? tmp[i] : (tmp[i] | 0x80));
		}
	}
}
