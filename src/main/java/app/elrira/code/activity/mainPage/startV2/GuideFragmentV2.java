/*
 * Displays one guide page chosen by the "position" argument that getInstance stores. Pages 0 and 1
 * load a background image with the start button kept invisible. Page 2 also shows the start
 * button, which opens LoginActivityV2 and finishes the host activity.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.video.R;

public class GuideFragmentV2 extends BaseFragment {
    TextView tvStart;
    ImageView ivBg;
    RelativeLayout rlRoot;


    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected void processLogic() {
        // A missing "position" key reads as 0. Values outside 0 to 2 load no image and leave the
        // start button as the layout defines it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int position = bundle.getInt("position");
            if (position == 0){
                // INVISIBLE keeps the button's space in the layout, so the first two pages are
                // laid out the same as the last.
                tvStart.setVisibility(View.INVISIBLE);
                ImageLoadUtils.loadImageResource(getContext(),R.drawable.guide_image_v2_1,ivBg);

            }else if (position == 1){
                tvStart.setVisibility(View.INVISIBLE);
                ImageLoadUtils.loadImageResource(getContext(),R.drawable.guide_image_v2_2,ivBg);

            }else if (position == 2){
                tvStart.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageResource(getContext(),R.drawable.guide_image_v2_3,ivBg);

            }
        }

    }

    @Override
    protected void setListener() {
        tvStart.setOnClickListener(new AvoidDoubleClickListener());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == com.student.yuwen.yimilan.R.id.tv_start){
            // Finishing the host removes the guide activity once login opens.
            mActivity.gotoSubActivity(LoginActivityV2.class,LoginActivityV2.buildBundle(false));
            mActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Example: getInstance(2) stores {position: 2}, so processLogic later shows the start button
     * over the third image.
     */
    public static GuideFragmentV2 getInstance(int position) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putInt("position", position);
        GuideFragmentV2 guideFragment = new GuideFragmentV2();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.student.yuwen.yimilan.R.layout.fg_guide_v2, container, false);
    }

    @Override
    protected void findViewById(View view) {
        tvStart = (TextView)view.findViewById(com.student.yuwen.yimilan.R.id.tv_start);
        ivBg = (ImageView)view.findViewById(R.id.iv_bg);
    }


}
