/*
 * Part of the server stand-in (see Main): the tasks of a student's grade, their questions, the
 * marking of a submitted answer sheet (score, right answers, a gold reward) and the results.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class Tasks {
    /** TaskInfo.state (the task lists, the base history): "0" to do, "2" done. */
    static final String TODO = "0", DONE = "2";
    /** Rows of a history page. */
    static final int PAGE = 10;
    private final Store store;

    Tasks(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("task/winterTask/student/getCurTaskList", r -> {
            JsonObject o = new JsonObject();
            o.add("list", tasks(r.user, true));
            return o;
        });
        // The current task: the first of the grade's tasks that is on.
        m.signedIn.put("taskBase/student/getCurTask", r -> {
            JsonArray open = tasks(r.user, true);
            return open.size() == 0 ? null : open.get(0);
        });
        m.signedIn.put("task/getStudentTasks/v2", r -> tasks(r.user, false));
        m.signedIn.put("task/getStudentTasks", r -> tasks(r.user, false));
        m.signedIn.put("task/getStudentTasks/v3", r -> {
            JsonArray all = tasks(r.user, false);
            int done = 0;
            for (JsonElement t : all) if (DONE.equals(Store.str(t.getAsJsonObject(), "state"))) done++;
            JsonObject o = new JsonObject();
            o.addProperty("taskCount", all.size());
            o.addProperty("finishCount", done);
            o.add("taskList", all);
            return o;
        });
        m.signedIn.put("task/theme/getTaskQuestionWithResultForStudent", r -> {
            JsonObject t = task(r);
            JsonObject result = results(r.user).getAsJsonObject(Store.str(t, "id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject o = Store.pick(q, "id", "questionId", "content", "chapterName");
                JsonArray options = q.getAsJsonArray("options");
                for (int i = 0; i < options.size(); i++) o.add("option" + (i + 1), options.get(i));
                o.addProperty("optionCount", "" + options.size());
                o.add("taskId", t.get("id"));
                if (result != null) {
                    String answer = Store.str(result.getAsJsonObject("answers"), Store.str(q, "id"));
                    o.addProperty("studentAnswer", answer);
                    o.add("rightAnswer", q.get("rightAnswer"));
                    o.addProperty("doQuestionResult", right(q, answer) ? "1" : "0");
                }
                list.add(o);
            }
            return list;
        });
        m.signedIn.put("task/taskStar/getState", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", tasks(r.user, true).size() > 0 || pkMatch(r.user) != null ? "1" : "0");
            return o;
        });
        m.signedIn.put("task/taskStar/getTheCurrent", r -> {
            JsonArray open = new JsonArray();
            JsonArray all = tasks(r.user, true);
            for (JsonElement e : all) if (TODO.equals(Store.str(e.getAsJsonObject(), "state"))) open.add(planet(e.getAsJsonObject(), "1"));
            for (JsonElement e : store.list("exercises")) {
                JsonObject x = e.getAsJsonObject();
                if (!Store.str(x, "gradeId").equals(Store.str(r.user, "gradeId")) || Store.sub(r.user, "exercises").has(Store.str(x, "id"))
                        || Store.str(x, "startTime").compareTo(Store.now()) > 0 || Store.str(x, "endTime").compareTo(Store.now()) < 0) continue;
                JsonObject o = planet(x, "termReview".equals(Store.str(x, "kind")) ? "6" : "3");
                o.add("chapterName", x.get("chapterName"));
                open.add(o);
            }
            for (JsonObject b : bookTasks(r.user)) {
                if (Store.str(b, "endTime").compareTo(Store.now()) < 0 || bookDone(b, r.user)) continue;
                JsonObject o = planet(b, "4");
                o.add("chapterName", store.need("books", "id", Store.str(b, "bookId"), "书").get("name"));
                open.add(o);
            }
            for (JsonElement e : store.list("readTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!Store.str(t, "gradeId").equals(Store.str(r.user, "gradeId")) || ReadAloud.done(r.user, t)
                        || Store.str(t, "endTime").compareTo(Store.now()) < 0) continue;
                // Characters then paragraphs (256) open as planet 9, the text alone (16, 2) as planet 2.
                JsonObject o = planet(t, "256".equals(Store.str(t, "type")) ? "9" : "2");
                o.add("chapterName", t.get("chapterName"));
                open.add(o);
            }
            // The class's reading plans that are on.
            for (JsonElement e : store.list("plans")) {
                JsonObject p = e.getAsJsonObject();
                if (!Store.str(p, "schoolId").equals(Store.str(r.user, "schoolId")) || !Store.str(p, "gradeId").equals(Store.str(r.user, "gradeId"))
                        || !Store.str(p, "classNo").equals(Store.str(r.user, "classNo")) || Store.str(p, "endTime").compareTo(Store.now()) < 0) continue;
                JsonObject o = Store.pick(p, "startTime", "endTime");
                o.addProperty("type", "5");
                o.add("taskId", p.get("id"));
                o.add("taskBaseId", p.get("id"));
                JsonObject book = store.find("books", "id", Store.str(p, "bookId"));
                o.addProperty("name", "阅读计划");
                o.add("chapterName", book == null ? null : book.get("name"));
                open.add(o);
            }
            // The next lesson of each live course the user takes.
            for (JsonObject c : Live.courses(store, r.user)) {
                for (JsonElement e : c.getAsJsonArray("schedules")) {
                    JsonObject s = e.getAsJsonObject();
                    if (Live.status(s) == 3) continue;
                    JsonObject o = Store.pick(c, "classId", "orderId");
                    o.addProperty("type", "10");
                    o.add("taskId", s.get("scheduleId"));
                    o.add("scheduleId", s.get("scheduleId"));
                    o.add("name", c.get("lessonName"));
                    o.add("chapterName", s.get("scheduleName"));
                    o.add("startTime", s.get("scheduleStartTime"));
                    open.add(o);
                    break;
                }
            }
            JsonObject pk = pkMatch(r.user);
            if (pk != null) {
                JsonObject o = new JsonObject();
                o.addProperty("type", "14");
                o.addProperty("taskId", Store.str(pk, "id"));
                o.add("name", pk.get("name"));
                o.addProperty("chapterName", Store.str(pk, "name"));
                open.add(o);
            }
            JsonObject o = new JsonObject();
            // 0 no class, 1 no task, 2 tasks to do, 3 all done.
            o.addProperty("state", r.user.has("classNo") ? open.size() > 0 ? "2" : all.size() > 0 ? "3" : "1" : "0");
            o.add("list", open);
            return o;
        });
        m.signedIn.put("task/taskStar/getTheHistory", r -> {
            List<JsonObject> done = history(r.user);
            // lastId: how many rows were sent before; "0" once none are left.
            int from = r.num("lastId", 0), to = Math.min(done.size(), from + PAGE);
            JsonArray list = new JsonArray();
            for (JsonObject o : done.subList(Math.min(from, to), to)) list.add(o);
            JsonObject o = new JsonObject();
            o.addProperty("lastId", to < done.size() ? "" + to : "0");
            o.add("list", list);
            return o;
        });
        m.signedIn.put("task/taskStar/getTotal", r -> {
            int done = 0, good = 0;
            for (JsonObject t : history(r.user)) {
                if (!"1".equals(Store.str(t, "state"))) continue;
                done++;
                if (Store.num(t, "score") >= 90) good++;
            }
            JsonObject o = new JsonObject();
            o.add("studentName", r.user.get("name"));
            o.add("studentAvatar", r.user.get("avatar"));
            o.addProperty("taskTimes", "" + done);
            o.addProperty("goodTimes", "" + good);
            o.addProperty("tip", done == 0 ? "完成第一个任务吧" : "已完成 " + done + " 个任务");
            o.addProperty("giftState", "0");
            return o;
        });
        m.signedIn.put("task/taskStar/getTaskMenu", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("liveLessonStatus", Live.courses(store, r.user).isEmpty() ? "0" : "1");
            return o;
        });
        m.signedIn.put("task/theme/getTaskInfo/v2", r -> {
            JsonObject t = task(r);
            JsonObject chapter = new JsonObject();
            chapter.add("bookName", t.get("bookName"));
            JsonArray names = new JsonArray();
            for (JsonElement q : t.getAsJsonArray("questions")) {
                if (!names.contains(q.getAsJsonObject().get("chapterName"))) names.add(q.getAsJsonObject().get("chapterName"));
            }
            chapter.add("chapterNames", names);
            JsonArray chapters = new JsonArray();
            chapters.add(chapter);
            JsonObject o = new JsonObject();
            o.add("chapters", chapters);
            o.addProperty("questionCount", "" + t.getAsJsonArray("questions").size());
            return o;
        });
        m.signedIn.put("task/theme/getTaskInfo", r -> {
            JsonObject t = task(r), o = new JsonObject();
            for (JsonElement e : tasks(r.user, false)) if (Store.str(t, "id").equals(Store.str(e.getAsJsonObject(), "id"))) o.add("taskForStudent", e);
            return o;
        });
        m.signedIn.put("cbook/user/get", r -> r.user.has("cbookCode") ? "1" : "0");
        m.signedIn.put("cbook/user/scanCode/v4", r -> scanCode(r, false));
        m.signedIn.put("cbook/user/scanCode/v4bind", r -> scanCode(r, true));
        m.signedIn.put("cbook/user/scanCode/v2", r -> scanCode(r, true));
        m.signedIn.put("cbook/user/getHelpInfo", r -> {
            JsonObject o = new JsonObject(), help = store.db.getAsJsonObject("cbookHelp");
            for (String k : new String[]{"coverUrl", "picUrl"}) o.addProperty(k, "http://" + r.headers.get("Host") + "/" + Store.str(help, k));
            o.add("bookInfo", help.get("bookInfo"));
            o.add("tipInfo", help.get("tipInfo"));
            return o;
        });
        for (String p : new String[]{"task/theme/getQuestionForNewTask", "task/themeQuestion/getQuestionListWithResult"}) {
            m.signedIn.put(p, r -> {
                JsonObject t = task(r);
                JsonObject result = results(r.user).getAsJsonObject(Store.str(t, "id"));
                JsonArray list = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject(), o = Store.pick(q, "id", "content", "chapterName");
                    o.add("taskQuestionId", q.get("id"));
                    o.add("exerciseQuestionId", q.get("questionId"));
                    o.addProperty("questionType", "1");
                    // The choice pages read the options as [{"co": text}] and the answer as an index.
                    JsonArray options = new JsonArray();
                    for (JsonElement text : q.getAsJsonArray("options")) {
                        JsonObject opt = new JsonObject();
                        opt.add("co", text);
                        options.add(opt);
                    }
                    o.addProperty("option", options.toString());
                    o.addProperty("answer", "" + (Store.str(q, "rightAnswer").charAt(0) - 'A'));
                    if (result != null) o.addProperty("studentAnswer", Store.str(result.getAsJsonObject("answers"), Store.str(q, "id")));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("detail", result == null ? "{}" : result.get("answers").toString());
                o.add("list", list);
                return o;
            });
        }
        for (String p : new String[]{"task/theme/getTaskQuestionWithResultForStudentSimple", "task/themeQuestion/getSimpleTaskQuestion"}) {
            m.signedIn.put(p, r -> {
                JsonObject t = task(r);
                JsonObject result = results(r.user).getAsJsonObject(Store.str(t, "id"));
                if (result == null) throw new Main.Fail(-1, "任务还没有提交");
                JsonArray list = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject(), o = new JsonObject();
                    String answer = Store.str(result.getAsJsonObject("answers"), Store.str(q, "id"));
                    o.addProperty("isAnswer", answer == null ? 0 : 1);
                    o.addProperty("isRight", right(q, answer) ? 1 : 0);
                    o.addProperty("state", right(q, answer) ? "1" : "0");
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            });
        }
        m.signedIn.put("task/planet/prize", r -> {
            // A task, an exercise, a chapter of a book task or a read-aloud task, by its id.
            String id = r.need("taskId");
            JsonObject t = store.find("tasks", "id", id), result = results(r.user).getAsJsonObject(id);
            if (t == null && (t = store.find("exercises", "id", id)) != null) result = Store.sub(r.user, "exercises").getAsJsonObject(id);
            if (t == null && (t = bookChapter(id)) != null) result = Store.sub(r.user, "bookResults").getAsJsonObject(id);
            if (t == null && (t = store.find("readTasks", "id", id)) != null) result = ReadAloud.done(r.user, t) ? ReadAloud.read(r.user, id) : null;
            if (t == null) throw new Main.Fail(-1, "任务不存在");
            if (result == null) throw new Main.Fail(-1, "任务还没有提交");
            if (result.has("prize")) throw new Main.Fail(-1, "奖励已经领过了");
            // A planet for a task done with a score of 80 or more.
            int score = Store.num(result, "score");
            result.addProperty("prize", score >= 80 ? "planet" : "none");
            JsonObject o = new JsonObject();
            o.addProperty("prize", score >= 80 ? "1" : "0");
            if (score >= 80) {
                Store.subList(r.user, "planets").add(t.get("id"));
                JsonObject planet = new JsonObject(), desc = new JsonObject();
                String name = t.has("bookName") ? Store.str(t, "bookName") : Store.str(t, "chapterName");
                desc.addProperty("desc", "完成《" + name + "》任务获得");
                planet.addProperty("planetTitle", name + "星");
                planet.add("planet", desc);
                o.add("studentPlanet", planet);
            }
            return o;
        });
        m.signedIn.put("task/getTaskChapterByTaskId", r -> {
            JsonObject t = task(r);
            JsonObject book = new JsonObject();
            book.addProperty("chapterId", "b" + Store.str(t, "id"));
            book.addProperty("chapterLevel", "1");
            book.add("chapterName", t.get("bookName"));
            book.addProperty("chapterPid", "");
            JsonArray list = new JsonArray();
            list.add(book);
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : t.getAsJsonArray("questions")) {
                String name = Store.str(e.getAsJsonObject(), "chapterName");
                if (!seen.add(name)) continue;
                JsonObject c = new JsonObject();
                c.addProperty("chapterId", "b" + Store.str(t, "id") + "-" + seen.size());
                c.addProperty("chapterLevel", "2");
                c.addProperty("chapterName", name);
                c.add("chapterPid", book.get("chapterId"));
                list.add(c);
            }
            return list;
        });
        m.signedIn.put("task/winterTask/student/getExerciseInfo", r -> {
            JsonObject e = exercise(r), o = Store.pick(e, "chapterId", "chapterName");
            int best = -1, done = 0;
            for (JsonElement u : store.list("users")) {
                JsonObject res = Store.sub(u.getAsJsonObject(), "exercises").getAsJsonObject(Store.str(e, "id"));
                if (res == null) continue;
                done++;
                best = Math.max(best, Store.num(res, "score"));
            }
            o.addProperty("finishCount", "" + done);
            o.addProperty("maxScore", best < 0 ? "" : "" + best);
            o.addProperty("questionCount", "" + e.getAsJsonArray("questions").size());
            return o;
        });
        for (String p : new String[]{"task/exercise/getQuestionListForTask", "task/exercise/getQuestionListWithAnalysis",
                "task/exercise/getQuestionListForError", "task/exercise/getQuestionListWithAnalysisSimple",
                "task/termReview/getQuestionListForTask", "task/termReview/getQuestionListForError"}) {
            m.signedIn.put(p, r -> {
                JsonObject e = exercise(r), res = Store.sub(r.user, "exercises").getAsJsonObject(Store.str(e, "id"));
                boolean errorsOnly = p.endsWith("ForError"), simple = p.endsWith("Simple");
                if ((errorsOnly || simple || p.endsWith("Analysis")) && res == null) throw new Main.Fail(-1, "练习还没有提交");
                JsonArray list = new JsonArray();
                for (JsonElement q : e.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    String given = res == null ? null : Store.str(res.getAsJsonObject("answers"), Store.str(question, "id"));
                    boolean right = Store.str(question, "answer").equals(given);
                    if (errorsOnly && right) continue;
                    if (simple) {
                        JsonObject o = new JsonObject();
                        o.addProperty("isAnswer", given == null ? 0 : 1);
                        o.addProperty("isRight", right ? 1 : 0);
                        o.addProperty("state", right ? "1" : "0");
                        list.add(o);
                        continue;
                    }
                    JsonObject o = Store.pick(question, "id", "kindName", "content", "answer", "analysis");
                    o.add("exerciseQuestionId", question.get("id"));
                    o.addProperty("questionType", "1");
                    o.add("chapterName", e.get("chapterName"));
                    JsonArray options = new JsonArray();
                    for (JsonElement text : question.getAsJsonArray("options")) {
                        JsonObject opt = new JsonObject();
                        opt.add("co", text);
                        options.add(opt);
                    }
                    o.addProperty("option", options.toString());
                    if (given != null) o.addProperty("studentAnswer", given);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                if (simple) {
                    o.add("list", list);
                    return o;
                }
                // The pupil's answers by question id.
                o.addProperty("detail", res == null ? "{}" : res.get("answers").toString());
                o.add("list", list);
                return o;
            });
        }
        m.signedIn.put("exercise/submitExercise", r -> {
            JsonObject e = exercise(r), answers = new JsonObject();
            for (JsonElement a : new JsonParser().parse(r.need("resultJson")).getAsJsonArray()) {
                JsonObject answer = a.getAsJsonObject();
                answers.add(Store.str(answer, "eQId") != null ? Store.str(answer, "eQId") : Store.str(answer, "id"), answer.get("answer"));
            }
            int right = 0, n = e.getAsJsonArray("questions").size();
            for (JsonElement q : e.getAsJsonArray("questions")) {
                if (Store.str(q.getAsJsonObject(), "answer").equals(Store.str(answers, Store.str(q.getAsJsonObject(), "id")))) right++;
            }
            JsonObject all = Store.sub(r.user, "exercises"), old = all.getAsJsonObject(Store.str(e, "id"));
            int score = n == 0 ? 0 : Math.round(100f * right / n), times = old == null ? 1 : Store.num(old, "times") + 1;
            // Each try is kept; gold only for the first.
            if (old == null && right > 0) store.credit(r.user, "gold", right, "完成任务：" + Store.str(e, "name"));
            JsonObject res = new JsonObject();
            res.addProperty("score", score);
            res.addProperty("rightCount", right);
            res.addProperty("useTime", r.param("useTime", "0"));
            res.addProperty("submitTime", Store.now());
            res.addProperty("times", times);
            res.add("answers", answers);
            all.add(Store.str(e, "id"), res);
            JsonObject o = new JsonObject();
            o.addProperty("score", score);
            o.addProperty("times", "" + times);
            return o;
        });
        m.signedIn.put("exercise/getScoreListForStudent/v2", r -> {
            JsonObject e = exercise(r), mine = Store.sub(r.user, "exercises").getAsJsonObject(Store.str(e, "id"));
            if (mine == null) throw new Main.Fail(-1, "练习还没有提交");
            JsonObject o = Store.pick(mine, "score", "rightCount", "useTime", "submitTime");
            o.addProperty("questionCount", e.getAsJsonArray("questions").size());
            List<JsonObject> done = new ArrayList<>();
            for (JsonElement u : store.list("users")) if (Store.sub(u.getAsJsonObject(), "exercises").has(Store.str(e, "id"))) done.add(u.getAsJsonObject());
            done.sort((a, b) -> Store.num(Store.sub(b, "exercises").getAsJsonObject(Store.str(e, "id")), "score")
                    - Store.num(Store.sub(a, "exercises").getAsJsonObject(Store.str(e, "id")), "score"));
            JsonArray list = new JsonArray();
            for (JsonObject u : done) {
                JsonObject res = Store.sub(u, "exercises").getAsJsonObject(Store.str(e, "id")), row = Store.pick(res, "score", "useTime");
                row.add("studentId", u.get("id"));
                row.add("studentName", u.get("name"));
                row.add("studentAvatar", u.get("avatar"));
                row.addProperty("finishTimes", Store.str(res, "times"));
                list.add(row);
            }
            o.add("list", list);
            o.add("honorlist", new JsonArray());
            return o;
        });
        m.signedIn.put("task/parentReward/getParentRewardForTask", r -> {
            // A reward a parent promised for the task (or read-aloud task): status 0 none, 1 to take (task done), 2 taken.
            JsonObject t = store.find("readTasks", "id", r.need("taskId")), reward = null;
            t = t == null ? task(r) : t;
            for (JsonElement e : store.list("parentRewards")) {
                JsonObject p = e.getAsJsonObject();
                if (Store.str(t, "id").equals(Store.str(p, "taskId")) && r.param("studentId", Store.str(r.user, "id")).equals(Store.str(p, "studentId"))) reward = p;
            }
            JsonObject o = new JsonObject();
            if (reward == null) {
                o.addProperty("status", 0);
                o.addProperty("gold", "0");
                o.addProperty("tip", "家长还没有为这个任务设置奖励");
                return o;
            }
            o.add("gold", reward.get("gold"));
            o.add("expireTime", reward.get("expireTime"));
            o.addProperty("status", reward.has("taken") ? 2 : results(r.user).has(Store.str(t, "id")) || ReadAloud.done(r.user, t) ? 1 : 0);
            o.addProperty("tip", "完成任务可得家长奖励 " + Store.str(reward, "gold") + " 金币");
            return o;
        });
        m.signedIn.put("task/submit/v2", this::submit);
        m.signedIn.put("task/getTaskTestResultByTaskId/v3", r -> {
            JsonObject t = task(r);
            JsonObject result = results(r.user).getAsJsonObject(Store.str(t, "id"));
            if (result == null) throw new Main.Fail(-1, "任务还没有提交");
            JsonObject o = Store.pick(result, "score", "rightCount", "useTime", "submitTime");
            o.addProperty("name", Store.str(r.user, "name"));
            o.addProperty("questionCount", "" + t.getAsJsonArray("questions").size());
            int minds = 0;
            for (JsonElement e : store.list("minds")) if (Store.str(t, "id").equals(Store.str(e.getAsJsonObject(), "taskId"))) minds++;
            o.addProperty("mindCount", minds);
            o.add("honorlist", new JsonArray());
            return o;
        });
        registerBases(m);
    }

    /**
     * A book code (the codes are in the data file) opens the user's reading book set. data.code: "1" the code
     * is the user's (bound when bind), "2" the user holds another code, "3" no such code, "4" another user's.
     */
    private Object scanCode(Main.Req r, boolean bind) {
        JsonObject code = store.find("cbookCodes", "code", r.need("code").trim());
        JsonObject owner = store.find("users", "id", Store.str(code, "userId"));
        String mine = Store.str(r.user, "cbookCode");
        String kind = code == null ? "3" : owner != null && owner != r.user ? "4" : mine != null && !mine.equals(Store.str(code, "code")) ? "2" : "1";
        JsonObject o = new JsonObject();
        o.addProperty("code", kind);
        o.addProperty("picUrl", "http://" + r.headers.get("Host") + "/" + Store.str(store.db.getAsJsonObject("cbookHelp"), "coverUrl"));
        o.addProperty("keyword1", code == null ? r.need("code").trim() : Store.str(code, "code"));
        if (kind.equals("1")) {
            if (bind) {
                code.add("userId", r.user.get("id"));
                r.user.addProperty("cbookCode", Store.str(code, "code"));
            }
            o.addProperty("msg1", bind ? "开通成功" : "书码可以开通");
        } else if (kind.equals("2")) {
            o.addProperty("msg", "你已用书码 " + mine + " 开通了任务权限");
            o.addProperty("msg1", o.get("msg").getAsString());
            o.addProperty("msg2", "一个账号只能开通一个书码");
            o.addProperty("keyword2", mine);
        } else if (kind.equals("3")) {
            o.addProperty("msg", "没有找到这个书码，请确认是正版图书");
            o.addProperty("msg1", o.get("msg").getAsString());
            o.addProperty("msg2", "请扫描图书内页左上方的二维码");
            o.addProperty("keyword2", "正版图书");
        } else {
            o.addProperty("msg1", "该书码已被以下账号使用");
            o.addProperty("msg2", "请用该账号登录");
            o.addProperty("keyword2", Store.str(owner, "name"));
            o.add("name", owner.get("name"));
            o.add("mobile", owner.get("mobile"));
        }
        return o;
    }

    /** Task bases (a week's tasks, holiday exercises), book tasks, the planets won. */
    private void registerBases(Main m) {
        m.signedIn.put("taskBase/student/getTheHistory", r -> {
            List<JsonObject> bases = new ArrayList<>();
            for (JsonElement e : store.list("taskBases")) {
                JsonObject b = e.getAsJsonObject(), o = Store.pick(b, "id", "type", "startTime", "endTime");
                if (!Store.str(b, "gradeId").equals(Store.str(r.user, "gradeId")) || Store.str(b, "startTime").compareTo(Store.now()) > 0) continue;
                o.add("taskName", b.get("name"));
                boolean done = true;
                for (JsonObject item : items(b, r.user)) done &= Store.num(item, "state") == 1;
                o.addProperty("state", done ? DONE : TODO);
                bases.add(o);
            }
            for (JsonObject b : bookTasks(r.user)) {
                JsonObject o = Store.pick(b, "id", "startTime", "endTime");
                o.add("taskName", b.get("name"));
                o.addProperty("type", "32");
                o.addProperty("state", bookDone(b, r.user) ? DONE : TODO);
                bases.add(o);
            }
            bases.sort((a, b) -> Store.str(b, "startTime").compareTo(Store.str(a, "startTime")));
            int from = 0;
            for (int i = 0; i < bases.size(); i++) if (Store.str(bases.get(i), "id").equals(r.param("lastTaskBaseId", ""))) from = i + 1;
            JsonArray page = new JsonArray();
            for (JsonObject o : bases.subList(from, Math.min(bases.size(), from + r.num("pageSize", PAGE)))) page.add(o);
            return page;
        });
        m.signedIn.put("taskBase/student/getDetailList/v2", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject item : items(store.need("taskBases", "id", r.need("taskBaseId"), "任务"), r.user)) list.add(item);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // Holiday exercises come out one by one, each on its start day; the newest first.
        m.signedIn.put("task/winterTask/student/getTaskList", r -> {
            List<JsonObject> all = items(store.need("taskBases", "id", r.need("taskBaseId"), "任务"), r.user);
            JsonArray out = new JsonArray();
            String next = null;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject item = all.get(i);
                if (Store.str(item, "startTime").compareTo(Store.now()) > 0) {
                    next = Store.str(item, "startTime");
                    continue;
                }
                item.addProperty("no", i + 1);
                item.addProperty("state", "" + Store.num(item, "state"));
                out.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("taskCount", all.size());
            o.addProperty("isEnd", next == null ? "1" : "0");
            o.addProperty("nextTaskTime", next);
            o.add("list", out);
            return o;
        });
        m.signedIn.put("task/ugcBookTask/student/getTaskList", r -> {
            JsonObject b = store.need("bookTasks", "id", r.need("taskBaseId"), "任务"), book = store.need("books", "id", Store.str(b, "bookId"), "书");
            JsonObject o = Store.pick(book, "author", "summary", "picUrl");
            o.add("bookId", book.get("id"));
            o.add("bookName", book.get("name"));
            o.add("activityId", book.get("id"));
            // The chapter the pupil's e-book reading stands at.
            JsonObject at = Store.sub(r.user, "progress").getAsJsonObject(Store.str(book, "id"));
            for (JsonElement c : book.getAsJsonArray("chapters")) {
                if (at != null && Store.str(c.getAsJsonObject(), "id").equals(Store.str(at, "chapterId"))) o.add("eBookChapterName", c.getAsJsonObject().get("name"));
            }
            o.addProperty("soundChapterName", Reading.soundName(r.user, book));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject(), row = Store.pick(c, "id", "chapterId", "chapterName");
                row.add("bookId", b.get("bookId"));
                row.addProperty("questionCount", "" + c.getAsJsonArray("questions").size());
                row.addProperty("submitState", Store.sub(r.user, "bookResults").has(Store.str(c, "id")) ? "1" : "0");
                list.add(row);
            }
            o.add("list", list);
            return o;
        });
        for (String p : new String[]{"task/bookBase/getQuestionList", "task/bookBase/student/getTaskQuestionList", "task/bookBase/student/getTaskErrorQuestionList"}) {
            m.signedIn.put(p, r -> {
                JsonObject c = chapter(r), res = Store.sub(r.user, "bookResults").getAsJsonObject(Store.str(c, "id"));
                if (!p.endsWith("getQuestionList") && res == null) throw new Main.Fail(-1, "任务还没有提交");
                JsonArray list = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject(), o = Store.pick(q, "id", "questionId", "content", "rightAnswer");
                    String answer = res == null ? null : Store.str(res.getAsJsonObject("answers"), Store.str(q, "id"));
                    if (p.endsWith("ErrorQuestionList") && right(q, answer)) continue;
                    JsonArray options = q.getAsJsonArray("options");
                    for (int i = 0; i < options.size(); i++) o.add("option" + (i + 1), options.get(i));
                    if (answer != null) o.addProperty("answer", answer);
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("bookName", store.need("books", "id", Store.str(c, "bookId"), "书").get("name"));
                o.add("list", list);
                return o;
            });
        }
        // The answer sheet {list: [{id, answer}]} is marked here against the right answers, once.
        m.signedIn.put("taskBookBase/student/submit", r -> {
            JsonObject c = chapter(r), all = Store.sub(r.user, "bookResults");
            if (all.has(Store.str(c, "id"))) throw new Main.Fail(-1, "任务已经提交过了");
            JsonObject answers = new JsonObject();
            for (JsonElement e : new JsonParser().parse(r.need("resultJson")).getAsJsonObject().getAsJsonArray("list")) {
                answers.add(Store.str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("answer"));
            }
            JsonArray questions = c.getAsJsonArray("questions");
            int right = 0;
            for (JsonElement q : questions) if (right(q.getAsJsonObject(), Store.str(answers, Store.str(q.getAsJsonObject(), "id")))) right++;
            JsonObject res = new JsonObject();
            res.addProperty("score", "" + (questions.size() == 0 ? 0 : Math.round(100f * right / questions.size())));
            res.addProperty("rightCount", right);
            res.addProperty("useTime", r.param("useTime", "0"));
            res.addProperty("submitTime", Store.now());
            res.add("answers", answers);
            all.add(Store.str(c, "id"), res);
            if (right > 0) store.credit(r.user, "gold", right, "完成任务：" + Store.str(c, "chapterName"));
            return null;
        });
        m.signedIn.put("taskBookBase/student/listScore", r -> {
            JsonObject c = chapter(r), res = Store.sub(r.user, "bookResults").getAsJsonObject(Store.str(c, "id"));
            JsonObject o = res == null ? new JsonObject() : Store.pick(res, "score", "rightCount", "useTime");
            o.add("bookId", c.get("bookId"));
            o.add("bookName", store.need("books", "id", Store.str(c, "bookId"), "书").get("name"));
            o.add("chapterId", c.get("chapterId"));
            o.addProperty("questionCount", c.getAsJsonArray("questions").size());
            o.addProperty("submited", res == null ? "0" : "1");
            return o;
        });
        m.signedIn.put("task/bookBase/student/getTaskQuestionListSimple", r -> {
            JsonObject c = chapter(r), res = Store.sub(r.user, "bookResults").getAsJsonObject(Store.str(c, "id"));
            if (res == null) throw new Main.Fail(-1, "任务还没有提交");
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("questions")) {
                String answer = Store.str(res.getAsJsonObject("answers"), Store.str(e.getAsJsonObject(), "id"));
                JsonObject o = new JsonObject();
                o.addProperty("isAnswer", answer == null || answer.isEmpty() ? 0 : 1);
                o.addProperty("isRight", right(e.getAsJsonObject(), answer) ? 1 : 0);
                o.addProperty("state", right(e.getAsJsonObject(), answer) ? "1" : "0");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // Reading aloud: the text's paragraphs (one a line of its file) and its new characters; the
        // scores come from the speech scoring on the phone and are kept per paragraph or character.
        for (String p : new String[]{"task/tbookRead/student/getTaskTBookRead", "taskBase/student/getTaskTBookRead/v2", "taskBase/student/getTaskTBookRead/v3"}) {
            m.signedIn.put(p, r -> {
                JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务"), o = new JsonObject();
                JsonObject mine = ReadAloud.read(r.user, Store.str(t, "id"));
                o.addProperty("helpUrl", "");
                o.addProperty("finishDetailCount", mine == null ? 0 : Store.sub(mine, "details").size());
                o.add("detailList", paragraphs(store, t));
                o.add("list", paragraphs(store, t));
                o.add("wordList", t.get("words"));
                return o;
            });
        }
        m.signedIn.put("task/tbookRead/student/submitReadScore", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务"), detail = new JsonObject();
            String kind = r.params.containsKey("word.id") ? "word." : "paragraph.";
            for (java.util.Map.Entry<String, String> e : r.params.entrySet()) if (e.getKey().startsWith(kind)) detail.addProperty(e.getKey().substring(kind.length()), e.getValue());
            return ReadAloud.handInPart(store, r.user, t, r.need(kind + "id"), detail, r.need("totalScore"), true);
        });
        m.signedIn.put("task/tbookRead/student/getScoreList", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("readId"), "朗读任务"), read = ReadAloud.read(r.user, Store.str(t, "id"));
            JsonObject details = read == null ? new JsonObject() : read.getAsJsonObject("details");
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("chapterName", t.get("chapterName"));
            // The report reads state "1" as done; the score as the rate, each part's stars as its level.
            o.addProperty("state", ReadAloud.done(r.user, t) ? "1" : "0");
            o.addProperty("score", read == null ? "0" : Store.str(read, "score"));
            o.addProperty("scoreRate", read == null ? "0" : Store.str(read, "score"));
            o.addProperty("level", ReadAloud.stars(Store.str(read, "score")));
            o.addProperty("levelName", ReadAloud.LEVELS[ReadAloud.stars(Store.str(read, "score"))]);
            o.addProperty("useTime", read == null ? "0" : Store.str(read, "useTime"));
            // A done read is shared as the page below.
            o.addProperty("shareUrl", ReadAloud.done(r.user, t) ? "http://" + r.headers.get("Host") + "/read/share?readId=" + Store.str(t, "id") + "&userId=" + Store.str(r.user, "id") : "");
            JsonArray words = new JsonArray(), texts = new JsonArray(), sounds = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("words")) {
                JsonObject w = e.getAsJsonObject().deepCopy(), d = details.getAsJsonObject(Store.str(w, "id"));
                w.add("wordId", w.get("id"));
                w.addProperty("score", d == null ? "0" : Store.str(d, "score"));
                w.addProperty("no", "" + (words.size() + 1));
                w.addProperty("level", ReadAloud.stars(Store.str(w, "score")));
                w.addProperty("levelName", ReadAloud.LEVELS[ReadAloud.stars(Store.str(w, "score"))]);
                w.addProperty("useTime", d == null ? "0" : Store.str(d, "useTime"));
                w.addProperty("userSoundUrl", d == null ? "" : ReadAloud.url(store, r, d));
                words.add(w);
            }
            for (JsonElement e : paragraphs(store, t)) {
                JsonObject d = details.getAsJsonObject(Store.str(e.getAsJsonObject(), "id")), p = d == null ? new JsonObject() : ReadAloud.graded(d);
                p.add("detailId", e.getAsJsonObject().get("id"));
                p.add("no", e.getAsJsonObject().get("no"));
                p.add("detailNo", e.getAsJsonObject().get("no"));
                p.addProperty("userSoundUrl", d == null ? "" : ReadAloud.url(store, r, d));
                if (d == null) p.addProperty("score", "0");
                p.addProperty("level", ReadAloud.stars(Store.str(p, "score")));
                p.addProperty("levelName", ReadAloud.LEVELS[ReadAloud.stars(Store.str(p, "score"))]);
                texts.add(p);
            }
            for (java.util.Map.Entry<String, JsonElement> e : details.entrySet()) sounds.add(ReadAloud.url(store, r, e.getValue().getAsJsonObject()));
            o.add("wordList", words);
            o.add("detailList", texts);
            o.add("soundUrlList", sounds);
            return o;
        });
        // A shared read: its text, the reader's score and level, and each paragraph's recording.
        m.pages.put("read/share", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("readId"), "朗读任务"), u = store.need("users", "id", r.need("userId"), "学生");
            if (!ReadAloud.done(u, t)) throw new Main.Fail(-1, "朗读还没有完成");
            JsonObject read = ReadAloud.read(u, Store.str(t, "id")), details = Store.sub(read, "details");
            StringBuilder html = new StringBuilder("<h3>" + Store.str(t, "chapterName") + "</h3><p>朗诵者：" + Store.str(u, "name") + " "
                    + Store.str(read, "score") + "分 " + ReadAloud.LEVELS[ReadAloud.stars(Store.str(read, "score"))] + "</p>");
            for (JsonElement e : paragraphs(store, t)) {
                JsonObject d = details.getAsJsonObject(Store.str(e.getAsJsonObject(), "id"));
                String key = d == null ? null : Store.str(d, "filename");
                html.append("<p>").append(Store.str(e.getAsJsonObject(), "content"));
                if (key != null && !key.isEmpty()) html.append("<br><audio controls src=\"/files/upyun/reading").append(key).append("\"></audio>");
                html.append("</p>");
            }
            return html.toString();
        });
        m.signedIn.put("taskBase/student/getTaskTBookReadScoreList/v2", r -> {
            JsonObject t = store.need("readTasks", "id", r.need("taskTBookReadId"), "朗读任务");
            JsonObject mine = ReadAloud.handedIn(r.user, Store.str(t, "id")) ? ReadAloud.read(r.user, Store.str(t, "id")) : null;
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("userId", r.user.get("id"));
            o.add("userName", r.user.get("name"));
            o.addProperty("submited", mine == null ? "0" : "1");
            o.addProperty("userFinishTimes", mine == null ? 0 : Store.num(mine, "times"));
            o.addProperty("userMaxScore", mine == null ? "0" : Store.str(mine, "maxScore"));
            o.addProperty("useTime", mine == null ? "0" : Store.str(mine, "useTime"));
            List<JsonObject> done = new ArrayList<>();
            for (JsonElement u : store.list("users")) if (ReadAloud.handedIn(u.getAsJsonObject(), Store.str(t, "id"))) done.add(u.getAsJsonObject());
            done.sort((a, b) -> Store.num(ReadAloud.read(b, Store.str(t, "id")), "maxScore") - Store.num(ReadAloud.read(a, Store.str(t, "id")), "maxScore"));
            JsonArray list = new JsonArray();
            for (JsonObject u : done) {
                JsonObject row = new JsonObject(), read = ReadAloud.read(u, Store.str(t, "id"));
                row.add("studentId", u.get("id"));
                row.add("studentName", u.get("name"));
                row.add("avatar", u.get("avatar"));
                row.add("score", read.get("score"));
                row.add("maxScore", read.get("maxScore"));
                row.add("totalScore", read.get("totalScore"));
                row.add("finishTimes", read.get("times"));
                list.add(row);
            }
            o.add("list", list);
            o.add("honorlist", new JsonArray());
            return o;
        });
        // Each planet won lights the next of the eight stars.
        m.signedIn.put("task/planet/list", r -> {
            JsonArray planets = new JsonArray();
            for (int i = 0; i < Store.subList(r.user, "planets").size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("planetType", i % 8);
                planets.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("planets", planets);
            return o;
        });
        m.signedIn.put("task/planet/gift/list", r -> {
            JsonArray gifts = Store.subList(r.user, "gifts"), page = new JsonArray();
            int size = r.num("pageSize", 20), from = (r.num("curPage", 1) - 1) * size;
            for (int i = Math.max(0, from); i < Math.min(gifts.size(), from + size); i++) page.add(gifts.get(i));
            JsonObject o = new JsonObject();
            o.add("gifts", page);
            return o;
        });
        m.signedIn.put("task/planet/gift/open", r -> {
            JsonObject g = null;
            for (JsonElement e : Store.subList(r.user, "gifts")) if (r.need("id").equals(Store.str(e.getAsJsonObject(), "id"))) g = e.getAsJsonObject();
            if (g == null) throw new Main.Fail(-1, "礼物不存在");
            if (Store.num(g, "status") == 1) throw new Main.Fail(-1, "礼物已经开启过了");
            // What it holds goes to the pupil: 1 mi coins, 2 a world tool (6 the city eye, 7 the city light card).
            JsonObject gift = g.getAsJsonObject("gift");
            int count = Store.num(gift, "count");
            if (Store.num(gift, "type") == 1) store.credit(r.user, "miCoin", count, "星球礼物");
            if (Store.num(gift, "type") == 2) {
                String tool = Store.num(gift, "id") == 6 ? "eyeOfCityCount" : "cityLightCardCount";
                r.user.addProperty(tool, Store.num(r.user, tool) + count);
            }
            g.addProperty("status", 1);
            JsonObject o = new JsonObject();
            o.add("gift", g);
            return o;
        });
    }

    /**
     * The planet history, newest first: tasks, exercises and read-aloud tasks handed in, as the
     * record reads them ("1" done, "0" over and not done), with the score.
     */
    private List<JsonObject> history(JsonObject user) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : tasks(user, false)) {
            JsonObject t = e.getAsJsonObject();
            if (!DONE.equals(Store.str(t, "state"))) continue;
            JsonObject o = planet(t, "1");
            o.addProperty("state", "1");
            o.add("submitTime", t.get("submitTime"));
            o.add("score", t.get("score"));
            done.add(o);
        }
        for (JsonElement e : store.list("exercises")) {
            JsonObject x = e.getAsJsonObject(), res = Store.sub(user, "exercises").getAsJsonObject(Store.str(x, "id"));
            if (res == null) continue;
            JsonObject o = planet(x, "termReview".equals(Store.str(x, "kind")) ? "6" : "3");
            o.add("chapterName", x.get("chapterName"));
            o.addProperty("state", "1");
            o.add("submitTime", res.get("submitTime"));
            o.add("score", res.get("score"));
            done.add(o);
        }
        // Read-aloud tasks as their planets: characters then paragraphs (256) 9, the text alone 2;
        // one handed in but not read its times yet stays on the current list until it is over.
        for (JsonElement e : store.list("readTasks")) {
            JsonObject t = e.getAsJsonObject(), read = ReadAloud.read(user, Store.str(t, "id"));
            boolean finished = ReadAloud.done(user, t);
            if (!ReadAloud.handedIn(user, Store.str(t, "id")) || !finished && Store.str(t, "endTime").compareTo(Store.now()) >= 0) continue;
            JsonObject o = planet(t, "256".equals(Store.str(t, "type")) ? "9" : "2");
            o.add("chapterName", t.get("chapterName"));
            o.addProperty("state", finished ? "1" : "0");
            o.add("submitTime", read.get("submitTime"));
            o.add("score", read.get("maxScore"));
            done.add(o);
        }
        done.sort((a, b) -> Store.str(b, "submitTime").compareTo(Store.str(a, "submitTime")));
        return done;
    }

    /** A task base row's state as its lists read it: 1 done, 2 not done and over, 0 to do. */
    private static int itemState(boolean done, JsonObject row) {
        return done ? 1 : Store.str(row, "endTime").compareTo(Store.now()) < 0 ? 2 : 0;
    }

    /** The rows of a task base as the detail list reads them: tasks (1), exercises (8, end of term 64), read-aloud tasks (2, 16, 256). */
    private List<JsonObject> items(JsonObject base, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray infos = tasks(user, false);
        for (JsonElement e : base.getAsJsonArray("items")) {
            String type = Store.str(e.getAsJsonObject(), "type"), id = Store.str(e.getAsJsonObject(), "id");
            JsonObject o = new JsonObject(), info = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("type", type);
            if (type.equals("1")) {
                for (JsonElement t : infos) if (id.equals(Store.str(t.getAsJsonObject(), "id"))) info = t.getAsJsonObject();
                info.addProperty("className", Store.str(store.find("dicts", "id", Store.str(user, "gradeId")), "name") + Store.str(user, "classNo") + "班");
                for (String k : new String[]{"bookName", "endTime", "startTime", "questionCount"}) o.add(k, info.get(k));
                o.add("chapterName", info.get("bookName"));
                o.addProperty("state", itemState(DONE.equals(Store.str(info, "state")), o));
            } else if (!type.equals("8") && !type.equals("64")) {
                // A read-aloud task: 2 read through at once, 16 by paragraphs, 256 characters then paragraphs.
                JsonObject x = store.need("readTasks", "id", id, "朗读任务"), mine = ReadAloud.read(user, id);
                for (String k : new String[]{"chapterName", "endTime", "startTime", "readTimes"}) o.add(k, x.get(k));
                o.addProperty("detailNos", "1-" + paragraphs(store, x).size());
                o.addProperty("finishTimes", "" + Store.num(mine, "times"));
                o.addProperty("state", itemState(ReadAloud.done(user, x), o));
            } else {
                JsonObject x = store.need("exercises", "id", id, "练习");
                for (String k : new String[]{"chapterName", "endTime", "startTime"}) o.add(k, x.get(k));
                o.addProperty("questionCount", "" + x.getAsJsonArray("questions").size());
                int best = -1, done = 0;
                for (JsonElement u : store.list("users")) {
                    JsonObject res = Store.sub(u.getAsJsonObject(), "exercises").getAsJsonObject(id);
                    if (res == null) continue;
                    done++;
                    best = Math.max(best, Store.num(res, "score"));
                }
                info.addProperty("finishCount", "" + done);
                info.addProperty("maxScore", best < 0 ? "" : "" + best);
                JsonObject mine = Store.sub(user, "exercises").getAsJsonObject(id);
                o.addProperty("finishTimes", mine == null ? "0" : Store.str(mine, "times"));
                o.addProperty("state", itemState(mine != null, o));
            }
            o.add("taskForStudent", info);
            list.add(o);
        }
        return list;
    }

    /** The paragraphs of a read-aloud text: the lines of its file under files/read/. */
    static JsonArray paragraphs(Store store, JsonObject readTask) {
        JsonArray list = new JsonArray();
        try {
            int no = 0;
            for (String line : java.nio.file.Files.readAllLines(new java.io.File(store.files, "read/" + Store.str(readTask, "file")).toPath())) {
                if (line.trim().isEmpty()) continue;
                JsonObject p = new JsonObject();
                p.addProperty("id", Store.str(readTask, "id") + "-" + ++no);
                p.addProperty("no", "" + no);
                p.addProperty("content", line.trim());
                list.add(p);
            }
        } catch (java.io.IOException e) {
            throw new Main.Fail(-1, "朗读文本不存在");
        }
        return list;
    }

    /** The book tasks of the user's grade that have started. */
    private List<JsonObject> bookTasks(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("bookTasks")) {
            JsonObject b = e.getAsJsonObject();
            if (Store.str(b, "gradeId").equals(Store.str(user, "gradeId")) && Store.str(b, "startTime").compareTo(Store.now()) <= 0) list.add(b);
        }
        return list;
    }

    private static boolean bookDone(JsonObject bookTask, JsonObject user) {
        for (JsonElement c : bookTask.getAsJsonArray("chapters")) if (!Store.sub(user, "bookResults").has(Store.str(c.getAsJsonObject(), "id"))) return false;
        return true;
    }

    /** A chapter test of a book task, with the book's id. */
    private JsonObject bookChapter(String id) {
        for (JsonElement e : store.list("bookTasks")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("chapters")) {
                if (!id.equals(Store.str(c.getAsJsonObject(), "id"))) continue;
                JsonObject o = c.getAsJsonObject().deepCopy();
                o.add("bookId", e.getAsJsonObject().get("bookId"));
                return o;
            }
        }
        return null;
    }

    private JsonObject chapter(Main.Req r) {
        JsonObject c = bookChapter(r.need("taskId"));
        if (c == null) throw new Main.Fail(-1, "任务不存在");
        return c;
    }

    /** The PK match of the user's grade, if one is open. */
    JsonObject pkMatch(JsonObject user) {
        return store.find("pkMatches", "gradeId", Store.str(user, "gradeId"));
    }

    private static JsonObject planet(JsonObject t, String type) {
        JsonObject o = Store.pick(t, "name", "startTime", "endTime", "classId");
        o.addProperty("taskId", Store.str(t, "id"));
        o.addProperty("taskBaseId", Store.str(t, "id"));
        o.addProperty("type", type);
        o.add("chapterName", t.get("bookName"));
        return o;
    }

    /** An answer by letter ("A") or by option index ("0"). */
    private static boolean right(JsonObject question, String answer) {
        String letter = Store.str(question, "rightAnswer");
        return letter.equals(answer) || String.valueOf(letter.charAt(0) - 'A').equals(answer);
    }

    private JsonObject exercise(Main.Req r) {
        return store.need("exercises", "id", r.need("exerciseId"), "练习");
    }

    private JsonObject task(Main.Req r) {
        return store.need("tasks", "id", r.need("taskId"), "任务");
    }

    private static JsonObject results(JsonObject user) {
        if (!user.has("results")) user.add("results", new JsonObject());
        return user.getAsJsonObject("results");
    }

    /** The tasks of the user's grade as TaskInfo reads them; current ones only, or all. */
    private JsonArray tasks(JsonObject user, boolean currentOnly) {
        JsonArray list = new JsonArray();
        String now = Store.now();
        for (JsonElement e : store.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!Store.str(t, "gradeId").equals(Store.str(user, "gradeId"))) continue;
            boolean over = Store.str(t, "endTime").compareTo(now) < 0;
            if (currentOnly && over) continue;
            JsonObject o = Store.pick(t, "id", "name", "bookName", "type", "startTime", "endTime", "testLimitTime");
            o.addProperty("sortIndex", "" + (list.size() + 1));
            int best = -1, bestTime = 0;
            for (JsonElement u : store.list("users")) {
                JsonObject res = results(u.getAsJsonObject()).getAsJsonObject(Store.str(t, "id"));
                if (res != null && Store.num(res, "score") > best) {
                    best = Store.num(res, "score");
                    bestTime = Store.num(res, "useTime");
                }
            }
            if (best >= 0) {
                o.addProperty("maxScore", "" + best);
                o.addProperty("maxScoreTime", "" + bestTime);
            }
            o.add("taskName", t.get("name"));
            o.addProperty("classId", Store.str(user, "schoolId") + "-" + Store.str(user, "gradeId") + "-" + Store.str(user, "classNo"));
            o.addProperty("questionCount", "" + t.getAsJsonArray("questions").size());
            o.addProperty("isPassTime", over ? 1 : 0);
            int finished = 0;
            for (JsonElement u : store.list("users")) if (results(u.getAsJsonObject()).has(Store.str(t, "id"))) finished++;
            o.addProperty("finishCount", "" + finished);
            JsonObject result = results(user).getAsJsonObject(Store.str(t, "id"));
            o.addProperty("state", result == null ? TODO : DONE);
            if (result != null) {
                for (String k : new String[]{"score", "rightCount", "useTime", "submitTime"}) o.add(k, result.get(k));
            }
            list.add(o);
        }
        return list;
    }

    /** Marks the answer sheet [{taskQuestionId, questionId, studentAnswer}] against the right answers. */
    private Object submit(Main.Req r) {
        JsonObject t = task(r);
        if (results(r.user).has(Store.str(t, "id"))) throw new Main.Fail(-1, "任务已经提交过了");
        JsonObject answers = new JsonObject();
        for (JsonElement e : new JsonParser().parse(r.need("studentTaskQuestionJsonStr")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            String id = Store.str(a, "taskQuestionId") != null ? Store.str(a, "taskQuestionId") : Store.str(a, "questionId");
            answers.addProperty(id, Store.str(a, "studentAnswer"));
        }
        JsonArray questions = t.getAsJsonArray("questions");
        JsonArray marked = new JsonArray();
        int right = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String answer = Store.str(answers, Store.str(q, "id"));
            boolean ok = right(q, answer);
            if (ok) right++;
            JsonObject s = new JsonObject();
            s.add("taskQuestionId", q.get("id"));
            s.add("questionId", q.get("questionId"));
            s.addProperty("studentAnswer", answer);
            s.addProperty("doQuestionResult", ok ? "1" : "0");
            marked.add(s);
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", "" + (questions.size() == 0 ? 0 : Math.round(100f * right / questions.size())));
        result.addProperty("rightCount", "" + right);
        result.addProperty("useTime", r.param("useTime", "0"));
        result.addProperty("submitTime", Store.now());
        result.add("answers", answers);
        results(r.user).add(Store.str(t, "id"), result);
        if (right > 0) store.credit(r.user, "gold", right, "完成任务：" + Store.str(t, "name"));
        JsonObject sheet = Store.pick(result, "score", "rightCount");
        sheet.add("studentTaskResultVos", marked);
        JsonObject o = new JsonObject();
        o.add("result", sheet);
        return o;
    }
}
