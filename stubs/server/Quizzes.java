/*
 * Part of the server stand-in (see Main): a book's go-through rounds (questions, marking, gold on
 * the first pass, rank lists by round, book, school and month) and the class reading plans (a
 * chapter a day, clocked in by answering its question, catch-up, tries a day, class rank).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Quizzes {
    /** A round is passed from this score; a reading plan allows this many wrong answers a day. */
    static final int PASS_SCORE = 60, PLAN_TRIES = 3;
    private final Store store;

    Quizzes(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("bookRound/getRoundListByBookId", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject round : rounds(r.need("bookId"))) {
                JsonObject o = Store.pick(round, "id", "bookId", "no");
                o.addProperty("questionCount", "" + round.getAsJsonArray("questions").size());
                int done = 0;
                for (JsonElement u : store.list("users")) if (Store.sub(u.getAsJsonObject(), "rounds").has(Store.str(round, "id"))) done++;
                o.addProperty("donePeopleCount", "" + done);
                JsonObject status = Store.sub(r.user, "rounds").getAsJsonObject(Store.str(round, "id"));
                if (status != null) o.add("roundStatusEntity", status);
                o.addProperty("totalTimes", "" + ROUND_TRIES);
                o.addProperty("surplusTimes", "" + (ROUND_TRIES - roundTries(r.user, Store.str(round, "id"))));
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("book/bookRound/queryRoundStatus", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject round : rounds(r.need("bookId"))) {
                JsonObject status = Store.sub(r.user, "rounds").getAsJsonObject(Store.str(round, "id"));
                if (status != null) list.add(status);
            }
            return list;
        });
        for (String p : new String[]{"bookRound/getRoundQuestionList", "bookRound/getQuestionsUseSurplusTime"}) {
            m.signedIn.put(p, r -> {
                if (p.endsWith("UseSurplusTime")) {
                    // Starting a try uses one of the day's tries.
                    String id = Store.str(round(r.need("roundId")), "id");
                    if (roundTries(r.user, id) >= ROUND_TRIES) throw new Main.Fail(-1, "今天这一关的次数用完了");
                    Store.sub(r.user, "roundTries").addProperty(id + "@" + Store.now().substring(0, 10), roundTries(r.user, id) + 1);
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : round(r.need("roundId")).getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject(), o = Store.pick(q, "id", "con", "an");
                    JsonArray options = q.getAsJsonArray("options");
                    for (int i = 0; i < options.size(); i++) o.add("op" + (i + 1), options.get(i));
                    o.addProperty("flagFeedback", Store.sub(r.user, "feedback").has(Store.str(q, "id")) ? "1" : "0");
                    list.add(o);
                }
                return list;
            });
        }
        m.signedIn.put("feedback/addQuestion", r -> {
            Store.sub(r.user, "feedback").addProperty(r.need("objectId"), r.param("type", ""));
            return null;
        });
        m.signedIn.put("question/submitError", r -> {
            JsonObject e = new JsonObject();
            e.add("userId", r.user.get("id"));
            e.addProperty("questionId", r.need("questionId"));
            e.addProperty("errorType", r.param("errorType", ""));
            e.addProperty("errorDescription", r.param("errorDescription", ""));
            e.addProperty("createdTime", Store.now());
            store.list("questionErrors").add(e);
            return null;
        });
        m.signedIn.put("book/bookRound/submit", r -> {
            JsonObject round = round(r.need("roundId"));
            JsonArray questions = round.getAsJsonArray("questions");
            // The right and wrong question ids are checked against the round's own questions.
            int right = 0;
            for (String id : r.param("right", "").split(",")) {
                for (JsonElement q : questions) if (id.trim().equals(Store.str(q.getAsJsonObject(), "id"))) right++;
            }
            int score = questions.size() == 0 ? 0 : right * 100 / questions.size(), used = r.num("usedTime", 0);
            JsonObject all = Store.sub(r.user, "rounds"), old = all.getAsJsonObject(Store.str(round, "id"));
            boolean wasPassed = old != null && old.get("isPass").getAsBoolean(), pass = score >= PASS_SCORE;
            int gold = pass && !wasPassed ? right : 0;
            if (gold > 0) store.credit(r.user, "gold", gold, "闯关：第" + Store.str(round, "no") + "关");
            JsonObject status = new JsonObject();
            status.addProperty("id", Store.str(round, "id"));
            status.addProperty("roundId", Store.str(round, "id"));
            boolean better = old == null || score > Store.num(old, "score") || score == Store.num(old, "score") && used < Store.num(old, "usedTime");
            status.addProperty("score", better ? score : Store.num(old, "score"));
            status.addProperty("usedTime", better ? used : Store.num(old, "usedTime"));
            status.addProperty("isPass", pass || wasPassed);
            status.addProperty("gold", "" + (gold + (old == null ? 0 : Store.num(old, "gold"))));
            status.addProperty("hasSurprise", "0");
            status.addProperty("updatedTime", Store.now());
            all.add(Store.str(round, "id"), status);
            JsonObject answer = status.deepCopy();
            answer.addProperty("score", score);
            answer.addProperty("usedTime", used);
            answer.addProperty("isPass", pass);
            answer.addProperty("gold", "" + gold);
            return answer;
        });
        m.signedIn.put("book/bookRound/bookRoundRand", r -> {
            String id = Store.str(round(r.need("roundId")), "id");
            return rank(r, u -> {
                JsonObject s = Store.sub(u, "rounds").getAsJsonObject(id);
                return s == null ? null : new int[]{Store.num(s, "score"), Store.num(s, "usedTime"), Store.num(s, "gold")};
            });
        });
        m.signedIn.put("book/bookRound/bookActivityRand", r -> {
            List<JsonObject> rounds = rounds(r.need("bookId"));
            return rank(r, u -> bookTotal(u, rounds));
        });
        // A book's mind-map ranking: the pupils' handed-in maps of the book, by score, with the gold they won.
        m.signedIn.put("book/bookMind/queryRank", r -> rank(r, u -> {
            int[] t = null;
            for (JsonElement e : store.list("bookMindAnswers")) {
                JsonObject a = e.getAsJsonObject(), mind = store.find("bookMinds", "id", Store.str(a, "mindId"));
                if (!"1".equals(Store.str(a, "state")) || !Store.str(u, "id").equals(Store.str(a, "userId")) || !r.need("bookId").equals(Store.str(mind, "bookId"))) continue;
                if (t == null) t = new int[3];
                t[0] += Store.num(a, "score");
                t[2] += Store.num(a, "gold");
            }
            return t;
        }));
        m.signedIn.put("bookRound/bookSchoolRank/v2", r -> rank(r, u -> r.need("schoolId").equals(Store.str(u, "schoolId")) ? allTotal(u, null) : null));
        m.signedIn.put("bookRound/bookAllUserRank/v2", r -> rank(r, u -> allTotal(u, null)));
        m.signedIn.put("bookRound/schoolMonthRank", r -> rank(r, u -> r.need("schoolId").equals(Store.str(u, "schoolId")) ? allTotal(u, Store.now().substring(0, 7)) : null));
        m.signedIn.put("bookRound/bookAllUserMonthRank", r -> rank(r, u -> allTotal(u, Store.now().substring(0, 7))));

        m.signedIn.put("book/bookRound/getMyGoldDetails", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : store.list("books")) {
                JsonObject b = e.getAsJsonObject();
                List<JsonObject> rounds = rounds(Store.str(b, "id"));
                int[] t = bookTotal(r.user, rounds);
                if (t == null) continue;
                JsonObject o = Store.pick(b, "author", "picUrl");
                o.add("bookId", b.get("id"));
                o.add("bookName", b.get("name"));
                o.addProperty("gold", "" + t[2]);
                o.addProperty("roundCount", rounds.size());
                int done = 0;
                for (JsonObject round : rounds) if (Store.sub(r.user, "rounds").has(Store.str(round, "id"))) done++;
                o.addProperty("doneCount", done);
                books.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("bookGameGold", books);
            o.addProperty("idiomGold", "0");
            return o;
        });
        m.signedIn.put("book/bookRound/getUserGameInfo", r -> {
            JsonObject u = store.need("users", "id", r.param("userId", Store.str(r.user, "id")), "用户");
            JsonObject o = new JsonObject();
            o.add("username", u.get("name"));
            o.add("avatar", u.get("avatar"));
            o.addProperty("gold", Store.num(u, "gold"));
            JsonObject school = store.find("schools", "id", Store.str(u, "schoolId"));
            o.addProperty("schoolName", school == null ? "" : Store.str(school, "name"));
            o.addProperty("roundCount", Store.sub(u, "rounds").size());
            int books = 0, comments = 0;
            for (JsonElement b : store.list("books")) if (bookTotal(u, rounds(Store.str(b.getAsJsonObject(), "id"))) != null) books++;
            for (JsonElement c : store.list("comments")) if (Store.str(u, "id").equals(Store.str(c.getAsJsonObject(), "userId"))) comments++;
            o.addProperty("bookCount", books);
            o.addProperty("noteCount", comments);
            int rank = 1, schoolRank = 1;
            for (JsonElement e : store.list("users")) {
                JsonObject other = e.getAsJsonObject();
                if (Store.num(other, "gold") <= Store.num(u, "gold")) continue;
                rank++;
                if (Store.str(u, "schoolId") != null && Store.str(u, "schoolId").equals(Store.str(other, "schoolId"))) schoolRank++;
            }
            o.addProperty("rank", rank);
            o.addProperty("schoolRank", schoolRank);
            o.add("joinTime", u.get("createdTime"));
            return o;
        });
        m.signedIn.put("book/bookRound/getBoxes", r -> {
            String bookId = r.need("bookId");
            JsonObject opened = Store.sub(Store.sub(r.user, "boxes"), bookId);
            JsonArray boxes = new JsonArray();
            for (int no = 1; no <= BOXES; no++) {
                JsonObject b = new JsonObject();
                b.addProperty("boxNo", no);
                b.addProperty("opened", opened.has("" + no) ? 1 : 0);
                b.addProperty("conch", opened.has("" + no) ? Store.num(opened, "" + no) : 0);
                boxes.add(b);
            }
            JsonObject o = new JsonObject();
            o.add("HonourTime", Store.sub(r.user, "honours").get(bookId));
            o.add("Boxes", boxes);
            return o;
        });
        m.signedIn.put("book/bookRound/openBox", r -> {
            String bookId = r.need("bookId");
            int no = r.num("boxNo", 0);
            if (!allPassed(r.user, bookId)) throw new Main.Fail(-1, "全部过关后才能打开宝箱");
            JsonObject opened = Store.sub(Store.sub(r.user, "boxes"), bookId);
            if (no < 1 || no > BOXES || opened.has("" + no)) throw new Main.Fail(-1, "宝箱已经打开了");
            int conch = 2 * no;
            opened.addProperty("" + no, conch);
            store.credit(r.user, "conch", conch, "闯关宝箱");
            return "" + conch;
        });
        for (String p : new String[]{"book/bookRound/honour", "student/victory/drawRound"}) {
            m.signedIn.put(p, r -> {
                if (!allPassed(r.user, r.need("bookId"))) throw new Main.Fail(-1, "还没有全部过关");
                JsonObject honours = Store.sub(r.user, "honours");
                if (!honours.has(r.need("bookId"))) honours.addProperty(r.need("bookId"), Store.now());
                return null;
            });
        }
        m.signedIn.put("evaluationStudent/getEvaluationInfo/v2", r -> {
            JsonObject e = evaluation(r.user), mine = Store.sub(r.user, "evaluations").getAsJsonObject(Store.str(e, "activityId"));
            JsonObject o = Store.pick(e, "activityId", "paperId", "paperSetId", "limitTime", "needTime");
            // 1 to do, 2 done (0 would be none).
            o.addProperty("state", mine == null ? "1" : "2");
            o.addProperty("usedTime", mine == null ? 0 : Store.num(mine, "usedTime"));
            o.addProperty("showHistoryEntry", Store.sub(r.user, "evaluations").size() > 0 ? "1" : "0");
            JsonArray top = new JsonArray();
            for (JsonObject u : evaluated(e)) {
                JsonObject t = new JsonObject();
                t.add("name", u.get("name"));
                t.add("avatar", u.get("avatar"));
                t.addProperty("rank", "" + (top.size() + 1));
                if (top.size() < 3) top.add(t);
            }
            o.add("topStudents", top);
            return o;
        });
        m.signedIn.put("evaluationStudent/getPaperQuestionV2", r -> {
            JsonObject e = store.need("evaluations", "paperId", r.need("paperId"), "试卷");
            JsonArray texts = new JsonArray();
            for (JsonElement t : e.getAsJsonArray("texts")) {
                JsonObject text = Store.pick(t.getAsJsonObject(), "type", "textName", "content");
                text.addProperty("readUrl", "");
                JsonArray questions = new JsonArray();
                for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                    JsonObject o = Store.pick(q.getAsJsonObject(), "id", "seq", "stem", "rightAnswer", "score", "abilityType");
                    o.addProperty("questionType", "1");
                    // Nothing is chosen before the pupil answers.
                    o.addProperty("selectedAnswer", "");
                    JsonArray options = q.getAsJsonObject().getAsJsonArray("options");
                    for (int i = 0; i < options.size(); i++) o.add("option" + (char) ('A' + i), options.get(i));
                    questions.add(o);
                }
                text.add("questionList", questions);
                texts.add(text);
            }
            return texts;
        });
        for (String p : new String[]{"evaluationStudent/preSubmit", "evaluationStudent/submit"}) {
            m.signedIn.put(p, r -> {
                // The sheet comes as JSON with its braces written as < and >.
                JsonObject sheet = new JsonParser().parse(r.need("data").replace('<', '{').replace('>', '}')).getAsJsonObject();
                JsonObject e = store.need("evaluations", "activityId", Store.str(sheet, "activityId"), "测评");
                JsonObject o = new JsonObject();
                if (p.endsWith("preSubmit")) {
                    Store.sub(r.user, "evaluationDrafts").add(Store.str(e, "activityId"), sheet);
                    o.addProperty("status", "1");
                    return o;
                }
                if (Store.sub(r.user, "evaluations").has(Store.str(e, "activityId"))) throw new Main.Fail(-1, "测评已经提交过了");
                JsonObject given = new JsonObject();
                for (JsonElement a : sheet.getAsJsonArray("questionList")) given.add(Store.str(a.getAsJsonObject(), "id"), a.getAsJsonObject().get("answer"));
                int score = 0, full = 0;
                for (JsonElement t : e.getAsJsonArray("texts")) {
                    for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                        full += Store.num(q.getAsJsonObject(), "score");
                        if (Store.str(q.getAsJsonObject(), "rightAnswer").equals(Store.str(given, Store.str(q.getAsJsonObject(), "id")))) score += Store.num(q.getAsJsonObject(), "score");
                    }
                }
                JsonObject res = new JsonObject();
                res.addProperty("paperScore", "" + score);
                res.addProperty("abilityScore", "" + score);
                res.addProperty("usedTime", Store.str(sheet, "usedTime"));
                res.addProperty("createdTime", Store.now());
                res.addProperty("ymlCoin", "" + EVALUATION_COINS);
                // The school year it was taken in, and a level from 1 to 5 by the share of the full score.
                int year = Integer.parseInt(Accounts.schoolYear());
                res.addProperty("schoolYearName", year + "-" + (year + 1) + "学年");
                res.addProperty("evalLevel", "" + (1 + score * 4 / full));
                res.addProperty("levelDisplay", "得分 " + score + " / " + full);
                Store.sub(r.user, "evaluations").add(Store.str(e, "activityId"), res);
                store.credit(r.user, "miCoin", EVALUATION_COINS, "阅读能力测评");
                o.addProperty("status", "1");
                o.addProperty("reportUrl", "");
                o.addProperty("ymlCoin", "" + EVALUATION_COINS);
                return o;
            });
        }
        m.signedIn.put("evaluationStudent/queryEvaluationResult", r -> {
            JsonObject e = store.need("evaluations", "activityId", r.need("activityId"), "测评");
            JsonObject mine = Store.sub(r.user, "evaluations").getAsJsonObject(Store.str(e, "activityId"));
            if (mine == null) throw new Main.Fail(-1, "测评还没有提交");
            int below = 0, others = 0;
            for (JsonObject u : evaluated(e)) {
                if (u == r.user) continue;
                others++;
                if (Store.num(Store.sub(u, "evaluations").getAsJsonObject(Store.str(e, "activityId")), "paperScore") < Store.num(mine, "paperScore")) below++;
            }
            JsonObject o = new JsonObject();
            o.add("score", mine.get("paperScore"));
            o.add("abilityScore", mine.get("abilityScore"));
            o.addProperty("exceedStudent", others == 0 ? "100" : "" + below * 100 / others);
            o.add("ymlCoin", mine.get("ymlCoin"));
            o.addProperty("qrcodeUrl", "");
            o.addProperty("sealUrl", "");
            return o;
        });
        m.signedIn.put("evaluationStudent/listStudentEvaluationSplitHistory", r -> {
            JsonArray current = new JsonArray(), history = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> en : Store.sub(r.user, "evaluations").entrySet()) {
                JsonObject e = store.find("evaluations", "activityId", en.getKey());
                JsonObject o = en.getValue().getAsJsonObject().deepCopy();
                o.addProperty("activityId", en.getKey());
                o.add("userId", r.user.get("id"));
                if (e != null) {
                    o.add("paperId", e.get("paperId"));
                    o.add("paperSetName", e.get("name"));
                }
                (e != null && Store.str(e, "gradeId").equals(Store.str(r.user, "gradeId")) ? current : history).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("currentEvaluation", current);
            o.add("historyEvaluation", history);
            return o;
        });
        m.signedIn.put("plan/read/student/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject plan : plans(r.user)) list.add(planInfo(plan));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        m.signedIn.put("plan/read/student/newReadPlans", r -> {
            JsonObject o = new JsonObject();
            JsonArray seen = Store.subList(r.user, "plansSeen");
            for (JsonObject plan : plans(r.user)) {
                if (seen.contains(plan.get("id"))) continue;
                seen.add(plan.get("id"));
                o.add("readPlan", planInfo(plan));
                break;
            }
            return o;
        });
        m.signedIn.put("plan/read/student/getLastCheckPotId", r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> plans = plans(r.user);
            o.addProperty("lastCheckpotId", plans.isEmpty() ? "" : Store.str(plans.get(plans.size() - 1), "id"));
            return o;
        });
        m.signedIn.put("plan/read/student/getProgressNoRank", r -> {
            JsonObject plan = store.need("plans", "id", r.need("planId"), "阅读计划");
            String now = Store.now();
            JsonObject o = new JsonObject();
            o.addProperty("state", now.compareTo(Store.str(plan, "startTime")) < 0 ? "0" : now.compareTo(Store.str(plan, "endTime")) > 0 ? "2" : "1");
            JsonObject p = Store.pick(plan, "startTime", "endTime");
            p.addProperty("planId", Store.str(plan, "id"));
            JsonObject current = null, next = null;
            for (JsonElement e : plan.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (Store.str(c, "day").compareTo(now.substring(0, 10)) > 0) break;
                current = c;
                if (next == null && !clocked(r.user).contains(c.get("id"))) next = c;
            }
            if (current == null) current = plan.getAsJsonArray("chapters").get(0).getAsJsonObject();
            p.add("chapterNo", current.get("no"));
            p.add("chapterName", current.get("name"));
            p.addProperty("goldState", next == null ? "2" : next == current ? "1" : "0");
            if (next != null) {
                p.add("nextChapterId", next.get("chapterId"));
                p.add("nextPlanChapterId", next.get("id"));
                p.add("nextChapterName", next.get("name"));
                p.add("nextChapterNo", next.get("no"));
                p.addProperty("gold", "" + gold(next, current));
            }
            p.addProperty("curTotalGold", "" + planGold(r.user, plan));
            p.addProperty("times", PLAN_TRIES - Store.num(Store.sub(r.user, "planTries"), now.substring(0, 10)));
            p.addProperty("rank", "" + planRank(r.user, plan));
            o.add("progress", p);
            return o;
        });
        m.signedIn.put("plan/read/student/getQuestion", r -> {
            JsonObject c = planChapter("chapterId", r.need("chapterId"));
            JsonObject q = c.getAsJsonObject("question"), o = Store.pick(q, "id", "content");
            JsonArray options = q.getAsJsonArray("options");
            for (int i = 0; i < options.size(); i++) o.add("option" + (i + 1), options.get(i));
            JsonObject d = new JsonObject();
            d.add("question", o);
            return d;
        });
        m.signedIn.put("plan/read/student/clock", r -> {
            JsonObject c = planChapter("id", r.need("planChapterId"));
            String today = Store.now().substring(0, 10);
            if (Store.str(c, "day").compareTo(today) > 0) throw new Main.Fail(-1, "这一章还没有开始");
            if (clocked(r.user).contains(c.get("id"))) throw new Main.Fail(-1, "这一章已经打过卡了");
            JsonObject tries = Store.sub(r.user, "planTries");
            if (Store.num(tries, today) >= PLAN_TRIES) throw new Main.Fail(-1, "今天的挑战次数用完了");
            boolean right = Store.str(c.getAsJsonObject("question"), "rightAnswer").equalsIgnoreCase(r.need("answer"));
            JsonObject o = new JsonObject();
            o.addProperty("clockState", right ? "1" : "0");
            if (!right) {
                tries.addProperty(today, Store.num(tries, today) + 1);
                return o;
            }
            JsonObject plan = planOf(c), current = c;
            for (JsonElement e : plan.getAsJsonArray("chapters")) if (Store.str(e.getAsJsonObject(), "day").compareTo(today) <= 0) current = e.getAsJsonObject();
            int gold = gold(c, current);
            clocked(r.user).add(c.get("id"));
            Store.sub(r.user, "planGold").addProperty(Store.str(c, "id"), gold);
            store.credit(r.user, "gold", gold, "阅读计划打卡：" + Store.str(c, "name"));
            return o;
        });
        m.signedIn.put("plan/read/student/getRankList", r -> {
            // The request layer sends the plan id under classId.
            JsonObject plan = store.find("plans", "id", r.param("planId", ""));
            if (plan == null) plan = store.need("plans", "id", r.need("classId"), "阅读计划");
            List<JsonObject> members = classmates(r.user);
            JsonObject p = plan;
            members.sort((a, b) -> planChapters(b, p) - planChapters(a, p));
            JsonArray list = new JsonArray();
            for (JsonObject u : members) {
                JsonObject o = new JsonObject(), last = null;
                for (JsonElement e : plan.getAsJsonArray("chapters")) if (clocked(u).contains(e.getAsJsonObject().get("id"))) last = e.getAsJsonObject();
                o.add("studentId", u.get("id"));
                o.add("studentName", u.get("name"));
                o.add("studentAvatar", u.get("avatar"));
                o.addProperty("gold", "" + planGold(u, plan));
                o.addProperty("chapterNo", last == null ? "0" : Store.str(last, "no"));
                o.addProperty("chapterName", last == null ? "" : Store.str(last, "name"));
                o.addProperty("state", last == null ? "0" : "1");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    /** Mi coins for a finished reading evaluation. */
    static final int EVALUATION_COINS = 10;

    private JsonObject evaluation(JsonObject user) {
        JsonObject e = store.find("evaluations", "gradeId", Store.str(user, "gradeId"));
        if (e == null) throw new Main.Fail(-1, "本年级暂无测评");
        return e;
    }

    /** Users who finished the evaluation, best score first. */
    private List<JsonObject> evaluated(JsonObject e) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : store.list("users")) if (Store.sub(u.getAsJsonObject(), "evaluations").has(Store.str(e, "activityId"))) list.add(u.getAsJsonObject());
        list.sort((a, b) -> Store.num(Store.sub(b, "evaluations").getAsJsonObject(Store.str(e, "activityId")), "paperScore")
                - Store.num(Store.sub(a, "evaluations").getAsJsonObject(Store.str(e, "activityId")), "paperScore"));
        return list;
    }

    /** Treasure boxes a book, opened once all its rounds are passed; tries a round a day. */
    static final int BOXES = 3, ROUND_TRIES = 5;

    private static int roundTries(JsonObject user, String roundId) {
        return Store.num(Store.sub(user, "roundTries"), roundId + "@" + Store.now().substring(0, 10));
    }

    private boolean allPassed(JsonObject user, String bookId) {
        List<JsonObject> rounds = rounds(bookId);
        for (JsonObject round : rounds) {
            JsonObject s = Store.sub(user, "rounds").getAsJsonObject(Store.str(round, "id"));
            if (s == null || !s.get("isPass").getAsBoolean()) return false;
        }
        return !rounds.isEmpty();
    }

    private List<JsonObject> rounds(String bookId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("rounds")) if (bookId.equals(Store.str(e.getAsJsonObject(), "bookId"))) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject round(String id) {
        return store.need("rounds", "id", id, "关卡");
    }

    /** Score, time and gold of a user over the rounds of one book; null when none is done. */
    private static int[] bookTotal(JsonObject user, List<JsonObject> rounds) {
        int[] t = null;
        for (JsonObject round : rounds) {
            JsonObject s = Store.sub(user, "rounds").getAsJsonObject(Store.str(round, "id"));
            if (s == null) continue;
            if (t == null) t = new int[3];
            t[0] += Store.num(s, "score");
            t[1] += Store.num(s, "usedTime");
            t[2] += Store.num(s, "gold");
        }
        return t;
    }

    /** Over all rounds, or those last done in the given month (yyyy-MM). */
    private static int[] allTotal(JsonObject user, String month) {
        int[] t = null;
        for (java.util.Map.Entry<String, JsonElement> e : Store.sub(user, "rounds").entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            if (month != null && !Store.str(s, "updatedTime").startsWith(month)) continue;
            if (t == null) t = new int[3];
            t[0] += Store.num(s, "score");
            t[1] += Store.num(s, "usedTime");
            t[2] += Store.num(s, "gold");
        }
        return t;
    }

    interface Measure {
        int[] of(JsonObject user);
    }

    /** Users by score (then less time), with the asking user's own place. */
    private JsonObject rank(Main.Req r, Measure measure) {
        List<JsonObject> users = new ArrayList<>();
        List<int[]> values = new ArrayList<>();
        for (JsonElement e : store.list("users")) {
            int[] v = measure.of(e.getAsJsonObject());
            if (v == null) continue;
            int i = 0;
            while (i < values.size() && (values.get(i)[0] > v[0] || values.get(i)[0] == v[0] && values.get(i)[1] <= v[1])) i++;
            users.add(i, e.getAsJsonObject());
            values.add(i, v);
        }
        // Every rank page of the app counts pageIndex from 0.
        int size = r.num("pageSize", 20), from = r.num("pageIndex", 0) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < users.size() && list.size() < size; i++) {
            JsonObject u = users.get(i), o = Store.pick(u, "id");
            o.add("userName", u.get("name"));
            o.add("userAvatar", u.get("avatar"));
            JsonObject school = store.find("schools", "id", Store.str(u, "schoolId"));
            o.addProperty("schoolName", school == null ? "" : Store.str(school, "name"));
            o.addProperty("score", "" + values.get(i)[0]);
            o.addProperty("usedTime", "" + values.get(i)[1]);
            o.addProperty("gold", "" + values.get(i)[2]);
            o.addProperty("sLevel", "" + Home.level(u));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        int mine = users.indexOf(r.user);
        // Not on the board: an empty rank, as the rank pages read it.
        o.addProperty("rank", mine < 0 ? "" : "" + (mine + 1));
        o.addProperty("rankCount", "" + users.size());
        if (mine >= 0) {
            o.addProperty("score", "" + values.get(mine)[0]);
            o.addProperty("usedTime", "" + values.get(mine)[1]);
            o.addProperty("gold", "" + values.get(mine)[2]);
        }
        o.add("rankList", list);
        return o;
    }

    /** The plans of the user's class (school, grade and class number). */
    private List<JsonObject> plans(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.str(p, "schoolId").equals(Store.str(user, "schoolId")) && Store.str(p, "gradeId").equals(Store.str(user, "gradeId"))
                    && Store.str(p, "classNo").equals(Store.str(user, "classNo"))) {
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject planInfo(JsonObject plan) {
        JsonObject o = Store.pick(plan, "id", "startTime", "endTime", "categoryNames");
        JsonObject book = store.need("books", "id", Store.str(plan, "bookId"), "书");
        o.add("bookId", book.get("id"));
        o.add("bookName", book.get("name"));
        o.add("bookAuthor", book.get("author"));
        o.add("bookPicUrl", book.get("picUrl"));
        int gold = 0;
        for (JsonElement c : plan.getAsJsonArray("chapters")) gold += Store.num(c.getAsJsonObject(), "gold");
        o.addProperty("chapterCount", "" + plan.getAsJsonArray("chapters").size());
        o.addProperty("maxTotalGold", "" + gold);
        return o;
    }

    private JsonObject planChapter(String key, String value) {
        for (JsonElement p : store.list("plans")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("chapters")) if (value.equals(Store.str(c.getAsJsonObject(), key))) return c.getAsJsonObject();
        }
        throw new Main.Fail(-1, "章节不存在");
    }

    private JsonObject planOf(JsonObject chapter) {
        for (JsonElement p : store.list("plans")) if (p.getAsJsonObject().getAsJsonArray("chapters").contains(chapter)) return p.getAsJsonObject();
        throw new Main.Fail(-1, "阅读计划不存在");
    }

    /** The chapter's gold; half for a catch-up of an earlier day. */
    private static int gold(JsonObject chapter, JsonObject current) {
        return chapter == current ? Store.num(chapter, "gold") : Store.num(chapter, "gold") / 2;
    }

    private static JsonArray clocked(JsonObject user) {
        return Store.subList(user, "planClocked");
    }

    private static int planChapters(JsonObject user, JsonObject plan) {
        int n = 0;
        for (JsonElement c : plan.getAsJsonArray("chapters")) if (clocked(user).contains(c.getAsJsonObject().get("id"))) n++;
        return n;
    }

    private static int planGold(JsonObject user, JsonObject plan) {
        int gold = 0;
        for (JsonElement c : plan.getAsJsonArray("chapters")) gold += Store.num(Store.sub(user, "planGold"), Store.str(c.getAsJsonObject(), "id"));
        return gold;
    }

    private List<JsonObject> classmates(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Store.str(user, "classNo") != null && Store.str(user, "classNo").equals(Store.str(u, "classNo"))
                    && Store.str(user, "gradeId").equals(Store.str(u, "gradeId")) && Store.str(user, "schoolId").equals(Store.str(u, "schoolId"))) {
                list.add(u);
            }
        }
        return list;
    }

    private int planRank(JsonObject user, JsonObject plan) {
        int rank = 1;
        for (JsonObject u : classmates(user)) if (planChapters(u, plan) > planChapters(user, plan)) rank++;
        return rank;
    }
}
