/*
 * Shows one multiple-choice question as a page: a title, an "n/size" counter, the question text
 * and four options in a list. newInstance packs the question and its index into the arguments, and
 * processLogic reads them back in initData before initUI fills the views. Tapping an option marks
 * it right or wrong in the adapter and plays a sound unless sound effects are off. After 20 ms the
 * page asks the host VideoPassTestActivity to change page, passing "1" for a right answer or "0"
 * for a wrong one.
 */
package com.elrira.video.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseLazyFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.MyListview;
import com.elrira.video.R;
import com.elrira.video.activity.VideoPassTestActivity;
import com.elrira.video.adapter.AnswerOptionAdapter2;
import com.elrira.video.entity.VideoPassQuestionBean;

import java.util.ArrayList;

public class VideoPassTestPage extends BaseLazyFragment {

    @BindView(R.id.tv_test_title)
    TextView tvTestTitle;
    @BindView(R.id.tv_test_number)
    TextView tvTestNumber;
    @BindView(R.id.tv_question_content)
    TextView tvQuestionContent;
    @BindView(R.id.listview)
    MyListview listview;

    private AnswerOptionAdapter2 questionAnswerAdapter;
    /**
     * Last tapped row, -1 before any tap; tapping the same row again is only tracked and changes
     * nothing.
     */
    private int lastClickItemPositon = -1;
    /**
     * Zero-based question index, shown plus one, so index 2 of 10 reads "3/10".
     */
    private int position;
    private String title, officalAnswer;
    private VideoPassQuestionBean data;
    private int size;
    private boolean isMusicClose;
    private MediaPlayer mediaPlayer;
    /**
     * Delivers the delayed answer result; hosts other than VideoPassTestActivity get nothing.
     */
    private Handler pageChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FragmentActivity activity = getActivity();
            if (activity instanceof VideoPassTestActivity) {
                VideoPassTestActivity videoPassTestActivity = (VideoPassTestActivity) activity;
                videoPassTestActivity.changeToNextPage((String) msg.obj);
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_page_pass_test;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * The keys "title", "videoPassQuestionBean", "position" and "size" must match the ones
     * initData reads; the two ints go in boxed as Integer, and getInt still returns them.
     */
    public static VideoPassTestPage newInstance(String pageTitle, VideoPassQuestionBean data, int pass, int size) {
        VideoPassTestPage videoPassTestPage = new VideoPassTestPage();
        Bundle args = new Bundle();
        args.putString("title", pageTitle);
        args.putSerializable("videoPassQuestionBean", data);
        args.putSerializable("position", pass);
        args.putSerializable("size", size);
        videoPassTestPage.setArguments(args);
        return videoPassTestPage;
    }

    @Override
    protected void findViewById(View view) {
        super.findViewById(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * initData must run first, because initUI reads the title, index, size, question and answer
     * that initData stores.
     */
    @Override
    protected void processLogic() {
        initData();
        initUI();
    }

    private void initUI() {
        tvTestTitle.setText(title);
        tvTestNumber.setText((position + 1) + "/" + size);
        tvQuestionContent.setText(data.getContent());
        listview.setOnItemClickListener((parent, view, position, id) -> {
            if (lastClickItemPositon == position) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // Rows map to one-based answer strings: tapping the third row (position 2) gives "3",
            // which counts as right only if getRightAnswer returns exactly "3".
            String chosenAnswer = position + 1 + "";
            questionAnswerAdapter.setSelection(position, chosenAnswer.equals(officalAnswer));
            Message message = Message.obtain();
            message.obj = chosenAnswer.equals(officalAnswer) ? "1" : "0";
            // Posted with a 20 ms delay, so the page change runs after this listener returns.
            pageChangeHandler.sendMessageDelayed(message, 20);
            lastClickItemPositon = position;
            //播放音效
            if (!isMusicClose) {
                try {
                    // Frees any player left from an earlier tap, which leaves mediaPlayer null, so
                    // a fresh player is created for this tap's sound.
                    releaseMediaPlayer();
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(getActivity(), chosenAnswer.equals(officalAnswer) ? R.raw.video_gothrougth_right : R.raw.video_gothrougth_wrong);
                    }
                    // Releases the player once its clip finishes.
                    mediaPlayer.setOnCompletionListener(mp -> releaseMediaPlayer());
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }

    private void initData() {
        // Sound plays unless this preference is stored as true; a missing preference counts as
        // false.
        isMusicClose = SharedPreferencesUtils.getBooleanWithDefault(getActivity(), "SettingPage_yinxiao", false);
        if (getArguments() == null) return;
        title = getArguments().getString("title");
        position = getArguments().getInt("position");
        size = getArguments().getInt("size");
        data = (VideoPassQuestionBean) getArguments().getSerializable("videoPassQuestionBean");
        officalAnswer = data.getRightAnswer();
        // The option order fixes the answer numbering: option1 is row 0 and answer "1", through
        // option4 at row 3 and answer "4".
        ArrayList<String> options = new ArrayList<>();
        options.add(data.getOption1());
        options.add(data.getOption2());
        options.add(data.getOption3());
        options.add(data.getOption4());
        // Setting the adapter here needs listview already bound, which onCreateView does.
        questionAnswerAdapter = new AnswerOptionAdapter2(getActivity(), options);
        listview.setAdapter(questionAnswerAdapter);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null, so any later use of them throws NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageChangeHandler != null) {
            // Drops any pending page-change message so it cannot reach the activity after this
            // fragment is destroyed.
            pageChangeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops, resets and releases the player, then nulls the field; with no player it does nothing,
     * so calling it twice is harmless.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
