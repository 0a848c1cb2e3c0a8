/*
 * STAND-IN, not the app's API server: a plain local server that answers the app's requests from
 * data files, so the app can run on this machine. JDK only; run from the project folder:
 *
 *     java stubs/server/ApiServer.java <port> [dataDir]
 *
 * Port 0 picks a free port; the first line printed names the address.
 * - GET <path>: the whole answer is the file <dataDir>/<path>.json (envelope and all, so a file
 *   can carry an error code). The bare path "/" is "index", with a `type` parameter
 *   "index-<type>"; a `wp` parameter picks the next page's file "<name>@<wp>.json". A path without
 *   a file answers {"code":0,"msg":""}.
 * - POST /upload/img (multipart, field "file"): stores the file and answers its URL under /files/.
 * - Any other multipart POST is a qiniu form upload (fields "file", "key"): stores the file and
 *   answers as qiniu does, {"key","hash"}; without a key the hash is the key.
 * - GET /files/<name>: a stored file. Stored files live in a temporary folder.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        final File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        final File files = Files.createTempDirectory("apiserver-files").toFile();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, data, files);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("API server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + ", data " + data.getAbsolutePath() + ", stored files " + files);
    }

    private static void answer(HttpExchange exchange, File data, File files) throws Exception {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.startsWith("/files/")) {
            File file = new File(files, path.substring(7));
            if (file.getParentFile().equals(files) && file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            byte[] content = parts.containsKey("file") ? parts.get("file") : new byte[0];
            String json;
            if (path.equals("/upload/img")) {
                String name = COUNT.incrementAndGet() + "-" + (parts.containsKey("filename")
                        ? safe(new String(parts.get("filename"), StandardCharsets.UTF_8)) : "file");
                Files.write(new File(files, name).toPath(), content);
                json = "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://"
                        + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name + "\"}}";
            } else {
                String hash = etag(content);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                Files.write(new File(files, safe(key)).toPath(), content);
                exchange.getResponseHeaders().set("X-Reqid", "standin" + COUNT.incrementAndGet());
                json = "{\"key\":\"" + key + "\",\"hash\":\"" + hash + "\"}";
            }
            send(exchange, 200, JSON, json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String name = path.replaceAll("^/+|/+$", "");
        if (name.isEmpty()) {
            name = query.containsKey("type") ? "index-" + query.get("type") : "index";
        }
        if (query.containsKey("wp") && !query.get("wp").isEmpty()) {
            name += "@" + query.get("wp");
        }
        File file = new File(data, name + ".json");
        byte[] json = name.contains("..") || !file.isFile()
                ? "{\"code\":0,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
        send(exchange, 200, JSON, json);
    }

    /** The parts of a multipart body by field name; the file's name is under "filename". */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = attribute(headers, "name");
            if (name != null) {
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    parts.put("filename", filename.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
    }

    /** qiniu's file hash: SHA-1 of the file (of its 4 MB blocks' SHA-1s when larger), URL-safe Base64. */
    private static String etag(byte[] content) throws Exception {
        int block = 4 << 20;
        byte[] sha;
        byte prefix = 0x16;
        if (content.length <= block) {
            sha = MessageDigest.getInstance("SHA-1").digest(content);
        } else {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int i = 0; i < content.length; i += block) {
                all.update(MessageDigest.getInstance("SHA-1").digest(
                        Arrays.copyOfRange(content, i, Math.min(content.length, i + block))));
            }
            sha = all.digest();
            prefix = (byte) 0x96;
        }
        byte[] tag = new byte[21];
        tag[0] = prefix;
        System.arraycopy(sha, 0, tag, 1, 20);
        return Base64.getUrlEncoder().encodeToString(tag);
    }

    private static String safe(String name) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.startsWith(".") ? "_" + safe : safe;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
