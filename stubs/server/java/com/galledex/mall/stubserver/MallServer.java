// Stand-in for the mall's server (stubs/): a small HTTP server on 127.0.0.1 that answers the paths the
// app's ApiClient uses, from an in-memory store seeded from the JSON files beside it.
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves /api/&lt;operation&gt;[/]?params (GET or POST; multipart for uploads, a JSON body for
 * passwords) as {"code":0,"data":...} or {"code":c,"msg":m}, /img/&lt;name&gt;.png with one placeholder picture
 * and /uploads/&lt;name&gt; with the uploaded files. Start with start(port) (0 = a free port) or main.
 */
public final class MallServer {
    private final HttpServer http;
    private final Store store;
    private final SmsGateway sms = new SmsGateway();
    private final Map<String, Operation> ops = new HashMap<String, Operation>();
    private final byte[] placeholder;

    private MallServer(HttpServer http) throws IOException {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        InputStream in = MallServer.class.getResourceAsStream("/stubserver/placeholder.png");
        if (in == null) {
            throw new IOException("stubserver/placeholder.png is not on the class path");
        }
        try {
            placeholder = Store.readAll(in);
        } finally {
            in.close();
        }
        UserOps.register(ops);
        CommunityOps.register(ops);
        ShopOps.register(ops);
        OrderOps.register(ops);
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the store and starts serving. */
    public static MallServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final MallServer server;
        try {
            server = new MallServer(http);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        http.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handleApi(exchange);
            }
        });
        http.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.send(exchange, 200, "image/png", server.placeholder);
            }
        });
        http.createContext("/uploads/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/uploads/".length());
                byte[] data = server.store.upload(name);
                if (data == null) {
                    server.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    server.send(exchange, 200, contentType(name), data);
                }
            }
        });
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/api/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api/";
    }

    public Store getStore() {
        return store;
    }

    public SmsGateway getSms() {
        return sms;
    }

    public void stop() {
        http.stop(0);
    }

    /** Port: args[0], else -Dmall.server.port, else 8080. Runs until killed. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("mall.server.port", "8080");
        MallServer server = start(Integer.parseInt(port.trim()));
        System.out.println("Mall server stand-in at " + server.getBaseUrl());
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        Operation op = ops.get(name);
        if (op == null) {
            sendJson(exchange, 404, "{\"code\":404,\"msg\":\"no such operation: " + name.replace("\"", "") + "\"}");
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Upload> files = new LinkedHashMap<String, Upload>();
        byte[] body = Store.readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            Multipart.parse(contentType, body, params, files);
        } else if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
        } else if (contentType != null && contentType.toLowerCase().startsWith("application/json") && body.length > 0) {
            for (Map.Entry<String, Object> field : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                params.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), params);

        String json;
        int status = 200;
        Call call = new Call(this, params, files);
        try {
            Object result;
            synchronized (store) {
                result = op.handle(call);
            }
            if (result instanceof RawBody) {
                json = ((RawBody) result).json;
            } else {
                JSONObject answer = new JSONObject(true);
                answer.put("code", 0);
                if (result != null) {
                    answer.put("data", result);
                }
                json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (ApiException e) {
            JSONObject answer = new JSONObject(true);
            answer.put("code", e.getCode());
            answer.put("msg", e.getMessage());
            json = answer.toJSONString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = "{\"code\":10,\"msg\":\"server error\"}";
        }
        sendJson(exchange, status, json);
    }

    private static void parseQuery(String query, Map<String, String> params) throws UnsupportedEncodingException {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(data);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }
}
