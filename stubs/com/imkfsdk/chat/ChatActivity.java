/*
 * Stand-in for 7moor's chat screen (com.imkfsdk), an outside customer-service UI that no registry
 * serves and that is not rebuilt: it names the skill group (the PeerId extra) it was opened for
 * and the user it talks as; no messages are exchanged.
 */
package com.imkfsdk.chat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.moor.imkf.IMChatManager;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.addView(line("在线客服", 20, Gravity.CENTER));
        String peer = getIntent().getStringExtra("PeerId");
        page.addView(line("客服技能组：" + (peer == null || peer.isEmpty() ? "未指定" : peer), 16, Gravity.START));
        page.addView(line("访客：" + IMChatManager.getInstance().getUserName(), 16, Gravity.START));
        setContentView(page);
    }

    private TextView line(String text, int sp, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setGravity(gravity);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, 0);
        return view;
    }
}
