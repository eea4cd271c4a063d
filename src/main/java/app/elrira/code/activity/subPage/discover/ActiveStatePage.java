/*
 * Fragment page that inflates its layout, sets the toolbar title and right-hand text, and closes
 * itself when the toolbar's left image is tapped.
 */
package app.elrira.code.activity.subPage.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseSubFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 图书征订
 */
public class ActiveStatePage extends BaseSubFragment {
    private YMLToolbar title_bar;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params from container are not applied to the root
        // view.
        return inflater.inflate(R.layout.page_discover_active_state,null);
    }

    @Override
    protected void findViewById(View view) {
        // Toolbar id comes from com.elrira.video.R, not the app's R.
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the left image id pops the back stack; other clicks, such as the right text, reach
        // just the tracking call.
        if (v.getId() == R.id.iv_title_bar_left) {
            popBackStack();
        }
        // Runs after the check, so every click is reported, including the one that pops the page.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage(){
        title_bar.setTitleText("图书征订");
        title_bar.getLeftImage().setOnClickListener(this);
        title_bar.getTvRight().setOnClickListener(this);
        title_bar.getTvRight().setText("交费纪录");
    }
}
