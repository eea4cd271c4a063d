/*
 * Lets the user submit a new book. The layout is inflated and its views looked up, then
 * processLogic titles the toolbar and wires its left image while setListener wires the submit
 * view, both to the same onClick. On submit, the name and content fields are checked for emptiness
 * and sent through BookApi. The result message is shown on the UI thread, and the host activity
 * closes when the server returns code 1.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Description:添加图书
 */
public class AddBookPage extends BaseSubFragment {
    //toolbar
    private YMLToolbar toolbar;
    //书名
    private EditText book_name_et;
    //作者和简介
    private EditText content_et;
    private View submit_tv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_add_book,null);
    }

    @Override
    protected void findViewById(View view) {
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        book_name_et = (EditText) view.findViewById(R.id.book_name_et);
        content_et = (EditText) view.findViewById(R.id.content_et);
        submit_tv = view.findViewById(R.id.submit_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                //返回
                popBackStack();
                break;
            //提交
            case R.id.submit_tv:

                // The name is checked before the content, so with both empty only the name warning
                // appears and nothing is sent.
                if(TextUtils.isEmpty(book_name_et.getText().toString())){
                    showToast("书名不能为空");
                    return;
                }else if(TextUtils.isEmpty(content_et.getText().toString())){
                    showToast("作者和简介不能为空");
                    return;
                }


                // Only the content is trimmed; the name is sent exactly as typed, and the other
                // three arguments are empty strings.
                BookApi.getInstance().submitBookComment("",book_name_et.getText().toString(),content_et.getText().toString().trim(),"","")
                .continueWith(new ResultCallback<ResultUtils,Object>(){
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        if(task!=null){
                            showToast(task.getResult().msg);
                            // The server message is shown whatever the code; only code 1 finishes
                            // the whole activity rather than just popping this page.
                            if(task.getResult().code == 1){
                                mActivity.finish();
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
                break;
        }
    }

    @Override
    protected void setListener() {
        submit_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {

        toolbar.setTitleText("添加图书");
        toolbar.getLeftImage().setOnClickListener(this);

    }
}
