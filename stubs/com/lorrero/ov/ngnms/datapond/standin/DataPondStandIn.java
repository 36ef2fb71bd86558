/*
 * Stands in for the NG data pond (REST service) that ovclient's data pond client asks (datapond.serverUrl, basic
 * authentication with datapond.username and datapond.password), with the JDK's HTTP server. It holds only the records
 * stored in it, in memory, per resource (user, userRoles, subscription, device, ...):
 *   PUT  <url>/<resource>/<objectId>   stores the JSON record with that objectId (replacing the one it had);
 *   GET  <url>/<resource>?where=<JSON> answers {"results":[...]}, the records whose fields equal the query's values,
 *                                      or are one of a {"$in":[...]} list.
 */
package com.lorrero.ov.ngnms.datapond.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class DataPondStandIn implements HttpHandler {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final TypeReference<Map<String, Object>> RECORD = new TypeReference<Map<String, Object>>() {
	};

	private final String path;
	private final String authorization;
	private final Map<String, List<Map<String, Object>>> records = new HashMap<String, List<Map<String, Object>>>();

	private DataPondStandIn(String path, String username, String password) {
		this.path = path;
		this.authorization = "Basic "
				+ Base64.encodeBase64String((username + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Serves at the host, port (0: a free one) and path of the URL; the server's address tells the port.
	 */
	public static HttpServer start(String serverUrl, String username, String password) throws IOException {
		URL url = new URL(serverUrl);
		String path = url.getPath().replaceAll("/+$", "");
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(path.isEmpty() ? "/" : path, new DataPondStandIn(path, username, password));
		server.start();
		return server;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"datapond\"");
				answer(exchange, 401, Collections.singletonMap("error", "unauthorized"));
				return;
			}
			String[] resource = exchange.getRequestURI().getPath().substring(path.length()).replaceAll("^/+", "")
					.split("/");
			String method = exchange.getRequestMethod();
			if ("PUT".equals(method) && resource.length == 2) {
				Map<String, Object> record = MAPPER.readValue(exchange.getRequestBody(), RECORD);
				record.put("objectId", resource[1]);
				List<Map<String, Object>> stored = stored(resource[0]);
				stored.removeIf(r -> resource[1].equals(r.get("objectId")));
				stored.add(record);
				answer(exchange, 200, Collections.emptyMap());
			} else if ("GET".equals(method) && resource.length == 1) {
				Map<String, Object> where = MAPPER.readValue(where(exchange.getRequestURI().getRawQuery()), RECORD);
				List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> record : stored(resource[0])) {
					if (matches(record, where)) {
						results.add(record);
					}
				}
				answer(exchange, 200, Collections.singletonMap("results", results));
			} else {
				answer(exchange, 405, Collections.singletonMap("error", method + " " + exchange.getRequestURI()));
			}
		} catch (IllegalArgumentException | IOException e) {
			answer(exchange, 400, Collections.singletonMap("error", String.valueOf(e.getMessage())));
		}
	}

	private List<Map<String, Object>> stored(String resource) {
		return records.computeIfAbsent(resource, r -> new ArrayList<Map<String, Object>>());
	}

	/** The query's "where" parameter, decoded ({} when there is none). */
	private static String where(String rawQuery) throws IOException {
		if (rawQuery != null) {
			for (String parameter : rawQuery.split("&")) {
				if (parameter.startsWith("where=")) {
					return URLDecoder.decode(parameter.substring("where=".length()), "UTF-8");
				}
			}
		}
		return "{}";
	}

	private static boolean matches(Map<String, Object> record, Map<String, Object> where) {
		for (Map.Entry<String, Object> condition : where.entrySet()) {
			Object value = record.get(condition.getKey());
			Object wanted = condition.getValue();
			if (wanted instanceof Map) {
				Object in = ((Map<?, ?>) wanted).get("$in");
				if (((Map<?, ?>) wanted).size() != 1 || !(in instanceof Collection)) {
					throw new IllegalArgumentException("Unsupported condition " + condition);
				}
				if (!((Collection<?>) in).contains(value)) {
					return false;
				}
			} else if (wanted == null ? value != null : !wanted.equals(value)) {
				return false;
			}
		}
		return true;
	}

	private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] json = MAPPER.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, json.length);
		OutputStream out = exchange.getResponseBody();
		out.write(json);
		out.close();
	}
}
