/*
 * Part of the server stand-in (see Main): what the main tabs and the my page read at start, worked
 * out from the state: the app's current version, the my-page menu, the book activities with their
 * counts, outstanding readers, the class's latest activity, the user's level and push tags.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Home {
    private final Store store;

    Home(Store store) {
        this.store = store;
    }

    void register(Main m) {
        for (String p : new String[]{"app/checkVersion", "app/hotFix"}) m.open.put(p, r -> store.db.get("app"));
        m.signedIn.put("nschool/activity/mineMenuConfig", r -> store.list("menus"));
        m.signedIn.put("bookactivity/getMainInfo/v3", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("peopleCount", store.list("users").size());
            o.add("activityList", activities());
            return o;
        });
        m.signedIn.put("bookactivity/getList", r -> {
            JsonObject o = new JsonObject();
            o.add("list", activities());
            return o;
        });
        m.signedIn.put("superStudent/getList", r -> {
            List<JsonObject> readers = new ArrayList<>();
            for (JsonElement e : store.list("users")) if (!"1".equals(Store.str(e.getAsJsonObject(), "isVisitor"))) readers.add(e.getAsJsonObject());
            readers.sort(Comparator.comparingInt((JsonObject u) -> -Store.num(u, "gold")));
            JsonArray list = new JsonArray();
            for (JsonObject u : readers.subList(0, Math.min(10, readers.size()))) {
                JsonObject o = new JsonObject();
                o.add("userName", u.get("name"));
                o.add("userAvatar", u.get("avatar"));
                o.addProperty("introduce", "累计金币 " + Store.num(u, "gold"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("class/getActiveMsg", r -> {
            JsonArray list = new JsonArray();
            JsonArray comments = store.list("comments");
            for (int i = comments.size() - 1; i >= 0 && list.size() < 20; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                JsonObject u = store.find("users", "id", Store.str(c, "userId"));
                JsonObject b = store.find("books", "id", Store.str(c, "bookId"));
                if (u == null || b == null || !sameClass(u, r.user)) continue;
                JsonObject o = new JsonObject();
                o.add("userName", u.get("name"));
                o.addProperty("content", Store.str(u, "name") + " 给《" + Store.str(b, "name") + "》写了书评");
                o.add("createdTime", c.get("createdTime"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("userlevel/checkUserBigBag", r -> Math.max(0, level(r.user) - 1 - drawn(r.user).size()));
        m.signedIn.put("sysTask/init", r -> {
            r.user.addProperty("sysTaskInit", Store.now());
            return null;
        });
        m.signedIn.put("abTest/get", r -> {
            JsonObject o = new JsonObject();
            for (String name : r.need("testNames").split(",")) {
                JsonObject test = store.find("abTests", "abTest", name.trim());
                if (test != null) o.add(name.trim(), test);
            }
            return o;
        });
        m.signedIn.put("cooSchool/canBuyBySchoolIdAndChannel", r -> {
            JsonObject o = new JsonObject();
            // Book orders only in partner schools ("1": the in-app order page).
            o.addProperty("status", Store.num(store.need("schools", "id", r.need("schoolId"), "学校"), "isCooperation") == 1 ? "1" : "0");
            o.addProperty("toUrl", "");
            return o;
        });
        for (String p : new String[]{"activity/getCurrentActivity/v3", "activity/getCurrentActivity/v2"}) {
            m.signedIn.put(p, r -> {
                JsonObject a = store.find("orderActivities", "schoolId", Store.str(r.user, "schoolId"));
                return a != null && Store.str(a, "endTime").compareTo(Store.now()) > 0 ? a : new JsonObject();
            });
        }
        m.signedIn.put("eduyun/getBaseInfo", r -> {
            // No education-cloud account can be linked here.
            JsonObject o = new JsonObject();
            o.addProperty("on", "0");
            o.addProperty("appId", r.param("appType", ""));
            return o;
        });
        m.signedIn.put("evaluationStudent/getEntryState", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", store.find("evaluations", "gradeId", Store.str(r.user, "gradeId")) != null ? "1" : "0");
            return o;
        });
        m.signedIn.put("userlevel/checkUpgrade", r -> {
            JsonObject o = new JsonObject();
            // A level reached since the last check is shown once.
            o.addProperty("level", level(r.user));
            o.addProperty("levelFlag", level(r.user) > Math.max(1, Store.num(r.user, "levelSeen")));
            r.user.addProperty("levelSeen", level(r.user));
            return o;
        });
        m.signedIn.put("user-center/user/base/getJpushTagByUserId", r -> {
            JsonArray tags = new JsonArray();
            if (r.user.has("schoolId")) tags.add("school_" + Store.str(r.user, "schoolId"));
            if (r.user.has("gradeId")) tags.add("grade_" + Store.str(r.user, "gradeId"));
            return tags;
        });
        m.signedIn.put("class/getSchoolState", r -> Store.str(store.need("schools", "id", r.need("schoolId"), "学校"), "isCooperation"));
        m.signedIn.put("basics/appindex/vipControlInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("isVip", Wallet.isMember(r.user) ? 1 : 0);
            o.addProperty("displayVipFlag", 1);
            o.addProperty("displayTilte", 1);
            return o;
        });
    }

    /** A level each 100 gold. */
    static int level(JsonObject user) {
        return 1 + Store.num(user, "gold") / 100;
    }

    /** The levels whose big bag the user has drawn. */
    static JsonArray drawn(JsonObject user) {
        if (!user.has("bagsDrawn")) user.add("bagsDrawn", new JsonArray());
        return user.getAsJsonArray("bagsDrawn");
    }

    private static boolean sameClass(JsonObject a, JsonObject b) {
        for (String k : new String[]{"schoolId", "gradeId", "classNo"}) {
            if (Store.str(a, k) == null || !Store.str(a, k).equals(Store.str(b, k))) return false;
        }
        return true;
    }

    /** One reading activity a book, with its comment and want-to-read counts. */
    private JsonArray activities() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("books")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = Store.pick(b, "author", "picUrl");
            o.addProperty("id", Store.str(b, "id"));
            o.addProperty("activityId", Store.str(b, "id"));
            o.addProperty("bookId", Long.parseLong(Store.str(b, "id")));
            o.add("bookName", b.get("name"));
            o.add("title", b.get("name"));
            o.addProperty("hasEbook", b.has("file"));
            int comments = 0;
            for (JsonElement c : store.list("comments")) if (Store.str(b, "id").equals(Store.str(c.getAsJsonObject(), "bookId"))) comments++;
            o.addProperty("commentCount", comments);
            o.addProperty("wantCount", "" + (b.has("wantBy") ? b.getAsJsonArray("wantBy").size() : 0));
            list.add(o);
        }
        return list;
    }
}
