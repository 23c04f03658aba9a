/*
 * Fills a grid with ManNewPageBean items. Each view stores a ViewCache in its tag. When a cell is
 * first inflated, three TextViews are looked up and stored in the ViewCache, and the image view
 * comes from getManNewImage. Each bind loads the image through the shared ImageLoader and sets the
 * title and the follow and integral counts.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.ManNewPageBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 热榜"最新"的网格: 每格一张报名照片, 标题, 心(follow)和星(integral)的数量. 点击由页面的OnItemClickListener处理.
 */
public class ManNewShowAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<ManNewPageBean> list;

	public ManNewShowAdapter(List<ManNewPageBean> list, Activity activity) {
		this.context = activity;
		this.list = list;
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
			rowView = inflater.inflate(R.layout.item_man_new_show, null);
			// One ViewCache per inflated view, kept in the tag, so the findViewById lookups run
			// once per view and not on every scroll.
			viewCache = new ViewCache(rowView);
			viewCache.tv_man_show_heart = (TextView) rowView.findViewById(R.id.tv_man_show_heart);
			viewCache.tv_man_show_star = (TextView) rowView.findViewById(R.id.tv_man_show_star);
			viewCache.tv_man_show_discription = (TextView) rowView.findViewById(R.id.tv_man_show_discription);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		ManNewPageBean bean = list.get(position);
		// 图片地址里的"_"换回"/"
		String url = bean.getImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, viewCache.getManNewImage(),
				ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
		viewCache.tv_man_show_discription.setText(bean.getTitle());
		// Appending "" is needed because the Integer alone would unbox to setText(int), which
		// looks up a string resource id. A null count shows as the text null.
		viewCache.tv_man_show_heart.setText(bean.getFollow() + "");
		viewCache.tv_man_show_star.setText(bean.getIntegral() + "");
		return rowView;
	}
}
