/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the start-up load (/api/init) with the locations, protocols and versions that it is
 * given in `init`, and records the reports posted to /api/report/<type> in `reports`. The tests
 * and the start command run it and point the app's key_api_base_url setting at url().
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.mirarex.vpn.allconnect.bean.InitResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppServer implements AutoCloseable {
    public final InitResponse init = new InitResponse();
    /** Each report received, as "type json". */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppServer() throws IOException {
        init.setRetCode(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/init", exchange -> respond(exchange, JSON.toJSONString(init)));
        server.createContext("/api/report/", exchange -> {
            String type = exchange.getRequestURI().getPath().substring("/api/report/".length());
            reports.add(type + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            respond(exchange, "{\"retCode\":0}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void respond(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
