/*
 * Hosts the score report as two tabs, each a child fragment placed in R.id.framelayout, along with
 * a back button and a share button. processLogic sizes the status-bar spacer, then selects tab 1
 * and then tab 0, so both children are created and added while the first tab is left showing.
 * ReadWordPage reports its completed-word total through setTotalSum, and setFinishRate stores a
 * rate. Sharing opens SharePage only once both values are non-empty.
 */
package app.elrira.code.activity.subPage.scoreReport;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.readSpace.SharePage;

import com.common.util.listener.TrackedClickListener;
import com.student.yuwen.yimilan.R;

public class ScoreReportPage extends BaseSubFragment {
    /**
     * Height of the status-bar spacer, read from the "statusHeight" argument.
     */
    int statusHeight;
    private View vStatus;
    private TextView scoreTrend_tv,readWord_tv;
    private View return_iv,share_iv;
    private ScoreTrendPage scoreTrend;
    private ReadWordPage readWord;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_two, container, false);
    }

    @Override
    protected void findViewById(View view) {
        vStatus = view.findViewById(R.id.vStatus);
        scoreTrend_tv = (TextView) view.findViewById(R.id.scoreTrend_tv);
        readWord_tv = (TextView) view.findViewById(R.id.readWord_tv);
        return_iv = (View) view.findViewById(R.id.return_iv);
        share_iv= (View) view.findViewById(R.id.share_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                popBackStack();
                break;
            case R.id.share_iv:
                // Sharing does nothing until both totalSum and rate hold non-empty strings, for
                // example while the data requests are still pending.
                if(!TextUtils.isEmpty(totalSum) && !TextUtils.isEmpty(rate)){
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "ScoreReport");
                    bundle.putString("totalSum", totalSum);
                    bundle.putString("rate",rate);
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id, SharePage.class.getName(), bundle);
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        return_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        // Tab clicks switch tabs, and getEventId supplies the id string tracked for each click.
        scoreTrend_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onViewClick(View view) {
                setTabSelection(0);
            }
            @Override
            protected String getEventId(View v) {
                return "G_GR_ScoreTrend";
            }
        });
        readWord_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onViewClick(View view) {
                setTabSelection(1);
            }
            @Override
            protected String getEventId(View v) {
                return "G_GR_ReadingWordsCount";
            }
        });
    }

    @Override
    protected void processLogic() {
        // The fragment must be created with arguments; a missing key gives a height of 0.
        statusHeight = getArguments().getInt("statusHeight");
        ViewGroup.LayoutParams lParams = vStatus.getLayoutParams();
        lParams.height = statusHeight;
        vStatus.setLayoutParams(lParams);
        // Selecting tab 1 first creates the read-word child so its data request starts and can
        // fill totalSum before the user opens that tab.
        setTabSelection(1);
        setTabSelection(0);

    }


    /**
     * Each call hides both children, then adds the chosen one on first use or shows it again. Each
     * child is therefore created once and keeps its state across tab switches, and
     * commitAllowingStateLoss lets the change commit even after state has been saved.
     */
    private void setTabSelection(int index) {
        initTabView(index);
        // 开启一个Fragment事务
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(beginTransaction);

        switch (index) {
            case 0:

                // 如果为空，就创建并添加
                if (scoreTrend == null) {
                    scoreTrend = new ScoreTrendPage();
                    beginTransaction.add(R.id.framelayout, scoreTrend);
                } else {
                    // 如果之前有添加过，就显示出来
                    beginTransaction.show(scoreTrend);
                }
                break;
            case 1:
                // 如果为空，就创建并添加
                if (readWord == null) {
                    readWord = new ReadWordPage();
                    beginTransaction.add(R.id.framelayout, readWord);
                } else {
                    // 如果之前有添加过，就显示出来
                    beginTransaction.show(readWord);
                }
                break;
        }

        // 提交事务
        beginTransaction.commitAllowingStateLoss();

    }
    /**
     * 设置tab选项卡选择和未选择的状态
     */
    private void initTabView(int index) {
        // An index other than 0 or 1 leaves both tab labels unchanged.
        if (index == 0) {
            scoreTrend_tv.setSelected(true);
            scoreTrend_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            readWord_tv.setSelected(false);
            readWord_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
        } else if (index == 1) {
            scoreTrend_tv.setSelected(false);
            scoreTrend_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
            readWord_tv.setSelected(true);
            readWord_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
           }
    }
    /**
     * 将fragment全部隐藏
     */
    private void hideFragments(FragmentTransaction beginTransaction) {
        if (scoreTrend != null) {
            beginTransaction.hide(scoreTrend);
        }
        if (readWord != null) {
            beginTransaction.hide(readWord);
        }
    }


    private String totalSum;
    private String rate;
    /**
     * ReadWordPage calls this with its completed-word count, or with "0" in its empty state.
     */
    protected void setTotalSum(String totalSum){
        this.totalSum=totalSum;
    }
    /**
     * The rate shared together with totalSum; sharing stays disabled while it is empty or null.
     */
    protected void setFinishRate(String rate){
        this.rate=rate;
    }

    // 不保存实例状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
