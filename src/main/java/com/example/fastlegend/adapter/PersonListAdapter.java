/*
 * Shows users as list rows: a sex mark with age, a description, the distance in km, up to three
 * tags, a nickname, a star number and a photo. For each row, getView takes the ViewHolder from the
 * row tag and fills the fields user, sex and tagList; addMessage then reads those fields to fill
 * the text views. Tapping the photo opens PersonalHomePageActivity with the user's id as photoID.
 * Tapping the time view opens SendMessageActivity with flag "faraway", the userId and the
 * username. A null user list counts as empty.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.LabelResBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonListAdapter extends BaseAdapter {
	private static int URLCOUNT = 0;
	Drawable cachedImage;
	/**
	 * The message click's Intent. The photo click makes its own, so it carries no flag, userId or
	 * username left from an earlier message click.
	 */
	Intent intent = new Intent();
	ViewCache viewCache;
	/**
	 * Holds the sex symbol of the row bound most recently; addMessage reads it.
	 */
	String sex = "";
	private LayoutInflater inflater;
	private List<UserBean> userList;
	private List<LabelResBean> tagList;
	private UserBean user;
	private Context context;
	private SharedPreferences preferences;
	private ListView lv_faraway;
	private AsyncImageLoader asyncImageLoader;

	public PersonListAdapter(List<UserBean> mUserBean, Activity activity, ListView lv_faraway) {
		userList = mUserBean;
		this.context = activity;
		this.lv_faraway = lv_faraway;
		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		inflater = LayoutInflater.from(activity);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the ListView shows nothing instead of throwing.
		return userList != null ? userList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return userList != null ? userList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;

		// The views are found once, when a row is first inflated; a recycled row reuses the holder
		// stored in its tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_faraway, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_nearby_age = (TextView) rowView.findViewById(R.id.tv_nearby_age);
			viewHolder.tv_nearby_say = (TextView) rowView.findViewById(R.id.tv_nearby_say);
			viewHolder.tv_nearby_time = (TextView) rowView.findViewById(R.id.tv_nearby_time);
			viewHolder.tv_nearby_faraway = (TextView) rowView.findViewById(R.id.tv_nearby_faraway);
			viewHolder.tv_nearby_market1 = (TextView) rowView.findViewById(R.id.tv_nearby_market1);
			viewHolder.tv_nearby_market2 = (TextView) rowView.findViewById(R.id.tv_nearby_market2);
			viewHolder.tv_nearby_market3 = (TextView) rowView.findViewById(R.id.tv_nearby_market3);
			viewHolder.tv_nearby_nickname = (TextView) rowView.findViewById(R.id.tv_nearby_nickname);
			viewHolder.tv_nearby_starid = (TextView) rowView.findViewById(R.id.tv_nearby_starid);
			viewHolder.iv_item_user_photo = (ImageView) rowView.findViewById(R.id.iv_item_user_photo);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// user and sex are fields. addMessage reads them, so they must be set before it is called.
		user = userList.get(position);

		// Any value other than "F", including an empty string, gets the male symbol and the other
		// background. getSex must not return null.
		if (user.getSex().equals("F")) {
			sex = "♀";
			viewHolder.tv_nearby_age.setBackgroundResource(R.drawable.sexbackground);
		} else {
			sex = "♂";
			viewHolder.tv_nearby_age.setBackgroundResource(R.drawable.biaoqian2);
		}
		
		// tagList is replaced only when this user has at least three tags. Otherwise it keeps
		// the previous user's list, but those tags are hidden in that case.
		if(user.getTagList().size()>=3)
		{
			tagList = user.getTagList();
		}

		addMessage(viewHolder);
		
		// Underscores in the stored path become slashes, so "u_1.png" becomes "u/1.png".
		String url = user.getUserImage().replace("_", "/");
		
		ImageLoader.getInstance().displayImage(url, viewHolder.iv_item_user_photo,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 4));

		viewHolder.iv_item_user_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read from userList when the photo is clicked, so it belongs to
				// whichever user is at the captured position at that moment.
				Long photoID = userList.get(position).getUserId();
				Intent intent = new Intent();
				intent.setClass(context, PersonalHomePageActivity.class);
				intent.putExtra("photoID", photoID);
				v.getContext().startActivity(intent);
			}
		});

		viewHolder.tv_nearby_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// userId and username are read at click time and written into the shared intent;
				// the flag is always "faraway".
				Long userId = userList.get(position).getUserId();
				String username = userList.get(position).getUserName();
				intent.setClass(context, SendMessageActivity.class);
				intent.putExtra("flag", "faraway");
				intent.putExtra("userId", userId);
				intent.putExtra("username", username);
				v.getContext().startActivity(intent);
			}
		});
		return rowView;
	}

	/**
	 * Fills the row's text views from user and sex.
	 */
	private void addMessage(ViewHolder viewHolder) {
		// A 23-year-old woman shows as "♀ 23".
		viewHolder.tv_nearby_age.setText(sex + " " + user.getAge());
		viewHolder.tv_nearby_say.setText(user.getDescription());
		// A distance of 0 (unknown) clears the text, so a recycled row does not keep its old value.
		// Integer division by 1000 turns 2500 into "2km".
		if (user.getDistance() != 0) {
			viewHolder.tv_nearby_faraway.setText(user.getDistance() / 1000 + "km");
		} else {
			viewHolder.tv_nearby_faraway.setText("");
		}
		// This tests the current user's own list. getView has just set tagList to that list
		// whenever this test passes, so the three names below are always this user's.
		if(user.getTagList().size()>=3)
		{
			viewHolder.tv_nearby_market1.setVisibility(View.VISIBLE);
			viewHolder.tv_nearby_market2.setVisibility(View.VISIBLE);
			viewHolder.tv_nearby_market3.setVisibility(View.VISIBLE);
			// Only the first three tags are shown; any further tags are ignored.
			viewHolder.tv_nearby_market1.setText(tagList.get(0).getName());
			viewHolder.tv_nearby_market2.setText(tagList.get(1).getName());
			viewHolder.tv_nearby_market3.setText(tagList.get(2).getName());
		}
		else
		{
			viewHolder.tv_nearby_market1.setVisibility(View.GONE);
			viewHolder.tv_nearby_market2.setVisibility(View.GONE);
			viewHolder.tv_nearby_market3.setVisibility(View.GONE);
		}	
		viewHolder.tv_nearby_nickname.setText(user.getUserName());
		// The star number is wrapped with the label in parentheses, for example "(星代码：42)".
		viewHolder.tv_nearby_starid.setText("(星代码：" + user.getStarNo() + ")");
	}

	/**
	 * Caches the row's views once per inflated row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView iv_item_user_photo;
		TextView tv_nearby_time, tv_nearby_market1, tv_nearby_market2, tv_nearby_market3, tv_nearby_nickname,
				tv_nearby_starid;
		TextView tv_nearby_age, tv_nearby_say, tv_nearby_faraway;
	}
}
