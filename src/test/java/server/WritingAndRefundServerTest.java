package server;

import com.elrira.library.util.SignUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The server replacement's calligraphy challenge, book-order refunds, free city lighting and notes' book names. */
public class WritingAndRefundServerTest {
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
    public void challengePhotoIsCheckedMatchedAndMarkedIntoPowerAndHistory() throws Exception {
        assertEquals("0", data("writing/preCompare", "imgUrl", photo("blank.png", 0)).get("code").getAsString());
        String piece = photo("piece.png", 80);
        assertEquals("1", data("writing/preCompare", "imgUrl", piece).get("code").getAsString());

        JsonObject partner = data("writing/matchPartner");
        assertEquals("王小明", partner.get("name").getAsString());
        assertEquals("中", partner.get("degree").getAsString());

        JsonObject vs = data("writing/confirmCompare", "imgUrl", piece, "partnerId", partner.get("id").getAsString());
        assertEquals("1", vs.get("pkResult").getAsString());
        assertEquals("100", vs.get("writingScore").getAsString());
        assertEquals("2", vs.get("remainCount").getAsString());
        assertEquals("7", data("writing/queryWritingInfo").get("writingScore").getAsString());
        JsonObject last = data("writing/queryHistoryChallenge").getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("1", last.get("pkResult").getAsString());
    }

    @Test
    public void onlyAPaidOrderNotYetSentIsRefundedAndOnce() throws Exception {
        assertEquals(2, call("activity/getCanBackOrder", "pageIndex", "0").getAsJsonArray("data").size());
        assertEquals(-1, code(call("orderPays/refund", "orderPaysId", "880001", "remark", "其他")));
        JsonObject refunded = data("orderPays/refund", "orderPaysId", "880002", "remark", "其他");
        assertEquals("4", refunded.get("state").getAsString());
        assertEquals(-1, code(call("orderPays/refund", "orderPaysId", "880002", "remark", "其他")));
        JsonArray left = call("activity/getCanBackOrder", "pageIndex", "0").getAsJsonArray("data");
        assertEquals("880001", left.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, left.size());
    }

    @Test
    public void firstCityOfTheDayIsFree() throws Exception {
        assertEquals("true", call("world/todayHasFreeTimes").get("data").getAsString());
        assertEquals(1, code(call("world/combineCard/v2", "cardIds", "8601,8602", "cityName", "北京")));
        assertEquals("false", call("world/todayHasFreeTimes").get("data").getAsString());
    }

    @Test
    public void myAnswersCarryTheirBookName() throws Exception {
        call("bookActivityAnswer/add/v1", "questionId", "91", "content", "我想去大海");
        JsonObject mine = call("bookActivityAnswer/getMyList").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("小溪的旅行", mine.get("bookName").getAsString());
    }

    /** A 200×200 picture with an ink block of that height put where the file store keeps the user's uploads. */
    private static String photo(String name, int ink) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.BLACK);
        g.fillRect(50, 60, 100, ink);
        g.dispose();
        File file = new File(Writing.FILE_STORE, "90001/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return "/90001/" + name;
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    private JsonObject data(String path, String... keyValues) throws Exception {
        JsonObject answer = call(path, keyValues);
        assertEquals(answer.toString(), 1, code(answer));
        return answer.getAsJsonObject("data");
    }

    /** A form POST signed as the app's request layer signs it. */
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
