/* Stand-in for the OmniVista server client API (in-process, no OV server): DiscoveryBrowserXMLReader. */
package com.alcatel.ov1.serverview.client.dbrowser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the discovery browser description: under the root, one element per data item with the
 * attributes key, method, discoverer, description and class.
 */
public class DiscoveryBrowserXMLReader {

	private final Document document;

	public DiscoveryBrowserXMLReader(Document document) {
		this.document = document;
	}

	public NodeList getMainNodeList() {
		return document.getDocumentElement().getChildNodes();
	}

	public String getDataItemMethodName(String key) {
		return attribute(key, "method");
	}

	public String getDataItemDiscoverer(String key) {
		return attribute(key, "discoverer");
	}

	public String getDataItemDescription(String key) {
		return attribute(key, "description");
	}

	public String getDataItemClassName(String key) {
		return attribute(key, "class");
	}

	private String attribute(String key, String name) {
		NodeList nodes = getMainNodeList();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n instanceof Element && key.equals(((Element) n).getAttribute("key"))) {
				String v = ((Element) n).getAttribute(name);
				return v.isEmpty() ? null : v;
			}
		}
		return null;
	}
}
