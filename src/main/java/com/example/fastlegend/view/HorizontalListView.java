/*
 * Lays out one child per adapter item in a single row and moves through them by scrolling the view
 * itself. A data change or a new adapter sets dataChanged and requests layout. onMeasure then
 * discards the children and builds them anew from the adapter, and onLayout places them left to
 * right. All touches go to a GestureDetector: drags scroll, clamped by scrollTo to the content,
 * and taps are matched to a child and reported as item clicks.
 */
package com.example.fastlegend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向的ListView: 子项从左到右排成一行, 左右滑动查看, 点击子项回调OnItemClickListener.
 * 子项不回收, 适合条目不多的列表(个人主页的礼物).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so the first measure pass builds the children.
	 */
	private boolean dataChanged = true;
	private GestureDetector gesture;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only marks the children stale; requestLayout makes onMeasure rebuild them.
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the old x minus the new x, so dragging left gives a positive dx and
				// scrolls toward later items. scrollTo clamps the result.
				scrollTo(getScrollX() + (int) dx, 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Converts the tap to content coordinates: scrolled by 100, a tap at x=50 becomes
				// 150 and hits a child spanning 120 to 240. The child index equals the adapter
				// position because onMeasure adds exactly one child per item, in order.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering keeps the old adapter's later changes from marking this view stale.
			mAdapter.unregisterDataSetObserver(observer);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		// Marks the children stale and requests layout, as any data change does; the scroll reset
		// just above always lands on 0 whatever children exist.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		// No selection is kept: getSelectedView returns null and setSelection does nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void scrollTo(int x, int y) {
		// 不超出内容的左右两端
		int right = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
		// The allowed range is 0 to (right edge of last child - width). Math.max comes last, so
		// content narrower than the view stays at 0. With 900 px of content in a 360 px view, 600
		// becomes 540 and -20 becomes 0. The vertical scroll is always 0.
		super.scrollTo(Math.max(0, Math.min(x, right - getWidth())), 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector and is consumed. super is not called, so children
		// receive no touches, and clicks arrive only through onSingleTapUp.
		gesture.onTouchEvent(ev);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			dataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
				// convertView is always null, so each rebuild makes every item anew. Passing true
				// to addViewInLayout adds the child without requesting another layout.
				View child = mAdapter.getView(i, null, this);
				LayoutParams p = child.getLayoutParams();
				if (p == null) {
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, p, true);
			}
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An UNSPECIFIED width lets each child take its natural width; the height follows the
			// parent's spec and the child's own height param.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The height is the tallest child, resolved against the spec; the width comes from the
		// spec alone.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit side by side from x=0, at top 0; padding is not applied.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Re-clamps the current scroll to the new content width. Scrolled to 540, content that
		// shrinks to 400 px in a 360 px view leaves 40.
		scrollTo(getScrollX(), 0);
	}
}
