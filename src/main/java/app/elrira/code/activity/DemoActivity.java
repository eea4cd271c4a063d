/*
 * Demo screen that titles its toolbar and shows a different toast for each of two buttons. Its
 * three annotated fields are filled, and both buttons' clicks are routed to onClick, by
 * DemoActivity$$ViewBinder.
 */
package app.elrira.code.activity;

import android.view.View;
import android.widget.Button;

import app.elrira.code.activity.base.BaseYMActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class DemoActivity extends BaseYMActivity {


    @BindView(R.id.toolbar)
    YMLToolbar ymlToolbar;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn2)
    Button btn2;

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void processLogic() {
        ymlToolbar.setTitle("大嘴巴子");

    }

    @Override
    public boolean isSystemBar() {
        return true;
    }



    @Override
    @OnClick({R.id.btn,R.id.btn2})
    public void onClick(View view) {
        // Both buttons share this handler, and the view id picks the toast text. Any other id
        // falls through the switch and does nothing.
        switch(view.getId()){
            case R.id.btn:
                showToast("大嘴巴子");
                break;
            case R.id.btn2:
                showToast("大飞脚");
                break;
        }
    }

}
