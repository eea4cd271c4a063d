/*
 * Checks that tapping a banner reports an analytics event for that banner's slot. It builds three
 * empty banner beans on a bare activity, asks the adapter for the view at position 2 and taps its
 * image. It then looks for the matching event in Robolectric's captured log under the
 * "MobclickAgent" tag.
 */
package app.elrira.code.activity.subPage.readSpace.banner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import app.elrira.code.entity.AdsBannerBean;

import com.student.yuwen.yimilan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banners that ImagePagerPage shows: a tap on each reports its slot's key.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

    @Test
    public void aTapOnTheThirdBannerReportsTheThirdBannersKey() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdsBannerBean> banners = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            banners.add(new AdsBannerBean());
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(home, banners);
        // Positions start at 0, so position 2 is the third banner and the expected event ends in
        // banner3. No view is passed for reuse, so the adapter has to build the row itself.
        adapter.getView(2, null, new FrameLayout(home)).findViewById(R.id.iv_banner).performClick();
        // The event is seen only through the log line it leaves under that tag, so the message
        // must match exactly.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.equals("event MainPage_TogetherReading_banner3")));
    }
}
