package server;

import com.elrira.library.util.SignUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server replacement's rules, over HTTP, signed and encrypted with the app's SignUtils. */
public class ServerTest {
    private Main server;

    @Before
    public void start() throws Exception {
        server = Main.start(0, "stubs/server/data.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signUpThenSignInChecksCodeAndPassword() throws Exception {
        assertEquals(1, code(call("user-center/user/code/sendAuthCode", null, null, "mobile", "13912345678")));
        assertEquals(-1, code(call("user-center/user/lg/registerByMobile", null, null, "mobile", "13912345678", "authCode", "000000x", "password", "secret1")));
        String authCode = call("debug/authCode?mobile=13912345678", null, null).get("data").getAsString();
        JsonObject user = call("user-center/user/lg/registerByMobile", null, null, "mobile", "13912345678", "authCode", authCode, "password", "secret1");
        assertEquals(1, code(user));

        assertEquals(Accounts.PASSWORD_ERROR, code(call("user-center/user/lg/loginByPwd", null, null, "loginName", "13912345678", "password", "secret2")));
        JsonObject signedIn = call("user-center/user/lg/loginByPwd", null, null, "loginName", "13912345678", "password", "secret1");
        assertEquals(1, code(signedIn));
        String token = signedIn.getAsJsonObject("data").get("token").getAsString();
        JsonObject info = call("userinfo/getUserInfo", token, null);
        assertEquals("13912345678", info.getAsJsonObject("data").get("mobile").getAsString());
    }

    @Test
    public void requestsMustBeSignedAndInASession() throws Exception {
        String token = signIn();
        assertEquals(-2, code(call("userinfo/getUserInfo", token, "0123456789abcdef0123456789abcdef")));
        assertEquals(-13, code(call("userinfo/getUserInfo", "expired", null)));
        assertTrue(call("userinfo/getUserInfo", token, null).get("msg").getAsString().isEmpty());
        assertTrue(code(call("no/such/path", token, null)) != 1);
    }

    @Test
    public void encryptedFormIsReadLikeAPlainOne() throws Exception {
        String plain = "OSType=android&loginName=13800000001&password=bad-one&&sk=" + SignUtils.SECRET_KEY;
        String d = SignUtils.encrypt(plain);
        JsonObject answer = post("user-center/user/lg/loginByPwd", "d=" + d + "&p=an", SignUtils.sign("d=" + d + "&p=an"), null);
        assertEquals(Accounts.PASSWORD_ERROR, code(answer));
    }

    @Test
    public void postedCommentAppearsAndLikesCount() throws Exception {
        String token = signIn();
        assertEquals(1, code(call("book/comment/submit", token, null, "bookId", "5", "content", "小溪真勇敢 & 快乐", "score", "5")));
        JsonArray list = call("book/comment/queryBookList", token, null, "bookId", "5").getAsJsonObject("data").getAsJsonArray("list");
        JsonObject mine = list.get(0).getAsJsonObject();
        assertEquals("小溪真勇敢 & 快乐", mine.get("content").getAsString());

        assertEquals(1, code(call("s/bookComment/praise", token, null, "commentId", mine.get("id").getAsString())));
        assertEquals(-1, code(call("s/bookComment/praise", token, null, "commentId", mine.get("id").getAsString())));
        mine = call("book/comment/queryBookList", token, null, "bookId", "5").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, mine.get("praiseCount").getAsInt());
        assertTrue(mine.get("isPraised").getAsBoolean());
    }

    @Test
    public void finishedTaskIsMarkedAndScored() throws Exception {
        String token = signIn();
        String sheet = "[{\"taskQuestionId\":\"211\",\"questionId\":\"3011\",\"studentAnswer\":\"A\"},"
                + "{\"taskQuestionId\":\"212\",\"questionId\":\"3012\",\"studentAnswer\":\"C\"}]";
        // Sent as the app's TestPage sends it: a GET with the JSON raw in the query.
        JsonObject submitted = get("task/submit/v2", token, "taskId", "21", "useTime", "40", "studentTaskQuestionJsonStr", sheet);
        assertEquals("50", submitted.getAsJsonObject("data").getAsJsonObject("result").get("score").getAsString());
        assertEquals(-1, code(call("task/submit/v2", token, null, "taskId", "21", "useTime", "40", "studentTaskQuestionJsonStr", sheet)));
        for (JsonElement t : call("task/winterTask/student/getCurTaskList", token, null).getAsJsonObject("data").getAsJsonArray("list")) {
            if (t.getAsJsonObject().get("id").getAsString().equals("21")) {
                assertEquals(Tasks.DONE, t.getAsJsonObject().get("state").getAsString());
                assertEquals("50", t.getAsJsonObject().get("score").getAsString());
            }
        }
    }

