/*
 * Binds ActivityRankBean entries to ranking rows, one row per entry in the list passed in. Each
 * row shows an avatar, a show image, a nickname, a title, the rank text, two counts and a voice
 * icon. getView inflates a row once, keeps its views in a HolderView tag, and then fills every
 * view from the bean at that position. Tapping the avatar opens PersonalHomePageActivity and
 * tapping the show image opens LookActivity. Both listeners share one Intent field and read the
 * list at tap time.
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
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.bean.ActivityRankBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 最美轻姿榜adapter
 * 
 * 
 */
public class MostBeautifulAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityRankBean> list;
	private LayoutInflater inflater = null;
	/**
	 * One Intent serves both click listeners of every row; each tap sets its target class and
	 * extras on it just before starting the activity.
	 */
	private Intent intent = new Intent();

	public MostBeautifulAdapter(List<ActivityRankBean> rankList, Activity activity) {
		super();
		context = activity;
		list = rankList;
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

	/**
	 * Holds the bean of the row bound last and is overwritten on every getView call, so the click
	 * listeners read list.get(position) instead.
	 */
	ActivityRankBean bean;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;

		if (convertView == null) {

			holder = new HolderView();
			convertView = inflater.inflate(R.layout.item_most_beautiful, null);

			holder.tv_item_mingci = (TextView) convertView.findViewById(R.id.tv_item_mingci);// 排名

			holder.tv_most_item_nickname = (TextView) convertView.findViewById(R.id.tv_most_item_nickname);// 昵称

			holder.tv_most_beautiful_heart = (TextView) convertView.findViewById(R.id.tv_most_beautiful_heart);// 爱心数

			holder.tv_most_beautiful_star = (TextView) convertView.findViewById(R.id.tv_most_beautiful_star);// 围观次数

			holder.tv_most_item_sprint_description = (TextView) convertView.findViewById(R.id.tv_most_item_sprint_description);// 标题

			holder.iv_most_item_userphoto = (ImageView) convertView.findViewById(R.id.iv_most_item_userphoto);// 报名人头像

			holder.iv_most_item_show = (ImageView) convertView.findViewById(R.id.iv_most_item_show);// 展示图片

			// The holder travels with the row as its tag, so when this row comes back as
			// convertView the lookups above are skipped.
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		bean = list.get(position);
		// Every underscore in the stored paths becomes a slash before loading, so "a_b_c.jpg" is
		// requested as "a/b/c.jpg".
		String personimage = bean.getUserImage().replace("_", "/");
		String starImage = bean.getImage().replace("_", "/");

		ImageLoader.getInstance().displayImage(personimage, holder.iv_most_item_userphoto, ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
		ImageLoader.getInstance().displayImage(starImage, holder.iv_most_item_show, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));

		holder.tv_most_beautiful_heart.setText(new StringBuilder().append(bean.getFollow()).toString());

		holder.tv_most_beautiful_star.setText(new StringBuilder().append(bean.getIntegral()).toString());

		// The voice icon is looked up on each bind because HolderView has no field for it.
		final ImageView iv_is_have_voice = (ImageView) convertView.findViewById(R.id.iv_is_have_voice);
		// Only the exact string "Y" shows the icon; any other value makes it INVISIBLE, which
		// keeps its space in the layout.
		if (bean.getIsAudio().equals("Y")) {
			iv_is_have_voice.setVisibility(View.VISIBLE);
		} else {
			iv_is_have_voice.setVisibility(View.INVISIBLE);
		}
		holder.tv_most_item_sprint_description.setText(bean.getTitle());

		holder.tv_most_item_nickname.setText(bean.getUserName());

		// The rank is wrapped in the ranking text, so rank 3 gives "第3名".
		holder.tv_item_mingci.setText("第" + bean.getRank() + "名");

		holder.iv_most_item_userphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent.setClass(context, PersonalHomePageActivity.class);
				// position is captured as final, so the ids come from whatever entry sits at that
				// index when the tap happens.
				intent.putExtra("photoID", list.get(position).getUserId());
				intent.putExtra("singUpid", list.get(position).getSignUpId());

				context.startActivity(intent);

			}
		});

		holder.iv_most_item_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent.setClass(context, LookActivity.class);
				intent.putExtra("flag", "findpage");
				intent.putExtra("star_id", list.get(position).getSignUpId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class HolderView {

		TextView tv_most_item_nickname, tv_most_item_sprint_description, tv_item_mingci, tv_most_beautiful_star, tv_most_beautiful_heart;

		ImageView iv_most_item_userphoto, iv_most_item_show;

	}
}
