/*
 * Runs CoreReadActivity under Robolectric against a local HTTP server on a free loopback port,
 * which answers by path suffix with the free status, the chapter list, the book's URL and the book
 * text itself, including byte ranges. The handler reads the fields book, freeStatus, freeCode and
 * chapters on each request, so a test changes them before open() to shape what the server answers.
 * open() starts the reader with the extra a read button gives, and downloaded() then pumps the
 * paused main looper and runs any started download service until the page shows. startServer
 * resets the event bus and publishes the server's address under app.server.url, and stopServer
 * undoes both.
 */
package com.pelnoria.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.service.BookDownLoadService;

import com.student.yuwen.yimilan.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opening a bought book: the reader asks the server for the book, downloads it and shows its pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoreReadActivityTest {
    private String book = "春天来了。\n小草发芽了。\n";
    private HttpServer server;
    /**
     * The server's thread appends here while the test thread iterates, so the list has to be safe
     * for concurrent use.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Both values are pasted raw into the free-status JSON, so they must stay valid JSON literals
     * such as true, false, 1 or 0.
     */
    private String freeStatus = "true";
    private String freeCode = "1";
    private String chapters = "[{\"id\":11,\"bookId\":5,\"no\":1,\"name\":\"一\",\"free\":true,\"wordCount\":11}]";

    @Before
    public void startServer() throws Exception {
        // A bus that an earlier test in this JVM left with a main-thread delivery still queued never
        // delivers again (its handler is marked active): start with a fresh one, as a fresh app does.
        Field bus = com.event.EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Port 0 lets the system pick a free port, so tests never clash over one, and a backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The host is built from the port actually bound, which is known only after create
        // returns.
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                paths.add(path);
                // For the default book, "春天来了。\n" is 5×3+1 = 16 UTF-8 bytes and "小草发芽了。\n" is
                // 6×3+1 = 19, so the file is 35 bytes, with indexes 0 to 34.
                if (path.endsWith("/book.txt")) {
                    byte[] file = book.getBytes("UTF-8");
                    String range = exchange.getRequestHeaders().getFirst("Range");
                    int from = 0, to = file.length - 1;
                    if (range != null) {
                        // Expects the form bytes=FROM-TO with both ends given; "bytes=10-99" gives
                        // from 10 and to min(99, 34) = 34, which is a 25-byte slice.
                        String[] ends = range.substring("bytes=".length()).split("-");
                        from = Math.min(Integer.parseInt(ends[0]), file.length);
                        to = Math.min(Integer.parseInt(ends[1]), file.length - 1);
                    }
                    // When from passes the end, as in "bytes=40-50", from is capped at 35 and to
                    // at 34, so the length is max(0, 0) = 0 and an empty body goes out.
                    byte[] part = new byte[Math.max(0, to - from + 1)];
                    System.arraycopy(file, from, part, 0, part.length);
                    // The slice goes out with status 200, not 206.
                    reply(exchange, part);
                } else if (path.endsWith("bookfreestatus/getBookFreeStatus")) {
                    reply(exchange, ("{\"code\":" + freeCode + ",\"data\":{\"freeStatus\":" + freeStatus + "}}").getBytes("UTF-8"));
                } else if (path.endsWith("ebook/getChapters/v2")) {
                    reply(exchange, ("{\"code\":1,\"timestamp\":\"1\",\"data\":{\"md5\":\"m1\",\"list\":" + chapters + "}}").getBytes("UTF-8"));
                } else if (path.endsWith("ebook/getUrl")) {
                    // The book URL points back at this same server, so the download is served by
                    // the book.txt branch above.
                    reply(exchange, ("{\"code\":1,\"data\":\"" + host + "/book.txt\"}").getBytes("UTF-8"));
                } else {
                    // Every other path gets a bare success code, so calls that no test looks at
                    // still succeed.
                    reply(exchange, "{\"code\":1}".getBytes("UTF-8"));
                }
            }
        });
        server.start();
        // Set only after start(), so the address is live before anything can read it.
        System.setProperty("app.server.url", host);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
        System.clearProperty("app.server.url");
    }

    @Test
    public void opensTheDownloadedBookAndSelectsText() throws Exception {
        CoreReadActivity activity = open();
        View page = downloaded(activity);
        ZLTextView text = ((FBReaderApp) FBReaderApp.Instance()).getTextView();
        // One paragraph for each newline-ended line of the book.
        assertEquals(2, text.getModel().getParagraphsNumber());

        page.performLongClick();
        // Runs the main-looper tasks that fall due within 200 ms of looper time, so whatever the
        // long press posts runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.findViewById(R.id.ebook_dictionary_tv).isShown());
        // The selection covers exactly the first paragraph, without its newline.
        assertEquals("春天来了。", text.getSelectedText());
    }

    @Test
    public void anUnboughtBookWhoseFirstChapterIsPaidShowsTheBuyPanelAndDownloadsNothing() throws Exception {
        freeStatus = "false";
        // The only "true" in the default chapter list is the chapter's free flag, so this makes
        // chapter one paid.
        chapters = chapters.replace("true", "false");
        CoreReadActivity activity = open();
        View buy = activity.findViewById(R.id.go_buy_book);
        // The network runs on other threads in real time, so each round sleeps and then runs what
        // they posted to the main looper, for up to 100 × 100 ms.
        for (int i = 0; i < 100 && buy.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_view).getVisibility());
        // No getUrl request means the book's file was never asked for.
        for (String path : paths) {
            assertFalse(path, path.endsWith("ebook/getUrl"));
        }
    }

    @Test
    public void slidingPastTheTrialPagesGoesBackToTheLastOneAndOffersTheBook() throws Exception {
        freeStatus = "false";
        // 10 trial words against 10 + 20 = 30 for the whole book, which gives the factor of 3
        // checked below.
        chapters = "[{\"id\":11,\"no\":1,\"name\":\"一\",\"free\":true,\"wordCount\":10},"
                + "{\"id\":12,\"no\":2,\"name\":\"二\",\"free\":false,\"wordCount\":20}]";
        book = "";
        // Twenty short paragraphs, "第1段。" to "第20段。", so the trial file spans more than one page.
        for (int i = 1; i <= 20; i++) {
            book += "第" + i + "段。\n";
        }
        CoreReadActivity activity = open();
        View page = downloaded(activity);
        ZLTextView text = ((FBReaderApp) FBReaderApp.Instance()).getTextView();
        // The page count of the downloaded trial file alone.
        int trialPages = text.pagePosition().Total;
        // a tap in the page's middle opens the menus with the page slider
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        // The down and up events at the same point, 50 ms apart, make a short tap rather than a
        // drag or a long press.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        SeekBar slider = activity.findViewById(R.id.navigation_slider);
        // the slider spans the whole book (3 times the trial's words), the trial file only its first pages
        assertEquals(3 * trialPages - 1, slider.getMax());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(slider).getOnSeekBarChangeListener();
        // Start, change and stop come in the order a real drag gives; the position is checked only
        // after the stop.
        drag.onStartTrackingTouch(slider);
        // One past trialPages, which is beyond the trial file's pages.
        drag.onProgressChanged(slider, trialPages + 1, true);
        drag.onStopTrackingTouch(slider);
        assertEquals(trialPages, text.pagePosition().Current);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.go_buy_book).getVisibility());
    }

    @Test
    public void aFailedFreeStatusRequestStillOpensTheTrial() throws Exception {
        // Code 0 makes the free-status reply a failure, while the chapter list still offers a free
        // first chapter.
        freeCode = "0";
        chapters = "[{\"id\":11,\"no\":1,\"name\":\"一\",\"free\":true,\"wordCount\":10},"
                + "{\"id\":12,\"no\":2,\"name\":\"二\",\"free\":false,\"wordCount\":20}]";
        // downloaded() makes the assertion itself: the test fails if the page never shows.
        downloaded(open());
    }

    /** Waits for the book's download and returns the page once it shows. */
    private static View downloaded(CoreReadActivity activity) throws InterruptedException {
        View page = activity.findViewById(R.id.main_view);
        for (int i = 0; i < 100 && page.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records a started service without running it: run the download service as the system would.
            Intent download = shadowOf(activity).getNextStartedService();
            if (download != null) {
                // Flags 0 and start id 1, as for a first start.
                Robolectric.buildService(BookDownLoadService.class, download).create().startCommand(0, 1);
            }
        }
        assertEquals(View.VISIBLE, page.getVisibility());
        return page;
    }

    /** Opens the reader as a book's read button does (TaskBookDetailActivity, ReadSpaceActivity). */
    private static CoreReadActivity open() {
        ActivityDetailEntity info = new ActivityDetailEntity();
        info.setBookId(5L);
        info.setBookName("春天");
        info.setActivityId(1L);
        Intent intent = new Intent().putExtra("sameActivityInfo", info);
        // setup() takes the activity through create, start, resume and becomes visible.
        return Robolectric.buildActivity(CoreReadActivity.class, intent).setup().get();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // With the JDK server, a length of -1 sends no body, while 0 would mean a chunked body of
        // any length; an empty slice therefore goes out as -1.
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        // Closing the body stream ends the exchange.
        out.close();
    }
}
