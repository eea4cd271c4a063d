/*
 * Each public method passes send an event name and then property names alternating with their
 * values, and send turns those pairs into a string map for the tracker. Nothing is kept between
 * calls. The event and property names are the only link to the analytics side, so renaming one
 * changes what the SDK receives.
 */
package app.elrira.code;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio and screen events for the analytics SDK, each sent through
 * SensorsEventTracker.trackByAction with its values under named properties.
 */
public class SensorsTracker {

    /**
     * The varargs must alternate name, value, name, value, starting at index 0. A trailing name
     * with no value is dropped, because the loop needs i + 1 inside the array: ("a", 1, "b") gives
     * {a="1"}.
     */
    private static void send(String eventName, Object... keysAndValues) {
        Map<String, String> properties = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // String.valueOf turns a null value into the text "null" rather than leaving the key
            // out, and boxed numbers and booleans into their usual text. A repeated name keeps
            // only its last value, since HashMap.put overwrites.
            properties.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        SensorsEventTracker.trackByAction(properties, eventName, SensorsEventTracker.ACTION_TRACK);
    }

    public static void trackShare(String pageTitle, String platform, String title, String desc, String source, String path) {
        send("share", "page_title", pageTitle, "share_platform", platform, "share_title", title,
                "share_desc", desc, "share_source", source, "share_path", path);
    }

    public static void trackViewScreen2(String title, String screenName) {
        // The event and property names are passed exactly as written, dollar signs included;
        // changing them changes which event the SDK records.
        send("$AppViewScreen", "$title", title, "$screen_name", screenName);
    }

    public static void trackAudioPlayer(String pageName) {
        send("audioPlayerClick", "page_name", pageName);
    }

    public static void trackPlayClick(String type, String page, String name) {
        send("playClick", "audio_type", type, "page_name", page, "audio_name", name);
    }

    public static void trackAudioClick(String type, String page, String bookName) {
        send("audioClick", "audio_type", type, "page_name", page, "book_name", bookName);
    }

    public static void trackEndPlay(String type, String page, String name, String duration, String position) {
        send("endPlay", "audio_type", type, "page_name", page, "audio_name", name, "duration", duration, "position", position);
    }

    public static void trackAudioPause(String type, String page, String bookName, String duration, String position) {
        send("audioPause", "audio_type", type, "page_name", page, "book_name", bookName, "duration", duration, "position", position);
    }

    public static void trackTimingSetting(String bookId, String bookName, String no, String audioName, String time) {
        send("timingSetting", "book_id", bookId, "book_name", bookName, "audio_no", no, "audio_name", audioName, "time", time);
    }

    public static void trackTimingSelected(String bookId, String bookName, String no, String audioName, String time) {
        send("timingSelected", "book_id", bookId, "book_name", bookName, "audio_no", no, "audio_name", audioName, "time", time);
    }

    public static void trackAudioBeginPlay(String bookId, String bookClassify, String audioName, String bookName, String author,
                                           String source, long duration, String page, int no) {
        // The long duration and the int audio number reach send boxed and become plain decimal
        // text, so 90000 is sent as "90000".
        send("audioBeginPlay", "book_id", bookId, "book_classify", bookClassify, "audio_name", audioName, "book_name", bookName,
                "author", author, "source", source, "duration", duration, "page_name", page, "audio_no", no);
    }

    public static void trackAudioEndPlay(String bookId, String bookClassify, String audioName, String bookName, String author,
                                         Object no, boolean finished, String page, long duration, long playTime) {
        // no is any Object and is sent as its String.valueOf text, and finished goes out as "true"
        // or "false".
        send("audioEndPlay", "book_id", bookId, "book_classify", bookClassify, "audio_name", audioName, "book_name", bookName,
                "author", author, "audio_no", no, "is_finished", finished, "page_name", page, "duration", duration, "play_time", playTime);
    }

    public static void trackAddBookTable(String bookName, String bookId, String bookClassify, long count, String page, float price) {
        // count and price become text through Long and Float conversion, so a price of 10f is sent
        // as "10.0" and 9.9f as "9.9".
        send("addBookTable", "book_name", bookName, "book_id", bookId, "book_classify", bookClassify, "count", count, "page_name", page, "price", price);
    }

    public static void trackBuyBook(String bookName, String bookId, String bookClassify, String author, String payType, float price,
                                    String page, String result) {
        send("buyBook", "book_name", bookName, "book_id", bookId, "book_classify", bookClassify, "author", author,
                "pay_type", payType, "price", price, "page_name", page, "result", result);
    }

    /**
     * Here the duration comes before the book name, unlike the other methods, but property order
     * does not matter once the pairs are in the map.
     */
    public static void trackListenDuration(long duration, String bookName) {
        send("listenDuration", "duration", duration, "book_name", bookName);
    }
}
