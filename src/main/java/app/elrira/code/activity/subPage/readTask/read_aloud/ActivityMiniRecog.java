/*
 * Runs one read-aloud exercise: it loads a passage, records the student reading it while a
 * streaming recognizer transcribes the speech, encodes the microphone audio into an MP3 file, and
 * highlights the text as reading advances. The student can then replay the recording and submit it
 * with a locally computed similarity score. processLogic binds the views, reads the intent extras,
 * wires the buttons and requests the passage, in that order. The voice_start click handler is a
 * small state machine over playType. Recognizer callbacks in onEvent feed resultStr, which drives
 * the highlighting and the score, and the "asr.audio" chunks, which are appended to output.
 * stopBtn closes the file with flushAndRelease, uploads it in bindAudio and then calls
 * submitReadScore, which shows the result dialog.
 */
package app.elrira.code.activity.subPage.readTask.read_aloud;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.readTask.CameraPermissionHelper;
import app.elrira.code.activity.subPage.readTask.TestReportLangduActivity;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.LianxiTaskSubmitData;
import app.elrira.code.entity.LianxiTaskSubmitResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.ReadAloudData;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ReadAloudResult;
import app.elrira.code.manager.EasyPermissions;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.ABTestUtils;
import app.elrira.code.view.customerView.PinyinTextView;
import app.elrira.code.view.customerView.WaveLineView;
import app.elrira.code.view.dialog.ReadSubmitDialog;
import app.elrira.code.view.dialog.TongbuJLDialog;

