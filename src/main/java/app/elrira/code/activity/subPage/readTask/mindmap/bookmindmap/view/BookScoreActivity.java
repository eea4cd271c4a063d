/*
 * Shows the result of a finished mind-map attempt from values passed in the intent: the score, the
 * earlier best score, the gold earned and the ids. The image and visible rows follow one of three
 * cases: first attempt, new record or record not beaten. The first button's label depends on
 * whether the score is 100. The back button and the system back key both set result code 1 before
 * closing, while the first button closes without setting a result.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

public class BookScoreActivity extends BaseYMActivity {
    @BindView(R.id.see_error)
    TextView see_error;
    @BindView(R.id.unsuccess_score)
    TextView unsuccess_score;
    @BindView(R.id.get_mili_tv)
    TextView get_mili_tv;
    @BindView(R.id.score_title2)
    TextView score_title2;
    @BindView(R.id.book_score_back)
    ImageView book_score_back;
    @BindView(R.id.score_image)
    ImageView score_image;
    @BindView(R.id.unsuccess_ll)
    LinearLayout unsuccess_ll;
    @BindView(R.id.mili_ll)
    LinearLayout mili_ll;
    @BindView(R.id.go_through_score)
    TextView go_through_score;

    private String bookName, bookId;
    private String mindId;
    /**
     * score and oldScore are read as int extras; oldScore defaults to -1 when the extra is absent.
     */
    private int totalTimes, hasTimes, score, oldScore;


    private Intent intent;

    @Override
    public boolean isSystemBar() { return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bookmind_score2;
    }

    @Override
    protected void processLogic() {
        intent = getIntent();
        bookName = intent.getStringExtra("name");
        totalTimes = intent.getIntExtra("totalTimes", 0);
        hasTimes = intent.getIntExtra("hasTimes", 0);
        mindId = intent.getStringExtra("mindId");
        score = intent.getIntExtra("score", 0);
        // With the -1 default, a missing oldScore is handled as a first attempt, so the gold row
        // is shown.
        oldScore = intent.getIntExtra("oldScore", -1);
        bookId = intent.getStringExtra("bookId");
        unsuccess_score.setText(score + "分");

        if (oldScore < 0) {//第一次答题
            score_title2.setVisibility(View.GONE);
            score_image.setImageResource(R.drawable.mind_map_question_pass_piuture);
            mili_ll.setVisibility(View.VISIBLE);
            // gold is read as a String extra while the scores are ints, and it is shown after a "+
            // " prefix.
            String gold = intent.getStringExtra("gold");
            get_mili_tv.setText("+ "+gold);
        } else {
            // With oldScore 70 and score 85 this branch runs and shows the new record and gold.
            // With 85 against 85 the next branch runs, because equal scores do not count as a new
            // record.
            if (oldScore < score) {//刷新纪录
                score_title2.setVisibility(View.GONE);
                score_image.setImageResource(R.drawable.answer_question_best_score_picture);
                mili_ll.setVisibility(View.VISIBLE);
                String gold = intent.getStringExtra("gold");
                get_mili_tv.setText("+ "+gold);
                // go_through_score is updated only in the new-record case.
                go_through_score.setText(score+"");
            } else if (oldScore >= score) {//未刷新纪录
                score_title2.setVisibility(View.VISIBLE);
                score_image.setImageResource(R.drawable.answer_question_weichaoyue_picture);
            }
        }
        // A score of exactly 100 labels the button "查看作品" (view work); any other score labels it
        // "查看错题" (view wrong questions).
        if(100 == score){
            see_error.setText("查看作品");
        }else{
            see_error.setText("查看错题");
        }
        initListener();
    }

    private void initListener() {
        see_error.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(100 == score){
                    // The Umeng event is sent only when the button carries the score-100 label.
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Togerther_BookMindMap_LookProductInResultPage_Click");
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        book_score_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The calling activity receives result code 1 only through this button or the
                // system back key; closing through see_error keeps the default result.
                setResult(1);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the result is set and the screen is finished
        // directly.
        setResult(1);
        finish();
    }
}
