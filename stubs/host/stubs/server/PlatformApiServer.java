package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/*
 * Stand-in for the platform API (a game's server, not rebuilt here): HTTP on loopback, where
 * OrderApi posts a form to /platform_api/?channel=C&ac=A. It keeps every request it gets and
 * answers: "order" with a new order id for the channel (order_id and firstpay, true on a uid's
 * first order; when the form sends submit_time, out_order_no and that submit_time); "paysign"
 * with code 200 and a value {sign, sign_type} computed from the JSON sent; "verify" with code 200
 * when a session is given, else 401; the reports (extend, golds, uid) with code 200.
 */
public class PlatformApiServer implements HttpHandler {
	public static final int PORT = 9050;

	/** Every request: its channel, action and form fields. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final Set<String> payers = new HashSet<String>();
	private int orders;
	private HttpServer server;

	public PlatformApiServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/platform_api/", this);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The last request with this action, or null. */
	public Map<String, String> last(String action) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--)
				if (action.equals(requests.get(i).get("ac")))
					return requests.get(i);
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> request = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), request);
		parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), request);
		requests.add(request);
		String reply;
		try {
			reply = answer(request).toString();
		} catch (Exception e) {
			reply = "{\"code\":500}";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized JSONObject answer(Map<String, String> request) throws Exception {
		String action = request.get("ac");
		JSONObject reply = new JSONObject();
		if ("order".equals(action)) {
			String id = request.get("channel") + "-" + (++orders);
			if (request.containsKey("submit_time")) {
				reply.put("out_order_no", id);
				reply.put("submit_time", request.get("submit_time"));
			} else {
				reply.put("order_id", id);
				reply.put("firstpay", payers.add(request.get("channel") + ":" + request.get("uid")));
			}
		} else if ("paysign".equals(action)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			StringBuilder sign = new StringBuilder();
			for (byte b : md5.digest(request.get("json").getBytes("UTF-8")))
				sign.append(String.format("%02x", b));
			reply.put("code", 200);
			reply.put("value", new JSONObject().put("sign", sign.toString()).put("sign_type", "md5").toString());
		} else if ("verify".equals(action)) {
			String session = request.get("session");
			reply.put("code", session == null || session.isEmpty() ? 401 : 200);
		} else {
			reply.put("code", 200);
		}
		return reply;
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
