/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryListBrowserXML. */
package com.alcatel.ov1.serverview.client.dbrowser;

import com.alcatel.ov1.util.shared.DataHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads the discovery browser description DiscoveryListBrowser.xml, from the class path or else
 * from the data home.
 */
public class DiscoveryListBrowserXML {

	private static final String FILE = "DiscoveryListBrowser.xml";

	private DiscoveryBrowserXMLReader reader;

	public void readDeviceXML() throws Exception {
		InputStream in = DiscoveryListBrowserXML.class.getClassLoader().getResourceAsStream(FILE);
		if (in == null) {
			File f = new File(DataHome.getDataHome(), FILE);
			if (!f.isFile()) {
				throw new FileNotFoundException(FILE + " is neither on the class path nor in " + DataHome.getDataHome());
			}
			in = new FileInputStream(f);
		}
		try {
			reader = new DiscoveryBrowserXMLReader(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
		} finally {
			in.close();
		}
	}

	public DiscoveryBrowserXMLReader getDiscoveryBrowserXMLReader() {
		return reader;
	}
}
