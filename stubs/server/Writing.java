/*
 * Part of the server stand-in (see Main): the calligraphy challenges. A challenge ("writingChallenges")
 * pairs two pupils' marked pieces; each side gains calligraphy power (书法力) by its result. A pupil
 * has a few challenges a day, renewed at 18:00. Marking a photographed piece (handwriting scoring)
 * is not served.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class Writing {
    static final int DAILY_CHALLENGES = 3;
    /** Power gained by a win, a draw and a loss. */
    static final int WIN = 3, DRAW = 2, LOSS = 1;
    static final int PAGE = 10;
    private final Store store;

    Writing(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("writing/queryWritingInfo", r -> {
            // Challenges the user started since the last 18:00.
            Calendar renewed = Calendar.getInstance();
            if (renewed.get(Calendar.HOUR_OF_DAY) < 18) renewed.add(Calendar.DAY_OF_MONTH, -1);
            renewed.set(Calendar.HOUR_OF_DAY, 18);
            renewed.set(Calendar.MINUTE, 0);
            renewed.set(Calendar.SECOND, 0);
            String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(renewed.getTime());
            int used = 0;
            for (JsonObject c : challenges(Store.str(r.user, "id"))) {
                if (Store.str(r.user, "id").equals(Store.str(c, "userId")) && Store.str(c, "pkTime").compareTo(since) >= 0) used++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("writingScore", "" + power(Store.str(r.user, "id"), null));
            o.addProperty("remainCount", "" + Math.max(0, DAILY_CHALLENGES - used));
            return o;
        });
        m.signedIn.put("writing/queryHistoryChallenge", r -> {
            String me = Store.str(r.user, "id");
            List<JsonObject> all = challenges(me);
            all.sort((a, b) -> Store.str(b, "pkTime").compareTo(Store.str(a, "pkTime")));
            int page = Math.max(1, r.num("pageNum", 1));
            JsonArray datas = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                JsonObject c = all.get(i);
                boolean mine = me.equals(Store.str(c, "userId"));
                JsonObject partner = store.find("users", "id", Store.str(c, mine ? "partnerId" : "userId"));
                JsonObject school = partner == null ? null : store.find("schools", "id", Store.str(partner, "schoolId"));
                JsonObject o = new JsonObject();
                o.add("pkTime", c.get("pkTime"));
                o.add("selfScore", c.get(mine ? "selfScore" : "partnerScore"));
                o.add("selfAvatar", r.user.get("avatar"));
                o.addProperty("partnerId", Store.str(partner, "id"));
                o.add("partnerWritingScore", c.get(mine ? "partnerScore" : "selfScore"));
                o.addProperty("partnerAvatar", Store.str(partner, "avatar"));
                o.addProperty("partnerName", Store.str(partner, "name"));
                o.addProperty("partnerSchool", Store.str(school, "name"));
                o.addProperty("pkResult", result(c, me));
                datas.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("curPage", "" + page);
            o.addProperty("pageSize", "" + PAGE);
            o.addProperty("totalPage", "" + Math.max(1, (all.size() + PAGE - 1) / PAGE));
            o.add("datas", datas);
            return o;
        });
        // The user's class by the power gained this week (from Monday).
        m.signedIn.put("writing/queryClassRank", r -> {
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String week = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!"3".equals(Store.str(u, "roletype"))) continue;
                boolean classmate = true;
                for (String k : new String[]{"schoolId", "gradeId", "classNo"}) classmate &= String.valueOf(Store.str(u, k)).equals(Store.str(r.user, k));
                if (!classmate) continue;
                JsonObject row = Store.pick(u, "id", "name", "avatar");
                row.addProperty("weekScore", "" + power(Store.str(u, "id"), week));
                rows.add(row);
            }
            rows.sort((a, b) -> Store.num(b, "weekScore") - Store.num(a, "weekScore"));
            JsonArray details = new JsonArray();
            JsonObject o = new JsonObject();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rankNum", "" + (i + 1));
                if (Store.str(r.user, "id").equals(Store.str(rows.get(i), "id"))) {
                    o.add("weekScore", rows.get(i).get("weekScore"));
                    o.addProperty("weekRank", "" + (i + 1));
                }
                details.add(rows.get(i));
            }
            o.add("rankDetails", details);
            return o;
        });
    }

    private List<JsonObject> challenges(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("writingChallenges")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(Store.str(c, "userId")) || userId.equals(Store.str(c, "partnerId"))) found.add(c);
        }
        return found;
    }

    /** "1" won, "2" lost, "3" drawn, for the given side of the challenge. */
    private static String result(JsonObject c, String userId) {
        int self = Store.num(c, "selfScore"), partner = Store.num(c, "partnerScore");
        int diff = userId.equals(Store.str(c, "userId")) ? self - partner : partner - self;
        return diff > 0 ? "1" : diff < 0 ? "2" : "3";
    }

    /** Power the user gained by challenges, all or from a day on. */
    private int power(String userId, String from) {
        int sum = 0;
        for (JsonObject c : challenges(userId)) {
            if (from != null && Store.str(c, "pkTime").compareTo(from) < 0) continue;
            String result = result(c, userId);
            sum += result.equals("1") ? WIN : result.equals("3") ? DRAW : LOSS;
        }
        return sum;
    }
}
