/*
 * Stand-in server for what a run here cannot reach: the ad server (config, control rules, ad
 * lists), WeChat's sign-in API and the update download. Loopback only, plain JDK, data from JSON
 * files in stubs/data. It is not part of the app.
 *
 * By hand: java stubs/server/standin/StandInServer.java [port] [data folder]
 */
package standin;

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
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StandInServer {

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private volatile boolean down;
    private volatile long delayMs;

    public StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad/", this::ad);
        server.createContext("/sns/oauth2/access_token", this::accessToken);
        server.createContext("/sns/userinfo", this::userInfo);
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("stand-in server on " + new StandInServer(port, data).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Answers with this JSON in place of the data file at that path (null: the file again).
     */
    public void put(String path, String json) {
        if (json == null) {
            overrides.remove(path);
        } else {
            overrides.put(path, json);
        }
    }

    /**
     * While down, the ad server answers 503.
     */
    public void setDown(boolean down) {
        this.down = down;
    }

    /**
     * The ad server answers after this many milliseconds (0: at once).
     */
    public void setDelay(long delayMs) {
        this.delayMs = delayMs;
    }

    public void stop() {
        server.stop(0);
    }

    private void ad(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (down) {
            send(exchange, 503, "down");
            return;
        }
        Map<String, String> p = params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String appKey = p.get("appKey");
        String channel = p.get("channel");
        String sign = p.get("sign");
        String adType = p.get("adType");
        String expected;
        String key;
        String data;
        switch (exchange.getRequestURI().getPath()) {
            case "/ad/config":
                expected = md5(channel + p.get("imei") + appKey);
                key = md5(sign + appKey);
                data = read("config/" + appKey + ".json");
                break;
            case "/ad/control":
                expected = md5(channel + p.get("model") + appKey);
                key = md5(sign + channel);
                data = read("control.json");
                break;
            case "/ad/list":
                expected = md5(channel + adType + appKey);
                key = md5(sign + adType);
                data = read("adlist/" + adType + ".json");
                break;
            default:
                send(exchange, 404, "");
                return;
        }
        String answer;
        if (read("config/" + appKey + ".json") == null) {
            answer = "{\"code\":\"404\",\"msg\":\"unknown appKey\"}";
        } else if (!expected.equals(sign)) {
            answer = "{\"code\":\"401\",\"msg\":\"wrong sign\"}";
        } else if (data == null) {
            answer = "{\"code\":\"404\",\"msg\":\"no data\"}";
        } else {
            answer = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + data + "}";
        }
        String shown = answer.replaceAll("\\s+", " ");
        System.out.println("stand-in " + exchange.getRequestURI().getPath() + (adType == null ? "" : " " + adType)
                + " -> " + shown.substring(0, Math.min(shown.length(), 48)));
        send(exchange, 200, encrypt(key, answer));
    }

    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        String code = p.get("code");
        String user = code == null || code.isEmpty() ? null : user(code);
        if (user == null) {
            send(exchange, 200, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            return;
        }
        String openid = field(user, "openid");
        // Tokens here never expire and are kept in memory until the server stops, although the
        // answer gives expires_in 7200 as WeChat does.
        String token = "AT_" + UUID.randomUUID();
        tokens.put(token, openid);
        // The refresh token is random and is stored nowhere. No context answers WeChat's refresh
        // path, so the server's default handling answers a refresh call with 404.
        send(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"refresh_token\":\"RT_"
                + UUID.randomUUID() + "\",\"openid\":\"" + openid + "\",\"scope\":\"snsapi_userinfo\"}");
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        // Only access_token and openid are checked, and lang is ignored. The answer is the user's
        // object from wechat_users.json as it stands, not a set of fields chosen by language.
        String openid = tokens.get(String.valueOf(p.get("access_token")));
        if (openid == null || !openid.equals(p.get("openid"))) {
            send(exchange, 200, "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
            return;
        }
        String users = read("wechat_users.json");
        Matcher m = Pattern.compile("\\{[^{}]*\"openid\"\\s*:\\s*\"" + Pattern.quote(openid) + "\"[^{}]*}").matcher(users);
        send(exchange, 200, m.find() ? m.group() : "{\"errcode\":46004,\"errmsg\":\"no such user\"}");
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(dataDir, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The user object that a code signs in, from wechat_users.json ({"code": {user}, ...}).
     */
    private String user(String code) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(code) + "\"\\s*:\\s*(\\{[^{}]*})").matcher(read("wechat_users.json"));
        return m.find() ? m.group(1) : null;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private String read(String path) {
        String json = overrides.get(path);
        if (json != null) {
            return json;
        }
        File file = new File(dataDir, path);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES (ECB, PKCS5 padding) under the first 8 bytes of the key, then Base64.
     */
    static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
