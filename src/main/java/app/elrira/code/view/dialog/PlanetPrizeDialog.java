/*
 * Reward dialog for a newly gained planet, built from plantprize_dialog_layout when onCreate runs
 * and reported to SensorsEventTracker once it is built. It fills its congratulation and title
 * texts from the stored studentPlanet, and an outside tap or the close view dismisses it. The goto
 * view tracks the choice, opens MyPlanetActivity for a result and then dismisses. The constructor
 * taking an activity has to be used so that the activity and studentPlanet are set before show.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.myplanet.MyPlanetActivity;
import app.elrira.code.entity.PlanetPrizeResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ShareUtils;

/**
 * 星球奖励
 */

public class PlanetPrizeDialog extends Dialog implements View.OnClickListener {

    private TextView planetTv;
    private TextView getPlanetTv;
    private View closeView;
    private PlanetPrizeResult.PlanetPrizeStudentPlanet studentPlanet;
    private BaseActivity activity;
    private ShareUtils helper;
    private ImageView iconView;
    private View gotoPlanetView;

    public PlanetPrizeDialog(BaseActivity activity, PlanetPrizeResult.PlanetPrizeStudentPlanet studentPlanet) {
        this(activity, R.style.MyDialogStyle);
        this.activity = activity;
        this.studentPlanet = studentPlanet;
    }

    public PlanetPrizeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives clicks from the congratulation text, and these are only reported to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View setup runs before the window-shown event is tracked, so the event fires only after
        // init has returned.
        initView();
        SensorsEventTracker.trackGetAchievementWindow();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setContentView(R.layout.plantprize_dialog_layout);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        getPlanetTv = (TextView) findViewById(R.id.get_planet_tv);
        gotoPlanetView = (View) findViewById(R.id.goto_planet);
        planetTv = (TextView) findViewById(R.id.planet_tv1);
        closeView = findViewById(com.elrira.video.R.id.close_iv);
        getPlanetTv.setOnClickListener(this);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both studentPlanet and its planet must be non-null for the texts to be set; otherwise
        // the layout's default texts stay.
        if (studentPlanet != null) {
            PlanetPrizeResult.PlanetPrizePlanet planet = studentPlanet.getPlanet();
            if (planet != null) {
                getPlanetTv.setText("恭喜你，获得" + planet.getDesc() + "!");
                // Concatenating with an empty string turns the title into text whatever type it
                // has.
                planetTv.setText("" + studentPlanet.getPlanetTitle());
            }
        }
        gotoPlanetView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsEventTracker.trackToGetAchievement();
                // The stored activity starts MyPlanetActivity, so that activity's onActivityResult
                // receives the answer under request code 11; star_name carries the same planet
                // description shown in the congratulation text.
                Intent in = new Intent(activity, MyPlanetActivity.class);
                in.putExtra("star_name", studentPlanet.getPlanet().getDesc());
                activity.startActivityForResult(in, 11);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
