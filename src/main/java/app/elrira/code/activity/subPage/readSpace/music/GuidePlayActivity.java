/*
 * Plays a book's guide audio tracks through a bound GuidePlayService and mirrors the service's
 * state in a player screen with a track list, seek bar, previous/next and play/pause buttons, and
 * a sleep-timer list. processLogic starts and binds the service, builds the timer list, then runs
 * three network tasks in parallel. When all three finish, the track list sizes the popup and is
 * handed to the service, and either a local play record or a server-side progress id picks the
 * starting track in initIndexAndData. Service callbacks reach mOnPlayListener, which moves the
 * seek bar and time labels, reports listened seconds and advances tracks on completion. The timer
 * choice lives in PlaybackCounters, so it outlives the screen.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsTracker;
import app.elrira.code.adapter.GuideAdapter;
import app.elrira.code.adapter.TimingAdapter;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.dao.IntroductionDao;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityDetailEntityResults;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.entity.IntroductionEntityResults;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.TimingBean;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.listener.PlaybackListener;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.event.EventMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.R;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.FloatingPlayer;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.MyListview;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the layout, view binding, listeners and startup logic for PlayBaseActivity;
 * isHeadSetOff, isWifi, showList, hideList, getServices and addService are not declared here and
 * come from that base class.
 */
