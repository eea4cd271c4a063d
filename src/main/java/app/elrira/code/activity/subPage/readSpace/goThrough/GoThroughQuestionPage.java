/*
 * Shows one multiple-choice question handed in through the arguments bundle. It lists the
 * question's non-empty options in random order and reports the learner's pick back to the parent
 * test page after a short delay. getInstance packs the entity and book details into the bundle.
 * initPage reads them back, builds the shuffled list and turns the answer letter into the matching
 * option text, which the item click handler then compares by string equality. A separate feedback
 * link sends the question id to the book API and records a tracking event.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.QuestionOptionAdapter;
import app.elrira.code.entity.GoThroughQuestionEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.listener.ThrottledItemClickListener;
import app.elrira.code.task.BookRoundApi;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be hosted inside a GoThroughTestPage, because both the delayed handler and the feedback
 * click cast getParentFragment() to that type.
 */
public class GoThroughQuestionPage extends BaseSubFragment {

    private PullToRefreshListView option_lv;
    private TextView topic_content_tv;
    private QuestionOptionAdapter adapter;
    private String bookId;
    /**
     * Holds the text of the correct option, not its letter or position, so the comparison still
     * works after shuffling; it stays null when the answer letter is outside A to G.
     */
    private String rightAnswer;
    private TextView feed_back_tv; // 问题反馈
    private GoThroughQuestionEntity goThroughQuestionEntity;

