/*
 * Shows a centered dialog that lists levels fetched from the server in a vertical list, with a
 * close view that dismisses it. initView binds the two views, setListner hooks up the close click,
 * and initData attaches a layout manager and an empty adapter before calling requestData. The
 * response is handled on the UI thread: each level gets a mipmap picked by its position, and then
 * the adapter's rows are replaced. setListner and initData use fields that initView assigns, so
 * initView has to run first.
 */
package com.elrira.module_pkgame.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.elrira.code.activity.base.BaseDialog;

import bolts.Task;

import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ResourceHelper;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.adapter.PkLevelDetailAdapter;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.entities.GetLevelDetailBean;
import com.elrira.module_pkgame.entities.GetLevelDetailResult;

import java.util.ArrayList;
import java.util.List;

public class PkLevelDetailDialog extends BaseDialog {
    private View ivDetailClose;
    private RecyclerView recycleView;
    /**
     * Created in initData and filled only by the request callback; until a successful response
     * arrives it holds an empty list.
     */
    private PkLevelDetailAdapter pkLevelDetailAdapter;

    public PkLevelDetailDialog(@NonNull Context context) {
        super(context, R.style.center_in_center_out);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pk_level_detail;
    }

    @Override
    protected void initView() {
        ivDetailClose=findViewByID(R.id.iv_detail_close);
        recycleView= (RecyclerView) findViewByID(R.id.recycle_view);
    }

    @Override
    protected void setListner() {
        ivDetailClose.setOnClickListener(v->{dismiss();});
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        pkLevelDetailAdapter=new PkLevelDetailAdapter(R.layout.item_pk_level_detail,new ArrayList<>());
        recycleView.setAdapter(pkLevelDetailAdapter);
        // The request is sent only after the adapter is attached, because the callback writes
        // straight into pkLevelDetailAdapter.
        requestData();
    }

    private void requestData() {
        // Running the callback on Task.UI_THREAD_EXECUTOR lets it change the adapter, which has to
        // happen on the main thread.
        PkApi.getInstance().getLevelDetails().continueWith(new ResultCallback<GetLevelDetailResult,Object>(){

            @Override
            public Object onResult(Task<GetLevelDetailResult> task) throws Exception {
                // Only code 1 fills the list. A null task, a null result, any other code, null
                // data or an empty level list returns early and leaves the list empty.
                if(task != null && task.getResult()!=null && task.getResult().code ==1){
                    if (task.getResult().getData()==null){
                        return null;
                    }
                    List<GetLevelDetailBean> data =task.getResult().getData().getLevelList();
                    if(ListUtils.isEmpty(data)){
                        return null;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        GetLevelDetailBean getLevelDetailBean=data.get(i);
                        // The picture comes from the row's position, not from the bean: index 0
                        // looks up "pkgame_level_1" and index 2 looks up "pkgame_level_3", so the
                        // images follow the server's order.
                        getLevelDetailBean.setDrawableId(ResourceHelper.getInstance(mContext).getMipmapId("pkgame_level_"+(i+1)));
                    }
                    pkLevelDetailAdapter.replaceData(data);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected WindowManager.LayoutParams setGravityInWindow(WindowManager.LayoutParams params) {
        params.gravity= Gravity.CENTER;
        return params;
    }

    @Override
    public void show() {
        super.show();
    }
}
