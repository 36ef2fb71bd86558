/* Stand-in for the OmniVista server client API (in-process, no OV server): ListManagerOps. */
package com.alcatel.ov1.authServers.shared;

import com.alcatel.ov1.listmanager.client.ListManagerFileClient;
import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.listmanager.shared.IListManagerRow;
import com.alcatel.ov1.listmanager.shared.ListManagerRowFactory;
import com.alcatel.ov1.services.shared.AuthenticationServer;

import java.util.ArrayList;
import java.util.List;

/** Authentication servers kept as rows ("Name" = the server, "Type" = LDAP/RADIUS/TACACS/ACE) of a list-manager file. */
public class ListManagerOps {

	private final ListManagerFileServer file;

	public ListManagerOps(ListManagerFileServer file) {
		this.file = file;
	}

	public ListManagerOps(ListManagerFileClient client) {
		this(client.getServerFile());
	}

	public void addServer(AuthenticationServer server, String type) throws Exception {
		if (file.selectRow(server.getName()) != null) {
			throw new IllegalArgumentException("Authentication server " + server.getName() + " already exists");
		}
		writeServer(server, type);
	}

	/** Replaces the stored server of that name; oldName, if given, is the name it had before. */
	public void modifyServer(AuthenticationServer server, String type, boolean renamed, String oldName) throws Exception {
		if (renamed && oldName != null) {
			file.deleteRow(oldName);
		}
		writeServer(server, type);
	}

	public void deleteServer(String name) throws Exception {
		file.deleteRow(name);
	}

	public AuthenticationServer[] getServers(String type) throws Exception {
		List<AuthenticationServer> result = new ArrayList<AuthenticationServer>();
		for (IListManagerRow row : file.getRows()) {
			if (type == null || type.equals(row.get("Type"))) {
				result.add((AuthenticationServer) row.get("Name"));
			}
		}
		return result.toArray(new AuthenticationServer[result.size()]);
	}

	public AuthenticationServer getAuthenticationServer(String name) throws Exception {
		IListManagerRow row = file.selectRow(name);
		return row == null ? null : (AuthenticationServer) row.get("Name");
	}

	private void writeServer(AuthenticationServer server, String type) {
		IListManagerRow row = ListManagerRowFactory.newRow(server.getName());
		row.put("Name", server);
		row.put("Type", type);
		file.writeRow(row);
	}
}
