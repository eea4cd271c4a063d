/*
 * Shows honour certificates, each with the current user's avatar and name, a fixed code image, the
 * honour date as yyyy-MM-dd, and a styled congratulation line built around the honour title. The
 * avatar URL and name are read from the current user once, when the adapter is created, so this
 * instance never shows a later change of user. sizeAndColorAndBottonLineSpan puts an absolute size
 * span over one range of the text and a color span plus an underline over another.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.entity.HonourEntity;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.DateUtil;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.view.customview.CircleImageView;

public class HonourListAdapter extends BaseQuickAdapter<HonourEntity, BaseViewHolder> {
    /**
     * Read during field initialisation, so a current user must exist when the adapter is
     * constructed.
     */
    private final String avatarUrl = AppLike.getAppLike().getCurrentUser().getAvatar();
    private final String userName = AppLike.getAppLike().getCurrentUser().getName();
    public HonourListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HonourEntity item) {

        CircleImageView avatarImageView = helper.getView(R.id.riv_avatar);
        TextView nameTextView = helper.getView(R.id.tv_stu_name);
        TextView contentTextView = helper.getView(R.id.tv_zs_content);
        TextView dateTextView = helper.getView(R.id.tv_date);
        ImageView zxCodeImageView = helper.getView(R.id.iv_zx_code);

        ImageLoadUtils.loadAvatar(mContext, avatarUrl, avatarImageView);
        nameTextView.setText(userName);
        ImageLoadUtils.loadImageWithGrayPlaceholder(mContext, "http://images.example/online/image/download_code.png", zxCodeImageView);
        dateTextView.setText(DateUtil.reformatDateTime(item.getHonourTime(), "yyyy-MM-dd"));

        String title = item.getTitle();
        // Both ranges start at index 6 and run for the title's length, so size, color and
        // underline cover the same characters; a 4-character title gives the range 6 up to, but
        // not including, 10.
        contentTextView.setText(
                sizeAndColorAndBottonLineSpan("恭喜你完成了《" + title + "",
                        mContext.getResources().getColor(R.color.c333333),
                        6,
                        title + "",
                        DensityUtils.dp2px(mContext,8),
                        6,
                        title + "" )
        );
    }

    /**
     * textSize is in pixels, because the one-argument AbsoluteSizeSpan constructor takes pixels,
     * so convert turns 8 dp into pixels first. Each end index is its start plus the string's
     * length, and setSpan throws if that passes the end of sp.
     */
    public static SpannableStringBuilder sizeAndColorAndBottonLineSpan(String sp,int spColor,int spStart,String spContent,int textSize,int textSizeStart,String textSizeStr ) {
        SpannableStringBuilder builder=new SpannableStringBuilder(sp);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(textSize);
        builder.setSpan(span, textSizeStart, textSizeStr.length()+textSizeStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(spColor);
        builder.setSpan(colorSpan, spStart, spContent.length()+spStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline uses the same range as the color span.
        UnderlineSpan underlineSpan = new UnderlineSpan();
        builder.setSpan(underlineSpan, spStart, spContent.length()+spStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  builder;
    }
}
