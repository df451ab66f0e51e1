// Stands in for the app's backend: a small HTTP server on 127.0.0.1 that serves the main API
// (/api/...), the conversion server (/conv/<group>/<op> uploads and /conv/pollings), the result and
// upload files (/files/...) and the font downloads (/soft/font/<name>). State is kept in memory.
package com.example.yinleme.server;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static HttpServer httpServer;
    private static ExecutorService workers;
    private static MainApi mainApi;
    private static File filesDir;

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (httpServer != null) {
            return httpServer.getAddress().getPort();
        }
        System.setProperty("java.awt.headless", "true");
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            // Apache POI logs through the Log4j API; without this it warns that it has no logging back end
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        filesDir = Files.createTempDirectory("backend-stand-in").toFile();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newFixedThreadPool(2);
        mainApi = new MainApi(filesDir, workers);
        httpServer.createContext("/", BackendServer::handle);
        httpServer.setExecutor(Executors.newFixedThreadPool(4));
        httpServer.start();
        mainApi.setBaseUrl(baseUrl());
        System.out.println("backend stand-in listening on " + baseUrl());
        return httpServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (httpServer == null) {
            return;
        }
        httpServer.stop(0);
        workers.shutdownNow();
        httpServer = null;
        mainApi = null;
    }

    /** The base URL of the running server, for example http://127.0.0.1:8080/ */
    public static synchronized String baseUrl() {
        return httpServer == null ? null : "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    /** The last SMS code issued to a phone number (the server also logs it), or null. */
    public static synchronized String lastCode(String phone) {
        return mainApi == null ? null : mainApi.lastCode(phone);
    }

    /** Port from the first argument or -Dserver.port, else 18080 (the app's setting); 0 = any free port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 18080);
        start(port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = Request.read(exchange);
            String path = exchange.getRequestURI().getPath();
            MainApi api = mainApi;
            if (path.startsWith("/api/")) {
                sendJson(exchange, api.call(path.substring(5), request));
            } else if (path.startsWith("/conv/")) {
                sendJson(exchange, api.conversionServer(path.substring(6), request));
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, new File(filesDir, path.substring(7)));
            } else if (path.startsWith("/soft/font/")) {
                // The name after /soft/font/ is not read here. Every font request gets the one
                // TrueType file that systemFont finds on this machine, or a 404 from sendFile when
                // it finds none, rather than a font of that name.
                sendFile(exchange, Conversions.systemFont());
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        boolean inside = file != null && (file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())
                || file.equals(Conversions.systemFont()));
        if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = String.valueOf(exchange.getRequestHeaders().getFirst("Range"));
        if (range.matches("bytes=\\d+-\\d*")) {
            // downloaders resume or probe with a byte range
            String[] bounds = range.substring(6).split("-", -1);
            int from = Math.min(Integer.parseInt(bounds[0]), bytes.length);
            int to = bounds[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1]), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(bytes, from, Math.max(from, to + 1)));
            return;
        }
        send(exchange, 200, "application/octet-stream", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One uploaded file part. */
    static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Fields from the query, a urlencoded or a multipart body; file parts by field name; headers. */
    static class Request {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        String token = "";

        /** The last value given for a field, or "". */
        String get(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? "" : values.get(values.size() - 1);
        }

        List<String> all(String name) {
            return fields.getOrDefault(name, new ArrayList<>());
        }

        Part file(String name) {
            List<Part> parts = files.get(name);
            return parts == null || parts.isEmpty() ? null : parts.get(0);
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                request.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                request.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String header = exchange.getRequestHeaders().getFirst("token");
            request.token = !request.get("token").isEmpty() || header == null ? request.get("token") : header;
            return request;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                int next = indexOf(body, delimiter, headerStart);
                if (headerEnd < 0 || next < 0) {
                    return;
                }
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fileName, content));
                } else if (name != null) {
                    fields.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        }

        private static String attribute(String headers, String key) {
            for (String piece : headers.split(";|\r\n")) {
                String trimmed = piece.trim();
                if (trimmed.startsWith(key + "=")) {
                    return trimmed.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
