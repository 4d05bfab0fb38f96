/*
 * Stand-in for the app's content server: serves the files of a data folder (ads, tags and
 * offering feeds, thumbnails, ad bundles and pages) over HTTP on localhost, with Content-Length
 * set. Run by hand: java stubs/server/contentserver/ContentServer.java [port] [data folder]
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ContentServer {
	public static final int PORT = 8765;

	private ContentServer() {
	}

	/**
	 * Serves dir on the port; returns null when the port is taken, as by a server started by
	 * hand, which is then used.
	 */
	public static HttpServer start(int port, final File dir) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			return null;
		}
		server.createContext("/", exchange -> {
			File file = new File(dir, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		if (start(port, dir) == null)
			throw new BindException("port " + port + " is taken");
		System.out.println("Serving " + dir.getAbsolutePath() + " on http://localhost:" + port + "/");
	}
}
