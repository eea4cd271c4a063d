/*
 * Compound button that inflates one layout and switches it among several looks: a start or
 * continue prompt showing remaining chances and cost, an add-count prompt, and greyed end,
 * quick-start and times-up states. Each show method sets the visibility of the start layout,
 * add-count layout and state image and swaps images or backgrounds. The show methods change only
 * what each one names, so the look after a call can depend on earlier calls.
 */
package com.elrira.module_pkgame.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.module_pkgame.R;

/**
 * @description 挑战按钮
 */
public class PkGameButtonView extends FrameLayout {

    private View rootView;
    private View startPkLayout;
    private View addCountLayout;
    private View pkStateView;
    private TextView pkChanceText;
    private TextView costText;
    private ImageView pkImage;
    private ImageView pkStateImage;
    private ImageView addCountImage;

    public PkGameButtonView(@NonNull Context context) {
        this(context, null);
    }

    public PkGameButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkGameButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then added, so the layout root's own layout_ attributes are
        // dropped and FrameLayout's default match-parent params apply; rootView is kept so
        // findChildById can search it.
        rootView = inflate(getContext(), R.layout.pkgame_button_view, null);
        addView(rootView);
        pkStateView = rootView.findViewById(R.id.tv_pk_state);
        pkImage = rootView.findViewById(R.id.iv_pk_image);
        startPkLayout = rootView.findViewById(R.id.rl_start_pk);
        pkChanceText = rootView.findViewById(R.id.tv_pk_jihui);
        costText = rootView.findViewById(R.id.tv_cost_mibi);
        addCountLayout = rootView.findViewById(R.id.ll_add_ci);
        addCountImage= rootView.findViewById(R.id.iv_add_cishu);
        pkStateImage = rootView.findViewById(R.id.iv_pk_state);
    }

    /**
     * Unchecked cast: the caller picks T, so a wrong type fails with ClassCastException at the
     * caller's assignment, not here; an id missing from the inflated layout gives null.
     */
    public <T extends View> T findChildById(int resId) {
        return (T) rootView.findViewById(resId);
    }

    /**
     * Start look: shows the start layout, hides add-count and the state image, and fills the
     * chance text from the pkgame_pk_jihui format string, which must accept one integer; a cost of
     * 20 shows "-20".
     */
    public void showStartPk(int pkChance,int cost) {
        startPkLayout.setVisibility(VISIBLE);
        addCountLayout.setVisibility(GONE);
        pkImage.setImageResource(R.mipmap.pkgame_start_pk);
        pkChanceText.setText(String.format(getResources().getString(R.string.pkgame_pk_jihui), pkChance));
        pkStateView.setBackground(getResources().getDrawable(R.mipmap.pkgame_home_btn));
        pkStateImage.setVisibility(GONE);
        costText.setText("-" +cost);
        
    }

    /**
     * Same as showStartPk but with the continue image; it does not set the add-count layout's
     * visibility, so that stays as the last call left it.
     */
    public void showContinuePk(int pkChance,int cost) {
        startPkLayout.setVisibility(VISIBLE);
        pkImage.setImageResource(R.mipmap.pkgame_continue_to_pk);
        pkChanceText.setText(String.format(getResources().getString(R.string.pkgame_pk_jihui), pkChance));
        pkStateView.setBackground(getResources().getDrawable(R.mipmap.pkgame_home_btn));
        pkStateImage.setVisibility(GONE);
        costText.setText("-" +cost);
    }

    /**
     * Add-count look with the start image; pkStateView's background is not touched and keeps
     * whatever the previous show call set.
     */
    public void showAddCountStart() {
        startPkLayout.setVisibility(GONE);
        addCountLayout.setVisibility(VISIBLE); 
        pkStateImage.setVisibility(GONE);
        addCountImage.setImageResource(R.mipmap.pkgame_start_pk);
    }
    
    /**
     * Same as showAddCountStart but with the continue image.
     */
    public void showAddCountContinue() {
        startPkLayout.setVisibility(GONE);
        addCountLayout.setVisibility(VISIBLE); 
        pkStateImage.setVisibility(GONE);
        addCountImage.setImageResource(R.mipmap.pkgame_continue_to_pk);
    }

    /**
     * Turns off clicks on the state view; no method in this class turns them back on, so every
     * later show call leaves it unclickable.
     */
    public void showEndState() {
        pkStateView.setClickable(false);
        startPkLayout.setVisibility(GONE);
        pkStateImage.setVisibility(VISIBLE);
        addCountLayout.setVisibility(GONE);
        pkStateImage.setImageResource(R.mipmap.pkgame_end);
        pkStateView.setBackground(getResources().getDrawable(R.mipmap.pkgame_home_btn_grey));
    }

    /**
     * Greyed quick-start look; unlike the end and times-up states it leaves the view's
     * clickability unchanged.
     */
    public void showStartQuickly() {
        startPkLayout.setVisibility(GONE);
        pkStateView.setBackground(getResources().getDrawable(R.mipmap.pkgame_home_btn_grey));
        pkStateImage.setVisibility(VISIBLE);
        pkStateImage.setImageResource(R.mipmap.pkgame_start_quickly);
        addCountLayout.setVisibility(GONE);
    }

    /**
     * Greyed times-up look; like showEndState it also turns off clicks on the state view.
     */
    public void showTimesUp() {
        pkStateView.setClickable(false);
        startPkLayout.setVisibility(GONE);
        addCountLayout.setVisibility(GONE);
        pkStateImage.setVisibility(VISIBLE);
        pkStateView.setBackground(getResources().getDrawable(R.mipmap.pkgame_home_btn_grey));
        pkStateImage.setImageResource(R.mipmap.pkgame_times_up);
    }
}
