/*
 * Binds a list of UserBean records to rows of the list_item layout and starts other screens when
 * parts of a row are tapped. getView reuses a recycled row when the list offers one, reading its
 * views from a ViewHolder kept in the row's tag, and inflates and caches a new row otherwise. Each
 * bind loads the photo through the shared ImageLoader, fills the name, age, description and tag
 * texts, and attaches fresh click listeners. The message link opens SendMessageActivity, while the
 * photo and the whole row open PersonalHomePageActivity, each passing the user's id and name as
 * extras.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SlideAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<UserBean> mUsers;
	/**
	 * The list is kept as given rather than copied, so getCount and getView always reflect what it
	 * holds at the moment they run; the inflater is built once here and reused for every row.
	 */
	public SlideAdapter(Context context, List<UserBean> mUsers) {
		this.context = context;
		this.mUsers = mUsers;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mUsers.size();
	}

	public Object getItem(int position) {
		return mUsers.get(position);
	}
	/**
	 * The id is just the position, so it does not stay tied to a user if the list is reordered or
	 * items are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means the list has nothing to recycle, so the row is inflated and every
	 * findViewById runs once; later binds of that row skip the lookups by reading the holder back
	 * from the tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item, null);

			holder = new ViewHolder();
			holder.user_photo = (ImageView) convertView
					.findViewById(R.id.user_photo);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
			holder.tv_market1 = (TextView) convertView
					.findViewById(R.id.tv_market1);
			holder.tv_market2 = (TextView) convertView
					.findViewById(R.id.tv_market2);
			holder.tv_market3 = (TextView) convertView
					.findViewById(R.id.tv_market3);

			holder.tv_say = (TextView) convertView.findViewById(R.id.tv_say);
			holder.tv_to_send = (TextView) convertView
					.findViewById(R.id.tv_to_send);

			holder.layout_this_view = (LinearLayout) convertView
					.findViewById(R.id.layout_this_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserBean item = mUsers.get(position);

		// Underscores in the stored image path become slashes before loading, so a value such as
		// a_b_c.jpg is requested as a/b/c.jpg.
		String url = item.getUserImage().replace("_", "/");

		ImageLoader.getInstance().displayImage(url, holder.user_photo,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 2));
		holder.tv_nickname.setText(item.getUserName());
		// Appending an empty string turns the age into text; passing a bare number to setText
		// would be treated as a resource id.
		holder.tv_age.setText(item.getAge() + "");
		holder.tv_say.setText(item.getDescription());

		// Tags are written only when there are at least three; with fewer, they are cleared so a
		// recycled row does not show the tags of the user it last displayed.
		if (item.getTagList().size() >= 3) {
			holder.tv_market1.setText(item.getTagList().get(0).getName());
			holder.tv_market2.setText(item.getTagList().get(1).getName());
			holder.tv_market3.setText(item.getTagList().get(2).getName());
		} else {
			holder.tv_market1.setText("");
			holder.tv_market2.setText("");
			holder.tv_market3.setText("");
		}

		holder.tv_to_send.setText("私信");
		// Listeners are replaced on every bind, so a recycled row always acts for its current
		// position and not the one it showed before.
		holder.tv_to_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转到发私信页面
				Intent intent = new Intent();
				intent.setClass(context,
						SendMessageActivity.class);
				intent.putExtra("flag", "caifu");
				// The user is read from the list at click time rather than at bind time, so the
				// click sends whichever record is at that index when the tap happens.
				intent.putExtra("man_id", mUsers.get(position).getUserId());
				intent.putExtra("username", mUsers.get(position).getUserName());
				v.getContext().startActivity(intent);
			}

		});
		// The photo and the whole row open the same home page with the same extras, and the user
		// id travels under the key photoID.
		holder.user_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent();
				Long photoID =mUsers.get(position).getUserId();

				intent.setClass(context,
						PersonalHomePageActivity.class);
				intent.putExtra("photoID", photoID);
				intent.putExtra("username", mUsers.get(position).getUserName());
				v.getContext().startActivity(intent);

			}

		});

		holder.layout_this_view.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent();
				Long photoID =mUsers.get(position).getUserId();

				intent.setClass(context,
						PersonalHomePageActivity.class);
				intent.putExtra("photoID", photoID);
				intent.putExtra("username", mUsers.get(position).getUserName());
				v.getContext().startActivity(intent);

			}

		});
		return convertView;
	}

	/**
	 * Holds the views found in one inflated row; it is stored as that row's tag so a recycled row
	 * does not have to search its layout again.
	 */
	class ViewHolder {
		public ImageView user_photo;
		public TextView tv_nickname;
		public TextView tv_age;
		public TextView tv_say;
		public TextView tv_to_send;
		public TextView tv_market1;
		public TextView tv_market2;
		public TextView tv_market3;
		public LinearLayout layout_this_view;
	}

}
