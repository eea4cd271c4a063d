/*
 * Part of the server stand-in (see Main): books and chapters, want-to-read, reading progress,
 * book comments with likes, banners and messages.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Reading {
    private static final int PAGE = 20;
    private final Store store;

    Reading(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.open.put("banner/getListOnline", r -> store.list("banners"));
        m.signedIn.put("bookactivity/getMessage/v3", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.list("messages")) {
                String to = Store.str(e.getAsJsonObject(), "userId");
                if (to != null && !to.equals(Store.str(r.user, "id"))) continue;
                JsonObject msg = e.getAsJsonObject().deepCopy();
                msg.addProperty("msgId", Store.str(msg, "id"));
                // Where tapping it leads ("100": a screen's route, none when empty).
                if (!msg.has("doneType")) {
                    msg.addProperty("doneType", "100");
                    msg.addProperty("goUrl", "praise".equals(Store.str(msg, "type")) ? "/mine/comment" : "pk".equals(Store.str(msg, "type")) ? "/pkgame/pk_home" : "");
                }
                mine.add(msg);
            }
            return mine;
        });
        m.signedIn.put("bookbase/getBookInfo", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonObject o = Store.pick(b, "id", "name", "author", "picUrl", "summary");
            int sum = 0, count = 0;
            for (JsonElement e : store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (Store.str(b, "id").equals(Store.str(c, "bookId")) && Store.num(c, "score") > 0) {
                    sum += Store.num(c, "score");
                    count++;
                }
            }
            o.addProperty("avagScore", count == 0 ? 0 : Math.round((float) sum / count));
            o.addProperty("wantCount", wanting(b).size());
            o.addProperty("isWantRead", wanting(b).contains(r.user.get("id")) ? 1 : 0);
            return o;
        });
        m.signedIn.put("bookbase/getListByName", r -> {
            JsonArray page = new JsonArray();
            int size = r.num("pageSize", PAGE), skip = (r.num("pageIndex", 1) - 1) * size;
            for (JsonElement e : store.list("books")) {
                JsonObject b = e.getAsJsonObject();
                if (Store.str(b, "name").contains(r.param("name", "")) && skip-- <= 0 && page.size() < size) page.add(bookInfo(b));
            }
            return page;
        });
        m.signedIn.put("s/bookComment/wantRead/v2", r -> {
            JsonArray want = wanting(store.need("books", "id", r.need("bookId"), "书"));
            if (!want.contains(r.user.get("id"))) want.add(r.user.get("id"));
            return null;
        });
        m.signedIn.put("s/bookComment/unWantRead", r -> {
            for (String id : r.need("bookIds").split(",")) wanting(store.need("books", "id", id.trim(), "书")).remove(r.user.get("id"));
            return null;
        });
        m.signedIn.put("s/bookComment/getMyWantedBookList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("books")) if (wanting(e.getAsJsonObject()).contains(r.user.get("id"))) list.add(bookInfo(e.getAsJsonObject()));
            return list;
        });
        m.signedIn.put("ebook/getChapters/v2", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("chapters")) {
                JsonObject c = Store.pick(e.getAsJsonObject(), "id", "no", "name", "free", "wordCount");
                c.add("bookId", b.get("id"));
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("md5", Main.md5(list.toString()));
            o.add("list", list);
            return o;
        });
        m.signedIn.put("bookfreestatus/getBookFreeStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("freeStatus", "true".equals(Store.str(store.need("books", "id", r.need("bookId"), "书"), "free")) || Wallet.isMember(r.user));
            return o;
        });
        m.signedIn.put("ebook/getUrl", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            boolean full = "0".equals(r.param("isFree", "1"));
            if (full && !"true".equals(Store.str(b, "free")) && !Wallet.isMember(r.user)) throw new Main.Fail(-1, "本书需要购买或开通会员");
            return "http://" + r.headers.get("Host") + "/files/book/" + Store.str(b, full ? "file" : "trialFile");
        });
        m.signedIn.put("ebook/getProgress", r -> {
            JsonObject o = new JsonObject();
            JsonObject p = progress(r.user).getAsJsonObject(r.need("bookId"));
            o.addProperty("progress", p == null ? 0f : p.get("progress").getAsFloat());
            return o;
        });
        m.signedIn.put("ebook/recordProgress/v3", r -> {
            JsonObject p = new JsonObject();
            progress(r.user).add(r.need("bookId"), p);
            p.addProperty("progress", Float.parseFloat(r.need("progress")));
            p.addProperty("chapterId", r.param("chapterId", ""));
            return null;
        });

        m.signedIn.put("bookactivity/getActivityInfo/v2", r -> {
            JsonObject b = store.need("books", "id", r.param("bookId", r.param("activityId", "")), "书");
            JsonObject o = Store.pick(b, "author", "picUrl", "summary", "startTime", "endTime");
            o.addProperty("activityId", Long.parseLong(Store.str(b, "id")));
            o.addProperty("bookId", Long.parseLong(Store.str(b, "id")));
            o.add("bookName", b.get("name"));
            o.add("title", b.get("name"));
            o.add("coverUrl", b.get("picUrl"));
            o.addProperty("hasEbook", b.has("file"));
            o.addProperty("freeStatus", "true".equals(Store.str(b, "free")) || Wallet.isMember(r.user));
            o.addProperty("ebookChapterCount", b.getAsJsonArray("chapters").size());
            int comments = 0, sum = 0, scored = 0;
            for (JsonElement e : store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!Store.str(b, "id").equals(Store.str(c, "bookId"))) continue;
                comments++;
                if (Store.num(c, "score") > 0) {
                    sum += Store.num(c, "score");
                    scored++;
                }
            }
            o.addProperty("commentCount", comments);
            o.addProperty("scoreCount", scored);
            o.addProperty("bookAvagScore", scored == 0 ? 0f : (float) sum / scored);
            int rounds = 0;
            for (JsonElement e : store.list("rounds")) if (Store.str(b, "id").equals(Store.str(e.getAsJsonObject(), "bookId"))) rounds++;
            o.addProperty("roundCount", rounds);
            int minds = 0;
            for (JsonElement e : store.list("bookMinds")) if (Store.str(b, "id").equals(Store.str(e.getAsJsonObject(), "bookId"))) minds++;
            o.addProperty("mindCount", minds);
            int questions = 0;
            for (JsonElement e : store.list("activityQuestions")) if (Store.str(b, "id").equals(Store.str(e.getAsJsonObject(), "bookActivityId"))) questions++;
            o.addProperty("quesitonCount", questions);
            o.addProperty("hasSound", Store.subList(b, "sounds").size() > 0);
            o.addProperty("hasGuide", Store.subList(b, "guides").size() > 0);
            o.addProperty("guideCount", Store.subList(b, "guides").size());
            return o;
        });
        m.signedIn.put("bookactivity/getMyEvents", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonObject o = new JsonObject();
            o.addProperty("isFavorite", favorites(r.user).contains(b.get("id")));
            int rounds = 0;
            for (JsonElement e : store.list("rounds")) {
                if (Store.str(b, "id").equals(Store.str(e.getAsJsonObject(), "bookId")) && Store.sub(r.user, "rounds").has(Store.str(e.getAsJsonObject(), "id"))) rounds++;
            }
            o.addProperty("doneRoundCount", rounds);
            int minds = 0;
            for (JsonElement e : store.list("bookMindAnswers")) {
                JsonObject a = e.getAsJsonObject(), mind = store.find("bookMinds", "id", Store.str(a, "mindId"));
                if ("1".equals(Store.str(a, "state")) && Store.str(r.user, "id").equals(Store.str(a, "userId")) && Store.str(b, "id").equals(Store.str(mind, "bookId"))) minds++;
            }
            o.addProperty("doneMindCount", minds);
            JsonObject p = progress(r.user).getAsJsonObject(Store.str(b, "id"));
            for (JsonElement c : b.getAsJsonArray("chapters")) {
                if (p != null && Store.str(c.getAsJsonObject(), "id").equals(Store.str(p, "chapterId"))) o.add("eBookChapterName", c.getAsJsonObject().get("name"));
            }
            if (!o.has("eBookChapterName")) o.addProperty("eBookChapterName", "");
            o.add("firstEBookChapterName", b.getAsJsonArray("chapters").get(0).getAsJsonObject().get("name"));
            o.addProperty("soundChapterName", soundName(r.user, b));
            int answered = 0;
            for (JsonElement q : store.list("activityQuestions")) {
                if (!Store.str(b, "id").equals(Store.str(q.getAsJsonObject(), "bookActivityId"))) continue;
                for (JsonElement p2 : store.list("activityPosts")) {
                    if (Store.str(q.getAsJsonObject(), "id").equals(Store.str(p2.getAsJsonObject(), "questionId")) && Store.str(r.user, "id").equals(Store.str(p2.getAsJsonObject(), "userId"))) {
                        answered++;
                        break;
                    }
                }
            }
            o.addProperty("doneQuestionCount", answered);
            JsonObject want = new JsonObject();
            want.addProperty("isWantRead", wanting(b).contains(r.user.get("id")) ? 1 : 0);
            want.addProperty("wantCount", wanting(b).size());
            want.addProperty("isReaded", p != null ? 1 : 0);
            int readers = 0;
            for (JsonElement u : store.list("users")) if (progress(u.getAsJsonObject()).has(Store.str(b, "id"))) readers++;
            want.addProperty("readedCount", readers);
            o.add("bookWantRead", want);
            return o;
        });
        m.signedIn.put("bookFavorite/add", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            if (!favorites(r.user).contains(b.get("id"))) favorites(r.user).add(b.get("id"));
            return null;
        });
        m.signedIn.put("bookFavorite/del", r -> {
            for (String id : r.need("bookIds").split(",")) favorites(r.user).remove(store.need("books", "id", id.trim(), "书").get("id"));
            return null;
        });
        m.signedIn.put("bookactivity/getMyFavorite/v3", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("books")) if (favorites(r.user).contains(e.getAsJsonObject().get("id"))) list.add(bookInfo(e.getAsJsonObject()));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        m.signedIn.put("bookBaseRead/add", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            if (!progress(r.user).has(Store.str(b, "id"))) {
                JsonObject p = new JsonObject();
                p.addProperty("progress", 0f);
                progress(r.user).add(Store.str(b, "id"), p);
            }
            return null;
        });
        m.signedIn.put("bookGuide/getListForApp", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.subList(b, "guides")) {
                JsonObject g = Store.pick(e.getAsJsonObject(), "id", "no", "name", "author");
                g.add("bookId", b.get("id"));
                g.addProperty("url", "files/sound/" + Store.str(e.getAsJsonObject(), "file"));
                g.add("realurl", g.get("url"));
                g.addProperty("flag", Store.sub(r.user, "guidesPlayed").has(Store.str(g, "id")));
                list.add(g);
            }
            return list;
        });
        m.signedIn.put("bookGuide/playGuide", r -> {
            JsonObject played = Store.sub(r.user, "guidesPlayed");
            played.addProperty(r.need("id"), Store.num(played, r.need("id")) + 1);
            return r.need("id");
        });
        // Sounds and guides: the last one played of a book, and where in it.
        for (String kind : new String[]{"bookSound", "bookGuide"}) {
            m.signedIn.put(kind + "/getProgress", r -> Store.str(Store.sub(Store.sub(r.user, kind + "Progress"), r.need("bookId")), "id"));
            m.signedIn.put(kind + (kind.equals("bookSound") ? "/setProgress/v1" : "/setProgress"), r -> {
                JsonObject p = Store.sub(Store.sub(r.user, kind + "Progress"), r.need("bookId"));
                p.addProperty("id", r.param("soundId", r.param("guideId", "")));
                p.addProperty("time", r.param("time", r.param("playedTime", "0")));
                return null;
            });
        }
        m.signedIn.put("bookSound/getSoundListByBookId", r -> {
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.subList(b, "sounds")) {
                // No address: the player asks bookSound/getBookSoundWithOrderState for it, which checks the order.
                JsonObject a = Store.pick(e.getAsJsonObject(), "id", "no", "name", "sounder", "free");
                a.add("bookId", b.get("id"));
                list.add(a);
            }
            return list;
        });
        m.signedIn.put("bookSound/getBookSoundWithOrderState", r -> {
            JsonObject sound = null, book = null;
            for (JsonElement b : store.list("books")) {
                for (JsonElement e : Store.subList(b.getAsJsonObject(), "sounds")) if (r.need("soundId").equals(Store.str(e.getAsJsonObject(), "id"))) {
                    sound = e.getAsJsonObject();
                    book = b.getAsJsonObject();
                }
            }
            if (sound == null) throw new Main.Fail(-1, "音频不存在");
            // The same rule as bookfreestatus/getBookFreeStatus: a free book's sounds open, as do a member's.
            boolean open = "true".equals(Store.str(sound, "free")) || "true".equals(Store.str(book, "free")) || Wallet.isMember(r.user);
            JsonObject o = new JsonObject();
            o.addProperty("orderState", open ? "2" : "0");
            o.addProperty("url", open ? "files/sound/" + Store.str(sound, "file") : "");
            o.addProperty("msg", open ? "" : "开通会员后可以收听");
            return o;
        });
        m.signedIn.put("bookSound/generateOrder", r -> {
            // An order waiting for its payment, which this server never takes.
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            JsonObject order = new JsonObject();
            order.addProperty("payNo", "S" + store.newId());
            order.add("bookId", b.get("id"));
            order.addProperty("state", "0");
            order.addProperty("createdTime", Store.now());
            Store.subList(r.user, "unpaidOrders").add(order);
            return Store.pick(order, "payNo");
        });
        m.signedIn.put("firstUseAppMission/finishOneMission", r -> {
            JsonArray done = Store.subList(r.user, "missionsDone");
            if (!done.contains(new com.google.gson.JsonPrimitive(r.need("missionId")))) done.add(r.need("missionId"));
            return null;
        });
        m.signedIn.put("book/ebook/queryErrorType", r -> store.list("errorTypes"));
        m.signedIn.put("book/ebook/addError", r -> {
            store.need("books", "id", r.need("bookId"), "书");
            JsonObject e = new JsonObject();
            for (String k : new String[]{"bookId", "chapterId", "chapterName", "errorContent", "errorCode", "errorCodeName", "errorMsg", "picUrl"}) e.addProperty(k, r.param(k, ""));
            e.add("userId", r.user.get("id"));
            e.addProperty("createdTime", Store.now());
            store.list("bookErrors").add(e);
            return null;
        });
        m.signedIn.put("book/comment/submit", r -> {
            if (r.param("bookId", null) == null) {
                // No book: a pupil suggests one for the library, with its author and summary.
                String name = r.need("bookName").trim();
                if (store.find("books", "name", name) != null) throw new Main.Fail(-1, "《" + name + "》已经在书库里了");
                JsonObject s = new JsonObject();
                s.addProperty("bookName", name);
                s.addProperty("content", r.need("content").trim());
                s.add("userId", r.user.get("id"));
                s.addProperty("createdTime", Store.now());
                store.list("bookSuggestions").add(s);
                // Code 1 with the words the app shows.
                throw new Main.Fail(1, "提交成功，我们会尽快添加《" + name + "》");
            }
            JsonObject b = store.need("books", "id", r.need("bookId"), "书");
            String content = r.need("content").trim();
            if (content.isEmpty()) throw new Main.Fail(-1, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", Long.parseLong(store.newId()));
            c.add("bookId", b.get("id"));
            c.add("userId", r.user.get("id"));
            c.addProperty("content", content);
            c.addProperty("score", r.param("score", "0"));
            c.addProperty("fromCommentId", r.param("fromCommentId", null));
            c.addProperty("createdTime", Store.now());
            c.add("praisedBy", new JsonArray());
            store.list("comments").add(c);
            // The words the page shows on success.
            r.top.addProperty("msg", "评论发表成功");
            return null;
        });
        m.signedIn.put("book/comment/queryBookList", r -> page(r, "bookId", r.need("bookId"), true));
        m.signedIn.put("book/comment/queryClassList", r -> page(r, null, null, true));
        m.signedIn.put("book/comment/queryNiceList", r -> page(r, "nice", "true", true));
        m.signedIn.put("book/comment/queryMyCommentList", r -> page(r, "userId", Store.str(r.user, "id"), true));
        for (String p : new String[]{"s/bookComment/getBookCommentByBookId", "s/bookComment/getBookCommentByBookId/V2"}) {
            m.signedIn.put(p, r -> page(r, "bookId", r.need("bookId"), false));
        }
        m.signedIn.put("s/bookComment/getList/v3", r -> page(r, null, null, false));
        m.signedIn.put("s/bookComment/getMyCommentList", r -> page(r, "userId", r.param("userId", Store.str(r.user, "id")), false));
        m.signedIn.put("s/bookComment/getNiceCommentList/v5", r -> page(r, "nice", "true", false));
        m.signedIn.put("book/comment/queryBookNiceList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : (JsonArray) page(r, "bookId", r.need("bookId"), false)) {
                JsonObject c = store.find("comments", "id", Store.str(e.getAsJsonObject(), "id"));
                if ("true".equals(Store.str(c, "nice"))) list.add(e);
            }
            return list;
        });
        m.signedIn.put("book/comment/report", r -> {
            JsonObject c = store.need("comments", "id", r.need("commentId"), "评论");
            if (!c.has("reports")) c.add("reports", new JsonArray());
            JsonObject report = new JsonObject();
            report.add("userId", r.user.get("id"));
            report.addProperty("reason", r.param("reportReason", ""));
            c.getAsJsonArray("reports").add(report);
            return null;
        });
        m.signedIn.put("s/bookComment/getMyReadedBookList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("books")) {
                for (JsonElement c : store.list("comments")) {
                    if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(c.getAsJsonObject(), "bookId"))
                            && Store.str(r.user, "id").equals(Store.str(c.getAsJsonObject(), "userId"))) {
                        list.add(bookInfo(e.getAsJsonObject()));
                        break;
                    }
                }
            }
            return list;
        });
        m.signedIn.put("s/bookComment/getRecommendInfo", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : (JsonArray) page(r, null, null, false)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject u = store.find("users", "id", Store.str(c, "userId"));
                if (u == null || u == r.user || r.user.get("schoolId") == null || !r.user.get("schoolId").equals(u.get("schoolId"))) continue;
                JsonObject o = Store.pick(c, "bookId", "bookName", "bookPicUrl", "userId", "userName");
                o.addProperty("bookId", Store.str(c, "bookId"));
                books.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("classmateBookList", books);
            JsonArray ranks = store.list("bookRanks");
            if (ranks.size() > 0) o.add("bookRank", Store.pick(ranks.get(0).getAsJsonObject(), "id", "name", "typeName", "picUrl"));
            return o;
        });
        m.signedIn.put("s/bookComment/praise", r -> praise(r, true));
        m.signedIn.put("s/bookComment/cancelPraise", r -> praise(r, false));
        m.signedIn.put("s/bookComment/delete", r -> {
            JsonObject c = store.need("comments", "id", r.need("id"), "评论");
            if (!Store.str(c, "userId").equals(Store.str(r.user, "id"))) throw new Main.Fail(-1, "只能删除自己的评论");
            store.list("comments").remove(c);
            return null;
        });
        m.signedIn.put("s/bookComment/getBookCommentTotalNew/v3", r -> {
            JsonObject o = new JsonObject();
            int notes = 0;
            for (JsonElement e : store.list("comments")) if (Store.str(r.user, "id").equals(Store.str(e.getAsJsonObject(), "userId"))) notes++;
            o.addProperty("noteCount", notes);
            o.addProperty("conch", Store.num(r.user, "conch"));
            o.addProperty("virtualCoin", "" + Store.num(r.user, "virtualCoin"));
            return o;
        });
    }

    private JsonArray wanting(JsonObject book) {
        if (!book.has("wantBy")) book.add("wantBy", new JsonArray());
        return book.getAsJsonArray("wantBy");
    }

    private static JsonArray favorites(JsonObject user) {
        return Store.subList(user, "favorites");
    }

    private static JsonObject progress(JsonObject user) {
        if (!user.has("progress")) user.add("progress", new JsonObject());
        return user.getAsJsonObject("progress");
    }

    /** The name of the book's sound that the user last played (bookSound/setProgress/v1), "" before any. */
    static String soundName(JsonObject user, JsonObject book) {
        String id = Store.str(Store.sub(Store.sub(user, "bookSoundProgress"), Store.str(book, "id")), "id");
        for (JsonElement e : Store.subList(book, "sounds")) if (Store.str(e.getAsJsonObject(), "id").equals(id)) return Store.str(e.getAsJsonObject(), "name");
        return "";
    }

    private static JsonObject bookInfo(JsonObject b) {
        JsonObject o = Store.pick(b, "id", "name", "author", "picUrl");
        o.add("bookId", b.get("id"));
        o.add("bookName", b.get("name"));
        return o;
    }

    /** Comments matching key=value, newest first, before lastTime; wrapped {lastTime, list} or a plain list. */
    private Object page(Main.Req r, String key, String value, boolean wrapped) {
        JsonArray list = new JsonArray();
        String before = r.param("lastTime", null);
        JsonArray all = store.list("comments");
        for (int i = all.size() - 1; i >= 0 && list.size() < r.num("pageSize", PAGE); i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (key != null && !value.equals(Store.str(c, key))) continue;
            if (before != null && Store.str(c, "createdTime").compareTo(before) >= 0) continue;
            list.add(comment(c, r.user));
        }
        if (!wrapped) return list;
        JsonObject o = new JsonObject();
        o.addProperty("lastTime", list.size() == 0 ? before : Store.str(list.get(list.size() - 1).getAsJsonObject(), "createdTime"));
        o.add("list", list);
        return o;
    }

    /** A comment as CommentInfo reads it, for the given reader. */
    private JsonObject comment(JsonObject c, JsonObject reader) {
        JsonObject o = Store.pick(c, "id", "bookId", "userId", "content", "score", "fromCommentId", "createdTime");
        JsonObject b = store.find("books", "id", Store.str(c, "bookId"));
        if (b != null) {
            o.add("bookName", b.get("name"));
            o.add("bookPicUrl", b.get("picUrl"));
            o.add("author", b.get("author"));
        }
        JsonObject u = store.find("users", "id", Store.str(c, "userId"));
        if (u != null) {
            o.add("userName", u.get("name"));
            o.add("userAvatar", u.get("avatar"));
            o.addProperty("sLevel", "" + Home.level(u));
            JsonObject s = store.find("schools", "id", Store.str(u, "schoolId"));
            if (s != null) {
                o.add("schoolName", s.get("name"));
                JsonObject province = store.find("areas", "id", Store.str(s, "provinceId"));
                o.addProperty("province", province == null ? "" : Store.str(province, "name"));
            }
            JsonObject grade = store.find("dicts", "id", Store.str(u, "gradeId"));
            o.addProperty("gradeName", grade == null ? "" : Store.str(grade, "name"));
        }
        JsonArray by = c.getAsJsonArray("praisedBy");
        boolean praised = by != null && by.contains(reader.get("id"));
        o.addProperty("praiseCount", by == null ? 0 : by.size());
        o.addProperty("isPraised", praised);
        o.addProperty("praised", praised);
        o.addProperty("updatedTime", Store.str(c, "createdTime"));
        return o;
    }

    private Object praise(Main.Req r, boolean on) {
        JsonObject c = store.need("comments", "id", r.need("commentId"), "评论");
        if (!c.has("praisedBy")) c.add("praisedBy", new JsonArray());
        JsonArray by = c.getAsJsonArray("praisedBy");
        boolean had = by.contains(r.user.get("id"));
        if (on && had) throw new Main.Fail(-1, "已经赞过了");
        if (!on && !had) throw new Main.Fail(-1, "还没有赞过");
        if (on) {
            by.add(r.user.get("id"));
            JsonObject msg = new JsonObject();
            msg.addProperty("id", Long.parseLong(store.newId()));
            msg.add("userId", c.get("userId"));
            msg.addProperty("type", "praise");
            msg.addProperty("title", "点赞");
            msg.addProperty("content", Store.str(r.user, "name") + " 赞了你的书评");
            msg.add("userName", r.user.get("name"));
            msg.addProperty("createdTime", Store.now());
            store.list("messages").add(msg);
        } else {
            by.remove(r.user.get("id"));
        }
        return null;
    }
}
