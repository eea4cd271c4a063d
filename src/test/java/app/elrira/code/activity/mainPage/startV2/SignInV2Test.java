package app.elrira.code.activity.mainPage.startV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import app.elrira.code.AppLike;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The sign-in screens as the guide and the phone page open them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInV2Test {

    @Test
    public void guideLastPageStartsSignIn() {
        GuideActivityV2 guide = Robolectric.buildActivity(GuideActivityV2.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        for (android.support.v4.app.Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("position") == 2) {
                start = page.getView().findViewById(R.id.tv_start);
            }
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void phoneNumberOfElevenDigitsEnablesNext() {
        Intent intent = new Intent(AppLike.getInstance(), LoginActivityV2.class).putExtras(LoginActivityV2.buildBundle(false));
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class, intent).setup().get();
        EditText phone = login.findViewById(R.id.et_input_phone);
        phone.setText("1380013");
        assertFalse(login.findViewById(R.id.tv_next_click).isEnabled());
        phone.setText("13800138000");
        assertTrue(login.findViewById(R.id.tv_next_click).isEnabled());
    }

    @Test
    public void passwordPageShowsPasswordOrCodeEntry() {
        Intent withPassword = new Intent(AppLike.getInstance(), PswInputActivity.class).putExtras(PswInputActivity.buildBundle("13800138000", "1"));
        PswInputActivity page = Robolectric.buildActivity(PswInputActivity.class, withPassword).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_psw).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_input_code).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login_type).getVisibility());

        Intent withoutPassword = new Intent(AppLike.getInstance(), PswInputActivity.class).putExtras(PswInputActivity.buildBundle("13800138000", "0"));
        page = Robolectric.buildActivity(PswInputActivity.class, withoutPassword).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_input_psw).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_input_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_login_type).getVisibility());
    }
}
