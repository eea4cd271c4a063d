/*
 * Binds user activity records (SameActivityInfo) to list rows, showing avatar, level badge,
 * location, content, thumbnails, a praise count, and a delete button on the current user's own
 * records. Callers load data through setData, appendItems or addItem, and getCount and getView
 * then read the items and bestItems lists along with the position string. When position is empty,
 * rows from bestItems come first and are followed by items, each group opened by a flag label.
 * When position is set, only items are shown, and the last row can open a detail page. Praise and
 * delete clicks call BookApi and update the bean and the lists in place.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.together.IActionDetailPage;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.CustomerImageView;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import bolts.Task;

import com.common.utils.DateUtil;
import com.emojicon.EmojiUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActionRecordAdapter extends BaseAdapter {
    private List<SameActivityInfo> items;
    private BaseActivity activity;
    private boolean showBookName = false;
    private int headerIndex = 0;
    /**
     * Passed with the row index to setTextWithState in non-plain mode; its keys are getView
     * indexes, so they follow row positions rather than records.
     */
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * When true, content is set as plain text, and a successful delete only hides the row instead
     * of removing the record from the lists.
     */
    private boolean plainMode;
    /**
     * Forwarded unchanged to the detail page opened from the look-more row.
     */
    private SameActivityInfo parentInfo;
    /**
     * Null or empty selects the combined best-plus-latest layout with section labels; any other
     * value shows only items, enables the look-more row and is passed on to the detail page.
     */
    private String position;
    /**
     * Highlighted records shown ahead of items; they are counted and bound only while position is
     * empty.
     */
    private List<SameActivityInfo> bestItems;

    public ActionRecordAdapter(BaseActivity activity, boolean plainMode, boolean showBookName) {
        this.activity = activity;
        this.plainMode = plainMode;
        this.showBookName = showBookName;
    }

    /**
     * Each list is replaced only when the new one is non-empty, so passing null or an empty list
     * keeps the previous contents; position and parentInfo are always overwritten before the
     * refresh.
     */
    public void setData(List<SameActivityInfo> items,List<SameActivityInfo> bestItems, String position, SameActivityInfo parentInfo) {
        if (!ListUtils.isEmpty(items)) {
            this.items = items;
        }if (!ListUtils.isEmpty(bestItems)) {
            this.bestItems = bestItems;
        }
        this.position = position;
        this.parentInfo = parentInfo;
        notifyDataSetChanged();
    }

    public void appendItems(List<SameActivityInfo> items) {
        // A null or empty current list is swapped for a fresh ArrayList before adding.
        if (ListUtils.isEmpty(this.items)) {
            this.items = new ArrayList<>();
        }
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(SameActivityInfo item) {
        if (ListUtils.isEmpty(this.items)) {
            this.items = new ArrayList<>();
        }
        // Unlike appendItems, this does not call notifyDataSetChanged; the caller must refresh for
        // the new row to appear.
        this.items.add(item);
    }

    @Override
    public int getCount() {
        // Example: with 3 best items and 10 items, an empty position gives 13 rows and a non-empty
        // one gives 10.
        int count = ListUtils.isEmpty(items) ? 0 : items.size();
        if (TextUtils.isEmpty(position) && !ListUtils.isEmpty(bestItems)) {
            count += bestItems.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; getView resolves the record from the index itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; otherwise the previous record's
        // view is rebound.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_i_remember, null);
        }
        final ExpandableTextView contentView = ViewHolder.findChildView(convertView, R.id.expand_text_view);
        CircleImageView headIv = ViewHolder.findChildView(convertView, R.id.head_iv);
        TextView nameTv = ViewHolder.findChildView(convertView, R.id.name_tv);
        final TextView agreeCountTv = ViewHolder.findChildView(convertView, R.id.agree_count_tv2);
        ViewHolder.findChildView(convertView, R.id.zan_ll2);
        final ImageView zanIv = ViewHolder.findChildView(convertView, R.id.zan_iv2);
        final TextView agreeCountDesTv = ViewHolder.findChildView(convertView, R.id.agree_count_des2);
        TextView localNameTv = ViewHolder.findChildView(convertView, R.id.local_name_tv);
        final CustomerImageView sanImageLl = ViewHolder.findChildView(convertView, R.id.san_im_ll);
        final View deleteView = ViewHolder.findChildView(convertView, R.id.delete_view);
        final View rootView = ViewHolder.findChildView(convertView, R.id.root_ll);
        TextView timeTv = ViewHolder.findChildView(convertView, R.id.time_tv);
        final TextView bookNameTv = ViewHolder.findChildView(convertView, R.id.book_name_tv);
        final View tv1 = ViewHolder.findChildView(convertView, com.elrira.video.R.id.tv_1);
        SkewTextView skewTv = ViewHolder.findChildView(convertView, R.id.skew_tv);
        final TextView flagTv = ViewHolder.findChildView(convertView, R.id.flag_tv);
        final SameActivityInfo bean;
        // Mapping when position is empty and there are 3 best items: index 0 shows bestItems[0]
        // under the best label, index 3 shows items[0] under the latest label, and index 5 shows
        // items[2].
        if (TextUtils.isEmpty(position)) {
            //精彩记录排在前面，其后是最新记录
            if (!ListUtils.isEmpty(bestItems)) {
                if (index == 0) {
                    flagTv.setVisibility(View.VISIBLE);
                    flagTv.setText("精彩记录");
                } else if (index == bestItems.size()) {
                    flagTv.setVisibility(View.VISIBLE);
                    flagTv.setText("最新记录");
                }else {
                    flagTv.setVisibility(View.GONE);
                }
                if (index <= bestItems.size() - 1) {
                    bean = bestItems.get(index);
                }else {
                    bean = this.items.get(index - bestItems.size());
                }
            }else {
                // Without best items, only the first row carries the latest label.
                bean = this.items.get(index);
                if (index == 0) {
                    flagTv.setVisibility(View.VISIBLE);
                    flagTv.setText("最新记录");
                }else {
                    flagTv.setVisibility(View.GONE);
                }
            }
        } else {
            // With a position set, rows map straight to items, and flagTv is not touched.
            bean = this.items.get(index);
        }
        ImageView hdIv = ViewHolder.findChildView(convertView, R.id.hd_iv);
        View look_more_rl = ViewHolder.findChildView(convertView, R.id.look_more_rl);
        TextView look_more_tv = ViewHolder.findChildView(convertView, R.id.look_more_tv);

        if(!AppCommonUtils.isEmptyOrNull(bean.getHeadwearId()))
            AppCommonUtils.loadHdImage(bean.getHeadwearId(), bean.getHeadwearUrl(), hdIv);
        // Level badge: null, empty or "0" leaves it blank; otherwise, for example, "3" becomes
        // "Lv3".
        skewTv.setText(("0".equals(bean.getsLevel()) || AppCommonUtils.isEmptyOrNull(bean.getsLevel())) ? "" : ("Lv" + bean.getsLevel()));
        // The book name and its companion view tv1 are shown together only when the adapter was
        // built with showBookName; the text is set either way.
        if (!showBookName) {
            bookNameTv.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
        } else {
            bookNameTv.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
        }
        bookNameTv.setText("《" + bean.getBookName());
        timeTv.setText(DateUtil.formatChatTime(bean.getCreatedTime()));
        // The location line is hidden when there is no province; otherwise it reads province, two
        // spaces, then the grade name or nothing.
        if (TextUtils.isEmpty(bean.getProvince())) {
            localNameTv.setVisibility(View.GONE);
        } else {
            localNameTv.setVisibility(View.VISIBLE);
            localNameTv.setText(new StringBuilder().append(bean.getProvince()).append("  ")
                    .append(TextUtils.isEmpty(bean.getGradeName()) ? "" : bean.getGradeName()).toString());
        }
        ImageLoadUtils.loadAvatar(activity, bean.getUserAvatar(), headIv);
        nameTv.setText(bean.getUserName());
        //点赞
        if (TextUtils.isEmpty(bean.getPraiseCount()) || "0".equals(bean.getPraiseCount())) {
            // Reached for a null, empty or "0" count: the description text replaces the number.
            agreeCountDesTv.setVisibility(View.VISIBLE);
            agreeCountTv.setVisibility(View.GONE);
        } else {
            agreeCountDesTv.setVisibility(View.GONE);
            agreeCountTv.setVisibility(View.VISIBLE);
            // Counts above 999 display as "999+": "1200" shows "999+", while "57" shows "57".
            agreeCountTv.setText(Integer.valueOf(bean.getPraiseCount()) > 999 ? "999+" : bean.getPraiseCount());
        }
        // A praised record gets the highlighted icon and base text colour, and its icon stops
        // taking clicks; otherwise the grey colour and a clickable icon are set, which resets
        // recycled rows.
        if (bean.isPraised()) {
            zanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
            zanIv.setClickable(false);
            agreeCountDesTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
            agreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
        } else {
            zanIv.setImageResource(R.drawable.reading_zoe_prise);
            zanIv.setClickable(true);
            agreeCountDesTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
            agreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
        }
        zanIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When this check returns true, the click is only tracked and no praise is sent.
                if (AppCommonUtils.checkLoginOrRegister(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The praise is recorded on the bean right after the request is issued, without
                // waiting for a result, so later rebinds of this row show the praised state.
                if (!bean.isPraised()) {
                    BookApi.getInstance().praiseActivityAction("" + bean.getId());
                    bean.setPraised(true);
                    // The count is parsed and incremented, then stored back as a string: an empty
                    // count becomes "1", and "41" becomes "42".
                    bean.setPraiseCount((Integer.valueOf(TextUtils.isEmpty(bean.getPraiseCount()) ? 0 :
                                    Integer.valueOf(bean.getPraiseCount())) + 1) + "");
                    zanIv.setClickable(false);
                    zanIv.setImageResource(R.drawable.reading_zoe_prise_yellow);
                    agreeCountDesTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                    agreeCountTv.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                    // The number view is forced visible because a first praise turns a zero count,
                    // shown as description text, into a number.
                    agreeCountTv.setVisibility(View.VISIBLE);
                    agreeCountTv.setText(Integer.valueOf(bean.getPraiseCount()) > 999 ? "999+" : bean.getPraiseCount());
                    playPraiseAnimation(zanIv);
                }
                // The analytics tracker is called on both exit paths of this handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // plainMode ignores expandedStates; otherwise the row index is the key for the remembered
        // expand state.
        if (plainMode) {
            contentView.setText(EmojiUtils.convertEmoji(bean.getContent()));
        } else {
            contentView.setTextWithState(EmojiUtils.convertEmoji(bean.getContent()), expandedStates, index);
        }
        sanImageLl.setImage(bean.getThumAttachments());

        deleteView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Deletion first asks for confirmation; the dialog's input callback starts the
                // request and shows a loading dialog until it completes.
                DeleteDialog dialog = new DeleteDialog(activity);
                dialog.show();
                dialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String input) {
                        dialog.dismiss();
                        activity.showLoadingDialog("");
                        BookApi.getInstance().deleteActivityAction(bean.getId() + "")
                                .continueWith(new ResultCallback<ResultUtils, Object>() {
                                    @Override
                                    public Object onComplete(Task<ResultUtils> task) throws Exception {
                                        // The continuation runs on Task.UI_THREAD_EXECUTOR, so
                                        // dialog and view changes happen on the main thread;
                                        // loading is dismissed before the result is checked, so a
                                        // null task or result just ends the spinner.
                                        activity.dismissLoadingDialog();
                                        if (task != null && task.getResult() != null) {
                                            // Code 1 means deleted; any other code shows the
                                            // returned msg. In plainMode the row is only hidden,
                                            // otherwise the record is removed from its list.
                                            if (1 == task.getResult().code) {
                                                if (plainMode) {
                                                    rootView.setVisibility(View.GONE);
                                                } else {
                                                    // The bean is removed from items and, when that list
                                                    // exists, from bestItems, since a displayed record
                                                    // may have come from either.
                                                    items.remove(bean);
                                                    if (bestItems != null) {
                                                        bestItems.remove(bean);
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            } else {
                                                activity.showToast(task.getResult().msg);
                                            }
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The delete control is shown only when the logged-in user's id equals the record's user
        // id compared as strings.
        if (AppLike.getAppLike().getCurrentUser().getId().equals("" + bean.getUserId())) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(position)) {
            // The look-more row appears only on the last row of a list with at least 20 items:
            // with 20 items it shows at index 19, and with 19 items it never shows.
            if (items.size() >= 20 && index == items.size() - 1) {
                look_more_rl.setVisibility(View.VISIBLE);
                look_more_tv.setText("点击查看更多记录>>");
            } else {
                look_more_rl.setVisibility(View.GONE);
            }
            look_more_rl.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Opens SubActivity hosting IActionDetailPage, passing parentInfo under "bean"
                    // and the position string under "position".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", parentInfo);
                    bundle.putString("position", position);
                    activity.gotoSubActivity(SubActivity.class, IActionDetailPage.class.getName(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            look_more_rl.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Pulses the praise icon: scaleX and scaleY run together from 1.0 up to 1.2 and back to 1.0
     * over 300 ms.
     */
    private void playPraiseAnimation(final ImageView object) {

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(object, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(object, "scaleY", 1.0f, 1.2f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(300).start();
    }


}
