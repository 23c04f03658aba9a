/*
 * Fills each row of a list of DYRuleBean entries. getView inflates the item_dy_detail row or
 * reuses a recycled one, keeps its views in a ViewHolder stored as the row's tag, and loads the
 * entry's image through the shared ImageLoader. It then calls addMessage to write the text fields.
 * The current entry reaches addMessage through the bean field, so getView must assign that field
 * before the call.
 */
package com.example.fastlegend.adapter;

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
import com.example.fastlegend.bean.DYRuleBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DYDataListAdapter extends BaseAdapter{

	private List<DYRuleBean> ruleList;
	private LayoutInflater inflater = null;
	private Context context;
	private static int URLCOUNT = 0;
	private DYRuleBean bean;
	private ListView lv_search_show;
	Drawable cachedImage;
	ViewCache viewCache;
	private AsyncImageLoader asyncImageLoader;;
	public DYDataListAdapter(List<DYRuleBean> ruleList, Context context,ListView lv_search_show) {
		this.ruleList = ruleList;
		this.context = context;		
		this.lv_search_show = lv_search_show;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return ruleList != null ? ruleList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ruleList != null ? ruleList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID, so an entry's ID changes whenever entries before it
		// are added or removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets its
      // holder back from the tag, so the setTag call must stay paired with this branch.
      if (convertView == null) {
          holder = new ViewHolder();

          convertView = inflater.inflate(R.layout.item_dy_detail, null);
          holder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
          holder.tv_item_howmuch_integer = (TextView) convertView.findViewById(R.id.tv_item_howmuch_integer);
          holder.tv_item_howmuch_follow = (TextView) convertView.findViewById(R.id.tv_item_howmuch_follow);
          holder.tv_item_person_count = (TextView) convertView.findViewById(R.id.tv_item_person_count);
          holder.tv_item_whats_gift = (TextView) convertView.findViewById(R.id.tv_item_whats_gift);
          holder.iv_item_dy_detail = (ImageView) convertView.findViewById(R.id.iv_item_dy_detail);
          convertView.setTag(holder);
   } else {
       holder = (ViewHolder) convertView.getTag();
   }
      
		bean = ruleList.get(position);

		// 下载图片
		String url = bean.getImage().replace("_", "/");
		// The URL is built by turning every underscore in the stored image path into a slash, so
		// "a_b.png" loads as "a/b.png".
		ImageLoader.getInstance().displayImage(url, holder.iv_item_dy_detail, ImageLoaderOptionUtil.getImageDisplayOption(10, 2));

		// 添加信息
		addMessage(holder);

		return convertView;
	}

	private void addMessage(ViewHolder viewHolder) {
		// Each numeric value has "" appended to turn it into text, because setText with an int
		// would be read as a string resource ID.
		viewHolder.tv_item_title.setText(bean.getTitle());
		viewHolder.tv_item_howmuch_integer.setText(bean.getIntegral()+"");
		viewHolder.tv_item_howmuch_follow.setText(bean.getFollow()+"");
		viewHolder.tv_item_person_count.setText(bean.getLimitNum()+"");
	}
	/**
	 * Keeps one row's looked-up views so that recycled rows can skip findViewById.
	 */
	class ViewHolder{
		TextView tv_item_title;
		TextView tv_item_howmuch_integer;
		TextView tv_item_howmuch_follow;
		TextView tv_item_person_count;
		TextView tv_item_whats_gift;
		ImageView iv_item_dy_detail;
	}
}
