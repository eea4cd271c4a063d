package app.elrira.code.activity.subPage.readTask.taskhome.uis;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A task planet's card: given a type again, as a reused card is, it shows that type alone. */
@RunWith(RobolectricTestRunner.class)
public class PlanVIewTest {

    @Test
    public void aCardGivenAnotherTypeShowsOnlyTheNewType() {
        PlanVIew card = new PlanVIew(RuntimeEnvironment.getApplication());
        card.setPlanType("-1");
        card.setPlanType("0");
        assertEquals(1, card.getChildCount());
        assertEquals(View.GONE, card.findViewById(R.id.title_tv).getVisibility());
        assertEquals("去感受阅读的快乐吧～", ((TextView) card.findViewById(R.id.plan_content_tv)).getText().toString());
    }
}
