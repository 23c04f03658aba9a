/*
 * A FrameLayout with only the two standard constructors, which pass straight to the superclass and
 * add nothing of their own.
 */
package com.example.fastlegend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** 轮播图控件: 代言详情页只找到它, 没有使用 (轮播用的是customui.BannerView). */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context) {
		super(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
