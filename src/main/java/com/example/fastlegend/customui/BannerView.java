package com.example.fastlegend.customui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.OutSideLinkActivity;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图: setBannerList 后每页显示一张广告图, 每隔几秒自动翻页;
 * 点击广告按链接类型跳转(与启动页广告相同): 0 不跳, 1 内部页面(1 明星详情, 2 活动详情), 2 外部链接.
 * 没有给定高度时高度取宽度的一半.
 */
public class BannerView extends FrameLayout {

	private static final int INTERVAL = 4000;
	private ViewPager viewPager;
	private List<FindAdvertisementBean> list = new ArrayList<FindAdvertisementBean>();
	private Handler handler = new Handler();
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
		handler.removeCallbacks(turnPage);
		viewPager.setAdapter(new BannerAdapter());
		if (list.size() > 1) {
			handler.postDelayed(turnPage, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(turnPage);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 按广告的链接类型跳转 */
	private void openAd(FindAdvertisementBean ad) {
		Intent intent = new Intent();
		if (ad.getLinkType() == 1) {
			// 内部链接
			if (ad.getReferenceType() == 1) {
				// 明星详情
				intent.setClass(getContext(), LookActivity.class);
				intent.putExtra("flag", "findpage");
				intent.putExtra("star_id", ad.getReferenceObjectId());
			} else if (ad.getReferenceType() == 2) {
				// 活动详情
				intent.setClass(getContext(), SearchShowDetailActivity.class);
				intent.putExtra("activityId", ad.getReferenceObjectId());
			} else {
				return;
			}
			getContext().startActivity(intent);
		} else if (ad.getLinkType() == 2) {
			// 外部链接
			intent.setClass(getContext(), OutSideLinkActivity.class);
			intent.putExtra("url", ad.getLink().replace("_", "/"));
			getContext().startActivity(intent);
		}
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
			final FindAdvertisementBean ad = list.get(position);
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(ad.getImage().replace("_", "/"), iv,
					ImageLoaderOptionUtil.getImageDisplayOption(0, 5));
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openAd(ad);
				}
			});
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
