// A small working server for the app's Aartisangrah SOAP service (a stand-in for the remote web
// service): answers GetMp3Files / GetMp3FilesFromSubDir from a root folder and serves the listed
// files under /files/. It also accepts proxy-form requests, so the app can reach it through
// http.proxyHost/http.proxyPort while still calling http://aarti-service.example/Aartisangrah.asmx.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class AartiServiceServer {
	private static final Logger LOG = Logger.getLogger("AartiServiceServer");
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SERVICE_PATH = "/Aartisangrah.asmx";
	private static final String FILES_PATH = "/files/";
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final File root;
	private final HttpServer server;
	private final ExecutorService executor;

	private AartiServiceServer(File root, HttpServer server, ExecutorService executor) {
		this.root = root;
		this.server = server;
		this.executor = executor;
	}

	/** Starts serving root on 127.0.0.1:port (0 = any free port). */
	public static AartiServiceServer start(File root, int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "AartiServiceServer");
					thread.setDaemon(true);
					return thread;
				}
			});
			final AartiServiceServer service = new AartiServiceServer(root.getAbsoluteFile(), server, executor);
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange exchange) {
					service.handle(exchange);
				}
			});
			server.setExecutor(executor);
			server.start();
			return service;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: AartiServiceServer <root folder> [port]");
			System.exit(2);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		AartiServiceServer service = start(new File(args[0]), port);
		System.out.println(service.getPort());
	}

	private void handle(HttpExchange exchange) {
		try {
			// In proxy form the request URI is absolute; only its path matters here.
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			if (path != null && path.startsWith(FILES_PATH) && "GET".equals(method)) {
				serveFile(exchange, path.substring(FILES_PATH.length()));
			} else if (SERVICE_PATH.equalsIgnoreCase(path) && "POST".equals(method)) {
				serveSoap(exchange);
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "Not found");
			}
		} catch (Exception e) {
			LOG.log(Level.WARNING, "request failed", e);
		} finally {
			exchange.close();
		}
	}

	private void serveSoap(HttpExchange exchange) throws IOException {
		Element call;
		try {
			call = bodyContent(readAll(exchange.getRequestBody()));
		} catch (Exception e) {
			sendFault(exchange, "soap:Client", "Cannot read the request: " + e.getMessage());
			return;
		}
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		action = action == null ? "" : action.trim();
		if (action.length() >= 2 && action.startsWith("\"") && action.endsWith("\"")) {
			action = action.substring(1, action.length() - 1);
		}
		String name = call.getLocalName();
		boolean known = "GetMp3Files".equals(name) || "GetMp3FilesFromSubDir".equals(name);
		if (!known || !NAMESPACE.equals(call.getNamespaceURI()) || !(NAMESPACE + name).equals(action)) {
			sendFault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			return;
		}
		String dir = param(call, "DirectoryName");
		String subDir = "GetMp3FilesFromSubDir".equals(name) ? param(call, "SubDirectoryName") : null;
		if (dir == null || ("GetMp3FilesFromSubDir".equals(name) && subDir == null)) {
			sendFault(exchange, "soap:Client", "Missing parameter for " + name + ".");
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null || !host.matches("[A-Za-z0-9.:\\[\\]-]+")) {
			host = "127.0.0.1:" + getPort();
		}
		String dataSet = subDir == null ? dataSet(host, dir) : dataSet(host, dir, subDir);
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"" + NAMESPACE + "\">"
				+ "<" + name + "Result>" + escape(dataSet) + "</" + name + "Result>"
				+ "</" + name + "Response></soap:Body></soap:Envelope>";
		send(exchange, 200, "text/xml; charset=utf-8", xml);
	}

	/** One Set1/SongLink per plain file of root/segments..., in file-name order. */
	private String dataSet(String host, String... segments) {
		StringBuilder xml = new StringBuilder("<NewDataSet>");
		File dir = resolve(segments);
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					return a.getName().compareTo(b.getName());
				}
			});
			StringBuilder base = new StringBuilder("http://").append(host).append(FILES_PATH);
			for (String segment : segments) {
				base.append(encodeSegment(segment)).append('/');
			}
			for (File file : files) {
				if (file.isFile()) {
					xml.append("<Set1><SongLink>").append(escape(base + encodeSegment(file.getName())));
					xml.append("</SongLink></Set1>");
				}
			}
		}
		return xml.append("</NewDataSet>").toString();
	}

	private void serveFile(HttpExchange exchange, String relative) throws IOException {
		File file = resolve(relative.split("/", -1));
		if (file == null || !file.isFile()) {
			send(exchange, 404, "text/plain; charset=utf-8", "Not found");
			return;
		}
		String type = file.getName().toLowerCase().endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
		exchange.getResponseHeaders().set("Content-Type", type);
		long length = file.length();
		exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
		if (length == 0) {
			return;
		}
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = exchange.getResponseBody();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
		} finally {
			in.close();
		}
	}

	/** root/segments..., or null when a segment is empty, "." / "..", or holds a separator. */
	private File resolve(String... segments) {
		File file = root;
		for (String segment : segments) {
			if (segment.isEmpty() || ".".equals(segment) || "..".equals(segment)
					|| segment.indexOf('/') >= 0 || segment.indexOf('\\') >= 0 || segment.indexOf('\0') >= 0) {
				return null;
			}
			file = new File(file, segment);
		}
		return file;
	}

	private static Element bodyContent(byte[] request) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
			// feature not supported by this parser
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Errors are thrown, not also printed to stderr.
		builder.setErrorHandler(new DefaultHandler());
		Element envelope = builder.parse(new ByteArrayInputStream(request)).getDocumentElement();
		if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
			throw new IOException("not a SOAP 1.1 envelope");
		}
		for (Element child = firstElement(envelope); child != null; child = nextElement(child)) {
			if (ENV.equals(child.getNamespaceURI()) && "Body".equals(child.getLocalName())) {
				Element content = firstElement(child);
				if (content == null) {
					throw new IOException("empty SOAP body");
				}
				return content;
			}
		}
		throw new IOException("no SOAP body");
	}

	/** Text of the call's child element with this local name (any namespace), or null. */
	private static String param(Element call, String name) {
		for (Element child = firstElement(call); child != null; child = nextElement(child)) {
			if (name.equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		return null;
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Node node) {
		node = node.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static void sendFault(HttpExchange exchange, String code, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring><detail />"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		send(exchange, 500, "text/xml; charset=utf-8", xml);
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Percent-encodes everything but the RFC 3986 unreserved characters, as UTF-8. */
	private static String encodeSegment(String segment) {
		StringBuilder out = new StringBuilder();
		for (byte b : segment.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '.' || c == '_' || c == '~') {
				out.append((char) c);
			} else {
				out.append('%').append(HEX[c >> 4]).append(HEX[c & 15]);
			}
		}
		return out.toString();
	}

	private static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