    @Test
    public void themeBookOpensOnlyAfterThePreviousBooksQuizzesArePassed() throws Exception {
        String token = signIn();
        assertEquals(1, chapterLock(token, "4112"));
        assertEquals(0, bookLock(token, "412"));
        JsonObject wrong = call("themeRead/question/postAnswer", token, null, "readChapterId", "4112", "answerData", "[{\"taskId\":\"41121\",\"answer\":\"0\"}]");
        assertEquals("1", wrong.getAsJsonObject("data").get("status").getAsString());
        assertEquals(Games.TRIES - 1, wrong.getAsJsonObject("data").get("remainCount").getAsInt());
        assertEquals(0, bookLock(token, "412"));
        JsonObject right = call("themeRead/question/postAnswer", token, null, "readChapterId", "4112", "answerData", "[{\"taskId\":\"41121\",\"answer\":\"1\"}]");
        assertEquals("2", right.getAsJsonObject("data").get("status").getAsString());
        assertEquals(1, bookLock(token, "412"));
    }

    @Test
    public void pkScoreIsMarkedAgainstTheQuestions() throws Exception {
        String token = signIn();
        assertEquals(-1, code(call("basicapi-server/pkactivity/ul/getPkMatchDetails", token, null, "matchId", "51")));
        assertEquals(1, code(call("basicapi-server/pkactivity/ul/getRewardMiScore", token, null, "matchId", "51")));
        JsonObject round = call("basicapi-server/pkactivity/ul/getPkMatchDetails", token, null, "matchId", "51").getAsJsonObject("data");
        JsonArray answers = new JsonArray();
        for (JsonElement q : round.getAsJsonArray("listQuestion")) {
            JsonObject a = new JsonObject();
            a.add("questionId", q.getAsJsonObject().get("id"));
            a.addProperty("userAnswer", "9");
            a.addProperty("askState", 1);
            answers.add(a);
        }
        JsonObject sheet = new JsonObject();
        sheet.add("roundNo", round.get("roundNo"));
        sheet.addProperty("userScore", 100);
        sheet.add("questionList", answers);
        JsonObject result = call("basicapi-server/pkactivity/ul/pkResultSubmit", token, null, "matchId", "51", "pkResultStr", sheet.toString()).getAsJsonObject("data");
        assertEquals(0, result.get("userScore").getAsInt());
        assertEquals(0, result.get("pkState").getAsInt());
        assertEquals(-1, code(call("basicapi-server/pkactivity/ul/pkResultSubmit", token, null, "matchId", "51", "pkResultStr", sheet.toString())));
    }

    @Test
    public void readingPlanClockInNeedsTheRightAnswerAndPaysGoldOnce() throws Exception {
        String token = signIn();
        JsonObject wrong = call("plan/read/student/clock", token, null, "planChapterId", "711", "questionId", "7111", "answer", "B");
        assertEquals("0", wrong.getAsJsonObject("data").get("clockState").getAsString());
        JsonObject right = call("plan/read/student/clock", token, null, "planChapterId", "711", "questionId", "7111", "answer", "A");
        assertEquals("1", right.getAsJsonObject("data").get("clockState").getAsString());
        assertEquals(-1, code(call("plan/read/student/clock", token, null, "planChapterId", "711", "questionId", "7111", "answer", "A")));
        JsonObject progress = call("plan/read/student/getProgressNoRank", token, null, "planId", "71").getAsJsonObject("data").getAsJsonObject("progress");
        assertEquals(Quizzes.PLAN_TRIES - 1, progress.get("times").getAsInt());
        assertTrue(progress.get("curTotalGold").getAsInt() > 0);
    }

    @Test
    public void goThroughRoundCountsOnlyItsOwnQuestionsAndPaysGoldOnce() throws Exception {
        String token = signIn();
        JsonObject forged = call("book/bookRound/submit", token, null, "roundId", "61", "bookId", "5", "usedTime", "20", "resultSet", "11", "right", "511,621", "error", "");
        assertEquals(0, forged.getAsJsonObject("data").get("score").getAsInt());
        JsonObject passed = call("book/bookRound/submit", token, null, "roundId", "61", "bookId", "5", "usedTime", "30", "resultSet", "11", "right", "611,612", "error", "");
        assertEquals(100, passed.getAsJsonObject("data").get("score").getAsInt());
        assertEquals("2", passed.getAsJsonObject("data").get("gold").getAsString());
        JsonObject again = call("book/bookRound/submit", token, null, "roundId", "61", "bookId", "5", "usedTime", "25", "resultSet", "11", "right", "611,612", "error", "");
        assertEquals("0", again.getAsJsonObject("data").get("gold").getAsString());
    }

