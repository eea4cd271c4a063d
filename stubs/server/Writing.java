/*
 * Part of the server stand-in (see Main): the calligraphy challenges. A challenge ("writingChallenges")
 * pairs two pupils' marked pieces; each side gains calligraphy power (书法力) by its result. A pupil
 * has a few challenges a day, renewed at 18:00. A challenge takes the photo of the pupil's piece
 * from the file store, matches it against another pupil's latest challenge photo ("selfPic") and
 * marks both with a plain score computed from their pixels (ink share and contrast); no handwriting
 * is recognised.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

final class Writing {
    static final int DAILY_CHALLENGES = 3;
    /** Power gained by a win, a draw and a loss. */
    static final int WIN = 3, DRAW = 2, LOSS = 1;
    static final int PAGE = 10;
    /** Where the file store (the upload stand-in, stubs/com/upyun) keeps uploads by their save key. */
    static final File FILE_STORE = new File(System.getProperty("java.io.tmpdir"), "upyun/reading");
    private final Store store;

    Writing(Store store) {
        this.store = store;
    }

    void register(Main m) {
        m.signedIn.put("writing/queryWritingInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("writingScore", "" + power(Store.str(r.user, "id"), null));
            o.addProperty("remainCount", "" + remaining(Store.str(r.user, "id")));
            return o;
        });
        // The photo just put in the file store: code "1" if it can be marked, else "0" and why not.
        m.signedIn.put("writing/preCompare", r -> {
            JsonObject o = new JsonObject();
            try {
                score(uploaded(r.user, r.need("imgUrl")));
                o.addProperty("code", "1");
            } catch (Main.Fail f) {
                o.addProperty("code", "0");
                o.addProperty("info", f.getMessage());
            }
            return o;
        });
        // Another pupil's latest challenge photo, its difficulty by its score.
        m.signedIn.put("writing/matchPartner", r -> {
            JsonObject piece = piece(null, Store.str(r.user, "id"));
            if (piece == null) throw new Main.Fail(-1, "暂时没有可以挑战的同学");
            JsonObject partner = store.need("users", "id", Store.str(piece, "userId"), "同学");
            JsonObject school = store.find("schools", "id", Store.str(partner, "schoolId"));
            int score = score(picture(Store.str(piece, "selfPic")));
            JsonObject o = Store.pick(partner, "id", "name");
            o.addProperty("avatar", url(r, Store.str(partner, "avatar")));
            o.addProperty("writingScore", "" + power(Store.str(partner, "id"), null));
            o.addProperty("schoolName", Store.str(school, "name"));
            o.addProperty("writingPic", url(r, Store.str(piece, "selfPic")));
            o.add("writingPicSmall", o.get("writingPic"));
            o.addProperty("degree", score >= 85 ? "高" : score >= 70 ? "中" : "低");
            return o;
        });
        // The challenge: the user's photo against the partner's latest one, the higher score winning.
        m.signedIn.put("writing/confirmCompare", r -> {
            String me = Store.str(r.user, "id");
            if (remaining(me) <= 0) throw new Main.Fail(-1, "今日挑战次数已用完，每日18:00更新");
            JsonObject partner = store.need("users", "id", r.need("partnerId"), "对手"), piece = piece(Store.str(partner, "id"), null);
            if (piece == null) throw new Main.Fail(-1, "对手还没有作品");
            File photo = uploaded(r.user, r.need("imgUrl"));
            int self = score(photo), other = score(picture(Store.str(piece, "selfPic")));
            // The photo is kept, so that other pupils can be matched against it.
            String kept = store.newId() + "-writing" + photo.getName().replaceFirst("^[^.]*", "");
            Main.UPLOADS.mkdirs();
            Files.copy(photo.toPath(), new File(Main.UPLOADS, kept).toPath(), StandardCopyOption.REPLACE_EXISTING);
            JsonObject c = new JsonObject();
            c.addProperty("userId", me);
            c.add("partnerId", partner.get("id"));
            c.addProperty("selfScore", "" + self);
            c.addProperty("partnerScore", "" + other);
            c.addProperty("pkTime", Store.now());
            c.addProperty("selfPic", "files/upload/" + kept);
            store.list("writingChallenges").add(c);
            String result = result(c, me);
            JsonObject o = new JsonObject();
            o.addProperty("pkResult", result);
            o.add("partnerName", partner.get("name"));
            o.addProperty("writingScore", "" + self);
            o.addProperty("level", self >= 90 ? "优秀" : self >= 75 ? "良好" : self >= 60 ? "合格" : "待提高");
            o.addProperty("sucAddScore", "" + (result.equals("1") ? WIN : result.equals("3") ? DRAW : LOSS));
            o.addProperty("remainCount", "" + remaining(me));
            return o;
        });
        m.signedIn.put("writing/queryHistoryChallenge", r -> {
            String me = Store.str(r.user, "id");
            List<JsonObject> all = challenges(me);
            all.sort((a, b) -> Store.str(b, "pkTime").compareTo(Store.str(a, "pkTime")));
            int page = Math.max(1, r.num("pageNum", 1));
            JsonArray datas = new JsonArray();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                JsonObject c = all.get(i);
                boolean mine = me.equals(Store.str(c, "userId"));
                JsonObject partner = store.find("users", "id", Store.str(c, mine ? "partnerId" : "userId"));
                JsonObject school = partner == null ? null : store.find("schools", "id", Store.str(partner, "schoolId"));
                JsonObject o = new JsonObject();
                o.add("pkTime", c.get("pkTime"));
                o.add("selfScore", c.get(mine ? "selfScore" : "partnerScore"));
                o.add("selfAvatar", r.user.get("avatar"));
                o.addProperty("partnerId", Store.str(partner, "id"));
                o.add("partnerWritingScore", c.get(mine ? "partnerScore" : "selfScore"));
                o.addProperty("partnerAvatar", Store.str(partner, "avatar"));
                o.addProperty("partnerName", Store.str(partner, "name"));
                o.addProperty("partnerSchool", Store.str(school, "name"));
                o.addProperty("pkResult", result(c, me));
                datas.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("curPage", "" + page);
            o.addProperty("pageSize", "" + PAGE);
            o.addProperty("totalPage", "" + Math.max(1, (all.size() + PAGE - 1) / PAGE));
            o.add("datas", datas);
            return o;
        });
        // The user's class by the power gained this week (from Monday).
        m.signedIn.put("writing/queryClassRank", r -> {
            Calendar monday = Calendar.getInstance();
            monday.setFirstDayOfWeek(Calendar.MONDAY);
            monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String week = new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!"3".equals(Store.str(u, "roletype"))) continue;
                boolean classmate = true;
                for (String k : new String[]{"schoolId", "gradeId", "classNo"}) classmate &= String.valueOf(Store.str(u, k)).equals(Store.str(r.user, k));
                if (!classmate) continue;
                JsonObject row = Store.pick(u, "id", "name", "avatar");
                row.addProperty("weekScore", "" + power(Store.str(u, "id"), week));
                rows.add(row);
            }
            rows.sort((a, b) -> Store.num(b, "weekScore") - Store.num(a, "weekScore"));
            JsonArray details = new JsonArray();
            JsonObject o = new JsonObject();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rankNum", "" + (i + 1));
                if (Store.str(r.user, "id").equals(Store.str(rows.get(i), "id"))) {
                    o.add("weekScore", rows.get(i).get("weekScore"));
                    o.addProperty("weekRank", "" + (i + 1));
                }
                details.add(rows.get(i));
            }
            o.add("rankDetails", details);
            return o;
        });
    }

    private List<JsonObject> challenges(String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("writingChallenges")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(Store.str(c, "userId")) || userId.equals(Store.str(c, "partnerId"))) found.add(c);
        }
        return found;
    }

    /** Challenges left to the user until the next 18:00: those started since the last 18:00 are used. */
    private int remaining(String userId) {
        Calendar renewed = Calendar.getInstance();
        if (renewed.get(Calendar.HOUR_OF_DAY) < 18) renewed.add(Calendar.DAY_OF_MONTH, -1);
        renewed.set(Calendar.HOUR_OF_DAY, 18);
        renewed.set(Calendar.MINUTE, 0);
        renewed.set(Calendar.SECOND, 0);
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(renewed.getTime());
        int used = 0;
        for (JsonObject c : challenges(userId)) {
            if (userId.equals(Store.str(c, "userId")) && Store.str(c, "pkTime").compareTo(since) >= 0) used++;
        }
        return Math.max(0, DAILY_CHALLENGES - used);
    }

    /** The latest challenge photo of a pupil (any if null), but the excluded one's. */
    private JsonObject piece(String userId, String excluded) {
        JsonObject piece = null;
        for (JsonElement e : store.list("writingChallenges")) {
            JsonObject c = e.getAsJsonObject();
            String by = Store.str(c, "userId");
            if (c.has("selfPic") && (userId == null || userId.equals(by)) && !by.equals(excluded)
                    && (piece == null || Store.str(c, "pkTime").compareTo(Store.str(piece, "pkTime")) >= 0)) piece = c;
        }
        return piece;
    }

    /** A served file's full address on the host the app uses. */
    private static String url(Main.Req r, String path) {
        return path != null && path.startsWith("files/") ? "http://" + r.headers.get("Host") + "/" + path : path;
    }

    /** A photo the user put in the file store, by its save key ("/userId/name"). */
    private static File uploaded(JsonObject user, String key) {
        File f = new File(FILE_STORE, key);
        if (!key.startsWith("/" + Store.str(user, "id") + "/") || key.contains("..") || !f.isFile()) throw new Main.Fail(-1, "没有收到照片，请重新拍摄");
        return f;
    }

    /** A challenge photo of the state: an upload kept by the server, or a file that ships with it. */
    private File picture(String path) {
        return path.startsWith("files/upload/") ? new File(Main.UPLOADS, path.substring(13)) : new File(store.files, path.substring(6));
    }

    /**
     * A piece's plain score, 50 to 100: the contrast between ink (pixels darker than the middle grey)
     * and paper, weighed by how much is written (full from a fifth of the picture). A picture that
     * cannot be marked answers why.
     */
    static int score(File picture) throws IOException {
        BufferedImage image = picture.isFile() ? ImageIO.read(picture) : null;
        if (image == null) throw new Main.Fail(-1, "照片无法识别，请重新拍摄");
        if (image.getWidth() < 100 || image.getHeight() < 100) throw new Main.Fail(-1, "照片太小，请靠近作品拍摄");
        long ink = 0, inkLight = 0, paperLight = 0, all = (long) image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                int light = (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                if (light < 128) {
                    ink++;
                    inkLight += light;
                } else {
                    paperLight += light;
                }
            }
        }
        if (ink < all / 100) throw new Main.Fail(-1, "没有找到字迹，请对准作品拍摄");
        if (ink > all / 2) throw new Main.Fail(-1, "照片太暗，请在明亮处拍摄");
        double contrast = (paperLight / (double) (all - ink) - inkLight / (double) ink) / 255;
        return (int) Math.round(50 + 50 * contrast * Math.min(1, ink * 5.0 / all));
    }

    /** "1" won, "2" lost, "3" drawn, for the given side of the challenge. */
    private static String result(JsonObject c, String userId) {
        int self = Store.num(c, "selfScore"), partner = Store.num(c, "partnerScore");
        int diff = userId.equals(Store.str(c, "userId")) ? self - partner : partner - self;
        return diff > 0 ? "1" : diff < 0 ? "2" : "3";
    }

    /** Power the user gained by challenges, all or from a day on. */
    private int power(String userId, String from) {
        int sum = 0;
        for (JsonObject c : challenges(userId)) {
            if (from != null && Store.str(c, "pkTime").compareTo(from) < 0) continue;
            String result = result(c, userId);
            sum += result.equals("1") ? WIN : result.equals("3") ? DRAW : LOSS;
        }
        return sum;
    }
}
