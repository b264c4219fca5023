// Stand-in for the cloud platform the app talks to (app version query, device login, readings upload), served on 127.0.0.1:80.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CloudStandIn {
	/** The key CloudSetFirstActivity hands to HttpAES.encrypt. */
	private static final String AES_KEY = "YOUR_AES_KEY_16B";

	private final String appVersion;
	private final Set<String> devices;
	private final Set<String> issuedTokens = new HashSet<String>(); // dashed UUID form
	private final List<String> uploads = new ArrayList<String>();
	private HttpServer server;

	public CloudStandIn(String appVersion, String... registeredDeviceNames) {
		this.appVersion = appVersion;
		this.devices = new HashSet<String>(Arrays.asList(registeredDeviceNames));
	}

	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/transport/noc/appversion",
				ex -> reply(ex, "{\"app_version\":\"" + appVersion + "\"}"));
		server.createContext("/noctellogin", ex -> reply(ex, login(form(ex))));
		server.createContext("/nocteldata", ex -> reply(ex, upload(form(ex))));
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Each accepted EquipmentData, Base64-decoded to its JSON text, in arrival order. */
	public List<String> uploads() {
		synchronized (uploads) {
			return new ArrayList<String>(uploads);
		}
	}

	private String login(Map<String, String> f) {
		String name = f.get("DeviceName");
		if (name == null || !devices.contains(name)) {
			return "{\"status\":\"fail\",\"code\":\"10\"}";
		}
		if (!password(name).equals(f.get("DevicePassword"))) {
			return "{\"status\":\"fail\",\"code\":\"1\"}";
		}
		UUID token = UUID.randomUUID();
		synchronized (issuedTokens) {
			issuedTokens.add(token.toString());
		}
		return "{\"status\":\"success\",\"code\":\"2\",\"token\":\""
				+ token.toString().replace("-", "") + "\"}";
	}

	private String upload(Map<String, String> f) {
		boolean known;
		synchronized (issuedTokens) {
			known = issuedTokens.contains(f.get("Token"));
		}
		if (!known) {
			return "{\"status\":\"fail\",\"code\":\"1\"}";
		}
		String data = new String(Base64.getDecoder().decode(f.get("EquipmentData")),
				StandardCharsets.UTF_8);
		synchronized (uploads) {
			uploads.add(data);
		}
		// the token again, as HttpMPost reads every reply: a reply without one clears TokenCode
		return "{\"status\":\"success\",\"code\":\"4\",\"token\":\""
				+ f.get("Token").replace("-", "") + "\"}";
	}

	private static String password(String name) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(
					cipher.doFinal(name.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Charset cs = StandardCharsets.ISO_8859_1; // the charset UrlEncodedFormEntity uses by default
		if (type != null && type.contains("charset=")) {
			cs = Charset.forName(type.substring(type.indexOf("charset=") + 8).trim());
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
		Map<String, String> f = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				f.put(URLDecoder.decode(pair.substring(0, eq), cs),
						URLDecoder.decode(pair.substring(eq + 1), cs));
			}
		}
		return f;
	}

	private static void reply(HttpExchange ex, String json) throws IOException {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