    @Test
    public void combiningCardsLightsACityAndSpendsTheCardsOnce() throws Exception {
        String token = signIn();
        JsonObject lit = call("world/combineCard/v2", token, null, "cardIds", "8601,8602", "cityName", "家乡");
        assertEquals("86", lit.getAsJsonObject("data").get("countryId").getAsString());
        assertEquals(-1, code(call("world/combineCard/v2", token, null, "cardIds", "8601", "cityName", "又一城")));
        assertEquals("1", call("world/readInfo", token, null).getAsJsonObject("data").get("myPointCount").getAsString());
        assertEquals("0", call("world/readInfo", token, null).getAsJsonObject("data").get("myCardCount").getAsString());
    }

    @Test
    public void aMindMapAnswerIsKeptAndTakenOnce() throws Exception {
        String token = signIn();
        assertEquals(1, code(call("mind/submitMind", token, null, "taskId", "21", "chapterId", "211", "studentAnswer", "{\"data\":{}}")));
        assertEquals(-1, code(call("mind/submitMind", token, null, "taskId", "21", "chapterId", "211", "studentAnswer", "{}")));
        JsonObject mind = call("mind/getTaskMindList", token, null, "taskId", "21").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1", mind.get("studentDone").getAsString());
        assertEquals("{\"data\":{}}", call("mind/getMind", token, null, "taskId", "21", "chapterId", "211").getAsJsonObject("data").get("studentAnswer").getAsString());
    }

    @Test
    public void historyPagesEndWithLastIdZero() throws Exception {
        String token = signIn();
        JsonObject empty = call("task/taskStar/getTheHistory", token, null, "lastId", "").getAsJsonObject("data");
        assertEquals("0", empty.get("lastId").getAsString());
        call("exercise/submitExercise", token, null, "exerciseId", "111", "useTime", "30", "resultJson", "[{\"eQId\":\"1111\",\"answer\":\"0\"}]");
        JsonObject page = call("task/taskStar/getTheHistory", token, null, "lastId", "").getAsJsonObject("data");
        assertEquals("0", page.get("lastId").getAsString());
        assertEquals("111", page.getAsJsonArray("list").get(0).getAsJsonObject().get("taskId").getAsString());
    }

    @Test
    public void exerciseAnswersComeBackAsJsonByQuestion() throws Exception {
        String token = signIn();
        call("exercise/submitExercise", token, null, "exerciseId", "131", "useTime", "30", "resultJson", "[{\"eQId\":\"1311\",\"answer\":\"0\"},{\"eQId\":\"1312\",\"answer\":\"0\"}]");
        JsonObject errors = call("task/termReview/getQuestionListForError", token, null, "exerciseId", "131").getAsJsonObject("data");
        assertEquals("0", new JsonParser().parse(errors.get("detail").getAsString()).getAsJsonObject().get("1312").getAsString());
        assertEquals(1, errors.getAsJsonArray("list").size());
    }