public class GuidePlayActivity extends PlayBaseActivity {
    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_play_music_new;
    }

    @Override
    protected void showNotWifiAlert() {
        // The answer is stored in the static AppConstants.exitOnNonWifi, which initIndexAndData
        // reads later: it autoplays only when that flag is false or isWifi is true.
        final AFinalDialog dialog = new AFinalDialog(GuidePlayActivity.this);
        dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                // Continuing clears the flag, so later visits autoplay off WiFi without asking
                // again, records the one-time click event, reports a start with touch way 1, then
                // starts the current track.
                AppConstants.exitOnNonWifi = false;
                dialog.dismiss();
                playClickRecord();
                playbeginTouchWay = 1;
                audioBeginPlay();
                startPlayMusic();
            }
        });
        dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Declining sets the flag so initIndexAndData skips autoplay off WiFi, and closes
                // the screen.
                AppConstants.exitOnNonWifi = true;
                dialog.dismiss();
                finish();
            }
        });
        dialog.SetTitle("提示");
        dialog.SetContent("您正在使用非WiFi网络，是否继续播放？");
        dialog.SetSure("否");
        dialog.SetCancel("是");
        // The dialog can't be dismissed without a button, so exitOnNonWifi is set one way or the
        // other whenever it is shown.
        dialog.setCancelable(false);
        dialog.Show(dialog);
    }

    @Override
    protected void findViewById() {
        // Every view field used later is assigned here; setListener, processLogic and the playback
        // callbacks dereference these fields without null checks.
        rl_root = findViewById(R.id.rl_root);
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
        status = findViewById(R.id.status);
        ll_main = findViewById(R.id.ll_main);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);

        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        toolbar.getLeftImage().setImageDrawable(getResources().getDrawable(R.drawable.icon_common_black_back));
        toolbar.getRightImage().setImageDrawable(getResources().getDrawable(R.drawable.selector_share_btn));
        img_audio_cover = (ImageView) findViewById(R.id.img_audio_cover);
        music_name_tv = (TextView) findViewById(R.id.music_name_tv);
        music_author_name = (TextView) findViewById(R.id.music_author_name);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        menu_iv = (ImageView) findViewById(R.id.menu_iv);
        pre_iv = (ImageView) findViewById(R.id.pre_iv);
        next_iv = (ImageView) findViewById(R.id.next_iv);
        now_time = (TextView) findViewById(R.id.now_time);
        total_time = (TextView) findViewById(R.id.total_time);
        control_btn = (ImageView) findViewById(R.id.control_btn);
        clock_iv = (ImageView) findViewById(R.id.clock_iv);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        view_shader = findViewById(R.id.view_shader);
        // The buy button from the shared layout is hidden on this screen.
        findViewById(R.id.book_buy_tv).setVisibility(View.GONE);
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        close_audio_tv = (TextView) findViewById(R.id.close_audio_tv);
        list_time = (MyListview) findViewById(R.id.list_time);
        close_time_tv = (TextView) findViewById(R.id.close_tv);
        rl_timing_root = (RelativeLayout) findViewById(R.id.rl_timing_root);
        // The stub is inflated only by initAudioGuide, and only on the first visit.
        audio_viewstub = (ViewStub) findViewById(R.id.audio_viewstub);
    }


    @Override
    protected void setListener() {
        // These ids are dispatched by onClick below through a switch on the view id.
        menu_iv.setOnClickListener(this);
        pre_iv.setOnClickListener(this);
        next_iv.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        view_shader.setOnClickListener(this);
        close_audio_tv.setOnClickListener(this);
        clock_iv.setOnClickListener(this);
        close_time_tv.setOnClickListener(this);
        toolbar.getRightImage().setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Visitors are sent to login and the share stops there. There is also nothing to
                // share until initIndexAndData or a list tap has chosen a track.
                if (CommonUtils.openLoginIfVisitor(GuidePlayActivity.this)) return;
                if (preIntroductionEntity == null) {return;}
                AppConstants.currentBookId = bookId;
                String url = preIntroductionEntity.getUrl();
                // With no url, the link is built from realurl under the secondary host; for
                // example, realurl "x/y.mp3" becomes host + "/x/y.mp3".
                if (TextUtils.isEmpty(url)) {
                    url = UrlConfig.getSecondaryHost() + "/" + preIntroductionEntity.getRealurl();
                }
                // bookName and picUrl are filled by getActivityInfo_2, so until that request
                // succeeds the share title and image use null values.
                new SharePopupWindow(GuidePlayActivity.this, "IntroductionActivity").show(ll_main).shareImageContent(url, UrlConfig.getShareUrl("guideSound", preIntroductionEntity.getId() + "", preIntroductionEntity.getBookId() + ""), new UMImage(GuidePlayActivity.this, picUrl), "导读 | " + bookName, "用书虫App，养成读书好习惯");
            }

            @Override
            protected String getSecondEventId(View v) {
                return umeng_special_key;
            }

            @Override
            protected String getFirstEventId(View v) {
                return "kSta_ReadTogether_GuideDetailPage_ShareBtn_click";
            }
        });
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow sends a synthetic back key-down so it takes the same path as the
                // hardware key: close an open popup first, otherwise save and leave.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(YMApplication.getInstance(), "kSta_R_RS_Sound_ChapterList_ChooseOne");
                // Clearing firstPlay stops onDurationChange from seeking the newly chosen track to
                // the restored preProgress.
                firstPlay = false;
                // List positions are one higher than adapter indices, so position 1 selects track
                // 0; the same offset is applied to the selected index and currentIndex.
                preIntroductionEntity = guideAdapter.getIntroduction(position - 1);
                guideAdapter.setPlaying(true);
                guideAdapter.setSelectedIndex(position - 1);
                currentIndex = position - 1;
                music_name_tv.setText(preIntroductionEntity.getName());
                music_author_name.setText("讲师: " + preIntroductionEntity.getAuthor());
                startPlayMusic();
                changePreAndLastBtnIv();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekListener());
        list_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PlaybackCounters is read by class name, so these values outlive this screen.
                // countdown takes the chosen option's seconds and timingIndex takes its row
                // index; initCountDownData reads both back to restore the selection.
                PlaybackCounters.countdown = timingBeanList.get(position).getSeconds();
                PlaybackCounters.timingIndex = position;
                // Type 0 means no timer, type 1 stops after the current track (onComplete doesn't
                // advance), and any other type counts down the chosen seconds.
                countDownType = timingBeanList.get(position).getType();
                // Only the tapped row stays checked; every other bean is unchecked before the
                // adapter is refreshed.
                for (int i = 0; i < timingBeanList.size(); i++) {
                    timingBeanList.get(i).setCheck(position == i);
                }
                timingAdapter.setTimingsAndSelect(timingBeanList, position);
                final TimingAdapter.TimingViewHolder holder = (TimingAdapter.TimingViewHolder) view.getTag();
                // Keeps the tapped row's remaining-time label so a timed choice can show its
                // seconds right away.
                tv_time_left_adapter = holder.timeLeftText;
                if (sPlayerService!=null){
                    sPlayerService.setPlayMode(countDownType);
                }
                // Types 0 and 1 put a fixed label in tv_count_down. A timed type writes the
                // seconds into the row instead, and tv_count_down is updated later from onSeek as
                // the countdown runs.
                if (countDownType == 0 || countDownType == 1) {
                    if (countDownType == 0) {
                        tv_count_down.setText("定时");
                    } else if (countDownType == 1) {
                        tv_count_down.setText("当前章节");
                    }
                } else {
                    tv_time_left_adapter.setText(AppUtils.formatElapsed(PlaybackCounters.countdown));
                }
                changTimingUIState();
                // Tracking needs the current track's number and name, so it is skipped until a
                // track has been chosen.
                if (preIntroductionEntity != null) {
                    SensorsTracker.trackTimingSelected(bookId, bookName, preIntroductionEntity.getNo(), preIntroductionEntity.getName(), timingBeanList.get(position).getTime());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.control_btn:
                // Any tap on the play button cancels the one-time seek to the restored position in
                // onDurationChange.
                firstPlay = false;
                if (sPlayerService != null && sPlayerService.getPlayer() != null) {
                    // An active service that the user paused is resumed. An active service that is
                    // playing is saved and paused. An inactive one starts the current track.
                    // Nothing happens while the service is unbound or has no player.
                    if (sPlayerService.isActive()) {
                        if (sPlayerService.isPausedByUser()) {
                            playbeginTouchWay = 2;
                            audioBeginPlay();
                            sPlayerService.resume();
                            changeBtnState(true);
                        } else {
                            // saveInDataDao writes only while the player reports isPlaying, so it
                            // must run before pause.
                            saveInDataDao();
                            sPlayerService.pause();
                            changeBtnState(false);
                            SensorsTracker.trackAudioPause("导读", "音频播放页", bookName,AppUtils.formatElapsed(mDuration),AppUtils.formatElapsed(mPlayPosition));
                        }

                    } else {
                        startPlayMusic();
                    }
                }

                break;
            case R.id.menu_iv:
                if (!isAudioListShow) {
                    showAudioList();
                } else {
                    hideAudioList();
                }
                break;
            case R.id.clock_iv:
                if (!isCountDownViewShow) {
                    showCountDownList();
                } else {
                    hideCountDownList();
                }
                break;
            case R.id.view_shader:
                hideAudioList();
                hideCountDownList();
                break;
            case R.id.close_audio_tv:
                hideAudioList();
                break;
            case R.id.close_tv:
                hideCountDownList();
                break;
            case R.id.pre_iv:
                // At index 0 nothing changes, but the service position and arrow icons are still
                // refreshed.
                if (currentIndex != 0){
                    int index = currentIndex - 1;
                    if (!ListUtils.isEmpty(introductionList) && (index >= 0 && index < introductionList.size())){
                        // Progress is reported before currentIndex moves, so the elapsed seconds
                        // go to the track being left.
                        recordProgress();
                        firstPlay = false;
                        currentIndex = index;
                        preIntroductionEntity = introductionList.get(currentIndex);
                        guideAdapter.setPlaying(true);
                        guideAdapter.setSelectedIndex(currentIndex);
                        music_name_tv.setText(preIntroductionEntity.getName());
                        music_author_name.setText("讲师: "+preIntroductionEntity.getAuthor());
                        startPlayMusic();
                    }

                }
                if (sPlayerService!=null){
                    sPlayerService.setPosition(currentIndex);
                }
                changePreAndLastBtnIv();
                break;
            case R.id.next_iv:
                if (introductionList==null) return;
                // On the last track, next doesn't wrap: it only pauses, and only when isOnSuccess
                // is set. For example, with 5 tracks, index 4 takes this branch.
                if (currentIndex == introductionList.size() - 1) {
                    if (sPlayerService != null && sPlayerService.getPlayer() != null) {
                        // isOnSuccess is true after onComplete, or when initIndexAndData restored
                        // a finished track.
                        if (isOnSuccess) {
                            sPlayerService.pause();
                            changeBtnState(false);
                        }
                    }
                } else {
                    int nextIndex = currentIndex + 1;
                    if (!ListUtils.isEmpty(introductionList) && nextIndex <= introductionList.size() - 1){
                        recordProgress();
                        firstPlay = false;
                        currentIndex = nextIndex;
                        preIntroductionEntity = introductionList.get(currentIndex);
                        guideAdapter.setPlaying(true);
                        guideAdapter.setSelectedIndex(currentIndex);
                        music_name_tv.setText(preIntroductionEntity.getName());
                        music_author_name.setText("讲师: "+preIntroductionEntity.getAuthor());
                        startPlayMusic();
                    }
                }
                if (sPlayerService!=null){
                    sPlayerService.setPosition(currentIndex);
                }
                changePreAndLastBtnIv();
                break;
        }
    }

    /**
     * The flag guards make show and hide idempotent, so a repeated call doesn't run the slide
     * animation twice.
     */
    private void hideCountDownList() {
        if (!isCountDownViewShow){
            return;
        }
        isCountDownViewShow = false;
        view_shader.setVisibility(View.GONE);
        hideList(timingHeight,rl_timing_root);
    }

    private void showCountDownList() {
        if (isCountDownViewShow){
            return;
        }
        isCountDownViewShow = true;
        view_shader.setVisibility(View.VISIBLE);
        showList(timingHeight,rl_timing_root);
    }

    /**
     * The flag guard keeps a second call from re-running showList.
     */
    private void showAudioList() {
        if (isAudioListShow){
            return;
        }
        isAudioListShow = true;
        view_shader.setVisibility(View.VISIBLE);
        // height is computed in getGuideInfoFromNet and stays 0 until that load finishes with a
        // non-empty list.
        showList(height,ll_pop);
        if (guideAdapter==null){
            return;
        }
        // The list's playing marker is on unless the user paused. An unbound service also counts
        // as playing.
        if (sPlayerService==null||!sPlayerService.isPausedByUser()){
            guideAdapter.setPlaying(true);
            guideAdapter.notifyDataSetChanged();
        }else{
            guideAdapter.setPlaying(false);
            guideAdapter.notifyDataSetChanged();
        }
    }

    private void hideAudioList() {
        if (!isAudioListShow){
            return;
        }
        isAudioListShow = false;
        view_shader.setVisibility(View.GONE);
        hideList(height,ll_pop);
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // Any AudioPlayService found in the base's service list is stopped and removed, so the
        // guide service is the only player left.
        List services = getServices();
        if (!ListUtils.isEmpty(services)){
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i) instanceof AudioPlayService){
                    stopService((AudioPlayService)services.get(i));
                    services.remove(i);
                    // Stepping i back after a removal makes the loop check the element that
                    // shifted into slot i; with [A, Guide, A], both A entries are removed.
                    i--;
                }
            }
        }
        if (sPlayerService == null) {
            // Starting before binding keeps the service alive after onDestroy unbinds. The binding
            // completes asynchronously through mConnection, so sPlayerService is still null for
            // the rest of this method.
            startService(new Intent(YMApplication.getInstance(), GuidePlayService.class));
            bindService(new Intent(YMApplication.getInstance(), GuidePlayService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
        MobclickAgent.onEvent(YMApplication.getInstance(), "kSta_R_ReadToghter_Introduction_Details");
        guideAdapter = new GuideAdapter(getActInstance());
        lv.setAdapter(guideAdapter);
        // This runs before the service connects, so its setPlayMode call is skipped;
        // onServiceConnected applies countDownType afterwards.
        initCountDownData();
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        layoutParams.height = getStatusHeight();
        status.setLayoutParams(layoutParams);
        // Without extras there is no bookId, so nothing is loaded and no track is ever selected.
        if (getIntent().getExtras() != null) {
            mActivityId = getIntent().getExtras().getString("activityId");
            bookId = getIntent().getExtras().getString("bookId");
            umeng_special_key = getIntent().getStringExtra("umeng_special_key");
            // serviceBundle is passed to the service on every gotoPlayer; getActivityInfo_2 adds
            // the book name, author, cover and category to it later.
            serviceBundle=new Bundle();
            serviceBundle.putString("bookId",bookId);
            serviceBundle.putString("activityId",mActivityId);
            serviceBundle.putString("umeng_special_key",umeng_special_key);
            getGuideInfoFromNet();
        }
        initAudioGuide();
    }
    private void  initAudioGuide(){
        // The flag is saved as soon as the overlay is shown, so it appears once per install, even
        // if it is never dismissed.
        if (!SharedPreferencesUtils.getBoolean2(this, "readtogetherpage2_audio_guide_image")) {
            View view = audio_viewstub.inflate();
            audio_guide_rl  = view.findViewById(R.id.audio_guide_rl);
            guide_i_kown  = view.findViewById(R.id.guide_i_kown);
            audio_guide_rl.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.putBoolean(this, "readtogetherpage2_audio_guide_image", true);
            audio_guide_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consumes clicks so they don't reach the views under the guide overlay
                }
            });
            guide_i_kown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    audio_guide_rl.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initCountDownData() {
        timingAdapter = new TimingAdapter(this);
        //get the factory and retrieve the timings
        timeFactory = new TimingOptions().buildDefaults();
        timingBeanList = timeFactory.getTimings();
        // timingIndex must be a valid index into the default timings; it picks the checked row and
        // the timer type.
        timeFactory.setChecked(timingBeanList, PlaybackCounters.timingIndex);
        timingAdapter.addTimings(timingBeanList);
        // The adapter shows the persisted remaining seconds against the checked row.
        timingAdapter.updateCountDown(PlaybackCounters.countdown);
        list_time.setAdapter(timingAdapter);
        // The timer panel height is 370dp in pixels; onSeek compares the panel's height with it to
        // tell whether the panel is fully open.
        timingHeight = ScreenUtils.dpToPx(this, 370);
        // countDownType is restored from the persisted row index, so reopening the screen keeps
        // the previous timer mode.
        countDownType = timingBeanList.get(PlaybackCounters.timingIndex).getType();
        if (countDownType == 0) {
            tv_count_down.setText("定时");
        } else if (countDownType == 1) {
            tv_count_down.setText("当前章节");
        } else {
            tv_count_down.setText(AppUtils.formatElapsed(PlaybackCounters.countdown));
        }
        if (sPlayerService != null) {
            sPlayerService.setPlayMode(countDownType);
        }

        changTimingUIState();
    }

    private void getGuideInfoFromNet() {
        showLoadingDialog("");
        // The activity info, track list and favourite state are fetched in parallel.
        List<Task<Object>> tasks = new ArrayList<>();
        tasks.add(getActivityInfo_2());
        tasks.add(getPlayedGuideList());
        tasks.add(getMyEvents());
        // whenAll waits for all three tasks, whether they succeed or fail, and the continuation
        // runs on the UI thread.
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {

            @Override
            public Object onResult(Task<Void> task) throws Exception {
                dismissLoadingDialog();
                // With no tracks the popup height stays 0, and no track is selected or played.
                if (ListUtils.isEmpty(introductionList)) return null;
                float item_height = ScreenUtils.dpToPx(GuidePlayActivity.this, 50);
                float head_height = ScreenUtils.dpToPx(GuidePlayActivity.this, 54);
                float foot_height = ScreenUtils.dpToPx(GuidePlayActivity.this, 51);
                // The popup shows at most MAX_LINE rows plus a header and footer. For example, 3
                // tracks give 3*50+54+51 = 255dp, and 10 tracks are capped at 6*50+54+51 = 405dp.
                if (introductionList.size() >= MAX_LINE) {
                    height = MAX_LINE * item_height + head_height + foot_height;
                }
                if (introductionList.size() < MAX_LINE) {
                    height = introductionList.size() * item_height + head_height + foot_height;
                }
                // If the service isn't bound yet, onServiceConnected hands it the list instead.
                if (sPlayerService != null) {
                    sPlayerService.setGuides(introductionList);
                }
                // A locally saved guide record takes priority; the server is asked for a progress
                // id only when there is none.
                audioPlayRecordEntity = new AudioPlayRecordDao().findByBookAndType(bookId, AudioPlayRecordEntity.AudioType.guide + "");
                if (audioPlayRecordEntity != null) {
                    initIndexAndData(audioPlayRecordEntity.getTypeId());
                } else {
                    MusicRepository.getInstance().getGuideProgress(bookId).continueWith(new ResultCallback<OrderInfoResult, Object>() {
                        @Override
                        public Object onResult(Task<OrderInfoResult> task) throws Exception {
                            if (task != null && task.getResult() != null) {
                                OrderInfoResult result = task.getResult();
                                // Code 1 means success. An empty id becomes -1, which matches no
                                // track, so the first track is chosen. A non-numeric id is caught
                                // and no track is selected.
                                if (result.code == 1) {
                                    guideRecordIDFromNet = task.getResult().getData();
                                    if (TextUtils.isEmpty(guideRecordIDFromNet)) {
                                        initIndexAndData(-1);
                                    } else {
                                        try {
                                            initIndexAndData(Long.valueOf(guideRecordIDFromNet));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Marks the track whose id matches as current. With no match, track 0 is used and the position
     * is not restored. Callers only reach this with a non-empty list, which get(0) relies on.
     */
    private void initIndexAndData(long id) {
        if (introductionList == null) return;
        for (int i = 0; i < introductionList.size(); i++) {
            IntroductionEntity introductionEntity = introductionList.get(i);
            if (introductionEntity.getId() == id) {
                preIntroductionEntity = introductionEntity;
                currentIndex = i;
                introductionEntity.setFlag(true);
                break;
            }
        }
        if (preIntroductionEntity == null) {
            preIntroductionEntity = introductionList.get(0);
            currentIndex = 0;
            preIntroductionEntity.setFlag(true);
        } else {
            // audioPlayRecordEntity exists only on the local-record path, so a track chosen from
            // the server id starts from the beginning.
            if (audioPlayRecordEntity != null) {
                preProgress = audioPlayRecordEntity.getProgress();
                long duration = audioPlayRecordEntity.getDuration();
                mDuration = duration;
                now_time.setText(AppUtils.formatElapsed(preProgress));
                // The right label shows remaining time, clamped at 0; for example, duration 300000
                // and progress 120000 show 180000.
                total_time.setText(AppUtils.formatElapsed(duration - preProgress > 0 ? duration - preProgress : 0));
                if (duration != 0) {
                    // Casting max to long before multiplying keeps the product from overflowing
                    // int. With max 1000, progress 120000 and duration 300000, the bar is set to
                    // 400.
                    mSeekBar.setProgress((int) ((long) mSeekBar.getMax() * preProgress / duration));
                    // A record at or past its end counts as finished only on the last track or in
                    // stop-after-current mode; isOnSuccess then suppresses autoplay below.
                    if (mDuration <= preProgress) {
                        if (currentIndex == introductionList.size()-1||countDownType ==1 ){
                            isOnSuccess = true;
                        }
                    }
                }
            }

        }
        if (sPlayerService != null) {
            sPlayerService.setPosition(currentIndex);
        }
        guideAdapter.setData(introductionList, currentIndex);
        music_name_tv.setText(preIntroductionEntity.getName());
        music_author_name.setText("讲师: " + preIntroductionEntity.getAuthor());
        // Reports the chosen track to the server with "0" seconds.
        MusicRepository.getInstance().setGuideProgress("" + preIntroductionEntity.getId(), bookId, "0");
        if (isOnSuccess) return;
        // Autoplays unless the user declined non-WiFi playback and WiFi is off. Otherwise the
        // track is only shown as selected.
        if (!AppConstants.exitOnNonWifi || isWifi) {
            guideAdapter.setPlaying(true);
            guideAdapter.setSelectedIndex(currentIndex);
            playClickRecord();
            playbeginTouchWay = 1;
            audioBeginPlay();
            startPlayMusic();
        }
        changePreAndLastBtnIv();
    }


    private Task<Object> getPlayedGuideList() {
        // The response is only checked for being present. The list itself is read from
        // IntroductionDao for this book, on a background thread.
        return MusicRepository.getInstance().getIntroductionList(bookId).continueWith(new ResultCallback<IntroductionEntityResults, Object>() {
            @Override
            public Object onResult(Task<IntroductionEntityResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    introductionList = new IntroductionDao().queryByBookId(bookId);
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private Task<Object> getMyEvents() {
        // Only isFavorite is taken from the response; sensorAudioEndPlay reports it.
        return MusicRepository.getInstance().getMyEvents(String.valueOf(bookId), mActivityId).continueWith(new ResultCallback<ActivityMyEventEntityResults, Object>() {
            @Override
            public Object onResult(Task<ActivityMyEventEntityResults> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    ActivityMyEventEntityResults results = task.getResult();
                    if (results.getData() != null) {
                        isFavorite = results.getData().isFavorite();
                    }
                }
                return null;
            }
        });

    }

    /**
     * The click event is sent at most once per screen instance, guarded by isClickRecord.
     */
    private void playClickRecord() {
        if (!isClickRecord) {
            SensorsTracker.trackAudioClick("导读", "音频播放页", bookName);
            isClickRecord = true;
        }
    }

    /**
     * The service position is updated first, so the service and the screen agree on the track
     * before playback changes.
     */
    private void startPlayMusic() {
        if (sPlayerService != null) {
            sPlayerService.setPosition(currentIndex);
        }
        if (preIntroductionEntity != null) {
            // With no url the address is resolved by initUrl; otherwise url is joined under the
            // secondary host.
            if (TextUtils.isEmpty(preIntroductionEntity.getUrl())) {
                initUrl(preIntroductionEntity);
            } else {
                gotoPlayer(UrlConfig.getSecondaryHost() + "/" + preIntroductionEntity.getUrl());
            }
        }
    }

    /**
     * A cached realurl plays at once. Otherwise it is fetched, stored on the entity and saved
     * through IntroductionDao, so later plays skip the request.
     */
    private void initUrl(final IntroductionEntity introductionEntity) {
        if (introductionEntity == null) {return;}
        if (TextUtils.isEmpty(introductionEntity.getRealurl())) {
            showLoadingDialog("");
            MusicRepository.getInstance().getPlayGuide(introductionEntity.getId() + "").continueWith(new ResultCallback<OrderInfoResult, Void>() {
                @Override
                public Void onResult(Task<OrderInfoResult> task) throws Exception {
                    dismissLoadingDialog();
                    if (task != null && task.getResult() != null) {
                        OrderInfoResult result = task.getResult();
                        if (result.code == 1) {
                            String realUrl = task.getResult().getData();
                            if (!TextUtils.isEmpty(realUrl)) {
                                introductionEntity.setRealurl(realUrl);
                                gotoPlayer(UrlConfig.getSecondaryHost() + "/" + realUrl);
                                IntroductionDao introductionDao = new IntroductionDao();
                                introductionDao.updateIntroduction(introductionEntity);
                            } else {
                                showToast("地址不存在");
                            }
                        } else {
                            showToast(task.getResult().msg);
                        }

                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            gotoPlayer(UrlConfig.getSecondaryHost() + "/" + introductionEntity.getRealurl());
        }
    }

    private void gotoPlayer(String url) {
        if (sPlayerService != null) {
            sPlayerService.setExtras(serviceBundle);
            if (sPlayerService.isActive()) {
                // While active, the service restarts only for a different, non-empty url, so
                // selecting the track already playing doesn't restart it.
                if (!TextUtils.isEmpty(url) && !url.equals(sPlayerService.getCurrentUrl())) {
                    sPlayerService.stop();
                    sPlayerService.play(url);
                }
            } else {
                if (!sPlayerService.isActive() && !TextUtils.isEmpty(url)) {
                    sPlayerService.play(url);
                }
            }
        }
        // The button switches to playing even when the service is unbound or the url is empty.
        changeBtnState(true);
    }

    private void changeBtnState(boolean isPlaying) {
        control_btn.setImageResource(isPlaying?R.drawable.reading_book_play:R.drawable.reading_book_stop);
    }

    /**
     * Reports whole seconds since comTimeMilllis; for example, 95400 ms elapsed sends 95. Nothing
     * is sent before onStart or onDurationChange has set the timestamp, or when under one second
     * has passed.
     */
    private void recordProgress() {
        if (comTimeMilllis!=0) {
            Long time = (System.currentTimeMillis() - comTimeMilllis) / 1000;
            if (time != 0) {
                if (preIntroductionEntity != null) {
                    MusicRepository.getInstance().setGuideProgress("" + preIntroductionEntity.getId(), bookId, "" + time);
                }
            }
        }
    }

    private void audioBeginPlay() {
        // Any exception while building or sending the event is printed and dropped, so tracking
        // doesn't interrupt playback.
        try {
            if (preIntroductionEntity != null){
                SensorsTracker.trackAudioBeginPlay(bookId,
                        bookClassify,
                        bookName,
                        preIntroductionEntity.getId() + "",
                        preIntroductionEntity.getName(),
                        preIntroductionEntity.getNo(),
                        AppUtils.parseDuration(AppUtils.formatElapsed(preProgress)),
                        "导读",
                        playbeginTouchWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the seek bar's scaled progress into milliseconds. For example, max 100, progress 25
     * and duration 200000 give 50000.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        int trackedProgress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            trackedProgress =(int)((double) progress*(double)mDuration/(double)seekBar.getMax());
            if (trackedProgress >= mDuration) {
                trackedProgress = (int) mDuration;
            }
            // fromUser is not checked, so programmatic setProgress calls from initIndexAndData and
            // onPositionChange also overwrite preProgress.
            preProgress = trackedProgress;
            now_time.setText(AppUtils.formatElapsed(trackedProgress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Before the first duration arrives, a drag only stores preProgress, and
            // onDurationChange then seeks to it.
            if (!firstPlay) {
                if (sPlayerService != null) {
                    sPlayerService.seekTo(trackedProgress);
                }
            }
        }

    }

    private String bookName, picUrl, author, umeng_special_key, bookClassify;
    private Task<Object> activityInfo;
    /**
     * Assigned on a background thread in getPlayedGuideList and read on the UI thread after
     * whenAll completes.
     */
    private List<IntroductionEntity> introductionList;
    private AudioPlayRecordEntity audioPlayRecordEntity;
    private String guideRecordIDFromNet;
    /**
     * Index of the current track in introductionList; guideAdapter's selection and the service
     * position are kept equal to it.
     */
    private int currentIndex;
    /**
     * The current track; it stays null until initIndexAndData or a list tap selects one.
     */
    private IntroductionEntity preIntroductionEntity;
    private boolean isbind;
    /**
     * Position in milliseconds to resume from; it is restored from the local record and also
     * changed by the seek bar.
     */
    private int preProgress;
    private View guide_i_kown;
    private View audio_guide_rl;

    private ImageView img_audio_cover;
    private TextView music_name_tv;
    private TextView music_author_name;
    private SeekBar mSeekBar;
    private ImageView menu_iv;
    private ImageView pre_iv;
    private ImageView next_iv;
    private TextView now_time;
    private TextView total_time;
    private ImageView control_btn;
    private ImageView clock_iv;
    private TextView tv_count_down;
    private View view_shader;
    private PullToRefreshListView lv;
    private TextView close_audio_tv;
    private MyListview list_time;
    private TextView close_time_tv;
    private YMLToolbar toolbar;
    private View status;
    private LinearLayout ll_pop;
    private RelativeLayout rl_timing_root;
    private View ll_main;
    private RelativeLayout rl_root;
    private ViewStub audio_viewstub;
    private GuideAdapter guideAdapter;
    private TimingAdapter timingAdapter;
    private TimingOptions timeFactory;
    private List<TimingBean> timingBeanList;
    private float height;
    /**
     * 0 for no timer, 1 for stop after the current track, any other value for a timed countdown.
     */
    private int countDownType;
    private GuidePlayService sPlayerService;
    private TextView tv_time_left_adapter;
    private String mActivityId;
    private float timingHeight;
    private long mDuration;
    private long mPlayPosition;
    /**
     * Timestamp of the last start or duration change; it is the base for recordProgress and the
     * listen-duration events.
     */
    private long comTimeMilllis;
    private boolean isFavorite;
    private boolean isAudioListShow;
    private boolean isCountDownViewShow;
    /**
     * True until a user action or the first duration change, which performs the one-time seek to
     * preProgress.
     */
    private boolean firstPlay = true;
    /**
     * Start source sent with the begin event: 1 for autoplay or the dialog, 2 for resume, 3 for
     * auto-advance after completion.
     */
    private int playbeginTouchWay = 1;
    private float MAX_LINE = 6;
    private String bookId;
    private boolean isClickRecord;
    private Bundle serviceBundle;

    /**
     * True once a track has finished (or a finished one was restored); it is cleared by position
     * updates, pause, stop and error.
     */
    private boolean isOnSuccess;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            sPlayerService = ((GuidePlayService.GuideBinder) service).getService();
            // The bound service is shared with the floating player and the base class, and this
            // screen's track list and timer mode are pushed into it.
            FloatingPlayer.getInstance().setService(sPlayerService);
            setPlayingService(sPlayerService);
            if (introductionList != null) {
                sPlayerService.setGuides(introductionList);
            }
            sPlayerService.setPlayMode(countDownType);
            addService(sPlayerService);
            // Clearing first leaves this screen's listener as the only one the service calls back.
            sPlayerService.clearListeners();
            sPlayerService.addListener(mOnPlayListener);
            isbind = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            sPlayerService = null;
            isbind = false;
        }
    };

    private PlaybackListener mOnPlayListener = new PlaybackListener() {
        @Override
        public void onSpeedChange(float speedPercent) {
            Log.i("setSecondaryProgress-", "percent:" + speedPercent);
            // speedPercent is a 0 to 1 fraction of the bar; for example, 0.5 with max 100 gives
            // secondary progress 50.
            mSeekBar.setSecondaryProgress((int) (mSeekBar.getMax() * speedPercent));
        }

        @Override
        public void onPositionChange(long position) {
            // Clamping keeps the bar and the remaining time from passing the end. For example,
            // 60000 of 240000 with max 100 gives progress 25.
            if (position >= mDuration) {
                position = mDuration;
            }
            mPlayPosition = position;
            long progress = position * mSeekBar.getMax() / mDuration;
            // While the user holds the bar, updates are skipped so the thumb isn't pulled away
            // from their finger.
            if (!mSeekBar.isPressed()) {
                mSeekBar.setProgress((int) progress);
                now_time.setText(AppUtils.formatElapsed(position));
                total_time.setText(AppUtils.formatElapsed(mDuration - mPlayPosition > 0 ? mDuration - mPlayPosition : 0));
            }
            // When the headset is removed, progress is reported, playback pauses and the list and
            // button show paused, once per flag.
            if (isHeadSetOff) {
                recordProgress();
                sPlayerService.pause();
                guideAdapter.setPlaying(false);
                guideAdapter.notifyDataSetChanged();
                control_btn.setImageResource(R.drawable.reading_book_stop);
                isHeadSetOff = false;
            }
            isOnSuccess = false;
        }

        @Override
        public void onSeek(long position) {
            // A value of 0 or less ends the countdown: playback pauses and the timer resets to
            // type 0 in the UI, the adapter and PlaybackCounters.
            if (position <= 0) {
                if (sPlayerService != null) {
                    sPlayerService.pause();
                    sPlayerService.setPlayMode(0);
                }
                changeBtnState(false);
                tv_count_down.setText("定时");
                timingAdapter.updateCountDown(0);
                timeFactory.setChecked(timingBeanList, 0);
                timingAdapter.setTimingsAndSelect(timingBeanList, 0);
                countDownType = 0;
                PlaybackCounters.countdown = 0;
                PlaybackCounters.timingIndex = 0;
                changTimingUIState();
            } else {
                tv_count_down.setText(AppUtils.formatElapsed(position));
                // The row label is updated only while the timer panel is fully open; it uses the
                // list child at position countDownType.
                if (rl_timing_root.getHeight() == timingHeight) {
                    View currentView = list_time.getChildAt(countDownType);
                    if (currentView != null) {
                        TextView timing_tv=	 (TextView)currentView.findViewById(R.id.tv_time_left);
                        timing_tv.setText(AppUtils.formatElapsed(position));
                    }
                }
            }

        }

        @Override
        public void onDurationChange(long duration) {
            // A new duration means a new track, so the listening clock restarts here.
            comTimeMilllis = System.currentTimeMillis();
            mDuration = duration;
            total_time.setText(AppUtils.formatElapsed(mDuration - mPlayPosition > 0 ? mDuration - mPlayPosition : 0));
            // Only the first duration after opening seeks to the restored position; later tracks
            // start from their beginning.
            if (firstPlay) {
                firstPlay = false;
                sPlayerService.seekTo(preProgress);
            }
        }

        @Override
        public void onStart() {
            changeBtnState(true);
            comTimeMilllis = System.currentTimeMillis();
        }

        @Override
        public void onPause() {
            // Only the button change is posted to the UI thread; the progress report and tracking
            // run on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeBtnState(false);
                }
            });
            recordProgress();
            isOnSuccess = false;
            sensorAudioEndPlay();
        }

        @Override
        public void onStop() {
            changeBtnState(false);
            isOnSuccess = false;
        }

        @Override
        public void onComplete() {
            now_time.setText(AppUtils.formatElapsed(mDuration));
            // Unless stop-after-current is set or this is the last track, next_iv.performClick
            // runs the next branch of onClick, which reports progress and starts the following
            // track.
            if (countDownType != 1 && currentIndex != introductionList.size() - 1) {
                // The touch way and the reset preProgress are set before the click, so the begin
                // event sent afterwards describes the new track from 0.
                playbeginTouchWay = 3;
                preProgress = 0;
                next_iv.performClick();
                audioBeginPlay();
            } else {
                recordProgress();
                changeBtnState(false);
            }
            // Stop-after-current applies once: after one completion the timer falls back to type 0
            // everywhere.
            if (countDownType == 1) {
                tv_count_down.setText("定时");
                if (sPlayerService != null) {
                    sPlayerService.setPlayMode(0);
                }
                PlaybackCounters.countdown = 0;
                PlaybackCounters.timingIndex = 0;
                timingAdapter.updateCountDown(0);
                timeFactory.setChecked(timingBeanList, 0);
                timingAdapter.setTimingsAndSelect(timingBeanList, 0);
                countDownType = 0;
                changTimingUIState();
            }
            isOnSuccess = true;
            sensorAudioEndPlay();
        }

        @Override
        public void onError() {
            isOnSuccess = false;
        }
    };

    /**
     * Arrows are greyed at the ends. With a single track only the first branch matches, so next
     * stays active.
     */
    private void changePreAndLastBtnIv() {
        if (!ListUtils.isEmpty(introductionList)) {
            if (currentIndex == 0) {
                pre_iv.setImageResource(R.drawable.reading_book_last_grey_state);
                next_iv.setImageResource(R.drawable.reading_book_next);
            } else if (currentIndex == introductionList.size() - 1) {
                pre_iv.setImageResource(R.drawable.reading_book_last);
                next_iv.setImageResource(R.drawable.reading_book_next_grey_state);
            } else {
                pre_iv.setImageResource(R.drawable.reading_book_last);
                next_iv.setImageResource(R.drawable.reading_book_next);
            }
        }
    }

    /**
     * Type 1 and timed types look the same; only type 0 shows the idle clock and grey label.
     */
    private void changTimingUIState() {
        if (countDownType ==0){
            clock_iv.setImageResource(R.drawable.reading_book_timing);
            tv_count_down.setTextColor(getResources().getColor(R.color.cbdc3c6));
        }else  if (countDownType == 1){
            clock_iv.setImageResource(R.drawable.reading_book_timing_pressed);
            tv_count_down.setTextColor(getResources().getColor(R.color.status_base_color));
        }else{
            clock_iv.setImageResource(R.drawable.reading_book_timing_pressed);
            tv_count_down.setTextColor(getResources().getColor(R.color.status_base_color));
        }
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // This request code resets only the timer type; the label and PlaybackCounters are left as
        // they are.
        if (event.getRequestCode() == 200082) {
            countDownType =0;
        }
    }

    @Override
    public void finish() {
        // The player is released and the listener removed only when nothing is playing, so
        // playback that is running continues in the service after the screen closes.
        if (sPlayerService==null||sPlayerService.getPlayer() == null || !sPlayerService.getPlayer().isPlaying()){
            if (sPlayerService!=null){
                sPlayerService.releasePlayer();
                if (mOnPlayListener != null) {
                    sPlayerService.removeListener(mOnPlayListener);
                }
            }
        }
        moveAppToFront();
        super.finish();
    }

    private void moveAppToFront() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for up to 40 running tasks; the first entry is dropped, and the first remaining
        // task of this package is brought to the front.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(40);
        tasks.remove(0); // 移除自己
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(getPackageName())) {
                // 将保存的历史栈顶Activity所在的应用程序显示出来
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    am.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed and the service unbound once, so a destroyed screen receives no
        // further callbacks.
        if (sPlayerService != null && mOnPlayListener != null) {
            sPlayerService.removeListener(mOnPlayListener);
        }
        if (isbind) {
            isbind = false;
            unbindService(mConnection);
        }
        sPlayerService = null;
        Log.i("play----", "onDestroy--");
        super.onDestroy();
    }

    /**
     * Called when leaving while audio plays: it marks the screen hidden, sends a pause event if
     * the service is active, and reports the listened seconds.
     */
    private void exit() {
        AppConstants.activityVisible = false;
        if (sPlayerService != null) {
            if (sPlayerService.isActive()) {
                SensorsTracker.trackAudioPause("导读", "音频播放页", bookName,AppUtils.formatElapsed(mDuration),AppUtils.formatElapsed(mPlayPosition));
            }
        }
        recordProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and returns false. Otherwise the play record is saved,
        // and the screen finishes at once when offline.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (isAudioListShow){
                hideAudioList();
                return false;
            }
            if (isCountDownViewShow){
                hideCountDownList();
                return false;
            }
            saveInDataDao();
            if (!ConnectManager.isConnected(YMApplication.getInstance())) {
                finish();
            }
            // saveGoBack consumes the key only while playing; otherwise it has already finished
            // the screen and the default handling still runs.
            if (saveGoBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean saveGoBack() {
        // While playing, the screen stays alive and the app's other task is brought forward
        // instead, so audio keeps going.
        if (sPlayerService != null && sPlayerService.getPlayer() != null && sPlayerService.getPlayer().isPlaying()) {
            exit();
            moveAppToFront();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        finish();
        return false;
    }

    private void sensorAudioEndPlay() {
        // Exceptions from a null track or a non-numeric getNo are printed and dropped, so tracking
        // doesn't stop the pause or completion path.
        try {
            SensorsTracker.trackAudioEndPlay(bookId,
                    bookClassify,
                    bookName,
                    preIntroductionEntity.getId() + "",
                    preIntroductionEntity.getName(),
                    Integer.parseInt(preIntroductionEntity.getNo()),
                    isFavorite,
                    "导读",
                    System.currentTimeMillis() - comTimeMilllis,
                    AppUtils.parseDuration(AppUtils.formatElapsed(mDuration)));
            SensorsTracker.trackListenDuration(System.currentTimeMillis() - comTimeMilllis, bookName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public GuidePlayActivity getActInstance() {
        return this;
    }

    public Task<Object> getActivityInfo_2() {

        // Passes an empty first argument with bookId. On code 1 it fills the book fields, copies
        // them into serviceBundle, then loads the cover and toolbar title.
        return MusicRepository.getInstance().getActivityInfo("", bookId).continueWith(new ResultCallback<ActivityDetailEntityResults, Object>() {
            @Override
            public Object onResult(Task<ActivityDetailEntityResults> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        ActivityDetailEntityResults resultsData = task.getResult();
                        ActivityDetailEntity data = resultsData.getData();
                        bookName = data.getBookName();
                        author = data.getAuthor();
                        picUrl = data.getPicUrl();
                        bookClassify = data.getBookClassify();
                        serviceBundle.putString("bookName",bookName);
                        serviceBundle.putString("author",author);
                        serviceBundle.putString("picUrl",picUrl);
                        serviceBundle.putString("bookClassify",bookClassify);
                        ImageLoader.loadForAnyWithPlaceholders(getActInstance(), picUrl, img_audio_cover, R.drawable.reading_book_cover, R.drawable.reading_book_cover);
                        toolbar.setTitleText(bookName+"导读").getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Saves the current track, duration and position as the book's guide record, but only while
     * playing. Without a realurl it keeps the sound url from the record already saved for the
     * book.
     */
    protected void saveInDataDao() {
        try {
            if (sPlayerService== null) return;
            if (preIntroductionEntity==null)return;
            if (sPlayerService != null && sPlayerService.getPlayer() != null && sPlayerService.getPlayer().isPlaying()) {
                if (audioPlayRecordEntity == null) {
                    audioPlayRecordEntity = new AudioPlayRecordEntity();
                }
                audioPlayRecordEntity.setBookId(preIntroductionEntity.getBookId());
                audioPlayRecordEntity.setType(AudioPlayRecordEntity.AudioType.guide + "");
                audioPlayRecordEntity.setTypeId(preIntroductionEntity.getId());
                audioPlayRecordEntity.setDuration(sPlayerService.getDuration());
                audioPlayRecordEntity.setProgress(sPlayerService.getCurrentPosition());
                if (!TextUtils.isEmpty(preIntroductionEntity.getRealurl())) {
                    audioPlayRecordEntity.setSoundUrl(preIntroductionEntity.getRealurl());
                } else {
                    AudioPlayRecordDao audioPlayRecordDao = new AudioPlayRecordDao();
                    AudioPlayRecordEntity savedRecord = audioPlayRecordDao.findByBookAndType(preIntroductionEntity.getBookId() + "", AudioPlayRecordEntity.AudioType.guide + "");
                    if (savedRecord != null) {
                        audioPlayRecordEntity.setSoundUrl(savedRecord.getSoundUrl());
                    }
                }
                AudioPlayRecordDao audioPlayRecordDao = new AudioPlayRecordDao();
                audioPlayRecordDao.save(audioPlayRecordEntity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
