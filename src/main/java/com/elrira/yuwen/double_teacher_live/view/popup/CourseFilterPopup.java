/*
 * Drops a three-column grid of course filter choices below an anchor view and covers the rest of
 * the screen beneath it with a translucent backdrop. The constructor reads the anchor's screen
 * position once, and show uses it for both the height and the placement. Tapping a choice marks it
 * checked and reports it, with a label, to the FilterListener. Tapping the backdrop closes the
 * popup, and every close is reported through onDismissed.
 */
package com.elrira.yuwen.double_teacher_live.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.module.index.gotocourse.LiveCourseFilterAdapter;
import com.elrira.yuwen.double_teacher_live.util.ScreenUtils;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;

import java.util.List;

public class CourseFilterPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private FilterListener listener;
    private List<LiveICourseFilterDictEntity> courses;
    private View anchorView;
    /**
     * The anchor's screen x and y are filled in at construction; if the anchor moves afterwards,
     * show still uses the old position.
     */
    int[] location = new int[2];
    String defaultName;

    public CourseFilterPopup(Context context,String defaultName, List<LiveICourseFilterDictEntity> courses, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        this.defaultName = defaultName;
        anchorView.getLocationOnScreen(location);
        initViews(courses);
    }

    public void show(){
        // Fills the space from just under the anchor to the bottom of the screen. With a 1920
        // pixel screen, a 60 pixel status bar and an anchor at y 300 that is 100 high, the height
        // is 1920 - 60 - 300 - 100 - 1 = 1459 and the top sits at y 401.
        this.setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - location[1] - anchorView.getHeight() - 1);
        this.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.getHeight() + 1);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    private void initViews(final List<LiveICourseFilterDictEntity> courses) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.live_pop_course_filter, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input, including the back key, while it is open.
        this.setFocusable(true);
        // Black with alpha 0x66 gives the dimmed backdrop behind the grid.
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // Taps that land on the root view itself, such as on the backdrop around the grid, close
        // the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        final LiveCourseFilterAdapter adapter = new LiveCourseFilterAdapter(courses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Picking a choice does not close the popup; the check mark is redrawn and the
                // listener decides what happens next.
                adapter.setCheckedPosition(position);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // Position 0 is reported with defaultName as its label; every other position
                    // is reported with the entry's own name.
                    if(position == 0){
                        listener.onSelected(position, courses.get(position),defaultName);
                    }else {
                        listener.onSelected(position, courses.get(position),courses.get(position).name);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    public interface FilterListener {
        void onSelected(int position, LiveICourseFilterDictEntity value,String valueName);
        void onDismissed();
    }
}
