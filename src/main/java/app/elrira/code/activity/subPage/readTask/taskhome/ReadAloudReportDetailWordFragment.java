/*
 * Renders one scored item of a read-aloud report in one of two sections. The word section shows a
 * word entry with its pinyin, structure, radical, example words, strokes, picture and sample
 * sound. The paragraph section shows the paragraph's HTML-rendered text with its completeness and
 * fluency grades. processLogic picks the section from whichever entity the arguments carry,
 * attaches click handlers that play audio, and then creates the AudioPlayer those handlers use.
 * The player's state callback starts or stops the two speaker animations. Playback stops on pause
 * and on the stop-all event from the report activity's pager, and the player is released on
 * destroy.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.audio.AudioPlayer;
import app.elrira.code.activity.subPage.audio.AudioPlayerListener;
import app.elrira.code.entity.ReadAloudWordScoreResult;
import app.elrira.code.utils.ImageLoadUtils;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ReadAloudReportDetailWordFragment extends BaseFragment {

    //认读生字版块
    private View word_ll;
    private View reasult_star_ll;
    private ImageView word_gif_iv;
    private TextView just_word_tv;
    private ImageView play_iv;
    private TextView pinyin_tv;
    private TextView struct_tv;
    private TextView radicals_tv;
    private TextView words_tv;
    private TextView strokeOrder_tv;

    //朗读课文版块
    private View text_ll;
    private TextView text_no_tv;
    private TextView content_tv;
    private TextView result_tv;

    /**
     * The level badge, the recording row and its speaker icon are shared by both sections and are
     * filled by whichever branch runs.
     */
    private ImageView level_iv;
    private View word_rl;
    private View my_voice_ll;
    private ImageView my_voice_iv;

    /**
     * Created at the end of processLogic, only when arguments exist; the click handlers read it
     * when tapped, not when they are attached.
     */
    private AudioPlayer playerManager;
    /**
     * Cached from play_iv's drawable on the first start of the sample sound; the stop paths check
     * for null because a stop can arrive before any start.
     */
    private AnimationDrawable soundAnimationDrawable;
    /**
     * Same lazy cache for my_voice_iv, driven by request code 10.
     */
    private AnimationDrawable userAnimationDrawable;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.read_word_detail_layout, null);
    }

    @Override
    protected void findViewById(View view) {

        word_ll = view.findViewById(R.id.word_ll);
        reasult_star_ll = view.findViewById(R.id.reasult_star_ll);
        word_gif_iv = (ImageView)view.findViewById(R.id.word_gif_iv);
        just_word_tv = (TextView)view.findViewById(R.id.just_word_tv);
        play_iv = (ImageView)view.findViewById(R.id.play_iv);
        pinyin_tv = (TextView)view.findViewById(R.id.pinyin_tv);
        struct_tv = (TextView)view.findViewById(R.id.struct_tv);
        radicals_tv = (TextView)view.findViewById(R.id.radicals_tv);
        words_tv = (TextView)view.findViewById(R.id.words_tv);
        strokeOrder_tv = (TextView)view.findViewById(R.id.strokeOrder_tv);

        text_ll = view.findViewById(R.id.text_ll);
        text_no_tv = (TextView)view.findViewById(R.id.text_no_tv);
        content_tv = (TextView)view.findViewById(R.id.content_tv);
        result_tv = (TextView)view.findViewById(R.id.result_tv);


        level_iv = (ImageView)view.findViewById(R.id.level_iv);
        word_rl = view.findViewById(R.id.word_rl);
        my_voice_ll = view.findViewById(R.id.my_voice_ll);
        my_voice_iv = (ImageView)view.findViewById(R.id.my_voice_iv);
    }

    @Override
    protected void setListener() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to analytics; setListener registers nothing, so real click
        // handling lives in the listeners attached in processLogic.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // The report activity passes exactly one of the two entity keys; with no arguments nothing
        // is filled and no player is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            final ReadAloudWordScoreResult.ReadAloudWordEntity entity = (ReadAloudWordScoreResult.ReadAloudWordEntity)bundle.getSerializable("readAloudWordEntity");
            final ReadAloudWordScoreResult.ReadAloudTextEntity textEntity = (ReadAloudWordScoreResult.ReadAloudTextEntity)bundle.getSerializable("readAloudTextEntity");

            // A word entity takes precedence if both keys are present; the word section is shown
            // and the paragraph section hidden.
            if (entity != null) {
                word_ll.setVisibility(View.VISIBLE);
                text_ll.setVisibility(View.GONE);

                // Level 0 or below gets img_not_qualified, 1 img_qualified, 2 img_all_right, and 3
                // or above img_excellent, so level 5 still shows img_excellent.
                int level = entity.getLevel();
                if (level <= 0) {
                    level_iv.setImageResource(R.drawable.img_not_qualified);
                } else if (level == 1) {
                    level_iv.setImageResource(R.drawable.img_qualified);
                } else if (level == 2) {
                    level_iv.setImageResource(R.drawable.img_all_right);
                } else if (level >= 3) {
                    level_iv.setImageResource(R.drawable.img_excellent);
                }

                pinyin_tv.setText(entity.getPinyin());
                struct_tv.setText(entity.getStruct());
                radicals_tv.setText(entity.getRadicals());
                // With no words, words_tv keeps its layout text rather than showing a bare prefix.
                if (!TextUtils.isEmpty(entity.getWords())) {
                    words_tv.setText("组词：" + entity.getWords());
                }

                // Stroke count and order are joined by a fixed label; a count of 8 with order text
                // S gives "8画：S".
                strokeOrder_tv.setText(entity.getStrokeNumber() + "画：" + entity.getStrokeOrder());
                String picUrl = entity.getPicUrl();
                // Without a picture URL, the plain word text is drawn over the frame image; with
                // one, the text is hidden and cleared and the picture is loaded into word_gif_iv.
                if (TextUtils.isEmpty(picUrl)) {
                    just_word_tv.setVisibility(View.VISIBLE);
                    just_word_tv.setText(entity.getWord());
                    word_gif_iv.setImageResource(R.drawable.word_kuang);
                } else {
                    just_word_tv.setVisibility(View.GONE);
                    just_word_tv.setText("");
                    ImageLoadUtils.loadImage(mActivity, picUrl, word_gif_iv);
                }

                final String soundUrl = entity.getSoundUrl();
                final String userSoundUrl = entity.getUserSoundUrl();
                // No sample sound means no speaker icon and no handler on word_rl, so tapping the
                // word does nothing.
                if (TextUtils.isEmpty(soundUrl)) {
                    play_iv.setVisibility(View.GONE);
                } else {
                    play_iv.setVisibility(View.VISIBLE);
                    word_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Request code 14 tags sample playback so the state callback animates
                            // play_iv.
                            playerManager.play(soundUrl, 14);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                if (TextUtils.isEmpty(userSoundUrl)) {
                    my_voice_ll.setVisibility(View.GONE);
                } else {
                    my_voice_ll.setVisibility(View.VISIBLE);
                    my_voice_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Request code 10 tags the user's recording so the callback animates
                            // my_voice_iv.
                            playerManager.play(userSoundUrl, 10);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else if (textEntity != null) {
                word_ll.setVisibility(View.GONE);
                text_ll.setVisibility(View.VISIBLE);

                text_no_tv.setText("第" + textEntity.getDetailNo() + "自然段");
                // The string is parsed as HTML, so any tags in it style the paragraph text.
                content_tv.setText(Html.fromHtml(textEntity.getColorTab()));
                // Grades are appended as received: integrity 90 and fluency 85 appear in that
                // order after their labels.
                result_tv.setText("测评：完整度" + textEntity.getIntegrityGrade() + "，流利度" + textEntity.getFluencyGrade());
                final String userSoundUrl = textEntity.getUserSoundUrl();
                if (TextUtils.isEmpty(userSoundUrl)) {
                    my_voice_ll.setVisibility(View.GONE);
                } else {
                    my_voice_ll.setVisibility(View.VISIBLE);
                    my_voice_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            playerManager.play(userSoundUrl, 10);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                int level = textEntity.getLevel();
                if (level <= 0) {
                    level_iv.setImageResource(R.drawable.img_not_qualified);
                } else if (level == 1) {
                    level_iv.setImageResource(R.drawable.img_qualified);
                } else if (level == 2) {
                    level_iv.setImageResource(R.drawable.img_all_right);
                } else if (level >= 3) {
                    level_iv.setImageResource(R.drawable.img_excellent);
                }
            }
            // Runs after the handlers are attached, which suffices because they touch
            // playerManager only when tapped, after this method has returned on the main thread.
            initPlayerManager();
        }
    }

    /**
     * Builds the one player shared by both buttons and routes its state callbacks to the matching
     * speaker animation by request code.
     */
    private void initPlayerManager() {
        playerManager = new AudioPlayer();
        playerManager.init();
        playerManager.setListener(new AudioPlayerListener() {
            @Override
            public void onStateChanged(int status, int requestCode) {
                // 10: the user's own recording, 14: the sample sound
                if (requestCode == 10) {
                    // Status 0 starts the animation, statuses 1 and 2 both stop it, and any other
                    // status is ignored.
                    if (status == 0) {
                        if (userAnimationDrawable == null) {
                            // The cast requires my_voice_iv to hold an AnimationDrawable; anything
                            // else throws ClassCastException on the first playback.
                            userAnimationDrawable = (AnimationDrawable) my_voice_iv.getDrawable();
                        }
                        userAnimationDrawable.start();
                    } else if (1 == status) {

                        if (userAnimationDrawable != null) {
                            userAnimationDrawable.stop();
                        }
                    } else if (2 == status) {

                        if (userAnimationDrawable != null) {
                            userAnimationDrawable.stop();
                        }
                    }
                } else if (requestCode == 14) {
                    if (status == 0) {
                        if (soundAnimationDrawable == null) {
                            soundAnimationDrawable = (AnimationDrawable) play_iv.getDrawable();
                        }
                        soundAnimationDrawable.start();
                    } else if (1 == status) {
                        if (soundAnimationDrawable != null) {
                            soundAnimationDrawable.stop();
                        }
                    } else if (2 == status) {
                        if (soundAnimationDrawable != null) {
                            soundAnimationDrawable.stop();
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops playback whenever the fragment pauses; the player is not released, so it can play
     * again later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    /**
     * The null check covers fragments that never received arguments and so never built a player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            playerManager.release();
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if (event == null) {
            return;
        }
        // Posted by the report activity on each page change; the handler stops the player and both
        // animations directly, without waiting for player callbacks.
        if (event.getRequestCode() == 20106) {
            // 关闭全部的声音
            if (playerManager != null) {
                playerManager.stop();
            }

            if (userAnimationDrawable != null) {
                userAnimationDrawable.stop();
            }
            if (soundAnimationDrawable != null) {
                soundAnimationDrawable.stop();
            }
        }
    }
}
