/*
 * Drives a paragraph-by-paragraph read-aloud exercise. It loads the paragraphs from
 * TaskRepository, has the iFlytek SpeechEvaluator record and score each reading, and encodes the
 * PCM chunks to an MP3 file with LameUtil while recording runs. The final evaluator result is
 * parsed into per-character colour lists and scores, which fetch a star rating and recolour the
 * text. Pressing next uploads the MP3 and the result text; the score is submitted only after the
 * MP3 upload has succeeded and the text upload has finished either way. The server then opens the
 * next paragraph or shows the completion dialog.
 */
package app.elrira.code.activity.subPage.readTask.read_aloud.kdxf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readTask.ReadAloudNewReportActivity;
import app.elrira.code.entity.GetStarData;
import app.elrira.code.entity.GetStarResult;
import app.elrira.code.entity.ReadAloudData;
import app.elrira.code.entity.ReadAloudEntity;
import app.elrira.code.entity.ReadAloudResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SubmitV3Data;
import app.elrira.code.entity.SubmitV3Result;
import app.elrira.code.entity.TaskSubmitRewardBean;
import app.elrira.code.entity.UploadParamsData;
import app.elrira.code.entity.UploadParamsResult;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.customerView.PinyinTextView;
import app.elrira.code.view.customerView.RatingBar;
import app.elrira.code.view.customerView.WaveLineView;
import app.elrira.code.view.dialog.CustomerDialog;
import app.elrira.code.view.dialog.ReadColorDialog;
import app.elrira.code.view.dialog.ReadSubmitDialog;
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
   * 诵读
   */
  public class YmlIseDemo extends BaseYMActivity implements View.OnClickListener {

      private ImageButton voice_start;// 开始说话
      private RelativeLayout voice_play;//播放语音
      private TextView text_eg;// 要读的内容
      private FlexboxLayout flexbox_layout;//带拼音要读的内容
      private RatingBar rateBar;//星星
      private TextView progress_tv;//进度
      private TextView all_duan_tv;//段数
      private TextView duan_tv;//段数
      private TextView voice_next;//下一段或提交
      private ImageView voice_question,voice_back, media_play_im;//问号图片
      private TextView start_speak_tv;// 开始说话
      private RelativeLayout control_all_rl,read_again_rl;//控制按钮父容器、重说一遍
      private LinearLayout submit_rl;//提交图标
      private TextView langdu_title_tv;// 朗读标题
      private WaveLineView waveLineView;
      private View ratebar_upview;//播放语音帷幕
      private TextView low_score_tips;//低分提示


      private List<ReadAloudEntity> mReadList;//朗读列表
      private String samplePath;//语音存放路径
      private String mp3Path;
      private String upLoadMp3Name;//上传mp3返回的名称
      private String upLoadTxtName;//上传txt返回的名称
      private String taskTBookReadId;//朗读跳转参数
      private String chapterName;  // 作业名字
      private String reportTitle;  // 报告title
      /**
       * Id of the current paragraph. initText sets it, and it is sent with the star request, the
       * score submission and upload error logs.
       */
      private String detailId;//段id
      private String taskStarName;  // 作业名字
      private String mText = "";//要读的内容
      private String mTextForXF = "";//要读的内容  科大讯飞专用
      private boolean isHasPinyin = false;//是否有拼音
      /**
       * Zero-based index into mReadList; the progress label always shows currDuan + 1.
       */
      private int currDuan = 0;//当前段数
      /**
       * Both upload flags are reset by initText and by each press of next. submitReadScoreV3 is
       * called by whichever upload callback finds the other flag already set, so the two uploads
       * may finish in either order.
       */
      private boolean isMp3UploadSuccess = false;//mp3(录音)上传是否成功
      private boolean isTxtUploadComplete = false;//txt(评测结果)上传是否完成  不管上传成功失败，都要提交
      private CustomerDialog customerDialog;//自定义dialog
      private TongbuJLDialog tongbuJLDialog; // 同步作业抽奖弹窗
      private ReadSubmitDialog readSubmitDialog;//提交报告弹框
      /**
       * Set when recording starts and cleared by initText. While it is true, the back icon and the
       * system back button ask for confirmation before finishing.
       */
      private boolean isShowBackDialog = false;//是否显示后退dialog

      /**
       * Spannable copy of mText, rebuilt by clearTextColor and parseVoice. In the plain-text
       * layout changeTextColor adds per-character spans to it and shows it.
       */
      private SpannableStringBuilder style;
      private MediaPlayer mediaPlayer;

      private SpeechEvaluator mIse;// 语音评测对象
      /**
       * Output buffer shared by the encode call in onVolumeChanged and the flush in
       * flushAndRelease; initMp3 allocates it for each recording.
       */
      private byte[] mMp3Buffer;//mp3数据
      /**
       * Open MP3 stream for the current recording. It is non-null only between startVoice and
       * flushAndRelease, and every write checks it first.
       */
      private FileOutputStream output;

      /**
       * Each character of this string counts as a symbol. A contains test on the single-character
       * string skips such characters when word positions are counted, so only other characters
       * take a colour slot. The trailing newline makes line breaks count as symbols too.
       */
      private String fuhao =  "[`~!@#$%^&*()+！《》？，：、。“”=| {}': ;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、\u3000？|-]\n";// 特殊字符
      /**
       * Word positions, counting only non-symbol characters, graded from the evaluator tones and
       * rebuilt on each parseVoice. A position can land in more than one list, and colouring
       * checks blue before red.
       */
      private List<Integer> redList;
      private List<Integer> blueList;
      private List<Integer> blackList;
      /**
       * Passed as the fourth argument to LameUtil.init. It starts at 16 and is switched to 8 when
       * the loaded task reports a bit rate of 8.
       */
      private int lameByte = 16;

      private float totalScore;
      /**
       * Evaluator duration divided by 100 with integer truncation, so 1234 becomes 12. It is
       * submitted as the time span.
       */
      private int timeLen;//评测音频时长
      private float fluency_score;
      private float phone_score;
      private float tone_score;
      private float integrity_score;

      /**
       * Characters of mText. In the pinyin layout every character, newlines included, gets one
       * child view in flexbox_layout, so index i here matches child i.
       */
      private char[] charStr;
      private int mBufferSize;  // 录音最小缓冲区大小


      @Override
      protected void processLogic() {
          // initUI must run first, because initVoice and the later steps use the views it looks
          // up.
          initUI();
          Bundle bundle = getIntent().getExtras();
          taskTBookReadId = bundle.getString("taskTBookReadId");
          chapterName = bundle.getString("chapterName");
          reportTitle = bundle.getString("title");
          taskStarName = bundle.getString("taskStarName");

          // 初始化
          mIse = SpeechEvaluator.createEvaluator(this, null);
          langdu_title_tv.setText("请逐段朗读以下内容");

          waveLineView.initDraw();
          // setParams points the evaluator's own WAV copy to another path. This directory holds
          // the MP3 produced here and the result text that is uploaded.
          samplePath = FileUtils.getXfVoiceDir();
          File file = new File(samplePath);
          if (!file.exists())
              file.mkdirs();

          mp3Path = samplePath + "/voicelangdu.mp3";//mp3 路径
          style = new SpannableStringBuilder(mText);

          mReadList = new ArrayList<>();

          // Runs before the data arrives, so the recording panel is showing and no stale result
          // remains.
          initVoice();

          // Loads the paragraphs asynchronously; currDuan and the displayed text are set in its
          // callback.
          requestData();
          // Paired with the continue message that finish posts.
          EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.PAUSE_PROTECT_EYE_ACTION", null));
      }

      private void initMp3() {
          //音频采样大小
          mBufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT.getAudioFormat());
          // Sized from the minimum record buffer at 16 kHz mono 16-bit. For example, a minimum of
          // 1280 gives 7200 + 1280 * 2 * 1.25 = 10400 bytes, and the cast drops any fraction.
          mMp3Buffer = new byte[(int) (7200 + (mBufferSize * 2 * 1.25))];
          // Initialised again for every recording because flushAndRelease closes LameUtil.
          // lameByte must already be settled by requestData when this runs.
          LameUtil.init(16000, 1, 8000, lameByte, 1);
      }

      private void initUI(){
          text_eg = (TextView) findViewById(R.id.text_eg);
          flexbox_layout = (FlexboxLayout) findViewById(R.id.flexbox_layout);
          voice_start = (ImageButton) findViewById(R.id.voice_start);
          waveLineView = (WaveLineView) findViewById(R.id.waveLineView);
          voice_play = (RelativeLayout) findViewById(R.id.voice_play);
          control_all_rl = (RelativeLayout) findViewById(R.id.control_all_rl);
          progress_tv = (TextView) findViewById(R.id.progress_tv);
          all_duan_tv = (TextView) findViewById(R.id.all_duan_tv);
          voice_next = (TextView) findViewById(R.id.voice_next);
          low_score_tips = (TextView) findViewById(R.id.low_score_tips);
          submit_rl = (LinearLayout) findViewById(R.id.submit_rl);
          read_again_rl = (RelativeLayout) findViewById(R.id.read_again_rl);
          voice_question = (ImageView) findViewById(R.id.voice_question);
          rateBar = (RatingBar) findViewById(R.id.rateBar);
          ratebar_upview = findViewById(R.id.ratebar_upview);
          media_play_im = (ImageView) findViewById(R.id.media_play_im);
          langdu_title_tv = (TextView) findViewById(R.id.langdu_title_tv);
          duan_tv = (TextView) findViewById(R.id.duan_tv);
          voice_back = (ImageView) findViewById(R.id.voice_back);
          start_speak_tv = (TextView) findViewById(R.id.start_speak_tv);

          // Every button routes through onClick, which switches on the view id.
          voice_start.setOnClickListener(this);
          voice_play.setOnClickListener(this);
          voice_next.setOnClickListener(this);
          read_again_rl.setOnClickListener(this);
          voice_question.setOnClickListener(this);
          voice_back.setOnClickListener(this);
      }

      /**
       * Returns to the recording panel: the star curtain becomes transparent and the submit panel
       * is hidden. mLastResult is cleared, so a later parse or next press has nothing left from
       * the previous attempt.
       */
      public void initVoice() {
          control_all_rl.setVisibility(View.VISIBLE);
          ratebar_upview.setAlpha(0.0f);
          submit_rl.setVisibility(View.GONE);
          voice_start.setImageResource(R.drawable.zuoye_read_luyin_button);
          mLastResult = null;
      }

      public void clearTextColor() {
          // The pinyin layout recolours each child view. The plain layout replaces style with a
          // fresh builder, which drops the earlier spans.
          if (isHasPinyin) {
              for (int i = 0; i < flexbox_layout.getChildCount(); i++) {
                  ((PinyinTextView) flexbox_layout.getChildAt(i)).setZiColor(Color.parseColor("#666666"));
              }
          } else {
              style = new SpannableStringBuilder(mText);
              style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              text_eg.setText(style);
          }
      }

      public void startVoice() {
          // Nothing happens when the evaluator could not be created or has been destroyed.
          if (null == mIse)
              return;
          voice_next.setClickable(true);
          // From here on, a back press asks before leaving.
          isShowBackDialog = true;
            /*
             *  科大讯飞参数设置
             */
          initVoice();
          // Order matters. initMp3 prepares the encoder and buffer that onVolumeChanged uses,
          // setParams must precede startEvaluating, and output must exist before audio arrives.
          initMp3();
          setParams();
          File file = new File(mp3Path);
          // Opening the stream truncates any earlier recording at this path. If opening fails,
          // output stays null and onVolumeChanged skips writing.
          try {
              output = new FileOutputStream(file);
          } catch (FileNotFoundException e) {
              e.printStackTrace();
          }
          // Scores against mTextForXF, which falls back to mText. The recorded audio and the final
          // result come back through mEvaluatorListener.
          mIse.startEvaluating(mTextForXF, null, mEvaluatorListener);

          voice_start.setImageResource(R.drawable.zuoye_read_luyin_button_play);
          waveLineView.setVisibility(View.VISIBLE);
          waveLineView.startAnim();
          start_speak_tv.setText("点击停止朗读");
      }

      public void stopVoice() {
          // Stops only an evaluation that is running; the final result still arrives afterwards
          // through onResult. onPause also calls this method.
          if (mIse != null) {
              if (mIse.isEvaluating())
                  mIse.stopEvaluating();
          }

          voice_start.setImageResource(R.drawable.zuoye_read_luyin_button);
          waveLineView.setVisibility(View.GONE);
          start_speak_tv.setText("点击开始朗读");

          // Writes the encoder's remaining frames and closes the file. It returns at once if no
          // recording is open.
          flushAndRelease();//写入文件
      }

      /**
       * 解析语音评测结果
       */
      public void parseVoice() {
          // Does nothing unless a final result string has been stored.
          if (!TextUtils.isEmpty(mLastResult)) {
              EvalResultParser resultParser = new EvalResultParser();
              EvalResult result = resultParser.parse(mLastResult);
              if (result != null) {
                  totalScore =  result.totalScore;// 总分
                  timeLen =  result.timeLen / 100;// 时长
                  fluency_score = result.fluencyScore;// 流畅度
                  phone_score = result.phoneScore;// 声母韵母
                  tone_score = result.toneScore;// 声调
                  integrity_score = result.integrityScore;//完整度

                  // A fresh builder, so the new colour spans replace those of an earlier attempt.
                  style = new SpannableStringBuilder(mText);
                  ArrayList<SentenceResult> sentenceResult = result.sentences;
                  // wordPos runs across all sentences and goes up once per syllable. It therefore
                  // lines up with the non-symbol characters of mText, not with raw character
                  // indexes.
                  int wordPos = 0;
                  if (redList == null)
                      redList = new ArrayList<Integer>();
                  else
                      redList.clear();
                  if (blueList == null)
                      blueList = new ArrayList<Integer>();
                  else
                      blueList.clear();
                  if (blackList == null)
                      blackList = new ArrayList<Integer>();
                  else
                      blackList.clear();
                  for (int i = 0; i < sentenceResult.size(); i++) {
                      SentenceResult sentence = sentenceResult.get(i);
                      //按音素的评测值把每个字归入蓝、黑、红三类
                      ArrayList<SyllableResult> syllables = sentence.syllableResults;
                      for (int j = 0; j < syllables.size(); j++) {
                          //一个词的各个字的数据
                          SyllableResult syllable = syllables.get(j);
                          // Each phone can add this syllable's position to a list, so one syllable
                          // may appear several times or in several lists.
                          for (PhoneScore phone : syllable.phones) {
                              // 噪音和静音就不算了
                              if ("噪音".equals(PhoneLabel.getLabel(phone.text))
                                      || "静音".equals(PhoneLabel.getLabel(phone.text))) {
                                  continue;
                              }
                              ArrayList<ToneScore> tones = phone.tones;
                              //正常情况
                              if (tones.size() == 2) {
                                  int tone1 = tones.get(0).value;
                                  int tone2 = tones.get(1).value;
                                  if (tone1 == 0 && tone2 == 0) {
                                      blueList.add(wordPos);
                                  } else if (tone1 == 0 && tone2 == 2) {
                                      blackList.add(wordPos);
                                  } else {
                                      redList.add(wordPos);
                                  }
                              } else if (tones.size() == 1) {
                                  int tone1 = tones.get(0).value;
                                  if (tone1 == 0) {
                                      blueList.add(wordPos);
                                  } else if (tone1 == 2) {
                                      blackList.add(wordPos);
                                  } else {
                                      redList.add(wordPos);
                                  }
                              }
                          }
                          wordPos += 1;
                      }
                  }

                  // Scores are sent as strings built by float concatenation, so 85 is sent as
                  // "85.0". The star result decides the labels on the submit panel.
                  readGetStar(detailId, totalScore+"", fluency_score+"", integrity_score+"", phone_score+"", tone_score+"");

                  // Colours are applied after the star request has been sent. The parameter
                  // shadows the field and receives the same value.
                  changeTextColor(mText);
              }
          }
      }

      /**
       * Builds the HTML sent with the score. Symbol characters are copied as they are without
       * advancing wordPos, and each run of consecutive blue or red positions is wrapped in one
       * font tag. For example, with blue {0,1} the text 春风。 becomes <font
       * color='#3691D4'>春风</font>。.
       */
      private String getResultHtml() {
          String result = "";

          int wordPos =  0;
          for (int i = 0; i < charStr.length; i++) {
              if (fuhao.contains(charStr[i] + "")) {
                  result += charStr[i];
                  continue;
              } else {
                  if (isHasPinyin) {
                      // In the pinyin layout the loop stops once the index passes the number of
                      // child views, which leaves the rest of the text out.
                      if (i >= flexbox_layout.getChildCount())
                          break;
                  }

                  // Blue is checked before red, so a position that is in both lists is written
                  // blue.
                  if (blueList.contains(wordPos)) {
                      //蓝色连续情况的特殊处理
                      if (blueList.contains(wordPos - 1)) {
                          result += charStr[i];
                      } else {
                          result += "<font color='#3691D4'>" + charStr[i];
                      }
                      if (!blueList.contains(wordPos + 1))
                          result += "</font>";
                  } else if (redList.contains(wordPos)) {
                      //红色连续情况的特殊处理
                      if (redList.contains(wordPos - 1)) {
                          result += charStr[i];
                      } else {
                          result += "<font color='#FE8E73'>" + charStr[i];
                      }
                      if (!redList.contains(wordPos + 1))
                          result += "</font>";
                  } else {
                      // Positions in neither list are written without a tag.
                      result += charStr[i];
                  }

                  wordPos++;
              }
          }

          return result;
      }

      /**
       * Colours the characters from the graded lists, counting word positions the same way as
       * getResultHtml. It then shows the colour legend on first use.
       */
      private void changeTextColor(String mText) {
          if (isHasPinyin) {
              int wordPos = 0;
              for (int i = 0; i < charStr.length; i++) {
                  if (fuhao.contains(charStr[i] + "")) {
                      continue;
                  } else {
                      // initText adds the child views from a background thread, so the count may
                      // still lag behind charStr. Colouring stops at the first missing view.
                      if (i >= flexbox_layout.getChildCount())
                          return;

                      // Only blue and red are applied; every other character keeps its current
                      // colour.
                      if (blueList.contains(wordPos)) {
                          ((PinyinTextView) flexbox_layout.getChildAt(i)).setZiColor(Color.parseColor("#3691D4"));
                      } else if (redList.contains(wordPos)) {//声母韵母错误
                          ((PinyinTextView) flexbox_layout.getChildAt(i)).setZiColor(Color.parseColor("#FE8E73"));
                      }

                      wordPos++;
                  }
              }
          } else {
              int wordPos =  0;
              for (int i = 0; i < charStr.length; i++) {
                  if (fuhao.contains(charStr[i] + "")) {
                      continue;
                  } else {
                      // Spans use the raw character index i, while the lists are indexed by
                      // wordPos.
                      if (i >= mText.length())
                          return;

                      if (blueList.contains(wordPos)) {
                          style.setSpan(new ForegroundColorSpan(Color.parseColor("#3691D4")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                      } else if (redList.contains(wordPos)) {//声母韵母错误//字符位置，需要转换
                          style.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8E73")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                      }

                      wordPos++;
                  }
              }

              text_eg.setText(style);
          }

          //颜色说明只在首次评测后弹出
          if (SharedPreferencesUtils.getBooleanWithDefault(YmlIseDemo.this, "YmlIseDemo_FirstOpen", true)) {
              showQuestionDialog();
          }
          // Cleared unconditionally, so the legend appears only after the very first coloured
          // result.
          SharedPreferencesUtils.putBoolean(YmlIseDemo.this, "YmlIseDemo_FirstOpen", false);
      }

      /**
       * Stops the evaluator without a result, closes the partial MP3 and returns the start button
       * to idle. isShowBackDialog stays set.
       */
      public void cancelVoice() { //发生错误的时候调用
          dismissLoadingDialog();
          if (null != mIse) {
              mIse.cancel();
          }
          flushAndRelease();//写入文件
          mLastResult = null;
          voice_start.setImageResource(R.drawable.zuoye_read_luyin_button);
          waveLineView.setVisibility(View.GONE);
          start_speak_tv.setText("点击开始朗读");
      }

      public void startMediaPlayer() {
          // A new player is created on each call. If setting the source or preparing fails, the
          // player is released and the icon is left unchanged.
          mediaPlayer = new MediaPlayer();

          try {
              mediaPlayer.setDataSource(mp3Path);
              mediaPlayer.prepare();
              mediaPlayer.start();
              media_play_im.setImageResource(R.drawable.zuoye_read_play_icon);
          } catch (IOException e) {
              e.printStackTrace();
              mediaPlayer.release();
              mediaPlayer = null;
              return;
          }

          // On completion the player is released and the field is cleared, so the next tap on
          // voice_play starts a fresh player.
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                  if(mediaPlayer != null) {
                      mediaPlayer.stop();
                      mediaPlayer.release();
                      mediaPlayer = null;
                  }
                  media_play_im.setImageResource(R.drawable.zuoye_read_suspended_icon);
              }
          });
      }

      public void stopMediaPlayer() {
          // Acts only while audio is playing; a player that has finished was already released by
          // the completion listener.
          if(mediaPlayer != null && mediaPlayer.isPlaying()) {
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer = null;
              media_play_im.setImageResource(R.drawable.zuoye_read_suspended_icon);
          }
      }

      /**
       * The button dismisses through the field, so customerDialog refers to the dialog most
       * recently shown.
       */
      public void showErrorDialog(String content) {
          CustomerDialog.Builder builder = new CustomerDialog.Builder(YmlIseDemo.this);
          builder.setContent(content)
                  .setOnebtnName("知道了")
                  .setOnebtnListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          customerDialog.dismiss();
                      }
                  });
          customerDialog = builder.build();
          customerDialog.show();
      }

      /**
       * Joins byte pairs little-endian into signed 16-bit samples: bytes 0x34, 0x12 give 0x1234 =
       * 4660, and 0xFF, 0xFF give -1. data must hold at least items * 2 bytes.
       */
      public short[] byteArray2ShortArray(byte[] data, int items) {
          short[] retVal = new short[items];
          for (int i = 0; i < retVal.length; i++)
              retVal[i] = (short)((data[i*2] & 0xff)  | (data[i*2 + 1] & 0xff) << 8);
          return retVal;
      }

      /**
       * Final evaluator result string. onResult sets it, and initVoice and cancelVoice clear it.
       * When it is present, next writes it to a text file and uploads it.
       */
      private String mLastResult;
      //评测监听器
      private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
          @Override
          public void onResult(EvaluatorResult result, boolean isLast) {
              // Only the last callback is parsed; earlier partial results are ignored.
              if (isLast) {
                  String resultString = result.getResultString();
                  mLastResult = "" + resultString;
                  parseVoice();
              }
          }

          @Override
          public void onBeginOfSpeech() {}

          @Override
          public void onEndOfSpeech() {}

          // The code treats data as 16-bit PCM: each chunk is converted to samples, encoded to MP3
          // and appended to output.
          @Override
          public void onVolumeChanged(int volume, byte[] data) {
              // Integer division drops an odd trailing byte.
              int samples = data.length / 2;
              // 按照16bit将pcm原始数据转成short数组
              short[] pcms = byteArray2ShortArray(data, samples);
              // The same array is passed as both left and right input for the mono stream. A
              // bytesRead of zero or less means there is nothing to write yet.
              int bytesRead = LameUtil.encode(pcms, pcms, samples, mMp3Buffer);//编码为mp3
              if (bytesRead > 0) {
                  // 写入mp3文件
                  try {
                      if (output != null)
                          output.write(mMp3Buffer, 0, bytesRead);
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
              }
          }

          @Override
          public void onError(SpeechError error) {
              // cancelVoice runs before any message, so the recording is closed and the start
              // button reset whatever the error.
              if (error != null){
                  cancelVoice();
                  switch (error.getErrorCode()) {
                      case 20001:
                      case 20002:
                      case 20003:
                          showErrorDialog("哎呀，网络可能有问题");
                          break;
                      case 28676:
                      case 28678:
                          showErrorDialog("你的朗读和课文内容不匹配，请认真地再读一遍吧");
                          break;
                      case 28673:
                          showErrorDialog("声音有点小，请调大音量、大声朗读");
                          break;
                      case 28674:
                          showErrorDialog("朗读时间过短，请将本段课文读完再提交");
                          break;
                      case 28675:
                          showErrorDialog("听不清你在说什么，请在安静环境中大声朗读");
                          break;
                      case 11401:
                          showErrorDialog("声音有点小，请调大音量、大声朗读");
                          break;
                      case 28689://没检测到声音
                          showErrorDialog("检测不到声音！请重试");
                          break;
                      case 20006://申请录音权限
                          initPmsManager(20004, new PermissionRequest.SimpleCallback() {
                              @Override
                              public void onGranted() {
                              }
                          }, AppConstants.ms);
                          break;
                      default:
                          // Any other code shows the SDK description followed by the numeric code.
                          showErrorDialog(error.getErrorDescription()+"\n错误码："+error.getErrorCode());
                          break;
                  }
              }
          }

          @Override
          public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
      };

      /**
       * Every branch ends at the tracking call at the bottom, except the start tap with no
       * evaluator, which tracks and returns early.
       */
      @Override
      public void onClick(View v) {
          switch (v.getId()) {
              case R.id.voice_back:
                  onFinish();
                  break;
              case R.id.voice_start:
                  if (mIse == null) {
                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                      return;
                  }
                  // The loading dialog shown here is dismissed when the star request returns, or
                  // by cancelVoice if an error follows.
                  if (mIse.isEvaluating()) {
                      showLoadingDialog("加载中");
                      stopVoice();
                  } else {
                      startVoice();
                  }
                  break;
              case R.id.voice_play:
                  if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                      stopMediaPlayer();
                  } else {
                      startMediaPlayer();
                  }
                  break;
              case R.id.voice_question:
                  showQuestionDialog();
                  break;
              case R.id.read_again_rl://星星提交界面  重说一遍
                  EventUtils.reportEvent("hw_readaloud_result_stress");
                  stopMediaPlayer();
                  // Goes back to the recording panel with grey text. The old MP3 stays on disk
                  // until the next start overwrites it.
                  initVoice();
                  clearTextColor();
                  break;
              case R.id.voice_next:
                  stopMediaPlayer();
                  // The button label doubles as state: readGetStar sets it to the guide text when
                  // no star was earned.
                  if ("查看使用指南".equals(voice_next.getText()+"")) {
                      EventUtils.reportEvent("hw_readaloud_read_guide");
                      Bundle bundle = new Bundle();
                      bundle.putString("url", DateGuard.decodeLegacy("s/task/readGuide"));
                      gotoSubActivity(WebViewActivity.class, bundle);
                  } else {
                      // Stays disabled until an upload or submission callback enables it again, so
                      // repeated taps cannot start a second round of uploads.
                      voice_next.setClickable(false);
                      // Both flags are reset before either request, so the callbacks from this
                      // press start from a clean state.
                      isMp3UploadSuccess = false;
                      isTxtUploadComplete = false;
                      showLoadingDialog("加载中");
                      // The value from the upload library helper is passed as the key when the
                      // upload parameters are requested.
                      readGetParams(mp3Path, "mp3", com.upyun.library.d.c.a(new File(mp3Path)));
                      //有评测结果时同时上传结果文本
                      if (!TextUtils.isEmpty(mLastResult)) {
                          // The result text is written beside the recording and its upload runs
                          // alongside the MP3 upload. Because the star panel only appears after a
                          // result was parsed, this branch runs on a normal submit.
                          writeTxtToFile(mLastResult, samplePath, "ymllangdu.txt");
                          readGetParams(samplePath + "ymllangdu.txt", "txt", com.upyun.library.d.c.a(new File(samplePath + "ymllangdu.txt")));
                      }
                  }
                  break;
              default:
                  break;
          }

          SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }

      private void showQuestionDialog() {
          ReadColorDialog.Builder builder = new ReadColorDialog.Builder(this);
          ReadColorDialog readColorDialog = builder.build();
            readColorDialog.show();
      }

      /**
       * Advances only while a later paragraph exists; on the last paragraph it does nothing.
       */
      public void goNextDuan() {
          if (currDuan < mReadList.size() - 1) {
              currDuan = currDuan + 1;
              progress_tv.setText((currDuan+1) + "");
              all_duan_tv.setText("/" + mReadList.size());
              // initText resets the per-paragraph scores and flags for the new paragraph.
              initText(mReadList.get(currDuan));
          }
      }

      @Override
      public void onDestroy() {
          super.onDestroy();
          if (mIse != null) {
              mIse.destroy();
              mIse = null;
          }
          if (null != waveLineView) {
              waveLineView.stopAnim();
              waveLineView.release();
          }
          if (mediaPlayer != null) {
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer = null;
          }

          flushAndRelease();//写入文件
      }

      @Override
      public void onPause() {
          super.onPause();
          stopMediaPlayer();
          // Leaving the screen in the middle of a recording ends the evaluation and closes the
          // MP3.
          stopVoice();
      }

      /**
       * The flush must come before the close so the last MP3 frames reach the file. output is
       * nulled afterwards, so later calls return at once.
       */
      private void flushAndRelease(){
          if (output == null)
              return;
          int bytesRead = LameUtil.flush(mMp3Buffer);
          try {
              if (bytesRead > 0 && output != null) {
                  output.write(mMp3Buffer, 0, bytesRead);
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
              // Closed here and initialised again by initMp3 on the next recording.
              LameUtil.close();
              output = null;
          }
      }

      /**
       * Evaluator settings that setParams applies before each evaluation.
       */
      private String language = "zh_cn";//设置测评语言

      //测评类型
      private String category = "read_chapter";
      //结果等级
      private String result_level = "complete";
      //前端点超时
      private String vad_bos = "5000";
      //后端点超时
      private String vad_eos = "30000";
      //录音超时
      private String speech_timeout = "-1";

      /**
       * Must run after mIse exists and before startEvaluating; startVoice calls it on every
       * recording.
       */
      private void setParams() {
          // 设置评测语言
          mIse.setParameter("language", language);
          // 设置需要评测的类型
          mIse.setParameter("category", category);
          // 设置文本编码格式
          mIse.setParameter("text_encoding", "utf-8");

          mIse.setParameter("vad_bos",vad_bos);
          mIse.setParameter("vad_eos", vad_eos);
          mIse.setParameter("speech_timeout", speech_timeout);

          // 设置结果等级
          mIse.setParameter("result_level", result_level);
          mIse.setParameter("plev", "0");
          //评测录音保存位置
          mIse.setParameter("audio_format","wav");
          // The evaluator's WAV copy goes to a fixed path on external storage, separate from the
          // MP3 written through output.
          mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav");
      }

    private void requestData() {
      showLoadingDialog("加载中");
      // The continuation runs on the UI thread, so it can update views directly.
      TaskRepository.getInstance().getTaskTBookReadV3(taskTBookReadId).continueWith(new Continuation<ReadAloudResult, Object>() {
        @Override
        public Object then(Task<ReadAloudResult> task) throws Exception {
          if (task != null && task.getResult() != null) {
            if (task.getResult().code == 1 && task.getResult().getData() != null) {
              control_all_rl.setVisibility(View.VISIBLE);
              ReadAloudData data = task.getResult().getData();
              // The server's finished count becomes the starting index and is clamped into range.
              // With 5 paragraphs and 5 finished, the last one (index 4) opens; with 2 finished,
              // the third opens and the label reads 3/5.
              currDuan = data.getFinishDetailCount();
              // Must be read before any recording, since initMp3 passes lameByte to the encoder.
              if (8 == data.getBitRate())
                lameByte = 8;
              mReadList = data.getList();
              // An empty list stops here: the loading dialog is dismissed and no paragraph is
              // shown.
              if (ListUtils.isEmpty(mReadList)) {
                  dismissLoadingDialog();
                  return null;
              }
              //自动定位未完成的段落索引
              if (currDuan >=  mReadList.size())
                  currDuan = mReadList.size() - 1;
              else if (currDuan < 0)
                  currDuan =  0;
              progress_tv.setText((currDuan + 1) + "");
              all_duan_tv.setText("/" + mReadList.size());
              // initText dismisses the loading dialog, either directly or after the pinyin views
              // are added.
              initText(mReadList.get(currDuan));
            } else {
              dismissLoadingDialog();
              showToast(task.getResult().msg+"");
            }
          } else {
            dismissLoadingDialog();
          }
          return null;
        }
      }, Task.UI_THREAD_EXECUTOR);
     }

    /**
     * Reports a failed upload and its result text for the current paragraph; the response is
     * ignored.
     */
    private void logError(String errorUrl, String type) {
      TaskRepository.getInstance().logAttachmentError(detailId, errorUrl, type).continueWith(new Continuation<ResultUtils, Object>() {
        @Override
        public Object then(Task<ResultUtils> task) throws Exception {
          return null;
        }
      }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the scores, the uploaded file names and the coloured HTML for one paragraph. The
     * server's isFinish flag decides whether the whole task is done.
     */
    private void submitReadScoreV3(String detailId, String result, String fluency, String completeness, String effectives, String emotion, String timeSpan, String voiceUrl, String errorUrl, String resource) {
      showLoadingDialog("加载中");
      TaskRepository.getInstance().submitReadScoreV3(taskTBookReadId, detailId, result, fluency, completeness, effectives, emotion, timeSpan, voiceUrl, errorUrl, resource)
              .continueWith(new Continuation<SubmitV3Result, Object>() {
        @Override
        public Object then(Task<SubmitV3Result> task) throws Exception {
            if (task != null && task.getResult() != null) {
                // The next button is enabled again on any non-null response.
                voice_next.setClickable(true);
              if (task.getResult().code == 1 && task.getResult().getData() != null) {
                SubmitV3Data submitData = task.getResult().getData();
                int score = submitData.getScore();
                String isFinishTask = submitData.getIsFinish();
                TaskSubmitRewardBean rewardBean = submitData.getReward();

                if ("1".equals(isFinishTask)) {
                  //提交完成弹框
                  ReadSubmitDialog.Builder builder = new ReadSubmitDialog.Builder(YmlIseDemo.this);
                  builder.withScoreText(score + "");
                  builder.withShowReadTimes(false);
                  // Score bands are below 60, 60 to 84, and 85 or above; a score of 72 gets the
                  // middle message.
                  if (score < 60)
                    builder.withScoreContent("加油！我相信你可以读得更好的！");
                  else if (score < 85)
                    builder.withScoreContent("你读得还不错喔，请继续努力！");
                  else
                    builder.withScoreContent("你读得很棒！请继续保持喔~");

                  builder.withOnebtnName("查看成绩").withOnebtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      readSubmitDialog.dismiss();
                      // Posted before navigating so the read-task page can react.
                      EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));

                      // The lottery dialog appears only when the per-user IsTaskStarState
                      // preference is false and the server returned a reward. Both paths then open
                      // the same report screen and finish this one.
                      if (!SharedPreferencesUtils.getBooleanWithDefault(YmlIseDemo.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false)
                              && null != rewardBean) {
                        TongbuJLDialog.Builder jl_builder = new TongbuJLDialog.Builder(YmlIseDemo.this);
                        jl_builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于"+ submitData.getReward().getEndTime() + "公布。");
                        jl_builder.withOnebtnListener(new View.OnClickListener() {
                          @Override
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
                            gotoSubActivity(ReadAloudNewReportActivity.class, bundle);
                            finish();
                          }
                        });
                          tongbuJLDialog = jl_builder.build();
                        tongbuJLDialog.show();
                      } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "langdu");
                        bundle.putString("taskReadId", taskTBookReadId);
                        bundle.putString("chapterName", chapterName);
                        bundle.putString("isFromDoHomework", "1");
                        bundle.putString("title", reportTitle);
                        bundle.putString("taskStarName", taskStarName);
                        bundle.putString("forwardPath", "完成作业");
                        gotoSubActivity(ReadAloudNewReportActivity.class, bundle);
                        finish();
                      }
                    }
                  });
                  readSubmitDialog = builder.build();
                  readSubmitDialog.show();
                } else {
                  dismissLoadingDialog();
                  goNextDuan();
                }
              } else {
                dismissLoadingDialog();
                showToast(task.getResult().msg+"");
              }
            } else {
              voice_next.setClickable(true);
              dismissLoadingDialog();
            }
          return null;
          }
      }, Task.UI_THREAD_EXECUTOR);
     }

    /**
     * Fetches the star count for the graded scores and switches from the recording controls to the
     * star panel.
     */
    private void readGetStar(String detailId, String result, String fluency, String completeness, String effectives, String emotion) {
        showLoadingDialog("加载中");
        //点星星接口
        TaskRepository.getInstance().getStar(detailId, result, fluency, completeness, effectives, emotion)
                .continueWith(new Continuation<GetStarResult, Object>() {
          @Override
          public Object then(Task<GetStarResult> task) throws Exception {
              dismissLoadingDialog();
            if (task != null && task.getResult() != null) {
              if (task.getResult().code == 1) {
                GetStarData getStarData = task.getResult().getData();
                if (null != getStarData) {
                  int starNum = getStarData.getStar();

                  // Zero or negative stars turn next into the guide link and show the low-score
                  // hint. Otherwise the label depends on whether this is the last paragraph.
                  if (starNum <= 0) {
                    //一颗星都没有得到
                    EventUtils.reportEvent("hw_readaloud_low_score");
                    voice_next.setText("查看使用指南");
                    low_score_tips.setVisibility(View.VISIBLE);
                  } else {
                    if (currDuan < mReadList.size() - 1) {
                      voice_next.setText("进入下一段");
                      low_score_tips.setVisibility(View.GONE);
                    } else {
                      voice_next.setText("提交");
                      low_score_tips.setVisibility(View.GONE);
                    }
                  }

                  rateBar.setRating(starNum);

                  // The panel switches only when data came back with code 1; otherwise the
                  // recording controls stay visible.
                  control_all_rl.setVisibility(View.GONE);
                  ratebar_upview.setAlpha(1.0f);
                  submit_rl.setVisibility(View.VISIBLE);
                }
              } else {
                showToast(task.getResult().msg+"");
              }
            }
            return null;
          }
        }, Task.UI_THREAD_EXECUTOR);
    }

      /**
       * 获取上传参数
       */
      private void readGetParams(final String filePath, final String type, final String key) {
          // Asks the server for upload parameters for one file type, "mp3" or "txt", and passes
          // them on to resumeUpload.
          showLoadingDialog("加载中");
          TaskRepository.getInstance().getUploadParams(type, key)
                  .continueWith(new Continuation<UploadParamsResult, Object>() {
          @Override
          public Object then(Task<UploadParamsResult> task) throws Exception {
              if (task != null && task.getResult() != null) {
              if (task.getResult().code == 1) {
                  UploadParamsData upload_data = task.getResult().getData();
                  if (null != upload_data) {
                      if ("mp3".equals(type)) {
                          // The server's file name is stored here and stored again when the upload
                          // succeeds.
                          upLoadMp3Name =  upload_data.getFilename();
                      } else if ("txt".equals(type)) {
                          upLoadTxtName =  upload_data.getFilename();
                      }
                      String operatorname = upload_data.getOperatorname();
                      String signature = upload_data.getSignature();
                      String policy = upload_data.getPolicy();
                      String filename = upload_data.getFilename();

                      resumeUpload(type,filename,operatorname,filePath,policy,signature);
                  } else {
                      //避免用户重复点击  next
                      voice_next.setClickable(true);
                      dismissLoadingDialog();
                  }
              } else if ("txt".equals(type)) {
                  isTxtUploadComplete = true;
                  upLoadTxtName =  "";
                  if (isMp3UploadSuccess) {
                      String content = getResultHtml();
                      submitReadScoreV3(detailId, totalScore+"", fluency_score+"", integrity_score+"", phone_score+"", tone_score+"", timeLen+"", upLoadMp3Name, upLoadTxtName, content);
                  }
              } else {
                  // A failed parameter request for the MP3 enables next again so the user can
                  // retry.
                  voice_next.setClickable(true);
                  dismissLoadingDialog();
              }
            } else {
              voice_next.setClickable(true);
              dismissLoadingDialog();
            }
            return null;
          }
          }, Task.UI_THREAD_EXECUTOR);
      }

    /**
     * 断点续传
     */
    public void resumeUpload(final String type, final String filename, final String operatorname, final String filePath, final String policy, final String signature) {
        // Uploads one file and updates the flags for its type when it completes. The score is
        // submitted by whichever of the two callbacks finds its partner already done.
        showLoadingDialog("加载中");
        File file = new File(filePath);

        //进度回调
        com.upyun.library.c.c progressListener = new com.upyun.library.c.c() {
            @Override
            public void a(long total, long progress) {
            }
        };

        /** 结果回调 **/
        com.upyun.library.c.b completeListener = new com.upyun.library.c.b() {
          @Override
          public void a(boolean isComplete, String result) {
            // A failed MP3 upload aborts the submission: the loading dialog closes, next is
            // enabled again and the error is logged.
            if ("mp3".equals(type)) {
                if (isComplete) {
                    isMp3UploadSuccess = true;
                    upLoadMp3Name = filename;
                    if (isTxtUploadComplete) {
                        String content = getResultHtml();
                        submitReadScoreV3(detailId, totalScore+"", fluency_score+"", integrity_score+"", phone_score+"", tone_score+"", timeLen+"", upLoadMp3Name, upLoadTxtName, content);
                    }
                } else {
                    dismissLoadingDialog();
                    voice_next.setClickable(true);
                    upLoadMp3Name =  "";
                    showToast("提交失败，请重新提交！");
                    logError(result, type);
                }
            } else if("txt".equals(type)) {
                // The text upload counts as complete whether it succeeded or not; a failure only
                // means an empty name is sent.
                isTxtUploadComplete = true;

                if (isComplete) {
                    upLoadTxtName =  filename;
                } else {
                    upLoadTxtName =  "";
                    logError(result, type);
                }

                if (isMp3UploadSuccess) {
                    String content = getResultHtml();
                    submitReadScoreV3(detailId, totalScore+"", fluency_score+"", integrity_score+"", phone_score+"", tone_score+"", timeLen+"", upLoadMp3Name, upLoadTxtName, content);
                }
            }
          }
        };

        com.upyun.library.a.k.a().a(file, policy, operatorname, signature, completeListener, progressListener);
    }

    /**
     * 初始化 显示题目
     */
    private void initText(final ReadAloudEntity item) {
        // Loads one paragraph into the view and resets all per-paragraph state, so scores and
        // flags from the previous paragraph cannot leak into its uploads.
        duan_tv.setText("第"+item.getNo()+"自然段");
        mText = item.getContent();
        mTextForXF = item.getContent2();
        // The evaluator text falls back to the display text when the alternate content is empty.
        if (TextUtils.isEmpty(mTextForXF))
            mTextForXF = mText;
        String pinyin = item.getPinyin();
        charStr = mText.toCharArray();
        detailId = item.getId();

        isHasPinyin = false;
        isMp3UploadSuccess = false;
        isTxtUploadComplete = false;
        isShowBackDialog = false;

        totalScore = 0;
        timeLen = 0;
        fluency_score = 0;
        phone_score = 0;
        tone_score = 0;
        integrity_score = 0;

        // Also clears mLastResult, so next cannot upload an old result.
        initVoice();
        if (!TextUtils.isEmpty(pinyin)) {
            isHasPinyin = true;
            flexbox_layout.setVisibility(View.VISIBLE);
            text_eg.setVisibility(View.GONE);
            flexbox_layout.removeAllViews();
            // Pinyin entries are matched to characters by index, symbols included; a missing entry
            // gives empty pinyin.
            final String[] mTexts = pinyin.split("⊰");

            // Views are created off the UI thread and each one is posted to the UI thread to be
            // added, so the child count grows gradually. This is why the colouring code checks the
            // count.
            Thread addThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < charStr.length; i++) {
                        // A newline becomes a full-width spacer 20 dp tall. It still takes one
                        // child slot, so later indexes stay aligned with charStr.
                        if ("\n".equals(charStr[i] + "")) {
                            final PinyinTextView addView = new PinyinTextView(YmlIseDemo.this);
                            addView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(YmlIseDemo.this, 20.0f)));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flexbox_layout.addView(addView);
                                }
                            });
                            continue;
                        }
                        final PinyinTextView pinyinTextView = new PinyinTextView(YmlIseDemo.this);
                        pinyinTextView.setTexts(i < mTexts.length ? mTexts[i] : "", charStr[i] + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flexbox_layout.addView(pinyinTextView);
                            }
                        });
                    }

                    // Posted after every add, so it runs once all the views are in place.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            });
            addThread.start();
        } else {
            dismissLoadingDialog();
            // In the plain layout the text is shown in grey right away.
            clearTextColor();
        }
    }

      /**
       * Returns str without any character that appears in fuhao, so 你好，世界。 becomes 你好世界.
       */
      public String format(String str) {
          String result = "";
          char[] chars = str.toCharArray();
          for (int i = 0; i < chars.length; i++) {
              if (fuhao.contains(chars[i] + ""))
                  continue;
              result += chars[i];
          }

          return result.replaceAll("\n", "");
      }

      /**
       * 生成文件
       */
      public File makeFilePath(String filePath, String fileName) {
          // Creates a single-level directory and an empty file if they are absent. It returns the
          // File even when creating it failed.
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

      /**
       * 生成文件夹
       */
      public static void makeRootDirectory(String filePath) {
          File file = null;
          try {
              file = new File(filePath);
              if (!file.exists()) {
                  // mkdir creates only the last directory level.
                  file.mkdir();
              }
          } catch (Exception e) {
              Log.i("error:", e + "");
          }
      }

      /**
       * 将content 写入目标txt文件中
       */
      public void writeTxtToFile(String strcontent, String filePath, String fileName) {
          //生成文件夹之后，再生成文件，不然会出错
          makeFilePath(filePath, fileName);

          // Deletes and recreates the file so it holds only the new content; seeking to its length
          // of zero then writes from the start.
          String strFilePath = filePath + fileName;
          String strContent = strcontent;
          try {
              File file = new File(strFilePath);
              if (file.exists()) {
                file.delete();
              }
              if (!file.getParentFile().exists()) {
                  file.getParentFile().mkdirs();
              }
              file.createNewFile();
              RandomAccessFile raf = new RandomAccessFile(file, "rwd");
              raf.seek(file.length());
              // Encoded with the platform default charset.
              raf.write(strContent.getBytes());
              raf.close();
          } catch (Exception e) {
              Log.e("TestFile", "Error on write File:" + e);
          }
      }


      @Override
      public void onBackPressed() {
          onFinish();
      }

      /**
       * Asks before leaving only while isShowBackDialog is set, which covers the time from
       * starting a recording until the next paragraph loads.
       */
      private void onFinish() {
          if (isShowBackDialog) {
              new AlertDialog.Builder(this)
                      .setMessage("中途退出后，不会保存本次朗读录音。确定退出吗？")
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
          } else {
              finish();
          }
      }

      @Override
      public void finish() {
          // Pairs with the pause message posted in processLogic and is sent on every path that
          // finishes the screen.
          EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.CONTINUE_PROTECT_EYE_ACTION", null));
          super.finish();
      }

      @Override
      protected int getContentViewLayoutID() {
          return R.layout.kdxf_baiduvoice_layout;
      }

      @Override
      public boolean isSystemBar() {
          return false;
      }

      @Override
      protected int getFloatingType() {
          return 3;
      }
  }
