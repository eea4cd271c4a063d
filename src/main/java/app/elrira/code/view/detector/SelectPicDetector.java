/*
 * Wires a trigger view, a grid and a toggle layout into a picker for up to maxCount local images.
 * Each setter registers this object as a listener, and all members share the selectedPaths list
 * that backs the grid adapter. The toggle layout must be set before any click, because onClick
 * compares against its id. The grid must also be set before any click or result, because several
 * handlers refresh its adapter. The host activity has to forward its onActivityResult here so
 * picked images reach the list. A long press toggles edit mode, in which tapping an item removes
 * it. Outside edit mode, a tap opens a full-screen preview.
 */
package app.elrira.code.view.detector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.BigImageActivity;
import app.elrira.code.adapter.BaseArrayAdapter;
import app.elrira.code.adapter.ViewHolder;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class SelectPicDetector implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private BaseActivity activity;
    private View triggerView;
    private GridView gridView;
    private LinearLayout toggleLayout;
    /**
     * Passed to the selector and matched again in onActivityResult to recognise its result.
     */
    private final int requestCode = 101;
    private BaseArrayAdapter adapter;
    /**
     * Changed in place and never replaced, so the adapter built over it always sees the current
     * paths. It is also passed to the selector as the preselected set.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxCount = 9;
    private SelectPicDetector(){}

    /**
     * Controls whether each grid cell shows its clear icon and whether a tap removes the item.
     */
    private boolean editMode = false;

    /**
     * The constructor is private, so instances come only from here, with the activity set first.
     */
    public static SelectPicDetector create(BaseActivity activity){
        SelectPicDetector detector = new SelectPicDetector();
        detector.activity = activity;
        return detector;
    }

    public SelectPicDetector setTriggerView(View triggerView){
        this.triggerView = triggerView;
        this.triggerView.setOnClickListener(this);
        return this;
    }
    public SelectPicDetector setGridView(GridView gridView){
        this.gridView = gridView;
        adapter = new BaseArrayAdapter(activity, selectedPaths, R.layout.item_pic) {
            @Override
            public void convertItem(ViewHolder v, Object item, int p) {
                ImageLoadUtils.loadImage(activity, "file:///" + selectedPaths.get(p), ((ImageView) v.findView(R.id.img)));
                if(editMode){
                    v.findView(R.id.img_clear).setVisibility(View.VISIBLE);
                }else{
                    v.findView(R.id.img_clear).setVisibility(View.GONE);
                }
            }
        };
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);
        return this;
    }

    public SelectPicDetector setToggleLayout(LinearLayout toggleLayout){
        this.toggleLayout = toggleLayout;
        this.toggleLayout.setOnClickListener(this);
        return this;
    }

    public SelectPicDetector setMaxCount(int count){
        this.maxCount = count;
        return this;
    }

    private void pickImages(){
        // The selector opens only after the permission callback reports success. Its result
        // returns to the activity under requestCode.
        activity.initPmsManager(20003, new PermissionRequest.SimpleCallback() {
            @Override
            public void onGranted() {
                MultiImageSelector.create(activity)
                        .multi()
                        .count(maxCount)
                        .origin(selectedPaths)
                        .start(activity, requestCode);
            }
        }, AppConstants.cameraPermissions);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the toggle layout only turns edit mode off; it never turns it on. Any other
        // view, normally the trigger, opens the picker.
        if(v.getId() == toggleLayout.getId()){
            if(editMode){
                editMode = !editMode;
                adapter.notifyDataSetChanged();
            }
        }else{
            // With the default maxCount of 9 and 9 paths already held, the toast is shown and the
            // picker is not opened.
            if(selectedPaths.size() >= maxCount){
                ToastUtils.show(activity, "最多只能选择" + maxCount + "张图片");
                // Tracked before the early return so this path is still recorded once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            pickImages();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no item click follows it.
        editMode = !editMode;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(editMode){
            selectedPaths.remove(position);
            adapter.notifyDataSetChanged();
            // Once the last image is removed, the toggle is hidden and edit mode ends, so a later
            // selection starts in normal mode.
            if(selectedPaths.size() == 0){
                toggleLayout.setVisibility(View.GONE);
                editMode = false;
            }
        }else{
            // The preview receives file URIs and starts at the tapped position.
            ArrayList<String> links = new ArrayList<>();
            for(String tmp : selectedPaths){
                links.add("file:///" + tmp);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("source", links);
            bundle.putInt("bottomMargin", 5);
            bundle.putInt("index", position);
            activity.gotoSubActivity(BigImageActivity.class, bundle);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because the selector was given the current paths as its starting set, its result is the
        // full new selection. That is why the list is cleared and refilled rather than appended
        // to.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
            selectedPaths.clear();
            selectedPaths.addAll(resultPaths);
            adapter.notifyDataSetChanged();
            toggleLayout.setVisibility(View.VISIBLE);
        }
    }

    public List<String> getSelectedPaths() {
        // This is the live list, so callers see later edits, and changes they make affect the
        // grid.
        return selectedPaths;
    }
}
