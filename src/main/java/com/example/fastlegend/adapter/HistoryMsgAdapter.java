/*
 * Shows a conversation history, one message per row, with messages sent by the logged-in user on
 * one side and everyone else's on the other. getView compares each message's sender with the
 * "userid" in the "QXKJ" preferences and shows only the matching half of the row layout. The
 * avatar, text and time go into that half, and the avatar comes from the ViewCache kept in the
 * row's tag. Tapping another sender's avatar opens their personal page through one Intent that all
 * rows share.
 */
package com.example.fastlegend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.MessageBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息发送界面 的 历史消息列表
 * 
 */

public class HistoryMsgAdapter extends BaseAdapter {

	private SharedPreferences preferences;
	private LayoutInflater inflater = null;
	private Context context;
	private List<MessageBean> list;
	ViewCache viewCache;
	LinearLayout ll_message_from_send_person;
	LinearLayout ll_message_from_send_person1;

	ImageView iv_message, iv_message1;
	TextView tv_message_from, tv_received_msg_time;
	TextView tv_message_from1, tv_received_msg_time1;
	String image;
	String gift_pic;
	private ListView lv_msg_detail_show;
	private MessageBean bean;
	/**
	 * One Intent shared by every row; each click sets its target and the "photoID" extra again
	 * before starting the activity.
	 */
	private Intent intent = new Intent();

	/**
	 * Keeps the given list itself, so the rows follow whatever the caller later puts in it.
	 */
	public HistoryMsgAdapter(List<MessageBean> msgList, SendMessageActivity sendMessageActivity, ListView lv_msg_detail_show) {
		context = sendMessageActivity;
		list = msgList;
		this.lv_msg_detail_show = lv_msg_detail_show;
		inflater = LayoutInflater.from(context);

		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_history_message, null);

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// 每次都从当前行的视图中查找控件，复用时不会写到其他行
		ll_message_from_send_person = (LinearLayout) rowView.findViewById(R.id.ll_message_from_send_person);
		ll_message_from_send_person1 = (LinearLayout) rowView.findViewById(R.id.ll_message_from_send_person1);
		tv_message_from = (TextView) rowView.findViewById(R.id.tv_message_from);
		tv_received_msg_time = (TextView) rowView.findViewById(R.id.tv_received_msg_time);
		tv_message_from1 = (TextView) rowView.findViewById(R.id.tv_message_from1);
		tv_received_msg_time1 = (TextView) rowView.findViewById(R.id.tv_received_msg_time1);

		bean = list.get(position);
		// 头像 评论 时间 三个信息
		String url = bean.getSendUserImg().replace("_", "/");

		//如果当前消息的发送人 是 本人
		if (list.get(position).getSendUserId() == preferences.getLong("userid", 0)) {
			// For the user's own messages the other half of the layout is hidden, which also
			// clears what a recycled row showed before.
			ll_message_from_send_person.setVisibility(View.GONE);
			ll_message_from_send_person1.setVisibility(View.VISIBLE);
			// A position is only asked for when the list has an item, so this check does not
			// change the outcome.
			if (list.size() != 0) {
				iv_message1 = viewCache.getMessageByselfSend();
				ImageLoader.getInstance().displayImage(url, iv_message1, ImageLoaderOptionUtil.getImageDisplayOption(10, 2));
				tv_message_from1.setBackground(context.getResources().getDrawable(R.drawable.message_to_background));
				tv_message_from1.setText(bean.getContent());
				tv_received_msg_time1.setText(bean.getTime());
			}

		} else {
			if (list.size() != 0) {
				ll_message_from_send_person1.setVisibility(View.GONE);
				ll_message_from_send_person.setVisibility(View.VISIBLE);
				iv_message = viewCache.getMessageByWhoSend();
				ImageLoader.getInstance().displayImage(url, iv_message, ImageLoaderOptionUtil.getImageDisplayOption(10, 2));

				try {
					// Only incoming messages get the "from" bubble background; the background is
					// not cleared otherwise, so a recycled row keeps the one it already had.
					if (bean.getSendUserId() != null && !bean.getSendUserId().equals(preferences.getLong("userid", 0))) {
						tv_message_from.setBackground(context.getResources().getDrawable(R.drawable.message_from_background));
					}

					tv_message_from.setText(bean.getContent());
					tv_received_msg_time.setText(bean.getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only other senders' avatars open a profile, passing the sender id of this position
			// as "photoID".
			iv_message.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, PersonalHomePageActivity.class);
					intent.putExtra("photoID", list.get(position).getSendUserId());
					context.startActivity(intent);
				}
			});

		}

		return rowView;
	}
}
