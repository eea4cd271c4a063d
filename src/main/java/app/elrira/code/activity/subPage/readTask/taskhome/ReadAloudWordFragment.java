/*
 * Runs one Chinese-character reading exercise. It shows each word from the "wordList" argument,
 * records the child saying it and scores the attempt through a speech evaluation engine, while
 * also encoding the same recording to a local MP3. The path is: initData picks the starting word,
 * and recordStart configures and starts the engine. The engine callbacks onBegin,
 * onRecordingBuffer, onRecordStop and onResult then run the timer, write the MP3 and fetch a star
 * level from the server in getStar. Tapping next_ll uploads the MP3 through readGetParams and
 * resumeUpload, and submitReadScoreWord then either moves to the next word or opens the report.
 * The flags mIsRunning and isReading, together with mTime, totalScore, readTimes and currPosition,
 * carry state between these steps across the UI, timer and engine threads.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.ReadAloudWordEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SubmitV3Data;
import app.elrira.code.entity.SubmitV3Result;
import app.elrira.code.entity.TaskSubmitRewardBean;
import app.elrira.code.entity.UploadParamsData;
import app.elrira.code.entity.UploadParamsResult;
import app.elrira.code.entity.WordGetStarData;
import app.elrira.code.entity.WordGetStarResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.WaveLineView;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.TongbuJLDialog;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.event.EventBus;
import com.event.EventMessage;
import com.moor.imkf.mp3recorder.PCMFormat;
import com.moor.imkf.mp3recorder.util.LameUtil;
import com.student.yuwen.yimilan.R;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;
import com.xs.utils.AuthorityUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own views and to both engine interfaces. Engine callbacks post to the UI thread
 * with runOnUiThread before touching views, because they may arrive on other threads.
 */
public class ReadAloudWordFragment extends BaseFragment implements View.OnClickListener, BaseSingEngine.OnRealTimeResultListener, BaseSingEngine.ResultListener {
    private View result_rl;
    private ImageButton voice_start;
    private TextView start_speak_tv;
    private WaveLineView waveLineView;
    private View my_voice_ll;
    private ImageView my_voice_iv;
    private View reasult_star_ll;
    private ImageView reasult_star_iv;
    private View next_ll;
    private TextView next_tv;
    private ImageView next_iv;
    private View word_rl;
    private String mTextZh = "";
    private String mp3Path;
    private String samplePath;
    private List<ReadAloudWordEntity> wordList;
    private int currPosition = 0;
    private TextView pinyin_tv;
    private TextView struct_tv;
    private TextView radicals_tv;
    private TextView words_tv;
    private TextView strokeOrder_tv;
    private ImageView word_gif_iv;
    private String mSoundUrl;
    private ImageView play_iv;
    private TextView just_word_tv;
    private String taskTBookReadId;
    private String detailId;
    private android.media.MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE_CODE = 0x100;
    public static final int REQUEST_WRITE_EXTERNAL_RECORD_CODE = 0x101;
    private MediaPlayer soundPlayer;
    private AnimationDrawable soundAnimationDrawable;
    // 录音计时（秒）
    private int mTime = 0;
    // 语音测评引擎
    private SingEngine mEngine;
    // 录音相关
    private boolean mIsRunning;
    /**
     * True from recordStart until onResult or onEnd arrives, so it also covers the wait after
     * recording stops. A record tap during that wait is ignored by onClick.
     */
    private boolean isReading = false;
    // 录音计时器
    private Timer mTimer;
    /**
     * Mp3录音
     */
    private FileOutputStream output;
    /**
     * Minimum AudioRecord buffer size in bytes for 16 kHz mono 16-bit audio, computed in initMp3
     * and used only to size mMp3Buffer.
     */
    private int mBufferSize;
    private byte[] mMp3Buffer;
    /**
     * Passed as the fourth argument of LameUtil.init in initMp3.
     */
    private int lameByte = 16;
    private String currWordId;
    /**
     * Number of stopped recordings for the current word. It is reset to 0 in initText, incremented
     * in doStopEval and raised to 3 in getStar once any star is earned; getStar reads it to decide
     * whether a zero-star result may still show the next button.
     */
    private int readTimes;
    private String chapterName;
    /**
     * Overall score of the latest evaluation as a string, set in onResult. It is sent again at
     * submit time, so the submitted score is always that of the last attempt.
     */
    private String totalScore;
    /**
     * Index of the first word to show. initData copies it into currPosition, so a partly finished
     * task resumes where it stopped.
     */
    private int finishDetailCount=0;
    private String reportTitle;
    private CustomerDialog customerDialog;
    private TongbuJLDialog tongbuJLDialog;
    private String taskStarName;
    /**
     * When greater than zero, getStar always labels the next button as "next question" rather than
     * "finish and submit".
     */
    private int detailListSize=0;
    /**
     * Starts engine creation on a background thread before loading data, so the engine can become
     * ready while the first word is shown.
     */
    @Override
    protected void processLogic() {
        initEngine();
        initData();
    }

