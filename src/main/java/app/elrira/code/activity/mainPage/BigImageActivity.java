/*
 * Full-screen image viewer. processLogic reads a list of image addresses and a start index from
 * the launching intent's extras, puts the list in a BigImagePagerAdapter on the ViewPager, ties
 * the circle indicator to the pager and opens the requested page. The status bar is made
 * translucent where supported and set to black with dark font. The exit transition is switched off
 * on pause, and the image loader's memory cache is cleared when the activity is destroyed.
 */
package app.elrira.code.activity.mainPage;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.adapter.BigImagePagerAdapter;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.CirclePageIndicator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {

    private BigImagePagerAdapter imagePagerAdapter;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private int currentIndex = 0;
    private ArrayList<String> source = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_show_big_img_view_pager;
    }

    @Override
    protected void findViewById() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        initSystemBar();
        // Without extras the pager gets no adapter and stays empty. If the "index" extra is
        // missing, getInt returns 0, so the first image is shown.
        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getStringArrayList("source");
            currentIndex = getIntent().getExtras().getInt("index");
            imagePagerAdapter = new BigImagePagerAdapter(this, source);
            viewPager.setAdapter(imagePagerAdapter);
            indicator.setViewPager(viewPager);
            viewPager.setCurrentItem(currentIndex);
        }

    }

    @Override
    public boolean isSystemBar() {
        return false;
    }


    /**
     * 设置背景和状态栏
     */
    @Override
    protected void initSystemBar() {
        // The translucent status flag is applied only from KitKat (API 19) onward. On older
        // devices only the helper's colour settings run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }
        StatusBarHelper initBar = new StatusBarHelper(this);
        initBar.setDarkFont(true);
        initBar.setStatusBarColor(com.elrira.framework.R.color.black);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        // Passing 0 for both animation resources turns off the transition animation when this
        // screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the cached bitmaps for the viewed images are released
        // once the screen is gone.
        ImageLoadUtils.clearMemoryCache(this);
    }
}