import bolts.Continuation;
import bolts.Task;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.google.android.flexbox.FlexboxLayout;
import com.moor.imkf.mp3recorder.PCMFormat;
import com.moor.imkf.mp3recorder.util.LameUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMiniRecog extends BaseYMActivity implements EasyPermissions.PermissionCallbacks, EventListener {

    /**
     * Recognizer event manager created in initData; commands go out through send with the event
     * names "asr.start", "asr.stop" and "asr.cancel", and every callback arrives in onEvent.
     */
    private EventManager asr;
    /**
     * MP3 stream for the current take: opened in startRead, written by the "asr.audio" branch of
     * onEvent, and closed and set to null by flushAndRelease, so null means audio chunks are
     * dropped.
     */
    private FileOutputStream output;
    protected ImageButton voice_pause;
    protected ImageButton voice_start, voice_start2;
    protected TextView stopBtn;
    protected RelativeLayout control_all_rl;
    private RelativeLayout voice_play_rl;
    protected TextView start_speak_tv_paly;
    protected TextView start_speak_tv;
    protected TextView speak_time;
    private TextView start_speak_tv2;
    private TextView text_result;

    private TextView now_time;
    private SeekBar seekbar;
    private boolean logTime = true;
    private boolean mIsTab;

    private TextView total_time;

    /**
     * Seconds recorded in the current take, incremented once per second by the initVoiceTimer
     * task; a value above 0 is what onPause and onFinish treat as "a recording is in progress",
     * and initControlrl, startRead and a successful submit reset it to 0.
     */
    private long voiceTime;
    private TextView voice_play;

    private LinearLayout voice_seekbar_ll, voice_control2;
    private TextView text_eg;
    /**
     * wordStr as a char array; in pinyin mode requestData creates exactly one flexbox child per
     * char, so child index i and char index i refer to the same character.
     */
    private char[] charStr;
    /**
     * Passage text: each entity's content followed by two newlines, appended in list order.
     */
    private String wordStr = "";
    /**
     * wordStr with every fuhao character and newline removed, used by the near-end check in
     * onEvent.
     */
    private String wordStrFormat;// 去符号
    /**
     * Character set, not a pattern: format and getProgress test each single character with
     * contains, so any character appearing anywhere here (ASCII and full-width punctuation, space,
     * newline) counts as punctuation and is skipped, and repeated characters have no effect.
     */
    private String fuhao = "[`~!@#$%^&*()+！《》？，：、。“”=| {}': ;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、　？|-]\n";
    private ReadSubmitDialog readSubmitDialog;
    private TongbuJLDialog tongbuJLDialog;
    /**
     * The voice_start handler branches on this; startRead and voice_start2 set it to 1, pausing,
     * the 20-minute limit, onPause and a recognizer error with usable audio set it to 2, and
     * initControlrl and a successful submit set it to 0.
     */
    private int playType = 0;// 0,初始状态或重新录制  1,录制状态 2,停止状态
    private RelativeLayout record_rl;
    private RelativeLayout voice_control1;
    private TextView read_again;
    private WaveLineView waveLineView;
    /**
     * Set true by startRead and set false once the near-end check in onEvent has coloured the
     * whole passage, after which recognition results no longer change the colours.
     */
    private boolean canChangeColor = true;


    private MediaPlayer mediaPlayer;
    private SimpleDateFormat formatter;
    /**
     * Timer driving the playback progress bar; playVoice cancels and replaces it each time it
     * builds a new player, and onDestroy and onPause cancel it.
     */
    private Timer mTimer;

    /**
     * Playback progress task; a non-null value is used as the sign that a preview player may exist
     * and must be released before recording again.
     */
    private TimerTask mTimerTask;
    private TimerTask mVoiceTimerTask;
    private TimerTask mColorTimerTask;

    private String samplePath; // 保存到SD卡路径
    private int mBufferSize; // 缓冲区大小
    private byte[] mMp3Buffer; // 编码mp3数据缓冲区


    private String resultStr; // 识别最终结果
    private String partialStr;// 识别中间结果
    private String mp3Path; // 音频文件路径


    private String taskTBookReadId;
    private FlexboxLayout flexbox_layout;

    private ImageView voice_back;

    private String chapterName;

    /**
     * readTimes is the number of reads the task requires and finishTimes the number completed;
     * both come from the intent extras, and finishTimes is recomputed from the server reply after
     * each submit.
     */
    private int readTimes, finishTimes;
    private int lameByte = 16;// 编码比特率，默认16，服务端返回8时改用8
    private String pinyinStr = "";
    private boolean isHasPinyin = false;// 当前内容是否有拼音
    /**
     * lastPinyinPosition and currPinyinPosition index flexbox children; the colouring loops paint
     * every child from last to curr inclusive, then move last up to curr so each pass only extends
     * the highlighted range.
     */
    private int lastPinyinPosition = 0; // 上一个滚动pinyin位置
    private int currPinyinPosition = 0;  // 当前滚动pinyin位置

    /**
     * Result of the "read_quest" A/B plan; when it equals "readPlanB" the text is coloured at a
     * fixed pace by startChangeColor and the recognition-driven colouring in onEvent is skipped.
     */
    private String readPlanType="";

    @Override
    protected void processLogic() {
        // Order matters: initData uses views bound by initView (seekbar, waveLineView), and
        // requestData fills wordStr, which the listeners and recognizer callbacks read.
        initView();
        initData();
        initListener();
        requestData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void initView(){
        text_eg = (TextView) findViewById(R.id.text_eg);
        read_again = (TextView) findViewById(R.id.read_again);
        text_result = (TextView) findViewById(R.id.text_result);
        voice_control1 = (RelativeLayout) findViewById(R.id.voice_control1);
        voice_control2 = (LinearLayout) findViewById(R.id.voice_control2);
        voice_seekbar_ll = (LinearLayout) findViewById(R.id.voice_seekbar_ll);
        voice_back = (ImageView) findViewById(R.id.voice_back);
        record_rl = (RelativeLayout) findViewById(R.id.record_rl);
        voice_play_rl = (RelativeLayout) findViewById(R.id.voice_play_rl);
        voice_start = (ImageButton) findViewById(R.id.voice_start);
        voice_start2 = (ImageButton) findViewById(R.id.voice_start2);
        voice_pause = (ImageButton) findViewById(R.id.voice_pause);
        speak_time = (TextView) findViewById(R.id.speak_time);
        start_speak_tv_paly = (TextView) findViewById(R.id.start_speak_tv_paly);
        start_speak_tv = (TextView) findViewById(R.id.start_speak_tv);
        stopBtn = (TextView) findViewById(R.id.voice_stop);
        voice_play = (TextView) findViewById(R.id.voice_play);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        total_time = (TextView) findViewById(com.elrira.video.R.id.total_time);
        now_time = (TextView) findViewById(com.elrira.video.R.id.now_time);
        start_speak_tv2 = (TextView) findViewById(R.id.start_speak_tv2);
        waveLineView = (WaveLineView) findViewById(R.id.waveLineView);
        control_all_rl = (RelativeLayout) findViewById(R.id.control_all_rl);
        flexbox_layout = (com.google.android.flexbox.FlexboxLayout) findViewById(R.id.flexbox_layout);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.baiduvoice_layout;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    private void initData() {

        // Posts event 20104 with a pause action; finish posts the matching continue action, so the
        // two bracket the lifetime of this screen.
        EventBus.getDefault().post(new EventMessage(20104,"com.student.yuwen.yimilan.PAUSE_PROTECT_EYE_ACTION",null));

        readPlanType=ABTestUtils.getOpenPlan("read_quest")+"";

        // The recognizer reports back to this activity through onEvent, including the raw audio
        // that becomes voice.mp3.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this); //  EventListener 中 onEvent方法
        // 初始化语音文件路径
        samplePath = FileUtils.getBaiduVoiceDir();
        // Each take overwrites this same file, so a replay or upload always uses the most recent
        // recording.
        mp3Path = samplePath + "/voice.mp3";

        File dir = new File(samplePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        seekbar.setEnabled(false);
        formatter = new SimpleDateFormat("HH:mm:ss");
        // With a GMT formatter a millisecond count formats as elapsed time, e.g. 75000 ms becomes
        // "00:01:15", which is how playVoice shows durations and positions.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        Bundle bundle = getIntent().getExtras();
        taskTBookReadId = bundle.getString("readId");
        chapterName = bundle.getString("chapterName");
        // The extras must carry readTimes and finishTimes as decimal strings; Integer.parseInt
        // throws NumberFormatException on a missing or non-numeric value.
        readTimes = Integer.parseInt(bundle.getString("readTimes"));
        finishTimes = Integer.parseInt(bundle.getString("finishTimes"));
        waveLineView.prepare();
    }

    private void initListener() {
        voice_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinish();
            }
        });

        read_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation the screen returns to state 0; the reported event depends on
                // whether a preview was paused, which voice_pause marks by setting the play button
                // text to "继续听".
                new AlertDialog.Builder(ActivityMiniRecog.this).setMessage("重新读一遍？")
                        .setPositiveButton("是，重新读", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initControlrl();
                                if ("继续听".equals(voice_play.getText())) {
                                    EventUtils.reportEvent("Hw_Read_Audition_RecoverStart");
                                } else {
                                    EventUtils.reportEvent("Hw_Read_Pause_RecoverStart");
                                }
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        voice_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playType 0 starts a fresh take, 1 pauses the current one, and 2 resumes it; the
                // button is disabled while the branch runs.
                voice_start.setClickable(false);

                switch (playType) {
                    case 0:// 录音状态
                        startRead();
                        EventUtils.reportEvent("Hw_Read_Start");
                        if ("readPlanB".equals(readPlanType)) {// 顺序变色
                            startChangeColor();
                        }
                        break;
                    case 1:
                        // Pausing shows the preview, submit and re-read controls; stop() only
                        // halts recognition, and output stays open so a later resume appends to
                        // the same MP3.
                        voice_control1.setVisibility(View.GONE);
                        voice_control2.setVisibility(View.VISIBLE);
                        voice_play.setText("试听");
                        voice_play_rl.setVisibility(View.GONE);
                        voice_play.setVisibility(View.VISIBLE);
                        stopBtn.setVisibility(View.VISIBLE);
                        record_rl.setVisibility(View.VISIBLE);
                        read_again.setVisibility(View.VISIBLE);
                        voice_seekbar_ll.setVisibility(View.GONE);
                        playType = 2;

                        stop();
                        if (mVoiceTimerTask != null) {
                            mVoiceTimerTask.cancel();
                        }
                        if (mColorTimerTask != null) {
                            mColorTimerTask.cancel();
                        }

                        EventUtils.reportEvent("Hw_Read_Pause");

                        break;
                    case 2:
                        // Resuming calls start(), which restarts recognition and the encoder
                        // without reopening the file.
                        start();
                        playType = 1;
                        break;
                }
                voice_start.setClickable(true);
            }
        });

        voice_start2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resumes recording from the paused controls: restarts recognition and the seconds
                // timer, and restarts fixed-pace colouring from mColorChangeCount under plan B.
                EventUtils.reportEvent("Hw_Read_Pause_Continue");
                voice_start2.setClickable(false);
                start();
                initVoiceTimer();
                if ("readPlanB".equals(readPlanType)) {// 顺序变色
                    startChangeColor();
                }
                voice_control1.setVisibility(View.VISIBLE);
                read_again.setVisibility(View.GONE);
                voice_control2.setVisibility(View.GONE);
                voice_seekbar_ll.setVisibility(View.GONE);
                playType = 1;
                // A preview player is stopped and released so the recording does not overlap
                // playback.
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                voice_start2.setClickable(true);
            }
        });

        voice_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing keeps the player alive, so the next voice_play click goes through
                // playVoice's reuse path and continues from the same position.
                if (null != mediaPlayer) {
                    voice_pause.setClickable(false);
                    voice_play_rl.setVisibility(View.GONE);
                    voice_play.setVisibility(View.VISIBLE);
                    stopBtn.setVisibility(View.VISIBLE);
                    record_rl.setVisibility(View.VISIBLE);
                    read_again.setVisibility(View.VISIBLE);
                    voice_seekbar_ll.setVisibility(View.VISIBLE);
                    voice_play.setText("继续听");

                    mediaPlayer.pause();
                    voice_pause.setClickable(true);
                }
            }
        });

        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog("加载中");
                stopBtn.setClickable(false);
                // Score is taken from resultStr before anything is reset and rounded to an int,
                // e.g. a similarity of 0.874 gives 87.4 and then 87.
                int score = Math.round(getScore());

                playType = 0;

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }

                EventUtils.reportEvent("Hw_Read_Submit");

                // Flushing writes the encoder's remaining frames and closes the file, which must
                // happen before bindAudio reads its duration and uploads it.
                flushAndRelease();
                bindAudio(score, voiceTime + "");
            }
        });

        voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playVoice dismisses the loading dialog and makes this button clickable again on
                // both its success and failure paths.
                voice_play.setClickable(false);
                EventUtils.reportEvent("Hw_Read_Audition");
                showLoadingDialog("加载中");
                playVoice();
            }
        });
    }


    /**
     * 录制初始化
     */
    public void initControlrl() {

        // Returns the screen to state 0 and clears highlighting; it does not touch output, so an
        // open stream is closed by the next startRead.
        voice_control1.setVisibility(View.VISIBLE);
        voice_control2.setVisibility(View.GONE);
        start_speak_tv.setVisibility(View.VISIBLE);
        voice_seekbar_ll.setVisibility(View.GONE);
        start_speak_tv_paly.setVisibility(View.GONE);
        waveLineView.setVisibility(View.GONE);
        playType = 0;
        read_again.setVisibility(View.GONE);

        // In pinyin mode every child view is uncoloured; otherwise the whole text is repainted in
        // the default colour.
        if (isHasPinyin) {
            lastPinyinPosition = 0;
            currPinyinPosition = 0;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                PinyinTextView view = (PinyinTextView) flexbox_layout.getChildAt(i);
                view.setTxtColor(false);
            }
        } else {
            changeTextColor(wordStr, text_eg, 0, wordStr.length(), "#333333");
        }
        // Resetting the counter makes fixed-pace colouring start again from the first character.
        mColorChangeCount = 0;
        voiceTime = 0;

    }

    /**
     * Number of ticks run by startChangeColor in the current take, which is also the length of the
     * highlighted prefix (text mode) or the count of coloured children (pinyin mode).
     */
    private int mColorChangeCount = 0;


    /**
     * 开始朗读
     */
    private void startRead() {

        // Starts a fresh take: releases any preview player, cancels the old seconds timer,
        // truncates voice.mp3, restarts recognition and the timer, and clears the recognized text
        // and colours.
        canChangeColor = true;
        voice_control1.setVisibility(View.VISIBLE);
        voice_control2.setVisibility(View.GONE);
        read_again.setVisibility(View.GONE);
        voice_seekbar_ll.setVisibility(View.GONE);

        // A preview player is released here because the file it reads is about to be overwritten.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (mVoiceTimerTask != null) {
            mVoiceTimerTask.cancel();
        }

        voiceTime = 0;
        mColorChangeCount = 0;

        // Any stream still open from an earlier take is flushed and closed first; opening the
        // FileOutputStream then truncates voice.mp3, and if that fails output stays null and the
        // audio events write nothing.
        flushAndRelease();
        File file = new File(mp3Path);
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        start();
        initVoiceTimer();

        // Clearing resultStr makes the score and the highlighting measure only this take.
        resultStr = "";

        // 重置文字颜色
        if (isHasPinyin) {
            lastPinyinPosition = 0;
            currPinyinPosition = 0;
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                PinyinTextView view = (PinyinTextView) flexbox_layout.getChildAt(i);
                view.setTxtColor(false);
            }
        } else {
            changeTextColor(wordStr, text_eg, 0, wordStr.length(), "#333333");
        }

        start_speak_tv.setVisibility(View.GONE);
        start_speak_tv_paly.setVisibility(View.VISIBLE);
        voice_start.setImageResource(R.drawable.zuoye_speak_luyi_press_icon);
        playType = 1;

        // Re-enabled because the 20-minute limit handler in initVoiceTimer disables it.
        voice_start2.setClickable(true);
    }

    /**
     * Builds and prepares a player only when none exists, so after voice_pause a later call just
     * resumes the existing player.
     */
    private void playVoice() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mp3Path);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If the file cannot be read, the half-built player is released and the button
                // restored, and no playback UI is shown.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                dismissLoadingDialog();
                voice_play.setClickable(true);
                return;
            }
            // On completion the player is released and nulled, so the next preview prepares the
            // file again from the start.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    voice_play_rl.setVisibility(View.GONE);
                    voice_play.setVisibility(View.VISIBLE);
                    stopBtn.setVisibility(View.VISIBLE);
                    record_rl.setVisibility(View.VISIBLE);
                    read_again.setVisibility(View.VISIBLE);
                    voice_seekbar_ll.setVisibility(View.GONE);
                    voice_play.setText("试听");
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });

            // Duration is in milliseconds; it sets both the seek bar range and the total time
            // label.
            int time = mediaPlayer.getDuration();
            String total = formatter.format(time);
            total_time.setText(total);
            seekbar.setMax(time);

            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // Runs every 100 ms on the timer's thread; when the player is null or paused it
            // returns without touching the labels, and the label text is posted to the UI thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    int time = 0;
                    try {
                        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                            return;
                        }
                        time = mediaPlayer.getCurrentPosition();
                        seekbar.setProgress(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String now = formatter.format(time);
                    // 计时回调在子线程，需切回主线程更新界面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            now_time.setText(now + "");
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 0, 100);
        }
        dismissLoadingDialog();
        voice_play_rl.setVisibility(View.VISIBLE);
        voice_play.setVisibility(View.GONE);
        stopBtn.setVisibility(View.GONE);
        record_rl.setVisibility(View.GONE);
        read_again.setVisibility(View.GONE);
        voice_seekbar_ll.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        voice_play.setClickable(true);
    }


    /**
     * 开始录音识别
     */
    private void start() {
        // Minimum record buffer for 16 kHz mono 16-bit audio sizes the MP3 output buffer as 7200 +
        // 2.5 times that size, e.g. a 1280-byte minimum gives 7200 + 3200 = 10400 bytes.
        mBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat());
        mMp3Buffer = new byte[(int) (7200 + (mBufferSize * 2 * 1.25))];

        // The encoder is set up for 16000 Hz mono input with lameByte as the bitrate; it is
        // initialised again on every start, including resumes, and closed in flushAndRelease.
        LameUtil.init(16000, 1, 8000, lameByte, 1);

        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String event = "asr.start";
        // 设置识别参数
        params.put("accept-audio-volume", false);
        params.put("vad", "dnn");
        // accept-audio-data true makes the recognizer deliver raw audio as "asr.audio" events,
        // which is the only source of the MP3 data.
        params.put("accept-audio-data", true);
        params.put("vad.endpoint-timeout", 0);

        String json = new JSONObject(params).toString();
        asr.send(event, json, null, 0, 0);
        waveLineView.setVisibility(View.VISIBLE);
        waveLineView.startAnim();
    }


    /**
     * 停止录音识别
     */
    private void stop() {
        // Only recognition stops; the MP3 stream stays open and unflushed until flushAndRelease.
        asr.send("asr.stop", null, null, 0, 0);
    }

    private void requestData() {
        showLoadingDialog("加载中");
        // The result is handled on the UI thread; a null result only dismisses the loading dialog,
        // and a code other than 1 or missing data also shows the server message.
        TaskRepository.getInstance().getTaskTBookReadV2(taskTBookReadId).continueWith(new Continuation<ReadAloudResult, Object>() {
            @Override
            public Object then(Task<ReadAloudResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    dismissLoadingDialog();
                    return null;
                }
                if (task.getResult().code != 1 || task.getResult().getData() == null) {
                    dismissLoadingDialog();
                    showToast(task.getResult().msg + "");
                } else {
                    control_all_rl.setVisibility(View.VISIBLE);
                    ReadAloudData data = task.getResult().getData();

                    // A server bitrate of exactly 8 switches the encoder to 8; any other value
                    // keeps the default of 16.
                    if (8 == data.getBitRate()) {
                        lameByte = 8;
                    }

                    // Only a positive speed replaces the default 400 ms colouring interval.
                    int speed=data.getSpeed();
                    if (speed>0) {
                        colorChangeSpeed = speed;
                    }

                    // Pinyin accumulates per entity followed by "⊰\n⊰\n⊰", which gives the two
                    // trailing newlines of each content their own split entries; once any entity
                    // has empty pinyin, pinyinStr is emptied and isEnd stops further accumulation,
                    // so pinyin mode needs every entity to carry pinyin, and an empty list means
                    // no pinyin.
                    boolean isEnd = false;
                    for (ReadAloudEntity entity : data.getList()) {
                        wordStr += entity.getContent() + "\n\n";
                        String pinyin = entity.getPinyin();
                        if (!isEnd) {
                            if (TextUtils.isEmpty(pinyin)) {
                                pinyinStr = "";
                                isEnd = true;
                            } else {
                                pinyinStr += pinyin + "⊰\n⊰\n⊰";
                            }
                        }
                    }
                    charStr = wordStr.toCharArray();
                    wordStrFormat = format(wordStr);

                    if (!TextUtils.isEmpty(pinyinStr)) {// 有拼音
                        isHasPinyin = true;
                        flexbox_layout.setVisibility(View.VISIBLE);
                        text_eg.setVisibility(View.GONE);
                        // The split array is indexed by character position, e.g. a two-character
                        // content with pinyin "a⊰b" gives pinyinStr "a⊰b⊰\n⊰\n⊰" and entries a, b,
                        // newline, newline, lining up with the chars plus "\n\n"; alignment holds
                        // only if each entity's pinyin has one ⊰-separated entry per content
                        // character.
                        final String[] pinyinArr = pinyinStr.split("⊰");

                        // Views are built on a worker thread and each one is posted to the UI
                        // thread in order, so child i matches charStr[i]; the loading dialog is
                        // dismissed only after every add has been posted.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < charStr.length; i++) {
                                    // A newline becomes a full-width, 20 dp view, which pushes the
                                    // following characters onto a new flex line.
                                    if (("" + charStr[i]).equals("\n")) {
                                        final PinyinTextView view = new PinyinTextView(ActivityMiniRecog.this);
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(ActivityMiniRecog.this, 20));
                                        view.setLayoutParams(params);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                flexbox_layout.addView(view);
                                            }
                                        });
                                    } else {
                                        final PinyinTextView view = new PinyinTextView(ActivityMiniRecog.this);
                                        String pinyin = "";
                                        // Characters past the end of the pinyin array get an empty
                                        // pinyin instead of throwing.
                                        if (i < pinyinArr.length) {
                                            pinyin = pinyinArr[i];
                                        }
                                        view.setTexts(pinyin, "" + charStr[i]);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                flexbox_layout.addView(view);
                                            }
                                        });
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        }).start();
                    } else {// 没有拼音
                        dismissLoadingDialog();
                        flexbox_layout.setVisibility(View.GONE);
                        text_eg.setVisibility(View.VISIBLE);
                        text_eg.setText(wordStr);
                    }

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 提交分数
     */
    private void submitReadScore(final String taskTBookReadId, final int score, String time, String attachmentId, String recognizedStr, String originalStr) {

        // Sends the local score, duration in seconds, uploaded attachment id and the two text
        // arguments; the reply is handled on the UI thread, and the loading dialog is dismissed on
        // every path.
        TaskRepository.getInstance().submitReadScoreV2(taskTBookReadId, score + "", time, attachmentId, recognizedStr, originalStr).continueWith(new Continuation<LianxiTaskSubmitResult, Object>() {
            @Override
            public Object then(Task<LianxiTaskSubmitResult> task) throws Exception {
                if (task == null || task.getResult() == null)
                    stopBtn.setClickable(true);
                else if (task.getResult().code != 1 || task.getResult().getData() == null) {
                    showToast(task.getResult().msg + "");
                    stopBtn.setClickable(true);
                } else {
                    // The dialog shows the server's score, not the local one.
                    final LianxiTaskSubmitData submitData = task.getResult().getData();
                    int score = submitData.getScore();
                    stopBtn.setClickable(true);

                    // 一次任务完成
                    voiceTime = 0;
                    mColorChangeCount = 0;

                    voice_control1.setVisibility(View.VISIBLE);
                    voice_control2.setVisibility(View.GONE);
                    voice_seekbar_ll.setVisibility(View.GONE);
                    start_speak_tv.setVisibility(View.VISIBLE);
                    start_speak_tv_paly.setVisibility(View.GONE);
                    waveLineView.setVisibility(View.GONE);
                    voice_start.setImageResource(R.drawable.zuoye_speak_luyi_default_icon);
                    playType = 0;

                    // Server times is taken as the reads still remaining, e.g. readTimes 3 and
                    // times "1" give finishTimes 2 and a button for read number 3.
                    finishTimes = readTimes - Integer.parseInt(submitData.getTimes());

                    ReadSubmitDialog.Builder builder = new ReadSubmitDialog.Builder(ActivityMiniRecog.this);
                    builder.withScoreText(score + "");
                    builder.withContent(finishTimes + "");
                    // Messages by score: below 60, from 60 to 84, and 85 or more.
                    if (score < 60) {
                        builder.withScoreContent("加油！我相信你可以读得更好的！");
                    } else if (score < 85) {
                        builder.withScoreContent("你读得还不错噢，请继续努力！");
                    } else {
                        builder.withScoreContent("你读得很棒！请继续保持噢~");
                    }

                    // While reads remain, the button starts another take; once the required count
                    // is reached, event 20002 is posted and the button leads to the report,
                    // through the reward dialog when the reply carries a reward.
                    if (finishTimes < readTimes) {
                        builder.withOnebtnName("开始第" + (finishTimes + 1) + "次朗读")
                                .withOnebtnListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readSubmitDialog.dismiss();
                                        initControlrl();
                                    }
                                });
                    } else {
                        EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                        builder.withOnebtnName("查看成绩")
                                .withOnebtnListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readSubmitDialog.dismiss();
                                        // 结果页面
                                        if (submitData.getReward() != null) {
                                            TongbuJLDialog.Builder builder = new TongbuJLDialog.Builder(ActivityMiniRecog.this);
                                            builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + submitData.getReward().getEndTime() + "公布。");
                                            builder.withOnebtnListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    tongbuJLDialog.dismiss();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("from", "langdu");
                                                    bundle.putString("readId", taskTBookReadId);
                                                    bundle.putString("chapterName", chapterName);
                                                    gotoSubActivity(TestReportLangduActivity.class, bundle);
                                                    finish();
                                                }
                                            });
                                            tongbuJLDialog = builder.build();
                                            tongbuJLDialog.show();
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "langdu");
                                            bundle.putString("readId", taskTBookReadId);
                                            bundle.putString("chapterName", chapterName);
                                            gotoSubActivity(TestReportLangduActivity.class, bundle);
                                            finish();
                                        }
                                    }
                                });
                    }
                    readSubmitDialog = builder.build();
                    readSubmitDialog.show();

                }
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Recording duration in milliseconds from the MP3 metadata, sent as whole seconds, e.g. 65432
     * becomes "65".
     */
    private long durationLong;

    /**
     * 上传录音文件后提交分数
     */
    private void bindAudio(final int score, String time) {

        // A duration that is empty or not positive aborts with a toast before any upload; any
        // exception while reading metadata sets durationLong to 0 and the upload still proceeds,
        // sending time "0".
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mp3Path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            durationLong = Long.parseLong(duration);

            //获取文件时长，为0说明录音文件无效
            if (TextUtils.isEmpty(duration) || durationLong <= 0) {
                showToast("没有识别到音频文件，请重新朗读！");
                dismissLoadingDialog();
                stopBtn.setClickable(true);
                return;
            }
        } catch (Exception e) {
            durationLong = 0;
        }

        Attachment attachment = new Attachment();
        attachment.setUrl(mp3Path);
        // The display name carries the current time in milliseconds, so repeated uploads get
        // distinct names.
        attachment.setDisplayName("read" + System.currentTimeMillis() + ".mp3");

        WorldTaskApi.getInstance().uploadAttachment(attachment).continueWithTask(new ResultCallback() {
            public Task<OrderInfoResult> onResult(Task task) throws Exception {
                if (task == null || task.getResult() == null) {
                    dismissLoadingDialog();
                    showToast("上传失败，请重新提交！");
                    stopBtn.setClickable(true);
                } else if (((AttachmentResult) task.getResult()).code != 1 || ((AttachmentResult) task.getResult()).getData() == null) {
                    dismissLoadingDialog();
                    showToast(((AttachmentResult) task.getResult()).msg + "");
                    stopBtn.setClickable(true);
                } else {
                    String noRecognizedStr = "";
                    String recognizedStr = "";
                    // Text is sent only when the local score is 0 or less and recognition produced
                    // something: then the recognized text goes as the fourth argument of
                    // submitReadScore and the passage as the fifth; otherwise both are empty.
                    if (score <= 0) {
                        noRecognizedStr = resultStr;
                        if (!TextUtils.isEmpty(noRecognizedStr)) {
                            recognizedStr = wordStr;
                        }
                    }

                    submitReadScore(taskTBookReadId, score, (durationLong / 1000) + "", ((AttachmentResult) task.getResult()).getData().getId() + "", noRecognizedStr, recognizedStr);

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 计算评分
     */
    private float getScore() {
        ScoreCalculator scoreCalculator = new ScoreCalculator();
        // Both texts are stripped of punctuation and newlines before ScoreCalculator compares
        // them, and the similarity is scaled by 100.
        return scoreCalculator.getSimilarity(format(wordStr), format(resultStr)) * 100;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 发送取消事件
        asr.send("asr.cancel", "{}", null, 0, 0);
        flushAndRelease();

        if (waveLineView != null) {
            waveLineView.stopAnim();
            waveLineView.release();
        }

        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mVoiceTimerTask != null) {
            mVoiceTimerTask.cancel();
        }
        if (mColorTimerTask != null) {
            mColorTimerTask.cancel();
        }
        if (null != mTimer) {
            mTimer.cancel();
        }

    }

    /**
     * 识别结果返回，onEvent中名字为"asr.partial"事件为识别中间结果
     * onEvent中名字为"asr.finish"事件为识别结束，"asr.audio"事件为录音数据
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Called by the recognizer. A finish with an error ends the take; partial and final
        // results update resultStr and the highlighting; audio chunks are encoded into the open
        // MP3 file.
        if (name.equals("asr.finish")) {
            RecogResult recogResult = RecogResult.parseJson(params);
            if (recogResult.hasError()) {
                // On a recognizer error, recognition and both timers stop; if the file already
                // holds audio with a positive duration the paused controls (state 2) are shown so
                // it can still be previewed or submitted, otherwise the screen resets to state 0.
                stop();
                if (mVoiceTimerTask != null) {
                    mVoiceTimerTask.cancel();
                }
                if (mColorTimerTask != null) {
                    mColorTimerTask.cancel();
                }

                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(mp3Path);
                    String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    mmr.release();
                    long durationLong = Long.parseLong(duration);

                    //获取文件时长，为0说明录音文件无效
                    if (TextUtils.isEmpty(duration) || durationLong <= 0)
                        initControlrl();
                    else {
                        voice_control1.setVisibility(View.GONE);
                        voice_control2.setVisibility(View.VISIBLE);
                        voice_play.setText("试听");
                        voice_play_rl.setVisibility(View.GONE);
                        voice_play.setVisibility(View.VISIBLE);
                        stopBtn.setVisibility(View.VISIBLE);
                        record_rl.setVisibility(View.VISIBLE);
                        read_again.setVisibility(View.VISIBLE);
                        voice_seekbar_ll.setVisibility(View.GONE);
                        playType = 2;
                    }
                } catch (Exception e) {
                    initControlrl();
                }

                // sub_error is read from the raw JSON for the messages; if it is missing, the
                // JSONException is caught and the text stays empty.
                String subError = "";
                String voiceResult = recogResult.getOriginalJson();
                try {
                    JSONObject voiceJson = new JSONObject(voiceResult);
                    subError = voiceJson.getString("sub_error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int errorCode = recogResult.getError();
                // Error 2 gives a network toast, 3 offers to open the microphone permission
                // settings, and any other code gives a generic toast with the sub-error.
                switch (errorCode) {
                    case 2:
                        showToast("网络连接失败，请检查网络！");
                        break;
                    case 3:
                        new AlertDialog.Builder(this).setMessage("没有开启麦克风权限[" + subError + "]，是否去设置开启？")
                                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CameraPermissionHelper.gotoPermissionSettings(ActivityMiniRecog.this);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                    default:
                        showToast("识别出现异常[" + subError + "]，请稍后重试！");
                        break;
                }
            }
        } else if (name.equals("asr.partial")) {


            RecogResult recogResult = RecogResult.parseJson(params);
            String[] result = recogResult.getResultsRecognition();

            if (recogResult.isFinalResult()) {

                // A final result is appended to resultStr and clears the pending partial text; a
                // partial result only replaces partialStr, so resultStr + partialStr is the best
                // text so far.
                resultStr += result[0];
                partialStr = "";
                // 识别结果接近全文末尾时，整段标记为已读
                if (!"readPlanB".equals(readPlanType) && canChangeColor && wordStrFormat.length() > 10 && ((float) resultStr.length() / (float) wordStrFormat.length() > 0.9) && (resultStr.substring(resultStr.length() - 5, resultStr.length()).equals(wordStrFormat.substring(wordStrFormat.length() - 5, wordStrFormat.length())))) {
                    if (isHasPinyin) {
                        currPinyinPosition = flexbox_layout.getChildCount() - 1;
                        if (lastPinyinPosition < currPinyinPosition) {
                            for (int i = lastPinyinPosition; i <= currPinyinPosition; i++) {
                                PinyinTextView view = (PinyinTextView) flexbox_layout.getChildAt(i);
                                view.setTxtColor(true);
                            }
                        }
                        lastPinyinPosition = currPinyinPosition;
                    } else {
                        changeTextColor(wordStr, text_eg, 0, wordStr.length(), "#2076A3");
                    }
                    canChangeColor = false;
                }
            } else if (recogResult.isPartialResult()) {
                partialStr = result[0];
            }

            if (!"readPlanB".equals(readPlanType) && canChangeColor) {
                // 逐字平滑改变颜色
                int position = getProgress((resultStr + partialStr).length());
                if (isHasPinyin) {
                    currPinyinPosition = position > flexbox_layout.getChildCount() - 1 ? flexbox_layout.getChildCount() - 1 : position;
                    if (lastPinyinPosition < currPinyinPosition) {
                        for (int i = lastPinyinPosition; i <= currPinyinPosition; i++) {
                            PinyinTextView view = (PinyinTextView) flexbox_layout.getChildAt(i);
                            view.setTxtColor(true);
                        }
                    }
                    lastPinyinPosition = currPinyinPosition;
                } else {
                    changeTextColor(wordStr, text_eg, 0, position, "#2076A3");
                }
            }


        } else if ("asr.audio".equals(name)) {
            // Each chunk is little-endian 16-bit PCM, so a 3200-byte chunk becomes 1600 samples,
            // passed for both encoder channel arguments; an odd trailing byte is ignored, and
            // bytes are written only while a stream is open.
            int encodedSize = LameUtil.encode(byteArray2ShortArray(data, data.length / 2), byteArray2ShortArray(data, data.length / 2), data.length / 2, mMp3Buffer);
            if (encodedSize > 0) {
                try {
                    if (output != null)
                        output.write(mMp3Buffer, 0, encodedSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing when no stream is open; otherwise writes the encoder's last frames, closes and
     * nulls the stream and closes the encoder, so it must run before the file is reopened or its
     * duration read.
     */
    private void flushAndRelease() {
        if (output == null)
            return;
        final int flushResult = LameUtil.flush(mMp3Buffer);
        try {
            if (output != null && flushResult > 0)
                output.write(mMp3Buffer, 0, flushResult);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            output = null;
            LameUtil.close();
        }
    }

    // 顺序变色的间隔（毫秒）
    private int colorChangeSpeed = 400;

    /**
     * Each tick, after one interval and then once every interval, increments mColorChangeCount on
     * the UI thread and colours one more child (pinyin mode) or one more leading character (text
     * mode), cancelling itself once past the end; e.g. at 400 ms a 10-character text is fully
     * coloured after about 4 seconds.
     */
    public void startChangeColor() {
        // 按固定速度顺序变色
        final Timer timer = new Timer();
        mColorTimerTask = new TimerTask() {
            @Override
            public boolean cancel() {
                timer.cancel();
                return super.cancel();
            }

            @Override
            public void run() {
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        mColorChangeCount++;
                        if (isHasPinyin) {
                            currPinyinPosition = flexbox_layout.getChildCount() - 1;
                            if (mColorChangeCount <= currPinyinPosition) {
                                PinyinTextView view = (PinyinTextView) flexbox_layout.getChildAt(mColorChangeCount - 1);
                                view.setTxtColor(true);
                            } else {
                                mColorTimerTask.cancel();
                            }
                        } else {
                            if (mColorChangeCount <= wordStr.length()) {
                                changeTextColor(wordStr, text_eg, 0, mColorChangeCount, "#2076A3");
                            } else {
                                mColorTimerTask.cancel();
                            }
                        }
                    }
                });
            }
        };

        timer.schedule(mColorTimerTask, colorChangeSpeed, colorChangeSpeed);
    }


    /**
     * Joins byte pairs little-endian into signed shorts, e.g. bytes 0x34, 0x12 give 0x1234 (4660);
     * data must hold at least 2 × items bytes.
     */
    public short[] byteArray2ShortArray(byte[] data, int items) {
        short[] retVal = new short[items];
        for (int i = 0; i < retVal.length; i++)
            retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);

        return retVal;
    }

    /**
     * android  6.0 以上需要动态申请权限
     */
    private boolean initPermission() {
        // Collects whichever permissions are not yet granted and requests them with code 123,
        // returning false in that case and true when all are already granted; the request results
        // arrive in onRequestPermissionsResult, which takes no action.
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PermissionChecker.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
            return false;
        }

        return true;
    }


    // 去符号
    public String format(String str) {
        // Drops each character found in fuhao, then any remaining newlines, e.g. "Hi, you!\n"
        // becomes "Hiyou".
        String format = "";
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!fuhao.contains(chars[i] + ""))
                format += chars[i];
        }
        return format.replaceAll("\n", "");
    }

    /**
     * 获取逐字颜色变化进度
     */
    public int getProgress(int length) {
        // Returns the charStr index just past the length-th non-punctuation character, e.g. for
        // "ab, c" a length of 2 gives 2 and a length of 3 gives 5; a length of 0 or less gives 0,
        // and a length beyond the text gives charStr.length.
        if (length <= 0) {
            return 0;
        }

        int position = 0;
        for (int i = 0; i < charStr.length; i++) {
            if (!fuhao.contains(charStr[i] + "")) {
                position++;
                if (position == length) {
                    return ++i;
                }
            }
        }

        return charStr.length;
    }


    /**
     * 更改字体颜色
     */
    public void changeTextColor(String textString, TextView tv, int startIndex, int endIndex, String color) {
        // Rebuilds the whole text with one colour span, so earlier spans are replaced; an end
        // index past the text is clamped, e.g. 0 to 50 on a 40-char text colours all 40.
        if (endIndex > textString.length()) {
            endIndex = textString.length();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }


    /**
     * Ticks once a second after a one-second delay on its own Timer, incrementing voiceTime off
     * the UI thread; the posted check stops recording at 1200 seconds (20 minutes) and switches to
     * the paused state with resume disabled.
     */
    public void initVoiceTimer() {
        final Timer timer = new Timer();
        mVoiceTimerTask = new TimerTask() {
            @Override
            public boolean cancel() {
                // Cancelling the task also cancels its Timer, so a paused or finished take leaves
                // no timer thread behind.
                timer.cancel();
                return super.cancel();
            }

            @Override
            public void run() {
                voiceTime++;
                runOnUiThread(new Runnable() { // UI thread
                    @Override
                    public void run() {
                        if (voiceTime >= 1200) {
                            ToastUtils.show(ActivityMiniRecog.this, "不能超过20分钟，已停止朗读");
                            voice_control1.setVisibility(View.GONE);
                            voice_control2.setVisibility(View.VISIBLE);
                            read_again.setVisibility(View.VISIBLE);
                            voice_play.setText("试听");
                            voice_start2.setClickable(false);
                            playType = 2;
                            stop();
                            if (mVoiceTimerTask != null) {
                                mVoiceTimerTask.cancel();
                            }
                            if (mColorTimerTask != null) {
                                mColorTimerTask.cancel();
                            }
                        }
                    }
                });
            }
        };

        timer.schedule(mVoiceTimerTask, 1000, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when the current take has recorded time: recognition and every timer stop, the
        // paused state 2 is shown, and a playing preview is released; since mTimer is cancelled,
        // the next preview builds a new timer only once the player has been nulled.
        if (voiceTime > 0) {
            stop();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if (mVoiceTimerTask != null) {
                mVoiceTimerTask.cancel();
            }
            if (mColorTimerTask != null) {
                mColorTimerTask.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
            }


            voice_control1.setVisibility(View.GONE);
            voice_control2.setVisibility(View.VISIBLE);
            read_again.setVisibility(View.VISIBLE);
            voice_play.setText("试听");
            playType = 2;

            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }


    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // With no recorded time the screen closes at once; otherwise the user must confirm, since
        // leaving discards the take.
        if (voiceTime <= 0) {
            finish();
        } else {
            new AlertDialog.Builder(this).setMessage("中途退出后，不会保存本次朗读录音。确定退出吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void finish() {
        // Posting here means every way out, including navigation to the report, sends the continue
        // event that pairs with the pause event from initData.
        EventBus.getDefault().post(new  EventMessage( 20104 ,  "com.student.yuwen.yimilan.CONTINUE_PROTECT_EYE_ACTION" , null ));

        super.finish();
    }
}
