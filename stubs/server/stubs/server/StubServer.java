// Stand-in for the app's server (API.md): POST /mc.aspx (form or multipart, dispatched on _t/_m by
// Api), POST /TaskFeedback of the offer-wall SDK (AdPublisher, API.md §3.4), GET of uploads, seeded images/APKs and plain HTML pages for the web paths of API.md §3.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** A 1x1 PNG for every seeded image URL (/img/...). */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	private final int requestedPort;
	private HttpServer http;
	private State state;
	private Api api;

	public StubServer() {
		this(0);
	}

	public StubServer(int port) {
		this.requestedPort = port;
	}

	public StubServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
		state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		api = new Api(state);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return this;
	}

	public String baseUrl() {
		return state.baseUrl;
	}

	public State state() {
		return state;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String lower = path.toLowerCase();
			if (ex.getRequestMethod().equals("POST") && lower.equals("/mc.aspx")) {
				Api.Req r = new Api.Req();
				parseForm(ex.getRequestURI().getRawQuery(), r);
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
					parseMultipart(body, type, r);
				else
					parseForm(new String(body, StandardCharsets.UTF_8), r);
				r.params.put("remoteIP", ex.getRemoteAddress().getAddress().getHostAddress());
				send(ex, 200, "application/json; charset=utf-8", api.dispatch(r).getBytes(StandardCharsets.UTF_8));
			} else if (lower.equals("/taskfeedback")) {
				Api.Req r = new Api.Req();
				parseForm(ex.getRequestURI().getRawQuery(), r);
				parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r);
				send(ex, 200, "text/xml; charset=utf-8", api.taskFeedback(r).getBytes(StandardCharsets.UTF_8));
			} else if (lower.startsWith("/upload/")) {
				byte[] data;
				synchronized (state) {
					data = state.uploads.get(path.substring(8));
				}
				if (data == null)
					send(ex, 404, "text/plain", "not found".getBytes());
				else
					send(ex, 200, contentType(lower), data);
			} else if (lower.startsWith("/img/")) {
				send(ex, 200, "image/png", PNG);
			} else if (lower.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", apk(path));
			} else if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith(".aspx")) {
				String q = ex.getRequestURI().getQuery();
				String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(path)
						+ "</title></head><body><h1>" + esc(path) + "</h1><p>" + esc(q == null ? "" : q) + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/**
	 * A small zip standing in for a seeded app's APK. Its 16 KB of filler make it big enough for the
	 * update screen, which counts progress in hundredths of a MB (a smaller file never reaches 100 %).
	 */
	private static byte[] apk(String path) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			byte[] filler = new byte[16 * 1024];
			new java.util.Random(path.hashCode()).nextBytes(filler);
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(filler);
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	private static void parseForm(String text, Api.Req r) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String type, Api.Req r) {
		String boundary = null;
		for (String part : type.split(";"))
			if (part.trim().toLowerCase().startsWith("boundary="))
				boundary = part.trim().substring(9).replace("\"", "");
		if (boundary == null)
			return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
			String name = attr(head, "name"), file = attr(head, "filename");
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
			if (name != null) {
				if (file != null) {
					r.files.put(name, data);
					r.fileNames.put(name, file);
				} else {
					r.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Starts on the given port (args[0]) or a free one and prints the base URL. */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println(server.baseUrl());
	}
}
