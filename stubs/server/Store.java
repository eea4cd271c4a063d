/*
 * The server stand-in's state (see Main): the JSON tree read from its data file (users, schools,
 * dictionaries, books, tasks, comments, banners, messages, courses, ads), changed in memory by the
 * requests, plus the sessions and the verification codes that were sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Store {
    final JsonObject db;
    /** The served files beside the data file (book and read-aloud texts, pictures). */
    final File files;
    /** Session token and relogin dtoken -> user id. */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> dtokens = new HashMap<>();
    /** Mobile -> the last verification code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    private long nextId = 100000;

    Store(File data) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        files = new File(data.getAbsoluteFile().getParentFile(), "files");
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject need(String list, String key, String value, String what) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Main.Fail(-1, what + "不存在");
        return o;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject userByToken(String token) {
        return token == null ? null : find("users", "id", tokens.get(token));
    }

    /** Opens a session: a new token for the Cookie and a dtoken for the relogin. */
    void login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String dtoken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        dtokens.put(dtoken, str(user, "id"));
        user.addProperty("token", token);
        user.addProperty("dtoken", dtoken);
        user.addProperty("loginTime", now());
    }

    /** Adds amount to a user's counter (gold, conch, virtualCoin) and writes it in the user's ledger. */
    void credit(JsonObject user, String counter, int amount, String remark) {
        user.addProperty(counter, num(user, counter) + amount);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", newId());
        entry.addProperty(counter.equals("virtualCoin") ? "allVirtualCoin" : counter, amount);
        entry.addProperty("remark", remark);
        entry.addProperty("createdTime", now());
        entry.addProperty("userId", str(user, "id"));
        entry.addProperty("counter", counter);
        list("ledger").add(entry);
    }

    /** The object (or list) under key in o, made empty when missing. */
    static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static JsonArray subList(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A copy of o with only the given keys. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String k : keys) if (o.has(k)) copy.add(k, o.get(k));
        return copy;
    }
}
