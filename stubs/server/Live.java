/*
 * Part of the server stand-in (see Main): the live module's courses and schedules (their state
 * follows the clock) and dictionaries, and the ads module's pull list (ads of a space within
 * their time window, by priority).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.text.SimpleDateFormat;

final class Live {
    private static final String[] COURSE = {"lessonId", "lessonName", "lessonType", "lessonTypeDesc", "lessonSubjectDesc",
            "classId", "orderId", "agoraId", "teacherList", "classInterval", "playbackEndDate"};
    private final Store store;

    Live(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("foe/userLesson/lessonList", r -> {
            JsonArray going = new JsonArray(), ended = new JsonArray();
            for (JsonObject c : courses(r.user)) {
                JsonObject o = Store.pick(c, COURSE);
                JsonArray schedules = c.getAsJsonArray("schedules");
                int next = 0;
                while (next < schedules.size() && status(schedules.get(next).getAsJsonObject()) >= 3) next++;
                JsonObject s = schedules.get(Math.min(next, schedules.size() - 1)).getAsJsonObject();
                o.add("scheduleId", s.get("scheduleId"));
                o.add("scheduleName", s.get("scheduleName"));
                o.add("scheduleStartTime", s.get("scheduleStartTime"));
                o.addProperty("newLessonScheduleSize", schedules.size());
                o.addProperty("newLessonScheduleIndex", Math.min(next, schedules.size() - 1));
                o.addProperty("lessonStatus", next < schedules.size() ? 1 : 2);
                (next < schedules.size() ? going : ended).add(o);
            }
            JsonArray groups = new JsonArray();
            groups.add(group(1, going));
            groups.add(group(2, ended));
            return groups;
        });
        m.signedIn.put("foe/userLesson/lessonDetail", r -> {
            JsonObject c = null;
            for (JsonObject o : courses(r.user)) if (r.need("lessonId").equals(Store.str(o, "lessonId"))) c = o;
            if (c == null) throw new Main.Fail(-1, "课程不存在");
            JsonObject o = Store.pick(c, COURSE);
            JsonArray list = new JsonArray();
            int finished = 0;
            for (JsonElement e : c.getAsJsonArray("schedules")) {
                list.add(schedule(c, e.getAsJsonObject()));
                if (status(e.getAsJsonObject()) >= 3) finished++;
            }
            o.addProperty("allScheduleSize", list.size());
            o.addProperty("finishScheduleSize", finished);
            o.add("userScheduleVoList", list);
            if (r.param("classId", null) != null || r.param("orderId", null) != null) return o;
            JsonArray one = new JsonArray();
            one.add(o);
            return one;
        });
        m.signedIn.put("foe/userLesson/scheduleList", r -> {
            String from = r.need("startDate"), to = r.need("endDate") + " 23:59:59";
            JsonArray list = new JsonArray();
            for (JsonObject c : courses(r.user)) {
                for (JsonElement e : c.getAsJsonArray("schedules")) {
                    String start = Store.str(e.getAsJsonObject(), "scheduleStartTime");
                    if (start.compareTo(from) >= 0 && start.compareTo(to) <= 0) list.add(schedule(c, e.getAsJsonObject()));
                }
            }
            return list;
        });
        m.signedIn.put("foe/accist/hasSignUp", r -> signUps(r.user).has(r.need("orderId") + "/" + r.need("scheduleId")) ? "1" : "0");
        m.signedIn.put("foe/accist/signUp", r -> {
            schedule(r);
            signUps(r.user).addProperty(r.need("orderId") + "/" + r.need("scheduleId"), Store.now());
            return null;
        });
        m.signedIn.put("foe/accist/evaluate", r -> {
            JsonObject s = schedule(r);
            if (!s.has("evaluations")) s.add("evaluations", new JsonArray());
            JsonObject e = new JsonObject();
            e.add("userId", r.user.get("id"));
            e.addProperty("score", r.need("score"));
            e.addProperty("remark", r.param("remark", ""));
            s.getAsJsonArray("evaluations").add(e);
            return null;
        });
        m.signedIn.put("foe/dict/queryAllDict", r -> store.list("liveDicts"));
        m.signedIn.put("foe/dict/queryDict", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("liveDicts")) if (r.need("type").equals(Store.str(e.getAsJsonObject(), "type"))) list.add(e);
            return list;
        });
        m.open.put("basicapi-server/ad/ul/pullList", r -> {
            String space = r.need("spaceId"), now = Store.now();
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement e : store.list("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (space.equals(Store.str(a, "spaceId")) && Store.str(a, "startTime").compareTo(now) <= 0 && Store.str(a, "endTime").compareTo(now) >= 0) {
                    a = a.deepCopy();
                    // Pictures kept under files/ are served here.
                    if (Store.str(a, "imgStandard").startsWith("files/")) a.addProperty("imgStandard", "http://" + r.headers.get("Host") + "/" + Store.str(a, "imgStandard"));
                    ads.add(a);
                }
            }
            ads.sort(Comparator.comparingInt(a -> Store.num(a, "priority")));
            JsonObject o = new JsonObject();
            o.addProperty("spaceId", space);
            o.addProperty("period", now.substring(0, 10));
            o.add("adList", Main.GSON.toJsonTree(ads));
            return o;
        });
    }

    private static JsonObject signUps(JsonObject user) {
        if (!user.has("liveSignUps")) user.add("liveSignUps", new JsonObject());
        return user.getAsJsonObject("liveSignUps");
    }

    /** The schedule named by the request's orderId and scheduleId, in a course open to the user. */
    private JsonObject schedule(Main.Req r) {
        for (JsonObject c : courses(r.user)) {
            if (!r.need("orderId").equals(Store.str(c, "orderId"))) continue;
            for (JsonElement e : c.getAsJsonArray("schedules")) if (r.need("scheduleId").equals(Store.str(e.getAsJsonObject(), "scheduleId"))) return e.getAsJsonObject();
        }
        throw new Main.Fail(-1, "课次不存在");
    }

    private static JsonObject group(int code, JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.add("userLessonVos", list);
        return g;
    }

    /** Courses open to all (no userIds) or bought by the user. */
    private List<JsonObject> courses(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("userIds") || c.getAsJsonArray("userIds").contains(user.get("id"))) list.add(c);
        }
        return list;
    }

    private JsonObject schedule(JsonObject course, JsonObject s) {
        JsonObject o = Store.pick(course, COURSE);
        for (Map.Entry<String, JsonElement> e : s.entrySet()) o.add(e.getKey(), e.getValue());
        int status = status(s);
        o.addProperty("viewButtonStatus", "" + (status == 3 ? (s.has("playbackUrl") ? 4 : 10) : status));
        o.addProperty("scheduleStatus", "" + status);
        o.addProperty("scheduleMonthAndDay", Store.str(s, "scheduleStartTime").substring(5, 10));
        return o;
    }

    /** 1 not started, 2 live now, 3 over, from the start time and length in minutes. */
    private static int status(JsonObject s) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(s, "scheduleStartTime")).getTime();
            long now = System.currentTimeMillis();
            return now < start ? 1 : now < start + Store.num(s, "minutes") * 60000L ? 2 : 3;
        } catch (ParseException e) {
            throw new Main.Fail(-1, "课程时间有误");
        }
    }
}
