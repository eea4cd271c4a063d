/*
 * Frame that pairs a ListView of areas with a LetterSideBar, both taken from a layout inflated
 * into the frame itself. setAreaDatas copies the list, marks the first item of each run of equal
 * first letters as a section header, and passes those run letters to the side bar. Tapping a row
 * highlights the row and its letter, then reports the area's id and name. Touching a letter on the
 * bar jumps the list to the first area with that letter.
 */
package com.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.elrira.code.adapter.SelectAreaAdapter;
import app.elrira.code.entity.SchoolProvinceItemBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SortByLetterFramlayout extends FrameLayout {


    private OnAreaSelectedListener listener;
    private ListView listView;
    private LetterSideBar sideBar;
    private SelectAreaAdapter adapter;
    private List<SchoolProvinceItemBean> areaDatas = new ArrayList<>();
    private Context context;
    private List<String> letters = new ArrayList<>();

    public SortByLetterFramlayout(@NonNull Context context) {
        this(context, null);
    }

    public SortByLetterFramlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortByLetterFramlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
    }

    public void setAreaDatas(List<SchoolProvinceItemBean> areaDatas) {
        // A null or empty list returns early, so the previous data and letters stay on screen.
        if (ListUtils.isEmpty(areaDatas)){
            return;
        }
        this.areaDatas.clear();
        this.areaDatas.addAll(areaDatas);

        // Starting empty makes the first item always open a section. The comparison depends on
        // items already being grouped by first letter: A, A, B, A yields the letters A, B, A.
        String letter = "";
        if(letters!= null) {
            letters.clear();
        }

        for(int i = 0; i < this.areaDatas.size(); i++){
            if (TextUtils.isEmpty(letter)){
                letters.add(this.areaDatas.get(i).getFirstLetter());
                letter = this.areaDatas.get(i).getFirstLetter();
                this.areaDatas.get(i).setShowFirstLetter(true);
            } else if(!letter.equals(this.areaDatas.get(i).getFirstLetter())){
                letter = this.areaDatas.get(i).getFirstLetter();
                letters.add(this.areaDatas.get(i).getFirstLetter());
                this.areaDatas.get(i).setShowFirstLetter(true);
            } else {
                this.areaDatas.get(i).setShowFirstLetter(false);
            }
        }

        // The side bar keeps a reference to this same letters list, not a copy, so the next call's
        // clear-and-refill changes it in place.
        sideBar.setContainSortString(letters);
        if (adapter != null) {
            adapter.setItems(this.areaDatas);
            // Assigning the adapter again makes the ListView bind to the updated items.
            listView.setAdapter(adapter);
        }

    }

    public void clearSelection(){
        adapter.setSelectedPosition(-1);
        sideBar.clearChoose();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views directly inside the frame,
        // so the lookups below search that content.
        View contentView = View.inflate(context, R.layout.item_sortbyletter,this);
        listView = (ListView) contentView.findViewById(R.id.listview);
        sideBar = (LetterSideBar) contentView.findViewById(R.id.letter_slide_bar);
        adapter = new SelectAreaAdapter(context);
        listView.setSmoothScrollbarEnabled(true);
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                // position indexes areaDatas directly. This works because the adapter was given
                // this same list and no header rows are added.
                SchoolProvinceItemBean provinceItemBean = areaDatas.get(position);
                sideBar.setChoose(provinceItemBean.getFirstLetter());
                if(listener != null){
                    listener.onAreaSelected(provinceItemBean.getId(),provinceItemBean.getName());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        sideBar.setOnClickLetterListener(new LetterSideBar.OnLetterClickListener() {
            @Override
            public void onLetterSelected(String letter) {
                if(ListUtils.isEmpty(areaDatas)){
                    return;
                }
                for(int i = 0; i < areaDatas.size(); i++){
                    // The search stops at the first match, so the list jumps to the section header
                    // for that letter.
                    if(areaDatas.get(i).getFirstLetter().equals(letter)){
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    public void setOnSelectedListener(OnAreaSelectedListener onSelectedListener) {
        this.listener = onSelectedListener;
    }

    public interface OnAreaSelectedListener{
        void onAreaSelected(int areaId, String areaName);
    }


}
