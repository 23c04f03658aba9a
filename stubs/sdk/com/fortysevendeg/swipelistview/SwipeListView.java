// Stand-in for SwipeListView of 47 Degrees' SwipeListView library, which no registry serves: a
// small working replacement with the members the app calls. A tap on a row reports
// onClickFrontView(position); dismiss(position) reports onDismiss once the call has returned (the
// library reports it when the row has collapsed), and the listener removes the row. Dragging a row
// to the left slides its view with id "front" aside and uncovers the view behind it (id "back");
// as in the library, an open front keeps offsetLeft pixels of the row.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeListView extends ListView {

	private BaseSwipeListViewListener listener;
	private float offsetLeft;
	private final int frontId;
	private final int touchSlop;
	private float downX;
	private View front;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frontId = context.getResources().getIdentifier("front", "id", context.getPackageName());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set this throws, whereas the library checks for a null listener
				// and skips the call.
				listener.onClickFrontView(position);
			}
		});
		// 回收的行不带着打开的状态给别的位置用
		setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				close(view);
			}
		});
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void closeOpenedItems() {
		for (int i = 0; i < getChildCount(); i++) {
			close(getChildAt(i));
		}
	}

	public void closeAnimate(int position) {
		close(getChildAt(position - getFirstVisiblePosition()));
	}

	/** As in the library, the row goes first and onDismiss comes after, not within this call. */
	public void dismiss(final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				// This also throws when no listener is set, where the library does nothing.
				listener.onDismiss(new int[] { position });
			}
		});
	}

	private void close(View row) {
		View v = row == null ? null : row.findViewById(frontId);
		if (v != null) {
			v.animate().translationX(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return track(ev) || super.onTouchEvent(ev);
	}

	/** 跟踪左滑，滑动中返回true */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			swiping = false;
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			front = position == INVALID_POSITION ? null
					: getChildAt(position - getFirstVisiblePosition()).findViewById(frontId);
			if (front != null) {
				// 前景盖住了背面的按钮，点击由前景报告
				front.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClickFrontView(getPositionForView(v));
					}
				});
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!swiping && front != null && downX - ev.getX() > touchSlop) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				front.setTranslationX(Math.min(0, Math.max(offsetLeft - getWidth(), ev.getX() - downX)));
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				float open = offsetLeft - getWidth();
				front.animate().translationX(front.getTranslationX() < open / 2 ? open : 0);
				return true;
			}
			return false;
		}
		return swiping;
	}
}
