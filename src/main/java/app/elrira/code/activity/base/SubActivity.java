/*
 * One fragment, named by class in the intent, goes into the fragment_content_id container, and
 * changeSubFragment stacks more fragments over it on the back stack. onBackPressed first pops
 * those stacked fragments. Only when the stack is empty does the back key go to the showing
 * fragment, or otherwise to the activity.
 */
package app.elrira.code.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elrira.framework.R;

/**
 * 承载子页面的activity: 打开 intent 中 "targetPageBundle" 的 "targetPage" 所指的 fragment，
 * intent 的 extras 与 "targetPageBundle" 中的数据（CommonUtils.navigateWithBundle 放在那里）作为它的参数
 */
@Route(path = "/base/sub_activity")
public class SubActivity extends BaseActivity {

    /**
     * 子页面所在的容器
     */
    public int fragment_content_id = R.id.fragment_content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sub;
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        // With no targetPageBundle, or no "targetPage" in it, nothing is added and the activity
        // shows an empty container.
        Bundle target = getIntent().getBundleExtra("targetPageBundle");
        String targetPage = target == null ? null : target.getString("targetPage");
        // 重建时 fragment 已由 FragmentManager 恢复
        if (targetPage != null && getSupportFragmentManager().findFragmentById(fragment_content_id) == null) {
            // getExtras is not null here, since the intent carried the bundle extra. putAll lays
            // the bundle's keys over the extras, so on a shared key the bundle's value wins.
            Bundle data = getIntent().getExtras();
            data.putAll(target);
            // The first fragment is not put on the back stack, so back presses never pop it; its
            // tag uses the same class-name-plus-"_" form as changeSubFragment.
            getSupportFragmentManager().beginTransaction()
                    .add(fragment_content_id, Fragment.instantiate(this, targetPage, data), targetPage + "_")
                    .commit();
        }
    }

    /**
     * 在同一个activity中从 from 切换到 targetPage（tag 为类名加 "_"），返回时回到 from
     */
    public void changeSubFragment(Fragment from, int containerId, String targetPage, Bundle data) {
        // hide keeps from alive with its state instead of removing it. Popping this transaction
        // undoes both the hide and the add, showing from again with the two pop animations.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .hide(from)
                .add(containerId, Fragment.instantiate(this, targetPage, data), targetPage + "_")
                .addToBackStack(targetPage)
                .commit();
    }

    /**
     * 返回键：先退回上一个子页面，没有时交给当前页面的 onBackPressed
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // current is read before any pop, but it is used only when the back stack is empty, so it
        // is then the fragment processLogic added.
        Fragment current = manager.findFragmentById(fragment_content_id);
        if (manager.getBackStackEntryCount() > 0) {
            // This undoes the latest changeSubFragment at once; the fragment under it appears and
            // the key goes no further.
            manager.popBackStackImmediate();
        } else if (current instanceof BaseFragment) {
            ((BaseFragment) current).onBackPressed();
        } else {
            // Reached when the container holds no BaseFragment, for example when no target page
            // was given.
            super.onBackPressed();
        }
    }
}
