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
    /** TaskInfo.state: "0" to do, "2" done. */
    static final String TODO = "0", DONE = "2";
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
                if (!Store.str(x, "gradeId").equals(Store.str(r.user, "gradeId")) || Store.sub(r.user, "exercises").has(Store.str(x, "id"))) continue;
                JsonObject o = planet(x, "3");
                o.add("chapterName", x.get("chapterName"));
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
            JsonArray list = new JsonArray();
            for (JsonElement e : tasks(r.user, false)) {
                JsonObject t = e.getAsJsonObject();
                if (!DONE.equals(Store.str(t, "state"))) continue;
                JsonObject o = planet(t, "1");
                o.add("state", t.get("state"));
                o.add("submitTime", t.get("submitTime"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("lastId", "");
            o.add("list", list);
            return o;
        });
        m.signedIn.put("task/taskStar/getTotal", r -> {
            int done = 0, good = 0;
            for (JsonElement e : tasks(r.user, false)) {
                JsonObject t = e.getAsJsonObject();
                if (!DONE.equals(Store.str(t, "state"))) continue;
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
        m.signedIn.put("cbook/user/scanCode/v4", this::scanCode);
        m.signedIn.put("cbook/user/scanCode/v4bind", this::scanCode);
        m.signedIn.put("cbook/user/scanCode/v2", this::scanCode);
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
                o.add("detail", t.get("name"));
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
            JsonObject t = task(r);
            JsonObject result = results(r.user).getAsJsonObject(Store.str(t, "id"));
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
                desc.addProperty("desc", "完成《" + Store.str(t, "bookName") + "》任务获得");
                planet.addProperty("planetTitle", Store.str(t, "bookName") + "星");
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
                "task/exercise/getQuestionListForError", "task/exercise/getQuestionListWithAnalysisSimple"}) {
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
                    JsonObject o = Store.pick(question, "id", "content", "answer", "analysis");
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
                o.add("detail", e.get("name"));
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
            // A reward a parent promised for the task: status 0 none, 1 to take (task done), 2 taken.
            JsonObject t = task(r), reward = null;
            for (JsonElement e : store.list("parentRewards")) {
                JsonObject p = e.getAsJsonObject();
                if (Store.str(t, "id").equals(Store.str(p, "taskId")) && r.param("studentId", Store.str(r.user, "id")).equals(Store.str(p, "studentId"))) reward = p;
            }
            JsonObject o = new JsonObject();
            if (reward == null) {
                o.addProperty("status", 0);
                return o;
            }
            o.add("gold", reward.get("gold"));
            o.add("expireTime", reward.get("expireTime"));
            o.addProperty("status", reward.has("taken") ? 2 : results(r.user).has(Store.str(t, "id")) ? 1 : 0);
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
            o.add("honorlist", new JsonArray());
            return o;
        });
    }

    /** A book code binds the user's reading book set: the codes are in the data file. */
    private Object scanCode(Main.Req r) {
        JsonObject code = store.need("cbookCodes", "code", r.need("code").trim(), "书码");
        String owner = Store.str(code, "userId");
        if (owner != null && !owner.equals(Store.str(r.user, "id"))) throw new Main.Fail(-1, "该书码已被使用");
        code.add("userId", r.user.get("id"));
        r.user.addProperty("cbookCode", Store.str(code, "code"));
        JsonObject o = Store.pick(r.user, "name", "mobile");
        o.add("code", code.get("code"));
        o.addProperty("msg", "绑定成功");
        return o;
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
