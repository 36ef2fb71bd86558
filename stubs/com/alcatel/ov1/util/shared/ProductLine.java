/* Stand-in for the OmniVista server client API (in-process, no OV server): ProductLine. */
package com.alcatel.ov1.util.shared;

/** Which OV product this process is: cloud (multi-tenant) when system property ov.productline is "cloud". */
public final class ProductLine {

	private ProductLine() {
	}

	public static boolean isCloud() {
		return "cloud".equalsIgnoreCase(System.getProperty("ov.productline"));
	}
}