    /**
     * Reads the task arguments and shows the word at finishDetailCount. Nothing is shown if the
     * arguments or the list are missing or empty. The voice directory is created here, and every
     * recording reuses the single file voicelangdu.mp3 inside it, so each new recording overwrites
     * the last.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            wordList = (List<ReadAloudWordEntity>) arguments.getSerializable("wordList");
            taskTBookReadId = arguments.getString("taskTBookReadId");
            finishDetailCount = arguments.getInt("finishDetailCount");
            detailListSize = arguments.getInt("detailListSize");
            chapterName = arguments.getString("chapterName");
            reportTitle = arguments.getString("title");
            taskStarName = arguments.getString("taskStarName");
            if (!ListUtils.isEmpty(wordList)) {
                waveLineView.reset();
                samplePath = FileUtils.getXfVoiceDir();
                File file = new File(samplePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                mp3Path = samplePath + "/voicelangdu.mp3";
                // The index is not range-checked: a finishDetailCount equal to or larger than the
                // list size makes wordList.get throw.
                currPosition = finishDetailCount;
                initText(wordList.get(currPosition));
            }
        }
    }

    /**
     * Fills every text view from the entity and resets the recording UI for a new word. It also
     * clears readTimes and hides the result and star views. The words view is only written when
     * words is non-empty, so otherwise it keeps the previous word's text.
     */
    private void initText(ReadAloudWordEntity readAloudWordEntity) {
        pinyin_tv.setText(readAloudWordEntity.getPinyin());
        struct_tv.setText(readAloudWordEntity.getStruct());
        radicals_tv.setText(readAloudWordEntity.getRadicals());
        String words = readAloudWordEntity.getWords();
        currWordId = readAloudWordEntity.getId();
        if (!TextUtils.isEmpty(words)) {
            words_tv.setText("组词："+words);
        }
        strokeOrder_tv.setText(readAloudWordEntity.getStrokeNumber()+"画："+readAloudWordEntity.getStrokeOrder());
        String picUrl = readAloudWordEntity.getPicUrl();
        if (TextUtils.isEmpty(picUrl)) {//没图片时显示文字
            just_word_tv.setVisibility(View.VISIBLE);
            just_word_tv.setText(readAloudWordEntity.getWord());
            word_gif_iv.setImageResource(R.drawable.word_kuang);
        } else {//有图片
            just_word_tv.setVisibility(View.GONE);
            just_word_tv.setText("");
            ImageLoadUtils.loadImage(mActivity, picUrl, word_gif_iv);
        }
        // mTextZh becomes the refText the engine scores against. The same-syllable text is used
        // when present, otherwise the bare character.
        String sameSyllable = readAloudWordEntity.getSameSyllable();
        if (!TextUtils.isEmpty(sameSyllable)) {//有相同音节的
            mTextZh = sameSyllable;
        } else {//没有相同音节用字
            mTextZh = readAloudWordEntity.getWord();
        }
        voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
        start_speak_tv.setText("点击录音");
        result_rl.setVisibility(View.GONE);
        reasult_star_ll.setVisibility(View.GONE);
        // detailId and currWordId both hold the entity id; getStar sends currWordId and the upload
        // and submit calls use detailId.
        detailId = readAloudWordEntity.getId();
        readTimes = 0;
        // When a sound URL exists, the reference pronunciation starts playing as soon as the word
        // is shown.
        mSoundUrl = readAloudWordEntity.getSoundUrl();
        if (TextUtils.isEmpty(mSoundUrl)) {//没声音链接时不显示
            play_iv.setVisibility(View.GONE);
        } else {
            play_iv.setVisibility(View.VISIBLE);
            startSoundPlayer(mSoundUrl);
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.read_aloud_word_layout, null);
    }

