/*
 * Runs the chapter-by-chapter audiobook player screen, which drives the shared AudioPlayService
 * through the sPlayerService binding. processLogic stops any GuidePlayService, starts and binds
 * AudioPlayService, and reads the book from the intent extras. It then sends four requests: free
 * status, the sound list once free status has answered, purchase records, and favorite status.
 * When all four have answered, it sizes the chapter popup, hands the playlist to the service and
 * restores the last chapter from a local play record or from the server. Commands go out through
 * sPlayerService, and player callbacks come back through mOnPlayListener, which keeps the seek
 * bar, time labels, play button and countdown rows in step. currentIndex, audioEntity, isFree,
 * preProgress, mDuration and firstIn are shared by these paths, and the timer selection lives in
 * the static PlaybackCounters fields.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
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
import app.elrira.code.adapter.AudioAdapter;
import app.elrira.code.adapter.TimingAdapter;
import app.elrira.code.dao.AudioDao;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.dao.AudioRecordDao;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.AudioEntity;
import app.elrira.code.entity.AudioEntityResult;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.entity.BookFreeBean;
import app.elrira.code.entity.BookFreeResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.SoundRealUrlEntityResults;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.TimingBean;
import app.elrira.code.listener.PlaybackListener;
import app.elrira.code.view.dialog.BuyAudioDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.R;
import com.elrira.framework.YMApplication;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.FloatingPlayer;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.MyListview;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener passed to setOnClickListener in setListener, so every
 * button registered there is routed through onClick below.
 */
public class AudioPlayActivity extends PlayBaseActivity {

    private YMLToolbar toolbar;
    private ImageView img_audio_cover;
    private TextView music_name_tv, music_author_name, close_audio_tv, now_time, tv_count_down, total_time;
    private SeekBar mSeekBar;
    private View menu_iv;
    private ImageView pre_iv, next_iv, control_btn;

    private View book_buy_tv, view_shader;
    private PullToRefreshListView lv;
    private AudioAdapter audioAdapter;
    private List<AudioEntity> audioList;
    private List<AudioRecordEntity> recordList;

