/*
 * Binds one reading-test question per row: the stem, an optional play button for its audio, and
 * its choices, drawn either as a list or as a wheel-picker dropdown. convert turns the entity's
 * option fields A to J into a list of option entities and flags the ones the saved answer names,
 * then picks the widget by question type. User actions are not applied here; they are posted on
 * EventBus as event 200085 (play) or 200084 (pick), each carrying the row's adapter position minus
 * one. playingPosition, set from outside, decides which row's play animation runs, and wheelMap
 * remembers each row's wheel index across opens.
 */
package app.elrira.code.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.ReadQuestionAdapter;
import app.elrira.code.entity.PaperQuestionListEntity;
import app.elrira.code.entity.ReadQuestionOptionEntity;
import app.elrira.code.view.customerView.WheelPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.MyListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadEvaluationListAdapter extends BaseQuickAdapter<PaperQuestionListEntity, BaseViewHolder> {

    /**
     * Shuffling under "1" happens only for questions that have no read URL.
     */
    private String mType = "1";//1是随机
    /**
     * Compared with adapter position minus one to pick the row whose play animation runs. The
     * default -2 matches no row with a valid position, since that value is at least -1.
     */
    private int playingPosition = -2;
    /**
     * Holds only the option adapter created by the most recent list-style bind; each such bind
     * replaces it.
     */
    private ReadQuestionAdapter readEvaluationOptionAdapter;

    private BaseActivity mActivity;
    /**
     * Wheel index chosen per row, keyed by the adapter position as a string. It lets a reopened
     * picker start on the earlier choice and lives as long as this adapter.
     */
    private Map<String, Integer> wheelMap = new HashMap<>();

    public ReadEvaluationListAdapter(BaseActivity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.mActivity = activity;
    }

    /**
     * Takes the same index that the play event carries (adapter position minus one). This setter
     * does not redraw, so rows must be rebound for the animation to change.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperQuestionListEntity item) {
        // Both values are read once at bind time. The click listeners below capture position2, so
        // they use the position from the bind that created them.
        final int position = helper.getAdapterPosition();
        final int position2 = helper.getAdapterPosition();

        TextView title_tv = helper.getView(R.id.title_tv);
        final MyListview mListview = helper.getView(R.id.mlistview);
        ImageView media_play_im = helper.getView(R.id.media_play_im);
        LinearLayout title_ll = helper.getView(R.id.title_ll);
        final LinearLayout xl_ll = helper.getView(R.id.xl_ll);
        final TextView option_xl_tv = helper.getView(R.id.option_xl_tv);
        // Built fresh on every bind and captured by the listeners, so each click works on this
        // bind's option order.
        final List<ReadQuestionOptionEntity> options = new ArrayList<>();


        // The play icon's drawable must be an AnimationDrawable or null; when it is null the
        // animation step below is skipped.
        AnimationDrawable drawableplay = (AnimationDrawable) media_play_im.getDrawable();
        String stem = item.getSeq() + ". " + item.getStem();
        title_tv.setText(stem);

        final String readUrl = item.getReadUrl();
        final String selectedOptionType = item.getSelectedAnswer();
        final String optionA = item.getOptionA();
        final String optionB = item.getOptionB();

        final String optionC = item.getOptionC();
        final String optionD = item.getOptionD();

        final String optionE = item.getOptionE();

        final String optionF = item.getOptionF();

        final String optionG = item.getOptionG();

        final String optionH = item.getOptionH();
        final String optionI = item.getOptionI();
        final String optionJ = item.getOptionJ();

        // Each present option from A to J becomes one entry, in letter order, and empty or null
        // fields are skipped, so a question with A, B and D yields three entries. The saved answer
        // is matched with contains, so "AC" flags both A and C; it must be non-null whenever any
        // option exists.
        if (!TextUtils.isEmpty(optionA)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("A");
            readQuestionOption.setOptionContent(optionA);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }

            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionB)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("B");
            readQuestionOption.setOptionContent(optionB);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionC)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("C");
            readQuestionOption.setOptionContent(optionC);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }

            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionD)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("D");
            readQuestionOption.setOptionContent(optionD);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }

            options.add(readQuestionOption);
        }


        if (!TextUtils.isEmpty(optionE)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("E");
            readQuestionOption.setOptionContent(optionE);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionF)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("F");
            readQuestionOption.setOptionContent(optionF);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionG)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("G");
            readQuestionOption.setOptionContent(optionG);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionH)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("H");
            readQuestionOption.setOptionContent(optionH);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionI)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("I");
            readQuestionOption.setOptionContent(optionI);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        if (!TextUtils.isEmpty(optionJ)) {
            ReadQuestionOptionEntity readQuestionOption = new ReadQuestionOptionEntity();
            readQuestionOption.setOptionType("J");
            readQuestionOption.setOptionContent(optionJ);
            if (selectedOptionType.contains(readQuestionOption.getOptionType())) {
                readQuestionOption.setSelected(true);
            } else {
                readQuestionOption.setSelected(false);
            }
            options.add(readQuestionOption);
        }

        // "2" selects the dropdown layout below; any other value shows the option list.
        String questionType = item.getQuestionType();

        // Without a read URL the header listener is cleared, because a recycled row may still
        // carry the listener from a row that had audio.
        if (TextUtils.isEmpty(readUrl)) {
            media_play_im.setVisibility(View.GONE);
            title_ll.setOnClickListener(null);
            //1是随机
            if ("1".equals(mType)) {
                // The shuffle runs after the selected flags are set and on every bind, so the
                // order can differ between binds. Events later read the letter from the entry
                // itself, not from its index.
                Collections.shuffle(options);
            }
        } else {
            media_play_im.setVisibility(View.VISIBLE);
            if (drawableplay != null) {
                // Example: the row at adapter position 3 animates only when playingPosition is 2.
                // Every other row stops its animation, which also stops one left running on a
                // recycled icon.
                if (playingPosition == position - 1) {
                    drawableplay.start();
                } else {
                    drawableplay.stop();
                }

            }

            title_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Shows a loading dialog on the owning activity, then posts event 200085 with
                    // the audio URL and this row's index. The dialog is not dismissed here.
                    mActivity.showLoadingDialog("");
                    Bundle data = new Bundle();
                    data.putString("readUrl", readUrl);
                    data.putInt("position2", position2-1);
                    EventBus.getDefault().post(new EventMessage(200085, "", data));

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }


        // Dropdown mode: the option list is hidden, and the choice is shown in option_xl_tv and
        // picked with a wheel.
        if ("2".equals(questionType)) {
            xl_ll.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);

            final List<String> optionContentList = new ArrayList<>();


            // i counts entries in the current, possibly shuffled, order, so the stored wheel index
            // points into this bind's options list.
            int i = 0;
            for(ReadQuestionOptionEntity option : options) {
                optionContentList.add(option.getOptionContent());
                if(!TextUtils.isEmpty(selectedOptionType)) {
                    // Unlike the flagging above, this is an exact match, so only a single-letter
                    // answer such as "B" finds its entry and sets the text and the wheel index.
                    if(selectedOptionType.equals(option.getOptionType())) {
                        option_xl_tv.setText(option.getOptionContent());

                        wheelMap.put(""+position2, i);
                    }
                } else {
                    // With no saved answer the prompt text is set once per option; every pass
                    // gives the same result.
                    option_xl_tv.setText("请选择");
                }
                i++;
            }

            xl_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A new picker anchored on xl_ll is built on each click; its callback gets the
                    // chosen index and text.
                    final WheelPicker wheelPicker = new WheelPicker(mContext, xl_ll, new WheelPicker.OnWheelSelectListener() {
                        @Override
                        public void onClick(final int index, final String s) {
                            // Storing the index first means the next open starts on this choice.
                            wheelMap.put(""+position2, index);
                            // The text change is posted to the view's message queue, so it runs on
                            // the UI thread after the callback returns.
                            option_xl_tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    option_xl_tv.setText("" +s);
                                }
                            });

                            Bundle data = new Bundle();
                            data.putInt("position2", position2-1);
                            // The letter is read from options by index, which still gives the
                            // right letter after a shuffle.
                            data.putString("selectedOptionType", options.get(index).getOptionType());
                            EventBus.getDefault().post(new EventMessage(200084, "", data));
                        }
                    });
                    wheelPicker.setItems(optionContentList);
                    // When no index is stored for this row, just opening the picker selects the
                    // first entry: the picker starts at 0, the text shows that entry and a 200084
                    // event records its letter. optionContentList must hold at least one entry, or
                    // get(0) throws.
                    if(null != wheelMap && wheelMap.containsKey(""+position2)) {
                        wheelPicker.setSelectedIndex(wheelMap.get(""+position2));
                    } else {
                        wheelPicker.setSelectedIndex(0);
                        option_xl_tv.setText(""+optionContentList.get(0));

                        Bundle data = new Bundle();
                        data.putInt("position2", position2-1);
                        data.putString("selectedOptionType", options.get(0).getOptionType());
                        EventBus.getDefault().post(new EventMessage(200084, "", data));
                    }



                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else {
            // List mode: a new ReadQuestionAdapter is built on every bind with this row's options,
            // index, question type and saved answer.
            xl_ll.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);

            readEvaluationOptionAdapter = new ReadQuestionAdapter(mContext, options);
            // Gets the same adapter-position-minus-one index that the events use.
            readEvaluationOptionAdapter.setPosition(position2-1);
            readEvaluationOptionAdapter.setQuestionType(questionType);
            readEvaluationOptionAdapter.setSelectedOptionType(selectedOptionType);
            mListview.setAdapter(readEvaluationOptionAdapter);
        }


    }


}
