/*
 * Binds comment entries to list rows in a BaseQuickAdapter. Each bind fills in the author's name,
 * place and grade, time, level badge, headwear, avatar and praise state. It also wires a delete
 * flow and a praise button to that row's CommentInfo. Deleting goes through a confirmation dialog
 * and a BookApi call whose callback runs on the UI thread; on success the entry is removed from
 * the adapter. Praising updates the CommentInfo and the row at once, without waiting for the
 * server. The expand or collapse state of long content is kept in one SparseBooleanArray shared by
 * all rows.
 */
package app.elrira.code.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.task.BookApi;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.utils.AppCommonUtils;
import com.elrira.framework.utils.ImageLoader;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import bolts.Task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.util.DateUtils;
import com.common.util.task.ResultCallback;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class BookRecommendDetailAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    private BaseActivity mActivity;
    private List<CommentInfo> newlist;
    /**
     * Created once per adapter and handed to every row's ExpandableTextView together with the
     * row's layout position, so its entries are keyed by position rather than by comment.
     */
    private final SparseBooleanArray mCollapsedStatus;

    public BookRecommendDetailAdapter(BaseActivity mActivity, @android.support.annotation.LayoutRes int layoutResId,
                                      @android.support.annotation.Nullable List<CommentInfo> data) {
        super(layoutResId, data);
        this.newlist = data;
        this.mActivity = mActivity;
        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CommentInfo info) {
        // Province and grade are joined by two spaces, and a missing part shows as blank: province
        // "A" with no grade gives "A  ". Counts above 999 are capped as text, so 1000 shows "999+"
        // while 42 shows "42".
        holder.setText(R.id.name_tv, info.getUserName())
                .setText(R.id.local_name_tv, (TextUtils.isEmpty(info.getProvince()) ? "" : info.getProvince()) +
                        "  " + (TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName()))
                .setText(R.id.time_tv, DateUtils.formatTime(info.getCreatedTime()))
                .setText(R.id.agree_count_tv2, info.getPraiseCount() > 999 ? "999+" : info.getPraiseCount() + "")
                .addOnClickListener(R.id.write_comment_tv);

        final TextView agreeDesTv = holder.getView(R.id.agree_count_des);
        final TextView agreeCountTv = holder.getView(R.id.agree_count_tv2);
        final ImageView zanIv = holder.getView(R.id.zan_iv2);
        ExpandableTextView expandTextView = holder.getView(R.id.expand_text_view);
        SkewTextView skewTv = (SkewTextView) holder.getView(R.id.skew_tv);
        View niceIv = holder.getView(R.id.nice_iv);
        final TextView deleteView = holder.getView(R.id.book_Detail_delete_view);//删除评论
        expandTextView.setTextWithState(info.getContent(), mCollapsedStatus, holder.getLayoutPosition());//判断内容是否要收起展开
        skewTv.setText("Lv" + info.getsLevel() + " ");//等级
        if (!AppCommonUtils.isEmptyOrNull(info.getHeadwearId())) {//头饰
            holder.getView(R.id.hd_iv).setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(info.getHeadwearId(), info.getHeadwearUrl(), (ImageView) holder.getView(R.id.hd_iv));
        } else {
            holder.getView(R.id.hd_iv).setVisibility(View.INVISIBLE);
        }
        if (AppLike.getAppLike().getCurrentUser().getId().equals(info.getUserId() + "")) {//获取用户id，和评论列表比较，如果一样，则显示删除按钮，否则，不显示
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // A praised comment disables the praise container so its click listener cannot fire again,
        // and it gets the blue colours and the yellow icon. The else branch restores the grey look
        // and re-enables the container, which matters because rows are recycled and may carry the
        // previous item's state.
        if (info.isIsPraised()) {
            holder.getView(R.id.zan_ll2).setEnabled(false);
            Log.e("isPraised", "true");
            agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(R.color.c35b9fe));
            agreeDesTv.setTextColor(mActivity.getResources().getColor(R.color.c35b9fe));
            zanIv.setBackgroundResource(R.drawable.reading_zoe_prise_yellow);
        } else {
            holder.getView(R.id.zan_ll2).setEnabled(true);
            Log.e("isPraised", "false");
            agreeDesTv.setTextColor(mActivity.getResources().getColor(R.color.ca2a2a2));
            agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(R.color.ca2a2a2));
            zanIv.setBackgroundResource(R.drawable.reading_zoe_prise);
        }
        //删除评论弹框
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DeleteDialog dialog = new DeleteDialog(mActivity);
                dialog.show();
                dialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String content) {
                        // The confirmation dialog closes and a loading dialog appears before the
                        // request. The callback dismisses the loading dialog first, whatever the
                        // outcome.
                        dialog.dismiss();
                        mActivity.showLoadingDialog("");
                        BookApi.getInstance().deleteComment(info.getId() + "").continueWith(new ResultCallback<ResultUtils, Object>() {
                            @Override
                            public Object onResult(Task<ResultUtils> response) throws Exception {
                                mActivity.dismissLoadingDialog();
                                if (response != null && response.getResult() != null) {
                                    // A code of 1 counts as success, and any other code shows the
                                    // server's msg as a toast. A null task or a null result just
                                    // ends with nothing shown.
                                    if (1 == response.getResult().code) {
                                        // Removes the entry one before the holder's position, then
                                        // redraws the whole list rather than animating a single
                                        // removal.
                                        remove(holder.getPosition() - 1);//删除评论
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    } else {
                                        mActivity.showToast(response.getResult().msg);
                                    }
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                });
            }
        });
        //加载用户头像
        ImageLoader.loadForAnyWithPlaceholders(zanIv.getContext(), info.getUserAvatar(), (ImageView) holder.getView(R.id.head_iv), R.drawable.morentouxiang, R.drawable.morentouxiang);
        //点赞
        holder.getView(R.id.zan_ll2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The praise is applied only when checkLoginOrRegister returns false. The request
                // is fired without waiting for its result, and the row is updated at once.
                if (!AppCommonUtils.checkLoginOrRegister((BaseActivity) agreeCountTv.getContext())) {
                    BookApi.getInstance().praiseComment(info.getId() + "");
                    agreeCountTv.setVisibility(View.VISIBLE);
                    // Mutating info keeps the praised state and the new count when this row is
                    // bound again. For example, a count of 999 becomes 1000 and then shows as
                    // "999+".
                    info.setPraised(true);
                    info.setPraiseCount(info.getPraiseCount() + 1);
                    // setClickable(false) blocks further praise taps on this row until the next
                    // bind, where the praised state disables the container instead.
                    holder.getView(R.id.zan_ll2).setClickable(false);
                    zanIv.setBackgroundResource(R.drawable.reading_zoe_prise_yellow);
                    agreeDesTv.setTextColor(mActivity.getResources().getColor(R.color.c35b9fe));
                    agreeCountTv.setText(info.getPraiseCount() > 999 ? "999+" : info.getPraiseCount() + "");
                    agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(R.color.c35b9fe));
                    AppCommonUtils.playPulseAnimation(zanIv);
                }

            }
        });
        //点赞数
        if (info.getPraiseCount() == 0) {
            agreeCountTv.setVisibility(View.GONE);
        } else {
            agreeCountTv.setVisibility(View.VISIBLE);
        }
        //是否显示精选评论
        if (info.getGodPraise() == 1) {
            niceIv.setVisibility(View.VISIBLE);
        } else {
            niceIv.setVisibility(View.GONE);
        }
    }
}
