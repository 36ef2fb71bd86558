/* Stand-in for the OmniVista server client API: XtsuStreamClass, writes an inventory report as XML text. */
package com.alcatel.ov1.xtsu.shared;

public class XtsuStreamClass {

	private final StringBuilder text = new StringBuilder();

	public XtsuStreamClass() {
	}

	public synchronized void startDocument(String id, String name, String title) {
		text.append("<document id=\"").append(esc(id)).append("\" name=\"").append(esc(name)).append("\" title=\"")
				.append(esc(title)).append("\">\n");
	}

	public synchronized void finishDocument(String id) {
		text.append("</document>\n");
	}

	public synchronized void startReport(String id, String name, String title) {
		text.append("<report id=\"").append(esc(id)).append("\" name=\"").append(esc(name)).append("\" title=\"")
				.append(esc(title)).append("\">\n");
	}

	public synchronized void finishReport(String id) {
		text.append("</report>\n");
	}

	public synchronized void startNameValueList() {
		text.append("<list>\n");
	}

	public synchronized void finishNameValueList() {
		text.append("</list>\n");
	}

	public synchronized void tableTitle(String title) {
		text.append("<title>").append(esc(title)).append("</title>\n");
	}

	/** One name/value entry of the current list. */
	public synchronized void nameValue(String name, Object value) {
		text.append("<entry name=\"").append(esc(name)).append("\">").append(esc(String.valueOf(value))).append("</entry>\n");
	}

	public synchronized void errorEntry(String title, String[] lines) {
		text.append("<error title=\"").append(esc(title)).append("\">");
		for (String line : lines) {
			text.append(esc(line));
		}
		text.append("</error>\n");
	}

	/** The text written so far. */
	public synchronized String getText() {
		return text.toString();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
