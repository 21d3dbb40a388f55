// Stands in for the app's backend (the server behind ApiClient's SERVER_HOST): a small HTTP server on
// 127.0.0.1 serving <url>/<endpoint>.php with ApiClient's encoding, and uploaded files by their URL.
package backendstub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {

	public static final String ROOT = "/model/germination/";

	public final State state;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private HttpServer server;

	public BackendServer() throws IOException {
		state = new State();
		Account.register(this);
		Models.register(this);
		Chat.register(this);
		Shell.register(this);
		Votes.register(this);
		Bidding.register(this);
		Circle.register(this);
	}

	/** Registers the handler of an endpoint, named as the app names it ("appreg.php"). */
	public void on(String endpoint, Handler handler) {
		handlers.put(endpoint, handler);
	}

	public void start() throws IOException {
		start(0);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, this::serve);
		server.start();
		state.baseUrl = getUrl();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL to give the app as the system property server.url. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
	}

	/** The SMS code last sent to this phone by sms.php, as the user would read it. */
	public String smsCode(String phone) {
		return state.smsCode(phone);
	}

	private void serve(HttpExchange ex) throws IOException {
		String endpoint = ex.getRequestURI().getRawPath().substring(ROOT.length());
		Handler handler = handlers.get(endpoint);
		Reply reply;
		try {
			if (handler == null) {
				byte[] file;
				synchronized (state) {
					file = state.files.get(endpoint);
				}
				if (file != null || !endpoint.endsWith(".php")) {
					if (file == null) {
						System.err.println("backendstub: no file " + endpoint);
					}
					send(ex, file == null ? 404 : 200, URLConnection.guessContentTypeFromName(endpoint), file == null ? new byte[0] : file);
					return;
				}
				System.err.println("backendstub: unknown endpoint " + ex.getRequestMethod() + " " + ex.getRequestURI());
				reply = Reply.error(1, "unknown endpoint: " + endpoint);
			} else {
				Request request = decode(ex, endpoint);
				synchronized (state) {
					request.user = state.userByToken(request.param("token"));
					reply = handler.handle(request);
				}
			}
		} catch (Reply.Failure f) {
			reply = Reply.error(f.type, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.error(1, "backendstub: " + e);
		}
		try {
			String body = reply.raw != null ? reply.raw : Codec.encrypt(reply.envelope());
			send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private Request decode(HttpExchange ex, String endpoint) throws Exception {
		Request request = new Request(endpoint, state);
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					request.params.put(Codec.decrypt(pair.substring(0, eq)), Codec.decrypt(pair.substring(eq + 1)));
				}
			}
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("multipart/form-data")) {
			// HttpHelper.uploadMultipart / uploadFiles: encrypted names and values, plain file parts
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			int at = text.indexOf(boundary);
			while (at >= 0 && !text.startsWith("--", at + boundary.length())) {
				int start = at + boundary.length() + 2;
				int next = text.indexOf("\r\n" + boundary, start);
				int split = text.indexOf("\r\n\r\n", start);
				String headers = new String(text.substring(start, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				byte[] data = text.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
				String name = attribute(headers, "name");
				String filename = attribute(headers, "filename");
				if (filename != null) {
					request.files.add(new Request.Upload(name, filename, data));
				} else {
					request.params.put(Codec.decrypt(name), Codec.decrypt(new String(data, StandardCharsets.UTF_8)));
				}
				at = next + 2;
			}
		} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			// HttpHelper.postForm: plain names and values
			for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return request;
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0) {
			return null;
		}
		i += name.length() + 3;
		return headers.substring(i, headers.indexOf('"', i));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Runs the stand-in alone: java backendstub.BackendServer [port]; prints its URL. */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.getUrl());
	}
}
