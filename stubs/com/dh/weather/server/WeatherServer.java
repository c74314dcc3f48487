// Stand-in for the app's backend server (not available): a small JDK HTTP server on 127.0.0.1 that serves the
// protocol list and agreement pages, config (version) by key, weather/air by city from its data file
// (server-data.json beside this file), and stores feedback in memory. Start alone: see README.
package com.dh.weather.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer {
    public static final String DEFAULT_DATA = "stubs/com/dh/weather/server/server-data.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private WeatherServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = any free port) with the default data file and points the app at it (system property api_base_url). */
    public static WeatherServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("weather.server.data", DEFAULT_DATA)));
    }

    public static WeatherServer start(int port, File dataFile) throws IOException {
        WeatherServer server = new WeatherServer(port, dataFile);
        System.setProperty("api_base_url", server.baseUrl());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        WeatherServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("weather server on " + server.baseUrl());
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("api_base_url");
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Feedback entries received so far (the request JSON objects). */
    public List<JsonObject> feedbacks() { return new ArrayList<>(feedbacks); }

    /** Replaces a config entry (value = JSON string handed out as configValue). */
    public void setConfig(String key, String value, int status) {
        JsonObject entry = new JsonObject();
        entry.add("value", JsonParser.parseString(value));
        entry.addProperty("status", status);
        data.getAsJsonObject("config").add(key, entry);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.equals("/api/protocol/list")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("protocols")) {
                    JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                    item.addProperty("protocolType", p.get("type").getAsString());
                    item.addProperty("protocolUrl", baseUrl() + "protocol/" + p.get("page").getAsString() + ".html");
                    list.add(item);
                }
                reply(ex, 200, "ok", list);
            } else if (path.startsWith("/protocol/") && path.endsWith(".html")) {
                JsonElement page = data.getAsJsonObject("pages").get(path.substring(10, path.length() - 5));
                if (page == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "text/html; charset=utf-8", page.getAsString());
            } else if (path.equals("/api/config/get")) {
                config(ex, JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/api/weather/info") || path.equals("/api/weather/air")) {
                weather(ex, form(body));
            } else if (path.equals("/api/feedback/submit")) {
                feedback(ex, JsonParser.parseString(body).getAsJsonObject());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "bad request: " + e.getMessage(), null);
        }
    }

    private void config(HttpExchange ex, JsonObject req) throws IOException {
        String key = str(req, "configKey");
        JsonObject entry = data.getAsJsonObject("config").getAsJsonObject(key);
        if (entry == null) {
            reply(ex, 404, "no config " + key, null);
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("configKey", key);
        out.addProperty("configValue", entry.get("value").toString());
        out.addProperty("status", entry.get("status").getAsInt());
        reply(ex, 200, "ok", out);
    }

    private void weather(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject cities = data.getAsJsonObject("cities");
        String name = null;
        for (String k : new String[]{"area", "city", "province"}) {
            String n = strip(form.get(k));
            if (!n.isEmpty() && cities.has(n)) { name = n; break; }
        }
        if (name == null) {
            reply(ex, 404, "未找到该城市", null);
            return;
        }
        JsonObject city = cities.getAsJsonObject(name);
        JsonArray aqi = city.getAsJsonArray("aqi");
        LocalDate today = LocalDate.now();
        int todayAqi = aqi.get(1).getAsInt();
        int rank = 1;
        for (Map.Entry<String, JsonElement> e : cities.entrySet())
            if (e.getValue().getAsJsonObject().getAsJsonArray("aqi").get(1).getAsInt() < todayAqi) rank++;

        JsonObject air = city.getAsJsonObject("pollutants").deepCopy();
        air.addProperty("value", String.valueOf(todayAqi));
        air.addProperty("rank", String.valueOf(rank));
        JsonArray aqiForecast = new JsonArray();
        for (int i = 0; i < aqi.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("date", today.plusDays(i - 1).toString());
            d.addProperty("value", aqi.get(i).getAsFloat());
            aqiForecast.add(d);
        }
        JsonArray forecast = new JsonArray();
        JsonArray days = city.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            JsonArray day = days.get(i).getAsJsonArray();
            String date = today.plusDays(i - 1).toString();
            JsonObject d = new JsonObject();
            d.addProperty("predictDate", date);
            d.addProperty("conditionDay", day.get(0).getAsString());
            d.addProperty("conditionIdDay", day.get(1).getAsString());
            d.addProperty("tempDay", day.get(2).getAsString());
            d.addProperty("tempNight", day.get(3).getAsString());
            d.addProperty("sunrise", date + " " + str(city, "sunrise") + ":00");
            d.addProperty("sunset", date + " " + str(city, "sunset") + ":00");
            forecast.add(d);
        }
        JsonObject condition = new JsonObject();
        condition.addProperty("updatetime", LocalDateTime.now().withNano(0).format(TIME));
        JsonObject moji = new JsonObject();
        moji.add("condition", condition);
        moji.add("aqi", air);
        moji.add("aqiForecast", aqiForecast);
        moji.add("forecast", forecast);
        JsonObject out = new JsonObject();
        out.addProperty("weatherProvider", "moji");
        out.add("mojiData", moji);
        reply(ex, 200, "ok", out);
    }

    private void feedback(HttpExchange ex, JsonObject req) throws IOException {
        if (str(req, "content").trim().isEmpty() || str(req, "contactInformation").trim().isEmpty()) {
            reply(ex, 400, "反馈内容和联系方式不能为空", null);
            return;
        }
        feedbacks.add(req);
        reply(ex, 200, "ok", new Gson().toJsonTree("提交成功"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String strip(String name) {
        if (name == null) return "";
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String message, JsonElement payload) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        send(ex, 200, "application/json; charset=utf-8", out.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
