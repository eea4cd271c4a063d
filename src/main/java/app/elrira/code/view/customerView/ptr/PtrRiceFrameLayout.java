/*
 * A PtrFrameLayout that, from each constructor, installs a PtrRiceHeader as both its header view
 * and UI handler and applies fixed timing and pull settings.
 */
package app.elrira.code.view.customerView.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRiceFrameLayout extends PtrFrameLayout{


    private PtrRiceHeader header;


    public PtrRiceFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupHeader();
    }

    public PtrRiceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHeader();
    }

    public PtrRiceFrameLayout(Context context) {
        super(context);
        setupHeader();
    }
    private void setupHeader(){
        this.header=new PtrRiceHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setLoadingMinTime(200);
        setResistance(1.7f);
        setDurationToClose(200);
        setDurationToCloseHeader(500);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setKeepHeaderWhenRefresh(true);
        // With pull-to-refresh off, a refresh starts on release after pulling past 1.2 times the
        // header height, not as soon as that point is reached.
        setPullToRefresh(false);
    }

}
