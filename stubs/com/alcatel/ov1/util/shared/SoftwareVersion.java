/* Stand-in for the OmniVista server client API (in-process, no OV server): SoftwareVersion. */
package com.alcatel.ov1.util.shared;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** An AOS software version "major.minor.maintenance.build.Rnn" (e.g. 6.1.3.100.R01). */
public class SoftwareVersion implements Serializable, Comparable<SoftwareVersion> {

	private static final long serialVersionUID = 1L;

	private static final Pattern FORMAT = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:\\.[Rr](\\d+))?.*");

	private final int majorVersion;
	private final int minorVersion;
	private final int maintenance;
	private final int buildNo;
	private final int releaseNo;

	private SoftwareVersion(int majorVersion, int minorVersion, int maintenance, int buildNo, int releaseNo) {
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.maintenance = maintenance;
		this.buildNo = buildNo;
		this.releaseNo = releaseNo;
	}

	public static SoftwareVersion getInstance(String text) {
		Matcher m = FORMAT.matcher(text == null ? "" : text.trim());
		if (!m.matches()) {
			throw new IllegalArgumentException("Not a software version: " + text);
		}
		return new SoftwareVersion(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)));
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public int getMaintenance() {
		return maintenance;
	}

	public int getReleaseNo() {
		return releaseNo;
	}

	@Override
	public int compareTo(SoftwareVersion o) {
		return compareTo(o, false);
	}

	/** Compares major, minor, maintenance, then (unless ignoreBuildNum) build; then release. */
	public int compareTo(SoftwareVersion o, boolean ignoreBuildNum) {
		int d = Integer.compare(majorVersion, o.majorVersion);
		if (d == 0) {
			d = Integer.compare(minorVersion, o.minorVersion);
		}
		if (d == 0) {
			d = Integer.compare(maintenance, o.maintenance);
		}
		if (d == 0 && !ignoreBuildNum) {
			d = Integer.compare(buildNo, o.buildNo);
		}
		if (d == 0) {
			d = Integer.compare(releaseNo, o.releaseNo);
		}
		return d;
	}

	@Override
	public String toString() {
		return majorVersion + "." + minorVersion + "." + maintenance + "." + buildNo + ".R" + String.format("%02d", releaseNo);
	}
}
