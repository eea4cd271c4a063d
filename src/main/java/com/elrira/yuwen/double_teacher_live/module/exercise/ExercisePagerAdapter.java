/*
 * Builds one question page per exercise entry for a ViewPager. It picks the fragment class from
 * the entry's numeric type and passes each page three arguments: its entry, its 1-based question
 * number and the shared action type. FragmentStatePagerAdapter creates the pages on demand, and
 * the page count follows the list given to the constructor.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;

import java.util.List;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter{

    ExerciseAction actionType;
    List<ExerciseListResult.DataBean> exerciseList;

    public ExercisePagerAdapter(FragmentManager fm, List<ExerciseListResult.DataBean> exerciseList, ExerciseAction actionType){
        super(fm);
        this.exerciseList = exerciseList;
        this.actionType = actionType;
    }
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        ExerciseListResult.DataBean entity = exerciseList.get(i);
        Bundle bundle =new Bundle();
        bundle.putSerializable("entity",entity);
        // i is the pager's 0-based position, so the third page gets questionNum 3.
        bundle.putInt("questionNum",i+1);
        bundle.putSerializable("actionType", actionType);
        // Types 1 to 3 share the objective-question page, and type 4 uses the subjective one.
        switch (entity.type){
            case 4:
                fragment = new SubjectiveQuestionFragment();
                break;
            case 1:
            case 2:
            case 3:
                fragment = new ObjectiveQuestionFragment();
                break;
            default:
                // Any other type gets an empty page.
                fragment = new Fragment();
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return exerciseList.size();
    }

}
