/* Stand-in for the OmniVista server client API: XtsuDataFacade, the device and report stream of an inventory report. */
package com.alcatel.ov1.xtsu.shared;

import com.alcatel.ov1.security.shared.User;
import com.alcatel.ov1.services.shared.DiscoveryListItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** The device family checks use the enterprise part of the device's sysObjectID. */
public class XtsuDataFacade {

	private DiscoveryListItem targetDLI;
	private XtsuStreamClass stream;
	private String flushed = "";

	public XtsuDataFacade(DiscoveryListItem targetDLI, String ipAddress, User user, String locale) {
		this.targetDLI = targetDLI;
	}

	public void setTargetDLI(DiscoveryListItem targetDLI) {
		this.targetDLI = targetDLI;
	}

	DiscoveryListItem getTargetDLI() {
		return targetDLI;
	}

	public String getIpAddress() {
		return targetDLI == null ? null : targetDLI.getIpAddress();
	}

	public void createStream() {
		stream = new XtsuStreamClass();
	}

	public XtsuStreamClass getStream() {
		return stream;
	}

	/** Ends the writing: the stream's text is what gets saved. */
	public void flushStream() {
		flushed = stream == null ? "" : stream.getText();
	}

	public void saveStreamToFile(String path, boolean append) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8);
		try {
			out.write(flushed);
		} finally {
			out.close();
		}
	}

	private boolean enterprise(String prefix) {
		String oid = targetDLI == null ? null : targetDLI.getSysObjectId();
		if (oid == null) {
			return false;
		}
		oid = oid.startsWith(".") ? oid.substring(1) : oid;
		return oid.startsWith(prefix);
	}

	/** Xylan (enterprise 800) switches. */
	public boolean isXylanSwitch() {
		return enterprise("1.3.6.1.4.1.800.");
	}

	/** Alcatel OmniSwitch AOS switches (enterprise 6486.800). */
	public boolean isBopSwitch() {
		return enterprise("1.3.6.1.4.1.6486.800.");
	}

	/** Accton (enterprise 259) switches. */
	public boolean isAcctonSwitch() {
		return enterprise("1.3.6.1.4.1.259.");
	}

	/** Alcatel OmniStack (enterprise 6486.801) switches. */
	public boolean isMarvell62xxSwitch() {
		return enterprise("1.3.6.1.4.1.6486.801.");
	}

	/** No sysObjectID marks this family here. */
	public boolean isRushmoreSwitch() {
		return false;
	}
}