    /**
     * Receives each delayed pick, with msg.what as 1 or 0 and msg.obj as the question id; the null
     * parent check drops a message that arrives after the fragment has left its parent during the
     * 500 ms wait.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getParentFragment() == null) {
                return;
            }
            switch (msg.what) {
                case 0: // 错误选项
                    ((GoThroughTestPage) getParentFragment()).nextPager("0", (String) msg.obj);
                    break;
                case 1: // 正确选项
                    ((GoThroughTestPage) getParentFragment()).nextPager("1", (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_go_through_question, null);
    }

    @Override
    protected void findViewById(View view) {
        option_lv = (PullToRefreshListView) view.findViewById(R.id.option_lv);
        topic_content_tv = (TextView) view.findViewById(R.id.topic_content_tv);
        feed_back_tv = (TextView) view.findViewById(R.id.feed_back_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setListener() {
        option_lv.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

                // A fresh Message is built for every click, since one Message instance cannot be
                // queued twice.
                Message msg = new Message();
                msg.obj = goThroughQuestionEntity.getId();

                // The list position is one ahead of the adapter index, so tapping position 3
                // checks adapter item 2; a pick is right only when its text equals rightAnswer
                // exactly.
                if (adapter.getItem(position - 1).equals(rightAnswer)) { // 正确选项
                    // The adapter gets the index as a string plus "1" or "0" to mark the row, and
                    // the 500 ms delay lets that mark show before nextPager runs on the parent.
                    adapter.setSelection(position - 1 + "", "1");
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, 500);
                } else { // 错误选项
                    adapter.setSelection(position - 1 + "", "0");
                    msg.what = 0;
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        });

        feed_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showLoadingDialog("");
                // The loading dialog is dismissed once the request completes. When a result is
                // present the link turns grey, but only code 1 marks the question as
                // fed back.
                BookRoundApi.getInstance().addQuestion(bookId, "1", goThroughQuestionEntity.getId()).continueWith(new ResultCallback<ResultUtils, Object>() {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        dismissLoadingDialog();
                        // A null task or null result leaves the link colour and the entity's flag
                        // unchanged, so only the dialog is dismissed.
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                showToast(task.getResult().msg);
                                feed_back_tv.setTextColor(Color.parseColor("#A2A2A2"));
                                // Updates the entity object held by this page, so its flag now
                                // reads as fed back.
                                goThroughQuestionEntity.setFlagFeedback("1");
                            } else {
                                showToast(task.getResult().msg);
                                feed_back_tv.setTextColor(Color.parseColor("#A2A2A2"));
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

                // This tracking call runs as soon as the request is started, whatever its outcome,
                // and sends a one-based page index, so the first page reports 1; the name is read
                // under "booName", matching getInstance.
                SensorsEventTracker.trackBookMindMapEnd(bookId, getArguments().getString("bookClassify"), getArguments().getString("booName"), getArguments().getString("bookAuthor"), getArguments().getInt("passNumberInt"), ((GoThroughTestPage) getParentFragment()).getCurrentPageIndex() + 1, goThroughQuestionEntity.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {

        // Disables pulling so the list acts only as a plain list of options.
        option_lv.setMode(PullToRefreshBase.Mode.DISABLED);

        feed_back_tv.setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            this.goThroughQuestionEntity = (GoThroughQuestionEntity) getArguments().getSerializable("bean");
            // Any flag value other than "0" gets the grey colour used for feedback already sent.
            if (goThroughQuestionEntity.getFlagFeedback().equals("0")) { // 未反馈
                feed_back_tv.setTextColor(Color.parseColor("#FF905F"));
            } else { // 已反馈
                feed_back_tv.setTextColor(Color.parseColor("#A2A2A2"));
            }
            this.bookId = getArguments().getString("bookId");
            if (goThroughQuestionEntity != null) {
                topic_content_tv.setText(goThroughQuestionEntity.getCon());
                // Collects only the non-empty options in field order, so gaps are dropped: with
                // options 1, 2 and 4 filled the list has three entries.
                List<String> options = new ArrayList<>();
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp1())) {
                    options.add(goThroughQuestionEntity.getOp1());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp2())) {
                    options.add(goThroughQuestionEntity.getOp2());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp3())) {
                    options.add(goThroughQuestionEntity.getOp3());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp4())) {
                    options.add(goThroughQuestionEntity.getOp4());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp5())) {
                    options.add(goThroughQuestionEntity.getOp5());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp6())) {
                    options.add(goThroughQuestionEntity.getOp6());
                }
                if (!TextUtils.isEmpty(goThroughQuestionEntity.getOp7())) {
                    options.add(goThroughQuestionEntity.getOp7());
                }

                // Shuffling changes only the display order, which is why the right answer is kept
                // as text rather than as an index into this list.
                Collections.shuffle(options);

                // Maps the answer letter to a zero-based index, e.g. "C" gives 2; any other letter
                // leaves -1, which matches no case in the next switch.
                int answer = -1;
                switch (goThroughQuestionEntity.getAn()) {
                    case "A":
                        answer = 0;
                        break;
                    case "B":
                        answer = 1;
                        break;
                    case "C":
                        answer = 2;
                        break;
                    case "D":
                        answer = 3;
                        break;
                    case "E":
                        answer = 4;
                        break;
                    case "F":
                        answer = 5;
                        break;
                    case "G":
                        answer = 6;
                        break;
                }

                // Reads the answer text from the entity's fields, which the shuffle does not
                // touch, so "C" always resolves to getOp3().
                switch (answer){
                    case 0:
                        rightAnswer = goThroughQuestionEntity.getOp1();
                        break;
                    case 1:
                        rightAnswer = goThroughQuestionEntity.getOp2();
                        break;
                    case 2:
                        rightAnswer = goThroughQuestionEntity.getOp3();
                        break;
                    case 3:
                        rightAnswer = goThroughQuestionEntity.getOp4();
                        break;
                    case 4:
                        rightAnswer = goThroughQuestionEntity.getOp5();
                        break;
                    case 5:
                        rightAnswer = goThroughQuestionEntity.getOp6();
                        break;
                    case 6:
                        rightAnswer = goThroughQuestionEntity.getOp7();
                        break;
                }

                // The adapter is attached to the list first and then given the shuffled options to
                // display.
                adapter = new QuestionOptionAdapter(mActivity);
                option_lv.setAdapter(adapter);
                adapter.setOptions(options);
            }
        }
    }

    /**
     * Stores every argument under the keys that initPage and the feedback tracking call read back,
     * and the passNumberInt value goes into that tracking call as an int.
     */
    public static GoThroughQuestionPage getInstance(GoThroughQuestionEntity entity, String bookId, String bookName, String bookClassify, String bookAuthor, int passNumberInt) {
        GoThroughQuestionPage page = new GoThroughQuestionPage();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", entity);
        bundle.putString("bookId", bookId);
        bundle.putString("booName",bookName);
        bundle.putString("bookClassify",bookClassify);
        bundle.putString("bookAuthor",bookAuthor);
        bundle.putInt("passNumberInt",passNumberInt);
        page.setArguments(bundle);
        return page;
    }
}
