/*
 * Connects MyPlanetActivity's back view and RecyclerView fields to views found under a source
 * view, and routes back-view clicks through a debounced listener to the activity's onClick. unbind
 * clears these references and may run only once.
 */
package app.elrira.code.activity.subPage.readTask.myplanet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class MyPlanetActivity_ViewBinding implements Unbinder {
	private MyPlanetActivity target;

	private View workBackView;

	@UiThread
	public MyPlanetActivity_ViewBinding(MyPlanetActivity target) {
		// Uses the window's decor view as the root to search.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyPlanetActivity_ViewBinding(final MyPlanetActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with this description if the view is absent from the layout.
		view = Utils.findRequiredView(source, R.id.work_back, "field 'work_back' and method 'onClick'");
		target.work_back = view;
		workBackView = view;
		// The debouncing listener drops rapid repeat clicks before they reach onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v){
				target.onClick(v);
			}
		});
		target.rv = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.rv, "field 'rv'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		MyPlanetActivity target = this.target;
		// A second unbind call fails here, because target has already been cleared to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.work_back = null;
		target.rv = null;

		// The listener is removed so the view no longer references the activity through this
		// binding.
		workBackView.setOnClickListener(null);
		workBackView = null;
	}
}
