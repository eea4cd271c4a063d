/*
 * Part of the server stand-in (see Main): finding books (search with the words searched most,
 * book lists by grade and category, rank lists worked out from the comments and want-to-read
 * marks), the daily sentences, a user's collection of words and sentences, and who liked a
 * comment.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Library {
    private final Store store;
    private final Home home;

    Library(Store store, Home home) {
        this.store = store;
        this.home = home;
    }

    void register(Main m) {
        m.signedIn.put("bookactivity/getList/v4", r -> books(r, r.param("bookName", ""), r.param("grade", null), r.param("category", null)));
        m.signedIn.put("bookbase/getListByNameIndex", r -> {
            String name = r.param("name", "").trim();
            if (!name.isEmpty()) {
                JsonObject counts = Store.sub(store.db, "searches");
                counts.addProperty(name, Store.num(counts, name) + 1);
            }
            return books(r, name, null, null);
        });
        m.signedIn.put("book/queryHotlists", r -> {
            List<String> words = new ArrayList<>(Store.sub(store.db, "searches").keySet());
            JsonObject counts = Store.sub(store.db, "searches");
            words.sort((a, b) -> Store.num(counts, b) - Store.num(counts, a));
            JsonArray list = new JsonArray();
            for (String w : words.subList(0, Math.min(8, words.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("words", w);
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("bookRank/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("bookRanks")) {
                JsonObject o = Store.pick(e.getAsJsonObject(), "id", "name", "typeName");
                o.addProperty("flag", true);
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("bookRank/getBookListByRankId/v2", r -> {
            JsonObject rank = store.need("bookRanks", "id", r.need("rankId"), "榜单");
            boolean byWant = "want".equals(Store.str(rank, "by"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("books")) {
                JsonObject b = e.getAsJsonObject();
                int sum = 0, count = 0;
                for (JsonElement c : store.list("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    if (Store.str(b, "id").equals(Store.str(comment, "bookId")) && Store.num(comment, "score") > 0) {
                        sum += Store.num(comment, "score");
                        count++;
                    }
                }
                JsonObject o = Store.pick(rank, "name", "typeName");
                o.addProperty("id", Store.str(rank, "id") + "-" + Store.str(b, "id"));
                o.add("bookId", b.get("id"));
                o.add("bookName", b.get("name"));
                o.add("bookAuthor", b.get("author"));
                o.add("bookCoverUrl", b.get("picUrl"));
                o.add("picUrl", b.get("picUrl"));
                o.addProperty("score", byWant ? "" + (b.has("wantBy") ? b.getAsJsonArray("wantBy").size() : 0) : count == 0 ? "0" : String.format("%.1f", (float) sum / count));
                o.addProperty("scoreCount", "" + count);
                rows.add(o);
            }
            rows.sort((a, b) -> Float.compare(Float.parseFloat(Store.str(b, "score")), Float.parseFloat(Store.str(a, "score"))));
            JsonArray list = new JsonArray();
            for (JsonObject o : rows) list.add(o);
            return list;
        });
        m.signedIn.put("bookactivity/commendList/getListForApp", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("bookRanks")) {
                JsonObject o = new JsonObject();
                o.add("id", e.getAsJsonObject().get("id"));
                o.add("listName", e.getAsJsonObject().get("name"));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("dailySection/getOnlineList", r -> {
            JsonArray list = new JsonArray(), all = store.list("dailySentences");
            int size = r.num("pageSize", 10);
            // Pages count from 0 here.
            for (int i = r.num("pageIndex", 0) * size; i >= 0 && i < all.size() && list.size() < size; i++) {
                // Its sound and pictures are files of this server.
                JsonObject o = all.get(i).getAsJsonObject().deepCopy();
                o.addProperty("sourceBaseUrl", "http://" + r.headers.get("Host") + "/files/");
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("bookactivity/setActivityGold", r -> {
            // Gold for a read-space activity (15: the daily sentence), once a day each.
            String today = Store.now().substring(0, 10), type = r.need("type");
            if (today.equals(Store.str(Store.sub(r.user, "activityGold"), type))) throw new Main.Fail(-1, "今天已经领过了");
            Store.sub(r.user, "activityGold").addProperty(type, today);
            store.credit(r.user, "gold", ACTIVITY_GOLD, "每日一句");
            return null;
        });
        m.signedIn.put("idiomStory/getIdiomList", r -> {
            JsonObject o = new JsonObject();
            o.add("idiomList", idioms(r, null));
            return o;
        });
        m.signedIn.put("book/idiomStory/idiomList", r -> idioms(r, null));
        m.signedIn.put("idiomStory/search", r -> idioms(r, r.need("txt").trim()));
        m.signedIn.put("idiomStory/getTheQuestion", r -> Store.str(store.need("idioms", "id", r.need("idiomId"), "成语故事"), "question"));
        m.signedIn.put("idiomStory/addComment/v2", r -> {
            JsonObject idiom = store.need("idioms", "id", r.need("storyId"), "成语故事");
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new Main.Fail(-1, "内容不能为空");
            JsonArray answered = Store.subList(r.user, "idiomsAnswered");
            if (!answered.contains(idiom.get("id"))) {
                answered.add(idiom.get("id"));
                store.credit(r.user, "gold", 1, "成语故事：" + Store.str(idiom, "name"));
            }
            JsonObject c = new JsonObject();
            c.add("storyId", idiom.get("id"));
            c.add("userId", r.user.get("id"));
            c.addProperty("content", content);
            c.addProperty("createdTime", Store.now());
            store.list("idiomComments").add(c);
            return true;
        });
        m.signedIn.put("bookCollection/add", r -> {
            String content = r.need("content").trim();
            for (JsonElement e : Store.subList(r.user, "collection")) {
                if (content.equals(Store.str(e.getAsJsonObject(), "content"))) throw new Main.Fail(-1, "已经收藏过了");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("type", r.param("type", "1"));
            c.addProperty("content", content);
            c.addProperty("bookId", r.param("sourceId", ""));
            JsonObject b = store.find("books", "id", r.param("sourceId", null));
            c.addProperty("bookName", b == null ? "" : Store.str(b, "name"));
            c.addProperty("createdTime", Store.now());
            c.addProperty("updatedTime", Store.now());
            c.addProperty("deleted", false);
            Store.subList(r.user, "collection").add(c);
            r.top.addProperty("msg", "收藏成功");
            return Store.str(c, "id");
        });
        m.signedIn.put("bookCollection/getList", r -> {
            JsonArray list = new JsonArray();
            String since = r.param("lastUpdateTime", "");
            for (JsonElement e : Store.subList(r.user, "collection")) if (Store.str(e.getAsJsonObject(), "updatedTime").compareTo(since) > 0) list.add(e);
            return list;
        });
        m.signedIn.put("bookCollection/delete", r -> {
            // A deleted entry stays in the list, marked, so that a copy kept on the phone learns of it.
            for (String id : r.need("ids").split(",")) {
                for (JsonElement e : Store.subList(r.user, "collection")) {
                    JsonObject c = e.getAsJsonObject();
                    if (id.trim().equals(Store.str(c, "id"))) {
                        c.addProperty("deleted", true);
                        c.addProperty("updatedTime", Store.now());
                    }
                }
            }
            return null;
        });
        m.signedIn.put("s/bookComment/getCommentRanking", r -> {
            // Pupils by the number of book comments they wrote.
            List<JsonObject> writers = new ArrayList<>();
            JsonObject counts = new JsonObject();
            for (JsonElement c : store.list("comments")) {
                String id = Store.str(c.getAsJsonObject(), "userId");
                counts.addProperty(id, Store.num(counts, id) + 1);
            }
            for (String id : counts.keySet()) {
                JsonObject u = store.find("users", "id", id);
                if (u != null) writers.add(u);
            }
            writers.sort((a, b) -> Store.num(counts, Store.str(b, "id")) - Store.num(counts, Store.str(a, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject u : writers) list.add(agree(u, r.user, Store.num(counts, Store.str(u, "id"))));
            return list;
        });
        m.signedIn.put("s/bookComment/getPraiseListByCommentId", r -> {
            JsonObject c = store.need("comments", "id", r.need("commentId"), "评论");
            JsonArray list = new JsonArray();
            for (JsonElement id : Store.subList(c, "praisedBy")) {
                JsonObject u = store.find("users", "id", id.getAsString());
                if (u == null) continue;
                int comments = 0;
                for (JsonElement other : store.list("comments")) if (Store.str(u, "id").equals(Store.str(other.getAsJsonObject(), "userId"))) comments++;
                list.add(agree(u, r.user, comments));
            }
            return list;
        });
        m.signedIn.put("ticket/getPurchaseTicketId", r -> {
            // An unused ticket of the kind asked for (0 e-books, 1 audiobooks) that has not expired, or "".
            for (JsonElement e : Store.subList(r.user, "tickets")) {
                JsonObject t = e.getAsJsonObject();
                if ("0".equals(Store.str(t, "used")) && r.need("sourceType").equals(Store.str(t, "sourceType")) && Store.str(t, "endDate").compareTo(Store.now()) > 0) return Store.str(t, "id");
            }
            return "";
        });
        m.signedIn.put("firstUseAppMission/getAllMissionByUserId", r -> {
            // State: 0 to do, 1 done and its gold to take, 2 taken.
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("missions")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("state", Store.subList(r.user, "missionsPaid").contains(o.get("missionId")) ? "2" : Store.subList(r.user, "missionsDone").contains(o.get("missionId")) ? "1" : "0");
                list.add(o);
            }
            // Beside the list: the running reading activity, which the reading missions open.
            JsonArray running = home.activities("1");
            if (running.size() > 0) {
                r.top.add("iTotalRecords", running.get(0).getAsJsonObject().get("id"));
                r.top.add("iTotalDisplayRecords", running.get(0).getAsJsonObject().get("activityId"));
            }
            return list;
        });
        m.signedIn.put("firstUseAppMission/getMissionGold", r -> {
            JsonObject mission = store.need("missions", "missionId", r.need("missionId"), "任务");
            if (!Store.subList(r.user, "missionsDone").contains(mission.get("missionId"))) throw new Main.Fail(-1, "任务还没有完成");
            if (Store.subList(r.user, "missionsPaid").contains(mission.get("missionId"))) throw new Main.Fail(-1, "已经领取过了");
            Store.subList(r.user, "missionsPaid").add(mission.get("missionId"));
            store.credit(r.user, "gold", Store.num(mission, "gold"), "新手任务：" + Store.str(mission, "name"));
            return null;
        });
        // Asking a bound parent to buy knowledge cards; the parent pays elsewhere, so the request only waits.
        // Whether the pupil has a bound parent (1, with the parents; 0 none), as the recharge page reads it.
        m.signedIn.put("user/isHasOpenControlNew", r -> {
            JsonArray parents = parents(r.user);
            JsonObject o = new JsonObject();
            o.addProperty("state", parents.size() > 0 ? 1 : 0);
            o.addProperty("isOpenWindow", parents.size() == 0);
            o.add("bindParentInfo", parents);
            return o;
        });
        m.signedIn.put("user/virtualCoinBuySure", r -> {
            if (parents(r.user).size() == 0) throw new Main.Fail(-1, "请先绑定家长");
            int coins = Integer.parseInt(r.need("virtualCoin"));
            JsonObject ask = new JsonObject();
            ask.addProperty("virtualCoin", coins);
            ask.addProperty("createdTime", Store.now());
            r.user.add("buySure", ask);
            return coins;
        });
        m.signedIn.put("user/queryBuySureInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", r.user.has("buySure") ? 0 : -1);
            o.addProperty("sendBuySure", r.user.has("buySure"));
            if (r.user.has("buySure")) o.add("virtualCoinBuySure", r.user.get("buySure"));
            return o;
        });
        m.signedIn.put("user/againBuySure", r -> {
            if (!r.user.has("buySure")) throw new Main.Fail(-2, "没有待确认的购买请求");
            r.user.getAsJsonObject("buySure").addProperty("createdTime", Store.now());
            return "已再次提醒家长";
        });
        m.signedIn.put("user/deleteBuySure", r -> {
            if (r.user.remove("buySure") == null) throw new Main.Fail(-2, "没有待确认的购买请求");
            throw new Main.Fail(1, "已撤销购买请求");
        });
        m.signedIn.put("ticket/getPurchaseTicketNums", r -> {
            int unused = 0;
            for (JsonElement t : Store.subList(r.user, "tickets")) if ("0".equals(Store.str(t.getAsJsonObject(), "used"))) unused++;
            return "" + unused;
        });
    }

    /** The parents whose accounts are bound to the pupil, as BindParentInforEntity reads them. */
    private JsonArray parents(JsonObject user) {
        JsonArray parents = new JsonArray();
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.has("children") || !u.getAsJsonArray("children").contains(user.get("id"))) continue;
            JsonObject p = Store.pick(u, "name");
            p.add("headImgUrl", u.get("avatar"));
            parents.add(p);
        }
        return parents;
    }

    /** Gold for a read-space activity, once a day. */
    static final int ACTIVITY_GOLD = 1;

    /** A pupil as AgreeInfo reads it. */
    private JsonObject agree(JsonObject u, JsonObject reader, int comments) {
        JsonObject o = new JsonObject();
        o.add("userId", u.get("id"));
        o.add("userName", u.get("name"));
        o.add("userAvatar", u.get("avatar"));
        o.addProperty("sameSchool", Store.str(u, "schoolId") != null && Store.str(u, "schoolId").equals(Store.str(reader, "schoolId")));
        JsonObject grade = store.find("dicts", "id", Store.str(u, "gradeId"));
        o.addProperty("gradeName", grade == null ? "" : Store.str(grade, "name"));
        o.addProperty("userClassName", u.has("classNo") ? Store.str(u, "classNo") + "班" : "");
        o.addProperty("commentCount", comments);
        return o;
    }

    /** Idiom stories, newest first, published before minPublishDate, or whose name holds the text. */
    private JsonArray idioms(Main.Req r, String text) {
        JsonArray list = new JsonArray(), all = store.list("idioms");
        String before = r.param("minPublishDate", "9999");
        for (int i = all.size() - 1; i >= 0 && list.size() < r.num("pageSize", 20); i--) {
            JsonObject idiom = all.get(i).getAsJsonObject();
            if (text != null ? !Store.str(idiom, "name").contains(text) : Store.str(idiom, "publishDate").compareTo(before) >= 0) continue;
            JsonObject o = Store.pick(idiom, "id", "name", "summary", "publishDate", "viewUrl");
            o.addProperty("flag", Store.subList(r.user, "idiomsAnswered").contains(idiom.get("id")));
            int collected = 0;
            for (JsonElement c : Store.subList(r.user, "collection")) {
                if (Store.str(idiom, "name").equals(Store.str(c.getAsJsonObject(), "content")) && !c.getAsJsonObject().get("deleted").getAsBoolean()) collected = 1;
            }
            o.addProperty("flagCollect", collected);
            list.add(o);
        }
        return list;
    }

    /** Book activities whose name holds the given text, of a grade and a category where given. */
    private JsonArray books(Main.Req r, String name, String grade, String category) {
        JsonArray list = new JsonArray();
        int size = r.num("pageSize", 20), skip = (r.num("pageIndex", 1) - 1) * size;
        for (JsonElement e : home.activities(null)) {
            JsonObject a = e.getAsJsonObject(), b = store.find("books", "id", Store.str(a, "id"));
            if (!Store.str(a, "bookName").contains(name)) continue;
            if (grade != null && !"0".equals(grade) && !Store.subList(b, "gradeIds").contains(new com.google.gson.JsonPrimitive(grade))) continue;
            if (category != null && !"0".equals(category) && !category.equals(Store.str(b, "categoryId"))) continue;
            if (skip-- > 0) continue;
            if (list.size() < size) list.add(a);
        }
        return list;
    }
}
