/*
 * Renders multiple-choice answer options as lettered rows and marks the chosen row as right or
 * wrong, optionally with a sound. setOptions supplies the option texts, and setSelection records
 * which row was picked and an answer flag where "0" selects the wrong styling; both refresh the
 * list. getView binds each option's text and hands the row views to applyOptionState, which styles
 * the row after layout so it can size the background from the measured text height. The two
 * MediaPlayer fields are shared by all rows.
 */
package app.elrira.code.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.elrira.code.utils.AppCommonUtils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;

import java.util.List;

public class QuestionOptionAdapter extends BaseAdapter {

    /**
     * selectedPosition holds the chosen row index as a string, for example "2" for the third
     * option; answer "0" marks that choice wrong, and any other value, including null, marks it
     * right.
     */
    private String selectedPosition, answer;
    private Activity activity;
    private List<String> options;
    /**
     * Read once at construction: sound plays unless the stored boolean under "SettingPage_yinxiao"
     * is true, and a missing key defaults to false, so sound is on.
     */
    private final boolean soundEnabled;
    /**
     * Shared by all rows, so at most one right player and one wrong player are held at a time.
     */
    private MediaPlayer rightSound, wrongSound;

    /**
     * The parameter serves as the Context for inflation, resources and sound creation.
     */
    public QuestionOptionAdapter(Activity applicationContext) {
        activity = applicationContext;
        soundEnabled = !SharedPreferencesUtils.getBooleanWithDefault(activity, "SettingPage_yinxiao", false);
    }

    /**
     * Only a non-empty list replaces the options; the refresh happens either way.
     */
    public void setOptions(List<String> options) {
        if (!ListUtils.isEmpty(options)) {
            this.options = options;
        }
        notifyDataSetChanged();
    }

    /**
     * Both values are stored as given, and the whole list is rebound so every row re-evaluates its
     * selected state.
     */
    public void setSelection(String selectedPosition, String answer) {
        this.selectedPosition = selectedPosition;
        this.answer = answer;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(options)) {
            return options.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_task_error, null);
        }
        final TextView optionTv = ViewHolder.findChildView(convertView, R.id.option_tv);
        final TextView detailTv = ViewHolder.findChildView(convertView, R.id.option_detail_tv);
        final View parentRl = ViewHolder.findChildView(convertView, R.id.parent_rl);
        final View optionBg = ViewHolder.findChildView(convertView, R.id.option_bg);
        final View optionIv = ViewHolder.findChildView(convertView, R.id.option_iv);
        detailTv.setText(options.get(position));
        // Rows at index 0 to 6 get the letters A to G; rows at index 7 or above keep their text
        // but are never lettered or styled.
        switch (position) {
            case 0:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "A", position);
                break;
            case 1:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "B", position);
                break;
            case 2:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "C", position);
                break;
            case 3:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "D", position);
                break;
            case 4:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "E", position);
                break;
            case 5:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "F", position);
                break;
            case 6:
                applyOptionState(detailTv, parentRl, optionTv, optionBg, optionIv, "G", position);
                break;
            default:
                break;
        }

        return convertView;
    }

    private void applyOptionState(final TextView detailTv, final View parentRl,
            final TextView optionTv, final View optionBg, final View optionIv, final String str, final int position) {
        // Posted to the text view's queue so it runs after layout, when getHeight reflects the
        // wrapped option text.
        detailTv.post(new Runnable() {
            @Override
            public void run() {
                // The background is at least 48 dp tall: where 48 dp is 144 px, a 100 px text
                // keeps it at 144 px, while a 200 px text makes it 200 px.
                optionBg.getLayoutParams().height = detailTv.getHeight()
                        > DensityUtils.dp2px(activity, 48.0f) ? detailTv.getHeight() : DensityUtils.dp2px(activity, 48.0f);
                // Only the row whose index string equals selectedPosition swaps its letter for the
                // result icon; a null or empty selection leaves every row in the neutral style.
                if (!TextUtils.isEmpty(selectedPosition) && selectedPosition.equals(position + "")) {
                    if (!TextUtils.isEmpty(selectedPosition) && selectedPosition.equals(position + "")) {
                        optionIv.setVisibility(View.VISIBLE);
                        optionTv.setVisibility(View.GONE);
                        // "0" picks the wrong-answer frame, icon and sound; any other answer
                        // value, null included, picks the right-answer ones.
                        if ("0".equals(answer)) {
                            optionBg.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.shape_corner_stoke_error_option_false));
                            optionIv.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.answer_question_wrong_answer_icon));
                            if (soundEnabled) {
                                try {
                                    // Each player is reused until it completes. On
                                    // completion it is handed to
                                    // AppCommonUtils.releaseMediaPlayer and cleared, so the next
                                    // play creates a new one. IllegalStateException
                                    // from start() is only logged.
                                    if (null == wrongSound) {
                                        wrongSound = MediaPlayer.create(activity, R.raw.video_gothrougth_wrong);
                                    }
                                    wrongSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mediaPlayer) {
                                                    AppCommonUtils.releaseMediaPlayer(mediaPlayer);
                                                    wrongSound = null;
                                                }
                                            });
                                    wrongSound.start();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            optionBg.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.shape_corner_stoke_error_option_true));
                            optionIv.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.answer_question_right_answer_icon));
                            if (soundEnabled) {
                                try {
                                    // Created on first use, or after the previous right sound has
                                    // finished; start() failures are caught the same way as on the
                                    // wrong-sound path.
                                    if (null == rightSound) {
                                        rightSound = MediaPlayer.create(activity, R.raw.video_gothrougth_right);
                                    }
                                    rightSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            AppCommonUtils.releaseMediaPlayer(mediaPlayer);
                                            rightSound = null;
                                        }
                                    });
                                    rightSound.start();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Unselected rows show their letter and the neutral frame, which also resets
                    // recycled views that were previously marked.
                    optionTv.setText(str);
                    optionIv.setVisibility(View.GONE);
                    optionTv.setVisibility(View.VISIBLE);
                    optionBg.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.shape_corner_stoke_option_false));
                }
            }
        });
    }

}
