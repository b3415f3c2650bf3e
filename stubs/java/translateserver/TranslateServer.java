// Stand-in for the translation server, which cannot be reached here: a small HTTP server that
// answers the path and JSON format the app reads, translating with Debian's apertium. A language
// pair apertium lacks gets a non-200 answer.
package translateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslateServer {
    public static final String PATH = "/translate_a/single";

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, TranslateServer::handle);
        server.start();
        return server;
    }

    /**
     * The address to store as the app's translate address.
     */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        int status = 400;
        String body = "unsupported language pair";
        String text = query.get("q");
        if (text != null && query.containsKey("sl") && query.containsKey("tl")) {
            String translated = apertium(mode(query.get("sl")) + "-" + mode(query.get("tl")), text);
            if (translated != null) {
                status = 200;
                body = "[[[\"" + escape(translated) + "\",\"" + escape(text) + "\",null,null,1]],null,\"" + escape(query.get("sl")) + "\"]";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * apertium names languages by their three-letter codes: "en" is "eng", "es" is "spa".
     */
    private static String mode(String code) {
        try {
            return new Locale(code).getISO3Language();
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Returns the translation, or null when apertium lacks the pair or fails.
     */
    private static String apertium(String pair, String text) {
        try {
            Process process = new ProcessBuilder("apertium", "-u", pair).redirectErrorStream(true).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream out = process.getInputStream()) {
                out.transferTo(output);
            }
            return process.waitFor() == 0 ? output.toString("UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String escape(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                builder.append('\\').append(c);
            } else if (c < 0x20) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Translate server at " + url(server));
    }
}
