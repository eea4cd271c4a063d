/*
 * Base class for fragments that run inside a SubActivity; when attached, it keeps the host
 * activity, cast to SubActivity, in a public field for subclasses.
 */
package app.elrira.code.activity.base;

import android.app.Activity;
import android.view.View;

/**
 *
 * 子fragment的基类
 */

public abstract class  BaseSubFragment extends BaseFragment implements View.OnClickListener{

    public SubActivity  mActivity ;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a SubActivity.
        mActivity = (SubActivity)getActivity();
    }

}
