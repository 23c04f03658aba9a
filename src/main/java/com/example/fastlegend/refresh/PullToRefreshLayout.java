/*
 * Wraps one scrolling child and moves it, together with a text header above and a text footer
 * below, by the offset pullY that drags change. dispatchTouchEvent examines each touch before the
 * child does: a vertical drag at an edge the child allows becomes a pull, and the release chooses
 * between refreshing, loading or snapping back. onLayout places all three views from pullY, so
 * every state change just updates pullY and requests layout. While refreshing or loading, drags
 * leave the offset alone until the listener calls refreshFinish or loadmoreFinish.
 */
package com.example.fastlegend.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局. XML里只放一个实现了Pullable的子控件, 头部和底部在代码里生成.
 * 内容在顶部时下拉超过头部高度松手即刷新(onRefresh), 在底部时上拉超过底部高度松手即加载(onLoadMore);
 * refreshFinish / loadmoreFinish 结束刷新或加载状态.
 */
public class PullToRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** 成功 */
	public static final int SUCCEED = 0;

	private OnRefreshListener mListener;
	private TextView headView;
	private TextView loadmoreView;
	private View pullableView;
	/** 下拉(正)或上拉(负)的距离 */
	private float pullY;
	/**
	 * Y of the previous move event, so each move adds only its own step to pullY.
	 */
	private float lastY;
	/**
	 * With downY, the position of the down event, used to tell a tap or sideways swipe from a
	 * vertical drag.
	 */
	private float downX;
	private float downY;
	/**
	 * While this or loading is true, drags cannot change pullY and a release keeps the held
	 * offset.
	 */
	private boolean refreshing;
	private boolean loading;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The XML child must come first and implement Pullable; the header and footer are appended
		// after it.
		pullableView = getChildAt(0);
		headView = makeTip("下拉刷新");
		loadmoreView = makeTip("上拉加载更多");
	}

	private TextView makeTip(String text) {
		TextView tv = new TextView(getContext());
		// 15 dp of padding converted to pixels: at density 2.0 that is 30 px above and below the
		// text.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/** 刷新结束, refreshResult 0 为成功 */
	public void refreshFinish(int refreshResult) {
		refreshing = false;
		headView.setText("下拉刷新");
		// Only a downward offset is cleared, so a load that holds pullY negative is not disturbed.
		if (pullY > 0) {
			pullY = 0;
		}
		requestLayout();
	}

	/** 加载结束, refreshResult 0 为成功 */
	public void loadmoreFinish(int refreshResult) {
		loading = false;
		loadmoreView.setText("上拉加载更多");
		// Mirrors refreshFinish: only an upward offset is cleared, leaving a held refresh header
		// in place.
		if (pullY < 0) {
			pullY = 0;
		}
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Cast on every event, so a first child that does not implement Pullable makes touches
		// throw ClassCastException.
		Pullable pullable = (Pullable) pullableView;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			float distY = Math.abs(ev.getY() - downY);
			// Before any pull has begun, moves within the touch slop, or more horizontal than
			// vertical, are left to the child.
			if (pullY == 0 && (distY < ViewConfiguration.get(getContext()).getScaledTouchSlop()
					|| Math.abs(ev.getX() - downX) > distY)) {
				// 还不是竖直方向的拖动(点击或左右滑动), 交给子控件
				break;
			}
			boolean wasPulling = pullY != 0;
			// A pull already under way keeps its direction and is clamped at 0; a new one starts
			// only when this step goes a way the child allows. Example: pullY 20 with a step of
			// -30 gives max(0, -10) = 0, ending the pull without flipping into a load.
			if (!refreshing && !loading && (pullY > 0 || (pullY == 0 && dy > 0 && pullable.canPullDown()))) {
				pullY = Math.max(0, pullY + dy);
			} else if (!refreshing && !loading && (pullY < 0 || (pullY == 0 && dy < 0 && pullable.canPullUp()))) {
				pullY = Math.min(0, pullY + dy);
			}
			if (pullY != 0) {
				if (!wasPulling) {
					// 开始拉动, 取消内容控件上的按下
					MotionEvent cancel = MotionEvent.obtain(ev);
					// The child gets a cancel copied from this event, so a pressed row or pending
					// long press ends once the layout takes over.
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				requestLayout();
				// Consuming the move keeps the child from scrolling while the content is offset,
				// including while a refresh or load holds it open.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap, or a release while a refresh or load is held, goes on to the child unchanged.
			if (pullY == 0 || refreshing || loading) {
				break;
			}
			// Passing the header height starts a refresh and parks the offset at exactly that
			// height. Example: with a 60 px header, a release at 90 px gives pullY 60, while a
			// release at 40 px falls to the last branch and snaps back to 0.
			if (pullY >= headView.getMeasuredHeight()) {
				refreshing = true;
				pullY = headView.getMeasuredHeight();
				headView.setText("正在刷新...");
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (-pullY >= loadmoreView.getMeasuredHeight()) {
				loading = true;
				pullY = -loadmoreView.getMeasuredHeight();
				loadmoreView.setText("正在加载...");
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			} else {
				pullY = 0;
			}
			requestLayout();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured against this layout's exact size through its own layout params,
		// so the tips keep their wrapped text height.
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = (int) pullY;
		int w = r - l;
		int h = pullableView.getMeasuredHeight();
		// The header ends at y, so at pullY 0 it sits just above the visible area, and the footer
		// starts right under the content. Example: pullY -50 lifts the content 50 px and brings
		// the top 50 px of the footer into view.
		headView.layout(0, y - headView.getMeasuredHeight(), w, y);
		pullableView.layout(0, y, w, y + h);
		loadmoreView.layout(0, y + h, w, y + h + loadmoreView.getMeasuredHeight());
	}
}
