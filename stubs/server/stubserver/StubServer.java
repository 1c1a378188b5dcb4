/*
 * Stand-in for the app's servers (not the real back end). Listens on 127.0.0.1 at the ports the
 * app's URLs name (20001 and 80) and answers by path, whatever the host; the test JVM maps the
 * app's host names to 127.0.0.1 (src/test/resources/test-hosts). Data: stubs/server/data/*.json,
 * kept in memory, so changes made through the app (a new password, a posted question) last until
 * the next start. Routes: CoreRoutes (login, profile, ads, update, VIP, push), InsuranceRoutes
 * (pension, medical, work injury), ServicesRoutes (unemployment, maternity, bank, guides, inbox,
 * questions), NewsRoutes (news and notices), VipRoutes (version B: VIP tasks, shares).
 * Run by hand: java -cp <test classpath> stubserver.StubServer
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	public static final int[] PORTS = { 20001, 80 };
	public static final int PAGE_SIZE = 10;
	private static final String RUNNING = "stubserver.running";

	/** Answers one request: a String is sent as JSON, a byte[] as a PNG picture. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();

		Request(String path) {
			this.path = path;
		}

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name, int otherwise) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}

	static final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	static final Map<String, JsonElement> data = new HashMap<String, JsonElement>();
	public static final Gson gson = new Gson();

	/** Starts the server afresh (a server left by an earlier start is stopped), with fresh data. */
	public static synchronized void start() throws Exception {
		stop();
		routes.clear();
		data.clear();
		CoreRoutes.register();
		InsuranceRoutes.register();
		ServicesRoutes.register();
		NewsRoutes.register();
		VipRoutes.register();
		HttpServer[] servers = new HttpServer[PORTS.length];
		for (int i = 0; i < PORTS.length; i++) {
			servers[i] = HttpServer.create(new InetSocketAddress("127.0.0.1", PORTS[i]), 0);
			servers[i].createContext("/", new Dispatcher());
			servers[i].setExecutor(Executors.newCachedThreadPool());
			servers[i].start();
		}
		// kept in the JVM's properties: Robolectric loads this class once per sandbox
		System.getProperties().put(RUNNING, servers);
	}

	public static synchronized void stop() {
		Object running = System.getProperties().remove(RUNNING);
		if (running instanceof HttpServer[]) {
			for (HttpServer s : (HttpServer[]) running) {
				s.stop(0);
			}
		}
	}

	/** A path ending in "/" answers every path under it. */
	public static void route(String path, Route route) {
		routes.put(path, route);
	}

	/** stubs/server/data/NAME.json, read once per start; changes stay in memory. */
	public static synchronized JsonElement data(String name) throws Exception {
		JsonElement e = data.get(name);
		if (e == null) {
			File f = new File(dataDir(), name + ".json");
			InputStreamReader in = new InputStreamReader(new FileInputStream(f), "UTF-8");
			try {
				e = new JsonParser().parse(in);
			} finally {
				in.close();
			}
			data.put(name, e);
		}
		return e;
	}

	static File dataDir() {
		String dir = System.getProperty("stubserver.data");
		return new File(dir != null ? dir : "stubs/server/data");
	}

	public static byte[] file(String name) throws Exception {
		return read(new FileInputStream(new File(dataDir(), name)));
	}

	/** The person whose sn_id (the ID-card number) is given, or null. */
	public static JsonObject person(String snId) throws Exception {
		for (JsonElement e : data("people").getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("sn_id").getAsString().equals(snId)) {
				return p;
			}
		}
		return null;
	}

	/** {"status":["1"],"item":item} */
	public static String ok(JsonElement item) {
		JsonObject o = status("1");
		o.add("item", item);
		return o.toString();
	}

	/** {"status":["0"],"msg":msg} */
	public static String fail(String msg) {
		JsonObject o = status("0");
		o.addProperty("msg", msg);
		return o.toString();
	}

	public static JsonObject status(String value) {
		JsonObject o = new JsonObject();
		JsonArray status = new JsonArray();
		status.add(new JsonParser().parse("\"" + value + "\""));
		o.add("status", status);
		return o;
	}

	/** Rows of page number {@code page} (1 = first), PAGE_SIZE a page; empty past the last page. */
	public static JsonArray page(JsonArray all, int page) {
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	static byte[] read(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static class Dispatcher implements HttpHandler {
		public void handle(HttpExchange ex) {
			try {
				Request r = new Request(ex.getRequestURI().getPath());
				parse(ex.getRequestURI().getRawQuery(), r.params);
				byte[] body = read(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					parse(new String(body, "UTF-8"), r.params);
				}
				Route route = routes.get(r.path);
				for (String prefix : routes.keySet()) {
					if (route == null && prefix.endsWith("/") && r.path.startsWith(prefix)) {
						route = routes.get(prefix);
					}
				}
				Object answer;
				synchronized (StubServer.class) {
					answer = route == null ? null : route.handle(r);
				}
				if (answer == null) {
					reply(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
				} else if (answer instanceof byte[]) {
					reply(ex, 200, "image/png", (byte[]) answer);
				} else {
					reply(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					reply(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
				} catch (Exception ignored) {
				}
			}
		}

		static void reply(HttpExchange ex, int code, String type, byte[] body) throws Exception {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:20001 and :80; Ctrl-C stops it");
	}
}
