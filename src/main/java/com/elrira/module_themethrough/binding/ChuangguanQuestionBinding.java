package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.framework.view.customview.MyListview;
import com.elrira.framework.view.customview.MyRecycleView;
import com.elrira.module_themethrough.R;

/**
 * Typed handle to the views of chuangguan_question_layout. Each field is set once at construction
 * and points into the inflated tree, so it is only meaningful while that view hierarchy is in use.
 */
public abstract class ChuangguanQuestionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView animIcon1;
    @NonNull
    public final ImageView animIcon2;
    @NonNull
    public final ImageView animIcon3;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView chooseContentTv;
    @NonNull
    public final LinearLayout chooseLl;
    @NonNull
    public final MyListview chooseOptionLv;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final TextView failedDoneTv;
    @NonNull
    public final ImageView failedIv1;
    @NonNull
    public final LinearLayout failedRl;
    @NonNull
    public final TextView failedTv1;
    @NonNull
    public final TextView failedTv2;
    @NonNull
    public final TextView nextTv;
    @NonNull
    public final TextView panduanContentTv;
    @NonNull
    public final RelativeLayout panduanRightRl;
    @NonNull
    public final RelativeLayout panduanWrongRl;
    @NonNull
    public final LinearLayout panduanLl;
    @NonNull
    public final TextView riceCountTv;
    @NonNull
    public final TextView rightToast;
    @NonNull
    public final ImageView scueedGoldIv;
    @NonNull
    public final RelativeLayout submitResultRl;
    @NonNull
    public final TextView succeedDoneTv;
    @NonNull
    public final ImageView succeedLightIv;
    @NonNull
    public final RelativeLayout succeedRl1;
    @NonNull
    public final ImageView succeedStar1;
    @NonNull
    public final ImageView succeedStar2;
    @NonNull
    public final LinearLayout succeedTv3;
    @NonNull
    public final RelativeLayout successedRl;
    @NonNull
    public final LinearLayout tiankongLl;
    @NonNull
    public final MyRecycleView tiankongOptionRv;
    @NonNull
    public final RelativeLayout tiankongViewParent;
    @NonNull
    public final TextView title;
    @NonNull
    public final View statusView;
    @NonNull
    public final TextView wrongToast;
    /**
     * Views arrive in this parameter order. The subclass must cast each slot to the matching type,
     * or construction fails with a ClassCastException.
     */
    protected ChuangguanQuestionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView animIcon1
        , ImageView animIcon2
        , ImageView animIcon3
        , ImageView backIv
        , TextView chooseContentTv
        , LinearLayout chooseLl
        , MyListview chooseOptionLv
        , ImageView closeIv
        , TextView failedDoneTv
        , ImageView failedIv1
        , LinearLayout failedRl
        , TextView failedTv1
        , TextView failedTv2
        , TextView nextTv
        , TextView panduanContentTv
        , RelativeLayout panduanRightRl
        , RelativeLayout panduanWrongRl
        , LinearLayout panduanLl
        , TextView riceCountTv
        , TextView rightToast
        , ImageView scueedGoldIv
        , RelativeLayout submitResultRl
        , TextView succeedDoneTv
        , ImageView succeedLightIv
        , RelativeLayout succeedRl1
        , ImageView succeedStar1
        , ImageView succeedStar2
        , LinearLayout succeedTv3
        , RelativeLayout successedRl
        , LinearLayout tiankongLl
        , MyRecycleView tiankongOptionRv
        , RelativeLayout tiankongViewParent
        , TextView title
        , View statusView
        , TextView wrongToast
    ) {
        // localFieldCount is the number of observable fields the binding watches. The
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.animIcon1 = animIcon1;
        this.animIcon2 = animIcon2;
        this.animIcon3 = animIcon3;
        this.backIv = backIv;
        this.chooseContentTv = chooseContentTv;
        this.chooseLl = chooseLl;
        this.chooseOptionLv = chooseOptionLv;
        this.closeIv = closeIv;
        this.failedDoneTv = failedDoneTv;
        this.failedIv1 = failedIv1;
        this.failedRl = failedRl;
        this.failedTv1 = failedTv1;
        this.failedTv2 = failedTv2;
        this.nextTv = nextTv;
        this.panduanContentTv = panduanContentTv;
        this.panduanRightRl = panduanRightRl;
        this.panduanWrongRl = panduanWrongRl;
        this.panduanLl = panduanLl;
        this.riceCountTv = riceCountTv;
        this.rightToast = rightToast;
        this.scueedGoldIv = scueedGoldIv;
        this.submitResultRl = submitResultRl;
        this.succeedDoneTv = succeedDoneTv;
        this.succeedLightIv = succeedLightIv;
        this.succeedRl1 = succeedRl1;
        this.succeedStar1 = succeedStar1;
        this.succeedStar2 = succeedStar2;
        this.succeedTv3 = succeedTv3;
        this.successedRl = successedRl;
        this.tiankongLl = tiankongLl;
        this.tiankongOptionRv = tiankongOptionRv;
        this.tiankongViewParent = tiankongViewParent;
        this.title = title;
        this.statusView = statusView;
        this.wrongToast = wrongToast;
    }
    /**
     * Uses the process-wide default binding component, which may be null if none was set.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true, the new tree is added to root. Otherwise root only supplies
     * layout parameters and may be null.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)DataBindingUtil.<ChuangguanQuestionBinding>inflate(inflater, R.layout.chuangguan_question_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent. The returned root is attached nowhere and gets no container layout
     * parameters, so the caller must add it to a view.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)DataBindingUtil.<ChuangguanQuestionBinding>inflate(inflater, R.layout.chuangguan_question_layout, null, false, bindingComponent);
    }
    /**
     * Binds views that were already inflated, using the default component.
     */
    public static ChuangguanQuestionBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a chuangguan_question_layout inflation; the cast assumes the
     * result is this type.
     */
    public static ChuangguanQuestionBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)bind(bindingComponent, view, R.layout.chuangguan_question_layout);
    }
}
