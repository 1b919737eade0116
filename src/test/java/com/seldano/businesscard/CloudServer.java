package com.seldano.businesscard;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loopback HTTP file server over a folder, standing in for the cloud's file host in tests and
 * the start command: GET /a/b serves dir/a/b, 404 when there is no such file.
 */
public class CloudServer {
    private final HttpServer server;
    /** How many times the store (store.json) was asked for. */
    public final AtomicInteger storeReads = new AtomicInteger();

    private CloudServer(HttpServer server) {
        this.server = server;
    }

    public static CloudServer start(final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CloudServer cloud = new CloudServer(server);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("store.json")) {
                cloud.storeReads.incrementAndGet();
            }
            File file = new File(dir, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            // -1: no body (Content-Length 0); 0 would mean chunked.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return cloud;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
