/*
 * Builds each of five report activities without an intent, then calls their private honorInit by
 * reflection with a single honour of type 3 and ranking 2, parsed by Gson. For every report,
 * positiveTv must then show the drawable made from the ranking-2 award icon. progressTv must keep
 * the exact drawable object it held before the call. The report's simple name is the assertion
 * message, so a failure names the activity.
 */
package app.elrira.code.activity.subPage.readTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.elrira.code.activity.subPage.readTask.yuwentask.YuwenReportActivity;
import app.elrira.code.entity.HwHonorEntity;

import com.google.gson.Gson;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A report's task-positive honour (type 3) ranks its own badge, as the rank answer hands it to honorInit. */
@RunWith(RobolectricTestRunner.class)
public class ReportHonorBadgeTest {

    @Test
    public void positiveHonourRanksThePositiveBadgeAndLeavesTheProgressBadge() {
        // The JSON sets ranking 2, which matches the "_2_" icon asserted below.
        HwHonorEntity positive = new Gson().fromJson("{\"honorType\":3,\"ranking\":2,\"submitTime\":\"2024-03-05 08:30:00\"}", HwHonorEntity.class);
        List<Class<? extends Activity>> reports = Arrays.asList(TestReportLangduActivity.class, TestReportPage.class,
                TestReportTongbuActivity.class, TestReportYWActivity.class, YuwenReportActivity.class);
        for (Class<? extends Activity> report : reports) {
            Activity shown = Robolectric.buildActivity(report).setup().get();
            ImageView progressTv = shown.findViewById(R.id.progressTv);
            // Captured before honorInit, so assertSame can show that the progress badge's drawable
            // was not replaced.
            Drawable progressImage = progressTv.getDrawable();
            // ClassParameter passes the singleton list typed as List, so reflection finds
            // honorInit(List).
            ReflectionHelpers.callInstanceMethod(shown, "honorInit", ClassParameter.from(List.class, Collections.singletonList(positive)));
            ImageView positiveTv = shown.findViewById(R.id.positiveTv);
            assertEquals(report.getSimpleName(), R.drawable.homeworkgrade_award_progress_2_icon, shadowOf(positiveTv.getDrawable()).getCreatedFromResId());
            assertSame(report.getSimpleName(), progressImage, progressTv.getDrawable());
        }
    }
}
