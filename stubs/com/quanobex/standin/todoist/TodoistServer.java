// Stand-in for the Todoist web service (sync API v7 and OAuth sign-in), which the tests cannot
// reach: a local HTTP server; the class comment below lists what it answers.
package com.quanobex.standin.todoist;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A stand-in for the Todoist service (its sync API v7 and its OAuth sign-in), own code written
 * from what the app sends; not Todoist's. It runs on the JDK's com.sun.net.httpserver on a free
 * port of 127.0.0.1 and keeps items, projects and one user in memory.
 * <ul>
 * <li>GET /oauth/authorize?state=..: the sign-in page, a plain stand-in: it issues a code and
 * redirects to dailydo://todoist/?code=..&amp;state=..</li>
 * <li>POST /oauth/access_token (client_id, client_secret, code, redirect_uri): a token for a code
 * it issued (each code works once), else 400.</li>
 * <li>POST /API/v7/sync (token, sync_token, resource_types): the stored items, projects and user;
 * (token, commands): runs item_close and item_uncomplete on the stored items. An unknown token
 * gets 403.</li>
 * </ul>
 * The app reaches it when Prefs todoist_base_url holds {@link #getBaseUrl()}.
 */
public class TodoistServer {

    private final Map<Long, JsonObject> items = new LinkedHashMap<>();
    private final Map<Long, JsonObject> projects = new LinkedHashMap<>();
    private JsonObject user;
    private final Set<String> codes = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private final List<String> commandTypes = new ArrayList<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/oauth/authorize", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                String location = "dailydo://todoist/?code=" + issueCode()
                        + "&state=" + encode(query.containsKey("state") ? query.get("state") : "");
                exchange.getResponseHeaders().set("Location", location);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            }
        });
        server.createContext("/oauth/access_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parseForm(readBody(exchange));
                JsonObject answer = new JsonObject();
                int status;
                synchronized (TodoistServer.this) {
                    String code = form.get("code");
                    if (code != null && codes.remove(code)) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        tokens.add(token);
                        answer.addProperty("access_token", token);
                        answer.addProperty("token_type", "Bearer");
                        status = 200;
                    } else {
                        answer.addProperty("error", "invalid_grant");
                        status = 400;
                    }
                }
                send(exchange, status, answer);
            }
        });
        server.createContext("/API/v7/sync", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parseForm(readBody(exchange));
                synchronized (TodoistServer.this) {
                    if (!tokens.contains(form.get("token"))) {
                        send(exchange, 403, new JsonObject());
                    } else if (form.containsKey("commands")) {
                        send(exchange, 200, runCommands(new JsonParser().parse(form.get("commands")).getAsJsonArray()));
                    } else {
                        send(exchange, 200, answerResources(form.get("resource_types")));
                    }
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The address to store in the app's Prefs todoist_base_url.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A sign-in code the token exchange accepts once.
     */
    public synchronized String issueCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.add(code);
        return code;
    }

    /**
     * Adds an open task; dueDateUtc is like "Mon 07 Aug 2006 12:34:56 +0000" (second 59 for an
     * all-day task) or null, dateString the words it was given with (e.g. "every day") or null.
     */
    public synchronized void addItem(long id, long projectId, String content, String dueDateUtc, String dateString) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("project_id", projectId);
        item.addProperty("content", content);
        item.addProperty("due_date_utc", dueDateUtc);
        item.addProperty("date_string", dateString);
        item.addProperty("checked", 0);
        item.addProperty("in_history", 0);
        item.addProperty("is_deleted", 0);
        items.put(id, item);
    }

    public synchronized void addProject(long id, String name, int color) {
        JsonObject project = new JsonObject();
        project.addProperty("id", id);
        project.addProperty("name", name);
        project.addProperty("color", color);
        projects.put(id, project);
    }

    public synchronized void setUser(long id, String email, String fullName) {
        user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("full_name", fullName);
    }

    /**
     * Whether the stored task is completed (item_close sets it, item_uncomplete clears it).
     */
    public synchronized boolean isChecked(long id) {
        return items.get(id).get("checked").getAsInt() == 1;
    }

    /**
     * The types of the commands received so far, in order.
     */
    public synchronized List<String> getCommandTypes() {
        return new ArrayList<>(commandTypes);
    }

    private JsonObject answerResources(String resourceTypes) {
        JsonArray types = resourceTypes == null ? new JsonArray() : new JsonParser().parse(resourceTypes).getAsJsonArray();
        Set<String> wanted = new HashSet<>();
        for (JsonElement type : types) {
            wanted.add(type.getAsString());
        }
        boolean all = wanted.contains("all");
        JsonObject answer = new JsonObject();
        answer.addProperty("sync_token", UUID.randomUUID().toString());
        answer.addProperty("full_sync", true);
        if (all || wanted.contains("items")) {
            answer.add("items", toArray(items));
        }
        if (all || wanted.contains("projects")) {
            answer.add("projects", toArray(projects));
        }
        if ((all || wanted.contains("user")) && user != null) {
            answer.add("user", user);
        }
        return answer;
    }

    private JsonObject runCommands(JsonArray commands) {
        JsonObject status = new JsonObject();
        for (JsonElement element : commands) {
            JsonObject command = element.getAsJsonObject();
            String type = command.get("type").getAsString();
            JsonObject args = command.getAsJsonObject("args");
            commandTypes.add(type);
            List<Long> ids = new ArrayList<>();
            if ("item_close".equals(type)) {
                ids.add(args.get("id").getAsLong());
            } else if ("item_uncomplete".equals(type)) {
                for (JsonElement id : args.getAsJsonArray("ids")) {
                    ids.add(id.getAsLong());
                }
            }
            String result = ids.isEmpty() ? "Unknown command" : "ok";
            for (Long id : ids) {
                JsonObject item = items.get(id);
                if (item == null) {
                    result = "Item not found";
                    continue;
                }
                int checked = "item_close".equals(type) ? 1 : 0;
                item.addProperty("checked", checked);
                item.addProperty("in_history", checked);
            }
            if ("ok".equals(result)) {
                status.addProperty(command.get("uuid").getAsString(), result);
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("error", result);
                status.add(command.get("uuid").getAsString(), error);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("sync_status", status);
        answer.add("temp_id_mapping", new JsonObject());
        answer.addProperty("sync_token", UUID.randomUUID().toString());
        return answer;
    }

    private static JsonArray toArray(Map<Long, JsonObject> map) {
        JsonArray array = new JsonArray();
        for (JsonObject object : map.values()) {
            array.add(object);
        }
        return array;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
