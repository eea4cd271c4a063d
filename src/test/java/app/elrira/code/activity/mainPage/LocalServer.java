package app.elrira.code.activity.mainPage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.RiceCakeLoading;

import bolts.Continuation;
import bolts.Task;

import com.elrira.framework.utils.UserSession;
import com.elrira.library.net.ServerConfig;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

/**
 * The server replacement (stubs/server) on a free port with the app pointed at it, for the
 * screens' tests; and the wait for the screen that the app opens once its requests come back.
 */
public class LocalServer extends ExternalResource {
    private server.Main api;

    @Override
    protected void before() throws IOException {
        // ButterKnife turns clicks off until its re-enable post runs; an earlier test's looper may
        // have dropped that post, which would swallow this test's first click.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // An earlier test's database helper would keep that test's records (the last sound played, ...):
        // each test starts as a fresh install.
        app.elrira.code.db.DatabaseHelper.clearInstance();
        api = server.Main.start(0, "stubs/server/data.json");
        System.setProperty(ServerConfig.SERVER_URL_SETTING, "http://127.0.0.1:" + api.port());
    }

    @Override
    protected void after() {
        api.stop();
        System.clearProperty(ServerConfig.SERVER_URL_SETTING);
    }

    /** The verification code that the server last texted to mobile. */
    public String authCode(String mobile) throws IOException {
        URL url = new URL("http://127.0.0.1:" + api.port() + "/debug/authCode?mobile=" + mobile);
        return new JsonParser().parse(new InputStreamReader(url.openStream(), "UTF-8")).getAsJsonObject().get("data").getAsString();
    }

    /** Signs in as LoginManager does: the session is stored, then the user's details. */
    public static void signIn(String mobile, String password) throws InterruptedException {
        RemoteApi.getInstance().loginByPwd(mobile, password).continueWithTask(new Continuation<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> then(Task<UserInfoResult> task) {
                UserSession.saveUserInfo(task.getResult().getData());
                return AppCommonUtils.refreshUserInfo();
            }
        }).waitForCompletion();
    }

    /** Runs the main looper while the app's requests come back, for about the given time. */
    public static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Waits, up to ten seconds, until the loading dialog closes: all the screen's answers are in. */
    public static void loaded() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RiceCakeLoading && d.isShowing()); i++) {
            settle(100);
        }
    }

    /** Waits, up to ten seconds, until the start's task state has answered: the homework tab is made and the first tab shown again. */
    public static void started(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 100 && main.readTask_s == null; i++) {
            settle(100);
        }
    }

    /** The screen that activity (or the app) opens next, waiting up to ten seconds for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }
}
