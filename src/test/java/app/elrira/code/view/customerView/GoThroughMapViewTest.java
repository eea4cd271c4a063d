package app.elrira.code.view.customerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.readSpace.goThrough.GameGoThroughActivity;
import app.elrira.code.activity.subPage.readSpace.goThrough.GoThroughTestPage;
import app.elrira.code.entity.BoxEntity;
import app.elrira.code.task.BookRoundApi;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The go-through map (GameGoThroughView2) of book 5, as the book's page opens it, after the pupil
 * passed its first round.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h400dp")
public class GoThroughMapViewTest {
    @Rule
    public final LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    private static void passTheFirstRound() throws Exception {
        BookRoundApi.getInstance().submitRound("61", "30", "A,A", "5", "1",
                AppLike.getAppLike().getCurrentUser().getSchoolId(), "611,612", "").waitForCompletion();
    }

    private static GameGoThroughView2 openMap() throws Exception {
        Intent intent = new Intent(AppLike.getInstance(), GameGoThroughActivity.class)
                .putExtra("bookId", "5").putExtra("bookName", "小溪的旅行");
        GameGoThroughActivity game = Robolectric.buildActivity(GameGoThroughActivity.class, intent).setup().get();
        GameGoThroughView2 map = game.findViewById(R.id.game_view);
        // Loaded once the rounds are on the map and it has scrolled to the round to play.
        for (int i = 0; i < 100 && ((List<?>) field(map, "NodeRects")).isEmpty(); i++) {
            LocalServer.settle(100);
        }
        drawn(map);
        return map;
    }

    /** The frame that a device draws: the map draws itself, then runs what that draw posted. */
    private static void drawn(GameGoThroughView2 map) throws Exception {
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        LocalServer.settle(500);
    }

    /** Where the map shows a thing now: its own rect, as the map hit-tests taps. */
    @SuppressWarnings("unchecked")
    private static <T> T field(GameGoThroughView2 map, String name) throws Exception {
        java.lang.reflect.Field f = GameGoThroughView2.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(map);
    }

    private static void tap(GameGoThroughView2 map, Rect rect) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
    }

    @Test
    public void aBoxThatTheServerRefusesStaysShutAndSaysWhy() throws Exception {
        passTheFirstRound();
        GameGoThroughView2 map = openMap();
        List<BoxEntity> boxes = field(map, "boxes");
        BoxEntity first = boxes.get(0);
        assertEquals(1, first.getBoxNo());

        // Its round is passed, so the map asks the server, which opens boxes once every round is.
        tap(map, first.getOpenRect());
        LocalServer.settle(2000);

        assertEquals(0, first.getOpened());
        assertEquals("全部过关后才能打开宝箱", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString());
    }

    /** Opens the round at node on the map and comes back: the map still shows that round where it was. */
    private static void backFromTheRoundAt(int node) throws Exception {
        GameGoThroughView2 map = openMap();
        List<Rect> nodes = field(map, "NodeRects");
        Rect round = new Rect(nodes.get(node));

        tap(map, round);
        Intent opened = LocalServer.nextStarted((GameGoThroughActivity) map.getContext());
        assertNotNull(opened);
        assertEquals(GoThroughTestPage.class.getName(),
                opened.getBundleExtra("targetPageBundle").getString("targetPage"));

        // Back on the map, it is drawn again.
        drawn(map);
        assertEquals(round, nodes.get(node));
    }

    @Test
    public void backFromTheFirstRoundTheMapStillShowsItWhereItWas() throws Exception {
        // The first round is the bottom node.
        backFromTheRoundAt(1);
    }

    @Test
    public void backFromTheNextRoundTheMapStillShowsItWhereItWas() throws Exception {
        passTheFirstRound();
        // Round 2, the next to play, is the top node.
        backFromTheRoundAt(0);
    }
}
