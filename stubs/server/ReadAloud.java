/*
 * Part of the server stand-in (see Main): reading aloud after the phone's speech scoring. A take's
 * score gives its stars; each paragraph or word handed in is kept in the pupil's reads, and the
 * read is recorded (times, score, best and total, time used) when its last part, or the whole text,
 * is handed in. The reports read the paragraphs handed in and their recordings.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ReadAloud {
    private final Store store;

    ReadAloud(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("task/taskBase/student/getStar", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("star", stars(r.need("totalScore")));
            return o;
        });
        m.signedIn.put("task/tbookRead/student/feedbackScore", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("level", stars(r.need("score")));
            return o;
        });
        m.signedIn.put("task/read/student/submitReadScoreV3", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务"), detail = new JsonObject();
            for (String k : new String[]{"fluencyScore", "integrityScore", "phoneScore", "toneScore", "useTime", "filename", "reportFilename", "colorTab"}) detail.addProperty(k, r.param(k, ""));
            return handInPart(store, r.user, t, r.need("detailId"), detail, r.need("totalScore"), false);
        });
        // The whole text read at once (readTimes times): the recogniser's score, the recording as an attachment.
        m.signedIn.put("taskBase/student/submitReadScore/v2", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务");
            JsonObject read = Store.sub(Store.sub(r.user, "reads"), Store.str(t, "id"));
            for (String k : new String[]{"attachmentId", "soundTxt", "targetTxt"}) read.addProperty(k, r.param(k, ""));
            record(read, Math.round(Float.parseFloat(r.need("score"))), r.num("useTime", 0));
            JsonObject o = new JsonObject();
            o.addProperty("score", Store.num(read, "score"));
            // The readings still to do, from which the screen counts the ones done.
            o.addProperty("times", "" + Math.max(0, Store.num(t, "readTimes") - Store.num(read, "times")));
            return o;
        });
        m.signedIn.put("task/read/getStudentReadDetail", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskReadId"), "朗读任务");
            JsonObject user = store.need("users", "id", r.need("studentId"), "学生"), read = read(user, Store.str(t, "id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : Tasks.paragraphs(store, t)) {
                JsonObject d = read == null ? null : Store.sub(read, "details").getAsJsonObject(Store.str(e.getAsJsonObject(), "id"));
                if (d == null) continue;
                JsonObject o = graded(d);
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("no", e.getAsJsonObject().get("no"));
                o.addProperty("studentUrl", url(store, r, d));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.addProperty("isRemark", "0");
            o.add("list", list);
            return o;
        });
        m.signedIn.put("taskBase/getSoundUrl", r -> {
            String id = r.need("userDetailId");
            for (Map.Entry<String, JsonElement> e : Store.sub(r.user, "reads").entrySet()) {
                JsonObject d = Store.sub(e.getValue().getAsJsonObject(), "details").getAsJsonObject(id);
                if (d == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("url", url(store, r, d));
                return o;
            }
            throw new Main.Fail(-1, "录音不存在");
        });
        // The recordings of a read: each part's in order, or the whole text's.
        m.signedIn.put("taskBase/getStudentSoundUrlList", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务");
            JsonObject read = read(store.need("users", "id", r.need("studentId"), "学生"), Store.str(t, "id"));
            JsonArray list = new JsonArray();
            if (read != null && read.has("attachmentId")) list.add(sound(url(store, r, read)));
            if (read != null) for (Map.Entry<String, JsonElement> e : Store.sub(read, "details").entrySet()) list.add(sound(url(store, r, e.getValue().getAsJsonObject())));
            JsonObject o = new JsonObject();
            o.add("data", list);
            return o;
        });
        // No teacher has recorded a comment on a read here (isRemark "0"): the comment is empty.
        m.signedIn.put("taskBase/getCommentUrl", r -> {
            store.need("readTasks", "id", r.need("readUserId"), "朗读任务");
            JsonObject o = new JsonObject();
            o.addProperty("url", "");
            return o;
        });
    }

    /** The name of a part's level, by its stars: none is below the mark. */
    static final String[] LEVELS = {"未达标", "达标", "良好", "优秀"};

    /** Stars of a take: three from 85, two from 60, one from 30. */
    static int stars(String score) {
        float s;
        try {
            s = Float.parseFloat(score);
        } catch (NumberFormatException | NullPointerException e) {
            s = 0;
        }
        return s >= 85 ? 3 : s >= 60 ? 2 : s >= 30 ? 1 : 0;
    }

    /** A part handed in, with a grade for each of its scores: A, B, C, D as it earns 3 to 0 stars. */
    static JsonObject graded(JsonObject detail) {
        JsonObject o = detail.deepCopy();
        for (String k : new String[]{"integrity", "fluency", "phone", "tone"}) o.addProperty(k + "Grade", String.valueOf("DCBA".charAt(stars(Store.str(detail, k + "Score")))));
        return o;
    }

    /** The user's read of a task, once something of it is handed in. */
    static JsonObject read(JsonObject user, String taskId) {
        return user.has("reads") ? user.getAsJsonObject("reads").getAsJsonObject(taskId) : null;
    }

    /** Whether the user has handed in the whole of a read at least once. */
    static boolean handedIn(JsonObject user, String taskId) {
        JsonObject read = read(user, taskId);
        return read != null && read.has("submitTime");
    }

    /** Whether the task is done: handed in, as many times as it asks for when read through at once (2). */
    static boolean done(JsonObject user, JsonObject task) {
        String id = Store.str(task, "id");
        return handedIn(user, id) && Store.num(read(user, id), "times") >= ("2".equals(Store.str(task, "type")) ? Store.num(task, "readTimes") : 1);
    }

    /**
     * Keeps a paragraph (or word) handed in; when every paragraph (and every word, withWords) has
     * one, records the read with the parts' average score and their time. Answers the read's score
     * and isFinish.
     */
    static JsonObject handInPart(Store store, JsonObject user, JsonObject task, String partId, JsonObject detail, String score, boolean withWords) {
        JsonObject read = Store.sub(Store.sub(user, "reads"), Store.str(task, "id")), details = Store.sub(read, "details");
        detail.addProperty("score", "" + Math.round(Float.parseFloat(score)));
        details.add(partId, detail);
        JsonArray parts = Tasks.paragraphs(store, task);
        if (withWords) parts.addAll(task.getAsJsonArray("words"));
        int sum = 0, time = 0;
        boolean all = true;
        for (JsonElement e : parts) {
            JsonObject d = details.getAsJsonObject(Store.str(e.getAsJsonObject(), "id"));
            all &= d != null;
            sum += d == null ? 0 : Store.num(d, "score");
            time += d == null ? 0 : Store.num(d, "useTime");
        }
        if (all) record(read, sum / parts.size(), time);
        JsonObject o = new JsonObject();
        o.addProperty("score", all ? sum / parts.size() : Store.num(detail, "score"));
        o.addProperty("isFinish", all ? "1" : "0");
        return o;
    }

    /** A hand-in of the whole read: its score, the best and the total over the times read. */
    private static void record(JsonObject read, int score, int useTime) {
        read.addProperty("score", "" + score);
        read.addProperty("maxScore", "" + Math.max(score, Store.num(read, "maxScore")));
        read.addProperty("totalScore", "" + (Store.num(read, "totalScore") + score));
        read.addProperty("times", "" + (Store.num(read, "times") + 1));
        read.addProperty("useTime", "" + useTime);
        read.addProperty("submitTime", Store.now());
    }

    /** Where a recording is served: an attachment's address, or the file store's save key. */
    static String url(Store store, Main.Req r, JsonObject part) {
        if (part.has("attachmentId")) return Store.str(store.find("attachments", "id", Store.str(part, "attachmentId")), "url");
        String key = Store.str(part, "filename");
        return key == null || key.isEmpty() ? "" : "http://" + r.headers.get("Host") + "/files/upyun/reading" + key;
    }

    private static JsonObject sound(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }
}
