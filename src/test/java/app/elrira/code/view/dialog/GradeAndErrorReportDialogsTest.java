/*
 * Opens real screens through the LocalServer rule and checks the dialogs they raise: the grade
 * picker on the book order form, and the error report screen, whose upload must finish after the
 * screen has gone. The main looper is paused, so queued work runs only when the tests call
 * LocalServer.settle or loaded, and background results are awaited with bounded polling loops.
 */
package app.elrira.code.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.activity.subPage.discover.SubOrderBookPage3;
import app.elrira.code.entity.QueryErrorTypeResult;
import app.elrira.code.task.BookApi;

import com.student.yuwen.yimilan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The grade picker and the error report dialogs, through the screens that open them against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GradeAndErrorReportDialogsTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aGradePickedOnTheOrderFormIsTheOnlyOneTicked() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        Bundle target = new Bundle();
        target.putString("targetPage", SubOrderBookPage3.class.getName());
        // SubActivity hosts the page named by targetPage in the targetPageBundle extra; payType
        // and acticitid, kept with that spelling, go along as further extras.
        Intent intent = new Intent(AppLike.getInstance(), SubActivity.class).putExtra("targetPageBundle", target)
                .putExtra("payType", "2").putExtra("acticitid", "9001");
        SubActivity form = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        LocalServer.loaded();
        form.findViewById(R.id.rl_grade_all).performClick();
        Dialog grades = ShadowDialog.getLatestDialog();
        assertTrue(grades instanceof SelectCommonSingleDialog && grades.isShowing());
        ListView list = grades.findViewById(R.id.lv_list_common);
        // A real row view from the adapter is handed to the click, so position 1 picks the second
        // grade, shown on the form as 二年级.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("二年级", ((TextView) form.findViewById(R.id.tv_order_grade)).getText().toString());

        form.findViewById(R.id.rl_grade_all).performClick();
        // After reopening, each row is rendered fresh from the adapter and the visible iv_checked
        // marks are counted; the earlier pick must be the only one.
        int ticked = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.iv_checked).getVisibility() == View.VISIBLE) ticked++;
        }
        assertEquals(1, ticked);
    }

    @Test
    public void aReportedErrorsScreenshotReachesTheServerAfterTheScreenCloses() throws Exception {
        LocalServer.signIn("13800000001", "123456");
        bolts.Task<QueryErrorTypeResult> types = BookApi.getInstance().getErrorTypes();
        // Polls up to 100 times, 100 ms each, for the error types that the report screen is given.
        for (int i = 0; i < 100 && !types.isCompleted(); i++) LocalServer.settle(100);
        File shot = new File(AppLike.getInstance().getCacheDir(), "shot.jpg");
        // nanoTime makes the bytes differ per run, so a file left in the upload folder by an
        // earlier run cannot match.
        byte[] picture = ("screen " + System.nanoTime()).getBytes("UTF-8");
        Files.write(shot.toPath(), picture);
        Intent intent = new Intent(AppLike.getInstance(), EBookFbErrorActivity.class).putExtras(EBookFbErrorActivity.buildArguments(
                5, 1, 51, "小溪的旅行", "小溪", shot.getPath(), (Serializable) types.getResult().getData()));
        ActivityController<EBookFbErrorActivity> screen = Robolectric.buildActivity(EBookFbErrorActivity.class, intent).setup();
        LocalServer.loaded();
        ListView errors = screen.get().findViewById(R.id.listview);
        ((CheckBox) errors.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        screen.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.get().isFinishing());
        // Taking the screen through pause, stop and destroy shows that the upload does not depend
        // on the screen staying alive.
        screen.pause().stop().destroy();
        boolean uploaded = false;
        for (int i = 0; i < 100 && !uploaded; i++) {
            LocalServer.settle(100);
            // listFiles gives null while the folder does not yet exist, which is read as no files.
            File[] files = new File(System.getProperty("java.io.tmpdir"), "server-uploads").listFiles();
            for (File f : files == null ? new File[0] : files) {
                uploaded |= Arrays.equals(Files.readAllBytes(f.toPath()), picture);
            }
        }
        assertTrue(uploaded);
    }
}
