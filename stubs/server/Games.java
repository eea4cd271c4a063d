/*
 * Part of the server stand-in (see Main): the video albums (watching, pass quizzes, certificates,
 * unlock requests to a parent, which stay unpaid), theme reading (books of chapters unlocked one
 * by one through their quizzes, mi coins, medals) and the PK game against a robot (rounds a day,
 * scores checked against the questions, stars and levels, ranks). A user's progress is kept on
 * the user.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Games {
    /** Quiz tries a video, and theme chapter tries a day. */
    static final int TRIES = 3;
    private final Store store;

    Games(Store store) {
        this.store = store;
    }

    void register(Main m) {
        registerVideo(m);
        registerTheme(m);
        registerPk(m);
        registerPages(m);
    }

    // ---- video albums ----

    private void registerVideo(Main m) {
        m.signedIn.put("materialAlbum/recommendList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("albums")) if ("true".equals(Store.str(e.getAsJsonObject(), "recommend"))) list.add(album(e.getAsJsonObject(), r));
            return list;
        });
        m.signedIn.put("materialAlbum/list", r -> {
            JsonArray list = new JsonArray(), all = store.list("albums");
            for (int i = (r.num("page", 1) - 1) * 10; i >= 0 && i < all.size() && list.size() < 10; i++) list.add(album(all.get(i).getAsJsonObject(), r));
            return list;
        });
        for (String p : new String[]{"materialAlbum/detail", "materialAlbum/videoList"}) {
            m.signedIn.put(p, r -> albumDetail(store.need("albums", "id", r.need("albumId"), "专辑"), r));
        }
        m.signedIn.put("materialAlbum/signUrl", r -> {
            JsonObject v = video(r.need("videoId"));
            JsonObject a = store.need("albums", "id", Store.str(v, "albumId"), "专辑");
            if (!"1".equals(Store.str(v, "isTry")) && !owns(a, r.user)) throw new Main.Fail(-1, "请先解锁专辑");
            return "http://" + r.headers.get("Host") + "/" + r.param("url", "files/video/" + Store.str(v, "file")).replaceFirst("^[a-z]+://[^/]*/", "");
        });
        m.signedIn.put("materialAlbum/reportProgress", r -> {
            video(r.need("videoId"));
            JsonObject seen = Store.sub(r.user, "videoProgress");
            seen.addProperty(r.need("videoId"), r.num("playTime", 0));
            r.user.addProperty("lastVideoId", r.need("videoId"));
            return null;
        });
        m.signedIn.put("materialAlbum/passDetail", r -> {
            JsonObject a = store.need("albums", "id", r.need("albumId"), "专辑");
            JsonArray list = new JsonArray();
            boolean all = true;
            for (JsonElement e : a.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject(), pass = pass(r.user, Store.str(v, "id"));
                JsonObject o = Store.pick(v, "title", "chapterName");
                o.add("albumId", a.get("id"));
                o.add("videoId", v.get("id"));
                o.addProperty("isOpen", Store.sub(r.user, "videoProgress").has(Store.str(v, "id")) ? 1 : 0);
                o.addProperty("isPass", Store.num(pass, "isPass"));
                o.addProperty("isValid", 1);
                o.addProperty("score", Store.num(pass, "score"));
                o.addProperty("surplusNum", TRIES - Store.num(pass, "tries"));
                o.addProperty("totalNum", TRIES);
                all &= Store.num(pass, "isPass") == 1;
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isFinish", all ? 1 : 0);
            o.add("list", list);
            return o;
        });
        m.signedIn.put("materialAlbum/passQuestion", r -> {
            JsonObject v = video(r.need("videoId")), pass = pass(r.user, Store.str(v, "id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject(), o = Store.pick(q, "content", "rightAnswer");
                JsonArray options = q.getAsJsonArray("options");
                for (int i = 0; i < options.size(); i++) o.add("option" + (i + 1), options.get(i));
                list.add(o);
            }
            JsonObject o = Store.pick(pass, "score", "gold", "answerDate");
            o.addProperty("isFirst", pass.has("answerDate") ? 0 : 1);
            o.addProperty("answerTotalTime", 30 * list.size());
            o.add("list", list);
            return o;
        });
        m.signedIn.put("materialAlbum/updatePassTimes", r -> {
            JsonObject pass = pass(r.user, Store.str(video(r.need("videoId")), "id"));
            if (Store.num(pass, "tries") >= TRIES) throw new Main.Fail(-1, "答题次数已用完");
            pass.addProperty("tries", Store.num(pass, "tries") + 1);
            return null;
        });
        m.signedIn.put("materialAlbum/submitPassAnswer", r -> {
            JsonObject v = video(r.need("videoId")), pass = pass(r.user, Store.str(v, "id"));
            String answers = r.param("answers", "");
            // Answers not given before the clock ran out count as wrong.
            int n = v.getAsJsonArray("questions").size(), right = 0;
            if (answers.length() > n) throw new Main.Fail(-1, "答案数目不对");
            for (char c : answers.toCharArray()) if (c == '1') right++;
            int score = n == 0 ? 0 : right * 100 / n, gold = 0;
            boolean better = score > Store.num(pass, "score");
            if (right == n && Store.num(pass, "isPass") == 0) {
                gold = 2 * n;
                store.credit(r.user, "gold", gold, "视频闯关：" + Store.str(v, "title"));
            }
            if (better) pass.addProperty("score", score);
            if (right == n) pass.addProperty("isPass", 1);
            pass.addProperty("gold", Store.num(pass, "gold") + gold);
            pass.addProperty("answerDate", Store.now());
            pass.addProperty("answerTime", System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.add("videoId", v.get("id"));
            o.addProperty("usedTime", r.param("usedTime", "0"));
            o.addProperty("score", score);
            o.addProperty("gold", gold);
            o.addProperty("isPass", right == n ? 1 : 0);
            o.addProperty("isSurpass", better ? 1 : 0);
            return o;
        });
        m.signedIn.put("materialAlbum/drawCertificate", r -> {
            JsonObject a = store.need("albums", "id", r.need("albumId"), "专辑");
            for (JsonElement e : a.getAsJsonArray("videos")) {
                if (Store.num(pass(r.user, Store.str(e.getAsJsonObject(), "id")), "isPass") != 1) throw new Main.Fail(-1, "全部闯关成功后才能领取证书");
            }
            JsonObject certs = Store.sub(r.user, "certificates");
            if (!certs.has(Store.str(a, "id"))) {
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.addProperty("type", "1");
                c.add("userId", r.user.get("id"));
                c.add("objectId", a.get("id"));
                c.add("title", a.get("title"));
                c.addProperty("honourTime", Store.now());
                c.addProperty("status", "1");
                c.addProperty("createTime", Store.now());
                certs.add(Store.str(a, "id"), c);
            }
            return certs.get(Store.str(a, "id"));
        });
        m.signedIn.put("materialAlbum/unlock/hasOpenControl", r -> {
            JsonObject o = new JsonObject();
            JsonArray parents = new JsonArray();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if ("2".equals(Store.str(u, "roletype")) && u.has("children") && u.getAsJsonArray("children").contains(r.user.get("id"))) {
                    JsonObject p = Store.pick(u, "name");
                    p.add("headImgUrl", u.get("avatar"));
                    parents.add(p);
                }
            }
            o.add("bindParentInfo", parents);
            o.addProperty("openWindow", parents.size() > 0);
            o.addProperty("state", parents.size() > 0 ? "1" : "0");
            // How many times the pupil has asked (an int, as the app reads it).
            o.addProperty("sendTime", Store.num(r.user, "unlockSends"));
            o.addProperty("sendSurplusTime", 0);
            return o;
        });
        m.signedIn.put("materialAlbum/unlock/info", r -> {
            JsonObject a = store.need("albums", "id", r.need("lessonId"), "专辑");
            JsonObject o = new JsonObject();
            boolean sent = Store.sub(r.user, "unlockAsks").has(Store.str(a, "id"));
            o.addProperty("isSendBuySure", sent);
            // 1 unlocked, 0 waiting for the parent; any other state offers to send the request.
            o.addProperty("state", owns(a, r.user) ? "1" : sent ? "0" : "-1");
            o.add("materialAlbum", albumDetail(a, r));
            return o;
        });
        for (String p : new String[]{"materialAlbum/unlock/send", "materialAlbum/unlock/sendAgain"}) {
            m.signedIn.put(p, r -> {
                JsonObject a = store.need("albums", "id", r.need("lessonId"), "专辑");
                // The parent is asked to pay; no payment is taken here, so the album stays locked.
                Store.sub(r.user, "unlockAsks").addProperty(Store.str(a, "id"), Store.now());
                r.user.addProperty("unlockSends", Store.num(r.user, "unlockSends") + 1);
                return null;
            });
        }
        m.signedIn.put("materialAlbum/unlock/cancel", r -> {
            Store.sub(r.user, "unlockAsks").remove(r.need("lessonId"));
            return null;
        });
    }

    private JsonObject video(String id) {
        for (JsonElement a : store.list("albums")) {
            for (JsonElement v : a.getAsJsonObject().getAsJsonArray("videos")) {
                if (id.equals(Store.str(v.getAsJsonObject(), "id"))) {
                    JsonObject o = v.getAsJsonObject();
                    o.add("albumId", a.getAsJsonObject().get("id"));
                    return o;
                }
            }
        }
        throw new Main.Fail(-1, "视频不存在");
    }

    private static JsonObject pass(JsonObject user, String videoId) {
        JsonObject all = Store.sub(user, "videoPass");
        if (!all.has(videoId)) all.add(videoId, new JsonObject());
        return all.getAsJsonObject(videoId);
    }

    /** Free albums and, for members, all albums are open; no purchase is taken here. */
    private static boolean owns(JsonObject album, JsonObject user) {
        return "1".equals(Store.str(album, "freeStatus")) || Wallet.isMember(user);
    }

    private JsonObject album(JsonObject a, Main.Req r) {
        JsonObject o = Store.pick(a, "id", "title", "coverImage", "subhead", "intro", "freeStatus", "price", "dealPrice", "priceTag");
        o.addProperty("detailsImage", "http://" + r.headers.get("Host") + "/" + Store.str(a, "detailsImage"));
        o.addProperty("coverImage", "http://" + r.headers.get("Host") + "/" + Store.str(a, "coverImage"));
        int views = 0;
        for (JsonElement u : store.list("users")) {
            boolean seen = false;
            for (JsonElement v : a.getAsJsonArray("videos")) seen |= Store.sub(u.getAsJsonObject(), "videoProgress").has(Store.str(v.getAsJsonObject(), "id"));
            if (seen) views++;
        }
        o.addProperty("pageCount", a.getAsJsonArray("videos").size());
        o.addProperty("roundCount", a.getAsJsonArray("videos").size());
        o.addProperty("finishUpdate", 1);
        o.addProperty("totalViewCount", views);
        o.addProperty("isBuy", owns(a, r.user) ? 1 : 0);
        return o;
    }

    private JsonObject albumDetail(JsonObject a, Main.Req r) {
        JsonObject o = album(a, r), user = r.user;
        boolean quiz = false;
        JsonArray videos = new JsonArray();
        JsonObject seen = Store.sub(user, "videoProgress");
        for (JsonElement e : a.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject(), c = Store.pick(v, "id", "title", "chapterName", "number", "isTry", "status", "videoDuration");
            c.addProperty("playGeneralUrl", "files/video/" + Store.str(v, "file"));
            c.add("playHighUrl", c.get("playGeneralUrl"));
            String id = Store.str(v, "id");
            c.add("albumId", a.get("id"));
            c.addProperty("isView", seen.has(id) ? 1 : 0);
            c.addProperty("latelyView", id.equals(Store.str(user, "lastVideoId")) ? 1 : 0);
            c.addProperty("progress", Store.num(seen, id));
            c.add("answerQuestionTime", pass(user, id).get("answerTime"));
            quiz |= v.getAsJsonArray("questions").size() > 0;
            videos.add(c);
        }
        o.addProperty("isQuestion", quiz ? 1 : 0);
        o.add("videos", videos);
        JsonArray comments = new JsonArray();
        o.add("comments", comments);
        o.addProperty("commentCount", 0);
        o.add("noticeBuys", new JsonArray());
        o.add("noticeUnlocks", new JsonArray());
        o.add("shareTitle", a.get("title"));
        return o;
    }

    // ---- theme reading ----

    private void registerTheme(Main m) {
        m.signedIn.put("themeRead/activity/themeActivity", r -> {
            JsonObject t = theme(r.user), o = Store.pick(t, "id", "title", "gradeId", "schoolYear");
            JsonArray books = new JsonArray();
            boolean open = true;
            for (JsonElement e : t.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                int passed = passedChapters(r.user, b), all = b.getAsJsonArray("chapters").size();
                JsonObject v = Store.pick(b, "id", "bookId", "title", "picUrl", "miCoin");
                v.addProperty("tbookChapterCount", all);
                v.addProperty("currentChapterCout", passed);
                v.addProperty("passFlag", passed == all ? 1 : 0);
                v.addProperty("lockFlag", open ? 1 : 0);
                v.addProperty("currentMiCoin", Store.num(Store.sub(r.user, "themeCoins"), Store.str(b, "id")));
                v.addProperty("expectMiCoin", Store.num(b, "miCoin") * all);
                v.addProperty("isIfMoreThanHalf", passed * 2 >= all ? 1 : 0);
                v.addProperty("status", passed == all ? "2" : passed > 0 ? "1" : "0");
                open = passed == all;
                books.add(v);
            }
            o.add("bookVoList", books);
            return o;
        });
        m.signedIn.put("themeRead/activity/dayList", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("day", streak(r.user));
            o.addProperty("havingReceive", Store.now().substring(0, 10).equals(Store.str(r.user, "themeCoinDay")) ? 1 : 0);
            return o;
        });
        m.signedIn.put("themeRead/activity/getMiCoin", r -> {
            String today = Store.now().substring(0, 10);
            if (today.equals(Store.str(r.user, "themeCoinDay"))) throw new Main.Fail(-1, "今天已经领过了");
            if (streak(r.user) == 0) throw new Main.Fail(-1, "今天还没有闯关");
            r.user.addProperty("themeCoinDay", today);
            store.credit(r.user, "miCoin", streak(r.user), "连续阅读奖励");
            return null;
        });
        m.signedIn.put("themeRead/activity/themeBookChapterList", r -> {
            JsonObject b = themeBook(r.user, r.need("readBookId"));
            JsonArray list = new JsonArray();
            boolean open = true;
            for (JsonElement e : b.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject(), o = Store.pick(c, "id", "chapterType", "title", "introduce", "sortNo", "chapterId");
                boolean passed = passed(r.user).contains(c.get("id"));
                o.add("readBookId", b.get("id"));
                o.addProperty("lockFlag", open ? 1 : 0);
                o.addProperty("passFlag", passed ? 1 : 0);
                o.addProperty("cbookChapterCount", b.getAsJsonArray("chapters").size());
                // An intro chapter (type 0) only opens its introduction, so it locks nothing after it.
                open = passed || Store.num(c, "chapterType") == 0;
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("themeRead/book/chapter", r -> {
            JsonObject b = themeBook(r.user, r.need("readBookId")), c = chapter(b, r.need("readChapterId"));
            JsonObject o = Store.pick(c, "id");
            o.add("title", b.get("title"));
            o.add("readBookId", b.get("id"));
            o.add("chapterTitle", c.get("title"));
            o.add("bookCover", b.get("picUrl"));
            o.add("message", c.get("introduce"));
            o.addProperty("questionNums", c.getAsJsonArray("questions").size());
            int left = TRIES - tries(r.user, Store.str(c, "id"));
            o.addProperty("remainCount", left);
            o.addProperty("gainFlag", passed(r.user).contains(c.get("id")) ? 1 : 0);
            o.add("miCoin", b.get("miCoin"));
            o.addProperty("limit", left <= 0 ? 1 : 0);
            return o;
        });
        m.signedIn.put("themeRead/question/getQuestion", r -> {
            JsonObject c = chapter(null, r.need("readChapterId"));
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject(), o = Store.pick(q, "id", "questionType", "content", "answer", "analysis");
                JsonArray options = new JsonArray();
                int op = 1;
                for (JsonElement text : q.getAsJsonArray("options")) {
                    JsonObject opt = new JsonObject();
                    opt.add("co", text);
                    opt.addProperty("op", op++);
                    options.add(opt);
                }
                o.addProperty("option", options.toString());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("detail", c.get("introduce"));
            o.add("list", list);
            return o;
        });
        m.signedIn.put("themeRead/question/postAnswer", r -> {
            JsonObject c = chapter(null, r.need("readChapterId"));
            String id = Store.str(c, "id");
            if (tries(r.user, id) >= TRIES) throw new Main.Fail(-1, "今天的闯关次数用完了");
            JsonObject given = new JsonObject();
            for (JsonElement e : new JsonParser().parse(r.need("answerData")).getAsJsonArray()) {
                given.add(Store.str(e.getAsJsonObject(), "taskId"), e.getAsJsonObject().get("answer"));
            }
            boolean all = true;
            for (JsonElement q : c.getAsJsonArray("questions")) {
                all &= Store.str(q.getAsJsonObject(), "answer").equals(Store.str(given, Store.str(q.getAsJsonObject(), "id")));
            }
            String today = Store.now().substring(0, 10);
            Store.sub(r.user, "themeTries").addProperty(id + "@" + today, tries(r.user, id) + 1);
            JsonArray days = Store.subList(r.user, "themeDays");
            if (!days.contains(new JsonParser().parse("\"" + today + "\""))) days.add(today);
            int coin = 0;
            if (all && !passed(r.user).contains(c.get("id"))) {
                passed(r.user).add(c.get("id"));
                JsonObject b = bookOf(c);
                coin = Store.num(b, "miCoin");
                JsonObject coins = Store.sub(r.user, "themeCoins");
                coins.addProperty(Store.str(b, "id"), Store.num(coins, Store.str(b, "id")) + coin);
                store.credit(r.user, "miCoin", coin, "主题阅读：" + Store.str(c, "title"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", all ? "2" : "1");
            o.addProperty("miCoin", coin);
            o.addProperty("remainCount", TRIES - tries(r.user, id));
            return o;
        });
        m.signedIn.put("themeRead/book/themeReadBookPopUp", r -> {
            JsonObject b = themeBook(r.user, r.need("readBookId"));
            JsonObject o = Store.pick(b, "title", "miCoin");
            String last = null;
            for (JsonElement c : b.getAsJsonArray("chapters")) if (passed(r.user).contains(c.getAsJsonObject().get("id"))) last = Store.str(c.getAsJsonObject(), "title");
            o.addProperty("chaterName", last);
            o.addProperty("medalFlag", passedChapters(r.user, b) == b.getAsJsonArray("chapters").size() ? 1 : 0);
            o.addProperty("parentRewardFlag", 0);
            return o;
        });
        for (String p : new String[]{"themeRead/themeReadMedal/AllList", "themeRead/themeReadMedal/medalList"}) {
            m.signedIn.put(p, r -> {
                JsonArray medals = new JsonArray();
                for (JsonElement t : store.list("themes")) {
                    for (JsonElement e : t.getAsJsonObject().getAsJsonArray("books")) {
                        JsonObject b = e.getAsJsonObject();
                        if (passedChapters(r.user, b) < b.getAsJsonArray("chapters").size()) continue;
                        JsonObject medal = Store.pick(b, "title");
                        medal.add("id", b.get("id"));
                        medal.add("readBookId", b.get("id"));
                        medal.add("periodId", t.getAsJsonObject().get("id"));
                        medal.add("userId", r.user.get("id"));
                        medal.addProperty("status", "1");
                        medals.add(medal);
                    }
                }
                // The medals the pupil has won (no answer-victory medal is won here).
                JsonObject o = new JsonObject();
                o.addProperty("allCount", medals.size());
                o.add("medalList", medals);
                o.add("answerVictoryList", new JsonArray());
                return o;
            });
        }
    }

    private JsonObject theme(JsonObject user) {
        JsonObject t = store.find("themes", "gradeId", Store.str(user, "gradeId"));
        if (t == null) throw new Main.Fail(-1, "本年级暂无主题阅读活动");
        return t;
    }

    private JsonObject themeBook(JsonObject user, String id) {
        for (JsonElement e : theme(user).getAsJsonArray("books")) if (id.equals(Store.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Main.Fail(-1, "书不存在");
    }

    private JsonObject bookOf(JsonObject chapter) {
        for (JsonElement t : store.list("themes")) {
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("books")) {
                if (b.getAsJsonObject().getAsJsonArray("chapters").contains(chapter)) return b.getAsJsonObject();
            }
        }
        throw new Main.Fail(-1, "章节不存在");
    }

    private JsonObject chapter(JsonObject book, String id) {
        for (JsonElement t : store.list("themes")) {
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("books")) {
                if (book != null && book != b) continue;
                for (JsonElement c : b.getAsJsonObject().getAsJsonArray("chapters")) if (id.equals(Store.str(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
            }
        }
        throw new Main.Fail(-1, "章节不存在");
    }

    private static JsonArray passed(JsonObject user) {
        return Store.subList(user, "themePassed");
    }

    /** Chapters passed, counting the intro chapters (type 0), which have nothing to pass. */
    private static int passedChapters(JsonObject user, JsonObject book) {
        int n = 0;
        for (JsonElement c : book.getAsJsonArray("chapters")) if (passed(user).contains(c.getAsJsonObject().get("id")) || Store.num(c.getAsJsonObject(), "chapterType") == 0) n++;
        return n;
    }

    private static int tries(JsonObject user, String chapterId) {
        return Store.num(Store.sub(user, "themeTries"), chapterId + "@" + Store.now().substring(0, 10));
    }

    /** Days in a row, up to today, on which the user answered a chapter. */
    private static int streak(JsonObject user) {
        JsonArray days = Store.subList(user, "themeDays");
        int n = 0;
        long day = System.currentTimeMillis();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        while (days.contains(new JsonParser().parse("\"" + f.format(new java.util.Date(day)) + "\""))) {
            n++;
            day -= 86400000L;
        }
        return n;
    }

    // ---- PK game ----

    private void registerPk(Main m) {
        String pk = "basicapi-server/pkactivity/";
        m.signedIn.put(pk + "ul/getMatchHomePage", r -> {
            JsonObject match = store.find("pkMatches", "gradeId", r.param("gradeId", Store.str(r.user, "gradeId")));
            if (match == null) throw new Main.Fail(-1, "本年级暂无PK赛");
            JsonObject me = player(r.user, match), level = level(match, me);
            JsonObject o = Store.pick(match, "id", "name", "picUrl", "matchTimeStr", "roundCount");
            o.addProperty("questionCount", match.getAsJsonArray("questions").size());
            o.addProperty("state", 1);
            // 1 not started, 2 on, 3 over.
            String now = Store.now();
            o.addProperty("buttonState", now.compareTo(Store.str(match, "startTime")) < 0 ? 1 : now.compareTo(Store.str(match, "endTime")) > 0 ? 3 : 2);
            o.addProperty("userCurrScore", Store.num(r.user, "miCoin"));
            o.addProperty("inviteScore", 0);
            o.addProperty("parentHelpCount", Store.num(me, "helps"));
            pages(o, r, match, me);
            JsonObject u = new JsonObject();
            u.addProperty("pkTitle", Store.str(match, "name"));
            u.addProperty("userLevelTitle", Store.str(level, "levelName"));
            u.addProperty("currPkCount", roundsLeft(match, me));
            u.addProperty("userLevelStarCount", Store.num(me, "stars"));
            u.addProperty("userLevelSumStarCount", Store.num(level, "starCount"));
            u.add("pkNeedScore", match.get("pkNeedScore"));
            u.addProperty("defaultRewardMiScore", Store.num(match, "rewardMiScore"));
            u.addProperty("defaultRewardState", me.has("rewardTaken") ? 1 : 0);
            u.addProperty("matchLevelId", Store.num(me, "level") + 1);
            u.addProperty("parentHelpCount", Store.num(me, "helps"));
            u.addProperty("todayParentHelpState", today().equals(Store.str(me, "helpDay")) ? 1 : 0);
            o.add("bizMatchUser", u);
            return o;
        });
        m.signedIn.put(pk + "ul/getPkMatchDetails", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛"), me = player(r.user, match);
            if (roundsLeft(match, me) <= 0) throw new Main.Fail(-1, "今天的PK次数用完了");
            if (Store.num(r.user, "miCoin") < Store.num(match, "pkNeedScore")) throw new Main.Fail(-1, "米币不足");
            store.credit(r.user, "miCoin", -Store.num(match, "pkNeedScore"), "PK赛");
            JsonArray pool = match.getAsJsonArray("questions"), list = new JsonArray();
            int round = Store.num(me, "rounds") + 1, n = Math.min(5, pool.size());
            JsonObject robotAnswers = new JsonObject();
            for (int i = 0; i < n; i++) {
                JsonObject q = pool.get((round * n + i) % pool.size()).getAsJsonObject(), o = Store.pick(q, "id", "questionType", "content", "answer");
                JsonArray options = new JsonArray();
                for (JsonElement text : q.getAsJsonArray("options")) {
                    JsonObject opt = new JsonObject();
                    opt.add("co", text);
                    options.add(opt);
                }
                o.addProperty("option", options.toString());
                // The robot is right on two questions of three, and takes 3 to 7 seconds.
                boolean right = (round + i) % 3 != 0;
                o.addProperty("robotAskState", right ? 1 : 0);
                o.addProperty("robotAnswer", right ? Store.str(q, "answer") : "" + ((Integer.parseInt(Store.str(q, "answer")) + 1) % options.size()));
                o.addProperty("robotAskTime", 3 + (round + i) % 5);
                robotAnswers.addProperty(Store.str(q, "id"), right);
                list.add(o);
            }
            me.addProperty("roundNo", "" + round);
            me.add("robot", robotAnswers);
            JsonObject robot = match.getAsJsonArray("robots").get(round % match.getAsJsonArray("robots").size()).getAsJsonObject();
            me.add("robotLevel", robot.get("level"));
            JsonObject o = new JsonObject();
            o.addProperty("currentDayPkCount", roundsLeft(match, me));
            o.addProperty("roundNo", "" + round);
            o.add("robotName", robot.get("name"));
            o.addProperty("robotImg", "http://" + r.headers.get("Host") + "/" + Store.str(robot, "img"));
            o.add("robotLevel", robot.get("level"));
            o.add("listQuestion", list);
            return o;
        });
        m.signedIn.put(pk + "ul/pkResultSubmit", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛"), me = player(r.user, match);
            JsonObject sheet = new JsonParser().parse(r.need("pkResultStr")).getAsJsonObject();
            if (!me.has("robot") || !Store.str(sheet, "roundNo").equals(Store.str(me, "roundNo"))) throw new Main.Fail(-1, "这一局已经结束了");
            JsonObject robot = me.getAsJsonObject("robot");
            int user = 0, bot = 0, per = 100 / Math.max(1, robot.size());
            // The knowledge points of the questions answered right; a wrong answer goes into the pupil's wrong-question book.
            java.util.Set<String> points = new java.util.LinkedHashSet<>();
            JsonObject wrong = Store.sub(me, "wrong");
            JsonArray known = Store.subList(me, "knowledge");
            for (JsonElement e : sheet.getAsJsonArray("questionList")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject q = null;
                for (JsonElement p : match.getAsJsonArray("questions")) if (Store.str(a, "questionId").equals(Store.str(p.getAsJsonObject(), "id"))) q = p.getAsJsonObject();
                if (q == null || !robot.has(Store.str(q, "id"))) continue;
                if (Store.str(q, "answer").equals(Store.str(a, "userAnswer"))) {
                    user += per;
                    if (q.has("knowledge")) points.add(Store.str(q, "knowledge"));
                    wrong.remove(Store.str(q, "id"));
                } else {
                    wrong.addProperty(Store.str(q, "id"), Store.str(a, "userAnswer"));
                }
            }
            for (String k : points) if (!known.contains(new com.google.gson.JsonPrimitive(k))) known.add(k);
            for (java.util.Map.Entry<String, JsonElement> e : robot.entrySet()) if (e.getValue().getAsBoolean()) bot += per;
            me.remove("robot");
            me.addProperty("rounds", Store.num(me, "rounds") + 1);
            me.addProperty("day", today());
            me.addProperty("played", Store.num(me, "played") + 1);
            // A tie counts as a win, as the result page shows it.
            boolean won = user >= bot, levelUp = false;
            int coins = 0;
            if (won) {
                me.addProperty("score", Store.num(me, "score") + user);
                me.addProperty("stars", Store.num(me, "stars") + 1);
                coins = Store.num(match, "winMiScore");
                JsonObject level = level(match, me);
                if (Store.num(me, "stars") >= Store.num(level, "starCount") && Store.num(me, "level") + 1 < match.getAsJsonArray("levels").size()) {
                    me.addProperty("level", Store.num(me, "level") + 1);
                    me.addProperty("stars", 0);
                    levelUp = true;
                }
                store.credit(r.user, "miCoin", coins, "PK胜利");
            }
            JsonObject level = level(match, me);
            JsonObject o = new JsonObject();
            o.addProperty("pkState", won ? 1 : 0);
            o.addProperty("userScore", user);
            o.addProperty("robotScore", bot);
            // The coins before this round's reward, which the app adds itself.
            o.addProperty("userCurrScore", Store.num(r.user, "miCoin") - coins);
            o.add("pkNeedScore", match.get("pkNeedScore"));
            o.addProperty("currPkCount", roundsLeft(match, me));
            o.addProperty("levelUpState", levelUp ? 1 : 0);
            o.addProperty("newLevelId", Store.num(me, "level") + 1);
            o.add("newLevelName", level.get("levelName"));
            o.addProperty("newLevelStarCount", Store.num(me, "stars"));
            o.add("newLevelSumStarCount", level.get("starCount"));
            o.addProperty("pkSuccessMiScore", coins);
            o.addProperty("knowledgeCount", points.size());
            o.add("failShowCount", match.get("winMiScore"));
            o.add("robotLevelName", me.get("robotLevel"));
            pages(o, r, match, me);
            o.addProperty("defaultRewardState", me.has("rewardTaken") ? 1 : 0);
            o.addProperty("parentHelpCount", Store.num(me, "helps"));
            o.addProperty("todayParentHelpState", today().equals(Store.str(me, "helpDay")) ? 1 : 0);
            return o;
        });
        m.signedIn.put(pk + "ul/getRewardMiScore", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛"), me = player(r.user, match);
            if (me.has("rewardTaken")) throw new Main.Fail(-1, "奖励已经领过了");
            me.addProperty("rewardTaken", Store.now());
            store.credit(r.user, "miCoin", Store.num(match, "rewardMiScore"), "PK赛参赛奖励");
            return null;
        });
        m.signedIn.put(pk + "ul/getInvitationInfo", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛");
            JsonObject o = new JsonObject();
            o.addProperty("inviteTitle", "邀请同学一起PK");
            o.addProperty("inviteInfo", "每邀请一位同学得 " + Store.num(match, "inviteMiScore") + " 米币");
            o.add("inviteMiScore", match.get("inviteMiScore"));
            o.addProperty("inviteMaxMiScore", 5 * Store.num(match, "inviteMiScore"));
            o.addProperty("inviteMaxPeopleCount", 5);
            o.addProperty("shareUrl", "");
            o.add("matchName", match.get("name"));
            o.add("userMatchLevel", level(match, player(r.user, match)).get("levelName"));
            return o;
        });
        m.signedIn.put(pk + "ul/getMiScoreConst", r -> store.db.get("miScoreConst"));
        m.signedIn.put(pk + "ul/getUserInvitationList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("invites")) {
                JsonObject i = e.getAsJsonObject();
                if (!Store.str(r.user, "id").equals(Store.str(i, "inviter"))) continue;
                JsonObject o = new JsonObject();
                o.add("inviteUserName", store.need("users", "id", Store.str(i, "invitee"), "用户").get("name"));
                o.add("inviteUserTime", i.get("createdTime"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("inviteList", list);
            o.addProperty("inviteSumScore", list.size() * Store.num(store.db.getAsJsonObject("miScoreConst"), "inviteMiScore"));
            return o;
        });
        m.signedIn.put(pk + "pushPkInfoToParent", r -> {
            JsonObject msg = new JsonObject();
            msg.addProperty("id", Long.parseLong(store.newId()));
            msg.addProperty("type", "pk");
            msg.addProperty("title", "PK赛");
            msg.addProperty("content", Store.str(r.user, "name") + " 请你帮忙增加一次PK机会");
            msg.addProperty("createdTime", Store.now());
            msg.addProperty("fromUserId", Store.str(r.user, "id"));
            store.list("messages").add(msg);
            return null;
        });
        m.signedIn.put(pk + "addPkCountByParent", r -> {
            JsonObject child = store.need("users", "id", r.need("studentId"), "学生");
            JsonObject match = store.find("pkMatches", "gradeId", Store.str(child, "gradeId"));
            if (match == null) throw new Main.Fail(-1, "本年级暂无PK赛");
            JsonObject me = player(child, match);
            if (today().equals(Store.str(me, "helpDay"))) throw new Main.Fail(-1, "今天已经帮过了");
            me.addProperty("helpDay", today());
            me.addProperty("helps", Store.num(me, "helps") + 1);
            return null;
        });
        m.signedIn.put(pk + "getLevelDetails", r -> {
            JsonObject match = store.find("pkMatches", "gradeId", Store.str(r.user, "gradeId"));
            JsonObject o = new JsonObject();
            o.add("levelList", match == null ? new JsonArray() : match.getAsJsonArray("levels"));
            return o;
        });
        m.signedIn.put(pk + "getMatchRankForUserId", r -> {
            JsonObject match = store.find("pkMatches", "gradeId", r.param("gradeId", Store.str(r.user, "gradeId")));
            if (match == null) throw new Main.Fail(-1, "本年级暂无PK赛");
            List<JsonObject> players = new ArrayList<>();
            for (JsonElement e : store.list("users")) if (Store.sub(e.getAsJsonObject(), "pk").has(Store.str(match, "id"))) players.add(e.getAsJsonObject());
            players.sort((a, b) -> Store.num(player(b, match), "score") - Store.num(player(a, match), "score"));
            JsonArray list = new JsonArray();
            JsonObject mine = null;
            for (int i = 0; i < players.size(); i++) {
                JsonObject u = players.get(i), p = player(u, match), o = new JsonObject();
                o.add("studentId", u.get("id"));
                o.add("studentName", u.get("name"));
                o.add("studentAvatar", u.get("avatar"));
                o.add("levelName", level(match, p).get("levelName"));
                o.addProperty("pkCount", Store.num(p, "played"));
                o.addProperty("rankCount", i + 1);
                if (u == r.user) mine = o;
                if (i >= r.num("pageIndex", 0) * r.num("pageSize", 10) && list.size() < r.num("pageSize", 10)) list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("rankMySelf", mine);
            o.add("rankStudentList", list);
            return o;
        });
    }

    /** The knowledge base (the match's points, the pupil's mastered marked) and the pupil's wrong questions, as web pages. */
    private static void pages(JsonObject o, Main.Req r, JsonObject match, JsonObject me) {
        boolean points = false;
        for (JsonElement q : match.getAsJsonArray("questions")) points |= q.getAsJsonObject().has("knowledge");
        String query = "?matchId=" + Store.str(match, "id") + "&userId=" + Store.str(r.user, "id");
        o.addProperty("hasKnowledge", points ? 1 : 0);
        o.addProperty("knowledgeUrl", "http://" + r.headers.get("Host") + "/pk/knowledge" + query);
        o.addProperty("hasWrongQuestion", Store.sub(me, "wrong").size() > 0 ? 1 : 0);
        o.addProperty("wrongQuestionUrl", "http://" + r.headers.get("Host") + "/pk/wrongQuestions" + query);
    }

    private void registerPages(Main m) {
        m.pages.put("pk/knowledge", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛");
            JsonArray known = Store.subList(player(store.need("users", "id", r.need("userId"), "用户"), match), "knowledge");
            StringBuilder html = new StringBuilder("<h3>" + Store.str(match, "name") + " 知识库</h3><ul>");
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : match.getAsJsonArray("questions")) {
                String k = Store.str(e.getAsJsonObject(), "knowledge");
                if (k != null && seen.add(k)) html.append("<li>").append(k).append(known.contains(new com.google.gson.JsonPrimitive(k)) ? " ✓ 已掌握" : "").append("</li>");
            }
            return html.append("</ul>").toString();
        });
        m.pages.put("pk/wrongQuestions", r -> {
            JsonObject match = store.need("pkMatches", "id", r.need("matchId"), "PK赛");
            JsonObject wrong = Store.sub(player(store.need("users", "id", r.need("userId"), "用户"), match), "wrong");
            StringBuilder html = new StringBuilder("<h3>错题集</h3>");
            for (JsonElement e : match.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!wrong.has(Store.str(q, "id"))) continue;
                JsonArray options = q.getAsJsonArray("options");
                html.append("<p>").append(Store.str(q, "content")).append("<br>正确答案：").append(options.get(Store.num(q, "answer")).getAsString()).append("</p>");
            }
            return html.append(wrong.size() == 0 ? "<p>没有错题</p>" : "").toString();
        });
    }

    private static String today() {
        return Store.now().substring(0, 10);
    }

    /** The user's standing in a match; the day's round count starts again each day. */
    private static JsonObject player(JsonObject user, JsonObject match) {
        JsonObject all = Store.sub(user, "pk");
        if (!all.has(Store.str(match, "id"))) all.add(Store.str(match, "id"), new JsonObject());
        JsonObject me = all.getAsJsonObject(Store.str(match, "id"));
        if (!today().equals(Store.str(me, "day"))) {
            me.addProperty("day", today());
            me.addProperty("rounds", 0);
        }
        return me;
    }

    private static int roundsLeft(JsonObject match, JsonObject me) {
        int extra = today().equals(Store.str(me, "helpDay")) ? 1 : 0;
        return Math.max(0, Store.num(match, "roundCount") + extra - Store.num(me, "rounds"));
    }

    private static JsonObject level(JsonObject match, JsonObject me) {
        return match.getAsJsonArray("levels").get(Store.num(me, "level")).getAsJsonObject();
    }
}
