/*
 * Shows a book's guide-audio entries in a list under a header and plays the selected entry through
 * a bound PlayerService. The list and selected entry come from intent extras, or, when either is
 * missing, from two requests: the guide list and the last-played guide id. A list tap, the control
 * button and network broadcasts all lead to palayMusic. It toggles playback, replays a stored
 * record, or resolves the entry's URL through initUrl before handing it to gotoPlayer.
 * mOnPlayListener keeps the seek bar, time labels and listening timer in step with the service.
 * exit pauses playback, saves the position record, unbinds and sets the result. These paths share
 * preIntroductionEntity, playPosition, mDuration, firstPlay and comTimeMilllis.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import a.l;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.AppState;
import app.elrira.code.db.AudioRecordDao;
import app.elrira.code.db.GuideDao;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readSpace.music.OnPlayListener;
import app.elrira.code.activity.subPage.readSpace.music.PlayerService;
import app.elrira.code.activity.subPage.readSpace.music.TimeFormatter;
import app.elrira.code.activity.subPage.readSpace.music.playActivity;
import app.elrira.code.adapter.IntroductAdapter;
import app.elrira.code.listener.TrackedClickListener;
import app.elrira.code.entity.ActivityMyEventEntity;
import app.elrira.code.entity.ActivityMyEventEntityResults;
import app.elrira.code.entity.AudioPlayRecordEntity;
import app.elrira.code.entity.IntroductionEntity;
import app.elrira.code.entity.IntroductionEntityResults;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.api.ApiManager2;
import app.elrira.code.utils.AppUtils;
import app.elrira.code.utils.DisplayUtils;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.UrlConfig;
import app.elrira.code.view.dialog.ShareDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.CollectionUtils;
import com.common.utils.task.ResultCallback;
import com.common.widget.ConfirmDialog;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.pelnoria.reader.activity.CoreReadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback state lives in fields that the service connection, the seek bar listener, the play
 * callback and the broadcast receivers all read and write, so changing one path affects the
 * others.
 */
