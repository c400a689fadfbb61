package com.norralix.gsii;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norralix.gsii.singleton.VolleySingleton;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A test's own server on loopback for the app's API calls, reached through the gsii.api setting:
 * it answers each POST with the reply the test set for its action (an empty list otherwise) and
 * records the forms it got. Once stopped, calls fail as they do without a network.
 */
public class LocalApi {

    /**
     * The server thread writes these collections while the test thread reads them, which is why
     * they are concurrent.
     */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalApi() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/index.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            // The body is read as a URL-encoded form. A pair without "=" maps to "", and a
            // repeated key keeps its last value.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
            }
            requests.add(form);
            // An action with no reply set, or a form with no action, gets an empty list.
            byte[] reply = replies.getOrDefault(form.get("action"), list()).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The URL is set after start so the chosen port is known. Clearing the instance makes the
        // next use build a fresh one instead of keeping one from an earlier test.
        System.setProperty("gsii.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/index.php");
        VolleySingleton.mInstance = null;
    }

    /** A reply with error 0 and the given JSON objects as results. */
    public static String list(String... results) {
        // For example, list("{\"id\":1}") gives total 1 and one result.
        return "{\"error\":0,\"error_name\":\"\",\"total\":" + results.length + ",\"results\":[" + String.join(",", results) + "]}";
    }

    public static String error(String name) {
        return "{\"error\":1,\"error_name\":\"" + name + "\",\"total\":0,\"results\":[]}";
    }

    public void reply(String action, String json) {
        replies.put(action, json);
    }

    /** The last form sent with that action, or null. */
    public Map<String, String> last(String action) {
        Map<String, String> found = null;
        // Walks the whole list so the latest match wins.
        for (Map<String, String> form : requests) {
            if (action.equals(form.get("action"))) {
                found = form;
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms add up to the 10 s limit. Idling first runs any replies already
        // posted to the main looper before the check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
