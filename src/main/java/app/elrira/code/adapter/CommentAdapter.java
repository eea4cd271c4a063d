/*
 * Binds a book's comments into card-style rows and handles per-comment actions: liking and
 * unliking, deleting, reporting, and links to the member and level pages. The backing list holds
 * CommentInfo items or, when there is nothing to show outside the read-space screen, a single
 * "fakeData" string that getView turns into an empty-state row with a write-comment prompt.
 * getView chooses between the empty layout and the comment layout, then styles the row's
 * background, margins and padding by position. It also wires listeners that change the CommentInfo
 * in place and refresh the row. Deletion goes through BookApi and, on success, removes the item
 * and may put the placeholder back.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.mine.MyRiceActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import com.common.utils.DateUtil;
import com.common.widget.ReportDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds CommentInfo entries or the "fakeData" string that marks the empty state; getView casts
     * every other item to CommentInfo.
     */
    private List<Object> comments;

    /**
     * Expanded or collapsed state of each comment's text, keyed by row position and handed to
     * ExpandableTextView, so a recycled row does not carry over another comment's state.
     */
    private SparseBooleanArray expandStates;

    //for empty
    private boolean showEmpty;//是否显示空内容
    /**
     * Shared by the empty-state prompt and the write-comment view in comment rows; attached only
     * when non-null.
     */
    private NoDoubleListener noDoubleListener;

    /**
     * True on the read-space screen, which uses no placeholder row, no side margins, no ll_comment
     * block and no report button.
     */
    private boolean inReadSpace;
    private String bookName;

    public CommentAdapter(Context context, boolean inRead) {
        this.context = context;
        comments = new ArrayList<>();
        expandStates = new SparseBooleanArray();
        inReadSpace = inRead;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself. Non-empty input is
     * copied in and showEmpty is cleared. Empty or null input leaves zero rows in read space and
     * otherwise adds the "fakeData" placeholder, so one empty-state row appears.
     */
    public void setComments(List<CommentInfo> list) {
        if (comments != null) {
            comments.clear();// 清除数据
            if (!ListUtils.isEmpty(list) || inReadSpace) {
                if (!ListUtils.isEmpty(list)) {
                    comments.addAll(list);
                    showEmpty = false;
                }
            } else {
                //show empty
                comments.add("fakeData");
            }
            notifyDataSetChanged();
        }
    }

    public void setBookName(String book) {
        bookName = book;
    }

    /**
     * Empty or null input changes nothing and sends no refresh.
     */
    public void appendComments(List<CommentInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            comments.addAll(list);
            notifyDataSetChanged();
            showEmpty = false;
        }
    }


    public void setEmptyClickListener(NoDoubleListener listener) {
        noDoubleListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View replaceView = null;
        // The placeholder only appears as the sole item, so the empty-state path is checked only
        // when the list has one entry.
        if (comments.size() == 1) {
            Object obj = comments.get(0);
            if (obj instanceof String) {
                if ("fakeData".equals(obj)) {
                    // A recycled view is reused for the empty row unless showEmpty is set, which
                    // happens after the last comment is deleted; that case always gets a newly
                    // inflated empty layout.
                    replaceView = convertView;
                    if (showEmpty) {
                        replaceView = null;
                    }
                    if (replaceView == null) {
                        replaceView = LayoutInflater.from(context).inflate(R.layout.item_book_recommend_empty, null);
                    }
                    TextView emptyTv = null;
                    // A NullPointerException from this lookup is handled by inflating a fresh
                    // empty layout and looking the view up again there.
                    try {
                        emptyTv = (TextView) ViewHolder.findChildView(replaceView, R.id.empty_write_comment_tv);
                    } catch (NullPointerException e) {
                        replaceView = LayoutInflater.from(context).inflate(R.layout.item_book_recommend_empty, null);
                        emptyTv = (TextView) ViewHolder.findChildView(replaceView, R.id.empty_write_comment_tv);
                    }
                    if (noDoubleListener != null) {
                        emptyTv.setOnClickListener(noDoubleListener);
                    }
                    return replaceView;
                }
                // A single String other than "fakeData" keeps the recycled view. A single
                // CommentInfo leaves replaceView null, so the next line drops convertView and a
                // fresh comment row is inflated.
                replaceView = convertView;
            }
            convertView = replaceView;
        }

        // A recycled view with no ll_root cannot host a comment, so the comment layout is inflated
        // in its place.
        if (convertView == null || convertView.findViewById(R.id.ll_root) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_recommend, null);
        }
        LinearLayout llRoot = (LinearLayout) ViewHolder.findChildView(convertView, R.id.ll_root);
        // The layout's own padding is saved once per row view under the ll_root id, because the
        // last row overwrites it and other positions must restore it when that view is recycled.
        if (llRoot.getTag(R.id.ll_root) == null) {
            llRoot.setTag(R.id.ll_root, new int[]{llRoot.getPaddingLeft(), llRoot.getPaddingTop(), llRoot.getPaddingRight(), llRoot.getPaddingBottom()});
        }
        // Outside read space the card gets 15dp side margins; in read space the layout's margins
        // are left as they are.
        if (!inReadSpace) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
            lp.setMargins(ScreenUtils.dpToPx(context, 15.0F), 0, ScreenUtils.dpToPx(context, 15.0F), 0);
            llRoot.setLayoutParams(lp);
        }
        // A lone comment gets one rounded white card. In a longer list the background is chosen by
        // position: with three comments, rows 0, 1 and 2 get stroke1, stroke3 and stroke2.
        if (comments.size() == 1) {
            llRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_white_6corner));
        } else {
            if (position == 0) {
                llRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corners6_gray_stroke1));
            } else if (position == comments.size() - 1) {
                llRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corners6_gray_stroke2));
            } else {
                llRoot.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corners6_gray_stroke3));
            }
        }
        final CommentInfo comment = (CommentInfo) comments.get(position);
        TextView writeCommentTv = (TextView) ViewHolder.findChildView(convertView, R.id.write_comment_tv);
        RoundedImageView headIv = (RoundedImageView) ViewHolder.findChildView(convertView, R.id.head_iv);
        TextView nameTv = (TextView) ViewHolder.findChildView(convertView, R.id.name_tv);
        TextView localNameTv = (TextView) ViewHolder.findChildView(convertView, R.id.local_name_tv);
        TextView commentTv = (TextView) ViewHolder.findChildView(convertView, R.id.time_tv);
        final TextView agreeCountTv = (TextView) ViewHolder.findChildView(convertView, R.id.agree_count_tv2);
        final ImageView zanIv = (ImageView) ViewHolder.findChildView(convertView, R.id.zan_iv2);
        ExpandableTextView contentTv = (ExpandableTextView) ViewHolder.findChildView(convertView, R.id.expand_text_view);
        TextView skewTv = (TextView) ViewHolder.findChildView(convertView, R.id.skew_tv);
        View niceIv = ViewHolder.findChildView(convertView, R.id.nice_iv);
        ImageView hdIv = (ImageView) ViewHolder.findChildView(convertView, R.id.hd_iv);
        LinearLayout zanLl = (LinearLayout) ViewHolder.findChildView(convertView, R.id.zan_ll2);
        LinearLayout llComment = (LinearLayout) ViewHolder.findChildView(convertView, R.id.ll_comment);
        TextView deleteTv = (TextView) ViewHolder.findChildView(convertView, R.id.delete_view);
        ImageView ivReport = (ImageView) ViewHolder.findChildView(convertView, R.id.iv_report);
        ImageView ivVip = (ImageView) ViewHolder.findChildView(convertView, R.id.vip_iv);


        if (position == 0 && !inReadSpace) {
            llComment.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.GONE);
        }

        // Compares the signed-in user's id with the comment's user id as strings. The author sees
        // delete and the vip icon; other users see the report button, except in read space, where
        // neither button shows.
        String currentUserId = AppLike.getAppLike().getCurrentUser().getId();
        if (currentUserId.equals(comment.getUserId() + "")) {
            deleteTv.setVisibility(View.VISIBLE);
            ivReport.setVisibility(View.GONE);
            ivVip.setVisibility(View.VISIBLE);
        } else {
            if (inReadSpace) {
                deleteTv.setVisibility(View.GONE);
                ivReport.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
            } else {
                deleteTv.setVisibility(View.GONE);
                ivReport.setVisibility(View.VISIBLE);
                ivVip.setVisibility(View.GONE);
            }
        }

        nameTv.setText(comment.getUserName());
        // Both province and grade present gives "province · grade"; only one gives that one alone;
        // neither gives empty text.
        if (TextUtils.isEmpty(comment.getProvince())) {
            if (!TextUtils.isEmpty(comment.getGradeName())) {
                localNameTv.setText(comment.getGradeName());
            } else {
                localNameTv.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(comment.getGradeName())) {
                localNameTv.setText(comment.getProvince() + " · " + comment.getGradeName());
            } else {
                localNameTv.setText(comment.getProvince());
            }
        }

        commentTv.setText(DateUtil.formatChatTime(comment.getCreatedTime()));
        updatePraiseCount(comment, agreeCountTv);
        contentTv.setTextWithState(comment.getContent(), expandStates, position);
        skewTv.setText(context.getString(com.elrira.video.R.string.level_x_text, comment.getsLevel()));
        // The headwear image shows only when a headwear id exists; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (!AppCommonUtils.isEmptyOrNull(comment.getHeadwearId())) {
            hdIv.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(comment.getHeadwearId(), comment.getHeadwearUrl(), hdIv);
        } else {
            hdIv.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadForAnyWithPlaceholders(zanIv.getContext(), comment.getUserAvatar(), headIv, R.drawable.morentouxiang, R.drawable.morentouxiang);
        // The vip and level taps open their pages only when AppCommonUtils.checkLoginOrRegister
        // returns false and the context is a BaseActivity.
        ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommonUtils.checkLoginOrRegister((BaseActivity) context)) {
                    if (context instanceof BaseActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 5);
                        ((BaseActivity) context).gotoSubActivity(MemberCenterActivity.class, bundle);
                    }
                }
            }
        });
        skewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppCommonUtils.checkLoginOrRegister((BaseActivity) context)) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).gotoSubActivity(MyRiceActivity.class);
                    }
                }
            }
        });

        if (noDoubleListener != null) {
            writeCommentTv.setOnClickListener(noDoubleListener);
        }

        // Delete asks for confirmation through DeleteDialog; its input callback dismisses the
        // dialog and then sends the delete request.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DeleteDialog dialog = new DeleteDialog(context);
                dialog.show();
                dialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String s) {
                        dialog.dismiss();
                        if (context instanceof ReadSpaceActivity) {
                            ((ReadSpaceActivity) context).showLoadingDialog("");
                        }
                        BookApi.getInstance()
                                .deleteComment(comment.getId() + "")
                                .continueWith(new ResultCallback<ResultUtils, Object>() {
                                    @Override
                                    public Object onResult(Task<ResultUtils> task) throws Exception {
                                        if (context instanceof ReadSpaceActivity) {
                                            ((ReadSpaceActivity) context).dismissLoadingDialog();
                                        }
                                        // Success is code 1: the comment is removed, and if that
                                        // empties the list, showEmpty is set so the empty row is
                                        // freshly inflated, with the placeholder added only
                                        // outside read space. Any other code shows the result's
                                        // msg as a toast on the read-space screen. A null task or
                                        // result only dismisses the loading dialog.
                                        showEmpty = false;
                                        if (task != null && task.getResult() != null) {
                                            if (1 == task.getResult().code) {
                                                if (!ListUtils.isEmpty(comments)) {
                                                    comments.remove(comment);
                                                    if (ListUtils.isEmpty(comments)) {
                                                        showEmpty = true;
                                                        if (!inReadSpace) {
                                                            comments.add("fakeData");
                                                        }
                                                    } else {
                                                        showEmpty = false;
                                                    }
                                                }
                                                notifyDataSetChanged();
                                                // After a successful delete, the read-space screen's
                                                // onResume is called directly to refresh it.
                                                if (context instanceof ReadSpaceActivity) {
                                                    ((ReadSpaceActivity) context).onResume();
                                                }
                                            } else {
                                                if (context instanceof ReadSpaceActivity) {
                                                    ((ReadSpaceActivity) context).showToast(task.getResult().msg);
                                                }
                                            }
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                });
            }
        });

        // Liking updates at once: the request is sent, and the comment's flag, count, text colour
        // and icon change without waiting for a result. A count of 4 becomes 5 on like and goes
        // back to 4 on unlike.
        zanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCommonUtils.checkLoginOrRegister((BaseActivity) agreeCountTv.getContext())) {
                    if (!comment.isPraised()) {
                        BookApi.getInstance()
                                .praiseComment(comment.getId() + "");
                        agreeCountTv.setVisibility(View.VISIBLE);
                        comment.setPraised(true);
                        comment.setPraiseCount(comment.getPraiseCount() + 1);
                        agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(com.elrira.framework.R.color.text_base_color));
                        updatePraiseCount(comment, agreeCountTv);
                        zanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
                        AppCommonUtils.playPulseAnimation(zanIv);
                    } else {
                        BookApi.getInstance()
                                .cancelPraiseComment(comment.getId() + "");
                        comment.setPraised(false);
                        comment.setPraiseCount(comment.getPraiseCount() - 1);
                        updatePraiseCount(comment, agreeCountTv);
                        zanIv.setImageResource(R.drawable.reading_zoe_prise);
                        agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(com.elrira.video.R.color.ca2a2a2));
                    }
                }
            }
        });
        if (comment.getPraiseCount() == 0) {
            agreeCountTv.setText("赞");
        }

        niceIv.setVisibility(comment.getGodPraise() == 1 ? View.VISIBLE : View.GONE);
        // The icon and colour follow isPraised on every bind, so a recycled row shows this
        // comment's state rather than the previous one's.
        if (comment.isPraised()) {
            zanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
            agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(com.elrira.framework.R.color.text_base_color));
        } else {
            zanIv.setImageResource(R.drawable.reading_zoe_prise);
            agreeCountTv.setTextColor(agreeCountTv.getContext().getResources().getColor(com.elrira.video.R.color.ca2a2a2));
        }

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the comment plus whatever setBookName last stored.
                new ReportDialog(context).setCommentInfo(comment).setBookName(bookName).show();
            }
        });

        // The last row gets a bottom padding of 25 pixels, since setPadding takes pixels, and zero
        // on the other sides. Every other row gets back the padding saved earlier under the
        // ll_root tag.
        if (position == getCount() - 1) {
            llRoot.setPadding(0, 0, 0, 25);
        } else {
            int[] pad = (int[]) llRoot.getTag(R.id.ll_root);
            llRoot.setPadding(pad[0], pad[1], pad[2], pad[3]);
        }
        return convertView;
    }

    /**
     * Counts above 999 are capped at "999+", counts from 1 to 999 are shown as numbers, and zero
     * or less shows the fixed no-likes label; for example, 1000 gives "999+" and 12 gives "12".
     */
    private void updatePraiseCount(CommentInfo commentInfo, TextView agreeCountTv) {
        if (commentInfo.getPraiseCount() > 999) {
            agreeCountTv.setText("999+");
        } else if (commentInfo.getPraiseCount() > 0) {
            agreeCountTv.setText(commentInfo.getPraiseCount() + "");
        } else {
            agreeCountTv.setText("赞");
        }
    }
}
