/*
 * A LinearLayout subclass with no added behaviour, giving only the constructors used from code and
 * from XML inflation.
 */
package com.example.fastlegend.selflist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 旧的下拉刷新控件, 代码里只剩字段类型, 已由refresh.PullToRefreshLayout代替. */
public class PullToRefreshView extends LinearLayout {

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
