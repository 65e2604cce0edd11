// Replacement for the app's server (https://service.example) on the JDK's HTTP server, on loopback;
// start() points the app at it through the system property "app.server".
//   POST /api/wxLogin openId         -> code 200, token, userId (one userId per openId), else code 400 and msg
//   POST /api/advice  content, token -> code 200 for a token it issued and some content, else an error code and msg
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppServer {
    private final HttpServer server;
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The feedback received, each as "userId: content". */
    public final List<String> advice = new CopyOnWriteArrayList<>();

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/wxLogin", exchange -> answer(exchange, login(form(exchange))));
        server.createContext("/api/advice", exchange -> answer(exchange, advice(form(exchange))));
        server.start();
    }

    public static AppServer start() throws IOException {
        AppServer appServer = new AppServer();
        System.setProperty("app.server", "http://127.0.0.1:" + appServer.server.getAddress().getPort());
        return appServer;
    }

    public void stop() {
        System.clearProperty("app.server");
        server.stop(0);
    }

    private String login(Map<String, String> form) {
        String openId = form.getOrDefault("openId", "");
        if (openId.isEmpty()) {
            return "{\"code\":400,\"msg\":\"openId不能为空\"}";
        }
        String userId = userIds.computeIfAbsent(openId, id -> String.valueOf(10000 + userIds.size()));
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return "{\"code\":200,\"token\":\"" + token + "\",\"userId\":\"" + userId + "\"}";
    }

    private String advice(Map<String, String> form) {
        String userId = tokens.get(form.getOrDefault("token", "").replaceFirst("^Bearer ", ""));
        if (userId == null) {
            return "{\"code\":401,\"msg\":\"请先登录\"}";
        }
        if (form.getOrDefault("content", "").isBlank()) {
            return "{\"code\":400,\"msg\":\"内容不能为空\"}";
        }
        advice.add(userId + ": " + form.get("content"));
        return "{\"code\":200}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
