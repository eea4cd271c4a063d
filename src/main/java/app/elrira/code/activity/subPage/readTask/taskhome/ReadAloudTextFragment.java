/*
 * Runs a paragraph-by-paragraph read-aloud exercise. It shows the current paragraph either as
 * plain text or as one pinyin view per character, and records and scores the user's reading with
 * the iFlytek SpeechEvaluator while LameUtil encodes the same audio into an MP3. It then colours
 * the syllables the scorer marks as wrong. When the final result arrives, the scores go to getStar
 * for a star rating. The next button uploads the MP3 and the raw result text, and the paragraph
 * score is submitted only after the MP3 upload succeeds and the text upload has reported back. A
 * finished task opens the report page; otherwise the next paragraph loads, and initText resets the
 * shared per-paragraph state (text, characters, colour lists, scores, upload flags).
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.EvalResult;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.EvalResultParser;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.PhoneLabel;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.PhoneScore;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.SentenceResult;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.SyllableResult;
import app.elrira.code.activity.subPage.readTask.read_aloud.kdxf.ToneScore;
import app.elrira.code.entity.GetStarData;
import app.elrira.code.entity.GetStarResult;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SubmitV3Data;
import app.elrira.code.entity.SubmitV3Result;
import app.elrira.code.entity.TaskSubmitRewardBean;
import app.elrira.code.entity.UploadParamsData;
import app.elrira.code.entity.UploadParamsResult;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.PinyinTextView;
import app.elrira.code.view.customerView.WaveLineView;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.ReadColorDialog;
import app.elrira.code.view.dialog.TongbuJLDialog;

import bolts.Continuation;
import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.android.flexbox.FlexboxLayout;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.moor.imkf.mp3recorder.PCMFormat;
import com.moor.imkf.mp3recorder.util.LameUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the three views registered in findViewById: the record button, the playback
 * area and the next button. Recording, parsing, star lookup, upload and submission are chained
 * through the callbacks below rather than called in one place.
 */
public class ReadAloudTextFragment extends BaseFragment implements View.OnClickListener {
    private TextView text_eg;
    private FlexboxLayout flexbox_layout;
    private ImageButton voice_start;
    private WaveLineView waveLineView;
    private LinearLayout voice_play;
    private RelativeLayout control_all_rl;
    private TextView voice_next, duan_tv;
    private ImageView next_iv;
    private View next_ll;
    private RelativeLayout submit_rl;
    private View reasult_star_ll;
    private ImageView reasult_star_iv;
    private ImageView my_voice_iv;
    private TongbuJLDialog tongbuJLDialog;
    /**
     * Created in processLogic, then destroyed and set to null in onDestroy, which is why every use
     * first checks for null.
     */
    private SpeechEvaluator mIse;
    /**
     * Holds the coloured spans for plain-text mode. It is rebuilt from mText before each
     * recolouring, so spans from an earlier attempt do not carry over.
     */
    private SpannableStringBuilder style;
    /**
     * These fields are passed to the evaluator unchanged by setParams before each recording.
     */
    private String language = "zh_cn";
    private String category = "read_chapter";
    private String result_level = "complete";
    private String vad_bos = "5000";
    private String vad_eos = "30000";
    private String speech_timeout = "-1";
    /**
     * Set in processLogic to a fixed file under samplePath. Each recording overwrites it, so
     * playback and upload always use the latest attempt.
     */
    private String mp3Path;
    private String samplePath;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    private TextView start_speak_tv;

    private CustomerDialog customerDialog;

    /**
     * A character counts as punctuation when it appears anywhere in this string, which ends with a
     * newline. Such characters are skipped when counting syllable indexes, both when colouring and
     * when building the submitted HTML.
     */
    private String fuhao = "[`~!@#$%^&*()+！《》？，：、。“”=| {}': ;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、\u3000？|-]\n";
    /**
     * Opened in startVoice, written by onVolumeChanged, and closed and set to null in
     * flushAndRelease. A null value means no MP3 file is open, so writes and flushes are skipped.
     */
    private FileOutputStream output;
    private int mBufferSize;
    /**
     * Sized in initMp3 from the recorder's minimum buffer. LameUtil.encode and LameUtil.flush both
     * write their output here before it is copied to the file.
     */
    private byte[] mMp3Buffer;
    private int lameByte = 16;
    /**
     * mText is the paragraph shown on screen and split into charStr. mTextForXF is the text given
     * to the evaluator, and initText falls back to mText when the entity has none.
     */
    private String mText = "", mTextForXF = "";
    /**
     * The final evaluator result string. It is null until onResult gets its last part, and
     * initVoice and cancelVoice clear it again. An empty value means the next button uploads only
     * the MP3.
     */
    private String mLastResult;
    private boolean isHasPinyin = false;  //是否带拼音
    /**
     * Index into mReadList of the paragraph on screen. It starts from the finishDetailCount
     * argument and is clamped in requestData.
     */
    private int currDuan = 0;
    private List<ReadAloudEntity> mReadList;
    /**
     * The characters of mText. In pinyin mode, index i here matches child i of flexbox_layout,
     * because initText adds exactly one view per character.
     */
    private char[] charStr;
    /**
     * Both lists hold syllable indexes, which count only the non-punctuation characters of mText.
     * They are refilled on each parsed result; only redList decides colouring and the HTML markup.
     */
    private List<Integer> redList, blackList;
    private String taskTBookReadId;
    private String detailId;  //段落id
    private String chapterName;
    private String reportTitle;
    private String taskStarName;
    /**
     * Incremented by every stopVoice call and reset to 0 by initText. readGetStar uses it to
     * decide whether a zero-star result may still move on.
     */
    private int readTimes;   //读诗的次数
    /**
     * These flags coordinate the two uploads. The MP3 callback submits only if the text upload is
     * already complete, and the text callback submits only if the MP3 already succeeded, so
     * whichever finishes second triggers submitReadScoreV3.
     */
    private boolean isMp3UploadSuccess = false, isTxtUploadComplete = false;
    private String upLoadMp3Name, upLoadTxtName;

