/*
 * Generic host activity that shows one fragment chosen at launch. initViewsAndEvents reads the
 * targetPage extra as a class name and instantiates that class by reflection. It adds the fragment
 * to R.id.container and passes the launching intent's extras on as its arguments. Presenter,
 * loading target view and page-tracking name are all left empty, and the annotation opts the
 * activity out of screen tracking.
 */
package app.teacher.code.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.R;
import com.elrira.library.base.BaseFragment;

@SensorsDataIgnoreTrackAppViewScreen
public class ContainActivity extends BaseYmlActivity {



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_layout;
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected com.elrira.library.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String uMengPageName() {
        return "";
    }

    @Override
    protected void initViewsAndEvents() {
        try {
            Intent intent = getIntent();

            Bundle extras = intent.getExtras();
            // Without extras, no fragment is added and the container stays empty.
            if (extras != null) {
                String targetPage = extras.getString("targetPage");
                // A missing or unknown class name, a class that is not a BaseFragment, or one
                // without an accessible no-argument constructor throws; the catch below prints it
                // and nothing is added.
                Class<?> cls = Class.forName(targetPage);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                BaseFragment fragment = (BaseFragment) cls.newInstance();
                // The tag is the class name plus an underscore, so targetPage com.x.HomeFragment
                // is tagged com.x.HomeFragment_.
                fragmentTransaction.add(R.id.container, fragment, targetPage + "_");
                if (intent.getExtras() != null) {
                    fragment.setArguments(intent.getExtras());
                }
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // has been saved, at the risk of losing it on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
