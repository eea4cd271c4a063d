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

/** The read space's answers of the server replacement: books, missions, messages, orders. */
public class SpaceServerTest {
    private Main server;
    private String token;

    @Before
    public void start() throws Exception {
        server = Main.start(0, "stubs/server/data.json");
        token = call("user-center/user/lg/loginByPwd", "loginName", "13800000001", "password", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSuggestedBookIsKeptAndOneInTheLibraryRefused() throws Exception {
        JsonObject added = call("book/comment/submit", "bookName", "小猫钓鱼", "content", "作者：金近", "score", "", "fromCommentId", "");
        assertEquals(1, code(added));
        assertTrue(added.get("msg").getAsString().contains("小猫钓鱼"));
        assertEquals("小猫钓鱼", server.store.list("bookSuggestions").get(0).getAsJsonObject().get("bookName").getAsString());
        assertEquals(-1, code(call("book/comment/submit", "bookName", "小溪的旅行", "content", "作者：林青")));
    }

    @Test
    public void aTopReaderLeadsToTheBookHeScoredHighest() throws Exception {
        for (JsonElement e : data("superStudent/getList").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userName").getAsString().equals("王小明")) {
                assertEquals("5", s.get("bookId").getAsString());
                assertTrue(s.get("webViewUrl").getAsString().endsWith("/files/book/5.txt"));
                return;
            }
        }
        throw new AssertionError("王小明 is no top reader");
    }

    @Test
    public void cardsWaitForTheParentAndOrdersStayUnpaid() throws Exception {
        assertEquals(-1, data("user/queryBuySureInfo").getAsJsonObject().get("state").getAsInt());
        assertEquals(30, data("user/virtualCoinBuySure", "virtualCoin", "30").getAsInt());
        JsonObject waiting = data("user/queryBuySureInfo").getAsJsonObject();
        assertEquals(0, waiting.get("state").getAsInt());
        assertEquals(30, waiting.getAsJsonObject("virtualCoinBuySure").get("virtualCoin").getAsInt());
        assertEquals(1, code(call("user/deleteBuySure")));
        assertEquals(-1, data("user/queryBuySureInfo").getAsJsonObject().get("state").getAsInt());

        assertEquals("0", data("bookSound/getBookSoundWithOrderState", "soundId", "204").getAsJsonObject().get("orderState").getAsString());
        String payNo = data("bookSound/generateOrder", "bookId", "6").getAsJsonObject().get("payNo").getAsString();
        assertEquals(Wallet.UNPAID, code(call("bookSound/pay/useConch", "bookId", "6", "payNo", payNo)));
        assertEquals("", data("ticket/getPurchaseTicketId", "bookId", "6", "sourceType", "0").getAsString());
    }

    @Test
    public void messagesSayWhereATapLeads() throws Exception {
        call("book/comment/submit", "bookId", "5", "content", "我也想去看大海", "score", "5");
        String mine = token, id = data("book/comment/queryMyCommentList").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        token = call("user-center/user/lg/loginByPwd", "loginName", "13800000002", "password", "654321").getAsJsonObject("data").get("token").getAsString();
        data("s/bookComment/praise", "commentId", id);
        token = mine;
        JsonArray messages = data("bookactivity/getMessage/v3").getAsJsonArray();
        JsonObject praise = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("100", praise.get("doneType").getAsString());
        assertEquals("/mine/comment", praise.get("goUrl").getAsString());
    }

    @Test
    public void eachTabListsTheActivitiesOfItsState() throws Exception {
        // 知新 (0): to come, 勤学 (1): on, 温故 (2): over; each row's type as the lists open it.
        String[][] expected = {{"7", "2"}, {"5", "1"}, {"6", "0"}};
        for (int state = 0; state < 3; state++) {
            JsonArray list = data("bookactivity/getList", "state", "" + state, "pageIndex", "0").getAsJsonObject().getAsJsonArray("list");
            assertEquals(1, list.size());
            assertEquals(expected[state][0], list.get(0).getAsJsonObject().get("bookId").getAsString());
            assertEquals(expected[state][1], list.get(0).getAsJsonObject().get("type").getAsString());
        }
        assertEquals(0, data("bookactivity/getList", "state", "1", "pageIndex", "1").getAsJsonObject().getAsJsonArray("list").size());
        JsonArray running = data("bookactivity/getMainInfo/v3").getAsJsonObject().getAsJsonArray("activityList");
        assertEquals("5.0", running.get(0).getAsJsonObject().get("bookAvagScore").getAsString());
        Float.parseFloat(data("bookactivity/getList/v4", "bookName", "灯笼").getAsJsonArray().get(0).getAsJsonObject().get("bookAvagScore").getAsString());
    }

    @Test
    public void aMissionPaysItsGoldOnceWhenDone() throws Exception {
        assertEquals(-1, code(call("firstUseAppMission/getMissionGold", "missionId", "1")));
        call("firstUseAppMission/finishOneMission", "missionId", "1", "finishMissionEnterFlag", "1");
        assertEquals("1", mission("1").get("state").getAsString());
        int gold = server.store.find("users", "id", "90001").get("gold").getAsInt();
        assertEquals(1, code(call("firstUseAppMission/getMissionGold", "missionId", "1")));
        assertEquals("2", mission("1").get("state").getAsString());
        assertEquals(gold + mission("1").get("gold").getAsInt(), server.store.find("users", "id", "90001").get("gold").getAsInt());
        assertEquals(-1, code(call("firstUseAppMission/getMissionGold", "missionId", "1")));
        assertEquals("0", mission("4").get("state").getAsString());
        // The reading missions open the running activity's book, sent beside the list.
        assertEquals("5", call("firstUseAppMission/getAllMissionByUserId").get("iTotalRecords").getAsString());
    }

    @Test
    public void aDailySentenceHasItsSoundAndPicturesAndPaysOnceADay() throws Exception {
        JsonObject sentence = data("dailySection/getOnlineList", "pageIndex", "0").getAsJsonArray().get(0).getAsJsonObject();
        String base = sentence.get("sourceBaseUrl").getAsString();
        assertEquals(200, ((HttpURLConnection) new URL(base + sentence.get("soundUrl").getAsString()).openConnection()).getResponseCode());
        for (String picture : sentence.get("splitImages").getAsString().split(";")) {
            assertEquals(200, ((HttpURLConnection) new URL(base + picture).openConnection()).getResponseCode());
        }
        assertEquals(sentence.get("splitImages").getAsString().split(";").length, sentence.get("splitTimes").getAsString().split(";").length);
        // its gold once a day
        assertEquals(1, code(call("bookactivity/setActivityGold", "type", "15")));
        assertEquals(-1, code(call("bookactivity/setActivityGold", "type", "15")));
    }

    @Test
    public void campaignsAndCommentsCarryWhatTheirRowsShow() throws Exception {
        JsonObject campaign = data("userinfo/getActivityList").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, campaign.get("activityStatus").getAsInt());
        assertTrue(campaign.get("endDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        JsonObject comment = data("book/comment/queryBookList", "bookId", "5").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("湖北省", comment.get("province").getAsString());
        assertEquals("三年级", comment.get("gradeName").getAsString());
    }

    private JsonObject mission(String id) throws Exception {
        for (JsonElement e : data("firstUseAppMission/getAllMissionByUserId").getAsJsonArray()) {
            if (e.getAsJsonObject().get("missionId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no mission " + id);
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** The data of an answer that must succeed. */
    private JsonElement data(String path, String... keyValues) throws Exception {
        JsonObject answer = call(path, keyValues);
        assertEquals(answer.toString(), 1, code(answer));
        return answer.get("data");
    }

    /** A form POST signed as the app's request layer signs it, in the session when there is one. */
    private JsonObject call(String path, String... keyValues) throws Exception {
        Map<String, String> pairs = new TreeMap<>();
        for (int i = 0; i < keyValues.length; i += 2) pairs.put(keyValues[i], keyValues[i + 1]);
        pairs.put("validate_ts", String.valueOf(System.currentTimeMillis()));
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
