/*
 * Stand-in for the remote management server, for running and testing the CLI on this machine.
 * It is NOT the real server (that one commands other machines and is not rebuilt here). It checks
 * each request's signature the way the client computes it, keeps in memory what the requests
 * send, per project and region, and answers from that (StubStore). It listens on 127.0.0.1 only.
 *
 * Start:  java -cp target/maestro-cli-full.jar:target/test-classes stubserver.StubServer 8089 [id=token ...]
 * Client: ORCH_URL=http://127.0.0.1:8089/maestro/ (or default.orch.url in cli.properties)
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The HTTP side of the stand-in: the old signed XML path ("?action="), JSON-RPC ("/api/rpc"),
 * the messaging API (requests carrying "Messaging-Authorization") and unsigned GET downloads.
 *
 * <p>Users: "id"/"token" (the "test" command) and "checkid"/"checkToken" (or2-check-version) are
 * always known; more come from main's "id=token" arguments, {@link #addUser}, or or2-get-access,
 * which issues a token for any login and password (the same token again unless --force).
 */
public class StubServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    /** The token or2-get-access signs its request with before it has a real one. */
    private static final String ACCESS_TOKEN = "bc32fbd3faa=";
    private static final Set<String> MESSAGING = new HashSet<String>(Arrays.asList("createQueue",
        "describeQueues", "purgeQueue", "deleteQueue", "sendMessage", "receiveMessages", "deleteMessage"));

    private final Map<String, String> users = new ConcurrentHashMap<String, String>();
    private final StubStore store = new StubStore();
    private HttpServer server;

    public StubServer() {
        addUser("id", "token");
        addUser("checkId", "checkToken");
    }

    /** Arguments: the port, then any number of "id=token" users. */
    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split("=", 2);
            stub.addUser(user[0], user[1]);
        }
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server (not the real one) on http://127.0.0.1:" + stub.getPort()
            + "/maestro/ - users " + stub.users.keySet());
    }

    /** Binds 127.0.0.1 on the port (0: a free one) and starts serving. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Adds a user; ids are kept lower-case, as the client sends them. */
    public void addUser(String id, String token) {
        users.put(id.toLowerCase(Locale.US), token);
    }

    /** Stores an entity of a kind (see StubStore.KINDS) that no command creates, e.g. "subnet". */
    public void put(String project, String region, String kind, Map<String, Object> entity) {
        store.put(project, region, kind, entity);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, Object> query = form(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod())) {
                download(exchange, path);
            } else if (header(exchange, "Messaging-Authorization") != null) {
                messaging(exchange, body);
            } else if (path.endsWith("/api/rpc")) {
                rpc(exchange, body);
            } else if (query.containsKey("action")) {
                cli(exchange, (String) query.get("action"), body);
            } else {
                reply(exchange, 404, "application/xml", status(404, "Unknown endpoint " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "application/xml", status(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The old path: form fields signed as PROTOCOL 2.3, answered with "action-response" XML. */
    private void cli(HttpExchange exchange, String action, byte[] body) throws IOException {
        String id = header(exchange, "Maestro-access-id");
        String date = header(exchange, "Maestro-date");
        Map<String, Object> params = form(new String(body, UTF_8));
        TreeMap<String, Object> signed = new TreeMap<String, Object>(params);
        signed.put("action", action);
        StringBuilder canonical = new StringBuilder(exchange.getRequestMethod() + ":" + id + ":" + date);
        for (Map.Entry<String, Object> field : signed.entrySet()) {
            canonical.append(':').append(field.getKey()).append('=').append(field.getValue());
        }
        String token = "access".equals(action) ? ACCESS_TOKEN : id == null ? null : users.get(id);
        String signature = header(exchange, "Maestro-authorization");
        if (token == null || date == null || signature == null
                || !signature.equals(hmac("HmacSHA256", token + date, canonical.toString()))
                && !signature.equals(hmac("HmacSHA1", token + date, canonical.toString()))) {
            reply(exchange, 401, "application/xml", status(401, "Not authorized: unknown access id or bad signature"));
            return;
        }
        if (params.containsKey("project-id")) {
            params.put("project", params.remove("project-id"));
        }
        if (params.containsKey("region")) {
            params.put("zone", params.remove("region"));
        }
        Map<String, Object> root = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
        try {
            if (action.equals("access")) {
                String issued = users.get(id);
                if (issued == null || "true".equals(params.get("force"))) {
                    issued = token();
                    users.put(id, issued);
                }
                children.add(StubStore.map("", "user", "id", id, "pwd", issued));
            } else if (action.equals("help")) {
                root.put("aliasses", StubStore.join(store.apiNames()));
            } else {
                children = store.action(action, params, context(exchange, id), root);
            }
            if (action.equals("create-keypair")) {
                children.get(0).put("privateKey", privateKey(params.get("size")));
            }
        } catch (StubStore.Failure e) {
            reply(exchange, e.code, "application/xml", status(e.code, e.getMessage()));
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append(element(action + "-response", root, false));
        for (Map<String, Object> child : children) {
            xml.append(element((String) child.remove(""), child, true));
        }
        reply(exchange, 200, "application/xml", xml.append("</").append(action).append("-response>").toString());
    }

    /** JSON-RPC: signed as PROTOCOL 4.4; always HTTP 200, failures in the "error" member. */
    private void rpc(HttpExchange exchange, byte[] body) throws IOException {
        String text = new String(body, ISO_8859_1);
        String id = header(exchange, "Maestro-access-id");
        String date = header(exchange, "Maestro-date");
        String token = id == null ? null : users.get(id);
        boolean signed = token != null && date != null
            && hmac("HmacSHA256", token + date, "POST:" + id + ":" + date + ":" + text)
                .equals(header(exchange, "Maestro-authorization"));
        Object request;
        try {
            request = StubStore.GSON.fromJson(text, Object.class);
        } catch (RuntimeException e) {
            request = null;
        }
        if (!(request instanceof Map) && !(request instanceof List)) {
            request = StubStore.map("id", 0, "method", "(not a JSON-RPC request)");
        }
        Object response;
        if (request instanceof List) {
            List<Object> responses = new ArrayList<Object>();
            for (Object each : (List<?>) request) {
                responses.add(call((Map<?, ?>) each, signed, context(exchange, id), null));
            }
            response = responses;
        } else {
            response = call((Map<?, ?>) request, signed, context(exchange, id), null);
        }
        reply(exchange, 200, "application/json", StubStore.GSON.toJson(response));
    }

    /** Messaging API (PROTOCOL 5): signed with the token manageService --init-entry-point issued. */
    private void messaging(HttpExchange exchange, byte[] body) throws IOException {
        Map<?, ?> request = (Map<?, ?>) StubStore.GSON.fromJson(new String(body, UTF_8), Object.class);
        Map<?, ?> params = params(request);
        String project = String.valueOf(params.get("project")).toLowerCase(Locale.US);
        String region = String.valueOf(params.get("zone")).toLowerCase(Locale.US);
        String user = header(exchange, "Messaging-Username");
        String token = store.messagingToken(project, region);
        String date = rfc822(new Date(Long.parseLong(header(exchange, "Messaging-Date"))));
        if (token == null || !hmac("HmacSHA256", token + ":" + date, date + ":" + user + ":" + project + ":" + region)
                .equals(header(exchange, "Messaging-Authorization"))) {
            reply(exchange, 401, "application/json", "{\"error\":\"Not authorized: bad messaging signature\"}");
            return;
        }
        Map<String, Object> response = call(request, true, context(exchange, user), MESSAGING);
        Map<?, ?> error = (Map<?, ?>) response.get("error");
        if (error != null) {
            reply(exchange, 400, "application/json",
                StubStore.GSON.toJson(StubStore.map("error", error.get("message"))));
        } else {
            reply(exchange, 200, "application/json", StubStore.GSON.toJson(response));
        }
    }

    /** One JSON-RPC call: {"jsonrpc", "id", "result"} or {"jsonrpc", "id", "error": {code, message}}. */
    private Map<String, Object> call(Map<?, ?> request, boolean signed, Map<String, Object> ctx, Set<String> allowed) {
        Map<String, Object> response = StubStore.map("jsonrpc", "2.0", "id", request.get("id"));
        String method = String.valueOf(request.get("method"));
        try {
            if (!signed) {
                throw new StubStore.Failure(401, "Not authorized: unknown access id or bad signature");
            }
            if (allowed != null && !allowed.contains(method)) {
                throw new StubStore.Failure(-32601, "Method not found: " + method);
            }
            Object result = method.equals("help") ? StubStore.map("aliasses", store.apiNames())
                : store.rpc(method, new LinkedHashMap<String, Object>(params(request)), ctx);
            if (result != null) {
                response.put("result", result);
            }
        } catch (StubStore.Failure e) {
            response.put("error", StubStore.map("code", e.code, "message", e.getMessage()));
        } catch (RuntimeException e) {
            response.put("error", StubStore.map("code", -32603, "message", "Internal error: " + e));
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Map<?, ?> request) {
        Object params = request.get("params");
        if (params instanceof List && !((List<?>) params).isEmpty()) {
            params = ((List<?>) params).get(0);
        }
        return params instanceof Map ? (Map<String, Object>) params : new LinkedHashMap<String, Object>();
    }

    /** Unsigned downloads (PROTOCOL 2.7): a small zip built from the request. */
    private void download(HttpExchange exchange, String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        String stamp = "# built by the stand-in server for GET " + path + " at " + StubStore.now() + "\n";
        if (path.contains("cloudify")) {
            // The client wants one top-level folder in the package, named unlike its own folder.
            String top = path.substring(path.lastIndexOf('/') + 1) + "-package/";
            zip.putNextEntry(new ZipEntry(top + "clouds/epam/epam-cloud.properties"));
            zip.write((stamp + "package=" + path + "\n").getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry(top + "bin/cloudify.sh"));
            zip.write(("#!/bin/sh\n" + stamp).getBytes(UTF_8));
        } else {
            zip.putNextEntry(new ZipEntry("update.properties"));
            zip.write((stamp + "requested=" + path + "\n").getBytes(UTF_8));
        }
        zip.close();
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
    }

    private Map<String, Object> context(HttpExchange exchange, String id) {
        return StubStore.map("_id", id, "_url", "http://127.0.0.1:" + getPort(),
            "_cliVersion", header(exchange, "Maestro-cli-version"),
            "_apiVersion", header(exchange, "Maestro-api-version"));
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return name.equals("Maestro-access-id") && value != null ? value.toLowerCase(Locale.US) : value;
    }

    /** Decodes a form or query string; blank values are dropped, as the client does. */
    private static Map<String, Object> form(String text) throws IOException {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (text != null) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                String value = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
                if (!value.trim().isEmpty()) {
                    result.put(URLDecoder.decode(parts[0], "UTF-8"), value);
                }
            }
        }
        return result;
    }

    static String hmac(String algorithm, String key, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), algorithm));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String rfc822(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return format.format(date);
    }

    private static String token() {
        byte[] token = new byte[24];
        StubStore.RANDOM.nextBytes(token);
        return Base64.getEncoder().encodeToString(token);
    }

    /** A new RSA private key (PKCS#8 PEM), Base64-encoded as create-keypair answers it. */
    private static String privateKey(Object size) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(size == null ? 2048 : Integer.parseInt(String.valueOf(size)));
            String body = Base64.getMimeEncoder(64, "\n".getBytes(UTF_8))
                .encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            String pem = "-----BEGIN PRIVATE KEY-----\n" + body + "\n-----END PRIVATE KEY-----\n";
            return Base64.getEncoder().encodeToString(pem.getBytes(UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String status(int code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + element("Status", StubStore.map("code", code, "message", message), true);
    }

    /** An element with the values as attributes: lists joined by ',', other objects as JSON. */
    private static String element(String name, Map<String, Object> attributes, boolean close) {
        StringBuilder xml = new StringBuilder("<").append(name);
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            Object value = attribute.getValue();
            if (value == null) {
                continue;
            }
            String text = value instanceof Collection && !value.toString().contains("{")
                ? StubStore.join(toStrings((Collection<?>) value))
                : value instanceof Map || value instanceof Collection ? StubStore.GSON.toJson(value)
                : String.valueOf(value);
            xml.append(' ').append(attribute.getKey()).append("=\"").append(text.replace("&", "&amp;")
                .replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")).append('"');
        }
        return xml.append(close ? "/>" : ">").toString();
    }

    private static List<String> toStrings(Collection<?> values) {
        List<String> result = new ArrayList<String>();
        for (Object value : values) {
            result.add(String.valueOf(value));
        }
        return result;
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}
