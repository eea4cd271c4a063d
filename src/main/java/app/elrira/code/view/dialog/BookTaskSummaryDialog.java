/*
 * Shows a book name and a summary text in a closable dialog. Builder collects both values and
 * hands them to the new instance before it is shown, because onCreate reads them only once when
 * filling the two text views.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

public class BookTaskSummaryDialog extends AlertDialog{

    private Context Context;
    private String content;
    private String bookName;

    private BookTaskSummaryDialog(Context context) {
        super(context);
        this.Context = context;
    }

    public static class Builder {
        private Context context;
        private String content;
        private String bookName;

        public Builder(Context context) {
            this.context = context;
        }

        public BookTaskSummaryDialog.Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public BookTaskSummaryDialog.Builder setBookName(String bookName) {
            this.bookName = bookName;
            return this;
        }

        public BookTaskSummaryDialog build() {
            BookTaskSummaryDialog dialog = new BookTaskSummaryDialog(this.context);
            dialog.setContent(this.content);
            dialog.setBookName(this.bookName);
            return dialog;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setContentView(R.layout.book_task_summary);
        dialogWindow.setAttributes(lp);

        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        TextView book_name_tv = (TextView) findViewById(R.id.book_name_tv);

        // Null or empty values leave the layout's own text in place rather than clearing it.
        if(!TextUtils.isEmpty(content))
            content_tv.setText(content);
        if(!TextUtils.isEmpty(bookName))
            book_name_tv.setText(bookName);

        // Only the close icon is wired; no other control here closes the dialog.
        findViewById(com.elrira.video.R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Has a visible effect only before the dialog is first shown, since the text views are filled
     * in onCreate.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

}
