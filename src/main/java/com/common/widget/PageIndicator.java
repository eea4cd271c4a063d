/*
 * Contract for a page indicator tied to a HackyViewPager through that pager's page-change
 * callbacks. It also takes an outside listener and a redraw request.
 */
package com.common.widget;

import android.support.v4.view.ViewPager;

/**
 * 页面指示器接口
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
  void setViewPager(HackyViewPager view);

  void setViewPager(HackyViewPager view, int initialPosition);

  void setCurrentItem(int item);

  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  void notifyDataSetChanged();
}
