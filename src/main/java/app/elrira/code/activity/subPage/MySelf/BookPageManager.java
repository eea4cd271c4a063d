/*
 * Hosts the want-to-read book list inside a ViewPager, under a titled toolbar with a back button.
 * initPage attaches an adapter whose pages are BookPage instances built from their position. It
 * then picks the start page from a position string in the fragment's arguments.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseSubFragment;

import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class BookPageManager extends BaseSubFragment {

	private YMLToolbar toolbar;
	private ViewPager pager;
	private View iv_title_bar_left;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_book_manager, null);
	}

	@Override
	protected void findViewById(View decodeView) {
		toolbar = (YMLToolbar) decodeView.findViewById(R.id.toolbar);
		pager = (ViewPager) decodeView.findViewById(R.id.pager);
		iv_title_bar_left=decodeView.findViewById(R.id.iv_title_bar_left);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_title_bar_left) {
			popBackStack();
		}
	}

	@Override
	protected void setListener() {
		// Both this view and the toolbar's left image report to onClick, which pops the back stack
		// only for the id iv_title_bar_left.
		iv_title_bar_left.setOnClickListener(this);
		toolbar.getLeftImage().setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	private void initPage() {
		toolbar.setTitle("想读的书");
		pager.setAdapter(new TitlePagerAdapter(getChildFragmentManager()));
		// Up to two pages on each side of the current one are kept alive while off screen.
		pager.setOffscreenPageLimit(2);
		if (getArguments() != null) {
			String position = getArguments().getString("position");
			// Only "0" and "1" change the page; a missing argument or any other value leaves the
			// pager on its first page.
			if ("0".equals(position)) {
				pager.setCurrentItem(0);
			} else if ("1".equals(position)) {
				pager.setCurrentItem(1);
			}
		}
	}

	class TitlePagerAdapter extends FragmentPagerAdapter {
		/**
		 * The single title makes getCount return 1, so the adapter only ever builds page 0.
		 */
		final String[] titles = { "想读的书"};

		public TitlePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when it has no fragment yet for that
			// position, so each page is created once and then reused.
			return BookPage.getInstance(position);
		}
	}
}
