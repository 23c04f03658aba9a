/*
 * A ListView that tells PullToRefreshLayout whether its content rests at the top or bottom edge,
 * which decides when a drag can start a pull.
 */
package com.example.fastlegend.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView, 放在PullToRefreshLayout里用.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Comparing getTop with the top padding, not 0, keeps a padded list from counting as scrolled
	 * away from the top.
	 */
	@Override
	public boolean canPullDown() {
		// 没有内容或者第一项在顶部时可以下拉
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	/**
	 * ListView's getCount includes header and footer views, so with a footer added the last
	 * position is the footer's.
	 */
	@Override
	public boolean canPullUp() {
		// 没有内容或者最后一项完全显示时可以上拉
		return getChildCount() == 0
				|| (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
	}
}
