/*
 * Part of the server stand-in (see Main): a book activity's questions, and the pupils' answers
 * ("I think") and actions ("I do") to them, with likes, the best ones, deletion of one's own, and
 * one's own lists.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Activities {
    private final Store store;

    Activities(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("bookActivityQuestion/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("activityQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (!r.need("bookActivityId").equals(Store.str(q, "bookActivityId")) || !r.param("type", Store.str(q, "type")).equals(Store.str(q, "type"))) continue;
                JsonObject o = Store.pick(q, "id", "content", "bookActivityId", "publishTime");
                o.add("questionContent", q.get("content"));
                JsonObject b = store.find("books", "id", Store.str(q, "bookActivityId"));
                if (b != null) {
                    o.add("bookName", b.get("name"));
                    o.add("author", b.get("author"));
                }
                List<JsonObject> posts = posts(null, Store.str(q, "id"), null);
                o.addProperty("answerCount", posts.size());
                for (int i = 0; i < Math.min(2, posts.size()); i++) {
                    JsonObject u = store.find("users", "id", Store.str(posts.get(i), "userId"));
                    o.add("last" + (i + 1) + "UserPic", u == null ? null : u.get("avatar"));
                }
                list.add(o);
            }
            return list;
        });
        for (String kind : new String[]{"Answer", "Action"}) {
            String base = "bookActivity" + kind + "/";
            m.signedIn.put(base + "add/v1", r -> {
                JsonObject q = store.need("activityQuestions", "id", r.need("questionId"), "题目");
                String content = r.need("content").trim();
                if (content.isEmpty()) throw new Main.Fail(-1, "内容不能为空");
                JsonObject p = new JsonObject();
                p.addProperty("id", Long.parseLong(store.newId()));
                p.addProperty("kind", kind);
                p.add("questionId", q.get("id"));
                p.add("bookActivityId", q.get("bookActivityId"));
                p.add("userId", r.user.get("id"));
                p.addProperty("content", content);
                p.addProperty("attachmentIds", r.param("attachmentIds", ""));
                p.addProperty("createdTime", Store.now());
                p.add("praisedBy", new JsonArray());
                store.list("activityPosts").add(p);
                return kind.equals("Action") && r.param("attachmentIds", null) != null ? Store.str(p, "id") : post(p, r.user);
            });
            m.signedIn.put(base + "getList", r -> page(r, posts(kind, r.need("questionId"), null), r.param("miniAnswerId", r.param("minId", null))));
            m.signedIn.put(base + "getNiceList", r -> {
                List<JsonObject> nice = new ArrayList<>();
                for (JsonObject p : posts(kind, r.need("questionId"), null)) if (p.getAsJsonArray("praisedBy").size() > 0) nice.add(p);
                nice.sort((a, b) -> b.getAsJsonArray("praisedBy").size() - a.getAsJsonArray("praisedBy").size());
                return page(r, nice.subList(0, Math.min(3, nice.size())), null);
            });
            m.signedIn.put(base + "praise", r -> {
                JsonObject p = find(kind, r.param("answerId", r.param("id", null)));
                JsonArray by = p.getAsJsonArray("praisedBy");
                if (by.contains(r.user.get("id"))) throw new Main.Fail(-1, "已经赞过了");
                by.add(r.user.get("id"));
                return r.param("praiseCount", null) == null ? null : page(r, posts(kind, Store.str(p, "questionId"), null), null);
            });
            m.signedIn.put(base + (kind.equals("Answer") ? "delete" : "del"), r -> {
                JsonObject p = find(kind, r.param("answerId", r.param("id", null)));
                if (!Store.str(p, "userId").equals(Store.str(r.user, "id"))) throw new Main.Fail(-1, "只能删除自己的内容");
                store.list("activityPosts").remove(p);
                return null;
            });
            m.signedIn.put(base + "getListByUserId", r -> {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject p : posts(kind, null, Store.str(r.user, "id"))) if (r.need("activityId").equals(Store.str(p, "bookActivityId"))) mine.add(p);
                return page(r, mine, null);
            });
            m.signedIn.put(base + (kind.equals("Answer") ? "getOthersAnswer" : "getOthersAction"), r -> {
                List<JsonObject> others = new ArrayList<>();
                for (JsonObject p : posts(kind, r.need("questionId"), null)) if (!Store.str(p, "userId").equals(Store.str(r.user, "id"))) others.add(p);
                return page(r, others, null);
            });
            m.signedIn.put(kind.equals("Answer") ? base + "getMyList" : base + "getMine",
                    r -> page(r, posts(kind, null, Store.str(r.user, "id")), r.param("miniAnswerId", r.param("minId", null))));
        }
    }

    /** Posts of a kind (or all), for a question and by a user where given, newest first. */
    private List<JsonObject> posts(String kind, String questionId, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("activityPosts")) {
            JsonObject p = e.getAsJsonObject();
            if ((kind == null || kind.equals(Store.str(p, "kind"))) && (questionId == null || questionId.equals(Store.str(p, "questionId")))
                    && (userId == null || userId.equals(Store.str(p, "userId")))) {
                list.add(0, p);
            }
        }
        return list;
    }

    private JsonObject find(String kind, String id) {
        JsonObject p = store.find("activityPosts", "id", id);
        if (p == null || !kind.equals(Store.str(p, "kind"))) throw new Main.Fail(-1, "内容不存在");
        return p;
    }

    private JsonArray page(Main.Req r, List<JsonObject> posts, String belowId) {
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            if (belowId != null && Long.parseLong(Store.str(p, "id")) >= Long.parseLong(belowId)) continue;
            if (list.size() < r.num("pageSize", 20)) list.add(post(p, r.user));
        }
        return list;
    }

    /** A post as AnswerEntity and SameActivityInfo read it. */
    private JsonObject post(JsonObject p, JsonObject reader) {
        JsonObject o = Store.pick(p, "id", "questionId", "bookActivityId", "content", "createdTime", "userId");
        o.add("publishTime", p.get("createdTime"));
        o.addProperty("type", Store.str(p, "kind").toLowerCase());
        JsonArray by = p.getAsJsonArray("praisedBy");
        o.addProperty("praiseCount", by.size());
        o.addProperty("isPraised", by.contains(reader.get("id")));
        o.addProperty("praised", by.contains(reader.get("id")));
        JsonObject u = store.find("users", "id", Store.str(p, "userId"));
        if (u != null) {
            o.add("userName", u.get("name"));
            o.add("userAvatar", u.get("avatar"));
            o.addProperty("sLevel", Home.level(u));
            JsonObject grade = store.find("dicts", "id", Store.str(u, "gradeId"));
            o.addProperty("gradeName", grade == null ? "" : Store.str(grade, "name"));
            o.addProperty("userClassName", u.has("classNo") ? Store.str(u, "classNo") + "班" : "");
        }
        JsonObject q = store.find("activityQuestions", "id", Store.str(p, "questionId"));
        if (q != null) o.add("questionContent", q.get("content"));
        JsonArray pictures = new JsonArray();
        for (String id : Store.str(p, "attachmentIds").split(",")) {
            JsonObject a = store.find("attachments", "id", id.trim());
            if (a != null) pictures.add(a.get("url"));
        }
        o.add("attachments", pictures);
        o.add("thumAttachments", pictures);
        return o;
    }
}
