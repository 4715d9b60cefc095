// Stand-in for the app's server, which can't be had here: it serves the lists that
// MainActivity pages through and the avatar images they name. Run: java stubs/ApiServer.java PORT DATA_DIR
// GET /NAME?page=N answers page N (from 1) of DATA_DIR/NAME.jsonl, one JSON object a line, as a
// JSON array, and an empty array past the end; any other path serves that file under DATA_DIR.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class ApiServer {
    static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Paths.get(args[1]).toAbsolutePath().normalize();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, dataDir);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("ApiServer on http://localhost:" + port + "/ serving " + dataDir);
    }

    static void serve(HttpExchange exchange, Path dataDir) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery();
        Path list = dataDir.resolve(name + ".jsonl").normalize();

        if (query != null && query.startsWith("page=") && list.startsWith(dataDir) && Files.isRegularFile(list)) {
            int page = Integer.parseInt(query.substring("page=".length()));
            List<String> lines = Files.readAllLines(list, StandardCharsets.UTF_8);
            lines.removeIf(line -> line.isBlank());
            int from = Math.min(lines.size(), Math.max(0, (page - 1) * PAGE_SIZE));
            int to = Math.min(lines.size(), from + PAGE_SIZE);
            String body = "[" + String.join(",", lines.subList(from, to)) + "]";
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            return;
        }

        Path file = dataDir.resolve(name).normalize();
        if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
            String type = Files.probeContentType(file);
            send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
