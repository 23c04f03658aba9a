/*
 * Shows a seller's gift sales as rows of the item_sold_self layout. Each row gets an image loaded
 * through the shared ImageLoader, two prices formatted by AppUtils.doubleTrans, and the sold count
 * and remaining count. Recycled rows keep a ViewCache in their tag, which supplies the image view.
 * The text views are looked up again on every bind.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.GiftManageBean;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SoldAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	/** 资源的上下文 */
	private Context context;
	private List<GiftManageBean> list;
	private Dialog countDialog;
	private static int URLCOUNT = 0;

	/** Use the asyncImageLoader objects */
	private AsyncImageLoader asyncImageLoader;
	private GiftManageBean bean;

	/**
	 * These view fields are written again on every getView call, so they only hold the views of
	 * whichever row was bound most recently and carry no per-row state.
	 */
	private TextView tv_chengjiao_money_center;
	TextView tv_chengjiao_money_max;
	TextView tv_chengjiao_money_min;
	TextView tv_sold_howmuch;
	TextView tv_sold_howmany_sell;
	ImageView iv_sold_self;
	TextView tv_sold_residue;
	ViewCache viewCache;

	Drawable cachedImage;

	private ListView lv_sold_gift;

	/**
	 * The list and ListView are held by reference; an AsyncImageLoader is created here, while
	 * getView loads images through the shared ImageLoader instead.
	 */
	public SoldAdapter(List<GiftManageBean> giftList, Activity activity,
			ListView lv_sold_gift) {
		this.context = activity;
		this.list = giftList;

		this.lv_sold_gift = lv_sold_gift;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// A new row gets a new ViewCache stored as its tag, and a recycled row reads its cache
		// back from the tag; the image view comes from this cache.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_sold_self, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// Look the text views up in the row being bound, also for recycled rows
		tv_sold_howmuch = (TextView) rowView
				.findViewById(R.id.tv_sold_howmuch);
		tv_sold_howmany_sell = (TextView) rowView
				.findViewById(R.id.tv_sold_howmany_sell);
		tv_sold_residue = (TextView) rowView
				.findViewById(R.id.tv_sold_residue);
		tv_chengjiao_money_center = (TextView) rowView
				.findViewById(R.id.tv_chengjiao_money_center);

		bean = list.get(position);

		// Underscores in the image path are turned into slashes, so for example a_b.png is loaded
		// as a/b.png.
		String url = bean.getImage().replace("_", "/");
		iv_sold_self = viewCache.getGiftSellFinish();
		ImageLoader.getInstance().displayImage(
				url,
				iv_sold_self,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));

		// Price and the second price are formatted as doubles by AppUtils.doubleTrans, while the
		// counts below are shown through toString, which throws if either value is null.
		tv_sold_howmuch.setText(AppUtils.doubleTrans(bean.getPrice()
				.doubleValue()));
		tv_chengjiao_money_center.setText(AppUtils.doubleTrans(bean
				.getBlackmarkPrice().doubleValue()));
		tv_sold_howmany_sell.setText(bean.getNumber().toString());
		tv_sold_residue.setText(bean.getSurplus().toString());
		return rowView;
	}

}
