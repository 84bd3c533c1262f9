package com.torsabex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's PHP backend, which can't be had here. It serves every path of
 * ApiService under /api/ on 127.0.0.1 from the seed data in stubs/backend/seed.json; users,
 * tokens, orders and purchases live while it runs. Refusals of business rules come as success
 * false; unknown paths and ids fail with 404, a missing or unknown token with 401.
 * Settings (system properties): backend.port, backend.seed, backend.razorpay.key and
 * backend.razorpay.secret, the gateway key whose secret signs payments.
 */
public final class BackendStandIn {

    public static final int PORT = Integer.getInteger("backend.port", 18089);
    private static final String KEY_SECRET = System.getProperty("backend.razorpay.secret", "standin_secret");
    private static final String KEY_ID = System.getProperty("backend.razorpay.key", "rzp_test_standin");

    private static final class Account {
        String name, phone, email, password;
        /** Course id to purchase id, in the order bought. */
        final Map<Integer, Integer> purchases = new LinkedHashMap<>();
    }

    private static final class Order {
        final Account account;
        final int courseId;

        Order(Account account, int courseId) {
            this.account = account;
            this.courseId = courseId;
        }
    }

    /** Ends a call with an HTTP error status and the message. */
    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int purchaseCount;

    private BackendStandIn() throws IOException {
        try (Reader reader = Files.newBufferedReader(
                Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")))) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts a stand-in with only the seed data. */
    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
        params.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(5);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        JsonObject reply;
        try {
            synchronized (this) {
                reply = answer(call, params, token);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = result(false, refusal.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String call, Map<String, String> p, String token) throws Refusal {
        switch (call) {
            case "POST auth/signup.php":
                return signup(p);
            case "POST auth/login.php":
                Account found = accounts.get(p.getOrDefault("email", "").toLowerCase());
                if (found == null || !found.password.equals(p.get("password"))) {
                    return result(false, "Invalid email or password");
                }
                return session(found, "Logged in");
            case "GET home.php":
                JsonObject home = result(true, null);
                home.addProperty("app_name", seed.get("app_name").getAsString());
                home.add("banners", seed.get("banners"));
                home.add("latest_courses", courses("", "latest"));
                return home;
            case "GET courses.php":
                JsonObject list = result(true, null);
                list.add("courses", courses(p.getOrDefault("search", ""), p.getOrDefault("sort", "")));
                return list;
            case "GET course_detail.php":
                JsonObject course = course(p.get("id"));
                Account viewer = sessions.get(token);
                JsonObject detail = courseReply(course);
                detail.addProperty("is_purchased", viewer != null && bought(viewer, course));
                return detail;
            case "GET mycourses.php":
                return myCourses(account(token));
            case "GET watch.php":
                JsonObject watched = course(p.get("course_id"));
                if (!bought(account(token), watched)) {
                    throw new Refusal(403, "You have not purchased this course");
                }
                return courseReply(watched);
            case "GET buy/course_info.php":
            case "POST buy/create_order.php":
                return order(call.startsWith("POST"), account(token), course(p.get("course_id")));
            case "POST buy/verify_payment.php":
                return verifyPayment(account(token), p);
            case "GET profile.php":
                JsonObject profile = result(true, null);
                profile.add("user", user(account(token)));
                return profile;
            case "POST profile.php":
                return profileAction(account(token), token, p);
            default:
                throw new Refusal(404, "Not found");
        }
    }

    private JsonObject signup(Map<String, String> p) {
        String email = p.getOrDefault("email", "").toLowerCase();
        if (email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
            return result(false, "Email and password are required");
        }
        if (accounts.containsKey(email)) {
            return result(false, "Email already registered");
        }
        Account account = new Account();
        account.name = p.getOrDefault("name", "");
        account.phone = p.getOrDefault("phone", "");
        account.email = email;
        account.password = p.get("password");
        accounts.put(email, account);
        return session(account, "Account created");
    }

    private JsonObject session(Account account, String message) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        JsonObject reply = result(true, message);
        reply.addProperty("token", token);
        reply.add("user", user(account));
        return reply;
    }

    /** Courses whose title holds search, in the order that sort names, without their chapters. */
    private JsonArray courses(String search, String sort) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("title").getAsString().toLowerCase().contains(search.toLowerCase())) {
                found.add(summary(course));
            }
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(c -> c.get("id").getAsInt());
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> c.get("price").getAsDouble());
        switch (sort) {
            case "latest":
                found.sort(byId.reversed());
                break;
            case "price_low":
                found.sort(byPrice);
                break;
            case "price_high":
                found.sort(byPrice.reversed());
                break;
            default:
                found.sort(byId);
        }
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        return array;
    }

    private JsonObject myCourses(Account account) throws Refusal {
        JsonArray bought = new JsonArray();
        for (Map.Entry<Integer, Integer> purchase : account.purchases.entrySet()) {
            JsonObject row = summary(course(String.valueOf(purchase.getKey())));
            row.addProperty("id", purchase.getValue());
            row.addProperty("course_id", purchase.getKey());
            bought.add(row);
        }
        JsonObject reply = result(true, null);
        reply.add("courses", bought);
        return reply;
    }

    /** course_info.php, or with create true create_order.php, which also stores the order. */
    private JsonObject order(boolean create, Account account, JsonObject course) {
        if (bought(account, course)) {
            return result(false, "already_purchased");
        }
        JsonObject reply = result(true, null);
        reply.addProperty("amount", Math.round(course.get("price").getAsDouble() * 100));
        reply.addProperty("course_title", course.get("title").getAsString());
        reply.addProperty("razorpay_available", true);
        if (create) {
            String orderId = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
            orders.put(orderId, new Order(account, course.get("id").getAsInt()));
            reply.addProperty("order_id", orderId);
            reply.addProperty("currency", "INR");
            reply.addProperty("razorpay_key", KEY_ID);
            reply.addProperty("user_name", account.name);
            reply.addProperty("user_email", account.email);
            reply.addProperty("user_phone", account.phone);
            reply.addProperty("app_name", seed.get("app_name").getAsString());
        }
        return reply;
    }

    /** Records the purchase when the signature is the HMAC-SHA256 of "order_id|payment_id". */
    private JsonObject verifyPayment(Account account, Map<String, String> p) {
        String orderId = p.getOrDefault("razorpay_order_id", "");
        Order order = orders.get(orderId);
        if (order == null || order.account != account
                || !String.valueOf(order.courseId).equals(p.get("course_id"))) {
            return result(false, "Unknown order");
        }
        String expected = signature(orderId + "|" + p.getOrDefault("razorpay_payment_id", ""));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                p.getOrDefault("razorpay_signature", "").getBytes(StandardCharsets.UTF_8))) {
            return result(false, "Payment verification failed");
        }
        orders.remove(orderId);
        account.purchases.put(order.courseId, ++purchaseCount);
        return result(true, "Payment verified");
    }

    private JsonObject profileAction(Account account, String token, Map<String, String> p) throws Refusal {
        switch (p.getOrDefault("action", "")) {
            case "update":
                account.name = p.getOrDefault("name", account.name);
                account.phone = p.getOrDefault("phone", account.phone);
                return result(true, "Profile updated");
            case "change_password":
                if (!account.password.equals(p.get("old_password"))) {
                    return result(false, "Current password is incorrect");
                }
                account.password = p.getOrDefault("new_password", account.password);
                return result(true, "Password changed");
            case "logout":
                sessions.remove(token);
                return result(true, "Logged out");
            default:
                throw new Refusal(400, "Unknown action");
        }
    }

    private Account account(String token) throws Refusal {
        Account account = token == null ? null : sessions.get(token);
        if (account == null) {
            throw new Refusal(401, "Please log in");
        }
        return account;
    }

    private JsonObject course(String id) throws Refusal {
        for (JsonElement element : seed.getAsJsonArray("courses")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal(404, "Course not found");
    }

    private static boolean bought(Account account, JsonObject course) {
        return account.purchases.containsKey(course.get("id").getAsInt());
    }

    private static JsonObject summary(JsonObject course) {
        JsonObject copy = course.deepCopy();
        copy.remove("chapters");
        return copy;
    }

    private static JsonObject courseReply(JsonObject course) {
        JsonObject reply = result(true, null);
        reply.add("course", summary(course));
        reply.add("chapters", course.get("chapters"));
        return reply;
    }

    private static JsonObject user(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("name", account.name);
        user.addProperty("email", account.email);
        user.addProperty("phone", account.phone);
        return user;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    /** HMAC-SHA256 of data under the key secret, in hex: how the gateway signs "order_id|payment_id". */
    public static String signature(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
