/* Stand-in for the OmniVista server client API (in-process, no OV server): ListManagerFileServer. */
package com.alcatel.ov1.listmanager.server;

import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.util.shared.XYPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A list-manager file of one tenant: rows by name, kept in memory. */
public class ListManagerFileServer {

	private static final Map<String, ListManagerFileServer> FILES = new HashMap<String, ListManagerFileServer>();

	private final String tenantId;
	private final Map<String, IListManagerRow> rows = new LinkedHashMap<String, IListManagerRow>();

	private ListManagerFileServer(String tenantId) {
		this.tenantId = tenantId;
	}

	/** The file at a path for a tenant (created empty the first time). */
	public static ListManagerFileServer instance(XYPath path, String tenantId) {
		String t = tenantId == null ? "" : tenantId;
		synchronized (FILES) {
			String key = t + "|" + path;
			ListManagerFileServer f = FILES.get(key);
			if (f == null) {
				f = new ListManagerFileServer(t);
				FILES.put(key, f);
			}
			return f;
		}
	}

	/** Drops every file of a tenant. */
	public static void removeTenant(String tenantId) {
		String t = tenantId == null ? "" : tenantId;
		synchronized (FILES) {
			for (Iterator<ListManagerFileServer> it = FILES.values().iterator(); it.hasNext();) {
				if (it.next().tenantId.equals(t)) {
					it.remove();
				}
			}
		}
	}

	/** The files are their own cache: dropping the cache drops them. */
	public static void removeTenantCache(String tenantId) {
		removeTenant(tenantId);
	}

	public synchronized IListManagerRow selectRow(String rowName) {
		return rows.get(rowName);
	}

	public synchronized void writeRow(IListManagerRow row) {
		rows.put(row.getRowName(), row);
	}

	public synchronized void deleteRow(String rowName) {
		rows.remove(rowName);
	}

	public synchronized List<IListManagerRow> getRows() {
		return new ArrayList<IListManagerRow>(rows.values());
	}
}
