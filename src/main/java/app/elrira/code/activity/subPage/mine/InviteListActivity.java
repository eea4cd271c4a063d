/*
 * Shows the user's invite records. processLogic sets the title, makes the activity the back
 * button's listener, attaches an InviteRecordAdapter once and starts one fetch. The UI-thread
 * response either shows the empty image or hands the list to the adapter. There is no
 * pull-to-refresh, so the data loads once per time the activity is created.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.InviteRecordAdapter;
import app.elrira.code.entity.InviteClassDataBean;
import app.elrira.code.entity.InviteListResults;
import app.elrira.code.task.RemoteApi;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

public class InviteListActivity extends BaseYMActivity {

    @BindView(R.id.inviteList)
    ListView inviteList;

    @BindView(com.elrira.video.R.id.title_bar)
    YMLToolbar title_bar;

    @BindView(com.elrira.video.R.id.list_empty_image)
    ImageView list_empty_image;

    private InviteRecordAdapter inviteClassmateAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.inivitelist_layout;
    }

    @Override
    protected void processLogic() {
        title_bar.setTitleText("邀请列表");
        // The activity itself handles the back tap. onClick tells it apart by the id
        // iv_title_bar_left.
        title_bar.getLeftImage().setOnClickListener(this);
        inviteClassmateAdapter = new InviteRecordAdapter(InviteListActivity.this);
        // The adapter is attached before the fetch, so the response only has to pass the list in.
        inviteList.setAdapter(inviteClassmateAdapter);
        RequestInviteList();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.iv_title_bar_left){
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Fetches the records and applies them on the UI thread. A null result or a code other than 1
     * leaves the screen unchanged, with no empty image shown.
     */
    public void RequestInviteList(){
        RemoteApi.getInstance().getInviteList()
                .continueWith(new ResultCallback<InviteListResults, Void>() {
                    @Override
                    public Void onResult(Task<InviteListResults> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                List<InviteClassDataBean> list = task.getResult().getData();
                                // When the list is empty, the adapter is not touched and keeps
                                // whatever rows it already had.
                                if(ListUtils.isEmpty(list)){
                                    list_empty_image.setVisibility(View.VISIBLE);
                                }else{
                                    list_empty_image.setVisibility(View.GONE);
                                    inviteClassmateAdapter.setInviteList(list);
                                }
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
