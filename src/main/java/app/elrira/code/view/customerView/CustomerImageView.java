/*
 * Shows one to three image URLs, either as one large picture or as a row of equal-height tiles,
 * and opens a full-size viewer on tap. setImage picks the layout from the list size and records
 * the list. Every click handler passes that stored list plus the tapped index to the viewer
 * screen, so setImage must run before taps carry any images.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.BigImageActivity;
import app.elrira.code.utils.ImageLoadUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerImageView extends FrameLayout {
    private RoundedImageView singlePicView;
    private RoundedImageView imageView1;
    private RoundedImageView imageView2;
    private RoundedImageView imageView3;
    /**
     * Holds the caller's list itself and is only replaced by a non-empty call to setImage, so an
     * empty call leaves the old list in place while the view is hidden.
     */
    private List<String> imageUrls;
    public CustomerImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CustomerImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomerImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        View view = View.inflate(getContext(), R.layout.three_img,this);
        imageView1 = view.findViewById(R.id.siv_1);
        imageView2 = view.findViewById(R.id.siv_2);
        imageView3 = view.findViewById(R.id.siv_3);
        singlePicView = view.findViewById(R.id.single_pic_iv);
        // 三张图平分去掉边距后的屏幕宽度
        int width = (ScreenUtils.getScreenWidth(getContext())-DensityUtils.dip2px(getContext(),89f))/3;
        // Tile height: e.g. a 1080 px screen with 89 dp = 267 px at density 3 gives (1080 − 267) /
        // 3 = 271 px; integer division drops any remainder.
        imageView1.getLayoutParams().height = width;
        imageView2.getLayoutParams().height = width;
        imageView3.getLayoutParams().height = width;
        // The single picture and the first tile both open the viewer at index 0.
        singlePicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(0);
            }
        });
        this.imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(0);
            }
        });
        this.imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(1);
            }
        });
        this.imageView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(2);
            }
        });
    }




    /**
     * Requires the view's context to be a BaseActivity, since the casts below fail otherwise; the
     * zero transition resources turn off the screen-change animation.
     */
    private void openBigImage(int index){
        Bundle bundle = new Bundle();
        // The raw cast requires imageUrls to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList("source",(ArrayList)imageUrls);
        bundle.putInt("bottomMargin",5);
        bundle.putInt("index",index);
        ((BaseActivity)getContext()).gotoSubActivity(BigImageActivity.class,bundle);
        ((BaseActivity) getContext()).overridePendingTransition(0, 0);
    }

    public void setImage(List<String> imageUrls){
        // Null or empty lists hide this view and every child.
        if(ListUtils.isEmpty(imageUrls)){
            setVisibility(View.GONE);
            singlePicView.setVisibility(View.GONE);
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        this.imageUrls = imageUrls;

        // Sizes above three match no branch, so the children keep their previous visibility and
        // images.
        if(imageUrls.size()==1){
            singlePicView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(0),singlePicView);
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        }else if(imageUrls.size()==2){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the third slot's space in the row.
            imageView3.setVisibility(View.INVISIBLE);
            singlePicView.setVisibility(View.GONE);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(0),imageView1);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(1),imageView2);


        }else if(imageUrls.size()==3){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            singlePicView.setVisibility(View.GONE);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(0),imageView1);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(1),imageView2);
            ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),imageUrls.get(2),imageView3);

        }


    }
}
