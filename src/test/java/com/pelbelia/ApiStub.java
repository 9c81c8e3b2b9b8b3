package com.pelbelia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The tests' API server on 127.0.0.1: answers what a test sets for a call name (or for "name#p"
 * for one page), else code 0 with empty info, and keeps each request's "name?query".
 */
public final class ApiStub {

    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/", exchange -> {
                String name = exchange.getRequestURI().getPath().substring(5);
                String query = exchange.getRequestURI().getQuery();
                String page = query != null && query.matches("(.*&)?p=\\d+(&.*)?") ? query.replaceAll("(.*&)?p=(\\d+).*", "$2") : "";
                String body = ANSWERS.getOrDefault(name + "#" + page, ANSWERS.getOrDefault(name, "{\"code\":0,\"msg\":\"\",\"info\":[]}"));
                REQUESTS.add(name + "?" + query);
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
            });
            server.start();
            System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        ANSWERS.clear();
        REQUESTS.clear();
    }

    /**
     * Sets the answer of a call; info elements are JSON written with ' for ".
     */
    public static void answer(String name, int code, String msg, String... info) {
        ANSWERS.put(name, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"info\":[" + String.join(",", info).replace('\'', '"') + "]}");
    }

    /**
     * An unreadable body, as from a broken server.
     */
    public static void fail(String name) {
        ANSWERS.put(name, "<html>");
    }

    public static boolean requested(String nameAndQuery) {
        return REQUESTS.contains(nameAndQuery);
    }

    /**
     * Lets time pass, so a next tap is not dropped as a repeat.
     */
    public static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
