/*
 * Shows the result of a submitted mind map from intent extras: score, the date part of the submit
 * time, and the gold earned. The action button reads "查看作品" when the score is exactly "100" and
 * "查看错题" otherwise. Either way it opens BookMapActivity with the ids, counts, score and name, then
 * closes this screen. The back arrow only closes the screen. Views are injected through the
 * @BindView fields.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;

import butterknife.BindView;

import com.student.yuwen.yimilan.R;

public class BookHighScoreActivity extends BaseYMActivity {

    private String bookName;
    private String score;
    private String mindId;
    private String bookId;
    private Intent intent;
    private int totalTimes;
    private int hasTimes;
    @BindView(R.id.score_tv)
    TextView score_tv;
    @BindView(R.id.submit_time)
    TextView submit_time;
    @BindView(R.id.get_mili)
    TextView get_mili;
    @BindView(R.id.see_error)
    TextView see_error;
    @BindView(R.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R.id.success_rl)
    LinearLayout success_rl  ;
    @BindView(R.id.time_des_tv)
    TextView time_des_tv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bookmind_score;
    }

    @Override
    protected void processLogic() {
        intent = getIntent();
        bookName = intent.getStringExtra("name");
        String submitTime = intent.getStringExtra("submitTime");
        // Missing counts default to 0.
        totalTimes = intent.getIntExtra("totalTimes",0);
        hasTimes = intent.getIntExtra("hasTimes",0);
        mindId = intent.getStringExtra("mindId");
        score = intent.getStringExtra("score");
        bookId = intent.getStringExtra("bookId");
        // Keeps the first ten characters, the length of a year-month-day prefix, so submitTime
        // must be at least that long.
        String date = submitTime.substring(0,"yyyy-MM-dd".length());
        time_des_tv.setText("作答时间:");
        String gold = intent.getStringExtra("gold");
        score_tv.setText(score);
        submit_time.setText(date);
        get_mili.setText("× " + gold);
        iv_title_bar_left.setVisibility(View.VISIBLE);
        // Exact string comparison: only the text "100" selects the first label.
        if("100".equals(score)){
            see_error.setText("查看作品");
        }else {
            see_error.setText("查看错题");
        }
        initListener();
    }

    private void initListener() {
        see_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards everything except gold and submitTime.
                Intent intent = new Intent(BookHighScoreActivity.this,BookMapActivity.class);
                intent.putExtra("mindId", mindId);
                intent.putExtra("totalTimes",totalTimes);
                intent.putExtra("hasTimes",hasTimes);
                intent.putExtra("score",score);
                intent.putExtra("name",bookName);
                intent.putExtra("bookId",bookId);
                startActivity(intent);
                // Finishing means going back from the map screen skips this result screen.
                finish();
            }
        });
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Empty; clicks are handled by the listeners set in initListener.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