    /**
     * Filled by parseVoice and reset to 0 by initText. They are sent as strings both to getStar
     * and with the final submission.
     */
    private float totalScore; //读诗得分
    private int timeLen;    //读诗时长
    private float fluency_score;
    private float phone_score; // 拼音
    private float tone_score; //声调
    private float integrity_score;
    /**
     * Set to true when recording starts and cleared when a new paragraph loads. While true,
     * pressing back asks for confirmation before leaving.
     */
    private boolean isShowBackDialog = false;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.read_aloud_text_layout, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById(View view) {
        text_eg = (TextView) view.findViewById(R.id.text_eg);
        flexbox_layout = (FlexboxLayout) view.findViewById(R.id.flexbox_layout);
        voice_start = (ImageButton) view.findViewById(R.id.voice_start);
        waveLineView = (WaveLineView) view.findViewById(R.id.waveLineView);
        voice_play = (LinearLayout) view.findViewById(R.id.voice_play);
        control_all_rl = (RelativeLayout) view.findViewById(R.id.control_all_rl);
        voice_next = (TextView) view.findViewById(R.id.voice_next);
        next_iv = (ImageView) view.findViewById(com.elrira.video.R.id.next_iv);
        next_ll = view.findViewById(R.id.next_ll);
        submit_rl = (RelativeLayout) view.findViewById(R.id.submit_rl);
        reasult_star_ll = view.findViewById(R.id.reasult_star_ll);
        reasult_star_iv = (ImageView) view.findViewById(R.id.reasult_star_iv);
        my_voice_iv = (ImageView) view.findViewById(R.id.my_voice_iv);
        duan_tv = (TextView) view.findViewById(R.id.duan_tv);
        start_speak_tv = (TextView) view.findViewById(R.id.start_speak_tv);
        voice_start.setOnClickListener(this);
        voice_play.setOnClickListener(this);
        next_ll.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // This list is replaced two lines down by the serialized list from the arguments.
        mReadList = new ArrayList<>();
        Bundle bundle = getArguments();
        taskTBookReadId = bundle.getString("taskTBookReadId");
        chapterName = bundle.getString("chapterName");
        reportTitle = bundle.getString("title");
        taskStarName = bundle.getString("taskStarName");
        // Resumes at the paragraph after the ones already finished. requestData clamps this value
        // if it is past the end of the list.
        currDuan = bundle.getInt("finishDetailCount");
        mReadList = (List<ReadAloudEntity>) bundle.getSerializable("detailList");
        // No init listener is passed. If creation fails, mIse stays null and the record button
        // does nothing.
        mIse = SpeechEvaluator.createEvaluator(mActivity, null);
        waveLineView.reset();
        samplePath = FileUtils.getXfVoiceDir();
        File temFile = new File(samplePath);
        // The voice directory may not exist on first use. mkdirs creates every missing parent so
        // that the MP3 file can be opened later.
        if (!temFile.exists()) {
            temFile.mkdirs();
        }
        mp3Path = samplePath + "/voicelangdu.mp3";
        style = new SpannableStringBuilder(mText);
        initVoice();
        requestData();
    }

