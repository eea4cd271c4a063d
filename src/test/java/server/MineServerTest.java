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
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server replacement's rules behind the "mine" screens: rewards, orders, teacher books, city cards. */
public class MineServerTest {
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
    }

    @Test
    public void parentRewardIsTakenOnlyAfterItsTaskAndOnce() throws Exception {
        JsonObject stars = call("task/parentReward/getParentRewardForStudent").getAsJsonObject("data");
        assertEquals(0, stars.getAsJsonArray("canGet").size());
        assertEquals(2, stars.getAsJsonArray("canNotGet").size());
        assertEquals(-1, code(call("task/parentReward/studentGetGold", "rewardId", "801")));
        assertEquals(-1, code(call("task/parentReward/studentGetGold", "rewardId", "803")));

        call("task/submit/v2", "taskId", "21", "useTime", "40", "studentTaskQuestionJsonStr",
                "[{\"taskQuestionId\":\"211\",\"questionId\":\"3011\",\"studentAnswer\":\"A\"}]");
        assertEquals("5", call("task/parentReward/getParentRewardForStudent").getAsJsonObject("data").get("gold").getAsString());
        assertEquals(1, code(call("task/parentReward/studentGetGold", "rewardId", "801")));
        assertEquals(-1, code(call("task/parentReward/studentGetGold", "rewardId", "801")));
        JsonObject total = call("task/parentReward/getStudentHistoryTotal").getAsJsonObject("data");
        assertEquals(13, total.get("totalGetGold").getAsInt());
        assertEquals(13, total.get("totalNotGetGold").getAsInt());
    }

    @Test
    public void teacherBooksAreShownOnceAndPutOnTheShelf() throws Exception {
        JsonArray books = call("bookFavorite/getTeacherTask/v2").getAsJsonArray("data");
        assertEquals(2, books.size());
        assertEquals("小溪的旅行", books.get(0).getAsJsonObject().get("bookName").getAsString());
        assertEquals(0, call("bookFavorite/getTeacherTask/v2").getAsJsonArray("data").size());
        assertEquals(2, call("bookactivity/getMyFavorite/v3").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void logisticsEndsWithReceiptOnceTheSchoolHasSigned() throws Exception {
        JsonArray steps = call("activity/getMyOrderDetail", "orderPaysId", "880001").getAsJsonArray("data");
        assertEquals(4, steps.size());
        JsonObject last = steps.get(3).getAsJsonObject();
        assertEquals("确认收货", last.get("buttonName").getAsString());
        assertEquals("2", steps.get(2).getAsJsonObject().get("isHighShow").getAsString());
        assertEquals(-1, code(call("activity/signMyOrder", "orderPaysId", "880002")));
        assertEquals(1, code(call("activity/signMyOrder", "orderPaysId", "880001")));
        last = call("activity/getMyOrderDetail", "orderPaysId", "880001").getAsJsonArray("data").get(3).getAsJsonObject();
        assertFalse(last.has("buttonName"));
        assertEquals(2, call("activity/getMyOrder", "pageIndex", "0").getAsJsonArray("data").get(1).getAsJsonObject()
                .getAsJsonObject("expStatusMap").get("buttonCanUse").getAsInt());
    }

    @Test
    public void subscriptionOrderWaitsUnpaidAndOnlyAnUnsentAddressChanges() throws Exception {
        JsonObject set = call("activity/getMyOrderBooks/v3", "activityId", "9001", "gradeId", "3").getAsJsonObject("data");
        assertEquals("2", set.get("bookCount").getAsString());
        assertEquals(-1, code(call("com/getStudentBook", "activityId", "9001", "bookId", "9101", "gradeId", "4", "studentName", "林小雨")));
        JsonObject pay = call("com/getStudentBook", "activityId", "9001", "bookId", "9101", "gradeId", "3", "classNo", "2", "payType", "1",
                "studentName", "林小雨", "exDatas", "[{\"province\":\"湖北省\",\"address\":\"和平大道2号\",\"name\":\"林妈妈\",\"tel\":\"13800000003\"}]").getAsJsonObject("data");
        assertEquals("36.00", pay.get("amount").getAsString());
        assertEquals(Wallet.UNPAID, code(call("orderPays/checkPayState", "payNo", pay.get("orderNo").getAsString())));
        assertEquals(2, call("activity/getMyOrder", "pageIndex", "0").getAsJsonArray("data").size());

        String[] address = {"provinceId", "12", "province", "江苏省", "cityId", "1201", "city", "苏州市", "districtId", "120101", "district", "吴中区",
                "address", "东吴路3号", "name", "林妈妈", "tel", "13800000003"};
        assertEquals(-1, code(call("orderPays/updateOrderAddrss", with(address, "orderPayId", "880001"))));
        assertEquals(1, code(call("orderPays/updateOrderAddrss", with(address, "orderPayId", "880002"))));
        JsonObject order = call("activity/getMyOrder", "pageIndex", "0").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("东吴路3号", order.get("exAddress").getAsString());
    }

    @Test
    public void mindMapSurpriseGivesAWholeCardOnce() throws Exception {
        assertEquals(-1, code(call("world/getSurpriseForMind", "mindId", "3101")));
        assertEquals("1", call("book/bookMind/submitAnswer", "mindId", "3101", "result", "11", "content", "{}").getAsJsonObject("data").get("hasSurprise").getAsString());
        JsonObject surprise = call("world/getSurpriseForMind", "mindId", "3101").getAsJsonObject("data");
        assertEquals(5, surprise.getAsJsonArray("chips").size());
        assertEquals("3301", surprise.getAsJsonArray("chips").get(0).getAsJsonObject().get("cardId").getAsString());
        assertEquals(-1, code(call("world/getSurpriseForMind", "mindId", "3101")));
        assertEquals("0", call("book/bookMind/submitAnswer", "mindId", "3101", "result", "11", "content", "{}").getAsJsonObject("data").get("hasSurprise").getAsString());
    }

    @Test
    public void packIsSentAgainOnlyWhereItChangedSinceTheAnswersTime() throws Exception {
        JsonObject first = call("world/myPack");
        assertEquals(2, first.getAsJsonObject("data").getAsJsonArray("cards").size());
        String since = first.get("timestamp").getAsString();
        assertEquals(0, call("world/myPack", "lastUpdatedTime", since).getAsJsonObject("data").getAsJsonArray("cards").size());
        Thread.sleep(1000);
        call("world/use/eyeOfCity", "cardId", "8601");
        assertEquals(1, call("world/myPack", "lastUpdatedTime", since).getAsJsonObject("data").getAsJsonArray("cards").size());
    }

    @Test
    public void postcardNeedsAWordOrAVoiceOnAnOwnCard() throws Exception {
        assertEquals(-1, code(call("world/makePostcard", "id", "700001", "type", "1", "word", " ")));
        assertEquals(-1, code(call("world/makePostcard", "id", "700003", "type", "1", "word", "你好")));
        assertEquals(1, code(call("world/makePostcard", "id", "700001", "type", "1", "word", "你好")));
    }

    private static String[] with(String[] pairs, String key, String value) {
        String[] all = java.util.Arrays.copyOf(pairs, pairs.length + 2);
        all[pairs.length] = key;
        all[pairs.length + 1] = value;
        return all;
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** A form POST in the session, signed as the app's request layer signs it. */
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
