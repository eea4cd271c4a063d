/*
 * Adds no members; it passes its binding and presenter type parameters straight to
 * BaseLazyFragment.
 */
package app.teacher.code.base;

import android.databinding.ViewDataBinding;

public abstract class BaseYmlLazyFragment<B extends ViewDataBinding, T extends com.elrira.library.base.BasePresenter> extends BaseLazyFragment<B, T> {

}
