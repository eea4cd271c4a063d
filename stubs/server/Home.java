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
    /** The outstanding readers as last answered (names and gold) and when that list was published. */
    private String readersShown = "";
    private long readersPublished;

    Home(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.open.put("app/checkVersion", r -> store.db.get("app"));
        m.open.put("app/hotFix", r -> {
            // A run may offer a patch (-Dserver.patch, a file under files/): given while it is newer than the app's last check.
            JsonObject o = store.db.getAsJsonObject("app").deepCopy();
            String patch = System.getProperty("server.patch");
            java.io.File f = patch == null ? null : new java.io.File(store.files, patch);
            String changed = f == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(f.lastModified()));
            if (f != null && f.isFile() && changed.compareTo(r.param("lastUpdateTime", "")) > 0) o.addProperty("patchUrl", "http://" + r.headers.get("Host") + "/files/" + patch);
            return o;
        });
        m.signedIn.put("nschool/activity/mineMenuConfig", r -> store.list("menus"));
        m.signedIn.put("bookactivity/getMainInfo/v3", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("peopleCount", store.list("users").size());
            o.add("activityList", activities("1"));
            // The day's idiom: the last one published by today.
            for (JsonElement e : store.list("idioms")) {
                if (Store.str(e.getAsJsonObject(), "publishDate").compareTo(Store.now()) <= 0) o.add("idiomStory", Store.pick(e.getAsJsonObject(), "id", "name", "summary"));
            }
            return o;
        });
        m.signedIn.put("bookactivity/getList", r -> {
            // A page (from 0) of the activities in the state asked for: 0 to come, 1 on, 2 over.
            JsonArray all = activities(r.need("state")), list = new JsonArray();
            int size = r.num("pageSize", 10);
            for (int i = r.num("pageIndex", 0) * size; i >= 0 && i < all.size() && list.size() < size; i++) list.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        m.signedIn.put("superStudent/getList", r -> {
            List<JsonObject> readers = new ArrayList<>();
            for (JsonElement e : store.list("users")) if (!"1".equals(Store.str(e.getAsJsonObject(), "isVisitor")) && "3".equals(Store.str(e.getAsJsonObject(), "roletype"))) readers.add(e.getAsJsonObject());
            readers.sort(Comparator.comparingInt((JsonObject u) -> -Store.num(u, "gold")));
            readers = readers.subList(0, Math.min(10, readers.size()));
            StringBuilder shown = new StringBuilder();
            for (JsonObject u : readers) shown.append(Store.str(u, "name")).append(Store.num(u, "gold")).append(',');
            if (!shown.toString().equals(readersShown)) {
                readersShown = shown.toString();
                readersPublished = System.currentTimeMillis() / 1000 * 1000;
            }
            // The app keeps the readers it was given and asks with the answer's timestamp: only a list
            // published since then is sent again. Each reader's publishTime is a second apart, so the
            // app's newest-first order is the gold order.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JsonArray list = new JsonArray();
            if (format.format(new java.util.Date(readersPublished)).compareTo(r.param("lastUpdatedTime", "")) <= 0) return list;
            for (JsonObject u : readers) {
                JsonObject o = new JsonObject();
                o.addProperty("publishTime", format.format(new java.util.Date(readersPublished - 1000L * list.size())));
                o.add("userName", u.get("name"));
                o.add("userAvatar", u.get("avatar"));
                o.addProperty("introduce", "累计金币 " + Store.num(u, "gold"));
                // The book the reader scored highest, and its page.
                JsonObject best = null;
                for (JsonElement c : store.list("comments")) {
                    if (Store.str(u, "id").equals(Store.str(c.getAsJsonObject(), "userId")) && (best == null || Store.num(c.getAsJsonObject(), "score") > Store.num(best, "score"))) best = c.getAsJsonObject();
                }
                JsonObject b = best == null ? null : store.find("books", "id", Store.str(best, "bookId"));
                if (b != null) {
                    o.add("bookId", b.get("id"));
                    o.addProperty("webViewUrl", "http://" + r.headers.get("Host") + "/files/book/" + Store.str(b, "trialFile"));
                }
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
                if (a == null || Store.str(a, "endTime").compareTo(Store.now()) <= 0) return new JsonObject();
                // Times as the app reads them, "yyyy-MM-dd HH:mm:ss"; a bare day starts or ends with it.
                a = a.deepCopy();
                for (String k : a.keySet()) {
                    String v = Store.str(a, k);
                    if (k.endsWith("Time") && v != null && v.length() == 10) a.addProperty(k, v + (k.startsWith("start") ? " 00:00:00" : " 23:59:59"));
                }
                return a;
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
        m.signedIn.put("evaluationStudent/evaluationPopup/v2", r -> {
            // Once a day while the grade has a reading evaluation.
            JsonObject o = new JsonObject();
            String today = Store.now().substring(0, 10);
            JsonObject e = store.find("evaluations", "gradeId", Store.str(r.user, "gradeId"));
            boolean show = e != null && !Store.sub(r.user, "evaluations").has(Store.str(e, "activityId")) && !today.equals(Store.str(r.user, "evaluationPopup"));
            if (show) r.user.addProperty("evaluationPopup", today);
            o.addProperty("showPopup", show);
            return o;
        });
        m.signedIn.put("invite/getListForInvite", r -> {
            JsonArray open = new JsonArray(), sent = new JsonArray();
            int accepted = 0;
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u == r.user || !sameClass(u, r.user)) continue;
                JsonObject invite = invite(r.user, u), row = inviteRow(u, invite);
                // Come ones count; the rest are to invite, or wait for the classmate until the invitation ends.
                if (came(u, invite)) accepted++;
                else (invitable(u, invite) ? open : sent).add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("invitedCount", accepted);
            o.addProperty("invitedConchCount", accepted * INVITE_CONCH);
            o.add("inviteeList", open);
            o.add("invitingList", sent);
            return o;
        });
        m.signedIn.put("invite/invite", r -> {
            JsonObject u = store.need("users", "id", r.need("invitee"), "同学");
            if (!sameClass(u, r.user) || u == r.user) throw new Main.Fail(-1, "只能邀请同班同学");
            if (!invitable(u, invite(r.user, u))) throw new Main.Fail(-1, "已经邀请过了");
            JsonObject i = new JsonObject();
            i.add("inviter", r.user.get("id"));
            i.add("invitee", u.get("id"));
            i.addProperty("createdTime", Store.now());
            store.list("invites").add(i);
            return null;
        });
        m.signedIn.put("invite/getListByUserId", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("invites")) {
                JsonObject i = e.getAsJsonObject();
                if (Store.str(r.user, "id").equals(Store.str(i, "inviter"))) list.add(inviteRow(store.need("users", "id", Store.str(i, "invitee"), "同学"), i));
            }
            return list;
        });
        for (String p : new String[]{"student/victory/list", "book/bookRound/getMyHonour"}) m.signedIn.put(p, r -> {
            // A book whose rounds are all passed is a victory.
            JsonArray list = new JsonArray();
            for (JsonElement b : store.list("books")) {
                String last = null;
                boolean all = true;
                for (JsonElement e : store.list("rounds")) {
                    if (!Store.str(b.getAsJsonObject(), "id").equals(Store.str(e.getAsJsonObject(), "bookId"))) continue;
                    JsonObject s = Store.sub(r.user, "rounds").getAsJsonObject(Store.str(e.getAsJsonObject(), "id"));
                    all &= s != null && s.get("isPass").getAsBoolean();
                    if (s != null && (last == null || Store.str(s, "updatedTime").compareTo(last) > 0)) last = Store.str(s, "updatedTime");
                }
                if (!all || last == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("title", "《" + Store.str(b.getAsJsonObject(), "name") + "》闯关成功");
                o.addProperty("honourTime", last);
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("bookSound/getOrderList/v2", r -> Store.subList(r.user, "soundOrders"));
        m.open.put("system/hotline/v2", r -> Store.pick(store.db.getAsJsonObject("app"), "hotline", "backWord"));
        m.signedIn.put("userinfo/getActivityList", r -> {
            // The campaigns of the user's school, with their state from the dates: 1 to come, 2 on, 3 over.
            JsonArray list = new JsonArray();
            String today = Store.now();
            for (JsonElement e : store.list("campaigns")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (c.has("schoolId") && !Store.str(c, "schoolId").equals(Store.str(r.user, "schoolId"))) continue;
                c.addProperty("activityStatus", today.compareTo(Store.str(c, "startDate")) < 0 ? 1 : today.compareTo(Store.str(c, "endDate")) > 0 ? 3 : 2);
                c.addProperty("statusApply", Store.subList(c, "applied").contains(r.user.get("id")) ? 1 : 0);
                c.addProperty("participant", Store.subList(c, "applied").size());
                c.remove("applied");
                list.add(c);
            }
            return list;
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
            // 1 shuts knowledge-card recharge (the page shows only a notice).
            o.addProperty("displayVipFlag", Store.num(store.db.getAsJsonObject("app"), "displayVipFlag"));
            o.addProperty("displayTilte", 1);
            return o;
        });
    }

    /** Conch for each invited classmate who came. */
    static final int INVITE_CONCH = 5;

    /** An invitation lasts 3 days (the invite dialog says so). */
    static final int INVITE_DAYS = 3;

    /** The latest invitation from inviter to invitee. */
    private JsonObject invite(JsonObject inviter, JsonObject invitee) {
        JsonObject last = null;
        for (JsonElement e : store.list("invites")) {
            JsonObject i = e.getAsJsonObject();
            if (Store.str(inviter, "id").equals(Store.str(i, "inviter")) && Store.str(invitee, "id").equals(Store.str(i, "invitee"))) last = i;
        }
        return last;
    }

    private static String endDate(JsonObject invite) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return java.time.LocalDateTime.parse(Store.str(invite, "createdTime"), f).plusDays(INVITE_DAYS).format(f);
    }

    /** Signed in since the invitation. */
    private static boolean came(JsonObject u, JsonObject invite) {
        String login = Store.str(u, "loginTime");
        return invite != null && login != null && login.compareTo(Store.str(invite, "createdTime")) > 0;
    }

    /** Not invited, or invited and not come before the invitation ended. */
    private static boolean invitable(JsonObject u, JsonObject invite) {
        return invite == null || !came(u, invite) && Store.now().compareTo(endDate(invite)) >= 0;
    }

    /** A classmate as the invite lists read them; state: signed in since the invitation. */
    private static JsonObject inviteRow(JsonObject u, JsonObject invite) {
        JsonObject o = new JsonObject();
        o.add("invitee", u.get("id"));
        o.add("inviteeName", u.get("name"));
        o.add("inviteeAvatar", u.get("avatar"));
        o.addProperty("inviteDate", invite == null ? "" : Store.str(invite, "createdTime"));
        o.addProperty("endDate", invite == null ? "" : endDate(invite));
        o.addProperty("conchCount", "" + INVITE_CONCH);
        o.addProperty("state", came(u, invite));
        return o;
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

    /**
     * One reading activity a book, with its comment and want-to-read counts and its score; of the
     * given state only (0 to come, 1 on, 2 over) unless it is null. Its type, as the lists read
     * it: 0 over, 1 on, 2 to come.
     */
    JsonArray activities(String state) {
        JsonArray list = new JsonArray();
        String now = Store.now();
        for (JsonElement e : store.list("books")) {
            JsonObject b = e.getAsJsonObject();
            String on = now.compareTo(Store.str(b, "startTime")) < 0 ? "0" : now.compareTo(Store.str(b, "endTime")) > 0 ? "2" : "1";
            if (state != null && !state.equals(on)) continue;
            JsonObject o = Store.pick(b, "author", "picUrl", "startTime", "endTime");
            o.addProperty("id", Store.str(b, "id"));
            o.addProperty("activityId", Store.str(b, "id"));
            o.addProperty("bookId", Long.parseLong(Store.str(b, "id")));
            o.add("bookName", b.get("name"));
            o.add("title", b.get("name"));
            o.addProperty("hasEbook", b.has("file"));
            o.addProperty("type", "" + (2 - Integer.parseInt(on)));
            int comments = 0, sum = 0, scored = 0;
            for (JsonElement c : store.list("comments")) {
                if (!Store.str(b, "id").equals(Store.str(c.getAsJsonObject(), "bookId"))) continue;
                comments++;
                if (Store.num(c.getAsJsonObject(), "score") > 0) {
                    sum += Store.num(c.getAsJsonObject(), "score");
                    scored++;
                }
            }
            o.addProperty("commentCount", comments);
            o.addProperty("scoreCount", scored);
            o.addProperty("bookAvagScore", "" + (scored == 0 ? 0f : Math.round(10f * sum / scored) / 10f));
            o.addProperty("wantCount", "" + (b.has("wantBy") ? b.getAsJsonArray("wantBy").size() : 0));
            list.add(o);
        }
        return list;
    }
}
