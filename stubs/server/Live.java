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
            "classId", "orderId", "agoraId", "teacherList", "classInterval", "playbackEndDate", "lesson"};
    private final Store store;

    Live(Store store) {
        this.store = store;
        // A lesson marked "liveAtStart" begins when the server starts, so that a room can be joined.
        for (JsonElement c : store.list("courses")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("schedules")) {
                if (s.getAsJsonObject().has("liveAtStart")) s.getAsJsonObject().addProperty("scheduleStartTime", Store.now());
            }
        }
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
                // 0 a lesson is live now, 1 lessons to come, 2 all over.
                o.addProperty("lessonStatus", next < schedules.size() ? status(schedules.get(next).getAsJsonObject()) == 2 ? 0 : 1 : 2);
                o.addProperty("workStatus", worksLeft(r.user, schedules) ? "1" : "0");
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
                list.add(schedule(r.user, c, e.getAsJsonObject()));
                if (status(e.getAsJsonObject()) >= 3) finished++;
            }
            o.addProperty("allScheduleSize", list.size());
            o.addProperty("finishScheduleSize", finished);
            o.addProperty("newAllScheduleSize", list.size());
            o.addProperty("newFinishScheduleSize", finished);
            o.addProperty("workStatus", worksLeft(r.user, c.getAsJsonArray("schedules")) ? "1" : "0");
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
                    if (start.compareTo(from) < 0 || start.compareTo(to) > 0) continue;
                    // The course table reads the day alone here, and the full time as scheduleStartTime2.
                    JsonObject o = schedule(r.user, c, e.getAsJsonObject());
                    o.addProperty("scheduleStartTime", start.substring(0, 10));
                    list.add(o);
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
        m.signedIn.put("foe/userLesson/scheduleDetail", r -> {
            JsonObject s = schedule(r);
            return schedule(r.user, courseOf(r.user, s), s);
        });
        m.signedIn.put("foe/accist/joinClass", r -> {
            JsonObject s = schedule(r);
            if (status(s) != 2) throw new Main.Fail(-1, status(s) == 1 ? "还没有到上课时间" : "这节课已经结束了");
            Store.subList(s, "inClass").remove(r.user.get("id"));
            Store.subList(s, "inClass").add(r.user.get("id"));
            return null;
        });
        m.signedIn.put("foe/agora/getSignalToken", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("account", r.need("ymlId"));
            o.addProperty("token", Main.md5(r.need("ymlId") + r.token));
            o.addProperty("expiredTsInSeconds", "" + (System.currentTimeMillis() / 1000 + 3600));
            return o;
        });
        m.signedIn.put("foe/agora/getUserInChannel", r -> {
            boolean in = false;
            for (JsonObject c : courses(r.user)) {
                if (!r.need("channelId").equals(Store.str(c, "agoraId"))) continue;
                for (JsonElement s : c.getAsJsonArray("schedules")) {
                    for (JsonElement u : Store.subList(s.getAsJsonObject(), "inClass")) in |= r.need("userId").equals(u.getAsString());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("in_channel", "" + in);
            o.addProperty("channel", r.need("channelId"));
            o.addProperty("role", "1");
            return o;
        });
        m.signedIn.put("foe/rongcloud/getToken", r -> {
            if (!r.user.has("imToken")) r.user.addProperty("imToken", Main.md5("im" + Store.str(r.user, "id") + store.newId()));
            JsonObject o = new JsonObject();
            o.add("token", r.user.get("imToken"));
            o.addProperty("userId", r.param("userId", Store.str(r.user, "id")));
            o.addProperty("name", r.param("name", Store.str(r.user, "name")));
            o.addProperty("portraitUri", r.param("portraitUri", ""));
            return o;
        });
        m.signedIn.put("foe/rongcloud/joinGroup", r -> {
            JsonArray members = Store.subList(scheduleById(r.user, r.need("scheduleId")), "chatMembers");
            members.remove(r.user.get("id"));
            members.add(r.user.get("id"));
            return null;
        });
        m.signedIn.put("foe/rongcloud/quitGroup", r -> {
            Store.subList(scheduleById(r.user, r.need("scheduleId")), "chatMembers").remove(r.user.get("id"));
            return null;
        });
        m.signedIn.put("foe/rongcloud/queryBanGroup", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("hasBan", "true".equals(Store.str(scheduleById(r.user, r.need("scheduleId")), "chatBanned")) ? 1 : 0);
            return o;
        });
        m.signedIn.put("foe/rongcloud/saveChatMsg", r -> {
            JsonObject s = scheduleById(r.user, r.need("scheduleId"));
            if ("true".equals(Store.str(s, "chatBanned"))) throw new Main.Fail(-1, "老师已开启全员禁言");
            JsonObject msg = new JsonObject();
            msg.addProperty("id", Long.parseLong(store.newId()));
            msg.addProperty("userId", Long.parseLong(Store.str(r.user, "id")));
            msg.addProperty("userName", r.param("userName", Store.str(r.user, "name")));
            for (String k : new String[]{"userType", "userIcon", "groupId", "msgType", "msg", "targetUserType"}) msg.addProperty(k, r.param(k, ""));
            msg.addProperty("targetUserId", r.num("targetUserId", 0));
            msg.addProperty("scheduleId", r.need("scheduleId"));
            msg.addProperty("createdTime", Store.now());
            Store.subList(s, "chat").add(msg);
            return null;
        });
        m.signedIn.put("foe/rongcloud/queryChatMsg", r -> Store.subList(scheduleById(r.user, r.need("scheduleId")), "chat"));
        m.signedIn.put("foe/userLesson/getChatUserInfo", r -> {
            JsonObject s = schedule(r), o = new JsonObject();
            o.add("name", r.user.get("name"));
            o.add("avatar", r.user.get("avatar"));
            o.addProperty("lessonIsRest", status(s) != 2);
            o.addProperty("lastRestTime", Math.max(0, (int) ((startMillis(s) - System.currentTimeMillis()) / 1000)));
            return o;
        });
        m.signedIn.put("foe/userLesson/getPlayBackUrl", r -> {
            JsonObject s = schedule(r);
            if (status(s) != 3 || !s.has("playbackUrl")) throw new Main.Fail(-1, "回放还没有生成");
            JsonObject o = new JsonObject();
            o.addProperty("playBackUrl", "http://" + r.headers.get("Host") + "/" + Store.str(s, "playbackUrl"));
            // 1 a replay page on the web, 2 the recorded lesson played in the app with its chat.
            o.add("type", s.get("playbackType"));
            o.add("recordTime", s.get("scheduleStartTime"));
            return o;
        });
        for (String p : new String[]{"foe/interactivequestion/courseWareList", "foe/interactivequestion/result"}) {
            m.signedIn.put(p, r -> {
                JsonObject s = scheduleById(r.user, r.need("scheduleId"));
                JsonArray list = new JsonArray();
                JsonObject mine = Store.sub(r.user, "liveAnswers");
                for (JsonElement e : Store.subList(s, "questions")) {
                    JsonObject q = e.getAsJsonObject().deepCopy();
                    q.addProperty("scheduleId", Integer.parseInt(Store.str(s, "scheduleId")));
                    if (mine.has(Store.str(q, "id"))) q.add("remark", mine.get(Store.str(q, "id")));
                    list.add(q);
                }
                return list;
            });
        }
        m.signedIn.put("foe/interactivequestion/answer", r -> {
            scheduleById(r.user, r.need("scheduleId"));
            Store.sub(r.user, "liveAnswers").addProperty(r.need("questionId"), r.need("answer"));
            return null;
        });
        for (String p : new String[]{"foe/lessonWork/lessonWorkList", "foe/lessonWorkAnswer/answerList"}) {
            m.signedIn.put(p, r -> {
                JsonObject s = scheduleById(r.user, r.need("scheduleId"));
                JsonObject answers = Store.sub(Store.sub(r.user, "workAnswers"), Store.str(s, "scheduleId"));
                JsonArray list = new JsonArray();
                for (JsonElement e : Store.subList(s, "works")) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("scheduleId", Long.parseLong(Store.str(s, "scheduleId")));
                    JsonObject a = answers.getAsJsonObject(Store.str(w, "workId"));
                    w.addProperty("status", a == null ? 0 : 1);
                    if (a != null) {
                        w.add("answer", a.get("answer"));
                        w.add("score", a.get("score"));
                        // The written answer's items as the review reads them: each one's text and picture.
                        JsonArray subject = new JsonArray();
                        for (JsonElement item : a.getAsJsonArray("answerSubject")) {
                            JsonObject o = new JsonObject();
                            o.addProperty("id", subject.size() + 1);
                            o.add("answerId", w.get("workId"));
                            o.add("answerContent", item.getAsJsonObject().get("content"));
                            o.add("answerPic", item.getAsJsonObject().get("contentUrl"));
                            subject.add(o);
                        }
                        w.add("subjectAnswer", subject);
                    }
                    w.addProperty("userName", Store.str(r.user, "name"));
                    list.add(w);
                }
                return list;
            });
        }
        m.signedIn.put("foe/lessonWorkAnswer/submitAnswer", r -> {
            JsonObject sheet = new com.google.gson.JsonParser().parse(r.need("data")).getAsJsonObject();
            JsonObject s = scheduleById(r.user, Store.str(sheet, "scheduleId"));
            JsonObject answers = Store.sub(Store.sub(r.user, "workAnswers"), Store.str(s, "scheduleId"));
            for (JsonElement e : sheet.getAsJsonArray("workList")) {
                JsonObject a = e.getAsJsonObject(), work = null;
                for (JsonElement w : Store.subList(s, "works")) if (Store.str(a, "workId").equals(Store.str(w.getAsJsonObject(), "workId"))) work = w.getAsJsonObject();
                if (work == null) throw new Main.Fail(-1, "练习不存在");
                JsonObject kept = new JsonObject();
                kept.add("answer", a.get("answerSelect"));
                kept.add("answerSubject", a.has("answerSubject") ? a.get("answerSubject") : new JsonArray());
                // A choice is marked at once; a written answer waits for the teacher (score 0).
                boolean right = Store.str(work, "rightAnswer") != null && Store.str(work, "rightAnswer").equalsIgnoreCase(Store.str(a, "answerSelect"));
                kept.addProperty("score", right ? Store.num(work, "score") : 0);
                answers.add(Store.str(a, "workId"), kept);
            }
            return null;
        });
        m.signedIn.put("foe/lessonWorkAnswer/evaluation", r -> {
            JsonObject s = scheduleById(r.user, r.need("scheduleId"));
            JsonObject answers = Store.sub(Store.sub(r.user, "workAnswers"), Store.str(s, "scheduleId"));
            int total = 0, full = 0;
            for (JsonElement w : Store.subList(s, "works")) full += Store.num(w.getAsJsonObject(), "score");
            for (java.util.Map.Entry<String, JsonElement> e : answers.entrySet()) total += Store.num(e.getValue().getAsJsonObject(), "score");
            JsonObject o = new JsonObject();
            o.addProperty("totalScore", total);
            o.addProperty("workNum", answers.size());
            o.addProperty("average", answers.size() == 0 ? 0 : (double) total / answers.size());
            o.addProperty("startNum", full == 0 ? 0 : Math.round(5f * total / full));
            o.addProperty("comment", answers.size() == 0 ? "" : total == full ? "全部正确，真棒！" : "继续加油！");
            o.add("teacherIcon", null);
            return o;
        });
        m.signedIn.put("task/taskStar/getLessonStatus", r -> {
            JsonObject s = scheduleById(r.user, r.need("scheduleId"));
            return schedule(r.user, courseOf(r.user, s), s);
        });
        m.signedIn.put("live/room", r -> {
            r.user.addProperty("lastRoomEntry", Store.now());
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

    /** 0 exercises not handed in, 1 handed in with a written answer (it waits for the teacher), 2 all marked. */
    private static int workState(JsonObject user, JsonObject s) {
        JsonObject done = Store.sub(Store.sub(user, "workAnswers"), Store.str(s, "scheduleId"));
        if (done.size() == 0) return 0;
        for (JsonElement w : Store.subList(s, "works")) {
            if (Store.num(w.getAsJsonObject(), "type") == 4 && done.has(Store.str(w.getAsJsonObject(), "workId"))) return 1;
        }
        return 2;
    }

    /** Whether a lesson that is over has exercises the user has not handed in. */
    private static boolean worksLeft(JsonObject user, JsonArray schedules) {
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            JsonObject done = Store.sub(Store.sub(user, "workAnswers"), Store.str(s, "scheduleId"));
            if (status(s) == 3 && Store.subList(s, "works").size() > done.size()) return true;
        }
        return false;
    }

    private JsonObject scheduleById(JsonObject user, String id) {
        for (JsonObject c : courses(user)) {
            for (JsonElement e : c.getAsJsonArray("schedules")) if (id.equals(Store.str(e.getAsJsonObject(), "scheduleId"))) return e.getAsJsonObject();
        }
        throw new Main.Fail(-1, "课次不存在");
    }

    private JsonObject courseOf(JsonObject user, JsonObject schedule) {
        for (JsonObject c : courses(user)) if (c.getAsJsonArray("schedules").contains(schedule)) return c;
        throw new Main.Fail(-1, "课程不存在");
    }

    private static JsonObject group(int code, JsonArray list) {
        JsonObject g = new JsonObject();
        g.addProperty("code", code);
        g.add("userLessonVos", list);
        return g;
    }

    /** Courses open to all (no userIds) or bought by the user. */
    private List<JsonObject> courses(JsonObject user) {
        return courses(store, user);
    }

    static List<JsonObject> courses(Store store, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("userIds") || c.getAsJsonArray("userIds").contains(user.get("id"))) list.add(c);
        }
        return list;
    }

    private JsonObject schedule(JsonObject user, JsonObject course, JsonObject s) {
        JsonObject o = Store.pick(course, COURSE);
        for (Map.Entry<String, JsonElement> e : s.entrySet()) o.add(e.getKey(), e.getValue());
        int status = status(s);
        JsonArray works = Store.subList(s, "works");
        o.addProperty("needWork", works.size() > 0 ? "1" : "0");
        if (status == 3 && works.size() > 0) o.addProperty("workState", "" + workState(user, s));
        o.addProperty("viewButtonStatus", "" + (status == 3 ? (s.has("playbackUrl") ? 4 : 10) : status));
        o.addProperty("scheduleStatus", "" + status);
        o.addProperty("scheduleMonthAndDay", Store.str(s, "scheduleStartTime").substring(5, 10));
        o.add("scheduleStartTime2", s.get("scheduleStartTime"));
        for (JsonElement t : course.getAsJsonArray("teacherList")) {
            JsonObject teacher = t.getAsJsonObject();
            boolean master = Store.num(teacher, "teacherType") == 1;
            o.add(master ? "masterTeacherId" : "teacherId", teacher.get("teacherId"));
            o.add(master ? "masterTeacherName" : "teacherName", teacher.get("teacherName"));
        }
        return o;
    }

    /** 1 not started, 2 live now, 3 over, from the start time and length in minutes. */
    static int status(JsonObject s) {
        long start = startMillis(s), now = System.currentTimeMillis();
        return now < start ? 1 : now < start + Store.num(s, "minutes") * 60000L ? 2 : 3;
    }

    private static long startMillis(JsonObject s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(s, "scheduleStartTime")).getTime();
        } catch (ParseException e) {
            throw new Main.Fail(-1, "课程时间有误");
        }
    }
}
