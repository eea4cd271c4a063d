/*
 * Shows the current user's rice rewards as a pull-to-refresh list in one of two modes, chosen by
 * the "from" argument. The value "goThrough" lists per-book game rice and keeps running totals in
 * header text views; any other value lists mind-map rice. processLogic reads the mode, and
 * initPage creates only that mode's adapter and requests page 0. Both pull listeners repeat the
 * same mode check to choose the request. Each response callback clears its backing list on page 0,
 * appends the new page and hands the whole list to the adapter.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.MyRiceAdapter;
import app.elrira.code.adapter.BookMindRiceAdapter;
import app.elrira.code.entity.BookMindRiceEntityResult;
import app.elrira.code.entity.BookMindRiceTotalEntity;
import app.elrira.code.entity.MyRiceEntity;
import app.elrira.code.entity.MyRiceTotalEntityResult;
import app.elrira.code.api.ApiService;
import app.elrira.code.util.ImageLoader;

import com.common.util.DensityUtils;
import com.common.util.ListUtils;
import com.common.util.task.ResultCallback;
import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class MyGoThrough extends BaseSubFragment {
    private YMLToolbar toolbar;
    private PullToRefreshListView pullToRefreshListView;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup group) {
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return inflater.inflate(R.layout.page_my_go_through, null);
    }

    private CircleImageView circleImageView;
    private View idiom_iv;
    private View root;
    private TextView mi_sum_tv;
    private String from;
    private TextView idiom_mili_tv;
    private TextView chuang_mili_tv;
    private MyRiceAdapter myRiceAdapter;
    private BookMindRiceAdapter bookRiceAdapter;
    /**
     * Backing lists that grow across pages; on each response the adapter receives the full
     * accumulated list, not just the new page.
     */
    private List<MyRiceEntity> gameRiceList = new ArrayList<>();
    private List<BookMindRiceTotalEntity> mindRiceList = new ArrayList<>();
    private TextView tv_des;
    private ImageView iv_des;
    private View empty;

    @Override
    protected void findViewById(View view) {
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
        chuang_mili_tv = (TextView) view.findViewById(R.id.chuang_mili_tv);
        idiom_mili_tv = (TextView) view.findViewById(R.id.idiom_mili_tv);
        mi_sum_tv = (TextView) view.findViewById(R.id.mi_sum_tv);
        idiom_iv = view.findViewById(R.id.idiom_iv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
    }

    private int page = 0;
    /**
     * Running gold total over every game page loaded since the last pull-down; go_through_count
     * sums done counts the same way.
     */
    private int mi_sum;
    private int go_through_count;
    private PopupWindow pw;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                this.popBackStack();
                break;
            case R.id.idiom_iv:
                // The popup is built once on the first tap and then reused. It is shown under
                // idiom_iv, shifted left by 34dp converted to pixels for the screen density.
                if (pw == null) {
                    initpop();
                }
                pw.showAsDropDown(idiom_iv, -DensityUtils.dp2px(mActivity, 34.0F), 0);
                break;
            default:
                break;
        }
    }

    private LinearLayout ll_pop;

    private void initpop() {
        pw = new PopupWindow();
        View view = View.inflate(mActivity, R.layout.popup_my_rice, null);
        // Width is three fifths of the screen, computed with integer math: a 1080 px screen gives
        // 1080 * 3 / 5 = 648 px.
        pw.setWidth(AppLike.getScreenWidth() * 3 / 5);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup close it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
    }

    @Override
    protected void setListener() {
        // 点击回退
        toolbar.getLeftImage().setOnClickListener(this);
        idiom_iv.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
                // Totals are reset only on pull-down, because the first page's response starts
                // summing again from zero; a pull-up keeps them so the next page adds on.
                page = 0;
                // 重新统计米粒总数
                mi_sum = 0;
                go_through_count = 0;
                if (from.equals("goThrough")) {
                    requestBookGameList();
                } else {
                    requestBookMindList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
                page++;
                if (from.equals("goThrough")) {
                    requestBookGameList();
                } else {
                    requestBookMindList();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // getArguments() and its "from" value must both be non-null, since from.equals is called
        // here through initPage and again on every pull.
        from = getArguments().getString("from");

        initPage();
    }

    private void initPage() {
        ImageLoader.loadResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
        ImageLoader.loadUrl(getContext(), AppLike.getAppLike().getCurrentUser().getAvatar(), circleImageView);
        tv_des.setText("暂无数据");
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mActivity.showLoadingDialog("");
        if (from.equals("goThrough")) {
            myRiceAdapter = new MyRiceAdapter(mActivity);
            toolbar.setTitle("闯关米粒");
            // Only the adapter for the chosen mode exists; the other stays null, and each request
            // method uses only its own adapter.
            requestBookGameList();
        } else {
            bookRiceAdapter = new BookMindRiceAdapter(mActivity);
            toolbar.setTitle("思维导图米粒");
            requestBookMindList();
        }
    }

	private void requestBookGameList() {
		ApiService.getInstance().getBookGameRice(page).a(new ResultCallback<MyRiceTotalEntityResult, Object>() {

			@Override
			public Object onTaskResult(l<MyRiceTotalEntityResult> task) throws Exception {
				// A null task, result or data skips all list and total updates; the refresh
				// indicator and loading dialog are still closed below.
				if (task != null && task.e() != null && task.e().getData() != null) {
					if (task.e().code ==1) {
						List<MyRiceEntity> bookGameList = task.e().getData().getBookGameGold();
						if (page == 0) {
							gameRiceList.clear();
						}
						if (!ListUtils.isEmpty(bookGameList)) {
							// Each new page adds to the totals carried over from earlier pages.
							// For example, page 0 with gold 10 and 5, then page 1 with gold 3,
							// gives mi_sum 18.
							for (MyRiceEntity entity : bookGameList) {
								go_through_count = go_through_count + entity.getDoneCount();
								mi_sum = mi_sum + entity.getGold();
							}
							chuang_mili_tv.setText(mi_sum + "");
							// The overall total adds the idiom gold, parsed as an int, with an
							// empty string counted as 0. For example, mi_sum 18 and idiom gold "7"
							// show 25.
							mi_sum_tv.setText(mi_sum + Integer.valueOf(
									TextUtils.isEmpty(task.e().getData().getIdiomGold()) ? "0" : task.e().getData().getIdiomGold())
									+ "");
							gameRiceList.addAll(bookGameList);
							myRiceAdapter.setData(gameRiceList);
							// Setting the adapter on every non-empty page also restores it after
							// an empty first page had set it to null.
							pullToRefreshListView.setAdapter(myRiceAdapter);
						} else if (page == 0) {
							pullToRefreshListView.setAdapter(null);
							pullToRefreshListView.setEmptyView(empty);
							mi_sum_tv.setText("0");
							chuang_mili_tv.setText("0");
						}
						// Idiom gold is shown for any successful response, whether or not the game
						// list was empty.
						idiom_mili_tv.setText(TextUtils.isEmpty(task.e().getData().getIdiomGold()) ? "0" : task.e().getData().getIdiomGold());
					} else {
						// Any code other than 1 only shows the server message; the lists and
						// totals keep their previous contents.
						showToast(task.e().msg);
					}
				}
				pullToRefreshListView.onRefreshComplete();
				mActivity.dismissLoadingDialog();
				return null;
			}
		}, l.b);
	}

	private void requestBookMindList() {
        ApiService.getInstance().getBookMindRice(page).a(new ResultCallback<BookMindRiceEntityResult, Object>() {

            @Override
            public Object onTaskResult(l<BookMindRiceEntityResult> task) throws Exception {
                if (task != null && task.e() != null && task.e().getData() != null) {
                    if (task.e().code ==1) {
                        List<BookMindRiceTotalEntity> data = task.e().getData();
                        // Same rule as the game list: an empty response on the first page detaches the
                        // adapter and shows the empty view.
                        if (page == 0) {
                            mindRiceList.clear();
                        }
                        if (!ListUtils.isEmpty(data)) {
                            mindRiceList.addAll(data);
                            bookRiceAdapter.setData(mindRiceList);
                            pullToRefreshListView.setAdapter(bookRiceAdapter);
                        } else if (page == 0) {
                            pullToRefreshListView.setAdapter(null);
                            pullToRefreshListView.setEmptyView(empty);
                        }
                    } else {
                        showToast(task.e().msg);
                    }
                }
                pullToRefreshListView.onRefreshComplete();
                mActivity.dismissLoadingDialog();
                return null;
            }
        }, l.b);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int code = event.getRequestCode();
    }

}
