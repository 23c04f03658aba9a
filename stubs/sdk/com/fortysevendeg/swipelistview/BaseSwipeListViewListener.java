// Stand-in for BaseSwipeListViewListener of 47 Degrees' SwipeListView library, which no registry
// serves: the two callbacks the app overrides, empty here.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

	public void onClickFrontView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}
}
