// Stand-in for the app's backend, which can't be had here: serves the quiz files and takes feedback on this machine.
package com.dalbenex.eyetests.backend;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend on this machine (tests and the start only): GET
 * /{en,ru}/quiz/NAME.json serves quiz/NAME.json of stubs/backend (404 for any other path), and POST
 * /feedback keeps the form RemoteService sends and answers true when device and feedback are there.
 */
public final class LocalBackend implements HttpHandler {

	private static final Pattern QUIZ = Pattern.compile("/(en|ru)/quiz/([a-z-]+)\\.json");

	/** Every feedback form received, in order: field name to value. */
	public static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private static String url = null;

	private LocalBackend() {
	}

	/**
	 * Starts the stand-in once on a free port of 127.0.0.1 and returns its base URL. Its clients
	 * are the app under Robolectric: Retrofit picks its platform by the VM's name, so it is shown
	 * the phone's while it does, and then hands its callbacks to the main looper as on a phone.
	 */
	public static synchronized String start() throws IOException {
		if (url == null) {
			String vm = System.getProperty("java.vm.name");
			System.setProperty("java.vm.name", "Dalvik");
			try {
				Class.forName("retrofit2.Platform", true, LocalBackend.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			} finally {
				System.setProperty("java.vm.name", vm);
			}
			url = start(0);
		}
		return url;
	}

	private static String start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new LocalBackend());
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** java -cp target/test-classes com.dalbenex.eyetests.backend.LocalBackend [port] */
	public static void main(String[] args) throws IOException {
		System.out.println("backend stand-in: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher quiz = QUIZ.matcher(path);
		byte[] body = null;
		int status = 404;
		if ("GET".equals(exchange.getRequestMethod()) && quiz.matches()) {
			InputStream in = LocalBackend.class.getResourceAsStream("/quiz/" + quiz.group(2) + ".json");
			if (in != null) {
				body = read(in);
				status = 200;
			}
		} else if ("POST".equals(exchange.getRequestMethod()) && "/feedback".equals(path)) {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(read(exchange.getRequestBody()), "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			FEEDBACK.add(form);
			boolean complete = !isEmpty(form.get("device")) && !isEmpty(form.get("feedback"));
			body = String.valueOf(complete).getBytes("UTF-8");
			status = complete ? 200 : 400;
		}
		if (body == null) {
			body = "not found".getBytes("UTF-8");
		} else {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
