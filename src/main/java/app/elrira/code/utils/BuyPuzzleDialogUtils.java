/*
 * Builds, shows and returns a two-button exchange dialog. Its content and description are fixed
 * text, its button labels come from string resources, and the caller supplies what each button
 * does.
 */
package app.elrira.code.utils;

import android.app.Activity;
import android.view.View;

import app.elrira.code.view.dialog.BuyPuzzleDialog;

import com.elrira.video.R;

public class BuyPuzzleDialogUtils {

    /**
     * Calls show() before returning, so the caller gets a dialog already on screen that it can
     * keep and dismiss later. activity must be non-null because it supplies both the builder
     * context and the labels.
     */
    public static BuyPuzzleDialog showBuyPuzzleDialog(Activity activity,
                                          View.OnClickListener leftListener,
                                          View.OnClickListener rightListener){

        BuyPuzzleDialog puzzleDialog = new BuyPuzzleDialog.Builder(activity)
                .withContent("你还没有【城市之眼】")
                .withDesc("是否使用50米币或0.7知识卡兑换")
                .withLeftText(activity.getString(R.string.rice_exchange_text))
                .withRightText(activity.getString(R.string.knowledge_card_exchange_text))
                .withLeftListener(leftListener)
                .withRightListener(rightListener)
                .build();
        puzzleDialog.show();

        return puzzleDialog;
    }


    public static BuyPuzzleDialog getEmptyPuzzleDialog1(){
        return null;
    }
    public static BuyPuzzleDialog getEmptyPuzzleDialog2(){
        return null;
    }
    public static BuyPuzzleDialog getEmptyPuzzleDialog3(){
        return null;
    }
    public static BuyPuzzleDialog getEmptyPuzzleDialog4(){
        return null;
    }
    public static BuyPuzzleDialog getEmptyPuzzleDialog5(){
        return null;
    }

}
