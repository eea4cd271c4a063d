/*
 * Runs a read-aloud task in two stages, new characters and then the text. Each stage is a fragment
 * in a view pager, with a title and a progress bar above it. processLogic reads the extras, shows
 * a first-run guide, wires the back and help views, and requests the task. RequestList builds only
 * the stages still needed from the server's finished count. onEventMainThread then moves the
 * title, progress and page as fragments report progress. The back key and the back view both go
 * through a confirmation dialog.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ReadAloudNewResult;
import app.elrira.code.entity.ReadAloudWordEntity;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.dialog.NomalIos2ButtonDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadAloudNewActivity extends BaseYMActivity {


    @BindView(com.elrira.video.R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.help_tv)
    View help_tv;

    @BindView(R.id.guide_iv)
    ImageView guide_iv;

    @BindView(R.id.read_back)
    View read_back;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.progress_view)
    View progress_view;

    private String taskTBookReadId;
    private String taskStarName;
    private String chapterName;
    private List<BaseFragment> fragmentList;
    private String helpUrl;
    private NomalIos2ButtonDialog nomalIosDialog;
    /**
     * These item counts stay 0 until RequestList stores them. The event handler measures reported
     * positions against them.
     */
    private int wordListSize;
    private int detailListSize;
    private int guideCount;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.read_aloud_new_layout;
    }

    @Override
    protected void processLogic() {
        // Extras are read without a null check, so the activity must be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        taskTBookReadId = bundle.getString("taskTBookReadId");
        taskStarName = bundle.getString("taskStarName");
        chapterName = bundle.getString("chapterName");
        fragmentList = new ArrayList<BaseFragment>();
        // Posts a bus event with request code 20104 and an action string before the screen is set
        // up.
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.PAUSE_PROTECT_EYE_ACTION", null));
        initGuide();
        initListener();
        RequestList();
    }

    private void initGuide() {
        // The stored flag is set as soon as the guide appears, so leaving mid-guide does not bring
        // it back.
        boolean lastGuide = SharedPreferencesUtils.getBooleanWithDefault(this, "ReadAloudNewActivity_Guide", false);
        if(!lastGuide){
            guide_iv.setVisibility(View.VISIBLE);
            guide_iv.setImageResource(R.drawable.read_aloud_guide1);
            SharedPreferencesUtils.putBoolean(this, "ReadAloudNewActivity_Guide", true);
            guideCount = 1;
            guide_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each tap moves guideCount from 1 up to 3 and swaps the image. The tap after
                    // the third image hides the guide.
                    if(guideCount==1){
                        guideCount++;
                        guide_iv.setImageResource(R.drawable.read_aloud_guide2);
                    }else if(guideCount==2){
                        guideCount++;
                        guide_iv.setImageResource(R.drawable.read_aloud_guide3);
                    }else {
                        guide_iv.setVisibility(View.GONE);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {
            guide_iv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        read_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onfinish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        help_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // helpUrl is only set once a task loads, so taps before then, or with an empty
                // URL, do nothing.
                if(!TextUtils.isEmpty(helpUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", helpUrl);
                    gotoSubActivity(WebViewActivity.class, bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void RequestList() {
        // A response with code 1 and data builds the stages. Any other response shows its msg as a
        // toast, and a null result is ignored.
        TaskRepository.getInstance().getTaskTBookRead(taskTBookReadId).continueWith(new Continuation<ReadAloudNewResult, Object>() {
            @Override
            public Object then(Task<ReadAloudNewResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        ReadAloudNewResult.ReadAloudNewData data = task.getResult().getData();
                        List<ReadAloudEntity> detailList = data.getDetailList();
                        List<ReadAloudWordEntity> wordList = data.getWordList();
                        // finishDetailCount counts finished items across both stages, characters
                        // first. With 5 characters, 3 finished means the fourth character is next.
                        // 7 finished means the third text item is next.
                        int finishDetailCount = data.getFinishDetailCount();
                        helpUrl = data.getHelpUrl();
                        if(!ListUtils.isEmpty(detailList)){
                            // Stored ahead of the character stage, because that fragment receives
                            // it in its arguments.
                            detailListSize = detailList.size();
                        }
                        if(!ListUtils.isEmpty(wordList)){
                            wordListSize = wordList.size();
                            //生字是否全部做完
                            if(finishDetailCount < wordListSize){
                                ReadAloudWordFragment readAloudWordFragment = new ReadAloudWordFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("wordList", (Serializable) wordList);
                                bundle.putString("taskTBookReadId",taskTBookReadId);
                                bundle.putInt("finishDetailCount",finishDetailCount);
                                bundle.putInt("detailListSize",detailListSize);
                                readAloudWordFragment.setArguments(bundle);
                                fragmentList.add(readAloudWordFragment);
                                title_tv.setText("认读生字" + (finishDetailCount + 1)+"/"+(wordListSize));
                                initProgress(wordListSize,finishDetailCount);
                            }
                        }
                        if(!ListUtils.isEmpty(detailList)){
                            detailListSize = detailList.size();
                            ReadAloudTextFragment readAloudTextFragment = new ReadAloudTextFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "langdu");
                            bundle.putString("taskTBookReadId", taskTBookReadId);
                            bundle.putString("chapterName", chapterName);
                            bundle.putString("taskStarName", taskStarName);
                            // The text stage starts at 0 while characters remain, and otherwise at
                            // the count past the characters: 7 finished with 5 characters gives 2.
                            // With no characters wordListSize is 0, so the text stage takes the
                            // title.
                            bundle.putInt("finishDetailCount",finishDetailCount < wordListSize ? 0 : finishDetailCount - wordListSize);
                            bundle.putSerializable("detailList", (Serializable) detailList);
                            readAloudTextFragment.setArguments(bundle);
                            fragmentList.add(readAloudTextFragment);
                            //完成了
                            if(finishDetailCount >= wordListSize){
                                // Example: 7 finished with 5 characters and 8 items gives title
                                // 3/8 and the bar at 2/8.
                                title_tv.setText("朗读课文" + (finishDetailCount - wordListSize + 1)+"/"+(detailListSize));
                                initProgress(detailListSize,finishDetailCount - wordListSize);
                            }

                        }
                        // The pager gets an adapter only when at least one stage was built. Page 0
                        // is then the character stage if present, and the text stage otherwise.
                        if(!ListUtils.isEmpty(fragmentList)){
                            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public int getCount() {
                                    return fragmentList.size();
                                }
                                @Override
                                public Fragment getItem(int position) {
                                    return fragmentList.get(position);
                                }
                            });
                        }
                    }else {
                        showToast(""+task.getResult().msg);

                    }

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Sets the bar's width to the screen width times currentCount over onCount, using float
     * division. A 1080-pixel screen at 3 of 5 gives 648.
     */
    private void initProgress(int onCount, int currentCount) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)progress_view.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth(this) * ((float) currentCount / onCount));
        progress_view.setLayoutParams(params);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        // Fragments report under request code 20105, with a type of word or text and the position
        // reached.
        if (20105 == message.getRequestCode()) {
            Bundle bundle = message.getBundle();
            if (bundle != null) {
                String type = bundle.getString("type");
                int currPosition = bundle.getInt("currPosition");
                if("word".equals(type)){
                    //生字结束更新界面
                    if(currPosition >= wordListSize){
                        if(!ListUtils.isEmpty(fragmentList) && fragmentList.size()>1){
                            viewPager.setCurrentItem(1);
                            title_tv.setText("朗读课文1" + "/" + detailListSize);
                            initProgress(detailListSize,0);
                        }
                    }else {
                        if(currPosition >= wordListSize){
                            title_tv.setText("认读生字" + (wordListSize)+"/"+wordListSize);
                        }else {
                            title_tv.setText("认读生字" + (currPosition + 1)+"/"+wordListSize);
                        }
                        initProgress(wordListSize,currPosition);
                    }

                }else if("text".equals(type)){
                    //课文进度更新
                    if(currPosition >= detailListSize){
                        // The title is capped at the total, so the last report reads n/n rather
                        // than n+1/n.
                        title_tv.setText("朗读课文" + detailListSize + "/" + detailListSize);
                    }else {
                        title_tv.setText("朗读课文" + (currPosition + 1) + "/" + detailListSize);
                    }
                    initProgress(detailListSize,currPosition);

                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        onfinish();
    }

    /**
     * Builds a new dialog on each call. Only the left button gets a listener here, and it finishes
     * the activity.
     */
    public void onfinish() {
        NomalIos2ButtonDialog.Builder builder = new NomalIos2ButtonDialog.Builder(this);
        builder.setTitle("确定退出？").setContent("退出后不会保留本题的作答，下次可继续作答").setDoneText("继续作答").setCancelText("退出");
        builder.setLeftButtonListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nomalIosDialog = builder.build();
        nomalIosDialog.show();
    }
}
