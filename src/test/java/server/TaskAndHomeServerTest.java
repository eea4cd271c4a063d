package server;

import com.elrira.library.util.SignUtils;
import com.google.gson.JsonArray;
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The server replacement's answers behind the task tab's evaluation history and planet gifts, the invite list, the day's idiom, toasts and the hot-fix check. */
public class TaskAndHomeServerTest {
    private Main server;
    private String token;

    @Before
    public void start() throws Exception {
        server = Main.start(0, "stubs/server/data.json");
        token = call("user-center/user/lg/loginByPwd", "loginName", "13800000001", "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("server.patch");
    }

    @Test
    public void evaluationHistoryRowTellsItsSchoolYearAndLevel() throws Exception {
        call("evaluationStudent/submit", "data", "<\"activityId\":\"121\",\"usedTime\":\"300\",\"questionList\":[<\"id\":\"12011\",\"answer\":\"A\">,<\"id\":\"12012\",\"answer\":\"A\">]>");
        JsonObject row = call("evaluationStudent/listStudentEvaluationSplitHistory").getAsJsonObject("data")
                .getAsJsonArray("currentEvaluation").get(0).getAsJsonObject();
        int year = Integer.parseInt(Accounts.schoolYear());
        assertEquals(year + "-" + (year + 1) + "学年", row.get("schoolYearName").getAsString());
        assertEquals("3", row.get("evalLevel").getAsString());
    }

    @Test
    public void invitationWaitsThreeDaysAndIsNotSentTwice() throws Exception {
        assertEquals(1, code(call("invite/invite", "invitee", "90002")));
        assertEquals(-1, code(call("invite/invite", "invitee", "90002")));
        JsonObject row = call("invite/getListForInvite").getAsJsonObject("data").getAsJsonArray("invitingList").get(0).getAsJsonObject();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        assertEquals(LocalDateTime.parse(row.get("inviteDate").getAsString(), f).plusDays(3).format(f), row.get("endDate").getAsString());
    }

    @Test
    public void planetGiftOpensOnceAndGivesWhatItHolds() throws Exception {
        JsonArray gifts = call("task/planet/gift/list", "pageSize", "20", "curPage", "1").getAsJsonObject("data").getAsJsonArray("gifts");
        assertEquals(0, gifts.get(1).getAsJsonObject().get("status").getAsInt());
        int coins = call("basicapi-server/pkactivity/ul/getMatchHomePage").getAsJsonObject("data").get("userCurrScore").getAsInt();
        JsonObject opened = call("task/planet/gift/open", "id", "7002").getAsJsonObject("data").getAsJsonObject("gift");
        assertEquals(1, opened.get("status").getAsInt());
        assertEquals(coins + 20, call("basicapi-server/pkactivity/ul/getMatchHomePage").getAsJsonObject("data").get("userCurrScore").getAsInt());
        assertEquals(-1, code(call("task/planet/gift/open", "id", "7002")));
    }

    @Test
    public void readTogetherTabCarriesTheLastPublishedIdiom() throws Exception {
        assertEquals("刻舟求剑", call("bookactivity/getMainInfo/v3").getAsJsonObject("data").getAsJsonObject("idiomStory").get("name").getAsString());
    }

    @Test
    public void postedCommentAndCollectedIdiomAnswerTheWordsTheToastShows() throws Exception {
        assertFalse(call("book/comment/submit", "bookId", "5", "content", "小溪真勇敢", "score", "5").get("msg").getAsString().isEmpty());
        assertFalse(call("bookCollection/add", "content", "画龙点睛", "type", "1", "sourceType", "1", "sourceId", "1").get("msg").getAsString().isEmpty());
    }

    @Test
    public void hotFixOffersTheServedPatchOnlyWhenARunNamesOne() throws Exception {
        assertFalse(call("app/hotFix", "versionName", "1.0.0", "deviceType", "android").getAsJsonObject("data").has("patchUrl"));
        System.setProperty("server.patch", "patch/patch.apk");
        String url = call("app/hotFix", "versionName", "1.0.0", "deviceType", "android").getAsJsonObject("data").get("patchUrl").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        assertFalse(call("app/hotFix", "versionName", "1.0.0", "lastUpdateTime", "2999-01-01 00:00:00").getAsJsonObject("data").has("patchUrl"));
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** A form POST in the session, signed as the app's request layer signs it. */
    private JsonObject call(String path, String... keyValues) throws Exception {
        Map<String, String> pairs = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) pairs.put(keyValues[i], keyValues[i + 1]);
        pairs.put("validate_ts", String.valueOf(System.currentTimeMillis()));
        pairs.put("OSType", "android");
        StringBuilder joined = new StringBuilder(), form = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            joined.append(joined.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            form.append(form.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("signValue", SignUtils.sign(joined.toString()));
        if (token != null) c.setRequestProperty("Cookie", "token=" + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(Main.readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