public class IntroductionActivity extends BaseYMActivity{
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.control_btn)
    ImageView control_btn;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.now_time)
    TextView now_time;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.introduction_tv)
    TextView introduction_tv;
    @BindView(R.id.status_height)
    View status_height;
    @BindView(R.id.root)
    View root;
    private TextView author_name_tv;
    private TextView teacher_tv;
    /**
     * On connect, takes the service from the binder and syncs the labels and seek bar before
     * registering for callbacks. When playing, duration and position come from the service.
     * Otherwise they come from playPosition and mDuration taken from the intent extras. For
     * example, a bar max of 100, position 30000 and duration 120000 give progress 25.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName n, IBinder binder) {
            if (AppLike.isDebug()) {
                Log.d("MyApp", "服务绑定成功");
            }
            sPlayerService = ((PlayerService.PlayerBinder) binder).getService();
            if(sPlayerService.getPlayer()!=null){
                if (sPlayerService.isPlaying()) {
                    mDuration = sPlayerService.getDuration();
                    now_time.setText(TimeFormatter.formatTime(sPlayerService.getCurrentPosition()));
                    mSeekBar.setProgress((int) (mSeekBar.getMax() * sPlayerService.getCurrentPosition() / mDuration));
                } else {
                    now_time.setText(TimeFormatter.formatTime(playPosition));
                    // The service is not playing here, so mDuration may still be zero when no
                    // premDuration extra was given; the guard keeps the division from running with
                    // a zero divisor.
                    if (mDuration != 0) {
                        mSeekBar.setProgress((int) (mSeekBar.getMax() * playPosition / mDuration));
                    }
                }
                total_time.setText(TimeFormatter.formatTime(mDuration));
            }
            // The listener is added on every connect, and exit removes it before unbinding, so a
            // rebind in onResume does not leave a second copy attached.
            sPlayerService.addOnPlayListener(mOnPlayListener);
            isbind=true;
        }
        @Override
        public void onServiceDisconnected(ComponentName n) {
            // Clearing isbind here lets onResume bind again once it sees a retained service
            // reference that is no longer bound.
            sPlayerService = null;
            isbind=false;
        }
    };
    private IntroductAdapter introductAdapter;
    private NetworkConnectChangedReceiver mChangedReceiver;
    /**
     * Id of the last-played guide as returned by getPlayedGuideId; null when that request fails or
     * returns a code other than 1.
     */
    private  String guideRecordFromNet;
    @Override
    public boolean isSystemBar() {//显示系统状态栏
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_introduction_detail;
    }

    /**
     * Track length in the same units the service reports positions in; it is the divisor for every
     * progress calculation and the clamp for positions.
     */
    private long mDuration;
    private String author;
    private  String picUrl;
    // 是否是第一次播放音乐
    private boolean firstPlay = true;
    /**
     * Set in onServiceConnected and cleared in exit just before unbindService, so the service is
     * unbound at most once per bind even though exit can run twice in a row.
     */
    private boolean isbind =false;
    // 播放seekbar
    private int playPosition;
    // 音频服务
    private PlayerService sPlayerService;
    private List<IntroductionEntity>  introductionList;
    /**
     * The entry whose flag is true, meaning the selected row; its id goes into the share URL,
     * listening-time reports and saved records, and it is returned as the "bean" result.
     */
    private IntroductionEntity preIntroductionEntity;
    private String bookId;
    private String bookName;
    private boolean hasSound;
    /**
     * Taken from the "kou" extra; when true and a stored record exists, palayMusic resumes from
     * that record instead of resolving the URL again.
     */
    private boolean useCachedAudio;
    @BindView(R.id.listen_tv)
    TextView listenTv;
    @BindView(R.id.read_tv)
    TextView readTv;
    @BindView(R.id.complete_ll)
    View completeLl;
    @BindView(R.id.media_ll)
    LinearLayout mediaLl;
    private PopupWindow pw;
    private boolean hasEbook;//是否有电子书
    private String umeng_special_key;

    private String mActivityId;
    private View ll_pop;
    /**
     * Start time of the current listening span in wall-clock millis; zero means no span is being
     * timed.
     */
    private long comTimeMilllis;
    /**
     * Set by palayMusic just before palyCacheMusic is called, which reads it without a null check.
     */
    private AudioPlayRecordEntity mAudioPlayRecordEntity;
    @Override
    protected void processLogic() {
        registerHeadsetPlugReceiver();
        com.umeng.a.c_2.c(AppLike.getInstance(),"kSta_R_ReadToghter_Introduction_Details");
        setTranslucentStatus(true);
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.uuzuche.lib_zxing.R.color.transparent));
        toolbar.setTitle("名师导读");
        toolbar.getRightImage().setImageResource(R.drawable.share_icon);
        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        toolbar.getRightImage().setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                // Sharing needs both a network and a selected entry; the link is the share base
                // URL plus the selected entry's id, and the cover picUrl and entry name go with
                // it.
                if (AppUtils.isNetworkAvailable(IntroductionActivity.this) && preIntroductionEntity!=null) {
                    new ShareDialog(IntroductionActivity.this)
                            .attach(root)
                            .share(UrlConfig.getShareBaseUrl() + "/share/bookGuide?id=" +preIntroductionEntity.getId(),
                                    "用一米阅读，养成读书好习惯",picUrl,preIntroductionEntity.getName(), "", "",null);
                }
            }

            @Override
            protected String getEventId(View v) {
                return "kSta_ReadTogether_GuideDetailPage_ShareBtn_click";
            }

            @Override
            protected String getSpecialKey(View v) {
                return umeng_special_key;
            }
        });
        // setTranslucentStatus(true) draws content under the status bar, so this spacer view is
        // sized to the status bar height to push the layout below it.
        status_height.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The header is inflated without a parent and attached with addHeaderView. teacher_tv and
        // author_name_tv are kept as fields because later selections rewrite teacher_tv.
        View view = View.inflate(this,R.layout.intruction_rcv_header,null);
        ImageView bookPicIv= (ImageView) view.findViewById(R.id.bookpic_iv);
        TextView bookNameTv = (TextView) view.findViewById(R.id.book_name_tv);
        author_name_tv = (TextView) view.findViewById(R.id.author_name_tv);
        teacher_tv = (TextView) view.findViewById(R.id.teacher_tv);
        // With no extras nothing is read, no network load starts, and the adapter is built from a
        // null list.
        if(getIntent().getExtras() != null){
            mActivityId = getIntent().getExtras().getString("activityId");
            useCachedAudio=getIntent().getExtras().getBoolean("kou");
            bookId =  getIntent().getExtras().getString("bookId");
            bookName =getIntent().getExtras().getString("bookName");
            picUrl = getIntent().getExtras().getString("picUrl");
            int playCache = getIntent().getIntExtra("playCache",0);
            playPosition= getIntent().getIntExtra("playPosition",0);
            author = getIntent().getExtras().getString("author");
            hasSound = getIntent().getBooleanExtra("hasSound",false);
            hasEbook = getIntent().getBooleanExtra("hasEbook",false);
            // A non-empty "seekBug" extra means the caller has already positioned playback, so
            // firstPlay is cleared and onDurationReady will not seek again.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("seekBug"))){
                firstPlay =false;
            }
            introductionList = (List<IntroductionEntity>) getIntent().getExtras().getSerializable("list");
            // The duration arrives as a string, so a non-numeric value makes Long.parseLong throw
            // NumberFormatException.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("premDuration"))){
                mDuration=Long.parseLong(getIntent().getStringExtra("premDuration"));
            }
            mSeekBar.setSecondaryProgress(playCache);
            mSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
            preIntroductionEntity =  (IntroductionEntity) getIntent().getSerializableExtra("bean");
            umeng_special_key = getIntent().getStringExtra("umeng_special_key");
            // If either the selected entry or the list is missing, both are fetched from the
            // network. Otherwise the list element with the same id is flagged and replaces
            // preIntroductionEntity, so later flag changes hit the adapter's own objects. With no
            // id match, the passed entry stays selected but unflagged.
            if (preIntroductionEntity == null || CollectionUtils.isEmpty(introductionList)){
                getGuideInfoFromNet();
            }else {
                for (IntroductionEntity introductionEntity : introductionList) {
                    // Ids are compared through longValue because == on two Long objects compares
                    // references.
                    if (introductionEntity.getId().longValue() == preIntroductionEntity.getId().longValue()) {
                        introductionEntity.setFlag(true);
                        preIntroductionEntity = introductionEntity;
                    }
                }
                introduction_tv.setText(preIntroductionEntity.getName());
                teacher_tv.setText("讲师: " + preIntroductionEntity.getAuthor());
            }
        }
        ImageLoader.display(this, picUrl, bookPicIv);
        bookNameTv.setText(bookName);
        author_name_tv.setText("作者: " + author);
        introductAdapter = new IntroductAdapter(R.layout.item_intruductlist, introductionList);
        introductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap counts as user-driven playback, so seek bar drags now move the position
                // and onDurationReady skips its one-time seek.
                firstPlay = false;
                IntroductionEntity entity = (IntroductionEntity) adapter.getData().get(position);
                if (entity != null) {
                    entity.setFlag(true);
                    introduction_tv.setText(entity.getName());
                    teacher_tv.setText("讲师: " + entity.getAuthor());
                    // The previous entry is unflagged only when the ids differ. Tapping the
                    // current entry keeps it flagged and calls initUrl again, and gotoPlayer
                    // leaves a track that is already playing untouched when the URL matches.
                    if (preIntroductionEntity != null) {
                        if (preIntroductionEntity.getId().longValue() != entity.getId().longValue()) {
                            preIntroductionEntity.setFlag(false);
                            preIntroductionEntity = entity;
                        }
                    }
                    if (preIntroductionEntity == null) {
                        preIntroductionEntity = entity;
                    }
                    introductAdapter.notifyDataSetChanged();
                    // Undoes what onComplete shows: the completion panel is hidden and the media
                    // controls come back for the new entry.
                    completeLl.setVisibility(View.GONE);
                    mediaLl.setVisibility(View.VISIBLE);
                    initUrl(entity);
                }
            }
        });
        introductAdapter.addHeaderView(view);
        recyclerView.setAdapter(introductAdapter);
        // BIND_AUTO_CREATE creates the service if it is not running; the binder is then cast to
        // PlayerService.PlayerBinder in onServiceConnected.
        bindService(new Intent(this, IntructionService.class), mConnection, Context.BIND_AUTO_CREATE);
        registerReceiver();
    }

    /**
     * Fetches the user's event record for this book and activity. On code 1 it finishes at once if
     * the book is already a favorite and otherwise offers joinBookShelf; any other code shows the
     * server message.
     */
    private l<Object> getMyEvents() {
        Log.e("看bookid和mActivityId", bookId + "这是" + mActivityId);
        return ApiManager2.getInstance().getMyEvent(String.valueOf(bookId), mActivityId).a(new ResultCallback<ActivityMyEventEntityResults, Object>() {
            @Override
            public Object onResult(l<ActivityMyEventEntityResults> task) throws Exception {
                if(task != null && task.e() != null) {
                    if(task.e().code == 1) {
                        ActivityMyEventEntity myEvent = new ActivityMyEventEntity();
                        myEvent = task.e().getData();
                        if(myEvent.isFavorite()) {
                            finish();
                        } else {
                            joinBookShelf();
                        }
                        Log.e("是否加入书架", "" + myEvent.isFavorite());
                    } else {
                        showToast(task.e().msg);
                    }
                }
                return null;
            }
        }, l.b);
    }

    /**
     * Non-cancelable dialog in which both buttons finish the activity. The positive button first
     * fires addToBookShelf with the book id and the selected guide id, without waiting for a
     * reply, so preIntroductionEntity must be non-null by then.
     */
    private void joinBookShelf() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.SetOnNegativeButtonClickListener(new ConfirmDialog.OnNegativeClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        dialog.SetOnPositiveButtonClickListener(new ConfirmDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                ApiManager2.getInstance().addToBookShelf("" + bookId, String.valueOf(preIntroductionEntity.getId()));
                showToast("已放入你的书架");
                dialog.dismiss();
                finish();
            }
        });
        dialog.setTitle("加入书架");
        dialog.setMessage("喜欢读这本书就加入书架吧？");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        dialog.setCancelable(false);
        dialog.show(dialog);
    }

    /**
     * Starts both requests and handles them in one callback after both complete. The entry whose
     * id equals guideRecordFromNet is selected, or the first entry otherwise. For ids [11, 12,
     * 13], a record of "12" flags the second entry and a null record flags the first. initData
     * then may start playback. An empty list only dismisses the loading dialog.
     */
    private void getGuideInfoFromNet() {
        showLoadingDialog("");
        List<l<Object>> tasks = new ArrayList<l<Object>>();
        tasks.add(getPlayedGuideList());
        tasks.add(getPlayedGuideId());
        l.a(tasks).a(new ResultCallback<Void,Object>(){

            @Override
            public Object onResult(l<Void> voidTask) throws Exception {
                dismissLoadingDialog();
                if (!CollectionUtils.isEmpty(introductionList)){
                    if (!TextUtils.isEmpty(guideRecordFromNet)){
                        for (int i =0 ;i<introductionList.size();i++){
                            IntroductionEntity introductionEntity = introductionList.get(i);
                            // Long.valueOf throws NumberFormatException if the returned id is not
                            // numeric.
                            if (introductionEntity.getId().longValue() == Long.valueOf(guideRecordFromNet).longValue()){
                                preIntroductionEntity=introductionEntity;
                                introductionEntity.setFlag(true);
                                break;
                            }
                        }
                    }
                    // This fallback also covers a stored id that matches no entry in the list.
                    if (preIntroductionEntity==null){
                        preIntroductionEntity = introductionList.get(0);
                        preIntroductionEntity.setFlag(true);
                    }
                    // The adapter was built with the earlier list reference, and introductionList
                    // now points to a new list, so the data has to be handed over again here.
                    introductAdapter.setNewData(introductionList);
                    introduction_tv.setText(preIntroductionEntity.getName());
                    teacher_tv.setText("讲师: " + preIntroductionEntity.getAuthor());
                    initData();
                }
                return null;
            }
        },l.b);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.resumed = true;
        if (sPlayerService != null && !isbind) {
            bindService(new Intent(this, IntructionService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Once the request returns a non-null result, the list is loaded from the local GuideDao store
     * by book id; the result is not otherwise read here.
     */
    private l<Object> getPlayedGuideList(){
        return ApiManager2.getInstance().getGuideList(bookId).a(new ResultCallback<IntroductionEntityResults, Object>() {
            @Override
            public Object onResult(l<IntroductionEntityResults> task) throws Exception {
                if(task!= null&&task.e()!= null){
                    introductionList= (ArrayList<IntroductionEntity>) new GuideDao().getGuideList(bookId);
                }
                return null;
            }
        }, l.a_5);
    }
    /**
     * Stores the id only for code 1, so any other reply leaves guideRecordFromNet unchanged and
     * the first entry is chosen later.
     */
    private l<Object> getPlayedGuideId(){
        return ApiManager2.getInstance().getGuideId(bookId).a(new ResultCallback<OrderInfoResult, Object>() {
            @Override
            public Object onResult(l<OrderInfoResult> task) throws Exception {
                if(task!= null&&task.e()!= null&& task.e().code == 1) {
                    guideRecordFromNet = task.e().getData();
                }
                return null;
            }
        }, l.b);
    }

    /**
     * An entry without a real URL gets a relative path from the server by its id. The path is
     * stored on the entity and saved through GuideDao, so later plays skip the request, and
     * playback then starts on the resource base URL plus "/" plus that path. An entry that already
     * has a path plays at once, and a null entry does nothing.
     */
    private void initUrl(final IntroductionEntity entity) {
        if(entity != null && TextUtils.isEmpty(entity.getRealurl())) {
            showLoadingDialog("");
            ApiManager2.getInstance().getAudioUrl(entity.getId() + "").a(new ResultCallback<OrderInfoResult, Void>() {

                @Override
                public Void onResult(l<OrderInfoResult> task) throws Exception {
                    dismissLoadingDialog();
                    if(task != null && task.e() != null) {
                        if(task.e().code == 1) {
                            String downloadUrl = task.e().getData();
                            if(!AppUtils.isEmpty(downloadUrl)) {


                                entity.setRealurl(downloadUrl);
                                new GuideDao().saveGuide(entity);

                                gotoPlayer(UrlConfig.getResourceUrl() + "/" + downloadUrl);
                            } else {
                                showToast("地址不存在");
                            }
                        } else {
                            showToast(task.e().msg);
                        }

                    }

                    return null;
                }

            }, l.b);

        } else {
            if(entity != null) {
                gotoPlayer(UrlConfig.getResourceUrl() + "/" + entity.getRealurl());
            }
        }
    }
    /**
     * Automatic playback after loading: it starts only when the selection is present in the list
     * by id and AppState.playbackStopped is false, so a user who declined non-WiFi playback is not
     * auto-started.
     */
    private void initData() {
        if(CollectionUtils.isEmpty(introductionList)) {
            return;
        }
        if(preIntroductionEntity == null){
            return;
        }
        for(IntroductionEntity entity : introductionList) {
            if(preIntroductionEntity.getId().longValue() == entity.getId().longValue()){
                if(! AppState.playbackStopped ){
                    palayMusic();
                }
                Log.e("wo d tian ","heheda");
                return;
            }
        }
    }




    /**
     * The back icon saves state through exit before finishing. listen_tv forwards the "infoBean"
     * extra to playActivity as "bean", and read_tv forwards it to CoreReadActivity as
     * "sameActivityInfo".
     */
    @OnClick({R.id.iv_title_bar_left,R.id.control_btn,R.id.listen_tv,R.id.read_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                exit();
                finish();
                break;
            case R.id.control_btn:
                firstPlay = false;
                palayMusic();
                break;
            case R.id.listen_tv:
                Bundle bundlebean = new Bundle();
                bundlebean.putSerializable("bean",getIntent().getSerializableExtra("infoBean"));
                gotoSubActivity(playActivity.class,null,bundlebean);
                break;
            case R.id.read_tv:
                Intent intent = new Intent(this, CoreReadActivity.class);
                intent.putExtra("sameActivityInfo", getIntent().getSerializableExtra("infoBean"));
                startActivity(intent);
                break;

        }
    }

    /** 播放音乐 */
    private void palayMusic() {
        // Does nothing without a service and player. In the isPlaying branch, isPaused chooses
        // between resume and pause, so the same call toggles. When nothing is playing, a stored
        // record plays only if useCachedAudio is set, and otherwise the URL is resolved.
        if(sPlayerService != null&&sPlayerService.getPlayer()!=null){
            if(sPlayerService.isPlaying()){
                if(sPlayerService.isPaused()){
                    sPlayerService.resume();
                    playState();
                } else {
                    sPlayerService.pause();
                    pauseState();
                }
            } else {
                if(preIntroductionEntity!=null){
                    // Records are looked up by book id and the guide type, not by guide id, so
                    // there is one stored position per book's guide audio.
                    mAudioPlayRecordEntity = new AudioRecordDao().findRecord(preIntroductionEntity.getBookId()+"", AudioPlayRecordEntity.AudioType.guide+"");
                    if (mAudioPlayRecordEntity!=null&& useCachedAudio) {
                        Log.e("第二次","走这");
                        palyCacheMusic();
                    }else {
                        initUrl(preIntroductionEntity);
                    }
                }
            }
        } else {
            Log.e("没有网络","没有网络");
        }
    }
    /**
     * The icon shows the action available next: the play icon while paused, the pause icon while
     * playing.
     */
    private void pauseState() {
        control_btn.setImageResource(R.drawable.daodu_play_icon);
    }
    private void playState() {
        control_btn.setImageResource(R.drawable.daodu_pause_icon);
    }
    /**
     * The listener is removed before pausing, so the listener's onPause does not run for this
     * pause; recordSoundPlayed is called directly just after for that reason.
     */
    private void exit() {
        if(sPlayerService != null){
            if(mOnPlayListener != null) {
                sPlayerService.removeOnPlayListener(mOnPlayListener);
            }
            if(sPlayerService.isPlaying()) {
                sPlayerService.pause();
            }
        }
        recordSoundPlayed();
        // A record is saved only once playback has been user-driven or positioned and a selection
        // exists. The sound path comes from the entry, or from the previous record when the entry
        // has none. Example: bookId 7, entry 12, duration 180000 and position 90000 are saved for
        // book 7 with type guide.
        if (!firstPlay &&preIntroductionEntity !=null){
            Log.e("----","--------");
            AudioPlayRecordEntity audioPlayRecordEntity=new AudioPlayRecordEntity();
            audioPlayRecordEntity.setBookId(preIntroductionEntity.getBookId());
            audioPlayRecordEntity.setType(AudioPlayRecordEntity.AudioType.guide+"");
            audioPlayRecordEntity.setTypeId(preIntroductionEntity.getId());
            audioPlayRecordEntity.setDuration(mDuration);
            audioPlayRecordEntity.setProgress(playPosition);
            if (!TextUtils.isEmpty(preIntroductionEntity.getRealurl())){
                audioPlayRecordEntity.setSoundUrl(preIntroductionEntity.getRealurl());
                Log.e("缓存路径1",preIntroductionEntity.getRealurl()+"这个路径");
            }else {
                AudioPlayRecordEntity audioPlayRecordEntity2 = new AudioRecordDao().findRecord(preIntroductionEntity.getBookId()+"", AudioPlayRecordEntity.AudioType.guide+"");
                if (audioPlayRecordEntity2 != null) {
                    audioPlayRecordEntity.setSoundUrl(audioPlayRecordEntity2.getSoundUrl());
                    audioPlayRecordEntity.setProgress(playPosition);
                    Log.e("缓存路径2",audioPlayRecordEntity2.getSoundUrl()+"这个路径");
                }
            }
            new AudioRecordDao().save(audioPlayRecordEntity);
            Log.e("preIntroductionEntity","加入缓存");
        }
        // exit can run twice: the back key calls it and then finishing triggers onPause, which
        // calls it again. This flag makes sure the second run does not unbind again.
        if(isbind){
            isbind = false;
            unbindService(mConnection);
        }
        // Result code 0 carries the selected entry, so the caller learns the last-chosen guide.
        Intent intent = new Intent();
        intent.putExtra("bean", preIntroductionEntity);
        setResult(0, intent);
    }

    /**
     * exit runs only on the first down event of the back key, so key repeats skip it; every path
     * still delegates to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exit();
                return super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Maps bar progress to a position computed in double, then cast to int. For example, progress
     * 50 of max 100 with duration 180000 gives 90000. It also runs for programmatic setProgress
     * calls, so playPosition follows service progress too. The seek itself happens only on
     * release.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Kept between onProgressChanged and onStopTrackingTouch so the release seeks to the last
         * dragged position.
         */
        int seekPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekPosition =(int) ((double) progress *mDuration/seekBar.getMax());
            // Clamps to the duration so a full bar never asks for a position past the end.
            if (seekPosition >=mDuration) {
                seekPosition = (int) mDuration;
            }
            if(!firstPlay){
                playPosition = seekPosition;
                now_time.setText(TimeFormatter.formatTime(seekPosition));
                Log.e("this.progress",seekPosition+"--");
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(!firstPlay && sPlayerService != null){
                sPlayerService.seekTo(seekPosition);
            }
        }
    }

    // 音频播放回调
    private OnPlayListener mOnPlayListener = new OnPlayListener() {
        @Override
        public void onSecondaryProgress(float progress) {
            // The fraction is scaled by the bar max; for example, 0.4 with max 100 gives secondary
            // progress 40.
            mSeekBar.setSecondaryProgress((int) (mSeekBar.getMax() * progress));
        }
        @Override
        public void onProgress(long newPosition) {
            // Clamped so the computed progress never exceeds the bar max. The bar and label are
            // left alone while the user is pressing the bar, so a drag in progress is not
            // overwritten.
            if(newPosition >= mDuration) {
                newPosition = mDuration;
            }
            playPosition = (int) newPosition;
            long newProgress = mSeekBar.getMax() * newPosition / mDuration;
            if(!mSeekBar.isPressed()) {
                mSeekBar.setProgress((int) newProgress);
                now_time.setText(TimeFormatter.formatTime(newPosition));
            }
        }
        @Override
        public void onDurationReady(long newDuration) {
            // Starts a new listening span and stores the real duration. On a first play it seeks
            // once to playPosition, which comes from the intent or a stored record, so playback
            // resumes where it left off.
            comTimeMilllis = System.currentTimeMillis();
            mDuration = newDuration;
            total_time.setText(TimeFormatter.formatTime(newDuration));
            if(firstPlay) {
                firstPlay = false;
                sPlayerService.seekTo(playPosition);
                Log.e("切换会拉","执行吗");
            }
        }
        @Override
        public void onPlay() {
            // Each start or resume opens a fresh listening span that the next pause or completion
            // reports.
            playState();
            comTimeMilllis = System.currentTimeMillis();
        }
        @Override
        public void onPause() {
            // A pause closes the current listening span and reports it through recordSoundPlayed.
            pauseState();
            recordSoundPlayed();
            Log.e("生命周期","onPause");

        }
        @Override
        public void onStop() {
            pauseState();
        }

        @Override
        public void onComplete() {
            // The completion panel replaces the media controls only when there is audio or an
            // e-book to offer; otherwise the controls stay. The elapsed label is set to the total,
            // and the span is reported.
            if(hasSound || hasEbook) {
                if(hasSound) {
                    listenTv.setVisibility(View.VISIBLE);
                }
                if(hasEbook) {
                    readTv.setVisibility(View.VISIBLE);
                }
                completeLl.setVisibility(View.VISIBLE);
                mediaLl.setVisibility(View.INVISIBLE);
            }
            now_time.setText(total_time.getText().toString());
            recordSoundPlayed();
        }

        @Override
        public void onReset() {
        }
    };

    /**
     * A playing track is replaced only by a different, non-empty URL, so a matching URL keeps
     * playing without a restart. With nothing playing, any non-empty URL starts. The pause icon is
     * set in every case, including a null service.
     */
    private void gotoPlayer(String url) {
        if(sPlayerService != null && sPlayerService.isPlaying()) {
            if(!AppUtils.isEmpty(url) && !url.equals(sPlayerService.getCurrentUrl())) {
                sPlayerService.stop();
                sPlayerService.play(url);
            }
        } else if(sPlayerService != null && !sPlayerService.isPlaying() && !AppUtils.isEmpty(url)) {
            sPlayerService.play(url);
            Log.e("gotoPlayer","------------");
        }
        playState();
    }

    /**
     * Time is counted in whole seconds by integer division. For example, 65400 ms gives 65, and
     * under one second nothing is sent. A zero start time means no playback is being timed.
     */
    private void recordSoundPlayed() {
        if(comTimeMilllis != 0){
            Long listenDuration = (System.currentTimeMillis() - comTimeMilllis)/1000;
            // Resetting the start time before the check makes each span count once, even when a
            // pause callback and exit both call this method.
            comTimeMilllis = 0;
            if((listenDuration != 0)&&null!=preIntroductionEntity) {
                ApiManager2.getInstance().saveListenDuration(preIntroductionEntity.getId()+"", bookId, listenDuration+"");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // AppState.resumed is not cleared here, so every pause after a resume saves the record and
        // unbinds through exit.
        if(AppState.resumed) {
            exit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Both receivers were registered in processLogic; headsetPlugReceiver is set in its field
		// initializer, so its check always passes.
		if (mChangedReceiver != null) {
			unregisterReceiver(mChangedReceiver);
		}
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
    }
    @Override
    protected String uMengPageName() {
        return "GoodBook_Guide_Play_Page";
    }

    /**
     * Three actions are registered, but the receiver only acts on the two WifiManager ones.
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mChangedReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mChangedReceiver, mFilter);
        Log.e("注册网络切换的广播","注册上了");
    }

    /**
     * Wifi on/off changes are only logged. For network state, a connection clears playbackStopped
     * and calls palayMusic. A disconnection shows the non-WiFi dialog when playback was stopped
     * before and calls palayMusic otherwise. palayMusic is the same toggle used by the control
     * button, so its effect depends on the current player state.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(arg1.getAction())) {
                int wifiState = arg1.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.e("AActivity", "wifiState------WIFI_STATE_DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.e("AActivity", "wifiState-----WIFI_STATE_DISABLING");
                        break;
                }
            }
            // 这个监听wifi的连接状态即是否连上了一个有效无线路由，当上边广播的状态是WifiManager
            // .WIFI_STATE_DISABLING，和WIFI_STATE_DISABLED的时候，根本不会接到这个广播。
            // 在上边广播接到广播是WifiManager.WIFI_STATE_ENABLED状态的同时也会接到这个广播，
            // 当然刚打开wifi肯定还没有连接到有效的无线
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(arg1.getAction())) {
                Parcelable parcelableExtra = arg1.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;// 当然，这边可以更精确的确定状态
                     Log.e("AActivity", "isConnected" + isConnected);
                    if (isConnected) {
                        AppState.playbackStopped=false;
                        palayMusic();

                    } else {
                        if(AppState.playbackStopped){
                            ShowAfinalDialog();
                        }else {
                            palayMusic();
                        }
                    }

                }
            }
        }
    }

    /**
     * Requires preIntroductionEntity and mAudioPlayRecordEntity, both set by palayMusic. It
     * restores the stored progress and duration into the fields and labels before playing the
     * stored path, and firstPlay then decides whether onDurationReady seeks to that progress.
     */
    private void palyCacheMusic() {
        Log.e("IntroDuctionActivity","bookid"+preIntroductionEntity.getBookId());
            playPosition = mAudioPlayRecordEntity.getProgress();
            mDuration = mAudioPlayRecordEntity.getDuration();
            Log.e("mDuration",mDuration+"hehe"+ TimeFormatter.formatTime(mDuration));
            total_time.setText(TimeFormatter.formatTime(mDuration));
            now_time.setText(TimeFormatter.formatTime(playPosition));
            Log.e("播放路径",""+mAudioPlayRecordEntity.getSoundUrl());
            Log.e("播放路径",""+preIntroductionEntity.getRealurl());
            gotoPlayer(UrlConfig.getResourceUrl() + "/" + mAudioPlayRecordEntity.getSoundUrl());
            Log.e("preIntroductionEntity","进来没缓存之前播放的时间"+TimeFormatter.formatTime(playPosition));
    }

    /**
     * Non-cancelable dialog whose positive button, labelled "No", stops playback. It sets
     * playbackStopped, saves through exit and finishes, and the stored flag keeps initData from
     * auto-playing and makes later disconnections ask again. The negative button, "Yes", clears
     * the flag and calls palayMusic.
     */
    private void ShowAfinalDialog(){
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.SetOnNegativeButtonClickListener(new ConfirmDialog.OnNegativeClickListener() {
            @Override
            public void onClick() {
                AppState.playbackStopped=false;
                dialog.dismiss();
                palayMusic();
            }
        });

        dialog.SetOnPositiveButtonClickListener(new ConfirmDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                AppState.playbackStopped=true;
                dialog.dismiss();
                exit();
                finish();
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage("您正在使用非WiFi网络，是否继续播放？");
        dialog.setPositiveText("否");
        dialog.setNegativeText("是");
        dialog.setCancelable(false);
        // 初始化弹窗
        dialog.show(dialog);
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY is sent when audio output is about to leave headphones. Playback
     * is only paused and the icon updated; it is never resumed here.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               // 判断action是否为：AudioManager.ACTION_AUDIO_BECOMING_NOISY
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    if (sPlayerService != null&&sPlayerService.getPlayer() != null) {
                        if (sPlayerService.isPlaying()) {
                            sPlayerService.pause();
                            pauseState();
                        }
                    }
                }
            }

    };

    /**
     * Registered first in processLogic and unregistered in onDestroy, so it stays active for the
     * activity's whole lifetime.
     */
    private void registerHeadsetPlugReceiver() {
        // 注册广播接收者，关闭耳机回调
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, filter);
    }
}