    private void initMp3() {
        // Minimum AudioRecord buffer for 16 kHz mono 16-bit PCM. The MP3 buffer is sized as 7200 +
        // 2.5 × that value; for example, a minimum of 1280 bytes gives 7200 + 3200 = 10400 bytes.
        mBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat());
        mMp3Buffer = new byte[(int) (7200 + (mBufferSize * 2 * 1.25))];
        // Called on every startVoice, paired with LameUtil.close in flushAndRelease, so each
        // recording gets a fresh encoder.
        LameUtil.init(16000, 1, 8000, lameByte, 1);
    }

    /**
     * Returns the screen to the before-result state by hiding the star and submit areas and
     * dropping mLastResult, so a stale result cannot be uploaded after a new attempt starts.
     */
    public void initVoice() {
        control_all_rl.setVisibility(View.VISIBLE);
        reasult_star_ll.setVisibility(View.GONE);
        submit_rl.setVisibility(View.GONE);
        voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
        mLastResult = null;
    }

    /**
     * Greys every character. In pinyin mode this means each child view; otherwise one span covers
     * the whole of mText, which is an empty range when mText is empty.
     */
    public void clearTextColor() {
        if (isHasPinyin) {
            for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                PinyinTextView pinyinTextView = (PinyinTextView) flexbox_layout.getChildAt(i);
                pinyinTextView.setZiColor(Color.parseColor("#666666"));
            }
        } else {
            style = new SpannableStringBuilder(mText);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text_eg.setText(style);
        }
    }

    /**
     * The order matters. initMp3 and opening output must come before startEvaluating, because
     * onVolumeChanged uses mMp3Buffer and output as soon as audio arrives. If the file cannot be
     * opened, output stays null and the evaluation still runs without saving MP3 data.
     */
    public void startVoice() {
        if (mIse == null) {
            return;
        }
        // Re-enables the next button, which the next click and the submit path turn off while
        // uploading.
        next_ll.setClickable(true);
        isShowBackDialog = true;
        initVoice();
        initMp3();
        setParams();
        File mp3File = new File(mp3Path);
        try {
            output = new FileOutputStream(mp3File);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mIse.startEvaluating(mTextForXF, null, mEvaluatorListener);
        voice_start.setImageResource(R.drawable.zuoye_read_luyin_button_2);
        waveLineView.setVisibility(View.VISIBLE);
        waveLineView.startWave();
        start_speak_tv.setText("点击结束");
    }

    /**
     * Called both from the record button and from onPause, whether or not a recording is running.
     * readTimes therefore grows on each call, and flushAndRelease returns at once when no file is
     * open.
     */
    public void stopVoice() {
        if (mIse != null && mIse.isEvaluating()) {
            mIse.stopEvaluating();
        }
        readTimes++;

        voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
        waveLineView.setVisibility(View.GONE);
        start_speak_tv.setText("点击录音");
        flushAndRelease();
    }

    /**
     * Runs from onResult once the final result is stored. It copies the scores, rebuilds redList
     * and blackList, asks the server for stars and recolours the text. A result that fails to
     * parse changes nothing.
     */
    public void parseVoice() {
        if (!TextUtils.isEmpty(mLastResult)) {
            EvalResultParser resultParser = new EvalResultParser();
            EvalResult evalResult = resultParser.parse(mLastResult);
            if (evalResult != null) {
                totalScore = evalResult.totalScore;
                // Integer division by 100 drops the remainder; for example, a parsed timeLen of
                // 1234 becomes 12.
                timeLen = evalResult.timeLen / 100;
                fluency_score = evalResult.fluencyScore;
                phone_score = evalResult.phoneScore;
                tone_score = evalResult.toneScore;
                integrity_score = evalResult.integrityScore;

                // A fresh builder from mText removes the red spans of the previous attempt before
                // changeTextColor adds the new ones.
                style = new SpannableStringBuilder(mText);
                int syllableIndex = 0;
                ArrayList<SentenceResult> sentenceList = evalResult.sentences;
                if (redList == null) {
                    redList = new ArrayList<>();
                } else {
                    redList.clear();
                }
                if (blackList == null) {
                    blackList = new ArrayList<>();
                } else {
                    blackList.clear();
                }
                // syllableIndex counts syllables across every sentence, one step per syllable
                // however many phones it has, so it lines up with the non-punctuation characters
                // of mText, which is how getResultHtml and changeTextColor read redList
                // and blackList. A syllable can be added to a list more than once, once for each
                // phone.
                for (int i = 0; i < sentenceList.size(); i++) {
                    ArrayList<SyllableResult> syllableList = sentenceList.get(i).syllableResults;
                    for (int j = 0; j < syllableList.size(); j++) {
                        SyllableResult syllableResult = syllableList.get(j);
                        List<PhoneScore> list = syllableResult.phones;
                        for (PhoneScore p : list) {
                            // Phones whose label is noise or silence are ignored entirely, but the
                            // syllable index still advances after the loop, so the indexes stay
                            // aligned with the text.
                            if (!"噪音".equals(PhoneLabel.getLabel(p.text)) && !"静音".equals(PhoneLabel.getLabel(p.text))) {
                                List<ToneScore> toneList = p.tones;
                                // With two tone values, the syllable goes to blackList when the
                                // first is 0 and the second is 0 or 2. Any other pair goes to
                                // redList; for example, (0,1) or (1,0) both count as red. Tone
                                // lists of any other size add nothing.
                                if (toneList.size() == 2) {
                                    int firstTone = toneList.get(0).value;
                                    int secondTone = toneList.get(1).value;
                                    if (firstTone == 0 && secondTone == 0) {
                                        blackList.add(syllableIndex);
                                    } else if (firstTone == 0 && secondTone == 2) {
                                        blackList.add(syllableIndex);
                                    } else {
                                        redList.add(syllableIndex);
                                    }
                                } else if (toneList.size() == 1) {
                                    // With a single tone value, 0 or 2 goes to blackList and any
                                    // other value goes to redList.
                                    int firstTone = toneList.get(0).value;
                                    if (firstTone == 0) {
                                        blackList.add(syllableIndex);
                                    } else if (firstTone == 2) {
                                        blackList.add(syllableIndex);
                                    } else {
                                        redList.add(syllableIndex);
                                    }
                                }
                            }
                        }
                        syllableIndex++;
                    }
                }
                // The float scores are turned into strings by concatenation, so 85.5f is sent as
                // "85.5". They are passed in this order as getStar's score, accuracy, flow, pinyin
                // and tone arguments.
                readGetStar(detailId, totalScore + "", fluency_score + "", integrity_score + "", phone_score + "", tone_score + "");
                changeTextColor(mText);
            }
        }

    }

    /**
     * Builds the marked-up text sent with the submission. Punctuation is copied unchanged, and
     * each run of consecutive red syllable indexes is wrapped in one font tag. For example, with
     * 春眠不觉晓 and redList [1,2], the output is 春<font color='#FE8E73'>眠不</font>觉晓: index 1 opens the
     * tag because 0 is not red, and index 2 closes it because 3 is not red.
     */
    private String getResultHtml() {
        String result = "";
        for (int i = 0, j = 0; i < charStr.length; i++) {
            if (fuhao.contains(charStr[i] + "")) {
                result += charStr[i];
                continue;
            } else {
                // In pinyin mode, characters beyond the views added so far are left out of the
                // result, matching what changeTextColor can colour.
                if (isHasPinyin && i >= flexbox_layout.getChildCount()) {
                    break;
                }
                if (redList.contains(j)) {
                    if (redList.contains(j - 1)) {
                        result += charStr[i];
                    } else {
                        result += "<font color='#FE8E73'>" + charStr[i];
                    }
                    if (redList.contains(j + 1)) {
                    } else {
                        result += "</font>";
                    }
                } else {
                    result += charStr[i];
                }
                j++;
            }
        }
        return result;
    }

    /**
     * Colours red syllables only, with j counting non-punctuation characters and i giving the
     * position in the text. In pinyin mode, i picks the child view; in plain mode, i picks the
     * span range. The loop stops at the number of views or at the text length, so characters not
     * yet laid out are skipped.
     */
    private void changeTextColor(String jsonStr) {
        if (isHasPinyin) {
            for (int i = 0, j = 0; i < charStr.length; i++) {
                if (fuhao.contains(charStr[i] + "")) {
                } else {
                    if (i >= flexbox_layout.getChildCount()) {
                        break;
                    }
                    if (redList.contains(j)) {
                        PinyinTextView pinyinTextView = (PinyinTextView) flexbox_layout.getChildAt(i);
                        pinyinTextView.setZiColor(Color.parseColor("#FE8E73"));
                    }
                    j++;
                }
            }
        } else {
            for (int i = 0, j = 0; i < charStr.length; i++) {
                if (fuhao.contains(charStr[i] + "")) {
                } else {
                    if (i >= jsonStr.length()) {
                        return;
                    }
                    if (redList.contains(j)) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8E73")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    j++;
                }
            }
            text_eg.setText(style);
        }
    }

    /**
     * Discards the evaluation and any pending result, and dismisses the loading dialog that a stop
     * click may have shown. It leaves the MP3 file alone, so onError calls flushAndRelease right
     * after it.
     */
    public void cancelVoice() {
        dismissLoadingDialog();
        if (mIse != null) {
            mIse.cancel();
        }
        mLastResult = null;
        voice_start.setImageResource(R.drawable.zuoye_read_luyin_buttonnew);
        waveLineView.setVisibility(View.GONE);
        start_speak_tv.setText("点击录音");
    }

    /**
     * Creates a new player on each call and prepares it synchronously from mp3Path. If preparation
     * fails, the player is released and set to null, and the animation is not started. The
     * animation is taken once from my_voice_iv's drawable, which this cast requires to be an
     * AnimationDrawable.
     */
    public void startMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mp3Path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) my_voice_iv.getDrawable();
            }
            animationDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }
        });
    }

    /**
     * Acts only while audio is playing; in any other state the player is left as it is.
     */
    public void stopMediaPlayer() {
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
     * Each call replaces customerDialog, and the button dismisses whichever dialog was built last.
     */
    public void showErrorDialog(String errorStr) {
        CustomerDialog.Builder builder = new CustomerDialog.Builder(mActivity);
        builder.setContent(errorStr).setOnebtnName("知道了").setOnebtnListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                customerDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        customerDialog = builder.build();
        customerDialog.show();
    }

    /**
     * Joins each pair of bytes as a little-endian 16-bit sample; for example, 0x34 then 0x12 gives
     * 0x1234 = 4660. data must hold at least 2 × items bytes.
     */
    public short[] byteArray2ShortArray(byte[] data, int items) {
        short[] retVal = new short[items];
        for (int i = 0; i < retVal.length; i++)
            retVal[i] = (short) ((data[i * 2] & 0xff) | (data[i * 2 + 1] & 0xff) << 8);
        return retVal;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_start:   //读诗
                if (mIse == null) {
                    // The click is still reported to tracking before this early return, just as it
                    // is at the end for all other paths.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A tap starts recording when none is running, otherwise it stops it. Stopping
                // shows a loading dialog, which the getStar callback or cancelVoice dismisses.
                if (!mIse.isEvaluating()) {
                    startVoice();
                    stopMediaPlayer();
                    clearTextColor();
                } else {
                    showLoadingDialog("加载中");
                    stopVoice();
                }
                break;

            case R.id.voice_play:   //播放录音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopMediaPlayer();
                } else {
                    startMediaPlayer();
                }
                break;

            // Stops playback, blocks repeated taps, and resets both upload flags before starting
            // the uploads, so the flags from an earlier tap cannot trigger submission.
            case R.id.next_ll:
                stopMediaPlayer();
                next_ll.setClickable(false);
                isMp3UploadSuccess = false;
                isTxtUploadComplete = false;
                showLoadingDialog("加载中");
                // The value from com.upyun.library.d.c.a on the MP3 file is passed to
                // getUploadParams as its md5 argument.
                readGetParams(mp3Path, "mp3", com.upyun.library.d.c.a(new File(mp3Path)));

                // The result text is written to a file and uploaded only when a result string
                // exists.
                if (!TextUtils.isEmpty(mLastResult)) {
                    writeTxtToFile(mLastResult, samplePath, "ymllangdu.txt");
                    readGetParams(samplePath + "ymllangdu.txt", "txt", com.upyun.library.d.c.a(new File(samplePath + "ymllangdu.txt")));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showQuestionDialog() {
        ReadColorDialog.Builder builder = new ReadColorDialog.Builder(mActivity);
        ReadColorDialog readColorDialog = builder.build();
        readColorDialog.show();
    }

    /**
     * Moves to the next paragraph and posts event 20105 with the new position. On the last
     * paragraph it does nothing.
     */
    public void goNextDuan() {
        if (currDuan < mReadList.size() - 1) {
            currDuan += 1;
            initText(mReadList.get(currDuan));
            Bundle bundle = new Bundle();
            bundle.putString("type", "text");
            bundle.putInt("currPosition", currDuan);
            EventBus.getDefault().post(new EventMessage(20105, "", bundle));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIse != null) {
            mIse.destroy();
            mIse = null;
        }
        if (waveLineView != null) {
            waveLineView.stopWave();
            waveLineView.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        flushAndRelease();
    }

    @Override
    public void onPause() {
        // Stops playback and recording when the fragment leaves the foreground. This also counts
        // toward readTimes through stopVoice.
        super.onPause();
        stopMediaPlayer();
        stopVoice();
    }

    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the final part, with isLast set to true, is stored and parsed; earlier parts
            // are ignored.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                mLastResult = builder.toString();
                parseVoice();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (error != null) {
                // The evaluation is cancelled and the partial MP3 is closed before the message is
                // shown. Each group of codes maps to a fixed message, and any unlisted code shows
                // the SDK description followed by the code.
                cancelVoice();
                flushAndRelease();
                switch (error.getErrorCode()) {
                    case 11401:
                    case 28673:
                        showErrorDialog("声音有点小，请调大音量、大声朗读");
                        break;

                    case 28676:
                    case 28678:
                        showErrorDialog("你的朗读和课文内容不匹配，请认真地再读一遍吧");
                        break;

                    case 28675:
                        showErrorDialog("听不清你在说什么，请在安静环境中大声朗读");
                        break;

                    case 28689:
                        showErrorDialog("检测不到声音！请重试");
                        break;

                    case 28674:
                        showErrorDialog("朗读时间过短，请将本段课文读完再提交");
                        break;

                    case 20001:
                    case 20002:
                    case 20003:
                        showErrorDialog("哎呀，网络可能有问题");
                        break;

                    case 20006:
                        // Requests AppConstants.RECORD_PERMISSIONS with request code 20004.
                        // onGranted is empty, so recording starts again only when the user taps
                        // record.
                        mActivity.initPmsManager(20004, new PermissionRequest.SimpleCallback() {
                            @Override
                            public void onGranted() {
                            }
                        }, AppConstants.RECORD_PERMISSIONS);
                        break;

                    default:
                        showErrorDialog(error.getErrorDescription() + "\n错误码：" + error.getErrorCode());
                        break;
                }
            }
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        /**
         * 将录音数据编码为 MP3
         */
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // The callback bytes are treated as 16-bit little-endian mono samples, so 1280 bytes
            // become 640 samples. The same array is passed for both channel arguments, and the
            // encoded bytes are appended to the file only while output is open.
            short[] buffer = byteArray2ShortArray(bytes, bytes.length / 2);
            final int bytesRead = LameUtil.encode(buffer, buffer, bytes.length / 2, mMp3Buffer);
            if (bytesRead > 0) {
                // 将 MP3 数据写入文件
                try {
                    if (output != null) {
                        output.write(mMp3Buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Writes the encoder's remaining bytes and closes the file. Both the close and LameUtil.close
     * run whatever flush returns. It is called from stopVoice and from onDestroy.
     */
    private void flushAndRelease() {
        if (output == null) {
            return;
        }
        // mMp3Buffer must already exist from initMp3. The null check above guarantees this,
        // because output is opened only after initMp3 has run.
        final int flushResult = LameUtil.flush(mMp3Buffer);
        try {
            if (output != null && flushResult > 0) {
                output.write(mMp3Buffer, 0, flushResult);
            }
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
            // output is set to null last, so a second call (for example, stopVoice followed by
            // onDestroy) returns at the first check.
            LameUtil.close();
            output = null;

        }
    }

    /**
     * Must run before startEvaluating, since the evaluator reads these settings when evaluation
     * begins. The last parameter gives the evaluator its own wav path on external storage,
     * separate from the MP3 this class writes.
     */
    private void setParams() {
        mIse.setParameter("language", language);
        mIse.setParameter("category", category);
        mIse.setParameter("text_encoding", "utf-8");
        mIse.setParameter("vad_bos", vad_bos);
        mIse.setParameter("vad_eos", vad_eos);
        mIse.setParameter("speech_timeout", speech_timeout);
        mIse.setParameter("result_level", result_level);
        mIse.setParameter("plev", "0");
        mIse.setParameter("audio_format", "wav");
        mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav");
    }

    /**
     * Clamps the starting index into the list before showing it. For example, with 4 paragraphs
     * and a finishDetailCount of 4, index 3 is shown, and a negative value becomes 0.
     */
    private void requestData() {
        if (!ListUtils.isEmpty(mReadList)) {
            if (currDuan >= mReadList.size()) {
                currDuan = mReadList.size() - 1;
            } else if (currDuan < 0) {
                currDuan = 0;
            }
            initText(mReadList.get(currDuan));
        }
    }

    private void logError(String errorStr, final String type) {
        // Reports a failed upload for the current paragraph. The continuation ignores the result,
        // so logging failures have no effect on the screen.
        TaskRepository.getInstance().logAttachmentError(detailId, errorStr, type).continueWith(new Continuation<ResultUtils, Object>() {
            @Override
            public Object then(Task<ResultUtils> task) throws Exception {
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the scores, the two uploaded file names and the HTML from getResultHtml. The callback
     * runs on the UI thread and re-enables the next button first. It then either ends the task,
     * moves on to the next paragraph, or shows the server message.
     */
    private void submitReadScoreV3(String sectionId, String score, String accuracy, String flow, String pinyin, String tone, String totalTime, String audioFileId, String subtitleFileId, String html) {
        showLoadingDialog("加载中");
        TaskRepository.getInstance().submitParagraphScore(taskTBookReadId, sectionId, score, html, totalTime, audioFileId, subtitleFileId, flow, pinyin, accuracy, tone)
                .continueWith(new Continuation<SubmitV3Result, Object>() {
                    @Override
                    public Object then(Task<SubmitV3Result> task) throws Exception {
                        next_ll.setClickable(true);
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1 && task.getResult().getData() != null) {
                                final SubmitV3Data data = task.getResult().getData();
                                data.getScore();
                                String isFinish = data.getIsFinish();//是否完成任务
                                final TaskSubmitRewardBean reward = data.getReward();
                                // A finished task posts events 20105 and 20002, then opens the
                                // report page. When a reward is present and the per-user
                                // preference flag is false, a reward dialog is shown first and its
                                // button opens the report page.
                                if ("1".equals(isFinish)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "text");
                                    bundle.putInt("currPosition", currDuan + 1);
                                    EventBus.getDefault().post(new EventMessage(20105, "", bundle));
                                    EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                                    // The preference key is IsTaskStarState followed by the user
                                    // id, with false as the default, so a user with no stored
                                    // value sees the reward dialog whenever a reward is returned.
                                    if (!SharedPreferencesUtils.getBooleanWithDefault(mActivity, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false)
                                            && reward != null) {
                                        TongbuJLDialog.Builder builder = new TongbuJLDialog.Builder(mActivity);
                                        builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + data.getReward().getEndTime() + "公布。");
                                        builder.withOnebtnListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                tongbuJLDialog.dismiss();

                                                Bundle bundle = new Bundle();
                                                bundle.putString("from", "langdu");
                                                bundle.putString("taskReadId", taskTBookReadId);
                                                bundle.putString("chapterName", chapterName);
                                                bundle.putString("isFromDoHomework", "1");
                                                bundle.putString("title", reportTitle);
                                                bundle.putString("taskStarName", taskStarName);
                                                bundle.putString("forwardPath", "完成作业");
                                                mActivity.gotoSubActivity(ReadAloudWordReport.class, bundle);
                                                finish();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                        tongbuJLDialog = builder.build();
                                        tongbuJLDialog.show();
                                    } else {
                                        Bundle reportBundle = new Bundle();
                                        reportBundle.putString("from", "langdu");
                                        reportBundle.putString("taskReadId", taskTBookReadId);
                                        reportBundle.putString("chapterName", chapterName);
                                        reportBundle.putString("isFromDoHomework", "1");
                                        reportBundle.putString("title", reportTitle);
                                        reportBundle.putString("taskStarName", taskStarName);
                                        reportBundle.putString("forwardPath", "完成作业");
                                        mActivity.gotoSubActivity(ReadAloudWordReport.class, reportBundle);
                                        finish();
                                    }
                                } else {
                                    // Not finished yet, so the next paragraph loads. goNextDuan
                                    // does nothing on the last paragraph, so the dialog closes here.
                                    if (currDuan >= mReadList.size() - 1) {
                                        dismissLoadingDialog();
                                    }
                                    goNextDuan();
                                }
                            } else {
                                dismissLoadingDialog();
                                showToast(task.getResult().msg + "");
                            }
                        } else {
                            dismissLoadingDialog();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Dismisses the loading dialog shown at stop, then sets the next button's label for the middle
     * or last paragraph. It shows the star image for 0 to 3 stars; values above 3 leave the image
     * unchanged. It also reveals the result and submit areas.
     */
    private void readGetStar(String sectionId, String score, String accuracy, String flow, String pinyin, String tone) {
        showLoadingDialog("加载中");
        TaskRepository.getInstance().getStar(sectionId, score, accuracy, flow, pinyin, tone).continueWith(new Continuation<GetStarResult, Object>() {
            @Override
            public Object then(Task<GetStarResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        GetStarData data = task.getResult().getData();
                        if (data != null) {
                            int star = data.getStar();  //星星，读诗后得到的
                            if (star <= 0) {
                                EventUtils.reportEvent("hw_readaloud_low_score");
                            }
                            if (currDuan < mReadList.size() - 1) {
                                voice_next.setText("下一题");
                                next_iv.setImageResource(R.drawable.zuoye_speak_luyi_play_icon_2);
                            } else {
                                voice_next.setText("完成并提交");
                                next_iv.setImageResource(R.drawable.zuoye_speak_luyi_play_finish);
                            }
                            next_ll.setVisibility(View.VISIBLE);
                            // With zero stars, the next button stays hidden until the third
                            // attempt. For example, a first attempt at 0 stars has readTimes 1, so
                            // next is hidden; the third attempt at 0 stars shows it.
                            if (star <= 0) {
                                reasult_star_iv.setImageResource(R.drawable.read_result_star0);
                                if (readTimes >= 3) {
                                    next_ll.setVisibility(View.VISIBLE);
                                } else {
                                    next_ll.setVisibility(View.GONE);
                                }
                            } else if (star == 1) {
                                reasult_star_iv.setImageResource(R.drawable.read_result_star1);
                            } else if (star == 2) {
                                reasult_star_iv.setImageResource(R.drawable.read_result_star2);
                            } else if (star == 3) {
                                reasult_star_iv.setImageResource(R.drawable.read_result_star3);
                            }
                            // Any attempt with stars raises readTimes to 3, so a later zero-star
                            // retry on the same paragraph still leaves the next button visible.
                            if (star > 0 && readTimes < 3) {
                                readTimes = 3;
                            }
                            reasult_star_ll.setVisibility(View.VISIBLE);
                            submit_rl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast(task.getResult().msg + "");
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fetches upload parameters for one file and records the server's filename for its type. It
     * then hands the bucket, policy and signature to resumeUpload. Every failure path re-enables
     * next and dismisses the dialog, so the user can tap next again.
     */
    private void readGetParams(final String filePath, final String type, String md5) {
        showLoadingDialog("加载中");
        TaskRepository.getInstance().getUploadParams(type, md5).continueWith(new Continuation<UploadParamsResult, Object>() {
            @Override
            public Object then(Task<UploadParamsResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UploadParamsData data = task.getResult().getData();
                        if (data != null) {
                            if ("mp3".equals(type)) {
                                upLoadMp3Name = data.getFilename();
                            } else if ("txt".equals(type)) {
                                upLoadTxtName = data.getFilename();
                            }
                            String bucket = data.getOperatorname();
                            String policy = data.getPolicy();
                            String signature = data.getSignature();
                            resumeUpload(type, data.getFilename(), bucket, filePath, policy, signature);
                        } else {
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
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The listener's a method receives the upload outcome. A failed MP3 upload stops the flow and
     * re-enables next. A failed text upload is logged, but it still counts as complete with an
     * empty name, so submission can go ahead without it.
     */
    public void resumeUpload(final String type, final String fileName, String bucket, String filePath, String policy, String signature) {
        showLoadingDialog("加载中");
        File file = new File(filePath);
        com.upyun.library.c.b completeListener = new com.upyun.library.c.b() {
            @Override
            public void a(boolean result, String msg) {
                if ("mp3".equals(type)) {
                    if (result) {
                        isMp3UploadSuccess = true;
                        upLoadMp3Name = fileName;
                        if (isTxtUploadComplete) {
                            String html = getResultHtml();
                            submitReadScoreV3(detailId, totalScore + "", fluency_score + "", integrity_score + "", phone_score + "", tone_score + "", timeLen + "", upLoadMp3Name, upLoadTxtName, html);
                        }
                    } else {
                        dismissLoadingDialog();
                        next_ll.setClickable(true);
                        upLoadMp3Name = "";
                        showToast("提交失败，请重新提交！");
                        logError(msg, type);
                    }
                } else if ("txt".equals(type)) {
                    isTxtUploadComplete = true;
                    if (result) {
                        upLoadTxtName = fileName;
                    } else {
                        upLoadTxtName = "";
                        logError(msg, type);
                    }
                    if (isMp3UploadSuccess) {
                        String html = getResultHtml();
                        submitReadScoreV3(detailId, totalScore + "", fluency_score + "", integrity_score + "", phone_score + "", tone_score + "", timeLen + "", upLoadMp3Name, upLoadTxtName, html);
                    }
                }
            }
        };
        com.upyun.library.c.c progressListener = new com.upyun.library.c.c() {
            @Override
            public void a(long progress, long max) {
            }
        };
        com.upyun.library.a.k.a().a(file, policy, bucket, signature, completeListener, progressListener);
    }

    /**
     * Loads one paragraph and resets every per-paragraph value: scores, readTimes, upload flags
     * and the back-dialog flag. The pinyin path builds its views on a background thread and
     * dismisses the loading dialog once all views are queued.
     */
    private void initText(ReadAloudEntity readAloudEntity) {
        duan_tv.setText("第" + readAloudEntity.getNo() + "自然段");
        mText = readAloudEntity.getContent();
        mTextForXF = readAloudEntity.getContent2();
        if (TextUtils.isEmpty(mTextForXF)) {
            mTextForXF = mText;
        }
        String pinyin = readAloudEntity.getPinyin(); //以符号⊰分隔
        charStr = mText.toCharArray();
        detailId = readAloudEntity.getId();
        isHasPinyin = false;
        isMp3UploadSuccess = false;
        isTxtUploadComplete = false;
        isShowBackDialog = false;

        totalScore = 0; //读诗得分
        timeLen = 0;    //读诗时长
        fluency_score = 0;
        phone_score = 0; // 拼音
        tone_score = 0; //声调
        integrity_score = 0;
        readTimes = 0;
        initVoice();
        if (!TextUtils.isEmpty(pinyin)) {
            isHasPinyin = true;
            flexbox_layout.setVisibility(View.VISIBLE);
            text_eg.setVisibility(View.GONE);
            flexbox_layout.removeAllViews();
            // The pinyin string is split on U+22B0, and entry i belongs to character i of mText,
            // punctuation positions included. Characters with no matching entry get an empty
            // pinyin.
            final String[] py = pinyin.split("\u22b0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < charStr.length; i++) {
                        // A newline also gets its own empty, full-width view. This keeps one child
                        // per character, so child indexes line up with charStr for colouring.
                        if ("\n".equals(charStr[i] + "")) {
                            final PinyinTextView pinyinTextView = new PinyinTextView(mActivity);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 20));
                            pinyinTextView.setLayoutParams(layoutParams);
                            // Each view is added through runOnUiThread in character order. Because
                            // of this, child counts can lag behind charStr for a short time, which
                            // changeTextColor and getResultHtml allow for.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flexbox_layout.addView(pinyinTextView);
                                }
                            });
                        } else {
                            String pin = "";
                            if (i < py.length) {
                                pin = py[i];
                            }
                            final PinyinTextView pinyinTextView = new PinyinTextView(mActivity);
                            pinyinTextView.setTexts(pin, charStr[i] + "");
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flexbox_layout.addView(pinyinTextView);
                                }
                            });
                        }
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        } else {
            // Plain text has no background work, so the dialog is dismissed at once and the text
            // is shown in grey.
            dismissLoadingDialog();
            clearTextColor();
        }
    }

    /**
     * Drops every character found in fuhao and then any remaining newlines. For example, 春眠，不觉晓。
     * becomes 春眠不觉晓.
     */
    public String format(String source) {
        String result = "";
        char[] formatStr = source.toCharArray();
        for (int i = 0; i < formatStr.length; i++) {
            if (!fuhao.contains(formatStr[i] + "")) {
                result += formatStr[i];
            }
        }
        result = result.replaceAll("\n", "");
        return result;
    }

    /**
     * The path is filePath and fileName joined directly, with no separator added. Any old file is
     * deleted and recreated empty before writing, so the content replaces rather than appends. The
     * rwd mode writes content updates synchronously, and any error is only logged.
     */
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;

        try {
            File file = new File(strFilePath);
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strcontent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * Creates the directory and an empty file if either is missing, and returns the File even when
     * creation failed.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 生成文件夹
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Once recording has started on this paragraph, leaving asks for confirmation because the
     * recording will not be kept. Otherwise the screen closes at once.
     */
    private void onFinish() {
        if (isShowBackDialog) {
            new AlertDialog.Builder(mActivity).setMessage("中途退出后，不会保存本次朗读录音。确定退出吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Posts event 20104 with an action string before closing the host activity.
     */
    public void finish() {
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.CONTINUE_PROTECT_EYE_ACTION", null));
        mActivity.finish();
    }

    private void initUI() {
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }
}
