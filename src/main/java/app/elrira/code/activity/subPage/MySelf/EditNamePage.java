/*
 * Lets the user change their display name, prefilled from the "name" argument. The confirm button
 * trims the input, rejects empty text or text with emoji, then sends the name through
 * updateUserInfo. On code 1 it posts an update event, shows a toast and pops back returning the
 * trimmed name under "name"; any other code shows the server's msg.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.api.ApiClient;
import app.elrira.code.utils.ImageUtils;

import com.common.utils.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

/**
 * 我的页面－修改姓名页面
 * 
 */
public class EditNamePage extends BaseSubFragment {

	private View confire_bt;
	private EditText name_et;
	private YMLToolbar title_bar;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_my_editname, null);
	}

	@Override
	protected void findViewById(View view) {
		confire_bt = view.findViewById(R.id.confire_bt);
		name_et = (EditText) view.findViewById(R.id.name_et);
		title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.confire_bt:
			// Checks run on trimmed text, so "   " counts as empty; emptiness is tested before
			// emoji.
			if (!TextUtils.isEmpty(name_et.getText().toString().trim())){
				if (!ImageUtils.containsEmoji(name_et.getText().toString().trim())){
					mActivity.showLoadingDialog("");
					// Only the name argument is filled; the other three string arguments are sent
					// empty.
					ApiClient.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), name_et.getText().toString().trim(), "", "", "").a(new ResultCallback() {

						@Override
						public Object onResult(l task) throws Exception {
							return handleUpdateResult(task);
						}
						l<Void> handleUpdateResult(l<ResultUtils> task){

							mActivity.dismissLoadingDialog();
							// With no task or no value from it, the dialog is closed and the page
							// stays open without a message.
							if (task == null || task.e() == null) {
								return null;
							}
							if (task.e().code == 1) {
								// The same event GenderPage posts after a successful update.
								EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
								BaseFragment.showToast("姓名修改成功");
								Bundle bundle=new Bundle();
								// The field is read again when the response arrives, so the
								// returned name is whatever the field holds at that moment.
								bundle.putString("name",name_et.getText().toString().trim());
								popBackStack(bundle,true);
							} else {
								BaseFragment.showToast(task.e().msg);
							}
							return null;
						}
					}, l.b);
				}
                else {
                    showToast("姓名不能包括表情");
                }
			}
            else {
                showToast("姓名不能为空");
            }
			break;
		case R.id.iv_title_bar_left:
			EditNamePage.this.popBackStack();
			break;
		default:
			break;
		}

	}

	@Override
	protected void setListener() {
		confire_bt.setOnClickListener(this);
		title_bar.getLeftImage().setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		title_bar.setTitle("修改姓名");
		Bundle bundle = getArguments();
		if(bundle!=null){
			// Prefills the field; without arguments it stays as the layout defines it.
			name_et.setText(bundle.getString("name"));
		}
	}

}
