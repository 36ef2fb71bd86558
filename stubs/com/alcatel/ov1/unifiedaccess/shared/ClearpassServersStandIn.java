/*
 * Stand-in for the OmniVista server client API (in-process, no OV server): the ClearPass servers the OV server holds
 * (PML property unifiedaccess/clearpass, component clearpassObjects) and the RADIUS servers it holds for them, read
 * at the server's start from the JSON file named by the system property ov.clearpass.servers:
 *   {"clearpassServers": [{"IP Address": "...", "Login": "...", ...}], "radiusServers": [{"name": "...", ...}]}
 * (a ClearPass server by OV's attribute names, a RADIUS server by its fields). Without the property it holds none.
 */
package com.alcatel.ov1.unifiedaccess.shared;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import com.alcatel.ov1.authServers.shared.ListManagerOps;
import com.alcatel.ov1.listmanager.server.ListManagerFileServer;
import com.alcatel.ov1.services.shared.ClientPropertyAdapter;
import com.alcatel.ov1.services.shared.DefaultTargetDescriptor;
import com.alcatel.ov1.services.shared.RadiusAuthServer;
import com.alcatel.ov1.util.shared.XYPath;
import com.fasterxml.jackson.databind.JsonNode;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

public final class ClearpassServersStandIn {

	private static final String[] AUTH_SERVER_LIST = { "secureviewsa", "autherserver", "ListManagerFileAuthServer" };

	private ClearpassServersStandIn() {
	}

	public static void load() throws Exception {
		ClearpassCollection servers = new ClearpassCollection();
		String file = System.getProperty("ov.clearpass.servers");
		if (file != null) {
			ObjectIdMapper mapper = new ObjectIdMapper();
			JsonNode data = mapper.readTree(new File(file));
			for (JsonNode entry : data.path("clearpassServers")) {
				ClearpassObject server = new ClearpassObject();
				for (Iterator<Map.Entry<String, JsonNode>> it = entry.fields(); it.hasNext();) {
					Map.Entry<String, JsonNode> value = it.next();
					server.setValue(value.getKey(), value.getValue().asText());
				}
				servers.addObject(server);
			}
			ListManagerOps authServers = new ListManagerOps(ListManagerFileServer.instance(new XYPath(AUTH_SERVER_LIST), null));
			for (JsonNode entry : data.path("radiusServers")) {
				authServers.addServer(mapper.treeToValue(entry, RadiusAuthServer.class), "RADIUS");
			}
		}
		ClientPropertyAdapter cpa = new ClientPropertyAdapter(null, "unifiedaccess/clearpass", new DefaultTargetDescriptor());
		cpa.getComponent("clearpassObjects").setValue(servers);
		cpa.apply();
	}
}
