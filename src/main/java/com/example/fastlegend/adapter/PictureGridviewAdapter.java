/*
 * Shows mood items as grid cells with an image, an audio icon, a shortened title, and capped
 * follow and integral counts. getView reuses a ViewHolder stored in the cell's tag, starts the
 * image load, and sets the text and the icon. Tapping the image opens LookActivity with flag
 * "findpage" and the item's id as star_id.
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
import com.example.fastlegend.bean.FindMoodBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public class PictureGridviewAdapter extends BaseAdapter {
	private static int URLCOUNT = 0;
	private LayoutInflater inflater = null;
	private Context context;
	private List<FindMoodBean> moodList;

	public PictureGridviewAdapter(List<FindMoodBean> list, Activity activity) {
		this.context = activity;
		this.moodList = list;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return moodList.size();
	}

	@Override
	public Object getItem(int position) {
		return moodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_find_gv, null);
			holder.item_tv_star = (TextView) convertView.findViewById(R.id.item_tv_star);
			holder.item_tv_heart = (TextView) convertView.findViewById(R.id.item_tv_heart);
			holder.item_tv_find_discription = (TextView) convertView.findViewById(R.id.item_tv_find_discription);
			holder.item_iv_voice = (ImageView) convertView.findViewById(R.id.item_iv_voice);
			holder.item_iv_find_everypic = (ImageView) convertView.findViewById(R.id.item_iv_find_everypic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FindMoodBean fmBean = moodList.get(position);

		// Underscores in the stored path become slashes, so "m_7.jpg" becomes "m/7.jpg".
		String url = moodList.get(position).getImage().replace("_", "/");

		// Passing false tells the image loader not to use the view's actual measured size when it
		// picks the target size.
		ImageAware imageAware = new ImageViewAware(holder.item_iv_find_everypic, false);

		ImageLoader.getInstance().displayImage(url, imageAware, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));

		holder.item_iv_find_everypic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The id is read when the image is clicked, using the position this cell was bound
				// with.
				Long star_id = moodList.get(position).getId();
				intent.setClass(context, LookActivity.class);
				intent.putExtra("flag", "findpage");
				intent.putExtra("star_id", star_id);
				context.startActivity(intent);
			}
		});

		// Only "Y" shows the voice icon; any other value hides it. Setting it in both branches
		// keeps a recycled cell from showing the previous item's icon. getIsAudio must not return
		// null.
		if (fmBean.getIsAudio().equals("Y")) {
			holder.item_iv_voice.setVisibility(View.VISIBLE);
		} else {
			holder.item_iv_voice.setVisibility(View.GONE);
		}
		// Titles of up to 10 characters are shown whole. A longer title keeps its first 9
		// characters and gets "...", so a 12-character title shows as 9 characters followed by
		// "...".
		if (fmBean.getTitle().length() <= 10) {
			holder.item_tv_find_discription.setText(fmBean.getTitle());
		} else {
			String title = fmBean.getTitle().substring(0, 9);
			holder.item_tv_find_discription.setText(title + "...");
		}
		// Values above 999999 show as "999999+"; 999999 itself is shown as the number.
		if (fmBean.getFollow() > 999999) {
			holder.item_tv_heart.setText("999999+");
		}else{
		holder.item_tv_heart.setText(fmBean.getFollow() + "");
		}
		// The integral count uses the same cap. The else branch below has no braces, so it covers
		// only the next statement.
		if (fmBean.getIntegral() > 999999) {
			holder.item_tv_star.setText("999999+");
		}else
		holder.item_tv_star.setText(fmBean.getIntegral() + "");
	
			
		return convertView;
	}

	class ViewHolder {
		TextView item_tv_star;
		TextView item_tv_heart;
		ImageView item_iv_voice;
		ImageView item_iv_find_everypic;
		TextView item_tv_find_discription;

	}
}
