/*
 * Server stand-in (not the real servers): one JDK HttpServer on loopback for every server the app
 * calls (UFS, collection, line, info-center, helper and the schools' hosts). start() points the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's absolute URLs reach it unchanged; it routes by
 * host and path. Routes and tables come from data.json beside this folder (a fresh copy per start);
 * a few generic handlers (list, detail, store, update, login, refuse, file, static) do the work.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File dir;
	private final JSONObject tables;
	private final JSONObject routes;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int nextId = 1000;
	private HttpServer http;
	private String oldHost, oldPort;

	private StubServer(File dir) throws Exception {
		this.dir = dir;
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
		tables = data.getJSONObject("tables");
		routes = data.getJSONObject("routes");
	}

	public static StubServer start() throws Exception {
		StubServer server = new StubServer(new File("stubs/server"));
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.http.createContext("/", ex -> server.handle(ex));
		server.http.start();
		server.oldHost = System.getProperty("http.proxyHost");
		server.oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	public void stop() {
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
		http.stop(0);
	}

	/** The live array of a table (created when absent). */
	public synchronized JSONArray table(String name) {
		if (!tables.has(name)) {
			try {
				tables.put(name, new JSONArray());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return tables.optJSONArray(name);
	}

	public synchronized List<JSONObject> rows(String name) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = table(name);
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			respond(ex);
		} catch (Exception e) {
			byte[] answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		}
	}

	private void respond(HttpExchange ex) throws Exception {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() == null ? ex.getRequestHeaders().getFirst("Host")
				: uri.getPort() > 0 && uri.getPort() != 80 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
		String key = host + uri.getPath();
		requests.add(key);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		Map<String, String> params = new HashMap<String, String>();
		decodeForm(uri.getRawQuery(), params);
		String text = new String(body, StandardCharsets.UTF_8).trim();
		params.put("_body", text);
		if (text.startsWith("{")) {
			JSONObject json = new JSONObject(text);
			for (Iterator<String> it = json.keys(); it.hasNext();) {
				String name = it.next();
				params.put(name, String.valueOf(json.get(name)));
			}
		} else if (!text.startsWith("[")) {
			decodeForm(text, params);
		}
		int status = 200;
		byte[] answer;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			JSONObject route = routes.optJSONObject(key);
			Object out;
			if (route == null) {
				status = 404;
				out = new JSONObject().put("Message", "no route " + key);
			} else if (route.has("session") && !sessions.containsKey(params.get(route.getString("session")))) {
				status = 401;
				out = new JSONObject().put("Message", "会话已失效，请重新登录");
			} else if ("file".equals(route.getString("do"))) {
				String name = route.has("fileParam") ? params.get(route.getString("fileParam")) : route.getString("file");
				File file = new File(new File(dir, "files"), String.valueOf(name));
				if (name == null || name.contains("..") || !file.isFile()) {
					status = 404;
					out = new JSONObject().put("Message", "no file");
				} else {
					out = Files.readAllBytes(file.toPath());
					type = name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
				}
			} else {
				Context c = new Context(params, route.has("session") ? sessions.get(params.get(route.getString("session"))) : null);
				out = dispatch(route, c);
				if (out == null) {
					if (route.has("fail")) {
						out = fill(route.get("fail"), c);
					} else {
						status = 404;
						out = new JSONObject().put("Message", "not found");
					}
				}
			}
			answer = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, answer.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(answer);
		}
	}

	/** Returns the answer, or null when the route's rows are missing (the route's fail answer). */
	private Object dispatch(JSONObject route, Context c) throws Exception {
		String action = route.getString("do");
		if (action.equals("refuse")) { // licence checks: the refusal is the code's, the data gives only its message
			return new JSONObject().put("Status", 1).put("IsActivated", "false").put("Message", route.optString("message"));
		}
		if (action.equals("static")) {
			return fill(route.opt("out"), c);
		}
		JSONArray table = table(route.optString("table", "none"));
		if (action.equals("store")) {
			JSONObject row = new JSONObject();
			for (Map.Entry<String, String> e : c.params.entrySet()) {
				if (!e.getKey().equals("_body") && !e.getKey().equals(route.optString("session"))) {
					row.put(e.getKey(), e.getValue());
				}
			}
			row.put("Id", String.valueOf(nextId++));
			row.put("Time", System.currentTimeMillis());
			set(row, route.optJSONObject("set"), c);
			table.put(row);
			c.row = row;
			return fill(route.has("out") ? route.get("out") : "$row", c);
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			if (matches(row, route.optJSONObject("where"), c, false) && matches(row, route.optJSONObject("search"), c, true)) {
				found.add(row);
			}
		}
		if (route.has("order")) {
			String order = route.getString("order");
			boolean desc = order.startsWith("-");
			String field = desc ? order.substring(1) : order;
			found.sort((a, b) -> (desc ? -1 : 1) * compare(a.opt(field), b.opt(field)));
		}
		c.total = found.size();
		if (action.equals("list") || action.equals("update")) {
			if (action.equals("update")) {
				for (JSONObject row : found) {
					set(row, route.optJSONObject("set"), c);
				}
			}
			JSONArray page = route.optJSONArray("page");
			if (page != null) {
				int size = parseInt(c.params.get(page.getString(1)), found.size());
				int index = parseInt(c.params.get(page.getString(0)), page.optInt(2, 1)) - page.optInt(2, 1);
				found = found.subList(Math.min(found.size(), index * size), Math.min(found.size(), (index + 1) * size));
			}
			c.rows = new JSONArray(found);
			c.row = found.isEmpty() ? null : found.get(0);
			return fill(route.has("out") ? route.get("out") : "$rows", c);
		}
		if (found.isEmpty()) {
			return null;
		}
		c.row = found.get(0);
		if (action.equals("login")) {
			c.session = "S" + UUID.randomUUID().toString().replace("-", "");
			c.user = c.row.optString(route.optString("userField", "LoginId"));
			sessions.put(c.session, c.user);
		}
		return fill(route.has("out") ? route.get("out") : "$row", c);
	}

	private boolean matches(JSONObject row, JSONObject where, Context c, boolean substring) throws Exception {
		if (where == null) {
			return true;
		}
		for (Iterator<String> it = where.keys(); it.hasNext();) {
			String field = it.next();
			String spec = where.getString(field);
			String want = spec.startsWith("=") ? spec.substring(1) : spec.equals("$user") ? c.user : c.params.get(spec);
			String have = row.has(field) ? String.valueOf(row.get(field)) : null;
			if (substring ? want != null && (have == null || !have.contains(want)) : want == null || !want.equals(have)) {
				return false;
			}
		}
		return true;
	}

	private void set(JSONObject row, JSONObject set, Context c) throws Exception {
		if (set != null) {
			for (Iterator<String> it = set.keys(); it.hasNext();) {
				String field = it.next();
				row.put(field, fill(set.get(field), c));
			}
		}
	}

	private Object fill(Object template, Context c) throws Exception {
		if (template instanceof JSONObject) {
			JSONObject in = (JSONObject) template, out = new JSONObject();
			for (Iterator<String> it = in.keys(); it.hasNext();) {
				String name = it.next();
				out.put(name, fill(in.get(name), c));
			}
			return out;
		}
		if (template instanceof JSONArray) {
			JSONArray in = (JSONArray) template, out = new JSONArray();
			for (int i = 0; i < in.length(); i++) {
				out.put(fill(in.get(i), c));
			}
			return out;
		}
		if (!(template instanceof String) || !((String) template).startsWith("$")) {
			return template;
		}
		String s = (String) template;
		switch (s) {
			case "$rows": return c.rows;
			case "$row": return c.row;
			case "$total": return c.total;
			case "$session": return c.session;
			case "$user": return c.user;
			case "$now": return System.currentTimeMillis();
			default:
				if (s.startsWith("$param.")) {
					return c.params.containsKey(s.substring(7)) ? c.params.get(s.substring(7)) : JSONObject.NULL;
				}
				return s.startsWith("$row.") && c.row != null ? c.row.opt(s.substring(5)) : s;
		}
	}

	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	private static int parseInt(String value, int def) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return def;
		}
	}

	private static void decodeForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static class Context {
		final Map<String, String> params;
		String user, session;
		JSONArray rows = new JSONArray();
		JSONObject row;
		int total;

		Context(Map<String, String> params, String user) {
			this.params = params;
			this.user = user;
		}
	}
}
