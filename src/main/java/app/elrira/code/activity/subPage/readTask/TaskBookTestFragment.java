/*
 * Shows one multiple-choice question from a BookTestListEntity passed in the arguments, and lists
 * its non-empty options in a RecyclerView through BookTestAdapter. processLogic reads the
 * arguments and fills the option list. For the seeError and allQuestion sources, it marks the
 * student's answer as the wrong position and the right answer as selected. While isTesting is
 * true, a tap highlights the option, turns its position into a letter and posts the answer and its
 * correctness on EventBus. Positions and letters map one to one, 0 to A up to 5 to F, in both
 * directions.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.BookTestAdapter;
import app.elrira.code.entity.BookTestAnswerListEntity;
import app.elrira.code.entity.BookTestListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class TaskBookTestFragment extends BaseFragment {

	private RecyclerView option_lv;
	private TextView topic_content_tv;
	/** 未作答iv */
	private ImageView no_answer_iv;

	/**
	 * Option texts in display order; each index is the position that getAnswer turns into a
	 * letter.
	 */
	private List<String> mQuestionList;

	private BookTestAdapter bookTestAdapter;
	private BookTestListEntity bookTestListEntity;
	private String mId;
	/**
	 * Correct letter from the entity, compared with the letter built from a tapped position.
	 */
	private String rightAnswer;
	/** 是否正在考试 */
	private boolean isTesting = true;
	/** 页面来源（seeError、allQuestion） */
	private String from;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.task_book_test_item, null);
	}

	@Override
	protected void findViewById(View rootView) {
		option_lv = (RecyclerView) rootView.findViewById(R.id.option_lv);
		topic_content_tv = (TextView) rootView.findViewById(R.id.topic_content_tv);
		no_answer_iv = (ImageView) rootView.findViewById(R.id.no_answer_iv);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void processLogic() {
		// Created before initQuestionList fills it, so the adapter still gets a list, left empty,
		// when there are no arguments.
		mQuestionList = new ArrayList<>();

		Bundle bundle = getArguments();
		if (bundle != null) {
			bookTestListEntity = (BookTestListEntity) bundle.getSerializable("bookTestListEntity");
			// A missing key keeps the default true, so taps are recorded unless the caller passes
			// false.
			isTesting = bundle.getBoolean("isTesting", true);
			from = bundle.getString("from");
			topic_content_tv.setText("" + bookTestListEntity.getContent());
			mId = bookTestListEntity.getId();
			rightAnswer = bookTestListEntity.getRightAnswer();
			initQuestionList(bookTestListEntity);
		}

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		option_lv.setLayoutManager(linearLayoutManager);
		bookTestAdapter = new BookTestAdapter(R.layout.choice_question_item);
		option_lv.setAdapter(bookTestAdapter);

		// Both review sources mark options the same way. An empty stored answer shows the
		// unanswered image instead of a wrong mark, and the right answer becomes the selected
		// position either way.
		if ("seeError".equals(from)) {
			String answer = bookTestListEntity.getAnswer();
			if (TextUtils.isEmpty(answer)) {
				no_answer_iv.setVisibility(View.VISIBLE);
			} else {
				bookTestAdapter.setWrongPosition(getPositionWithAnswer(answer));
			}
			// The empty-string concatenation keeps null out of the switch: a null right answer
			// becomes "null", which maps to -1.
			bookTestAdapter.setSelectedPosition(getPositionWithAnswer("" + bookTestListEntity.getRightAnswer()));
			bookTestAdapter.setFromAllQuestion(true);
		} else if ("allQuestion".equals(from)) {
			String answer = bookTestListEntity.getAnswer();
			if (TextUtils.isEmpty(answer)) {
				no_answer_iv.setVisibility(View.VISIBLE);
			} else {
				bookTestAdapter.setWrongPosition(getPositionWithAnswer(answer));
			}
			bookTestAdapter.setSelectedPosition(getPositionWithAnswer("" + bookTestListEntity.getRightAnswer()));
			bookTestAdapter.setFromAllQuestion(true);
		}

		bookTestAdapter.setNewData(mQuestionList);

		initListener();
	}

	@Override
	protected void setListener() {
	}

	private void initListener() {
		bookTestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// In review mode taps are ignored, so the marks set in processLogic stay.
				if (!isTesting) {
					return;
				}
				bookTestAdapter.setSelectedPosition(position);
				bookTestAdapter.notifyDataSetChanged();
				BookTestAnswerListEntity converBookTestEntity = new BookTestAnswerListEntity();
				String answer = getAnswer(position);
				converBookTestEntity.setId(mId);
				converBookTestEntity.setAnswer(answer);
				converBookTestEntity.setQuestionId(bookTestListEntity.getQuestionId() + "");
				// For example, tapping position 2 gives "C"; with right answer "C" the flag is
				// "1", otherwise "0".
				converBookTestEntity.setIsRight(answer.equals(rightAnswer + "") ? "1" : "0");
				Bundle bundle = new Bundle();
				bundle.putString("id", mId);
				bundle.putSerializable("bookTestAnswerListEntity", converBookTestEntity);
				// Posts the row id and the answer entity under request code 200074, for the
				// subscriber that handles that code.
				EventBus.getDefault().post(new EventMessage(200074, "", bundle));
			}
		});
	}

	/**
	 * Inverse of getAnswer: letters A to F give 0 to 5, and any other string gives -1. The caller
	 * must not pass null, because a switch on a null String throws.
	 */
	private int getPositionWithAnswer(String answer) {
		switch (answer) {
		case "A":
			return 0;
		case "B":
			return 1;
		case "C":
			return 2;
		case "D":
			return 3;
		case "E":
			return 4;
		case "F":
			return 5;
		default:
			break;
		}
		return -1;
	}

	/**
	 * Appends option1 to option6 in order and skips null or empty ones, so an empty earlier option
	 * shifts every later one up by one position.
	 */
	private void initQuestionList(BookTestListEntity bookTestEntity) {
		if (mQuestionList != null) {
			mQuestionList.clear();
		}
		String option1 = bookTestEntity.getOption1();
		String option2 = bookTestEntity.getOption2();
		String option3 = bookTestEntity.getOption3();
		String option4 = bookTestEntity.getOption4();
		String option5 = bookTestEntity.getOption5();
		String option6 = bookTestEntity.getOption6();
		if (!TextUtils.isEmpty(option1)) {
			mQuestionList.add(option1);
		}
		if (!TextUtils.isEmpty(option2)) {
			mQuestionList.add(option2);
		}
		if (!TextUtils.isEmpty(option3)) {
			mQuestionList.add(option3);
		}
		if (!TextUtils.isEmpty(option4)) {
			mQuestionList.add(option4);
		}
		if (!TextUtils.isEmpty(option5)) {
			mQuestionList.add(option5);
		}
		if (!TextUtils.isEmpty(option6)) {
			mQuestionList.add(option6);
		}
	}

	/**
	 * Positions 0 to 5 give A to F; any other position gives an empty string.
	 */
	private String getAnswer(int position) {
		switch (position) {
		case 0:
			return "A";
		case 1:
			return "B";
		case 2:
			return "C";
		case 3:
			return "D";
		case 4:
			return "E";
		case 5:
			return "F";
		default:
			break;
		}
		return "";
	}

}
