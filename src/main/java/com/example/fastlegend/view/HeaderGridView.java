/*
 * Lets a GridView show full-width rows above its data. addHeaderView wraps each header in a
 * container, and setAdapter, when headers exist, wraps the caller's adapter in HeaderAdapter.
 * HeaderAdapter puts numColumns cells per header in front of the data, the first holding the
 * header and the rest Filler views of matching height, and shifts every other position back to the
 * wrapped adapter. canPullDown and canPullUp report whether the grid rests at its top or bottom
 * edge.
 */
package com.example.fastlegend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.example.fastlegend.refresh.Pullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部的GridView (参照AOSP的HeaderGridView).
 * 每个头部占一整行: 位置里每个头部占numColumns个格子, 第一个格子放头部(撑满整行宽度), 其余格子是同高的空白.
 * 所以点击回调的position要减去头部格子数 (两列时减2). 头部格子不可点击.
 */
public class HeaderGridView extends GridView implements Pullable {

	/**
	 * Header containers in the order added. HeaderAdapter reads this list live, so header k owns
	 * grid positions k*columns up to (k+1)*columns - 1.
	 */
	private List<View> headers = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 需在setAdapter之前调用 */
	public void addHeaderView(View v) {
		// The header goes inside a FullWidthLayout so it can span the whole row, though GridView
		// hands each cell only one column's width.
		FrameLayout container = new FullWidthLayout(getContext());
		container.addView(v);
		headers.add(container);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Whether to wrap is decided here, from the headers added so far. With an empty list the
		// adapter is used as is, and headers added afterwards never appear unless setAdapter runs
		// again.
		super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
	}

	@Override
	public boolean canPullDown() {
		// True with no children, or when position 0 is on screen and its top has not moved above
		// the top padding, so the grid is scrolled fully up.
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean canPullUp() {
		// True with no children, or when the last position is on screen and its bottom sits inside
		// the bottom padding. With headers, getCount includes the header cells.
		return getChildCount() == 0
				|| (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
	}

	/** 头部容器: 宽度取整个GridView的宽度 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Ignores the width offered for the cell and forces an exact width: the grid's
			// measured width less this container's padding. A 720 px grid with two 360 px columns
			// still measures the header at 720 px.
			int width = HeaderGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** 头部行里其余的空白格子, 高度与头部相同, 下一行才不会压住头部 */
	private static class Filler extends View {
		private View header;

		Filler(Context context, View header) {
			super(context);
			this.header = header;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Keeps the cell width GridView gives but copies the header's latest measured height,
			// so the row is as tall as the header beside it.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/**
	 * Positions below headerCells() are header cells, and the rest map to the wrapped adapter at
	 * position - headerCells(). With two columns and one header, position 2 is data item 0.
	 */
	private class HeaderAdapter implements ListAdapter {
		private ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int columns() {
			// 第一次measure之前getNumColumns()还没有值(-1), measure时GridView会重新取getCount()
			return getNumColumns() > 0 ? getNumColumns() : 1;
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			// Counts header cells, not headers: 2 headers in 3 columns add 6.
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			// position / columns picks the header and position % columns the slot. With 2 columns,
			// position 3 is header 1, slot 1, so a Filler. The header view itself is returned each
			// time, a new Filler is built on every call, and convertView is not reused.
			View header = headers.get(position / columns());
			return position % columns() == 0 ? header : new Filler(getContext(), header);
		}

		@Override
		public int getItemViewType(int position) {
			// IGNORE_ITEM_VIEW_TYPE keeps the grid's recycler from handing header or filler views
			// to data positions as convertView.
			return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE
					: adapter.getItemViewType(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean isEmpty() {
			// Header cells count, so the grid is not empty while headers exist, even with no data.
			return getCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header and filler cells are never enabled, so they take no clicks; data cells defer
			// to the wrapped adapter.
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter, so its change notifications reach the grid,
			// which then reads the shifted count here.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
