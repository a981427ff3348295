/*
 * Part of the backend stand-in (see StandInServer): one request, with its parameters merged from
 * the query string, a JSON body, a form body and the text parts of a multipart body.
 */
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers one HTTP exchange into a path, lower-cased headers (first value of each), the raw body
 * bytes and one JSONObject of parameters: the query string is read first and the body after it, so
 * a body value replaces a query value with the same key. The body is parsed by content type:
 * multipart parts become text parameters or Upload files keyed by field name, urlencoded pairs are
 * decoded one by one, and any other body counts only if its trimmed text starts with "{". The
 * integer accessor truncates, so "2.9" gives 2.
 */
public final class Request {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String path;
    /** The host the app meant, when N rewrote the request to this server. */
    public final String originalHost;
    public final JSONObject params = new JSONObject();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final StandInServer server;

    Request(HttpExchange exchange, StandInServer server) throws IOException {
        this.server = server;
        path = exchange.getRequestURI().getPath();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        originalHost = headers.get("x-original-host");
        readForm(exchange.getRequestURI().getRawQuery());
        body = readAll(exchange.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            readMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            }
        }
    }

    public String str(String key) {
        return params.getString(key);
    }

    /** The first of the keys that is present and not empty. */
    public String str(String... keys) {
        for (String key : keys) {
            String value = params.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    public int integer(String key, int fallback) {
        String value = params.getString(key);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double decimal(String key, double fallback) {
        String value = params.getString(key);
        try {
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The parameter, or an ApiException with the message the app shows when it is missing. */
    public String require(String key, String message) {
        String value = str(key);
        if (value == null || value.isEmpty()) {
            throw new StandInServer.ApiException(message);
        }
        return value;
    }

    /** The rows of the page the parameter "page" asks for (from 1), size rows a page. */
    public <T> List<T> page(List<T> rows, int size) {
        return page(rows, integer("page", 1), size);
    }

    /** The rows of one page (from 1; below 1 counts as 1), size rows a page. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        long from = Math.min(rows.size(), Math.max(0, (Math.max(1, page) - 1L) * size));
        long to = Math.min(rows.size(), Math.max(from, from + size));
        return new ArrayList<>(rows.subList((int) from, (int) to));
    }

    private void readForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }

    private void readMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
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
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
