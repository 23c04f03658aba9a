/*
 * Supplies image-only cells for a horizontal list of GiftDetailResBean. Each bind turns the stored
 * path into a URL and loads it with the shared ImageLoader into the gift view taken from the
 * ViewCache. The ViewCache is made once per inflated view and reused through the tag.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人主页顶部横向列表里的礼物图片.
 */
public class ShowGiftAdapter extends BaseAdapter {
	private Context context;
	private List<GiftDetailResBean> list;
	private HorizontalListView listView;
	private LayoutInflater inflater = null;

	public ShowGiftAdapter(Activity activity, List<GiftDetailResBean> list, HorizontalListView listView) {
		this.context = activity;
		this.list = list;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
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
		ViewCache viewCache;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_show_gift, null);
			// No views are looked up here; the image view is taken from the ViewCache at bind
			// time.
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// Replaces every underscore with a slash, so x_y_z.png becomes x/y/z.png. A null image
		// throws NullPointerException.
		String url = list.get(position).getImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, viewCache.getSelfHomePageGiftPic(),
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));
		return rowView;
	}
}
