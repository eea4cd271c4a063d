/*
 * Shows a pull-down list that holds at most one upcoming activity card, requested page by page
 * from getNextActivityList. Each load raises pageIndex. A successful, non-empty reply replaces the
 * list's only item with the first entry returned, and a failed or empty reply leaves the current
 * card in place. The empty layout is inflated in loadViewLayout before findViewById fills in its
 * children, and findViewById depends on that order.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.ViewHolder;
import app.elrira.code.adapter.CommonAdapter;
import app.elrira.code.api.ActivityApi;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.utils.ImageLoader;

import com.common.util.task.ApiCallback;
import com.common.util.DateUtil;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

/**
 * @描述 下个活动
 */
public class NextActivityPage extends BaseSubFragment{

    //下拉刷新列表
    private PullToRefreshListView listView;
    //为空时显示
    private View empty;
    private CommonAdapter<SameActivityInfo> commonAdapter;
    private ArrayList<SameActivityInfo> sameActivityInfos = new ArrayList<SameActivityInfo>();
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Starts at -1 so that the first load, which raises it before the request, asks for page 0; a
     * pull-down sets it back to -1 for the same reason.
     */
    private int pageIndex = -1;
    @Override
    protected View loadViewLayout(LayoutInflater paramLayoutInflater, ViewGroup viewGroup) {
        empty = View.inflate(mActivity, R.layout.empty_list_task,null);
        return paramLayoutInflater.inflate(R.layout.page_sub_next_activity, null);
    }


    @Override
    protected void findViewById(View contentView) {
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        tv_des.setText("暂无数据");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_title_bar_left) {
            popBackStack();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        ImageLoader.load(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        // The adapter is built on sameActivityInfos, so loadData changes that list and then only
        // calls notifyDataSetChanged.
        commonAdapter = new CommonAdapter<SameActivityInfo>(mActivity, sameActivityInfos, R.layout.item_next_activity) {
            @Override
            public void convert(ViewHolder holder, SameActivityInfo item, int mPosition) {
                // book_author_tv shows the date range, with both ends in yyyy-MM-dd joined by ~,
                // and web_view gets the description as HTML.
                holder.setText(R.id.title, item.getTitle()).setImageUrl(R.id.book_iv, item.getPicUrl())
                        .setText(R.id.book_name_tv, item.getBookName() + "  作者:" + item.getAuthor())
                        .setHtml(R.id.web_view, item.getDescription())
                        .setText(R.id.book_author_tv, DateUtil.format(DateUtil.toDate(item.getStartTime()), "yyyy-MM-dd") + "~" + DateUtil.format(DateUtil.toDate(item.getEndTime()), "yyyy-MM-dd"));
            }
        };
        listView.setAdapter(commonAdapter);
        // Only pulling from the top is enabled, so loads come through the pull-down path.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = -1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Starts the first load through the pull-down listener.
        listView.setRefreshing(true);
    }

    private void loadData() {
        pageIndex++;
        ActivityApi.getInstance().getNextActivityList("1", String.valueOf(pageIndex)).a(new ApiCallback<SameActivityInfoResults, Void>() {
            @Override
            public Void then(l<SameActivityInfoResults> result) throws Exception {
                // The spinner is stopped before the reply is checked, so it stops whatever the
                // result.
                listView.onRefreshComplete();
                if (result.e() != null && result.e().code==1  && result.e().getData()!=null&& result.e().getData().size() > 0) {
                    sameActivityInfos.clear();
                    // Only the first entry is kept, and it replaces the previous card.
                    sameActivityInfos.add(result.e().getData().get(0));
                    commonAdapter.notifyDataSetChanged();
                    if (sameActivityInfos.size() == 0) {
                        listView.setEmptyView(empty);
                    }
                }

                return null;
            }
        }, l.b);

    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
    }
}