    /**
     * A SharedPreferences key built in processLogic from the user id and today's date.
     * recordSoundPlayed uses it so that the over-five-minutes event is posted at most once per
     * user per day.
     */
    private String InternetTag = "";
    private MyListview list_time;
    private ImageView clock_iv;
    private List<TimingBean> timingBeanList;
    private TextView tv_time_left_adapter;
    private TimingAdapter timingAdapter;
    /**
     * Supplies the default timing rows and marks which row is checked. Both initCountDownData and
     * the countdown reset paths use it.
     */
    private TimingOptions timeFactory;
    /**
     * Index into audioList of the chapter currently shown. Rows in the chapter list are one
     * position further down than this index, which is why the item click handler subtracts one.
     */
    private int currentIndex = 0;
    /**
     * Position to resume from, in the same unit as mDuration. It is filled from the saved record
     * and seeked to on the first duration callback. onProgressChanged also overwrites it on every
     * seek bar change, including the changes made by onPositionChange, so during playback it
     * follows the playing position.
     */
    private int preProgress;
    /**
     * mDuration comes from onDurationChange or the saved record. comTimeMilllis is the wall-clock
     * time when the current chapter started, used to compute listening seconds. mPlayPosition is
     * the last position the player reported.
     */
    private long mDuration, comTimeMilllis, mPlayPosition;
    private Long premDuration;
    /**
     * isOnSuccess marks a chapter that has finished, or a restored record that is already at its
     * end, and it stops initEntityAndIndex from auto-playing. While firstIn is true,
     * onDurationChange seeks to preProgress and releasing the seek bar does not seek. isFree
     * unlocks every chapter of the book.
     */
    private boolean isOnSuccess, firstIn = true, binded = false,
            isFavorite, isCountDownViewShow, isFree = false;
    /**
     * Extras for the buy page: book id, name, cover, author, price, conch count and the whole
     * entity. It stays null when the intent carried no extras.
     */
    private Bundle bunlde;
    private String bookid, Audioname, author, picUrl, jumpBuyWay;
    private AudioPlayRecordEntity audioPlayRecordEntity;
    private AudioEntity audioEntity;
    private AudioPlayRecordDao mAudioDao;
    private RelativeLayout rl_timing_root;
    private TextView close_time_tv;
    private ViewStub audio_viewstub;
    private View guide_i_kown, audio_guide_rl, ll_main, status;
    private LinearLayout ll_pop;
    private BuyAudioDialog buyAudioDialog;
    /**
     * isAudioListShow and isCountDownViewShow track which slide-up panel is open. onKeyDown and
     * the shade tap use them to close a panel before the page itself is left.
     */
    private boolean isAudioListShow, isClickRecord;
    /**
     * height is the chapter popup height, computed after loading. It stays 0 if the sound list
     * never arrives. timingHeight is a fixed 370dp for the timer popup.
     */
    private float height, timingHeight;
    /**
     * Selected timer mode. 0 is the reset state and shows the plain timer label. 1 stops after the
     * current chapter in onComplete. Any other value counts down, with the remaining time arriving
     * through onSeek.
     */
    private int countDownType;
    private String preSoundId;
    /**
     * How a play start was triggered, as reported by audioBeginPlay: 1 for the automatic start on
     * load or the network dialog, 2 for resuming with the play button, 3 for moving on after a
     * chapter completes.
     */
    private int playbeginTouchWay = 1;
    /**
     * Caps the chapter popup at seven and a half rows. The half row shows that the list scrolls.
     */
    private float MAX_LINE = 7.5F;
    private AudioPlayService sPlayerService;
    private ActivityDetailEntity sameActivityInfo;
    /**
     * Carries the book entity to the service through setExtras each time gotoPlayer runs.
     */
    private Bundle serviceBundle;


    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_play_music_new;
    }

    @Override
    protected void showNotWifiAlert() {
        // Shows the continue-on-mobile-data dialog defined below in ShowAfinalDialog.
        ShowAfinalDialog();
    }

    @Override
    protected void findViewById() {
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

        menu_iv = findViewById(R.id.menu_iv);
        pre_iv = (ImageView) findViewById(R.id.pre_iv);
        next_iv = (ImageView) findViewById(R.id.next_iv);
        now_time = (TextView) findViewById(R.id.now_time);
        total_time = (TextView) findViewById(R.id.total_time);
        control_btn = (ImageView) findViewById(R.id.control_btn);
        clock_iv = (ImageView) findViewById(R.id.clock_iv);
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        view_shader = findViewById(R.id.view_shader);
        book_buy_tv = findViewById(R.id.book_buy_tv);
        lv = (PullToRefreshListView) findViewById(R.id.lv);

        close_audio_tv = (TextView) findViewById(R.id.close_audio_tv);
        list_time = (MyListview) findViewById(R.id.list_time);
        close_time_tv = (TextView) findViewById(R.id.close_tv);
        rl_timing_root = (RelativeLayout) findViewById(R.id.rl_timing_root);
        audio_viewstub = (ViewStub) findViewById(R.id.audio_viewstub);
    }

    @Override
    protected void setListener() {
        menu_iv.setOnClickListener(this);
        pre_iv.setOnClickListener(this);
        next_iv.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        book_buy_tv.setOnClickListener(this);
        view_shader.setOnClickListener(this);
        close_audio_tv.setOnClickListener(this);
        clock_iv.setOnClickListener(this);
        close_time_tv.setOnClickListener(this);

        // Share needs a current chapter. With no audioEntity the click is only tracked.
        // shareBookId is set before the popup opens so that the share flow can read it.
        toolbar.getRightImage().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                EventUtils.reportEvent("kSta_T_ReadActivity_SoundBook_Share_Click");
                if (audioEntity != null) {
                    AppConstants.shareBookId = audioEntity.getBookId();
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(AudioPlayActivity.this, "playActivity");
                    sharePopupWindow.show(ll_main).shareImageContent(audioEntity.getUrl(),
                            UrlConfig.getShareUrl("bookSound", audioEntity.getId(), audioEntity.getBookId()), new UMImage(AudioPlayActivity.this, picUrl), "有声书 | " + Audioname, "用书香乐园，养成阅读好习惯");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The toolbar back arrow sends a synthetic back key into onKeyDown, so it runs the same
        // close-popup, save, bookshelf-prompt and background-play logic as the hardware back key.
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //选集
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(YMApplication.getInstance(), "kSta_R_RS_Sound_ChapterList_ChooseOne");
                firstIn = false;
                // The chapter list is offset by one row from audioList. A null entity, which is
                // what the first row gives if getAudioEntity returns null for it, skips everything
                // except the button refresh.
                AudioEntity item = audioAdapter.getAudioEntity(position - 1);
                if (item != null) {
                    // A chapter can be played when it is free on its own or when the whole book is
                    // unlocked. In that case initMediaState loads and plays it right away.
                    if (item.isFree() || isFree) {
                        //免费或已购,开始播放他所选择条目
                        audioEntity = item;
                        audioAdapter.setPlaying(true);
                        audioAdapter.setCurrentIndex(position - 1);
                        initMediaState();
                        currentIndex = position - 1;
                    } else {
                        // A locked chapter pauses whatever is playing before the buy page opens,
                        // so audio does not keep running behind it.
                        if (sPlayerService != null) {
                            if (sPlayerService.getPlayer() != null) {//播放时     暂停原来播放的
                                if (sPlayerService.isActive()) {
                                    sPlayerService.pause();
                                }
                            }
                        }
                        sensorToBuyBookPage("目录");
                        //未购买，跳转购买页
                        gotoByAudio();
                    }
                }

                changePreAndLastBtnIv();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekChangeListener());

        list_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                // timingIndex holds the selected timing row and countdown its seconds.
                // initCountDownData reads both back to restore the selection.
                PlaybackCounters.countdown = timingBeanList.get(position).getSeconds();
                PlaybackCounters.timingIndex = position;
                countDownType = timingBeanList.get(position).getType();
                // Exactly one row ends up checked, the tapped one. Every other row is cleared, so
                // the list never shows two selections.
                for (int i = 0; i < timingBeanList.size(); i++) {
                    timingBeanList.get(i).setCheck(position == i);
                }
                timingAdapter.setTimingsAndSelect(timingBeanList, position);
                // The row's view holder gives the time-left text of the tapped row. That text is
                // filled only for counting modes, that is, types other than 0 and 1.
                TimingAdapter.TimingViewHolder adapterViewTag = (TimingAdapter.TimingViewHolder) view.getTag();
                tv_time_left_adapter = adapterViewTag.timeLeftText;
                // The service receives the new mode, and its countdown ticks then come back
                // through onSeek on mOnPlayListener.
                if (sPlayerService != null) {
                    sPlayerService.setPlayMode(countDownType);
                }
                if (countDownType == 0) {
                    tv_count_down.setText("定时");
                } else if (countDownType == 1) {
                    tv_count_down.setText("当前章节");
                } else {
                    tv_time_left_adapter.setText(AppUtils.formatElapsed(PlaybackCounters.countdown));
                }
                changTimingUIState();
                if (audioEntity != null) {
                    SensorsTracker.trackTimingSetting(bookid, Audioname, audioEntity.getNo() + "", audioEntity.getName(), timingBeanList.get(position).getTime());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void gotoByAudio() {
        // Opens the buy page route with the book extras. If bunlde is still null because the
        // intent had no extras, a null bundle is passed.
        CommonUtils.navigateWithBundle("/app/buyaudiopage_url", bunlde, this);

    }

    /**
     * 倒计时UI图标状态
     */
    private void changTimingUIState() {
        // Only mode 0 gets the grey icon and grey text. Mode 1 and every timed mode share the
        // highlighted icon and the status color.
        if (countDownType == 0) {
            clock_iv.setImageResource(R.drawable.reading_book_timing);
            tv_count_down.setTextColor(getResources().getColor(R.color.cbdc3c6));
        } else if (countDownType == 1) {
            clock_iv.setImageResource(R.drawable.reading_book_timing_pressed);
            tv_count_down.setTextColor(getResources().getColor(R.color.status_base_color));
        } else {
            clock_iv.setImageResource(R.drawable.reading_book_timing_pressed);
            tv_count_down.setTextColor(getResources().getColor(R.color.status_base_color));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Views are told apart by id. Each branch handles one control, and the shared
        // trackViewOnClick at the end records the tap, except in the play/pause branch, which
        // returns early.
        int i = v.getId();
        if (i == R.id.menu_iv) {
            MobclickAgent.onEvent(YMApplication.getInstance(), "kSta_R_RS_Sound_ChapterList");
            if (!isAudioListShow) {
                showAudioList();
            } else {
                hideAudioList();
            }
        } else if (i == R.id.pre_iv) {
            // Previous only acts when the current chapter is not the first. Otherwise a toast is
            // shown and nothing changes.
            if (currentIndex != 0) {
                // Reports the listening time of the chapter being left before the index moves, so
                // the seconds are credited to that chapter.
                recordSoundPlayed();
                // Scans backward for the nearest playable chapter. For example, with currentIndex
                // 3, chapter 2 locked and chapter 1 free, it plays index 1. If every earlier
                // chapter is locked, the loop runs out at index -1 and currentIndex stays the
                // same.
                for (int index = currentIndex - 1; ; index--) {
                    if (ListUtils.isEmpty(audioList) || index < 0 || index >= audioList.size()) {
                        break;
                    }
                    if (audioList.get(index).isFree() || isFree) {
                        firstIn = false;
                        currentIndex = index;
                        //播放上一条集合
                        audioAdapter.setPlaying(true);
                        audioAdapter.setCurrentIndex(index);
                        audioEntity = audioList.get(index);
                        initMediaState();
                        break;
                    }
                }

                // The service is told the index even when the scan found nothing, so its selection
                // matches currentIndex.
                if (sPlayerService != null) {
                    sPlayerService.selectAudio(currentIndex);
                }

                changePreAndLastBtnIv();
                Bundle bundle = new Bundle();
                bundle.putString("current_audio_name", audioEntity.getName());
                // Broadcasts the new chapter name under request code 200080 with sender tag
                // AudioPlayService.
                EventBus.getDefault().post(new EventMessage(200080, "AudioPlayService", bundle));
            } else {
                showToast("当前已经是第一章");
            }
        } else if (i == R.id.next_iv) {
            recordSoundPlayed();
            // Next goes ahead unless this is the last chapter and preProgress has reached
            // mDuration. For example, with 10 chapters, currentIndex 9 and preProgress 30000 of
            // mDuration 30000, it only pauses. On the last chapter before its end, the forward
            // scan starts past the end and breaks at once.
            if (ListUtils.isEmpty(audioList) || currentIndex != audioList.size() - 1 || preProgress < mDuration) {
                // Scans forward for the first playable chapter, starting just after currentIndex.
                for (int index = currentIndex + 1; ; index++) {
                    if (ListUtils.isEmpty(audioList) || index > audioList.size() - 1) {
                        break;
                    }
                    if (audioList.get(index).isFree() || isFree) {
                        firstIn = false;
                        currentIndex = index;
                        //播放下一条集合
                        audioAdapter.setPlaying(true);
                        audioAdapter.setCurrentIndex(index);
                        audioEntity = audioList.get(index);
                        initMediaState();
                        break;
                    } else {
                        sensorToBuyBookPage("阅读过程中");
                        showBuyDialog(index);
                    }
                }
            } else if (sPlayerService != null && sPlayerService.getPlayer() != null) {
                sPlayerService.getPlayer().pause();
            }
            changePreAndLastBtnIv();
            if (sPlayerService != null) {
                sPlayerService.selectAudio(currentIndex);
            }
            Bundle bundle = new Bundle();
            // A single space stands in for the name when there is no current chapter.
            bundle.putString("current_audio_name", audioEntity == null ? " " : audioEntity.getName());
            EventBus.getDefault().post(new EventMessage(200080, "AudioPlayService", bundle));

        } else if (i == R.id.control_btn) {
            // When isActive is true, this toggles between resume and pause by isPausedByUser.
            // Otherwise the current chapter is prepared again.
            if (sPlayerService != null) {
                if (sPlayerService.getPlayer() != null) {
                    if (sPlayerService.isActive()) {
                        if (sPlayerService.isPausedByUser()) {
                            //继续播放
                            playbeginTouchWay = 2;
                            audioBeginPlay();
                            sPlayerService.resume();
                            audioAdapter.setPlaying(true);
                            audioAdapter.notifyDataSetChanged();
                            control_btn.setImageResource(R.drawable.reading_book_play);
                        } else {
                            //停止播放
                            recordSoundPlayed();
                            // saveInDataDao stores a record only while the player is playing, so
                            // it must run before pause. The other order would drop the paused
                            // position.
                            saveInDataDao();
                            sPlayerService.pause();
                            audioAdapter.setPlaying(false);
                            audioAdapter.notifyDataSetChanged();
                            control_btn.setImageResource(R.drawable.reading_book_stop);
                            // Reports the chapter length and the last reported position as
                            // formatted times for the stop event.
                            SensorsTracker.trackEndPlay("有声书", "详情页",
                                    Audioname,
                                    AppUtils.formatElapsed(mDuration), AppUtils.formatElapsed(mPlayPosition));
                        }
                        // Tracked here because the return below skips the shared tracking call at
                        // the end of onClick.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    initMediaState();
                }
            }
        } else if (i == R.id.book_buy_tv) {
            // Clearing firstIn means that a later seek bar release seeks directly instead of
            // waiting for the first duration callback.
            firstIn = false;
            sensorToBuyBookPage("购买按钮");

            gotoByAudio();

        } else if (i == R.id.view_shader) {
            // The shade lies behind both popups, so a tap on it closes whichever one is open.
            hideAudioList();
            hideCountDownList();
        } else if (i == R.id.close_audio_tv) {
            hideAudioList();
        } else if (i == R.id.clock_iv) {
            if (!isCountDownViewShow) {
                showCountDownList();
            } else {
                hideCountDownList();
            }
        } else if (i == R.id.close_tv) {
            hideCountDownList();
        } else if (i == R.id.clock_iv) {
            if (!isCountDownViewShow) {
                showCountDownList();
            } else {
                hideCountDownList();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideCountDownList() {
        // The flag guard keeps a second hide from running the collapse animation on a panel that
        // is already closed. showCountDownList uses the same guard for opening.
        if (!isCountDownViewShow) return;
        isCountDownViewShow = false;
        view_shader.setVisibility(View.GONE);
        hideList(timingHeight, rl_timing_root);
    }

    private void showCountDownList() {
        if (isCountDownViewShow) return;
        isCountDownViewShow = true;
        view_shader.setVisibility(View.VISIBLE);
        showList(timingHeight, rl_timing_root);
    }

    private void showBuyDialog(int position) {
        // The dialog is built only once, and its text uses the position passed on that first call.
        // For example, position 2 of 10 chapters reads chapter 3 followed by "~10". If position is
        // the last index, a space replaces the range. Later calls reuse that text.
        if (buyAudioDialog == null) {
            buyAudioDialog = new BuyAudioDialog(this,
                    "《" + Audioname + "》" + (position + 1) +
                            (position == audioList.size() - 1 ? " " : "~" + audioList.size()) + "集录音需付费购买，购买后即可播放");
            // The dialog's cancel callback is wired to open the buy page.
            buyAudioDialog.setOnCancelClick(new BuyAudioDialog.OnSubmitClickListener() {
                @Override
                public void onSubmit() {
                    gotoByAudio();
                }
            });
        }
        buyAudioDialog.show();
    }

    private void playClickRecord() {
        // Tracks the play click only once for each instance of this activity.
        if (!isClickRecord) {
            SensorsTracker.trackPlayClick("有声书", "详情页", Audioname);
            isClickRecord = true;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        List mList = getServices();
        if (!ListUtils.isEmpty(mList)) {
            // Stops every GuidePlayService found, so two players never run together. The i-- after
            // each removal keeps the next entry from being skipped when the list shifts down by
            // one.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof GuidePlayService) {
                    stopService((GuidePlayService) mList.get(i));
                    mList.remove(i);
                    i--;
                }
            }
        }
        InternetTag = UserSession.loadUserInfo().getId() + "InternetTag" + DateUtils.formatToday("yyyy-MM-dd");
        // The service is both started and bound. As a started service, it keeps running after this
        // screen unbinds. The binding arrives later in mConnection, so the code that runs before
        // then has to cope with sPlayerService being null.
        if (sPlayerService == null) {
            startService(new Intent(YMApplication.getInstance(), AudioPlayService.class));
            bindService(new Intent(YMApplication.getInstance(), AudioPlayService.class), mConnection, Service.BIND_AUTO_CREATE);
        }

        // initPageView must run before initData, because initData and getMyEvents read bookid,
        // picUrl and sameActivityInfo, which initPageView sets.
        initAudioGuide();
        initPageView();
        initData();

    }

    private void initAudioGuide() {
        // The guide is shown only once. The flag is written as soon as the guide is inflated, so
        // it will not come back even if the user leaves without dismissing it.
        if (!SharedPreferencesUtils.getBoolean2(this, "readtogetherpage2_audio_guide_image")) {
            View inflate = audio_viewstub.inflate();
            audio_guide_rl = inflate.findViewById(R.id.audio_guide_rl);
            guide_i_kown = inflate.findViewById(R.id.guide_i_kown);
            audio_guide_rl.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.putBoolean(this, "readtogetherpage2_audio_guide_image", true);

            // The click listener makes the guide overlay take every tap, so the player controls
            // underneath cannot be pressed while it is visible.
            audio_guide_rl.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            guide_i_kown.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    audio_guide_rl.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    private void initPageView() {
        if (getIntent().getExtras() != null) {
            // A "json" extra, when present, replaces the serialized bean. Without any extras,
            // bookid stays null and initData skips all network loading.
            sameActivityInfo = (ActivityDetailEntity) getIntent().getExtras().getSerializable("bean");
            if (getIntent().getExtras().containsKey("json")) {
                sameActivityInfo = new Gson().fromJson(getIntent().getExtras().getString("json"), ActivityDetailEntity.class);
            }
            serviceBundle = new Bundle();
            serviceBundle.putSerializable("bean", sameActivityInfo);
            bookid = sameActivityInfo.getBookId() + "";
            picUrl = sameActivityInfo.getPicUrl();
            Audioname = sameActivityInfo.getBookName();
            author = sameActivityInfo.getAuthor();
            bunlde = new Bundle();
            bunlde.putString("bookId", bookid);
            bunlde.putString("bookName", Audioname);
            bunlde.putString("picUrl", picUrl);
            bunlde.putString("author", author + "");
            bunlde.putString("price", sameActivityInfo.getPrice());
            bunlde.putInt("conchNum", sameActivityInfo.getConchNum());
            bunlde.putSerializable("bean", sameActivityInfo);

            toolbar.withTitle(Audioname + "有声书")
                    .getTitleTextView()
                    .setTextColor(getResources().getColor(R.color.c333333));
        }
    }

    private void initData() {
        showLoadingDialog("");
        audioAdapter = new AudioAdapter(this);
        lv.setAdapter(audioAdapter);
        initCountDownData();
        //初始化显示的图片
        ImageLoader.loadForAnyWithPlaceholders(this, picUrl, img_audio_cover, R.drawable.reading_book_cover, R.drawable.reading_book_cover);
        // Pads the status spacer view to the status bar height so that the content starts below
        // it.
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        layoutParams.height = getStatusHeight();
        status.setLayoutParams(layoutParams);
        //获取网络的书籍详情和音频列表
        if (!TextUtils.isEmpty(bookid)) {
            showLoadingDialog("");
            List <Task<Object>> taskList = new ArrayList <>();

            Task<Object> freeStatus = getBookFreeStatus();
            taskList.add(freeStatus);
            // The sound list's answer reads the book's free status, so it is asked for once that has answered.
            taskList.add(freeStatus.continueWithTask(task -> getSoundListByBookId()));
            taskList.add(getAudioRecordList());
            taskList.add(getMyEvents());
            // whenAll waits for all four tasks, and the continuation runs on the UI thread because
            // it touches views and the service.
            Task.whenAll(taskList).continueWith(new ResultCallback <Void, Object>() {
                @Override
                public Object onResult(Task <Void> p) throws Exception {
                    dismissLoadingDialog();
                    //计算列表高度
                    float itemHeight = ScreenUtils.dpToPx(AudioPlayActivity.this, 50.0F);
                    float bannerHeight = ScreenUtils.dpToPx(AudioPlayActivity.this, 54.0F);
                    float emptyHeight = ScreenUtils.dpToPx(AudioPlayActivity.this, 51.0F);
                    if (audioList != null) {
                        if (audioList.size() >= MAX_LINE) {
                            height = MAX_LINE * itemHeight + bannerHeight + emptyHeight;
                        }
                        if (audioList.size() < MAX_LINE) {
                            height = audioList.size() * itemHeight + bannerHeight + emptyHeight;
                        }
                    }
                    // The service may not be bound yet. onServiceConnected also hands over the
                    // playlist when audioList is already loaded, so the playlist arrives whichever
                    // of the two happens first.
                    if (sPlayerService != null) {
                        sPlayerService.setPlaylist(audioList, isFree);
                    }
                    //获取进度
                    audioPlayRecordEntity = new AudioPlayRecordDao().findByBookAndType(bookid, AudioPlayRecordEntity.AudioType.sound + "");

                    if (audioPlayRecordEntity != null) {
                        initEntityAndIndex(audioPlayRecordEntity.getTypeId() + "");
                    } else {
                        MusicRepository.getInstance().getSoundProgress(bookid).continueWith(new ResultCallback <OrderInfoResult, Object>() {
                            @Override
                            public Object onResult(Task <OrderInfoResult> task) throws Exception {
                                if (task != null && task.getResult() != null) {
                                    // The response data is taken as a sound id, and
                                    // initEntityAndIndex looks it up in audioList.
                                    preSoundId = task.getResult().getData();
                                    initEntityAndIndex(preSoundId);
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void initCountDownData() {
        // Rebuilds the timer list from the static PlaybackCounters values, so a timer chosen
        // earlier in the process shows as selected again when this screen is recreated.
        timingAdapter = new TimingAdapter(this);
        timeFactory = new TimingOptions().buildDefaults();
        timingBeanList = timeFactory.getTimings();
        timeFactory.setChecked(timingBeanList, PlaybackCounters.timingIndex);
        timingAdapter.addTimings(timingBeanList);
        timingAdapter.updateCountDown(PlaybackCounters.countdown);
        list_time.setAdapter(timingAdapter);
        // The same 370dp height is compared in onSeek to decide whether the timer popup is fully
        // open.
        timingHeight = ScreenUtils.dpToPx(this, 370f);

        //初始化显示的Model状态
        countDownType = timingBeanList.get(PlaybackCounters.timingIndex).getType();
        if (countDownType == 0) {
            tv_count_down.setText("定时");
        } else if (countDownType == 1) {
            tv_count_down.setText("当前章节");
        } else {
            tv_count_down.setText(AppUtils.formatElapsed(PlaybackCounters.countdown));
        }
        changTimingUIState();
    }

    /**
     * Set only when the free-status response has code 1. getSoundListByBookId reads it afterwards
     * to decide isFree.
     */
    private BookFreeBean bookFreeBean;

    public Task <Object> getBookFreeStatus() {
        // No executor is passed here, unlike the other callbacks in this class. This callback only
        // stores a field and never touches a view.
        return MusicRepository.getInstance().getBookFreeStatus(bookid, "2").continueWith(new ResultCallback <BookFreeResult, Object>() {
            @Override
            public Object onResult(Task <BookFreeResult> p) throws Exception {
                if (p != null && p.getResult() != null) {
                    if (p.getResult().code == 1) {
                        bookFreeBean = p.getResult().getData();
                    }
                }
                return null;
            }
        });
    }

    public Task <Object> getSoundListByBookId() {
        return MusicRepository.getInstance().getSoundList(bookid).continueWith(new ResultCallback <AudioEntityResult, Object>() {
            @Override
            public Object onResult(Task <AudioEntityResult> p) throws Exception {
                if (p != null && p.getResult() != null) {
                    // The chapters are read back from AudioDao by book id. The response itself is
                    // only checked for presence. When bookFreeBean is null, isFree and the buy
                    // button are left as they were.
                    audioList = new AudioDao().findByBookId(bookid);
                    //是否已购买
                    if (bookFreeBean != null && bookFreeBean.isFreeStatus()) {
                        book_buy_tv.setVisibility(View.INVISIBLE);
                        isFree = true;
                    } else if (bookFreeBean != null && !bookFreeBean.isFreeStatus()) {
                        isFree = false;
                        book_buy_tv.setVisibility(View.VISIBLE);
                    }
                    audioAdapter.setData(audioList, currentIndex, isFree);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public Task <Object> getAudioRecordList() {
        return MusicRepository.getInstance().getAudioRecordList().continueWith(new ResultCallback <AudioRecordEntityResult, Object>() {
            @Override
            public Object onResult(Task <AudioRecordEntityResult> p) throws Exception {

                // Any purchase record whose book id equals bookid unlocks the book: isFree is set,
                // the adapter is refreshed, and the buy button is hidden. This also runs again
                // when the buy page posts event 200037.
                recordList = new AudioRecordDao().getAll();
                if (!ListUtils.isEmpty(recordList)) {
                    for (AudioRecordEntity entity : recordList) {
                        if (!TextUtils.isEmpty(bookid) && ("" + entity.getBookId()).equals(bookid)) {
                            isFree = true;
                            audioAdapter.setData(audioList, currentIndex, isFree);
                            book_buy_tv.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                }
                // Dismissed here as well as after whenAll, because onEventMainThread calls this
                // method on its own after a purchase.
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void initEntityAndIndex(String typeId) {
        //获取这条typeId的entity
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).getId().equals(typeId)) {
                currentIndex = i;
                audioEntity = audioList.get(i);
                break;
            }
        }
        if (audioEntity == null) {
            currentIndex = 0;
            audioEntity = audioList.get(0);
        } else {
            // Progress is restored only from a local record. The server path supplies only the
            // chapter id.
            if (audioPlayRecordEntity != null) {
                preSoundId = audioPlayRecordEntity.getTypeId() + "";
                preProgress = audioPlayRecordEntity.getProgress();
                premDuration = audioPlayRecordEntity.getDuration();
                mDuration = premDuration;
                now_time.setText(AppUtils.formatElapsed(preProgress));
                total_time.setText(AppUtils.formatElapsed(premDuration - preProgress > 0 ? premDuration - preProgress : 0));
                if (premDuration != 0) {
                    // Worked example: record progress 60000 with duration 240000 on a bar whose
                    // max is 100 gives 100×60000/240000 = 25, and the remaining time label shows
                    // 180000. The divide is skipped when the stored duration is 0.
                    mSeekBar.setProgress((int) (mSeekBar.getMax() * preProgress / premDuration));
                    preProgress = audioPlayRecordEntity.getProgress();
                    // A record that already reached its end, on the last chapter or in
                    // stop-after-chapter mode, sets isOnSuccess so that the return below leaves
                    // playback stopped.
                    if (mDuration <= preProgress && (currentIndex == audioList.size() - 1 || countDownType == 1)) {
                        isOnSuccess = true;
                    }
                }
            }
        }
        audioAdapter.setData(audioList, currentIndex, isFree);
        initMediaView();
        sPlayerService.selectAudio(currentIndex);
        // Reports this chapter to the server with 0 listening seconds.
        MusicRepository.getInstance().setSoundProgress(audioEntity.getId(), bookid, "0");
        if (isOnSuccess) {
            return;
        }
        // Case by case: a free chapter with isWifi true, or with allowNonWifiPlay false, reaches
        // the else branch and starts playing. A locked chapter in those same conditions falls back
        // to chapter 0 when that chapter is free, and otherwise opens the buy dialog. When isWifi
        // is false and allowNonWifiPlay is true, nothing starts here.
        if (!isWifi && AppConstants.allowNonWifiPlay || !audioEntity.isFree()) {
            if ((isWifi || !AppConstants.allowNonWifiPlay) && !audioEntity.isFree()) {
                if (audioList.get(0) != null && audioList.get(0).isFree()) {
                    currentIndex = 0;
                    audioEntity = audioList.get(0);
                    initMediaState();
                } else {
                    sensorToBuyBookPage("阅读过程中");
                    showBuyDialog(0);
                }
            }
        } else {
            playClickRecord();
            playbeginTouchWay = 1;
            audioBeginPlay();
            initMediaState();
        }
        sPlayerService.selectAudio(currentIndex);
        changePreAndLastBtnIv();
    }

    /**
     * 同步UI状态
     */
    private void controlBtn() {
        // Throughout this class, reading_book_play is the icon shown while audio plays and
        // reading_book_stop the one shown while it is paused.
        if (sPlayerService.isPausedByUser()) {
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_stop);
        } else {
            audioAdapter.setPlaying(true);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_play);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Order on back: dismiss the guide, then close an open popup, then save progress, then
            // leave. Each earlier step consumes the key, so one press does only one of these.
            if (audio_guide_rl != null && audio_guide_rl.getVisibility() == View.VISIBLE) {
                audio_guide_rl.setVisibility(View.GONE);
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    if (isAudioListShow) {
                        hideAudioList();
                        return false;
                    }
                    if (isCountDownViewShow) {
                        hideCountDownList();
                        return false;
                    }
                    saveInDataDao();
                    // With no network, the page simply finishes, with no bookshelf prompt and no
                    // background handoff.
                    if (!ConnectManager.isNetworkAvailable(YMApplication.getInstance())) {
                        finish();
                        return true;
                    }
                    // A logged-in user who has not favorited the book and has paused playback is
                    // offered the bookshelf dialog. Every other case goes straight to saveGoBack.
                    if (!CommonUtils.isVisitorUser() && !isFavorite && sPlayerService != null && sPlayerService.getPlayer() != null && !sPlayerService.getPlayer().isPlaying()) {
                        joinBookShelf();
                    } else {
                        if (saveGoBack()) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While audio is playing, the activity unbinds and brings another task of this app to the
     * front instead of finishing, so playback goes on in the started service. It returns true so
     * the back key is consumed. Otherwise it finishes and returns false.
     */
    private boolean saveGoBack() {
        if (sPlayerService != null) {
            if (sPlayerService.getPlayer() != null && sPlayerService.getPlayer().isPlaying()) {
                exitToRecordAudio();
                moveAppToFront();
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_right_out);
                return true;
            }
        }
        finish();
        return false;
    }

    private void audioBeginPlay() {
        // Tracking is wrapped in a try/catch so that a tracking exception cannot interrupt
        // playback.
        try {
            if (sameActivityInfo != null && audioEntity != null) {
                SensorsTracker.trackAudioBeginPlay(bookid, sameActivityInfo.getBookClassify(), Audioname,
                        audioEntity.getId(),
                        audioEntity.getName(),
                        audioEntity.getNo() + "",
                        AppUtils.parseDuration(AppUtils.formatElapsed(preProgress)),
                        "有声书",
                        playbeginTouchWay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备音乐播放
     */
    private void initMediaState() {
        // A chapter with a cached url plays at once. Otherwise the real url is requested and
        // accepted only when the order state equals "2". It is then prefixed with the secondary
        // host and saved through AudioDao, so later plays skip the request.
        if (audioEntity != null) {
            // The loading dialog is dismissed by onDurationChange once the player reports a
            // length, or by the failure branches below.
            showLoadingDialog("");
            if (!TextUtils.isEmpty(audioEntity.getUrl())) {
                gotoPlayer();
            } else {
                MusicRepository.getInstance().getBookSound(audioEntity.getBookId(), audioEntity.getId()).continueWith(new ResultCallback <SoundRealUrlEntityResults, Object>() {
                    @Override
                    public Object onResult(Task <SoundRealUrlEntityResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if ("2".equals(task.getResult().getData().getOrderState())) {
                                String url = task.getResult().getData().getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    url = UrlConfig.getSecondaryHost() + "/" + url;
                                    audioEntity.setUrl(url);
                                    new AudioDao().update(audioEntity);
                                    gotoPlayer();
                                } else {
                                    showToast("获取音乐地址失败，请联系我们！");
                                    dismissLoadingDialog();
                                }
                            } else {
                                showToast(task.getResult().getData().getMsg());
                                dismissLoadingDialog();
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    private void gotoPlayer() {
        // The extras are refreshed every time. An active player with a different url is stopped
        // and switched, and an active player already on this url is left as it is. An inactive
        // player starts the url. When the service has no player, none of these branches run.
        if (sPlayerService != null) {
            sPlayerService.setExtras(serviceBundle);
            if (sPlayerService.getPlayer() != null && sPlayerService.isActive()) {
                if (audioEntity != null && !audioEntity.getUrl().equals(sPlayerService.getCurrentUrl())) {
                    initMediaView();
                    sPlayerService.stop();
                    sPlayerService.play(audioEntity.getUrl());
                } else {
                    dismissLoadingDialog();
                }
            } else {
                if (sPlayerService.getPlayer() != null && !sPlayerService.isActive()) {
                    if (audioEntity != null) {
                        initMediaView();
                        sPlayerService.play(audioEntity.getUrl());
                        // Syncs the play button and list with the service's paused flag right
                        // after play is requested.
                        controlBtn();
                    }
                }
            }
        }
    }

    private void initMediaView() {
        // Requires audioEntity to be set. Every caller in this class reaches it only after a
        // chapter has been chosen.
        music_name_tv.setText(audioEntity.getName());
        music_author_name.setText("朗诵者:" + audioEntity.getSounder());
    }

    private void exitToRecordAudio() {
        // Clears the page-active flag, reports listening time and, if the user had paused, tracks
        // the end of play. Unbinding does not stop the started service, so audio keeps going.
        AppConstants.audioPageActive = false;
        recordSoundPlayed();
        if (sPlayerService != null && sPlayerService.getPlayer() != null && sPlayerService.isActive()) {
            if (sPlayerService.isPausedByUser()) {
                SensorsTracker.trackEndPlay("有声书", "详情页",
                        Audioname,
                        AppUtils.formatElapsed(mDuration),
                        AppUtils.formatElapsed(mPlayPosition));
            }
        }
        if (binded) {
            binded = false;
            unbindService(mConnection);
        }
    }

    private void recordSoundPlayed() {
        if (audioEntity != null) {
            // The listening time is in whole seconds since the chapter started. For example, a
            // start 90,000 ms ago sends "90". If no start has been recorded yet, it sends 0.
            Long timeDuration = (comTimeMilllis == 0 ? 0l : (System.currentTimeMillis() - comTimeMilllis) / 1000);
            MusicRepository.getInstance().setSoundProgress(audioEntity.getId(), bookid, timeDuration + "").continueWith(new ResultCallback <StringResult, Object>() {
                @Override
                public Object onResult(Task <StringResult> task) throws Exception {
                    if (!SharedPreferencesUtils.getBoolean2(YMApplication.getInstance(), InternetTag)) {
                        if (task != null && task.getResult() != null && task.getResult() != null && !TextUtils.isEmpty(task.getResult().getData())) {
                            // When the server's returned value is over 300 seconds, the day's
                            // InternetTag flag is set and event 200048 is posted to MyPage. The
                            // flag check above makes this happen at most once a day.
                            if (Long.valueOf((task.getResult().getData())) > 5 * 60) {
                                SharedPreferencesUtils.putBoolean(YMApplication.getInstance(), InternetTag, true);
                                EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));
                            }
                        }
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before unbinding so that the service does not call back into a
        // destroyed screen.
        if (sPlayerService != null) {
            sPlayerService.removeListener(mOnPlayListener);
        }
        if (binded) {
            unbindService(mConnection);
        }
        sPlayerService = null;
        super.onDestroy();
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            //获取服务的操作对象
            sPlayerService = ((AudioPlayService.LocalBinder) service).getService();
            if (audioList != null) {
                sPlayerService.setPlaylist(audioList, isFree);
            }
            FloatingPlayer.getInstance().attachPlayer(sPlayerService);
            setPlayingService(sPlayerService);
            sPlayerService.setPlayMode(countDownType);
            addService(sPlayerService);
            sPlayerService.clearListeners();
            sPlayerService.addListener(mOnPlayListener);
            // Marks the binding as live, so that exitToRecordAudio and onDestroy know an unbind is
            // needed.
            binded = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sPlayerService = null;
            binded = false;
        }
    };

    private PlaybackListener mOnPlayListener = new PlaybackListener() {

        @Override
        public void onSpeedChange(float percent) {
            // percent is treated as a fraction of the bar. For example, 0.4 on a bar with max 100
            // sets the secondary progress to 40.
            mSeekBar.setSecondaryProgress((int) (mSeekBar.getMax() * percent));
        }

        @Override
        public void onPositionChange(long millis) {
            mPlayPosition = millis;
            if (mDuration != 0) {
                if (millis >= mDuration) {
                    millis = mDuration;
                }
                long progress = mSeekBar.getMax() * millis / mDuration;
                if (!mSeekBar.isPressed()) {
                    mSeekBar.setProgress((int) progress);
                    now_time.setText(AppUtils.formatElapsed(millis));
                    total_time.setText(AppUtils.formatElapsed(
                            mDuration - mPlayPosition > 0 ? mDuration - mPlayPosition : 0));
                }
            }
            // A headset-unplugged flag, set outside this listener, makes the next position tick
            // pause playback once and then clears the flag.
            if (isHeadSetOff) {
                recordSoundPlayed();
                sPlayerService.pause();
                audioAdapter.setPlaying(false);
                audioAdapter.notifyDataSetChanged();
                control_btn.setImageResource(R.drawable.reading_book_stop);
                isHeadSetOff = false;
            }
            isOnSuccess = false;
        }

        @Override
        public void onSeek(long millis) {
            // onSeek carries the countdown's remaining time. At zero or below the timer has
            // expired: playback pauses, and the mode, static counters, checked row and labels all
            // return to row 0.
            if (millis <= 0) {
                if (sPlayerService != null) {
                    sPlayerService.pause();
                    sPlayerService.setPlayMode(0);
                }
                control_btn.setImageResource(R.drawable.reading_book_stop);
                tv_count_down.setText("定时");
                if (sPlayerService != null) {
                    sPlayerService.setPlayMode(0);
                }
                countDownType = 0;
                PlaybackCounters.countdown = 0;
                PlaybackCounters.timingIndex = 0;
                changTimingUIState();
                timingAdapter.updateCountDown(0);
                timeFactory.setChecked(timingBeanList, 0);
                timingAdapter.setTimingsAndSelect(timingBeanList, 0);
                return;
            }
            tv_count_down.setText(AppUtils.formatElapsed(millis));
            // The countdown row is updated only when the timer popup is fully open, and the row is
            // found by using countDownType as the child index.
            if (rl_timing_root.getHeight() == timingHeight) {
                View childAt = list_time.getChildAt(countDownType);
                if (childAt != null) {
                    TextView tv_time_left = (TextView) childAt.findViewById(R.id.tv_time_left);
                    tv_time_left.setText(AppUtils.formatElapsed(millis));
                }
            }
        }

        @Override
        public void onDurationChange(long millis) {
            // A new chapter has been prepared: its start time and length are recorded. On the
            // first load only, firstIn makes the player seek to the restored preProgress.
            dismissLoadingDialog();
            comTimeMilllis = System.currentTimeMillis();
            mDuration = millis;
            total_time.setText(AppUtils.formatElapsed(millis));
            audioAdapter.setPlaying(true);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_play);
            if (firstIn) {
                firstIn = false;
                sPlayerService.seekTo(preProgress);

            }
        }

        @Override
        public void onStart() {
            // Restarts the listening clock, so time reported later counts from this start.
            comTimeMilllis = System.currentTimeMillis();
            audioAdapter.setPlaying(true);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_play);
        }

        @Override
        public void onPause() {
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
            // The icon change is posted to the UI thread. The adapter updates before it run
            // directly on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    control_btn.setImageResource(R.drawable.reading_book_stop);
                }
            });
            isOnSuccess = false;
            try{
                // Reports the played wall-clock time since comTimeMilllis and the chapter length.
                // Any exception, for example from a missing entity, is only logged.
                SensorsTracker.trackAudioEndPlay(bookid,
                        sameActivityInfo.getBookClassify(),
                        Audioname, audioEntity.getId(),
                        audioEntity.getName(),
                        audioEntity.getNo(),
                        isFavorite, "有声书",
                        System.currentTimeMillis() - comTimeMilllis,
                        AppUtils.parseDuration(AppUtils.formatElapsed(mDuration)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onStop() {
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_stop);
            isOnSuccess = false;
        }

        @Override
        public void onComplete() {

            recordSoundPlayed();
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_stop);
            // Stop-after-chapter mode or the last chapter leaves playback stopped, and in mode 1
            // the timer is reset to row 0. Otherwise preProgress is zeroed so that the next
            // handler's preProgress < mDuration check passes, and the next button is pressed
            // programmatically.
            if (countDownType == 1 || currentIndex == audioList.size() - 1) {
                control_btn.setImageResource(R.drawable.reading_book_stop);
                if (countDownType == 1) {
                    tv_count_down.setText("定时");
                    if (sPlayerService != null) {
                        sPlayerService.setPlayMode(0);
                    }
                    PlaybackCounters.countdown = 0;
                    PlaybackCounters.timingIndex = 0;
                    timingAdapter.updateCountDown(PlaybackCounters.countdown);
                    timeFactory.setChecked(timingBeanList, PlaybackCounters.timingIndex);
                    timingAdapter.setTimingsAndSelect(timingBeanList, 0);
                    countDownType = 0;
                    changTimingUIState();
                }
            } else {
                preProgress = 0;
                next_iv.performClick();
            }
            isOnSuccess = true;
            // Tracks the automatic continuation with trigger 3, after isOnSuccess marks the
            // chapter as finished.
            playbeginTouchWay = 3;//完成回调的时候走下一首自动播放
            audioBeginPlay();
        }

        @Override
        public void onError() {
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
            control_btn.setImageResource(R.drawable.reading_book_stop);
            isOnSuccess = false;
        }
    };


    class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps bar progress to a playback position. For example, progress 250 of max 1000 on a
            // 200000 duration gives 50000. The value is computed in double and then truncated, and
            // clamped to the duration.
            seekPosition = (int) ((double) progress * mDuration / seekBar.getMax());
            if (seekPosition >= mDuration) {
                seekPosition = (int) mDuration;
            }
            preProgress = seekPosition;
            now_time.setText(AppUtils.formatElapsed(seekPosition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Before the first duration callback, releasing the bar only updates preProgress,
            // which onDurationChange then seeks to.
            if (!firstIn && sPlayerService != null) {
                sPlayerService.seekTo(seekPosition);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Event 200037 from BuyAudioPage reloads the purchase records so that a new purchase
        // unlocks chapters without reopening the page. Event 200082 only resets the local timer
        // mode.
        if (event.getRequestCode() == 200037 && event.getSendType().equals("BuyAudioPage")) {
            showLoadingDialog("");
            getAudioRecordList();
        }else if (event.getRequestCode()==200082){
            countDownType=0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so a share started from this page can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void ShowAfinalDialog() {
        // The dialog cannot be cancelled, so one of the two buttons has to be chosen. One button
        // clears allowNonWifiPlay and starts playing, falling back to chapter 0 or the buy dialog
        // for a locked chapter. The other sets the flag and closes the page.
        final AFinalDialog dialog = new AFinalDialog(this);
        dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                AppConstants.allowNonWifiPlay = false;
                if (audioEntity != null && !audioEntity.isFree()) {
                    if (audioList.get(0) != null && audioList.get(0).isFree()) {
                        currentIndex = 0;
                        audioEntity = audioList.get(0);
                        playClickRecord();
                        playbeginTouchWay = 1;
                        audioBeginPlay();
                        initMediaState();
                    } else {
                        sensorToBuyBookPage("阅读过程中");
                        showBuyDialog(0);
                    }
                } else {
                    playClickRecord();
                    initMediaState();
                }

            }
        });
        dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                AppConstants.allowNonWifiPlay = true;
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

    private Task <Object> getMyEvents() {
        // isFavorite is only ever set to true here. A response that is not successful shows the
        // server message. sameActivityInfo must already be set by initPageView.
        return MusicRepository.getInstance().getMyEvents(String.valueOf(bookid), sameActivityInfo.getActivityId() + "").continueWith(new ResultCallback <ActivityMyEventEntityResults, Object>() {
            @Override
            public Object onResult(Task <ActivityMyEventEntityResults> p) throws Exception {
                if (p != null && p.getResult() != null) {
                    if (p.getResult().code == 1 && p.getResult().getData() != null) {
                        if (p.getResult().getData().isFavorite()) {
                            isFavorite = true;
                        }
                    } else {
                        showToast(p.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void joinBookShelf() {
        // Both buttons end in saveGoBack, so the page still leaves, or hands off to background
        // play. The add request is not awaited before the toast.
        final AFinalDialog dialog = new AFinalDialog(this);
        dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
            @Override
            public void onNegativeClick() {
                saveGoBack();
            }
        });
        dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                SensorsTracker.trackAddBookTable(sameActivityInfo.getBookName(),
                        sameActivityInfo.getBookClassify(),
                        sameActivityInfo.getAuthor(),
                        sameActivityInfo.getBookId().longValue(), "听书音频播放页",
                        sameActivityInfo.getBookAvagScore());
                MusicRepository.getInstance().addFavorite(bookid + "", sameActivityInfo.getActivityId() + "");
                showToast("已放入你的书架");
                dialog.dismiss();
                saveGoBack();
            }
        });
        dialog.SetTitle("加入书架");
        dialog.SetContent("喜欢读这本书就加入书架吧？");
        dialog.SetSure("确定");
        dialog.SetCancel("取消");
        dialog.setCancelable(false);
        dialog.Show(dialog);
    }

    private void showAudioList() {
        isAudioListShow = true;
        view_shader.setVisibility(View.VISIBLE);
        ll_pop.setVisibility(View.VISIBLE);
        showList(height, ll_pop);
        if (audioAdapter == null) return;
        // The list's playing indicator is synced with the service's paused flag each time the list
        // opens.
        if (sPlayerService != null && sPlayerService.isPausedByUser()) {
            audioAdapter.setPlaying(false);
            audioAdapter.notifyDataSetChanged();
        } else {
            audioAdapter.setPlaying(true);
            audioAdapter.notifyDataSetChanged();
        }

    }

    private void hideAudioList() {
        isAudioListShow = false;
        view_shader.setVisibility(View.GONE);
        hideList(height, ll_pop);
    }

    @Override
    public void finish() {
        // The player is released and the listener removed only when nothing is playing, so
        // finishing during playback leaves the audio running.
        if (sPlayerService != null) {
            if (sPlayerService.getPlayer() == null || !sPlayerService.getPlayer().isPlaying()) {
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
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The running-task list starts with the most recent task, this one, so index 0 is dropped.
        // The first remaining task whose top activity belongs to this package is brought to the
        // front.
        List <ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(40);
        runningTasks.remove(0);
        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            if (!runningTask.topActivity.getPackageName().equals(getPackageName())) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 11) {
                activityManager.moveTaskToFront(runningTask.id, 0);
            }
            break;
        }
    }

    private void changePreAndLastBtnIv() {
        // The previous button is greyed at index 0 and the next button at the last index. For a
        // list with one chapter, the index-0 branch wins, so next is not greyed.
        if (!ListUtils.isEmpty(audioList)) {
            if (currentIndex == 0) {
                pre_iv.setImageResource(R.drawable.reading_book_last_grey_state);
                next_iv.setImageResource(R.drawable.reading_book_next);
            } else if (currentIndex == audioList.size() - 1) {
                pre_iv.setImageResource(R.drawable.reading_book_last);
                next_iv.setImageResource(R.drawable.reading_book_next_grey_state);
            } else {
                pre_iv.setImageResource(R.drawable.reading_book_last);
                next_iv.setImageResource(R.drawable.reading_book_next);
            }
        }
    }

    private void sensorToBuyBookPage(String source) {
        // Any exception, such as a null sameActivityInfo, is only logged so that tracking never
        // blocks the buy flow.
        try{
            SensorsTracker.trackBuyBook(
                    "有声书",
                    bookid,
                    sameActivityInfo.getBookClassify(),
                    sameActivityInfo.getAuthor(),
                    sameActivityInfo.getBookName(),
                    sameActivityInfo.getBookAvagScore(),
                    source,
                    sameActivityInfo.getGradeNames()
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存播放记录
     */
    protected void saveInDataDao() {
        // A record is written only while the player is playing. It reuses the record loaded at
        // startup when there is one, storing the current position and length. A failure to parse
        // the ids is caught and only logged.
        try{
            if (sPlayerService == null)
                return;
            if (audioEntity == null)
                return;
            if (sPlayerService.getPlayer() != null && sPlayerService.getPlayer().isPlaying()) {
                if (audioPlayRecordEntity == null)
                    audioPlayRecordEntity = new AudioPlayRecordEntity();
                audioPlayRecordEntity.setBookId(Long.valueOf(audioEntity.getBookId()));
                audioPlayRecordEntity.setTypeId(Long.parseLong(audioEntity.getId()));
                audioPlayRecordEntity.setType(AudioPlayRecordEntity.AudioType.sound + "");
                audioPlayRecordEntity.setProgress(sPlayerService.getCurrentPosition());
                audioPlayRecordEntity.setDuration(sPlayerService.getDuration());
                if (mAudioDao == null) {
                    mAudioDao = new AudioPlayRecordDao();
                }
                mAudioDao.save(audioPlayRecordEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns this activity instance itself.
     */
    public AudioPlayActivity getActInstance() {
        return this;
    }

}