    @Override
    protected void findViewById(View view) {
        voice_start = (ImageButton) view.findViewById(R.id.voice_start);
        waveLineView = (WaveLineView) view.findViewById(R.id.waveLineView);
        start_speak_tv = (TextView) view.findViewById(R.id.start_speak_tv);
        word_gif_iv = (ImageView) view.findViewById(R.id.word_gif_iv);
        just_word_tv = (TextView) view.findViewById(R.id.just_word_tv);
        play_iv = (ImageView) view.findViewById(R.id.play_iv);
        pinyin_tv = (TextView) view.findViewById(R.id.pinyin_tv);
        struct_tv = (TextView) view.findViewById(R.id.struct_tv);
        radicals_tv = (TextView) view.findViewById(R.id.radicals_tv);
        words_tv = (TextView) view.findViewById(R.id.words_tv);
        strokeOrder_tv = (TextView) view.findViewById(R.id.strokeOrder_tv);
        result_rl = view.findViewById(R.id.result_rl);
        reasult_star_ll = view.findViewById(R.id.reasult_star_ll);
        reasult_star_iv = (ImageView) view.findViewById(R.id.reasult_star_iv);
        my_voice_ll = view.findViewById(R.id.my_voice_ll);
        my_voice_iv = (ImageView) view.findViewById(R.id.my_voice_iv);
        next_ll = view.findViewById(R.id.next_ll);
        next_iv = (ImageView) view.findViewById(com.elrira.video.R.id.next_iv);
        next_tv = (TextView) view.findViewById(R.id.next_tv);
        word_rl = view.findViewById(R.id.word_rl);
        voice_start.setOnClickListener(this);
        next_ll.setOnClickListener(this);
        my_voice_ll.setOnClickListener(this);
        word_rl.setOnClickListener(this);
    }
    /**
     * Called by recordStart just before the engine starts, so the MP3 file and encoder are ready
     * before the first onRecordingBuffer call. FileOutputStream truncates any earlier recording.
     * If opening the file fails, output stays null and onRecordingBuffer and flushAndRelease skip
     * writing.
     */
    private void initMp3() {
        // 缓存的音频大小
        mBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat());
        // The buffer size is 7200 plus 1.25 times twice the byte count. For instance, a minimum of
        // 1280 bytes gives 7200 + 3200 = 10400 bytes. The encoder is initialised with the same
        // 16000 rate used for this sizing.
        mMp3Buffer = new byte[(int) (7200 + (mBufferSize * 2 * 1.25))];
        // 初始化MP3编码器：单声道
        LameUtil.init(16000, 1, 8000, lameByte, 1);
        File file = new File(mp3Path);
        try {
            output = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the engine off the UI thread; the loading dialog shown here is dismissed in onReady.
     * The engine stores its own WAV copy under the external storage path, separate from the MP3
     * this fragment encodes and uploads. Any exception is only printed, which leaves mEngine null
     * or not created; recordStart does nothing while mEngine is null.
     */
    private void initEngine() {
        showLoadingDialog("初始化...");
        //创建引擎放在子线程中
        new Thread() {
            @Override
            public void run() {
                try {
                    // The fragment registers itself as the listener before createEngine, so
                    // onReady and the later callbacks reach it.
                    mEngine = SingEngine.newInstance(mActivity);
                    mEngine.setListener(ReadAloudWordFragment.this);
                    //设置服务器模式
                    mEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                    mEngine.setOpenVad(false, null);
                    JSONObject init = mEngine.buildInitJson(APP_KEY, SECRET_KEY);
                    mEngine.setNewCfg(init);
                    // 设置音频存储类型（录音）
                    mEngine.setAudioType(AudioTypeEnum.WAV);
                    // 设置音频存储路径
                    String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ssoundvedios" + File.separator;
                    mEngine.setWavPath(audioPath);
                    // 100 * 1000L is 100000, passed as the back-VAD time; front VAD is switched
                    // off two calls earlier.
                    mEngine.setBackVadTime(100 * 1000L);
                    // 设置超时时间
                    mEngine.setServerTimeout(5L);
                    mEngine.createEngine();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Only the first permission and its result are examined. A granted storage permission re-runs
     * initEngine, and a granted microphone permission starts recording right away, continuing the
     * tap that asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限请求被中断时结果为空
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        String perssiontype = permissions[0];
        int grantResult = grantResults[0];
        if (perssiontype == null) {
            return;
        }
        switch (perssiontype) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {//通过
                    initEngine();
                } else {
                    showToast("SD卡权限申请失败");
                }
                break;
            case Manifest.permission.RECORD_AUDIO:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {//通过
                    recordStart();
                } else {
                    showToast("录音权限申请失败");
                }
                break;
            case "":
            default:
                break;
        }
    }

    /**
     * Called by the engine when recording begins. It restarts mTime and a one-second timer, so
     * mTime ends up as the spoken length in whole seconds that getStar and the submit call send.
     */
    @Override
    public void onBegin() {
        Log.e(TAG, "onBegin() called");
        mTime = 0;
        // 开启定时器计时，录音满三秒后停止测评
        mTimer = new Timer();
        // The task keeps firing each second until cancelled. Ticks come at 1 s, 2 s, 3 s, so the
        // third tick reaches mTime 3 and, if still recording, stops the evaluation. doStopEval
        // cancels the timer and clears mIsRunning, so later ticks change nothing.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mTime++;
                if (mTime >= 3 && mIsRunning) {
                    // 子线程运行, 到UI线程更新
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doStopEval();
                        }
                    });
                }
            }
        };
        mTimer.schedule(task, 1000L, 1000L);
    }

    /**
     * Extracts result.overall as the score and then asks the server for a star level. If result is
     * null or has no "result" object, JSONException leaves totalScore at "0". optInt gives 0 when
     * "overall" is missing. For example, {"result":{"overall":85}} yields "85".
     */
    @Override
    public void onResult(final JSONObject result) {
        Log.e(TAG, "onResult() called with: jsonObject = [" + result + "]");
        totalScore="0";
        if (result!= null){
            try {
                JSONObject jsonObject = result.getJSONObject("result");
                if (jsonObject!=null){
                    totalScore =""+jsonObject.optInt("overall");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EvalResultParser.getOverallScore(result);
        // Clearing isReading here re-allows the record button once the result has arrived.
        isReading = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                start_speak_tv.setText("点击录音");
                voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
                // Sends the score, the whole result JSON as text, the current word id, the task id
                // and mTime as the spoken length.
                getStar(totalScore,result+"",currWordId,taskTBookReadId,mTime+"");
            }
        });
    }

    /**
     * Engine end callback, called with a status code i. Both flags are cleared, and on the UI
     * thread the record button and wave view are reset, the timer is cancelled and the loading
     * dialog from doStopEval is dismissed. A non-zero i also shows the error dialog with that
     * code.
     */
    @Override
    public void onEnd(final int i, final String s) {
        Log.e(TAG, "onEnd() called with: i = [" + i + "], s = [" + s + "]");
        isReading = false;
        mIsRunning = false;
        // Nothing is posted once the activity is finishing.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (i != 0) {
                    showErrorDialog("朗读失败，再试试～\n错误码："+i);
                }
                start_speak_tv.setText("点击录音");
                voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
                waveLineView.setVisibility(View.GONE);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The dialog is kept in customerDialog so its single button's listener can dismiss it; a
     * second call replaces the stored reference.
     */
    public void showErrorDialog(String content) {
        CustomerDialog.Builder builder = new CustomerDialog.Builder(mActivity);
        builder.setContent(content).setOnebtnName("知道了").setOnebtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDialog.dismiss();
            }
        });
        customerDialog = builder.build();
        customerDialog.show();
    }

    @Override
    public void onRealTimeEval(JSONObject result) {
    }

    @Override
    public void onFrontVadTimeOut() {
        Log.e(TAG, "onFrontVadTimeOut() called");
    }

    @Override
    public void onBackVadTimeOut() {
        Log.e(TAG, "onBackVadTimeOut() called");
    }

    /**
     * Called with raw 16-bit PCM during recording. The samples are encoded to MP3 and appended to
     * output as they arrive. The same sample array is passed for both channel arguments, and the
     * encoder was initialised with one channel. A non-positive length means no MP3 bytes are ready
     * yet, so nothing is written.
     */
    @Override
    public void onRecordingBuffer(byte[] data, int size) {
        //录音数据编码MP3
        short[] buffer = byteArray2ShortArray(data, data.length/2);
        int len = LameUtil.encode(
                buffer, buffer, data.length/2, mMp3Buffer);
        if (len > 0) {
            try {
                if (output != null) {
                    output.write(mMp3Buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将byte数组转成short数组
     */
    public short[] byteArray2ShortArray(byte[] data, int items) {
        // Combines each byte pair as little-endian: bytes 0x34 then 0x12 give 0x1234. With items =
        // length / 2, an odd final byte is dropped.
        short[] retVal = new short[items];
        for (int i = 0; i < retVal.length; i++)
            retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
        return retVal;
    }

    @Override
    public void onUpdateVolume(int volume) {
    }

    /**
     * Run when the engine stops recording. It flushes the encoder's remaining MP3 frames, closes
     * the file and shuts the encoder down. The early return covers a recording whose file could
     * not be opened; the encoder is then not closed.
     */
    private void flushAndRelease() {
        if (output == null) return;
        // The flush result is a byte count; only a positive count is written.
        int flushResult = LameUtil.flush(mMp3Buffer);
        if (output != null) {
            try {
                if (output != null && flushResult > 0) {
                    output.write(mMp3Buffer, 0, flushResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }
    @Override
    public void onRecordLengthOut() {
        Log.e(TAG, "onRecordLengthOut() called");
    }

    /**
     * The engine finished createEngine, so the "initialising" dialog from initEngine can go.
     */
    @Override
    public void onReady() {
        Log.e(TAG, "onReady: ");
        dismissLoadingDialog();
    }

    @Override
    public void onPlayCompeleted() {
        Log.e(TAG, "onPlayCompeleted: ");
    }

    /**
     * Finishes the MP3 before the file can be played from my_voice_ll or uploaded.
     */
    @Override
    public void onRecordStop() {
        Log.e(TAG, "onRecordStop: ");
        flushAndRelease();
    }
    /**
     * If the microphone permission is missing, it asks for it and returns false. The record then
     * starts from onRequestPermissionsResult instead of from the tap.
     */
    private boolean recordPermissionChecks() {
        if (!AuthorityUtils.permissionChecks(mActivity, Manifest.permission.RECORD_AUDIO)) {//没权限
            AuthorityUtils.permissionChecksRequest(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_WRITE_EXTERNAL_RECORD_CODE);
            return false;
        }
        return true;
    }

    /**
     * Dispatches the four clickable views registered in findViewById.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_start:
                // The record button toggles. While recording, a tap stops the evaluation.
                // Otherwise a new recording starts only when no result is pending and the
                // permission is held. In both cases the previous result and stars are hidden.
                if (!mIsRunning) {
                    if (!isReading && recordPermissionChecks()) {
                        recordStart();
                    }
                } else {
                    doStopEval();
                }
                result_rl.setVisibility(View.GONE);
                reasult_star_ll.setVisibility(View.GONE);
                break;
            case R.id.next_ll:
                // next_ll stays unclickable until a failure path or the submit callback re-enables
                // it, which blocks duplicate uploads. Both players are stopped, then the MP3 at
                // mp3Path is sent through readGetParams, with the result of the call on the file
                // as its hash argument.
                next_ll.setClickable(false);
                stopMediaPlayer();
                stopSoundPlayer();
                //重复点击上传
                readGetParams(mp3Path,"mp3", com.upyun.library.d.c.a(new File(mp3Path)));
                break;
            case R.id.word_rl:
                // Toggles the reference sound: a tap stops it if playing, otherwise starts it. It
                // never starts without a URL or while recording.
                if (soundPlayer!=null&&soundPlayer.isPlaying()){//正在播放，停止
                    stopSoundPlayer();
                }else {//没有播放在播放，开始
                    if (TextUtils.isEmpty(mSoundUrl)) {//没声音链接时不播放
                        return;
                    } else {
                        if (mIsRunning) return;
                        startSoundPlayer(mSoundUrl);
                    }
                }
                break;
            case R.id.my_voice_ll:
                // Toggles playback of the child's own MP3 recording.
                if (mediaPlayer != null && mediaPlayer.isPlaying()){
                    stopMediaPlayer();
                }else {
                    startMediaPlayer(mp3Path);
                }
                break;
        }
    }

    private void reSetTv() {
    }
    //停止评测
    private void doStopEval() {
        // Stops an evaluation in progress. It shows a loading dialog until onEnd dismisses it,
        // counts the attempt in readTimes and switches the label to "evaluating". When nothing is
        // running, it only cancels the timer. This is also reached from the timer and from
        // onPause.
        if (mEngine != null && mIsRunning) {
            showLoadingDialog("");
            mEngine.stop();
            if (mTimer != null) {
                mTimer.cancel();
            }
            mIsRunning = false;
            readTimes++;
            start_speak_tv.setText("测评中...");
            waveLineView.setVisibility(View.GONE);
        } else {
            if (mTimer != null) {
                mTimer.cancel();
            }
        }
    }

    /**
     * Starts one scored recording of mTextZh. The flags are set before the engine starts so that a
     * second tap stops instead of starting again. Any exception from building the config or
     * starting the engine is only printed.
     */
    private void recordStart() {
        // 录音前停止播放
        Log.w(TAG, "recordStart()");
        if (mEngine != null) {
            mIsRunning = true;
            isReading = true;
            stopMediaPlayer();
            stopSoundPlayer();
            try {
                // Each attempt is scored as "cn.word.score" against the reference text chosen in
                // initText, with the user id fixed to "guest".
                String userId = "guest";
                JSONObject cfg = new JSONObject();
                cfg.put("coreType", "cn.word.score");
                cfg.put("refText", mTextZh);
                cfg.put("rank", 100);
                cfg.put("precision", 0.5);//精准度
                cfg.put("symbol", 1);
                cfg.put("outputPhones", 1);
                JSONObject start = mEngine.buildStartJson(userId, cfg);
                mEngine.setStartCfg(start);
                // The MP3 file is opened before mEngine.start so the first recorded buffer has
                // somewhere to go.
                initMp3();
                mEngine.start();

                voice_start.setImageResource(R.drawable.zuoye_read_luyin_button_2);
                start_speak_tv.setText("点击结束");
                waveLineView.setVisibility(View.VISIBLE);
                waveLineView.startAnim();
                // Recording re-enables next_ll in case a previous upload left it unclickable.
                next_ll.setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //开始播放音效
    public void startSoundPlayer(String path){
        // Only one of the two players runs at a time, so the recording playback and any earlier
        // reference sound are stopped first.
        stopMediaPlayer();//在播放音效之前先停止播放音频
        stopSoundPlayer();
        soundPlayer = new android.media.MediaPlayer();
        try {
            soundPlayer.setDataSource(path);
            // Preparation is asynchronous, so playback and play_iv's animation begin only in
            // onPrepared. The drawable is looked up once and reused for later words.
            soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if(soundAnimationDrawable == null) {
                        soundAnimationDrawable = (AnimationDrawable) play_iv.getDrawable();
                    }
                    soundAnimationDrawable.start();
                }
            });
            soundPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            soundPlayer.release();
            soundPlayer = null;
            return;
        }
        // Returning false makes MediaPlayer also call the completion listener. Its null checks
        // turn that second cleanup into a no-op.
        soundPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (soundPlayer != null){
                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer = null;
                }
                if (soundAnimationDrawable != null){
                    soundAnimationDrawable.stop();
                }
                return false;
            }
        });
        // After playback, the player is released and the field cleared, so stopSoundPlayer and the
        // next word start from null.
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (soundPlayer != null){
                    soundPlayer.stop();
                    soundPlayer.release();
                    soundPlayer = null;
                }
                if (soundAnimationDrawable != null){
                    soundAnimationDrawable.stop();
                }
            }
        });
    }
    //停止播音效
    public void stopSoundPlayer() {
        // A playing player is stopped and released, and one still preparing is released. A
        // finished one has already been released by its completion listener.
        if (soundPlayer != null) {
            if (soundPlayer.isPlaying()) {
                soundPlayer.stop();
            }
            soundPlayer.release();
            soundPlayer = null;
            if (soundAnimationDrawable != null) {
                soundAnimationDrawable.stop();
            }
        }
    }
    //开始播放语音
    public void startMediaPlayer(String path){
        // Plays the MP3 at path synchronously; prepare blocks until the file is read. A missing or
        // unreadable file releases the player and returns without starting the animation.
        stopSoundPlayer();//在播放音频之前先停止播放音效
        mediaPlayer = new android.media.MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            if(animationDrawable == null) {
                animationDrawable = (AnimationDrawable) my_voice_iv.getDrawable();
            }
            animationDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // As with the sound player, completion releases the player and nulls the field.
        // stopMediaPlayer then has nothing to do.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (animationDrawable != null){
                    animationDrawable.stop();
                }
            }

        });
    }
    //停止播语音
    public void stopMediaPlayer() {
        // Only a playing player is stopped and released; one that already completed was released
        // by its listener.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }
    /**
     * Sends one attempt to the server and shows the star level it returns. It runs on the UI
     * thread via UI_THREAD_EXECUTOR. A failed task, a code other than 1 or missing data leave the
     * result views hidden, but the loading dialog is dismissed in every case.
     */
    private void getStar(String spokenScore, String resultJson, String wordId, String taskTBookReadId,String spokenLength) {
        TaskRepository.getInstance().feedbackWordScore(spokenScore,resultJson,wordId,taskTBookReadId,spokenLength).continueWith(new bolts.Continuation<WordGetStarResult, Object>() {
            @Override
            public Object then(bolts.Task<WordGetStarResult> task) throws Exception {
                if (task != null && task.getResult() != null ) {
                    if (task.getResult().code == 1) {
                        WordGetStarData data = task.getResult().getData();
                        if (data!=null){
                            reasult_star_ll.setVisibility(View.VISIBLE);
                            next_ll.setVisibility(View.VISIBLE);
                            // The label depends on whether a word remains. For example, with 5
                            // words, currPosition 4 and detailListSize 0, the button reads "finish
                            // and submit".
                            if (detailListSize>0||currPosition<wordList.size()-1){
                                next_tv.setText("下一题");
                                next_iv.setImageResource(R.drawable.zuoye_speak_luyi_play_icon_2);
                            }else {
                                next_tv.setText("完成并提交");
                                next_iv.setImageResource(R.drawable.zuoye_speak_luyi_play_finish);
                            }
                            int level = data.getLevel();
                            // A zero-star result shows the next button only after three recordings
                            // of the word. Attempts 1 and 2 at zero stars hide it, and attempt 3
                            // shows it.
                            if (level <= 0) {
                                reasult_star_iv.setImageResource(R.drawable.read_result_star0);
                                if (readTimes>=3) {//3次以上可以进行下一步操作
                                    next_ll.setVisibility(View.VISIBLE);
                                }else {
                                    next_ll.setVisibility(View.GONE);
                                }
                            }else if (level==1){
                                reasult_star_iv.setImageResource(R.drawable.read_result_star1);
                            }else if (level==2){
                                reasult_star_iv.setImageResource(R.drawable.read_result_star2);
                            }else if (level==3){
                                reasult_star_iv.setImageResource(R.drawable.read_result_star3);
                            }
                            // Any star earns the right to move on for this word, so readTimes is
                            // raised to 3. A later zero-star attempt on the same word then still
                            // shows the next button.
                            if (level>0&&readTimes<3){
                                readTimes = 3;
                            }
                            result_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * First step of submitting: asks the server for upload parameters for this file type and hash.
     * The loading dialog stays up on success because resumeUpload takes over. Every failure branch
     * restores next_ll and dismisses the dialog.
     */
    private void readGetParams(final String filePath, final String type, String hash){
        showLoadingDialog("加载中");

        TaskRepository.getInstance().getUploadParams(type, hash).continueWith(new bolts.Continuation<UploadParamsResult, Object>() {
            @Override
            public Object then(bolts.Task<UploadParamsResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UploadParamsData uploadParamsData = task.getResult().getData();
                        if (uploadParamsData!=null) {
                            String operatorName = uploadParamsData.getOperatorname();
                            String policy = uploadParamsData.getPolicy();
                            String signature = uploadParamsData.getSignature();
                            // The server-supplied filename is carried through to the final submit.
                            resumeUpload(type, uploadParamsData.getFilename(),operatorName,filePath,policy,signature);
                        }else {
                            next_ll.setClickable(true);
                            dismissLoadingDialog();
                        }
                    } else {
                        next_ll.setClickable(true);
                        dismissLoadingDialog();
                    }
                } else {
                    next_ll.setClickable(true);
                    dismissLoadingDialog();
                }

                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 上传录音文件，成功后提交朗读成绩
     */
    public void resumeUpload(final String type, final String filename, String operatorName, String filePath, String policy, String signature) {
        // Second step of submitting: uploads the MP3 with the server-issued policy, operator name
        // and signature. The completion callback decides whether to submit the score or report a
        // failure.
        showLoadingDialog("加载中");
        File mFile = new File(filePath);
        // The progress callback is left empty, so no upload progress is shown.
        com.upyun.library.c.c mProgressListener = new com.upyun.library.c.c() {

            @Override
            public void a(long progress, long total) {
            }
        };
        com.upyun.library.c.b mCompleteListener = new com.upyun.library.c.b() {

            @Override
            public void a(boolean isSuccess, String result) {
                // On success, the score and spoken length of the last evaluation are submitted,
                // with the uploaded file's server name. On failure, the button is re-enabled, a
                // toast asks for a retry and the error is logged against detailId.
                if (isSuccess) {
                    submitReadScoreWord(taskTBookReadId,totalScore+"",detailId,mTime+"",filename);
                } else{
                    dismissLoadingDialog();
                    next_ll.setClickable(true);
                    showToast("提交失败，请重新提交！");
                    logError(result,type);
                }
            }
        };

        // The file, policy, operator name, signature and both listeners are passed to the object
        // returned by k.a().
        com.upyun.library.a.k mUploaderManager = com.upyun.library.a.k.a();
        mUploaderManager.a(mFile, policy, operatorName, signature, mCompleteListener, mProgressListener);
    }
    /**
     * Reports a failed upload to the server. The continuation ignores the outcome, so a failure
     * here changes nothing on screen.
     */
    private void logError(String errorMsg,String type) {
        TaskRepository.getInstance().logAttachmentError(detailId,errorMsg,type).continueWith(new bolts.Continuation<ResultUtils, Object>() {
            @Override
            public Object then(bolts.Task<ResultUtils> task) throws Exception {
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);

    }
    /**
     * Last step of submitting a word. The button and loading dialog are restored first, whatever
     * the response is. If the server marks the task finished, the fragment posts its events and
     * opens the report. Otherwise it advances to the next word. A code other than 1 shows the
     * server's message.
     */
    private void submitReadScoreWord(final String taskTBookReadId, String spokenScore, String detailId, String spokenLength, String filename) {
        TaskRepository.getInstance().submitWordReadScore(taskTBookReadId,spokenScore, detailId, spokenLength,filename).continueWith(new bolts.Continuation<SubmitV3Result, Object>() {
            @Override
            public Object then(bolts.Task<SubmitV3Result> task) throws Exception {
                next_ll.setClickable(true);
                dismissLoadingDialog();
                if (task != null && task.getResult() != null ) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        SubmitV3Data data = task.getResult().getData();
                        // Only the exact string "1" counts as finished.
                        if ("1".equals(data.getIsFinish())){
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("type","word");
                            // The position sent counts the word just submitted, one past its
                            // index.
                            bundle1.putInt("currPosition",currPosition+1);
                            EventBus.getDefault().post(new EventMessage(20105, "", bundle1));
                            data.getScore();
                            TaskSubmitRewardBean reward = data.getReward();
                            EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                            // The reward dialog appears only when the server returned a reward and
                            // the per-user preference "IsTaskStarState" plus the user id is false
                            // or unset. Its button opens the same report as the else branch, so
                            // the report always follows a finished task.
                            if (!SharedPreferencesUtils.getBooleanWithDefault(mActivity,"IsTaskStarState"+UserSession.loadUserInfo().getId(),false)&&reward!=null){
                                TongbuJLDialog.Builder builder = new TongbuJLDialog.Builder(mActivity);
                                builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + data.getReward().getEndTime() + "公布。");
                                builder.withOnebtnListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tongbuJLDialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("from", "langdu");
                                        bundle.putString("taskReadId", taskTBookReadId);
                                        bundle.putString("chapterName",chapterName);
                                        bundle.putString("isFromDoHomework","1");
                                        bundle.putString("title",reportTitle);
                                        bundle.putString("taskStarName",taskStarName);
                                        bundle.putString("forwardPath","完成作业");
                                        mActivity.gotoSubActivity(ReadAloudWordReport.class,bundle);
                                        mActivity.finish();
                                    }
                                });
                                tongbuJLDialog = builder.build();
                                tongbuJLDialog.show();
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "langdu");
                                bundle.putString("taskReadId", taskTBookReadId);
                                bundle.putString("chapterName",chapterName);
                                bundle.putString("isFromDoHomework","1");
                                bundle.putString("title",reportTitle);
                                bundle.putString("taskStarName",taskStarName);
                                bundle.putString("forwardPath","完成作业");
                                mActivity.gotoSubActivity(ReadAloudWordReport.class,bundle);
                                mActivity.finish();
                            }
                        }else {
                            // The index is advanced even past the last word. In that case no word
                            // is loaded and the screen keeps the last one. For example, with 3
                            // words, submitting index 2 unfinished gives currPosition 3.
                            currPosition++;
                            if (currPosition<wordList.size()){
                                initText(wordList.get(currPosition));
                            }
                            // The new position is posted whether or not a word was loaded.
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("type","word");
                            bundle1.putInt("currPosition",currPosition);
                            EventBus.getDefault().post(new EventMessage(20105, "", bundle1));
                        }
                    } else {
                        showToast(task.getResult().msg+"");
                    }
                }
                return null;
            }
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }
    /**
     * Stops the wave animation and releases the view once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waveLineView != null) {
            waveLineView.stopAnim();
            waveLineView.release();
        }
    }
    /**
     * Leaving the screen stops both players and any running evaluation. The timer is cancelled
     * again because doStopEval only cancels it while mEngine exists and is running, or in its else
     * branch.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopMediaPlayer();
        stopSoundPlayer();
        doStopEval();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    private static final String TAG = "ReadAloudWordFragmen";
    @Override
    protected void setListener() {

    }
}