    @Test
    public void bookChapterTestIsMarkedOnTheServerOnce() throws Exception {
        String token = signIn();
        String sheet = "{\"list\":[{\"id\":\"40311\",\"answer\":\"A\",\"isRight\":\"1\"},{\"id\":\"40312\",\"answer\":\"A\",\"isRight\":\"1\"}]}";
        assertEquals(1, code(call("taskBookBase/student/submit", token, null, "taskId", "4031", "useTime", "20", "resultJson", sheet)));
        assertEquals(-1, code(call("taskBookBase/student/submit", token, null, "taskId", "4031", "useTime", "20", "resultJson", sheet)));
        JsonObject score = call("taskBookBase/student/listScore", token, null, "taskId", "4031").getAsJsonObject("data");
        assertEquals("50", score.get("score").getAsString());
        assertEquals(1, call("task/bookBase/student/getTaskErrorQuestionList", token, null, "taskId", "4031").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void scannedBookCodeIsCheckedBeforeItIsBound() throws Exception {
        String token = call("user-center/user/lg/loginByPwd", null, null, "loginName", "13800000002", "password", "654321").getAsJsonObject("data").get("token").getAsString();
        assertEquals("3", scan(token, "v4", "NO-SUCH-CODE").get("code").getAsString());
        JsonObject taken = scan(token, "v4", "YM2026A01");
        assertEquals("4", taken.get("code").getAsString());
        assertEquals("林小雨", taken.get("name").getAsString());
        assertEquals("1", scan(token, "v4", "YM2026A02").get("code").getAsString());
        assertEquals("0", call("cbook/user/get", token, null).get("data").getAsString());
        assertEquals("1", scan(token, "v4bind", "YM2026A02").get("code").getAsString());
        assertEquals("1", call("cbook/user/get", token, null).get("data").getAsString());
        assertEquals("2", scan(token, "v4", "YM2026A03").get("code").getAsString());
    }

    @Test
    public void sameNameIsLookedUpInTheUsersOwnClassWhenNoneIsGiven() throws Exception {
        String token = signIn();
        JsonObject same = call("userinfo/getSameNameInfo", token, null, "name", "王小明", "schoolId", "", "gradeId", "", "classNo", "").getAsJsonObject("data");
        assertEquals(1, same.get("flag").getAsInt());
        assertEquals(1, same.get("code").getAsInt());
        JsonObject other = call("userinfo/getSameNameInfo", token, null, "name", "王小明", "schoolId", "1001", "gradeId", "3", "classNo", "1").getAsJsonObject("data");
        assertEquals(0, other.get("code").getAsInt());
    }

    @Test
    public void classFromAnEarlierSchoolYearIsUpgradedOnce() throws Exception {
        String token = call("user-center/user/lg/loginByPwd", null, null, "loginName", "13800000004", "password", "123456").getAsJsonObject("data").get("token").getAsString();
        JsonObject check = call("class/isNeedChangeClassInfo/v3", token, null).getAsJsonObject("data");
        assertEquals(1, check.get("code").getAsInt());
        assertEquals("四年级1班", check.get("className").getAsString());
        assertEquals(1, code(call("class/autoUpgrade", token, null)));
        assertEquals(0, call("class/isNeedChangeClassInfo/v3", token, null).getAsJsonObject("data").get("code").getAsInt());
    }

    @Test
    public void usersCarryAnAvatarThatTheServerServes() throws Exception {
        String avatar = call("user-center/user/lg/loginByPwd", null, null, "loginName", "13800000001", "password", "123456").getAsJsonObject("data").get("avatar").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
    }

    @Test
    public void eachPlanetWonLightsTheNextStar() throws Exception {
        String token = signIn();
        assertEquals(-1, code(call("task/planet/prize", token, null, "taskId", "111", "taskType", "3", "score", "100")));
        call("exercise/submitExercise", token, null, "exerciseId", "111", "useTime", "30", "resultJson", "[{\"eQId\":\"1111\",\"answer\":\"0\"},{\"eQId\":\"1112\",\"answer\":\"1\"}]");
        assertEquals("1", call("task/planet/prize", token, null, "taskId", "111", "taskType", "3", "score", "100").getAsJsonObject("data").get("prize").getAsString());
        JsonArray planets = call("task/planet/list", token, null).getAsJsonObject("data").getAsJsonArray("planets");
        assertEquals(1, planets.size());
        assertEquals(0, planets.get(0).getAsJsonObject().get("planetType").getAsInt());
    }

    private JsonObject scan(String token, String version, String code) throws Exception {
        return call("cbook/user/scanCode/" + version, token, null, "code", code).getAsJsonObject("data");
    }

    private int bookLock(String token, String bookId) throws Exception {
        for (JsonElement b : call("themeRead/activity/themeActivity", token, null).getAsJsonObject("data").getAsJsonArray("bookVoList")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(bookId)) return b.getAsJsonObject().get("lockFlag").getAsInt();
        }
        throw new AssertionError("no book " + bookId);
    }

    private int chapterLock(String token, String chapterId) throws Exception {
        for (JsonElement c : call("themeRead/activity/themeBookChapterList", token, null, "readBookId", "411").getAsJsonArray("data")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(chapterId)) return c.getAsJsonObject().get("lockFlag").getAsInt();
        }
        throw new AssertionError("no chapter " + chapterId);
    }

    private String signIn() throws Exception {
        return call("user-center/user/lg/loginByPwd", null, null, "loginName", "13800000001", "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** A form POST signed as the app's request layer signs it, or with the given signature. */
    private JsonObject call(String path, String token, String signature, String... keyValues) throws Exception {
        Map<String, String> pairs = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) pairs.put(keyValues[i], keyValues[i + 1]);
        pairs.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        pairs.put("OSType", "android");
        StringBuilder joined = new StringBuilder(), form = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            joined.append(joined.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            form.append(form.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return post(path, form.toString(), signature != null ? signature : SignUtils.sign(joined.toString()), token);
    }

    /** A GET with the signed pairs joined raw, not encoded, as the request layer's GET calls do. */
    private JsonObject get(String path, String token, String... keyValues) throws Exception {
        Map<String, String> pairs = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) pairs.put(keyValues[i], keyValues[i + 1]);
        pairs.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) joined.append(joined.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path + "?" + joined).openConnection();
        c.setRequestProperty("signValue", SignUtils.sign(joined.toString()));
        c.setRequestProperty("Cookie", "token=" + token);
        return new JsonParser().parse(new String(Main.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject post(String path, String form, String signature, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("signValue", signature);
        if (token != null) c.setRequestProperty("Cookie", "token=" + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(Main.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
