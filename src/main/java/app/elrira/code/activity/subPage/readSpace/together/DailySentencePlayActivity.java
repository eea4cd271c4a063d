/*
 * Plays a paged list of daily sentences as audio through a bound PlayerService, and keeps a seek
 * bar, elapsed and remaining times, segment marker circles and a pager of background images in
 * step with the playback position. Pages come from BookApi into mList. changeMusic swaps the
 * current entity, reloads its saved progress from AudioPlayRecordDao, rebuilds images and text,
 * stops the service and restarts playback through initMediaState. Progress is saved on a separate
 * looper thread through cacheHandler, and directly by recordToLocal on pause and exit. The network
 * receiver's iswifi and noConnectin flags, together with AppConstants.needMobileNetworkConfirm,
 * decide whether playback may start.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.music.PlayerService;
import app.elrira.code.adapter.DailySentenceAdapter;
import app.elrira.code.adapter.DailySentencePlayBgAdapter;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.DailySentenceEntity;
import app.elrira.code.entity.DailySentenceEntityResult;
import app.elrira.code.listener.PlaybackListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.customerView.MyCircle;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.common.utils.StringUtils;
import com.common.utils.ToastUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.elrira.video.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/sound/daily_sentence")
public class DailySentencePlayActivity extends BaseActivity {

    /**
     * A thread that runs its own Looper for background saves. Its looper field stays null until
     * run has called prepare, so onResume checks it and builds no cacheHandler if the thread
     * hasn't got that far yet.
     */
    private static class LooperThread extends Thread{
        public Looper looper;
        public void run(){
            Looper.prepare();
            looper = Looper.myLooper();
            Looper.loop();
        }
    }

    /**
     * Built in onResume on myThread's looper, so its messages are handled off the UI thread. It
     * stays null until a resume finds the looper ready, which is why every sender checks it first.
     */
    private Handler cacheHandler;

    /**
     * The sentence now loaded. It is set from the intent extras, from the first list item on the
     * first page load, or by changeMusic, and every init step reads it.
     */
    public DailySentenceEntity mDailySentenceEntity;

    private CustomViewPager mViewPager;

    private ImageView mTop_Bg;
    private ImageView replace_Icon;
    private YMLToolbar mToolbar;
    private TextView mTvBookName, mTvAudioAuthor, mTvCurtime, mTvTotalTime;
    private SeekBar mSeekBar;
    private ImageView mIvTurnLast, mIvControl, mIvTurnNext,menu_iv;

    private View view_shader;
    private View ll_pop;

    /**
     * The vertical centre of the seek bar in pixels, measured from below the status bar. It gives
     * the y coordinate of the marker circles and the height of the top image.
     */
    private int mHeight;
    private int mWidth;
    /**
     * Half the gap between the real screen width and the seek bar width. It is added to each
     * marker's x so the circles line up with the bar on screen.
     */
    private int mPMWidth;
    /**
     * The expanded height of the list panel. initPage recomputes it after each load, and showList
     * and hideList animate between 0 and this value.
     */
    private float height;

    /**
     * Full image URLs, made by prefixing the entity's base URL to each ";"-separated part of its
     * split images. Index 0 is the image that gets shared.
     */
    private String[] mPlayBgUrl;
    private List<View> mPlayBgView = new ArrayList<>();
    private DailySentencePlayBgAdapter pageAdapter;

    private PlayerService mPlayerService;
    private boolean mIsBinded = false; //标识服务的状态
    /**
     * While this is true, recordToLocal saves nothing, so the progress of a sentence that never
     * played isn't written. A position tick, a play/pause tap, a WiFi connection, or initValue
     * (when no confirmation is needed) clears it.
     */
    private boolean mDoNotPlayOnce = true;

    private NetworkConnectChangedReceiver mChangedReceiver;
    /**
     * Set when leaving by back or by the toolbar. exit has already saved progress by then, so
     * onPause skips a second save.
     */
    private boolean mIfClickToBack = false;
    private String mTitle;

    /**
     * The x pixel positions of the marker circles, one for each segment start after the first.
     */
    private ArrayList<Integer> mCircleList = new ArrayList<Integer>();
    /**
     * The position in milliseconds to resume from. It is loaded from the dao, overwritten by every
     * seek bar change, and onDurationChange seeks to it when it is nonzero.
     */
    private int mCurProgress;
    /**
     * The segment start times as "mm:ss" strings, split on ";". Entry i is the start of pager page
     * i in changeBgOnPlay.
     */
    private String[] mTimeSplit;
    private long mDuration;
    /**
     * The last position reported by the service. It is used only for the end-of-play analytics.
     */
    private long mPlayPosition;
    /**
     * The pager page last selected by changeBgOnPlay. It is sent with the analytics events.
     */
    private int mIndex;

    /**
     * The index in mList of the sentence now playing. The previous and next buttons move it, and
     * changeMusic loads the item it points to.
     */
    private int mCurAudioIndex;

    private MyCircle myCircle;
    private DailySentencePlayActivity.LooperThread myThread;

    private AudioPlayRecordDao mAudioDao;

    private PullToRefreshListView mPlistview;
    private TextView close_audio_tv;
    private TextView textContent;
    /**
     * The page number asked of BookApi. 0 replaces the list and any higher value appends to it.
     */
    private int mPage = 0;
    private DailySentenceAdapter mAdapter;
    private List<DailySentenceEntity> mList = new ArrayList<>();
    /**
     * Passed to the begin-play analytics. Any list tap, track change or resume tap sets it to
     * false.
     */
    private boolean isAuto = true;
    private boolean noConnectin = false;
    private boolean iswifi;
    /**
     * Becomes false once a page after the first returns no data, and that stops every further
     * load-more request.
     */
    private boolean mIsLoad = true;
    private boolean isClickToAudioList;
    
    private boolean isAudioListShow;
    private boolean isRecordClick;
    /**
     * The list panel grows to at most 7.5 rows high. Longer lists scroll inside it.
     */
    private float MAX_LINE = 7.5f;
    /**
     * 是否是从新手任务页面进来的
     */
    private boolean isFromNewerTaskAct;

    @Override
    protected int getFloatingType() {
        return 3;
    }

    /**
     * Binding is asynchronous, so the first playback attempt happens here once the service is
     * stored and the listener is registered, not in initAudioPlayer.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            mIsBinded = true;
            mPlayerService = ((PlayerService.PlayerBinder) binder).getService();
            mPlayerService.addListener(mPlayListener);
            Log.e("ServiceConnection","ServiceConnection");
            initMediaState();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mIsBinded = false;
            mPlayerService = null;
        }
    };
    /**
     * Callbacks from PlayerService that update the adapter, the seek bar, the times and the
     * control icon.
     */
    private PlaybackListener mPlayListener = new PlaybackListener() {

        @Override
        public void onSpeedChange(float percent) {
            // percent is a fraction of the whole bar. For example, with max 100 and percent 0.4,
            // the secondary progress becomes 40.
            mSeekBar.setSecondaryProgress((int) (mSeekBar.getMax() * percent));
        }

        @Override
        public void onSeek(long position) {
        }

        // Converts the service position into bar progress. For example, with max 100, a duration
        // of 60000 and a position of 15000, the progress is 25. The position is clamped to the
        // duration first. The bar, the times and the save message are skipped while the user holds
        // the bar, so a drag isn't overwritten.
        @Override
        public void onPositionChange(long position) {

            mAdapter.setPlaying(true);
            mAdapter.notifyDataSetChanged();
            mPlayPosition = position;

            if (mDuration != 0) {
                if (position >= mDuration) {
                    position = mDuration;
                }
                long seekProgress = mSeekBar.getMax() * position / mDuration;
                if (!mSeekBar.isPressed()) {
                    mSeekBar.setProgress((int) seekProgress);
                    mTvCurtime.setText(AppUtils.formatElapsed(position));
                    mTvTotalTime.setText(AppUtils.formatElapsed(mDuration - position));
                    if (cacheHandler != null) {
                        cacheHandler.sendEmptyMessage(0);
                    }
                }
            }
            // After the first tick, recordToLocal may save progress for this sentence.
            mDoNotPlayOnce = false;
            // Runs even when the duration is still 0, so the page follows the position as soon as
            // ticks arrive.
            changeBgOnPlay(AppUtils.formatElapsed(position));
        }

        // The markers need the duration, so they are drawn only once it is known.
        @Override
        public void onDurationChange(long duration) {
            mDuration = duration;
            paintingCircleNew();
            mTvTotalTime.setText(AppUtils.formatElapsed(mDuration));
            mIvControl.setImageResource(R.drawable.reading_book_play);

            // Resumes from saved or dragged progress. A value of 0 starts from the beginning
            // without a seek.
            if (mCurProgress != 0) {
                mPlayerService.seekTo(mCurProgress);
            }
        }

        @Override
        public void onStart() {
            mIvControl.setImageResource(R.drawable.reading_book_play);
        }

        @Override
        public void onPause() {
            mAdapter.setPlaying(false);
            mAdapter.notifyDataSetChanged();
            mIvControl.setImageResource(R.drawable.reading_book_stop);
        }

        @Override
        public void onStop() {
            mAdapter.setPlaying(false);
            mAdapter.notifyDataSetChanged();
            mIvControl.setImageResource(R.drawable.reading_book_stop);
        }

        @Override
        public void onComplete() {
            mIvControl.setImageResource(R.drawable.reading_book_stop);

            //播放完毕清理进度
            if( cacheHandler != null) {
               // Message 1 resets the saved progress of the sentence that ended, handed with it, so
               // its next open starts at 0.
               cacheHandler.obtainMessage(1, mDailySentenceEntity).sendToTarget();
            }

            // Auto-advance is skipped only while the network receiver last saw no active network.
            if(!noConnectin){
                // Goes through onClick, so the next button's rules apply, including loading the
                // next page and the toast at the last item.
                mIvTurnNext.performClick();
            }
        }

        @Override
        public void onError() {
        }
    };
   
    @Override
    protected void findViewById() {
        // Binds every view. The layout listener below runs once after the first layout, when the
        // seek bar's position and width are known.
        mTop_Bg = (ImageView) findViewById(com.student.yuwen.elrira.R.id.Top_Bg);
        replace_Icon = (ImageView) findViewById(com.student.yuwen.elrira.R.id.replace_Icon);
        mToolbar = findViewById(com.student.yuwen.elrira.R.id.daily_toolbar);
        mViewPager = findViewById(com.student.yuwen.elrira.R.id.viewpager_daily);
        mTvBookName = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_book_name);
        mTvAudioAuthor = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_audio_author);
        mTvCurtime = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_current_time);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        mTvTotalTime = (TextView) findViewById(com.student.yuwen.elrira.R.id.tv_total_time);
        mIvTurnLast = (ImageView) findViewById(com.student.yuwen.elrira.R.id.iv_turn_last);
        mIvControl = (ImageView) findViewById(com.student.yuwen.elrira.R.id.iv_control);
        mIvTurnNext = (ImageView) findViewById(com.student.yuwen.elrira.R.id.iv_turn_next);
        myCircle = (MyCircle) findViewById(com.student.yuwen.elrira.R.id.My_Circle);
        textContent = (TextView) findViewById(com.student.yuwen.elrira.R.id.text_Content);
        menu_iv = (ImageView) findViewById(R.id.menu_iv);
        view_shader = findViewById(R.id.view_shader);
        ll_pop = findViewById(com.student.yuwen.elrira.R.id.ll_pop);
        mPlistview = findViewById(R.id.lv);
        close_audio_tv = (TextView) findViewById(R.id.close_audio_tv);


        //获得控件显示区域
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCircleList.clear();
                ViewTreeObserver obs = mSeekBar.getViewTreeObserver();
                // Removed at once so the measuring and the top image layout run only for the first
                // layout pass.
                obs.removeGlobalOnLayoutListener(this);

                int[] location = new int[2];
                mSeekBar.getLocationOnScreen(location);
                // 进度条中心的纵坐标
                mHeight = location[1] - getStatusHeight() + mSeekBar.getHeight()/2;

                Log.e("y轴坐标",location[1]+";=="+getStatusHeight()+"top"+mSeekBar.getTop());
                // 获取宽度
                mWidth = mSeekBar.getWidth();

                // For example, a real width of 1080 and a bar of 980 give a 50 px margin on each
                // side.
                mPMWidth = (getAccurateScreenDpi()[0] - mSeekBar.getWidth()) / 2;
                // initTopImage needs mHeight, so it is called only after the measuring above.
                initTopImage();
            }
        });

        // Unlike the top image, the placeholder size depends only on the screen width, so it is
        // set before layout.
        initReplaceIcon();
    }
    
    /**
     * Converts each segment start after the first into a circle x. Each entry must be "mm:ss" with
     * numeric parts, otherwise parseInt throws. For example, "01:30" is 90000 ms, and with a
     * duration of 180000, a width of 980 and a margin of 50 it gives 0.5 * 980 + 50 = 540.
     */
    private void paintingCircleNew() {
        mCircleList.clear();
        if (mTimeSplit != null && mTimeSplit.length > 1) {
            for (int i = 1; i < mTimeSplit.length ; i++) {
                String[] timeParts = mTimeSplit[i].split(":");
                if (timeParts!= null) {
                    double curProgress = Integer.parseInt(timeParts[0]) * 60  * 1000 + Integer.parseInt(timeParts[1]) * 1000;
                    double allProgress = mDuration;

                    mCircleList.add((int) (curProgress / allProgress * mWidth + mPMWidth));
                }
            }

            myCircle.drawCircles(mCircleList, mHeight, DailySentencePlayActivity.this);
        }
    }
    
    /**
     * Routes the toolbar, player and list panel taps to onClick, and wires the list's refresh and
     * item taps.
     */
    @Override
    protected void setListener() {
    	mToolbar.getLeftImage().setOnClickListener(DailySentencePlayActivity.this);
        mToolbar.getRightButton().setOnClickListener(DailySentencePlayActivity.this);
        mToolbar.getRightImage().setOnClickListener(DailySentencePlayActivity.this);

        mSeekBar.setOnSeekBarChangeListener(mSeekbarChangeLisener);
        mIvControl.setOnClickListener(DailySentencePlayActivity.this);
        mIvTurnLast.setOnClickListener(DailySentencePlayActivity.this);
        mIvTurnNext.setOnClickListener(DailySentencePlayActivity.this);

        menu_iv.setOnClickListener(this);
        close_audio_tv.setOnClickListener(this);
        view_shader.setOnClickListener(this);

        mPlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page 0 makes initPage replace the list instead of appending.
				mPage = 0;
                initPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPage++;
                initPage();
			}
		});
        mPlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one to index mList. For example, a tap
                // at position 3 plays mList.get(2).
                mCurAudioIndex = position - 1;

                //加载更多数据
                if(mList.size() == position && mIsLoad) {
                    mPage++;
                    initPage();
                }

                isAuto = false;
                if (!ListUtils.isEmpty(mList)) {
                    if(mList.size()>0){
                        changeMusic(mCurAudioIndex);
                    }
                }
            }
        });
    }
    
    /**
     * Switches to the sentence at position. mCurProgress is zeroed before initDaoData, so a
     * sentence with no saved record starts at 0, while one with a record resumes from it. This
     * relies on mPlayerService being bound. The service is stopped first because initMediaState
     * does nothing while the service is active.
     */
    private void changeMusic(int position) {

        isAuto = false;
        mCurProgress = 0;
        if (!ListUtils.isEmpty(mList)) {

            if(mList.size() >0){
                // Greys the previous arrow at the first item and the next arrow at the last item.
                if(position == 0){
                    mIvTurnLast.setImageResource(R.drawable.reading_book_last_grey_state);
                }else if(position == mList.size() - 1){
                    mIvTurnNext.setImageResource(R.drawable.reading_book_next_grey_state);
                }
                mDailySentenceEntity =  mList.get(position);
                initDaoData();
                changeImage();
                initPlayerDes();
                mAdapter.setPlaying(true);
                mAdapter.setSelectedPosition(position);

                if (mPlayerService.isActive() || mPlayerService.isPaused()) {
                    mPlayerService.stop();
                }
                initMediaState();

            }


        }
    }

    /**
     * A single dispatcher for every tap. Each branch falls through to the analytics view-click
     * call at the end, except the early return in the share branch.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == mToolbar.getLeftImage()) {
            // Set before exit so the onPause that follows finish doesn't save a second time.
            mIfClickToBack = true;
            exit();
            finish();
        } else if(v == mToolbar.getRightImage()){

            // Shares the first background image; before the first sentence is there, a tap does nothing.
            if (mDailySentenceEntity == null || mPlayBgUrl == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            new SharePopupWindow(DailySentencePlayActivity.this,"IntroductionActivity").show(ll_pop).shareImageContent(mDailySentenceEntity.getSourceBaseUrl()+mDailySentenceEntity.getSoundUrl(),
                    DateGuard.buildDailySentenceShareUrl(mDailySentenceEntity.getId()+""), new UMImage(this, mPlayBgUrl[0]), "一句 | " + mDailySentenceEntity.getTitle(),
                    "用书虫乐园，养成读书好习惯");
    	}else if (v == mIvControl) {
            // A play/pause tap allows recordToLocal to save from now on.
            mDoNotPlayOnce = false;

            if (mPlayerService != null && mPlayerService.getMediaPlayer() != null) {

                // There are three cases. Active and paused resumes, active and playing pauses, and
                // not active starts the current sentence through initMediaState.
                if (mPlayerService.isActive()) {
                    if (mPlayerService.isPaused()) {
                        isAuto = false;
                        mPlayerService.resume();
                        mIvControl.setImageResource(R.drawable.reading_book_play);
                        MobclickAgent.onEvent(DailySentencePlayActivity.this, "Daily_Sentence_Page_Play_Button");
                        SensorsEventTracker.trackDailySentenceBeginPlay(mTitle, (int) AppUtils.parseDuration(AppUtils.formatElapsed(mCurProgress)), String.valueOf(mDailySentenceEntity.getId()), isAuto);
                    } else {
                        mPlayerService.pause();
                        mIvControl.setImageResource(R.drawable.reading_book_stop);
                        SensorsEventTracker.trackEndPlay("每日一句", "音频播放页", mTitle, AppUtils.formatElapsed(mDuration), AppUtils.formatElapsed(mPlayPosition));
                        try {
                            // Any exception from the analytics duration parsing is dropped so the
                            // pause still takes effect.
                            SensorsEventTracker.trackDailySentencePlaying(mTitle, (int) AppUtils.parseDuration(AppUtils.formatElapsed(mDuration)), mIndex, String.valueOf(mDailySentenceEntity.getId()), (int) AppUtils.parseDuration(AppUtils.formatElapsed(mCurProgress)), "暂停结束");
                        } catch (Exception e) {

                        }
                    }
                } else {
                    initMediaState();
                }
            }
        } else if (v == mIvTurnLast) {
            MobclickAgent.onEvent(DailySentencePlayActivity.this, "Daily_Sentence_Page_GoLast_Button");
            // At index 0, a toast is shown instead of moving.
            if (mCurAudioIndex == 0) {
                ToastUtils.show(this, "当前已是第一页");
            } else {
                mCurAudioIndex--;
                changeMusic(mCurAudioIndex);
            }
        } else if (v == mIvTurnNext) {
            MobclickAgent.onEvent(DailySentencePlayActivity.this, "Daily_Sentence_Page_GoNext_Button");
            //即将展示到最后一页时进行加载数据
            if(mCurAudioIndex == (mList.size()-1)-1 && mIsLoad){
                mPage++;
                initPage();
            }

            if (mCurAudioIndex == mList.size() - 1) {
                ToastUtils.show(this, "当前已是最后一页");
            } else {
                mCurAudioIndex++;
                changeMusic(mCurAudioIndex);
            }
        } else if(v == menu_iv){
            // Opens the panel only when it is hidden and the list has items. Otherwise the tap
            // closes it.
            if (!isAudioListShow && mList.size() > 0) {
                showAudioList();
            } else {
                hideAudioList();
            }
        } else if(v == close_audio_tv){
            hideAudioList();
        } else if(v == view_shader){
            hideAudioList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts the save thread and registers the noisy-audio receiver, which onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myThread = new DailySentencePlayActivity.LooperThread();
        mAudioDao = new AudioPlayRecordDao();
        myThread.start();

        registerHeadsetPlugReceiver();
    }

    /**
     * The order matters. The adapters must exist before initPage's callback fills them, and the
     * intent entity must be read before the dao, player and display steps use it. initAudioPlayer
     * only binds, and playback begins in onServiceConnected.
     */
    @Override
    protected void processLogic() {
        registerReceiver();

        mAdapter = new DailySentenceAdapter(this);
        mPlistview.setAdapter(mAdapter);

        pageAdapter = new DailySentencePlayBgAdapter();
        mViewPager.setAdapter(pageAdapter);

        initPage();
        initTitleBar();
        initIntentData();
        initDaoData();
        initAudioPlayer();
        initPlayBg();
        initPlayerDes();
        initExperienceValue();
        initNewerTask();
    }

    /**
     * Reports the new-user mission as finished and asks for an alert only when the page was opened
     * from the new-user task screen.
     */
    private void initNewerTask() {
        int needShowAlert = 0;  //默认不需要
        if(isFromNewerTaskAct){
            needShowAlert = 1; //需要alert
        }
        TaskApi.getInstance().finishNewerMission("1",needShowAlert);
    }

    /**
     * Awards activity gold at most once per calendar day. The stored "yyyy-MM-dd" date is compared
     * with today's date parsed at the same precision. If it is missing or earlier, today is stored
     * and gold is requested, so repeat opens on the same day do nothing.
     */
    private void initExperienceValue() {
        String oldTime = SharedPreferencesUtils.getString3(this, CacheKeys.dailySentenceKey());
        if(StringUtils.isNullOrEmpty(oldTime) || DateUtil.parseWithPattern(oldTime, "yyyy-MM-dd")
                .before(DateUtil.parseWithPattern(DateUtil.formatWithPattern(DateUtil.now(), "yyyy-MM-dd"), "yyyy-MM-dd"))) {
            SharedPreferencesUtils.putString(this, CacheKeys.dailySentenceKey(), DateUtil.formatWithPattern(DateUtil.now(), "yyyy-MM-dd"));
            TaskApi.getInstance().setActivityGold();
        }
    }

    /**
     * Only replaces the intent. Its extras are read the next time initIntentData runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void initTitleBar() {
        mToolbar.setTitleText("每日一句");
        mToolbar.setRightImage(com.student.yuwen.elrira.R.drawable.icon_share_daily_sentence);
    }

    /**
     * Reads the entity from the extras, preferring the serialized bean over the JSON form, and
     * then derives the image URLs and segment times. It expects getExtras to be non-null. When
     * initPage calls it after taking the first list item, the list item is kept unless one of the
     * two extra keys is present.
     */
    public void initIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if(intent.getExtras().containsKey("daily_sentence_bean")) {
            mDailySentenceEntity = (DailySentenceEntity) intent.getExtras().getSerializable("daily_sentence_bean");
        }else if(intent.getExtras().containsKey("daily_sentence_json")){
            mDailySentenceEntity = (new Gson()).fromJson(intent.getExtras().getString("daily_sentence_json"), DailySentenceEntity.class);
        }

        isFromNewerTaskAct = intent.getExtras().getBoolean("isFromNewerTaskAct");
        if(mDailySentenceEntity == null) {
            return;
        }
        // For example, a base B and split images "a.jpg;b.jpg" give [B + "a.jpg", B + "b.jpg"].
        String[] splitImagesStr = mDailySentenceEntity.getSplitImages().split(";");
        if (splitImagesStr != null) {
            mPlayBgUrl = new String[splitImagesStr.length];
            for (int i = 0; i < splitImagesStr.length; i++) {
                mPlayBgUrl[i] = mDailySentenceEntity.getSourceBaseUrl()+splitImagesStr[i];
            }
        }
        // For example, "00:00;00:20;00:45" gives three segment starts, one for each pager page.
        mTimeSplit = mDailySentenceEntity.getSplitTimes().split(";");
        Log.e("mTimeSplit", mTimeSplit.length + "");
        if (mTimeSplit == null) {
            mTimeSplit = new String[0];
        }
    }

    /**
     * Rebuilds the URLs and times for the newly chosen entity in the same way as initIntentData,
     * then rebuilds the pager pages.
     */
    private void changeImage() {
        mPlayBgUrl = null;
        String[] splitImagesStr = mDailySentenceEntity.getSplitImages().split(";");
        if (splitImagesStr != null) {
            mPlayBgUrl = new String[splitImagesStr.length];
            for (int i = 0; i < splitImagesStr.length; i++) {
                mPlayBgUrl[i] = mDailySentenceEntity.getSourceBaseUrl()+splitImagesStr[i];
            }
        }
        mTimeSplit = mDailySentenceEntity.getSplitTimes().split(";");
        Log.e("mTimeSplit", mTimeSplit.length + "");
        if (mTimeSplit == null) {
            mTimeSplit = new String[0];
        }

        initPlayBg();
    }

    /**
     * 初始化本地数据
     */
    private void initDaoData() {
    	if(mDailySentenceEntity==null)return;
        AudioPlayRecordDao dao = new AudioPlayRecordDao();
        AudioPlayRecordEntity entity = dao.findByBookAndType("" + mDailySentenceEntity.getId(), "" + AudioPlayRecordEntity.AudioType.dailysentence);
        if (entity != null) {
            mCurProgress = entity.getProgress();
            mDuration = entity.getDuration();
            mTvTotalTime.setText(AppUtils.formatElapsed(mDuration));
        }
    }
    
    /**
     * Fills in the title, content and author, then places the bar at the saved progress. It
     * returns after setting the current time when the duration is 0. For example, a max of 100, a
     * progress of 30000 and a duration of 120000 give 25.
     */
    private void initPlayerDes() {
        if(mDailySentenceEntity==null)return;
        mTitle = mDailySentenceEntity.getTitle();
        mTvBookName.setText(mDailySentenceEntity.getTitle());

        String content = mDailySentenceEntity.getContent();
        textContent.setText(content);

        mTvAudioAuthor.setText(mDailySentenceEntity.getAuthor());
        mTvCurtime.setText(AppUtils.formatElapsed(mCurProgress));
        if (mDuration == 0)return;
        long seekProgress = mSeekBar.getMax() * mCurProgress / mDuration;

        mSeekBar.setProgress((int) seekProgress);
        changeBgOnPlay(AppUtils.formatElapsed(mCurProgress));

    }

    /**
     * The height is mHeight minus 55 dp minus a quarter of the pager height (width * 218 / 345).
     * For example, a 1080 width gives 682 / 4 = 170, and with mHeight at 1500 and 55 dp at 165 px
     * the result is 1165.
     */
    private void initTopImage() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mHeight-ScreenUtils.dp2px(DailySentencePlayActivity.this,55)-screenWidth*218/345/4*1
        );
        mTop_Bg.setLayoutParams(params);
    }

    /**
     * Places a placeholder exactly where the pager sits: 218/345 of the screen width high, above
     * seekbar_layout, pulled up 15 dp, with 15 dp side padding and 55 dp bottom padding.
     */
    private void initReplaceIcon() {

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        replace_Icon.setImageResource(com.student.yuwen.elrira.R.drawable.banner_placeholder);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,screenWidth*218/345
               );
        params.addRule(RelativeLayout.ABOVE,com.student.yuwen.elrira.R.id.seekbar_layout);

        params.setMargins(0,ScreenUtils.dp2px(DailySentencePlayActivity.this,-15),0,0);
        replace_Icon.setLayoutParams(params);
        replace_Icon.setPadding(ScreenUtils.dp2px(DailySentencePlayActivity.this,15),0,ScreenUtils.dp2px(DailySentencePlayActivity.this,15),ScreenUtils.dp2px(DailySentencePlayActivity.this,55));

        replace_Icon.setScaleType(ImageView.ScaleType.FIT_XY);

    }


    /**
     * Lays out the pager at the same size as the placeholder, even when there are no URLs, then
     * makes one rounded image page for each URL. For example, a page height of screenHeight * 218
     * / 667 is 654 for a 2001 px screen.
     */
    private void initPlayBg() {
        if (!ListUtils.isEmpty(mPlayBgView)) {
            mPlayBgView.clear();
        }

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,screenWidth*218/345
        );
        params.addRule(RelativeLayout.ABOVE,com.student.yuwen.elrira.R.id.seekbar_layout);

        params.setMargins(0,ScreenUtils.dp2px(DailySentencePlayActivity.this,-15),0,0);
        mViewPager.setLayoutParams(params);


        if(mPlayBgUrl == null) {
            return;
        }
        for (int i = 0; i < mPlayBgUrl.length; i++) {
            RoundedImageView view = new RoundedImageView(DailySentencePlayActivity.this);
            ImageLoadUtils.loadImage(DailySentencePlayActivity.this,mPlayBgUrl[i], view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight*218/667));
            view.setPadding(ScreenUtils.dp2px(DailySentencePlayActivity.this,15),0,ScreenUtils.dp2px(DailySentencePlayActivity.this,15),0);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setCornerRadius(ScreenUtils.dp2px(DailySentencePlayActivity.this,6));
            mPlayBgView.add(view);
        }
        // Hands the rebuilt page list to the adapter, replacing the previous pages.
        pageAdapter.setData(mPlayBgView);
    }

    /**
     * Binds when there is no service yet, so playback waits for onServiceConnected. Otherwise it
     * starts at once.
     */
    private void initAudioPlayer() {
        if (mPlayerService == null) {
            Intent intent = new Intent(this, PlayerService.class);
            bindService(intent, mConnection, BIND_AUTO_CREATE);
        } else {
            initMediaState();
        }
    }
    
    /**
     * Starts the current sentence only when the entity, the service and its player exist and
     * nothing is active. Callers that switch sentences therefore stop the service first.
     */
    private void initMediaState() {
        if(mDailySentenceEntity==null)return;
        if(mPlayerService == null){
            return;
        }

        if(mPlayerService.getMediaPlayer() == null){
            return;
        }

        if (mPlayerService.isActive()) {
            return;
        }
        // Plays at once on WiFi or when mobile confirmation isn't required. Otherwise it plays
        // here only while no network is active, and the confirmation dialog decides the rest.
        if ((iswifi || !AppConstants.needMobileNetworkConfirm)) {

            mPlayerService.play(
                    mDailySentenceEntity.getSourceBaseUrl()+mDailySentenceEntity.getSoundUrl());
            changeControlBtnState();

            // The play-click event is sent once per setup run. initValue clears the flag.
            if(!isRecordClick) {
                SensorsEventTracker.trackPlayClick("每日一句", "音频播放页", mTitle);
                isRecordClick = true;
            }
            SensorsEventTracker.trackDailySentenceBeginPlay(mTitle, (int) AppUtils.parseDuration(AppUtils.formatElapsed(mCurProgress)), String.valueOf(mDailySentenceEntity.getId()), isAuto);
        } else if (!iswifi && AppConstants.needMobileNetworkConfirm) {
            if (noConnectin) {

                mPlayerService.play(
                        mDailySentenceEntity.getSourceBaseUrl()+mDailySentenceEntity.getSoundUrl());
                changeControlBtnState();
            }
        }
    }
    
    /**
     * Shows reading_book_stop while paused and reading_book_play otherwise, which matches the
     * icons set in onPause and onStart.
     */
    private void changeControlBtnState() {
        mIvControl.setImageResource(mPlayerService.isPaused() ?
                R.drawable.reading_book_stop : R.drawable.reading_book_play);
    }

    /**
     * Picks the pager page whose segment holds playTime, comparing "mm:ss" strings with
     * DateUtils.isNotBefore. With starts 00:00;00:20;00:45, 00:30 selects page 1 and 00:50 falls
     * to the last page, 2. A time before the first start also ends on the last page.
     */
    private void changeBgOnPlay(String playTime) {
        for (int i = 0; i < mTimeSplit.length; i++) {
            String timeBegin = mTimeSplit[i];
            if(i <= mTimeSplit.length-1-1) {
                String timeEnd = mTimeSplit[i + 1];
                if (DateUtils.isNotBefore(playTime, timeBegin) && !DateUtils.isNotBefore(playTime, timeEnd)) {
                    mViewPager.setCurrentItem(i);
                    mIndex = i;
                    return;
                }
            }else{
                mViewPager.setCurrentItem(mTimeSplit.length-1);
                mIndex = mTimeSplit.length-1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the whole setup again after resetting state, when the flag was set.
        if(isClickToAudioList){
            isClickToAudioList = false;
            initValue();
            processLogic();
        }
        if(myThread==null)
            return;
        if(myThread.looper==null) return;
        // A new handler is built on each resume. Message 0 saves the current position for this
        // sentence; message 1 resets the saved progress of the sentence it carries to 0. Both run
        // on myThread, so message 1 hands initPlayerDes back to the UI thread because it touches
        // views.
        cacheHandler = new Handler(myThread.looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    /**
                     *  更新播放进度
                     */
                    case 0:
                        // Saves the current entity's id, duration and the service's live position
                        // from the worker thread. Any exception is printed and dropped, so a
                        // failed save never reaches the UI.
                        try {
                            AudioPlayRecordEntity entity = new AudioPlayRecordEntity();
                            entity.setBookId(mDailySentenceEntity.getId());
                            entity.setType("" + AudioPlayRecordEntity.AudioType.dailysentence);
                            entity.setDuration(mDuration);
                            if (mPlayerService != null && mPlayerService.getMediaPlayer() != null) {
                                entity.setProgress(mPlayerService.getCurrentPosition());
                            }
                            if(mAudioDao==null){
                                mAudioDao = new AudioPlayRecordDao();
                            }
                            mAudioDao.save(entity);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    /**
                     * 清理播放进度
                     */
                    case 1:
                        // Uses the entity carried by the message rather than the field, because
                        // auto-advance may have replaced the field by the time this runs.
                        final DailySentenceEntity ended = (DailySentenceEntity) msg.obj;
                        if(mAudioDao==null){
                            mAudioDao = new AudioPlayRecordDao();
                        }
                        AudioPlayRecordEntity entity = mAudioDao.findByBookAndType("" + ended.getId(), "" + AudioPlayRecordEntity.AudioType.dailysentence);
                        // With no saved record, nothing is reset and the display isn't refreshed.
                        if (entity != null) {
                            entity.setProgress(0);
                            mAudioDao.save(entity);
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    // Auto-advance may already show the next sentence, whose loaded progress stays.
                                    if (ended == mDailySentenceEntity) {
                                        mCurProgress = 0;
                                    }
                                    initPlayerDes();
                                }
                            });
                        }
                        break;

                }
            }
        };

    }

    /**
     * Clears playback state before processLogic runs again. Nulling mPlayerService makes
     * initAudioPlayer bind again. myThread and the dao are made only if missing, and the thread is
     * started if it isn't running.
     */
    private void initValue() {
        mPlayBgUrl = null;
        mPlayBgView = new ArrayList<View>();
        mPlayerService = null;
        mIsBinded = false;

        mCurProgress = 0;
        mTimeSplit = null;

        mDuration = 0;
        mCurAudioIndex = 0;
        if (iswifi || !AppConstants.needMobileNetworkConfirm) {
            mDoNotPlayOnce = false;
        }
        mIfClickToBack = false;
        isRecordClick = false;

        if (myThread == null) {
            myThread = new DailySentencePlayActivity.LooperThread();
        }
        if (mAudioDao == null) {
            mAudioDao = new AudioPlayRecordDao();
        }
        if (!myThread.isAlive()) {
            myThread.start();
        }
    }
    
    /**
     * Saves progress whenever the page leaves the foreground, except when leaving by back, where
     * exit has already saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mIfClickToBack)return;

        recordToLocal();
    }
    
    /**
     * Detaches from the service and the receivers and drops pending save messages. Unbinding
     * happens in exit, not here.
     */
    @Override
    public void onDestroy() {
        if (mPlayerService != null) {
            mPlayerService.removeListener(mPlayListener);
            mPlayerService.stopTimer();
        }
        if (mChangedReceiver != null) {
            unregisterReceiver(mChangedReceiver);
        }

        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }

        if (cacheHandler != null) {
            cacheHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * When the list panel is open, back only closes it. The method returns without calling super,
     * so the page stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(isAudioListShow){
                hideAudioList();
                return false;
            }

            mIfClickToBack = true;
            exit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves progress, sends end-of-play analytics only while audio is actually playing, and
     * unbinds once, guarded by mIsBinded. With no entity, it returns before unbinding.
     */
    private void exit() {
        if(mDailySentenceEntity == null)
            return;
        recordToLocal();

        if(mPlayerService!=null && mPlayerService.getMediaPlayer()!=null && mPlayerService.isActive() && !mPlayerService.isPaused()) {
            SensorsEventTracker.trackEndPlay("每日一句", "音频播放页", mTitle, AppUtils.formatElapsed(mDuration), AppUtils.formatElapsed(mPlayPosition));
            try {
                SensorsEventTracker.trackDailySentencePlaying(mTitle, (int) AppUtils.parseDuration(AppUtils.formatElapsed(mDuration)), mIndex, String.valueOf(mDailySentenceEntity.getId()), (int) AppUtils.parseDuration(AppUtils.formatElapsed(mCurProgress)), "返回结束");
            } catch (Exception e) {

            }
        }
        if (mIsBinded) {
            mIsBinded = false;
            unbindService(mConnection);
        }
    }

    /**
     * A synchronous save on the calling thread, unlike message 0. Progress is left unset when
     * there is no service or player.
     */
    private void recordToLocal() {
        if(!mDoNotPlayOnce && mDailySentenceEntity != null) {
            AudioPlayRecordEntity entity = new AudioPlayRecordEntity();
            entity.setBookId(mDailySentenceEntity.getId());
            entity.setType("" + AudioPlayRecordEntity.AudioType.dailysentence);
            entity.setDuration(mDuration);
            if (mPlayerService != null && mPlayerService.getMediaPlayer() != null) {
                entity.setProgress(mPlayerService.getCurrentPosition());
            }
            AudioPlayRecordDao dao = new AudioPlayRecordDao();
            dao.save(entity);
        }
    }
    /**
     * The null check keeps the receiver from being registered twice when processLogic runs again
     * from onResume.
     */
    private void registerReceiver() {
        if (mChangedReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mChangedReceiver, filter);
    }
    /**
     * A mobile-data prompt that can't be dismissed without a choice. The negative button, labelled
     * "是", turns off the shared confirmation flag for the whole app and starts playback. The
     * positive button, labelled "否", keeps the flag on and closes the page.
     */
    private void ShowAfinalDialog() {
    	 final AFinalDialog dialog = new AFinalDialog(this);
   	    dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
   	        @Override
   	        public void onClick() {
   	        	AppConstants.needMobileNetworkConfirm = false;
   	        	initMediaState();
   	        }
   	    });
   	    dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
   	        @Override
   	        public void onClick() {
   	        	AppConstants.needMobileNetworkConfirm = true;
   	        	dialog.dismiss();
   	        	finish();
   	        }
   	    });
   	    dialog.SetTitle("提示");
   	    dialog.SetContent("您正在使用非WiFi网络，是否继续播放？");
   	    dialog.SetSure("否");
   	    dialog.SetCancel("是");
   	    dialog.setCancelable(false);
   	    dialog.Show(dialog);
    }
    /**
     * Only the connectivity action is handled. The two WiFi actions in the filter reach onReceive
     * but fall through.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // noConnectin is set only here: while no network is active, and cleared once one connects.
                if (activeNetInfo == null) {
                    noConnectin = true;
                    return;
                }
                if (activeNetInfo != null) {
                    if (activeNetInfo.isConnected()) {
                        noConnectin = false;
                        // On WiFi it enables saving and allows later plays, but it doesn't start
                        // playback itself.
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            mDoNotPlayOnce = false;
                            iswifi = true;
                        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            iswifi = false;
                            // The dialog is shown each time a mobile connection broadcast arrives
                            // while confirmation is still required.
                            if (AppConstants.needMobileNetworkConfirm) {
                                ShowAfinalDialog();
                            }
                        }
                    }
                }
            }
         }
    }
    
    /**
     * Pauses playback when audio is about to become noisy, such as when headphones are unplugged,
     * and shows the paused icon.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (null != mPlayerService
                        && null != mPlayerService.getMediaPlayer()) {
                    if (mPlayerService.isActive()) {
                        mPlayerService.pause();
                        mIvControl.setImageResource(R.drawable.reading_book_stop);
                    }
                }
            }
        }
    };
    
    private void registerHeadsetPlugReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, filter);
    }
    
    /**
     * Converts bar values to milliseconds and seeks when the drag ends.
     */
    private SeekBar.OnSeekBarChangeListener mSeekbarChangeLisener = new SeekBar.OnSeekBarChangeListener() {
        // The last converted position in milliseconds, kept between the change and stop callbacks.
        private int seekProgress;
        
        @Override
        public void onStopTrackingTouch(SeekBar sb) {
            if(mPlayerService == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(sb);
                return;
            }

            // When nothing is active, no seek happens. The value stays in mCurProgress, and
            // onDurationChange applies it on the next start.
            if (mPlayerService.isActive()) {
                mPlayerService.seekTo(seekProgress);
            }
            // The pager follows the dropped position even when audio isn't playing.
            changeBgOnPlay(AppUtils.formatElapsed(seekProgress));

            if (mTimeSplit.length >= 2) {
                if(mTvTotalTime.getText() == null || mTvTotalTime.getText().equals("00:00")){
                    SensorsDataAutoTrackHelper.trackViewOnClick(sb);
                    return;
                }
                if (!DateUtils.isNotBefore(AppUtils.formatElapsed(seekProgress), mTimeSplit[mTimeSplit.length -1])) {
                    DateUtils.isNotBefore(AppUtils.formatElapsed(seekProgress), mTimeSplit[1]);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(sb);
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            
        }
        
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Runs for programmatic changes too, since fromUser is ignored. For example, a
            // progress of 25 with a max of 100 and a duration of 60000 gives 15000, which is
            // capped at the duration.
            seekProgress = (int) ((double)progress*(double)mDuration/(double)seekBar.getMax());
            if(seekProgress >= mDuration) {
                seekProgress = (int) mDuration;
            }
            mCurProgress = seekProgress;
            mTvCurtime.setText(AppUtils.formatElapsed(seekProgress));
            
        }
    };

    
    /**
     * Calls Display.getRealMetrics by reflection to get the full physical pixel size, system bars
     * included. On any failure, both entries stay 0.
     */
    public int[] getAccurateScreenDpi() {

        int[] result = new int[2];

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        @SuppressWarnings("rawtypes")
        Class c;

        try {

            c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, dm);

            result[0] = dm.widthPixels;
            result[1] = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 显示Audio列表
     */
    private void showAudioList(){
        isAudioListShow = true;
        view_shader.setVisibility(View.VISIBLE);
        ll_pop.setVisibility(View.VISIBLE);
        showList(height ,ll_pop);
    }

    /**
     * 隐藏Audio列表
     */
    private void hideAudioList() {
        // The panel stays visible but collapses to height 0. Only the dim layer is hidden.
        isAudioListShow = false;
        view_shader.setVisibility(View.GONE);
        hideList(height ,ll_pop);
    }

    /**
     * Animates the view's layout height over 200 ms, applying the new height on each frame.
     */
    protected void showList(float height, final View view) {
        ValueAnimator va = ValueAnimator.ofFloat(0, height).setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value.intValue();
                view.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }

    /**
     * The reverse of showList: the height goes from the given value down to 0 over 200 ms.
     */
    protected void hideList(float height, final View view) {
        ValueAnimator va = ValueAnimator.ofFloat(height, 0).setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float value = (Float) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value.intValue();
                view.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }

    /**
     * Fetches page mPage and handles the result on the UI thread. The refresh indicator and
     * loading dialog close first, then nothing more happens on a null task, a null result or a
     * code other than 1.
     */
    private void initPage() {
        showLoadingDialog("");
        BookApi.getInstance().getDailySentences(mPage + "").continueWith(new ResultCallback<DailySentenceEntityResult,Object>() {
			@Override
			public Object onTaskResult(Task<DailySentenceEntityResult> task)
					throws Exception {
				dismissLoadingDialog();
                mPlistview.onRefreshComplete();
                if(task==null)return null;
                DailySentenceEntityResult result = task.getResult();
                if(result == null)return null;
                if(result.code != 1)return null;
                float ROW_HEIGHT = ScreenUtils.dp2px(DailySentencePlayActivity.this,50);
                float PADDING_TOP = ScreenUtils.dp2px(DailySentencePlayActivity.this,54);
                float PADDING_BOTTOM = ScreenUtils.dp2px(DailySentencePlayActivity.this,51);

                if(mPage == 0) {
                    mIsLoad = true;

                    if (!ListUtils.isEmpty(mList)) {
                        mList.clear();
                    }
                    // The adapter receives the new list through setEntities below.
                    mList = result.getData();

                    //明确设置默认播放第一页
                    if(mCurAudioIndex > 9){
                        mCurAudioIndex = 0;
                        mAdapter.setEntities(mList,mCurAudioIndex);
                        changeMusic(mCurAudioIndex);
                    }else{
                        mAdapter.setEntities(mList, mCurAudioIndex);
                    }

                    if (mCurAudioIndex == 0) {
                        mIvTurnLast.setImageResource(R.drawable.reading_book_last_grey_state);
                    } else if (mCurAudioIndex == (mList.size() - 1)) {
                        mIvTurnNext.setImageResource(R.drawable.reading_book_next_grey_state);
                    }

                }else{
                    //没有数据的时候不允许加载更多
                    if(ListUtils.isEmpty(result.getData())) {
                        mIsLoad = false;
                    }
                    mList.addAll(result.getData());
                    mAdapter.setEntities(mList,mCurAudioIndex);
                }

                //首次加载数据
                if(mDailySentenceEntity == null && mList!= null && mList.size() > 0){
                    mDailySentenceEntity = mList.get(0);
                    initIntentData();
                    initDaoData();
                    initAudioPlayer();
                    initPlayBg();
                    initPlayerDes();
                    initExperienceValue();
                }

                if(mList != null){
                    // For example, at 3x density rows are 150 px and the paddings are 162 and 153
                    // px. Four items give 600 + 315 = 915. Ten items are capped at 7.5 rows: 1125
                    // + 315 = 1440.
                    if (mList.size() >= MAX_LINE) {
                        height = MAX_LINE*ROW_HEIGHT  + PADDING_TOP + PADDING_BOTTOM;
                    }
                    if(mList.size() < MAX_LINE) {
                        height = mList.size()*ROW_HEIGHT + PADDING_TOP + PADDING_BOTTOM;
                    }
                }
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that share flows started from the share popup can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected String uMengPageName() {
        return "Daily_Sentence_Play_Page";
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.activity_daily_sentence_play_test;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
