/*
 * Each request path is looked up under the folder: a regular file comes back with 200, anything
 * else with 404 and no body; stop shuts down at once.
 */
package appfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the remote app-list server behind MainActivity.xmlUrl: a small HTTP server on
 * loopback, on a free port, serving the files of one folder (stubs/appfeed: the feed tools1.xml
 * and the app images it names). In an XML file, {base} becomes the server's own address.
 */
public class AppFeedServer {

    private final HttpServer server;

    public AppFeedServer(String folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body != null && file.getName().endsWith(".xml")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", url("")).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The address of a file of the folder, as http://127.0.0.1:port/name. */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }
}
