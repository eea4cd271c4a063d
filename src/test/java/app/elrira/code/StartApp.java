package app.elrira.code;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Boots the app as a phone does: the Application that the manifest names, then the MAIN/LAUNCHER
 * activity (or the activity given by -Dstart=CLASS, with -Dextras=key=value,...), and follows
 * each screen that it opens (up to -Dsteps, default 6). Each screen's class and visible text is
 * printed, and a PNG of it is saved under target/screens/. -Dinput and -Dclick (see act) fill in
 * and tap views, so that a flow such as sign-in can be followed. -Dmicrophone=FILE.wav lets the
 * microphone hear that WAV (16 kHz mono 16-bit PCM, over and over) in place of silence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void startsFromTheLauncher() throws Exception {
        String start = System.getProperty("start", "");
        Intent intent = start.isEmpty() ? launcher() : new Intent().setClassName(AppLike.getInstance(), start);
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        if (!System.getProperty("microphone", "").isEmpty()) {
            ShadowAudioRecord.setSource(wav(System.getProperty("microphone")));
        }
        follow(intent, Integer.parseInt(System.getProperty("steps", "6")));
    }

    /** A microphone that hears the WAV file's PCM (after its 44-byte header) over and over. */
    static ShadowAudioRecord.AudioRecordSource wav(String file) throws IOException {
        byte[] all = Files.readAllBytes(new File(file).toPath());
        final byte[] pcm = Arrays.copyOfRange(all, 44, all.length);
        return new ShadowAudioRecord.AudioRecordSource() {
            private int at;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = pcm[at++ % pcm.length];
                return size;
            }
        };
    }

    /** The MAIN/LAUNCHER activity that the manifest names, as the phone's launcher starts it. */
    static Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AppLike.getInstance().getPackageName());
        List<ResolveInfo> found = AppLike.getInstance().getPackageManager().queryIntentActivities(main, 0);
        assertNotNull("no launcher activity", found.isEmpty() ? null : found.get(0));
        return main.setClassName(AppLike.getInstance(), found.get(0).activityInfo.name);
    }

    /**
     * Opens the intent's screen and each one it opens next, up to steps screens; a permission
     * request is answered as a user who taps "allow". Returns the screens in order.
     */
    List<Activity> follow(Intent intent, int steps) throws Exception {
        List<Activity> shown = new ArrayList<>();
        for (int i = 0; i < steps && intent != null; i++) {
            if (intent.getComponent() == null) {
                System.out.println("OPENS (not an activity of this app): " + intent);
                break;
            }
            Activity activity = show(i, intent);
            shown.add(activity);
            intent = opened != null ? opened : next(activity);
            opened = null;
            if (intent != null && REQUEST_PERMISSIONS.equals(intent.getAction())) {
                grant(activity);
                intent = next(activity);
            }
        }
        return shown;
    }

    /** The screen that a tap opened, kept while the screen's other taps go on. */
    private static Intent opened;

    /** Answers the activity's last permission request as a user who taps "allow". */
    private static void grant(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(AppLike.getInstance()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  permissions granted: " + Arrays.toString(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(AppLike.getInstance()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private Activity show(int index, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        act(activity, root, type.getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + index + ": " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  text: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + texts);
        }
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, index + "-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + png);
        return activity;
    }

    /**
     * -Dinput=Screen.viewId=text|... types into that screen's view; -Dclick=Screen.viewIdOrText|...
     * then taps the first shown view with that id or text (Screen is the activity's simple name).
     */
    private static void act(Activity activity, View root, String screen) throws InterruptedException {
        for (String kind : new String[]{"input", "click"}) {
            for (String item : System.getProperty(kind, "").split("\\|")) {
                if (!item.startsWith(screen + ".")) {
                    continue;
                }
                String target = item.substring(screen.length() + 1);
                String value = kind.equals("input") ? target.substring(target.indexOf('=') + 1) : null;
                String wanted = value == null ? target : target.substring(0, target.indexOf('='));
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() ? find(activity, dialog.getWindow().getDecorView(), wanted) : null;
                view = view != null ? view : find(activity, root, wanted);
                System.out.println("  " + kind + " " + target + (view == null ? ": no such view shown" : ""));
                if (view instanceof TextView && value != null) {
                    ((TextView) view).setText(value);
                } else if (view != null && value == null) {
                    // as a finger does, the tap reaches the nearest clickable view around a word
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                settle();
                // A tap that asks for a permission is answered at once, so that the screen's next taps see its result.
                Intent started = opened == null ? next(activity) : null;
                if (started != null && REQUEST_PERMISSIONS.equals(started.getAction())) {
                    grant(activity);
                } else if (started != null) {
                    opened = started;
                }
            }
        }
    }

    private static View find(Activity activity, View view, String idOrText) {
        if (!view.isShown()) {
            return null;
        }
        if (idOrText.equals(idName(activity, view)) || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(activity, ((ViewGroup) view).getChildAt(i), idOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the screen's timers and its network answers (on their own threads) arrive: -Dwait seconds. */
    private static void settle() throws InterruptedException {
        for (long i = 0; i < Long.getLong("wait", 3) * 5; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static String idName(Activity activity, View view) {
        try {
            return view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return "";
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
