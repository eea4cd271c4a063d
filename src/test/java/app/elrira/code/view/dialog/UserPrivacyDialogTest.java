/*
 * Taps the visitor entry on LoginActivityV2 twice. The first time, it declines the privacy dialog
 * and checks that the stored agreement flag is still false. The second time, the same dialog
 * instance shows again, and agreeing stores true under CacheKeys.privacyShowStateKey().
 */
package app.elrira.code.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.elrira.code.CacheKeys;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in first asks for the privacy agreement: declining keeps the user out, agreeing is remembered. */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacyDialogTest {

    @Test
    public void signInAsksForTheAgreementAndRemembersIt() {
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        login.findViewById(R.id.tv_visitor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog && dialog.isShowing());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.iv_not_allow)).getText().toString());
        dialog.findViewById(R.id.iv_not_allow).performClick();
        assertFalse(dialog.isShowing());
        // Read with a default of false, so a flag that was never written also counts as not
        // agreed.
        assertFalse(SharedPreferencesUtils.getBooleanWithDefault(login, CacheKeys.privacyShowStateKey(), false));

        login.findViewById(R.id.tv_visitor).performClick();
        // The same dialog object is shown again rather than a new one, which is why the old
        // reference is still the one checked.
        assertTrue(dialog.isShowing());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.iv_allow)).getText().toString());
        dialog.findViewById(R.id.iv_allow).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtils.getBooleanWithDefault(login, CacheKeys.privacyShowStateKey(), false));
    }
}
