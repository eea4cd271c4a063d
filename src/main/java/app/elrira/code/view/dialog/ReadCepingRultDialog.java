/*
 * Shows a fixed informational text from the code in the readceping_rult_dialog_layout window, with
 * a close view that dismisses the dialog. The dialog takes no parameters beyond the activity, and
 * nothing else can be configured.
 */
package app.elrira.code.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ReadCepingRultDialog extends AlertDialog {

    public ReadCepingRultDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        dialogWindow.setContentView(R.layout.readceping_rult_dialog_layout);
        dialogWindow.setAttributes(lp);
        ImageView dialog_close = findViewById(R.id.dialog_close);
        TextView content_tv = findViewById(R.id.content_tv);
        // The three paragraphs are joined with "\n\n ", so each paragraph after the first starts
        // on a new line after a blank line and with one leading space.
        content_tv.setText("我们每年都会有体质测试，测视力，量身高，你们有测过阅读能力吗？\n\n "+"通过阅读测评我们可以知道在阅读方面自己的优缺点，帮助我们更快地找到适合自己的书籍~\n\n "+"时间不会太长，要认真作答，老师会看到你的成绩帮助你一起诊断~");
        // The close view is the only control wired here; it dismisses and reports the click to
        // analytics.
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



}
