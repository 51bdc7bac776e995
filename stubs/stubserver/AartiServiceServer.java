// A small working server for the app's Aartisangrah SOAP service (a stand-in for the remote web
// service): answers GetMp3Files / GetMp3FilesFromSubDir from a root folder and serves the listed
// files under /files/. It also accepts proxy-form requests, so the app can reach it through
// http.proxyHost/http.proxyPort while still calling http://aarti-service.example/Aartisangrah.asmx.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class AartiServiceServer {
	private static final Logger LOG = Logger.getLogger("AartiServiceServer");
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SERVICE_PATH = "/Aartisangrah.asmx";
	private static final String FILES_PATH = "/files/";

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
			// In proxy form the request URI is absolute; only its (decoded) path matters here.
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(FILES_PATH) && "GET".equals(exchange.getRequestMethod())) {
				serveFile(exchange, new File(root, path.substring(FILES_PATH.length())));
			} else if (SERVICE_PATH.equalsIgnoreCase(path) && "POST".equals(exchange.getRequestMethod())) {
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

	private void serveSoap(HttpExchange exchange) throws Exception {
		Element call;
		try {
			call = SoapEnvelope.bodyContent(exchange.getRequestBody().readAllBytes());
		} catch (IOException e) {
			sendFault(exchange, "Cannot read the request: " + e.getMessage());
			return;
		}
		String name = call.getLocalName();
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String dir = param(call, "DirectoryName");
		String subDir = param(call, "SubDirectoryName");
		boolean known = "GetMp3Files".equals(name) || ("GetMp3FilesFromSubDir".equals(name) && subDir != null);
		if (!known || dir == null || !(NAMESPACE + name).equals(action)) {
			sendFault(exchange, "Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		String dataSet = "GetMp3Files".equals(name) ? dataSet(host, dir) : dataSet(host, dir, subDir);
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"" + NAMESPACE + "\">"
				+ "<" + name + "Result>" + SoapEnvelope.escape(dataSet) + "</" + name + "Result>"
				+ "</" + name + "Response></soap:Body></soap:Envelope>";
		send(exchange, 200, "text/xml; charset=utf-8", xml);
	}

	/** One Set1/SongLink per plain file of root/segments..., in file-name order. */
	private String dataSet(String host, String... segments) throws Exception {
		StringBuilder xml = new StringBuilder("<NewDataSet>");
		String folder = FILES_PATH + String.join("/", segments) + "/";
		File[] files = new File(root, folder.substring(FILES_PATH.length())).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile()) {
					// the URI constructor percent-encodes spaces and non-ASCII names
					String link = new URI("http", host, folder + file.getName(), null).toASCIIString();
					xml.append("<Set1><SongLink>").append(SoapEnvelope.escape(link)).append("</SongLink></Set1>");
				}
			}
		}
		return xml.append("</NewDataSet>").toString();
	}

	private void serveFile(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			send(exchange, 404, "text/plain; charset=utf-8", "Not found");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
		exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/** Text of the call's child element with this local name, or null. */
	private static String param(Element call, String name) {
		for (Element child = SoapEnvelope.firstElement(call); child != null; child = SoapEnvelope.nextElement(child)) {
			if (name.equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		return null;
	}

	private static void sendFault(HttpExchange exchange, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Client</faultcode><faultstring>" + SoapEnvelope.escape(message) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		send(exchange, 500, "text/xml; charset=utf-8", xml);
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
