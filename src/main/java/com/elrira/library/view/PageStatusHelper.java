/*
 * Shows full-page status screens in place of a view. Each show method inflates a fresh message or
 * loading layout, fills in its text, icon and refresh button, and hands it to the ViewProvider,
 * which puts it where the current view is; restoreView puts the original back. Empty texts fall
 * back to string resources, and a zero icon falls back to the layout's own image or a default one.
 */
package com.elrira.library.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.library.R;

/**
 * 页面状态帮助类 ，可以显示loading网络错误，错误，以及自定义状态，
 */
public class PageStatusHelper {

    private ViewProvider provider;

    /**
     * A plain view is swapped out entirely; pass a ContentWrapper instead to cover the view and
     * keep it in the layout.
     */
    public PageStatusHelper(View view) {
        this(new SimpleViewProvider(view));
    }

    public PageStatusHelper(ViewProvider provider) {
        this.provider = provider;
    }

    public void showNetworkError(View.OnClickListener listener) {
        // An empty title and a zero icon make showStatus use the no-network message and the
        // layout's icon.
        showStatus("", 0, "", listener);
    }

    public void showStatus(String title, int iconRes, String refreshButton, View.OnClickListener listener) {
        View root = provider.inflateView(R.layout.message);
        TextView messageInfo = (TextView) root.findViewById(R.id.message_info);
        // Any empty title falls back to the no-network message, even for other statuses.
        if (TextUtils.isEmpty(title)) {
            messageInfo.setText(provider.getContext().getResources().getString(R.string.common_no_network_msg));
        } else {
            messageInfo.setText(title);
        }
        ImageView messageIconView = root.findViewById(R.id.message_icon);
        if (iconRes != 0) {
            messageIconView.setImageResource(iconRes);
        }
        TextView tv = root.findViewById(R.id.clickRefresh);
        if (!TextUtils.isEmpty(refreshButton)) {
            tv.setText(refreshButton);
        }
        // With no listener the button keeps whatever visibility the layout gives it.
        if (listener != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(listener);
        }
        // Each call replaces whatever status view is showing, so only the latest call's view
        // stays.
        provider.replaceView(root);
    }

    public void showErrorMessage(String message, View.OnClickListener reloadListener) {
        View root = provider.inflateView(R.layout.message);
        TextView messageInfo = (TextView) root.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(message)) {
            messageInfo.setText(message);
        } else {
            messageInfo.setText(provider.getContext().getResources().getString(R.string.common_error_msg));
        }
        ImageView messageIconView = root.findViewById(R.id.message_icon);
        // The error icon is always used, and the reload listener goes on the whole page, not on
        // the refresh button.
        messageIconView.setImageResource(R.drawable.ic_error);
        if (reloadListener != null) {
            root.setOnClickListener(reloadListener);
        }
        provider.replaceView(root);
    }

    public void showEmptyView(String title, int iconResId, String buttonText, View.OnClickListener reloadListener) {
        View root = provider.inflateView(R.layout.message);
        TextView messageInfo = (TextView) root.findViewById(R.id.message_info);
        if (!TextUtils.isEmpty(title)) {
            messageInfo.setText(title);
        } else {
            messageInfo.setText(provider.getContext().getResources().getString(R.string.common_empty_msg));
        }
        TextView tv = root.findViewById(R.id.clickRefresh);
        // The button shows only when it has text; a listener passed without text is never
        // attached.
        if (!TextUtils.isEmpty(buttonText)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(buttonText);
            if (reloadListener != null) {
                tv.setOnClickListener(reloadListener);
            }
        }
        ImageView messageIconView = root.findViewById(R.id.message_icon);
        if (iconResId != 0) {
            messageIconView.setImageResource(iconResId);
        } else {
            messageIconView.setImageResource(R.drawable.task_listempty_image);
        }
        provider.replaceView(root);
    }


    /**
     * 显示正在加载的视图
     */
    public void showLoadingView(String title) {
        // An empty title keeps the layout's own loading text.
        View view = provider.inflateView(R.layout.loading);
        if (!TextUtils.isEmpty(title)) {
            TextView messageInfo = (TextView) view.findViewById(R.id.loading_msg);
            messageInfo.setText(title);
        }
        provider.replaceView(view);
    }

    public void restoreView() {
        provider.restoreOriginalView();
    }
}
