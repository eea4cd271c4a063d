package app.elrira.code;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Boots the app as a phone does: the Application that the manifest names, then the MAIN/LAUNCHER
 * activity (or the activity given by -Dstart=CLASS, with -Dextras=key=value,...), and follows
 * each screen that it opens (up to -Dsteps, default 6). Each screen's class and visible text is
 * printed, and a PNG of it is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void startsFromTheLauncher() throws Exception {
        Intent intent;
        String start = System.getProperty("start", "");
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(AppLike.getInstance().getPackageName());
            List<ResolveInfo> found = AppLike.getInstance().getPackageManager().queryIntentActivities(main, 0);
            assertNotNull("no launcher activity", found.isEmpty() ? null : found.get(0));
            intent = main.setClassName(AppLike.getInstance(), found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(AppLike.getInstance(), start);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        int steps = Integer.parseInt(System.getProperty("steps", "6"));
        for (int i = 0; i < steps && intent != null; i++) {
            if (intent.getComponent() == null) {
                System.out.println("OPENS (not an activity of this app): " + intent);
                break;
            }
            Activity activity = show(i, intent);
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(AppLike.getInstance()).getNextStartedActivity();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Activity show(int index, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("wait", 5)));
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + index + ": " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  text: " + texts);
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
