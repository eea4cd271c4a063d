/*
 * Exposes the views of the chuangguan_question_layout layout as public final fields, so callers
 * reach them by name instead of by id lookup. The static inflate overloads create a new view tree
 * from that layout. bindLayout wraps a tree already inflated from it. Both hand the work to the
 * data binding library, which builds the object and passes the located views into the protected
 * constructor. The constructor copies each view into its field once, and the fields never change
 * afterwards. Most field names differ from the constructor parameters that feed them, so the
 * constructor's assignments are where that mapping is fixed.
 */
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
 * Abstract: the object callers receive is built by the data binding library, and this type only
 * fixes which views it exposes.
 */
public abstract class ChuangguanQuestionBinding extends ViewDataBinding {
    /**
     * The three image fields that open the list take the animIcon1, animIcon2 and animIcon3
     * arguments, in that order.
     */
    @NonNull
    public final ImageView scaleLeftTopView;
    @NonNull
    public final ImageView scaleRightTopView;
    @NonNull
    public final ImageView translateRightTopView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView chooseContentText;
    @NonNull
    public final LinearLayout chooseLayout;
    @NonNull
    public final MyListview chooseOptionList;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView failedButton;
    @NonNull
    public final ImageView failedIv1;
    @NonNull
    public final LinearLayout failedLayout;
    /**
     * failedTipText comes from the failedTv1 argument and remainCountText below from failedTv2, so
     * keep that pair in order when the layout changes.
     */
    @NonNull
    public final TextView failedTipText;
    @NonNull
    public final TextView remainCountText;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final TextView judgeContentText;
    @NonNull
    public final RelativeLayout judgeTrueButton;
    @NonNull
    public final RelativeLayout judgeFalseButton;
    @NonNull
    public final LinearLayout judgeLayout;
    /**
     * Filled from the riceCountTv argument.
     */
    @NonNull
    public final TextView miCoinText;
    @NonNull
    public final TextView rightTipView;
    @NonNull
    public final ImageView goldCoinView;
    @NonNull
    public final RelativeLayout resultLayout;
    @NonNull
    public final TextView succeedButton;
    @NonNull
    public final ImageView rotateView;
    @NonNull
    public final RelativeLayout succeedRl1;
    @NonNull
    public final ImageView starView;
    @NonNull
    public final ImageView starView2;
    @NonNull
    public final LinearLayout succeedTv3;
    @NonNull
    public final RelativeLayout succeedLayout;
    @NonNull
    public final LinearLayout fillBlankLayout;
    @NonNull
    public final MyRecycleView fillBlankOptionList;
    @NonNull
    public final RelativeLayout fillBlankContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView wrongTipView;
    /**
     * Takes the root, an observable field count that goes straight to ViewDataBinding, and one
     * view per field in a fixed order. If a call swaps two views of the same class, it still
     * compiles, but the views land in the wrong fields.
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
        // Java requires this call first; the base class records the component and root before any
        // view field is set.
        super(bindingComponent, root, localFieldCount);
        this.scaleLeftTopView = animIcon1;
        this.scaleRightTopView = animIcon2;
        this.translateRightTopView = animIcon3;
        this.backButton = backIv;
        this.chooseContentText = chooseContentTv;
        this.chooseLayout = chooseLl;
        this.chooseOptionList = chooseOptionLv;
        this.closeButton = closeIv;
        this.failedButton = failedDoneTv;
        this.failedIv1 = failedIv1;
        this.failedLayout = failedRl;
        this.failedTipText = failedTv1;
        this.remainCountText = failedTv2;
        this.nextButton = nextTv;
        this.judgeContentText = panduanContentTv;
        this.judgeTrueButton = panduanRightRl;
        this.judgeFalseButton = panduanWrongRl;
        this.judgeLayout = panduanLl;
        this.miCoinText = riceCountTv;
        this.rightTipView = rightToast;
        this.goldCoinView = scueedGoldIv;
        this.resultLayout = submitResultRl;
        this.succeedButton = succeedDoneTv;
        this.rotateView = succeedLightIv;
        this.succeedRl1 = succeedRl1;
        this.starView = succeedStar1;
        this.starView2 = succeedStar2;
        this.succeedTv3 = succeedTv3;
        this.succeedLayout = successedRl;
        this.fillBlankLayout = tiankongLl;
        this.fillBlankOptionList = tiankongOptionRv;
        this.fillBlankContainer = tiankongViewParent;
        this.titleText = title;
        this.statusBarView = statusView;
        this.wrongTipView = wrongToast;
    }
    /**
     * Uses the library's default component. With attachToRoot false, the root argument only
     * supplies layout parameters, and a null root supplies none.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library inflates the layout by id and returns the binding it builds for it; the cast
     * narrows that result to this type.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)DataBindingUtil.<ChuangguanQuestionBinding>inflate(inflater, R.layout.chuangguan_question_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the new tree is left detached.
     */
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChuangguanQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)DataBindingUtil.<ChuangguanQuestionBinding>inflate(inflater, R.layout.chuangguan_question_layout, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from chuangguan_question_layout instead of inflating again,
     * using the default component.
     */
    public static ChuangguanQuestionBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * ViewDataBinding.bind looks up the binding for the view by this layout id, and the cast gives
     * callers the typed fields.
     */
    public static ChuangguanQuestionBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ChuangguanQuestionBinding)bind(bindingComponent, view, R.layout.chuangguan_question_layout);
    }
}
