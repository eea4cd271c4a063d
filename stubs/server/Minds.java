/*
 * Part of the server stand-in (see Main): the mind maps of a task's chapters. A map's content is
 * the node tree ({"data": node}) that the app draws; a pupil's filled-in tree is kept as the
 * answer, once per chapter.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Minds {
    private final Store store;

    Minds(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("mind/getTaskMindList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("minds")) {
                JsonObject mind = e.getAsJsonObject();
                if (!r.need("taskId").equals(Store.str(mind, "taskId"))) continue;
                JsonObject o = Store.pick(mind, "name", "mindStyle", "mindContent");
                o.add("id", mind.get("chapterId"));
                int done = 0;
                for (JsonElement a : store.list("mindAnswers")) if (same(a.getAsJsonObject(), mind)) done++;
                o.addProperty("mindFinishCount", "" + done);
                o.addProperty("studentDone", answer(mind, r.user) == null ? "0" : "1");
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("mind/getMind", r -> {
            JsonObject mind = mind(r);
            JsonObject o = Store.pick(mind, "id", "chapterId", "mindContent", "mindStyle");
            o.add("chapterName", mind.get("name"));
            JsonObject a = answer(mind, r.user);
            o.add("studentAnswer", a == null ? null : a.get("studentAnswer"));
            return o;
        });
        m.signedIn.put("mind/submitMind", r -> {
            JsonObject mind = mind(r);
            String answer = r.need("studentAnswer");
            if (answer(mind, r.user) != null) throw new Main.Fail(-1, "已经提交过了");
            JsonObject a = Store.pick(mind, "taskId", "chapterId");
            a.add("userId", r.user.get("id"));
            a.addProperty("studentAnswer", answer);
            a.addProperty("createdTime", Store.now());
            store.list("mindAnswers").add(a);
            return Store.str(mind, "id");
        });
        // A book's mind maps: a draft may be saved until the answer is submitted, which scores the
        // blanks the app marked right ("1") and pays the map's gold at the first submission; the
        // answer gives the best score before it (oldScore, -1 at the first).
        m.signedIn.put("book/bookMind/listByBookId", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("bookMinds")) {
                JsonObject mind = e.getAsJsonObject();
                if (!r.need("bookId").equals(Store.str(mind, "bookId"))) continue;
                JsonObject o = Store.pick(mind, "id", "name", "gold", "totalTimes");
                int done = 0;
                for (JsonElement a : store.list("bookMindAnswers")) if (Store.str(mind, "id").equals(Store.str(a.getAsJsonObject(), "mindId")) && Store.num(a.getAsJsonObject(), "times") > 0) done++;
                o.addProperty("donePeopleCount", "" + done);
                JsonObject a = bookAnswer(mind, r.user);
                o.addProperty("hasTimes", "" + (Store.num(mind, "totalTimes") - Store.num(a, "times")));
                o.addProperty("score", Store.num(a, "score"));
                o.addProperty("state", a == null ? "0" : Store.str(a, "state"));
                o.add("submitTime", a == null ? null : a.get("submitTime"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("book/bookMind/query", r -> {
            JsonObject mind = store.need("bookMinds", "id", r.need("mindId"), "思维导图");
            JsonObject a = bookAnswer(mind, r.user);
            JsonObject o = Store.pick(mind, "option", "style");
            o.add("shareId", mind.get("id"));
            o.add("content", a == null ? mind.get("content") : a.get("content"));
            o.addProperty("state", a == null ? "0" : Store.str(a, "state"));
            return o;
        });
        m.signedIn.put("book/bookMind/submitDraft", r -> {
            JsonObject a = newBookAnswer(store.need("bookMinds", "id", r.need("mindId"), "思维导图"), r.user);
            if ("1".equals(Store.str(a, "state"))) throw new Main.Fail(-1, "已经提交过了");
            a.addProperty("content", r.need("content"));
            return Store.str(a, "mindId");
        });
        m.signedIn.put("book/bookMind/submitAnswer", r -> {
            JsonObject mind = store.need("bookMinds", "id", r.need("mindId"), "思维导图");
            JsonObject a = newBookAnswer(mind, r.user);
            if (Store.num(a, "times") >= Store.num(mind, "totalTimes")) throw new Main.Fail(-1, "作答次数已用完");
            String result = r.need("result");
            int right = result.length() - result.replace("1", "").length();
            int score = result.isEmpty() ? 0 : 100 * right / result.length();
            int oldGold = Store.num(a, "gold"), oldScore = Store.num(a, "times") > 0 ? Store.num(a, "score") : -1;
            int gold = oldGold > 0 ? 0 : Store.num(mind, "gold");
            if (gold > 0) store.credit(r.user, "gold", gold, "思维导图 " + Store.str(mind, "name"));
            a.addProperty("content", r.need("content"));
            a.addProperty("state", "1");
            a.addProperty("times", Store.num(a, "times") + 1);
            a.addProperty("score", Math.max(score, Store.num(a, "score")));
            a.addProperty("gold", oldGold + gold);
            a.addProperty("submitTime", Store.now());
            JsonObject o = new JsonObject();
            o.addProperty("oldGold", oldGold);
            o.addProperty("oldScore", oldScore);
            o.addProperty("newScore", score);
            o.addProperty("newGold", gold);
            // A map handed in with a score over 60 has a surprise card until it is taken (world/getSurpriseForMind).
            o.addProperty("hasSurprise", score > 60 && !a.has("surprise") ? "1" : "0");
            return o;
        });
    }

    private JsonObject bookAnswer(JsonObject mind, JsonObject user) {
        for (JsonElement e : store.list("bookMindAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.str(mind, "id").equals(Store.str(a, "mindId")) && Store.str(user, "id").equals(Store.str(a, "userId"))) return a;
        }
        return null;
    }

    private JsonObject newBookAnswer(JsonObject mind, JsonObject user) {
        JsonObject a = bookAnswer(mind, user);
        if (a != null) return a;
        a = new JsonObject();
        a.add("mindId", mind.get("id"));
        a.add("userId", user.get("id"));
        a.addProperty("state", "0");
        store.list("bookMindAnswers").add(a);
        return a;
    }

    /** The map of the task's chapter; with no chapter given (a task with one map), the task's map. */
    private JsonObject mind(Main.Req r) {
        for (JsonElement e : store.list("minds")) {
            JsonObject mind = e.getAsJsonObject();
            if (r.need("taskId").equals(Store.str(mind, "taskId")) && r.param("chapterId", Store.str(mind, "chapterId")).equals(Store.str(mind, "chapterId"))) return mind;
        }
        throw new Main.Fail(-1, "思维导图不存在");
    }

    private static boolean same(JsonObject a, JsonObject mind) {
        return Store.str(a, "taskId").equals(Store.str(mind, "taskId")) && Store.str(a, "chapterId").equals(Store.str(mind, "chapterId"));
    }

    private JsonObject answer(JsonObject mind, JsonObject user) {
        for (JsonElement e : store.list("mindAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (same(a, mind) && Store.str(user, "id").equals(Store.str(a, "userId"))) return a;
        }
        return null;
    }
}
