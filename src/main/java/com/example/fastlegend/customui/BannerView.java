/*
 * Shows a list of advert images in a ViewPager that advances one page every INTERVAL milliseconds.
 * The adapter reads the shared list field directly, so setBannerList swaps that list, rebuilds the
 * adapter and restarts the timer. A single Runnable posted on the view's Handler drives paging;
 * attaching to a window starts it and detaching removes it, and it only runs when there are at
 * least two adverts.
 */
package com.example.fastlegend.customui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图: setBannerList 后每页显示一张广告图, 每隔几秒自动翻页(离开窗口时停, 回到窗口时再开始).
 * 没有给定高度时高度取宽度的一半.
 */
public class BannerView extends FrameLayout {

	private static final int INTERVAL = 4000;
	private ViewPager viewPager;
	private List<FindAdvertisementBean> list = new ArrayList<FindAdvertisementBean>();
	private Handler handler = new Handler();
	/**
	 * Advances one page and reposts itself, so one post keeps the loop going until
	 * removeCallbacks. The modulo wraps the last page to the first: with 3 adverts, page 2 goes to
	 * (2 + 1) % 3 = 0.
	 */
	private Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
			handler.postDelayed(this, INTERVAL);
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new BannerAdapter());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBannerList(List<FindAdvertisementBean> bannerList) {
		list = bannerList;
		// A new adapter makes the pager rebuild its pages for the new list instead of keeping
		// views built for the old one.
		viewPager.setAdapter(new BannerAdapter());
		startTurning();
	}

	/** 有两张以上广告时(重新)开始自动翻页 */
	private void startTurning() {
		// Removing first leaves at most one pending post, so repeated calls from attach and
		// setBannerList never stack up faster paging.
		handler.removeCallbacks(turnPage);
		if (list.size() > 1) {
			handler.postDelayed(turnPage, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTurning();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(turnPage);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Example: a width of 720 px with a wrap_content height gives an exact height of 360
			// px.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Stored image addresses use '_' where the URL has '/', so each is turned back before
			// loading; option type 5 picks the background placeholder, and radius 0 means square
			// corners.
			ImageLoader.getInstance().displayImage(list.get(position).getImage().replace("_", "/"), iv,
					ImageLoaderOptionUtil.getImageDisplayOption(0, 5));
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
