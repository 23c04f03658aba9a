/*
 * Binds MyMessageBean entries to swipeable rows of the SwipeListView given at construction. Each
 * row shows an avatar, nickname, description and message count, plus age and up to three tags when
 * the entry has a user id. getView reuses a ViewCache tag per row for the avatar and looks up the
 * other views on every call, storing them in fields that each bind overwrites. The delete button
 * is sized to a third of the screen width and, when tapped, asks the SwipeListView to close and
 * dismiss that position. This adapter never changes datas itself.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.MyMessageBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {

	private List<MyMessageBean> datas;
	private Context context;
	private LayoutInflater inflater;

	private AsyncImageLoader asyncImageLoader;
	private SwipeListView mSwipeListView;
	private static int URLCOUNT = 0;
	/**
	 * Per-bind references: each getView reassigns them to the views of the row being bound, so
	 * afterwards they point only at the last row bound.
	 */
	TextView tv_item_msgbox_nickname, tv_item_msgbox_message_count, tv_item_msgbox_age, tv_item_msgbox_say, tv_item_msgbox_market1, tv_item_msgbox_market2, tv_item_msgbox_market3, tv_item_msgbox_faraway;;
	ImageView iv_item_msgbox_userphoto;
	ViewCache viewCache;
	private MyMessageBean msgbean;
	Drawable cachedImage;
	Button delete;

	/**
	 * The list is kept as given, not copied, so the caller's later changes to msgList appear once
	 * notifyDataSetChanged is called.
	 */
	public MyAttentionAdapter(Context context, SwipeListView mSwipeListView, List<MyMessageBean> msgList) {
		super();
		this.context = context;
		this.mSwipeListView = mSwipeListView;

		datas = msgList;
		inflater = LayoutInflater.from(context);

		asyncImageLoader = new AsyncImageLoader();

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MyMessageBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			// The ViewCache tag supplies the avatar view.
			view = inflater.inflate(R.layout.item_my_message, null);

			viewCache = new ViewCache(view);
			view.setTag(viewCache);
		} else {
			viewCache = (ViewCache) view.getTag();
		}
		// The text views are looked up in the row being bound, so a recycled row is not written
		// into the row inflated last.
		tv_item_msgbox_nickname = (TextView) view.findViewById(R.id.tv_item_msgbox_nickname);
		tv_item_msgbox_message_count = (TextView) view.findViewById(R.id.tv_item_msgbox_message_count);
		tv_item_msgbox_age = (TextView) view.findViewById(R.id.tv_item_msgbox_age);
		tv_item_msgbox_market1 = (TextView) view.findViewById(R.id.tv_item_msgbox_market1);
		tv_item_msgbox_market2 = (TextView) view.findViewById(R.id.tv_item_msgbox_market2);
		tv_item_msgbox_market3 = (TextView) view.findViewById(R.id.tv_item_msgbox_market3);
		tv_item_msgbox_say = (TextView) view.findViewById(R.id.tv_item_msgbox_say);
		delete = (Button) view.findViewById(R.id.btn_msg_delete);

		msgbean = datas.get(position);

		// Underscores in the stored image path are turned into slashes, so "x_y.png" becomes
		// "x/y.png" before ImageLoader fetches it.
		String url = msgbean.getUserImage().replace("_", "/");

		iv_item_msgbox_userphoto = viewCache.getMessageBoxPic();
		ImageLoader.getInstance().displayImage(url, iv_item_msgbox_userphoto, ImageLoaderOptionUtil.getImageDisplayOption(10, 2));

		tv_item_msgbox_say.setText(msgbean.getDescription());

		// getMsgNum must not return null here, since toString is called on it directly.
		tv_item_msgbox_message_count.setText(new StringBuilder().append(msgbean.getMsgNum().toString()).toString());

		tv_item_msgbox_nickname.setText(msgbean.getUserName());

		// A non-null user id means the age and tags are shown (again, on a recycled row); the tags
		// only when there are at least three, else they are hidden.
		if (msgbean.getUserId() != null) {
			tv_item_msgbox_age.setVisibility(View.VISIBLE);
			tv_item_msgbox_age.setText(new StringBuilder().append(msgbean.getAge()).toString());
			// With five tags only the first three are shown; with two tags all three tag views are
			// hidden while the age still shows.
			if (msgbean.getTagList().size() >= 3) {
				tv_item_msgbox_market1.setVisibility(View.VISIBLE);
				tv_item_msgbox_market2.setVisibility(View.VISIBLE);
				tv_item_msgbox_market3.setVisibility(View.VISIBLE);
				tv_item_msgbox_market1.setText(msgbean.getTagList().get(0).getName());
				tv_item_msgbox_market2.setText(msgbean.getTagList().get(1).getName());
				tv_item_msgbox_market3.setText(msgbean.getTagList().get(2).getName());
			} else {
				tv_item_msgbox_market1.setVisibility(View.INVISIBLE);
				tv_item_msgbox_market2.setVisibility(View.INVISIBLE);
				tv_item_msgbox_market3.setVisibility(View.INVISIBLE);
			}
		} else {
			tv_item_msgbox_age.setVisibility(View.INVISIBLE);
			tv_item_msgbox_market1.setVisibility(View.INVISIBLE);
			tv_item_msgbox_market2.setVisibility(View.INVISIBLE);
			tv_item_msgbox_market3.setVisibility(View.INVISIBLE);

		}

		// The button takes a third of the screen width and the full row height, for example 360 px
		// on a display 1080 px wide; the width is recomputed on every bind.
		delete.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3, RelativeLayout.LayoutParams.MATCH_PARENT));

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The open swipe is closed first and the row is dismissed after it; position is
				// the index this row had when it was last bound.
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);

			}
		});

		return view;

	}
}
