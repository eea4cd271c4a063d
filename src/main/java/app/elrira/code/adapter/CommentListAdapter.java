/*
 * Binds CommentInfo book reviews to item_space_comment rows and can show one footer row after
 * them. The footer is held as a blank CommentInfo appended as the last list element, and
 * footerView marks that it is there; setData, appendData, getItemViewType and getView all rely on
 * the last slot being that placeholder while footerView is set. Each bound row wires click
 * handlers for liking and unliking, deleting the user's own comment, opening the likers page and
 * the member, level and write-comment pages. Liking changes the CommentInfo in place and updates
 * the row's views directly instead of rebinding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.mine.MyRiceActivity;
import app.elrira.code.activity.subPage.readSpace.AgreeListPage;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.CommentPermissionUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import bolts.Task;

import com.common.utils.DateUtil;
import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Passed to ExpandableTextView.setTextWithState together with the row position, so the
     * expanded state is kept per position across view recycling.
     */
    private final SparseBooleanArray expandStates;
    private BaseActivity activity;
    /**
     * Public and also returned by getComments; while a footer is set, its last element is the
     * blank placeholder and not a real comment.
     */
    public List<CommentInfo> comments;
    private View footerView;
    /**
     * Set by setData. In getView, "0" hides the class label and the liker-names line. When a
     * comment is liked, "2" shows the liker line with the user's name added, and any other mode
     * hides that line.
     */
    private String mode;
    /**
     * When true, the suspend view stays hidden even on the first row.
     */
    private boolean hideSuspend = false;

    /**
     * Two types, comment rows (0) and the footer (1), so ListView keeps separate recycling pools
     * and never passes the footer view back as a comment row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public CommentListAdapter(BaseActivity activity, boolean hidd) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandStates = new SparseBooleanArray();
        this.activity = activity;
        this.hideSuspend = hidd;
    }

    /**
     * A non-empty list replaces the current one, and the old footer placeholder goes with the old
     * list. A null or empty list keeps the old comments but drops the last element when a footer
     * was present. Either way footerView is cleared, so addFooter must be called again to show a
     * footer.
     */
    public void setData(List<CommentInfo> comments, String mode) {
        if (!ListUtils.isEmpty(comments))
            this.comments = comments;
        else if (footerView != null && !ListUtils.isEmpty(this.comments))
            this.comments.remove(this.comments.size() - 1);
        footerView = null;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void appendData(List<CommentInfo> comments) {
        // A null or empty held list is replaced by a new one; nothing is lost, because a footer
        // placeholder would have made the list non-empty.
        if (ListUtils.isEmpty(this.comments))
            this.comments = new ArrayList<>();
        if (!ListUtils.isEmpty(comments))
            this.comments.addAll(footerView != null ? this.comments.size() - 1 : this.comments.size(), comments);
        notifyDataSetChanged();
    }

    /**
     * A second call is ignored while a footer is set. The blank CommentInfo gives the footer a
     * list slot, so getCount includes it and getItemViewType reports type 1 for the last position.
     */
    public void addFooter(View footer) {
        if (footerView != null)
            return;
        footerView = footer;
        if (ListUtils.isEmpty(comments)) {
            comments = new ArrayList<>();
        }
        comments.add(new CommentInfo());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count includes the footer placeholder, since it is a list element.
        if (!ListUtils.isEmpty(comments)) {
            return comments.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * Requires a held list and an in-range position; with a footer, the last position returns the
     * blank placeholder.
     */
    public CommentInfo getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public int getItemViewType(int position) {
        // The footer takes the last index only while footerView is set: with 6 elements and a
        // footer, position 5 is type 1 and positions 0 to 4 are type 0.
        if (footerView != null && position == comments.size() - 1)
            return 1;
        else
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Comment rows reuse convertView or inflate item_space_comment; the footer row always uses
        // the stored footer view and ignores convertView.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.item_space_comment, parent, false);
                break;
            case 1:
                convertView = footerView;
                break;
        }
        if (getItemViewType(position) == 0) {
            CommentInfo comment = comments.get(position);

            final ExpandableTextView expandableTextView = (ExpandableTextView) ViewHolder.findChildView(convertView, R.id.expand_text_view);
            CircleImageView headIv = (CircleImageView) ViewHolder.findChildView(convertView, R.id.head_iv);
            TextView nameTv = (TextView) ViewHolder.findChildView(convertView, R.id.name_tv);
            TextView classTv = (TextView) ViewHolder.findChildView(convertView, R.id.class_tv);
            TextView bookNameTv = (TextView) ViewHolder.findChildView(convertView, R.id.book_name_tv);
            RoundedImageView bookIv = (RoundedImageView) ViewHolder.findChildView(convertView, R.id.book_iv);
            TextView bookAuthorTv = (TextView) ViewHolder.findChildView(convertView, R.id.book_author_tv);
            TextView agreeCountTv = (TextView) ViewHolder.findChildView(convertView, R.id.agree_count_tv);
            View zanLl = ViewHolder.findChildView(convertView, R.id.zan_ll);
            View zanLl2 = ViewHolder.findChildView(convertView, R.id.zan_array_ll);
            ImageView zanIv = (ImageView) ViewHolder.findChildView(convertView, R.id.zan_iv);
            TextView agreeCountDes = (TextView) ViewHolder.findChildView(convertView, R.id.agree_count_des);
            TextView zanTv = (TextView) ViewHolder.findChildView(convertView, R.id.zan_tv);
            TextView localNameTv = (TextView) ViewHolder.findChildView(convertView, R.id.local_name_tv);
            TextView timeTv = (TextView) ViewHolder.findChildView(convertView, R.id.time_tv);
            View deleteView = ViewHolder.findChildView(convertView, R.id.delete_view);
            View suspendView = ViewHolder.findChildView(convertView, R.id.suspend_rl);
            View writeCommentView = ViewHolder.findChildView(convertView, R.id.write_comment_tv);

            //等级
            TextView grade = (TextView) ViewHolder.findChildView(convertView, R.id.skew_tv);
            //书的平均分
            TextView score = (TextView) ViewHolder.findChildView(convertView, R.id.score_tv);
            ImageView hd_iv = (ImageView) ViewHolder.findChildView(convertView, R.id.hd_iv);
            ImageView vip_iv = (ImageView) ViewHolder.findChildView(convertView, R.id.vip_iv);
            RelativeLayout rl_content_root = (RelativeLayout) ViewHolder.findChildView(convertView, R.id.rl_content_root);
            LinearLayout score_ll = (LinearLayout) ViewHolder.findChildView(convertView, R.id.score_ll);
            // A null, empty or "0" level all display level 0 through the same format string.
            if ("0".equals(comment.getsLevel()) || AppCommonUtils.isEmptyOrNull(comment.getsLevel())) {
                grade.setText(activity.getString(com.elrira.video.R.string.level_x_text, "0"));
            } else {
                grade.setText(activity.getString(com.elrira.video.R.string.level_x_text, comment.getsLevel()));
            }
            // An empty average hides the score block with INVISIBLE so it keeps its layout space;
            // the exact value "0.0" is displayed as "0".
            if (TextUtils.isEmpty(comment.getBookAvagScore())) {
                score_ll.setVisibility(View.INVISIBLE);
            } else {
                String bookAvagScore = "0.0".equals(comment.getBookAvagScore())?"0":comment.getBookAvagScore();
                score_ll.setVisibility(View.VISIBLE);
                score.setText(bookAvagScore);
            }
            // Only the first row shows the suspend view, and not when hideSuspend is set; the else
            // branch resets recycled rows.
            if (position == 0 && !hideSuspend) {
                suspendView.setVisibility(View.VISIBLE);
            } else {
                suspendView.setVisibility(View.GONE);
            }
            // This handler only reports the click to the analytics helper.
            suspendView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // The current user's id is compared with the comment's user id turned into a string; a
            // match shows both the delete control and the vip icon, otherwise both are hidden.
            if (AppLike.getAppLike().getCurrentUser().getId().equals(comment.getUserId() + "")) {
                deleteView.setVisibility(View.VISIBLE);
                vip_iv.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
                vip_iv.setVisibility(View.GONE);
            }
            vip_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // A true result from checkLoginOrRegister ends the handler after tracking,
                    // before any navigation; the level and avatar handlers use the same early
                    // return.
                    if (AppCommonUtils.checkLoginOrRegister(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    activity.gotoSubActivity(MemberCenterActivity.class, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            grade.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppCommonUtils.checkLoginOrRegister(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    activity.gotoSubActivity(MyRiceActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            writeCommentView.setOnClickListener(new LOnClickListener() {
                @Override
                protected String getFirstEventId(View l_v) {
                    return "kSta_R_RS_NiceComment_I_WriteComment_Click";
                }

                @Override
                protected void onSingleClick(View v) {
                    // The create page opens only when the permission check passes; the same source
                    // label goes to both the check and the page bundle.
                    if (CommentPermissionUtils.checkCommentPermissionWithDialog(activity, false, "图书推荐-精彩书评")) {
                        activity.gotoSubActivity(SubActivity.class, CreateCommentPage.class.getName(), CreateCommentPage.buildBundle("", true, "图书推荐-精彩书评"));
                    }
                }
            });

            //地域信息
            if (!TextUtils.isEmpty(comment.getSchoolName())) {
                localNameTv.setVisibility(View.VISIBLE);
                // Visibility depends on the school name, but the text is the province plus " · "
                // and the grade name: province P and grade G give "P · G", and an empty grade
                // gives just "P".
                localNameTv.setText(comment.getProvince() + (TextUtils.isEmpty(comment.getGradeName()) ? "" : " · " + comment.getGradeName()));
            } else {
                localNameTv.setVisibility(View.GONE);
            }


            // In mode "0" the class label and the liker line are hidden. Any other mode shows the
            // class label, and shows the liker line only when the comment has liker names.
            if ("0".equals(mode)) {
                classTv.setVisibility(View.GONE);
                zanLl.setVisibility(View.VISIBLE);
                zanLl2.setVisibility(View.GONE);
            } else {
                classTv.setVisibility(View.VISIBLE);
                zanLl.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(comment.getPraiseUserNames())) {
                    zanLl2.setVisibility(View.GONE);
                } else {
                    zanLl2.setVisibility(View.VISIBLE);
                    zanTv.setText(comment.getPraiseUserNames());
                }
            }
            ImageLoadUtils.loadAvatar(activity, comment.getUserAvatar(), headIv);

            ImageLoadUtils.loadImageAuto(activity, comment.getBookPicUrl(), bookIv);
            nameTv.setText(comment.getUserName());
            classTv.setText(comment.getUserClassName());
            bookNameTv.setText(comment.getBookName());
            // A missing author is replaced by a fixed placeholder text before formatting.
            bookAuthorTv.setText(activity.getString(com.elrira.video.R.string.author_x_text, TextUtils.isEmpty(comment.getAuthor()) ? "暂无" : comment.getAuthor()));
            // The icon and text colours follow the stored liked flag; both branches set them so a
            // recycled row does not keep the previous comment's look.
            if (comment.isPraised()) {
                zanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
                agreeCountDes.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                agreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
            } else {
                zanIv.setImageResource(R.drawable.reading_zoe_prise);
                agreeCountDes.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
                agreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
            }
            updatePraiseCount(comment, agreeCountDes, agreeCountTv, position);
            // Final copies for use inside the listener; comment and position are effectively final
            // and are captured as they are.
            final TextView finalAgreeCountDes = agreeCountDes;
            final TextView finalAgreeCountTv = agreeCountTv;
            final ImageView finalZanIv = zanIv;
            final View finalZanLl2 = zanLl2;
            final TextView finalZanTv = zanTv;
            zanLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppCommonUtils.checkLoginOrRegister(activity)) {
                        SensorsEventTracker.trackLoginPageView("点赞",0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Liking updates at once: the request is sent without using its result, and
                    // the local flag, count (+1), colours, count text and icon change immediately.
                    if (!comment.isPraised()) {
                        //点赞
                        BookApi.getInstance().praiseComment(String.valueOf(comment.getId()));
                        comment.setPraised(true);
                        comment.setPraiseCount(comment.getPraiseCount() + 1);
                        finalAgreeCountDes.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                        finalAgreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                        updatePraiseCount(comment, finalAgreeCountDes, finalAgreeCountTv, position);
                        finalZanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
                        AppCommonUtils.playPulseAnimation(finalZanIv);
                        // Only mode "2" shows the liker line after liking, with the user's name
                        // placed first: existing "A, B" becomes "U, A, B" for user U. Other modes
                        // hide the line.
                        if ("2".equals(mode)) {
                            finalZanLl2.setVisibility(View.VISIBLE);
                            //拼接点赞名字
                            if (TextUtils.isEmpty(comment.getPraiseUserNames())) {
                                comment.setPraiseUserNames(AppLike.getAppLike().getCurrentUser().getName());
                            } else {
                                comment.setPraiseUserNames(AppLike.getAppLike().getCurrentUser().getName() + ", " + comment.getPraiseUserNames());
                            }
                            finalZanTv.setText(comment.getPraiseUserNames());
                        } else {
                            finalZanLl2.setVisibility(View.GONE);
                        }
                    } else {
                        //取消点赞
                        BookApi.getInstance().cancelPraiseComment(String.valueOf(comment.getId()));
                        // Unliking mirrors liking: the request is sent, then the flag is cleared,
                        // the count drops by one and the icon and colours go back to the unliked
                        // look.
                        comment.setPraised(false);
                        comment.setPraiseCount(comment.getPraiseCount() - 1);
                        finalZanIv.setImageResource(R.drawable.reading_zoe_prise);
                        finalAgreeCountDes.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
                        finalAgreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
                        updatePraiseCount(comment, finalAgreeCountDes, finalAgreeCountTv, position);

                        // Removes the user's name by trying "U, " (first or middle), then ", U"
                        // (last), then bare "U" (sole liker). So "U, A" and "A, U" both become
                        // "A", and "U" becomes empty.
                        String praiseName = comment.getPraiseUserNames();
                        if (praiseName.contains(AppLike.getAppLike().getCurrentUser().getName() + ", ")) {
                            praiseName = praiseName.replace(AppLike.getAppLike().getCurrentUser().getName() + ", ", "");
                        } else if (praiseName.contains(", " + AppLike.getAppLike().getCurrentUser().getName())) {
                            praiseName = praiseName.replace(", " + AppLike.getAppLike().getCurrentUser().getName(), "");
                        } else if (praiseName.contains(AppLike.getAppLike().getCurrentUser().getName())) {
                            praiseName = praiseName.replace(AppLike.getAppLike().getCurrentUser().getName(), "");
                        }
                        comment.setPraiseUserNames(praiseName);

                        // In mode "2" the line stays visible only while other names remain; the
                        // text view is updated in every mode.
                        if ("2".equals(mode)) {
                            if (!TextUtils.isEmpty(praiseName)) {
                                finalZanLl2.setVisibility(View.VISIBLE);
                            } else {
                                finalZanLl2.setVisibility(View.GONE);
                            }
                        } else {
                            finalZanLl2.setVisibility(View.GONE);
                        }
                        finalZanTv.setText(praiseName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            zanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The likers page receives the comment id as a string under "commentId".
                    bundle.putString("commentId", comment.getId() + "");
                    activity.gotoSubActivity(SubActivity.class, AgreeListPage.class.getName(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The expand state is looked up by position, so it follows the list index rather than
            // the comment itself.
            expandableTextView.setTextWithState(comment.getContent(), expandStates, position);
            timeTv.setText(DateUtil.formatChatTime(comment.getCreatedTime()));
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Deletion starts only when the dialog's input callback fires, which closes
                    // the dialog and shows a loading indicator first.
                    final DeleteDialog dialog = new DeleteDialog(activity);
                    dialog.show();
                    dialog.setInputCallback(new DeleteDialog.InputCallback() {
                        @Override
                        public void onInput(String content) {

                            dialog.dismiss();
                            activity.showLoadingDialog("");
                            // The result is handled on the UI thread after the loading indicator
                            // is closed. A code of 1 removes this exact CommentInfo object from
                            // the list and refreshes; any other code shows the returned message; a
                            // null task or result just returns.
                            BookApi.getInstance().deleteComment(comment.getId() + "").continueWith(new ResultCallback<ResultUtils, Object>() {
                                @Override
                                public Object onResult(Task<ResultUtils> task) throws Exception {
                                    activity.dismissLoadingDialog();
                                    if (task == null || task.getResult() == null)
                                        return null;
                                    if (1 == task.getResult().code) {
                                        if (!ListUtils.isEmpty(comments)) {
                                            comments.remove(comment);
                                        }
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    } else
                                        activity.showToast(task.getResult().msg);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The headwear image shows only when a headwear id exists; otherwise INVISIBLE keeps
            // its space so the avatar layout does not shift.
            if (!AppCommonUtils.isEmptyOrNull(comment.getHeadwearId())) {
                hd_iv.setVisibility(View.VISIBLE);
                AppCommonUtils.loadHdImage(comment.getHeadwearId(), comment.getHeadwearUrl(), hd_iv);
            } else {
                hd_iv.setVisibility(View.INVISIBLE);
            }
            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppCommonUtils.checkLoginOrRegister(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Footer rows skip all binding and return the footer view unchanged.
        return convertView;
    }

    /**
     * Counts above 999 show "999+", 1 to 999 show the number, and 0 or less show the descriptive
     * text instead: 1200 gives "999+" and 42 gives "42".
     */
    private void updatePraiseCount(CommentInfo comment, TextView des, TextView count, int pos) {
        if (comment.getPraiseCount() > 999) {
            des.setVisibility(View.GONE);
            count.setVisibility(View.VISIBLE);
            count.setText("999+");
        } else if (comment.getPraiseCount() > 0) {
            des.setVisibility(View.GONE);
            count.setVisibility(View.VISIBLE);
            count.setText(comment.getPraiseCount() + "");
        } else {
            des.setVisibility(View.VISIBLE);
            count.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, including the footer placeholder when a footer is set.
     */
    public List<CommentInfo> getComments() {
        return comments;
    }

    public void onEventMainThread(EventMessage msg) {
    }
}
