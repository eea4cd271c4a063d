/*
 * Checks two rules without a server. One is the submit page's reward line, which follows the
 * isAllAnswer extra. The other is the repository that keeps an exercise's unsent answers as JSON
 * per signed-in user and schedule. The repository's calls return streams, which the test reads
 * with blockingFirst.
 */
package com.elrira.yuwen.double_teacher_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.datasource.ExerciseRecordRepository;
import com.elrira.yuwen.double_teacher_live.datasource.b.DatabaseHelper;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.module.exercise.LiveSubmitOKActivity;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    @Test
    public void submitPageShowsTheRewardAndItsBackButtonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSubmitOKActivity.class)
                .putExtra("isAllAnswer", true);
        LiveSubmitOKActivity activity = Robolectric.buildActivity(LiveSubmitOKActivity.class, intent).setup().get();

        assertEquals("奖励+10学分", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        LiveSubmitOKActivity unfinished = Robolectric.buildActivity(LiveSubmitOKActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveSubmitOKActivity.class).putExtra("isAllAnswer", false)).setup().get();
        assertEquals("练习未全部完成，无学分奖励哦~", ((TextView) unfinished.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void unsubmittedAnswersAreKeptPerUserAndScheduleUntilDeleted() {
        LiveUserInfo user = new LiveUserInfo();
        user.id = "u7";
        DoubleTeacherInit.getInstance().setUserInfo(user);
        // The helper's shared instance is reset after user u7 is set and before the first save.
        DatabaseHelper.resetInstance();

        assertTrue(ExerciseRecordRepository.saveExerciseRecord("s1", "{\"scheduleId\":1}").blockingFirst());
        // A second save for schedule s1 also reports true and replaces the first JSON, as the read
        // below shows.
        assertTrue(ExerciseRecordRepository.saveExerciseRecord("s1", "{\"scheduleId\":2}").blockingFirst());
        assertEquals("{\"scheduleId\":2}", ExerciseRecordRepository.getExerciseRecord("s1").blockingFirst().json);
        // A schedule with no record still yields a record, whose id is null, so blockingFirst
        // returns instead of failing on an empty stream.
        assertEquals(null, ExerciseRecordRepository.getExerciseRecord("s2").blockingFirst().id);
        // u7's schedule 12 and u71's schedule 2 are two records, though their ids join to the same text.
        assertTrue(ExerciseRecordRepository.saveExerciseRecord("12", "{\"scheduleId\":12}").blockingFirst());
        LiveUserInfo other = new LiveUserInfo();
        other.id = "u71";
        DoubleTeacherInit.getInstance().setUserInfo(other);
        assertEquals(null, ExerciseRecordRepository.getExerciseRecord("2").blockingFirst().id);
        // u7 is signed in again so the deletes below act on u7's records.
        DoubleTeacherInit.getInstance().setUserInfo(user);

        // The delete reports how many records it removed: 1 for s1, then 0 once it is gone.
        assertEquals(1, (int) ExerciseRecordRepository.deleteExerciseRecord("s1").blockingFirst());
        assertEquals(0, (int) ExerciseRecordRepository.deleteExerciseRecord("s1").blockingFirst());
    }
}
