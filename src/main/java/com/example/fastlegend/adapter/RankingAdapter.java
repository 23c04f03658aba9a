/*
 * Shows a ranking list in which each row carries "NO." with its rank and the user's image. getView
 * reuses a ViewHolder stored in the row tag. Rank comes only from list order, and tapping the
 * image opens PersonalHomePageActivity with the user's id as photoID.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private List<UserBean> list;
	private ListView listView;
	/**
	 * Holds the user bound most recently; getView overwrites it on each call.
	 */
	UserBean bean;

	public RankingAdapter(List<UserBean> ranklist, Activity activity, ListView lv_ranking_list) {
		this.context = activity;
		this.list = ranklist;
		this.listView=lv_ranking_list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_person_rank, null);
			viewHolder.tv_ranking_number = (TextView) convertView.findViewById(R.id.tv_ranking_number);
			viewHolder.iv_ranking_pic = (ImageView) convertView.findViewById(R.id.iv_ranking_pic);
			convertView.setTag(viewHolder);
		}else
			viewHolder = (ViewHolder) convertView.getTag();

		bean = list.get(position);
		// The rank is the position plus one, so the first element shows "NO.1". The list must
		// already be sorted by whoever supplies it.
		viewHolder.tv_ranking_number.setText("NO." + (position + 1));
		// Underscores in the stored path become slashes, so "r_3.png" becomes "r/3.png".
		String url = bean.getUserImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, viewHolder.iv_ranking_pic,
				ImageLoaderOptionUtil.getImageDisplayOption(0, 2));

		viewHolder.iv_ranking_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The user id is read when the image is clicked, from whatever element is at the
				// captured position at that moment.
				Long photoID = list.get(position).getUserId();
				intent.setClass(context, PersonalHomePageActivity.class);
				intent.putExtra("photoID", photoID);
				v.getContext().startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView tv_ranking_number;
		ImageView iv_ranking_pic;
	}
}
