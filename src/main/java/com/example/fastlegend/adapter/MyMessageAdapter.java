/*
 * Binds MyMessageBean entries to swipeable message rows. Each row shows an avatar, nickname,
 * description and a message count taken from the row's ViewCache, plus age and tags when a user id
 * is present. The delete button, a third of the screen wide, closes and dismisses the swiped row
 * in the SwipeListView and sends a delete request to the server through AsyncTaskUtil. When the
 * server reports success, the adapter posts a message with what = 1 to the static msgHandler. The
 * current user's id comes from the "QXKJ" shared preferences opened in the constructor.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.MyMessageBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的消息datas
 * 
 * 
 */
public class MyMessageAdapter extends BaseAdapter {
	private List<MyMessageBean> datas;
	private Context context;
	private LayoutInflater inflater = null;
	private AsyncImageLoader asyncImageLoader;
	private SwipeListView mSwipeListView;
	private static int URLCOUNT = 0;
	TextView tv_item_msgbox_nickname, tv_item_msgbox_message_count, tv_item_msgbox_age, tv_item_msgbox_say, tv_item_msgbox_market1, tv_item_msgbox_market2, tv_item_msgbox_market3, tv_item_msgbox_faraway;;
	ImageView iv_item_msgbox_userphoto;
	ViewCache viewCache;
	private MyMessageBean msgbean;
	Drawable cachedImage;
	Button delete;
	private SharedPreferences preferences;
	/**
	 * Static, so one handler is shared by all instances; it is never assigned in this class and
	 * must be set elsewhere before a delete succeeds, because it is used without a null check.
	 */
	public static Handler msgHandler = null;

	public MyMessageAdapter(Context context, SwipeListView mSwipeListView, List<MyMessageBean> msgList) {
		super();
		this.context = context;
		this.mSwipeListView = mSwipeListView;
		datas = msgList;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();
		// The preferences are read only when delete is tapped, for the current user's id stored
		// under "userid".
		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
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
			view = inflater.inflate(R.layout.item_my_message, null);
			viewCache = new ViewCache(view);
			view.setTag(viewCache);
		} else {
			viewCache = (ViewCache) view.getTag();
		}
		// 每次都从当前行的视图中查找控件，复用时不会写到其他行
		tv_item_msgbox_nickname = (TextView) view.findViewById(R.id.tv_item_msgbox_nickname);
		tv_item_msgbox_age = (TextView) view.findViewById(R.id.tv_item_msgbox_age);
		tv_item_msgbox_market1 = (TextView) view.findViewById(R.id.tv_item_msgbox_market1);
		tv_item_msgbox_market2 = (TextView) view.findViewById(R.id.tv_item_msgbox_market2);
		tv_item_msgbox_market3 = (TextView) view.findViewById(R.id.tv_item_msgbox_market3);
		tv_item_msgbox_say = (TextView) view.findViewById(R.id.tv_item_msgbox_say);
		delete = (Button) view.findViewById(R.id.btn_msg_delete);
		msgbean = datas.get(position);
		// Underscores in the stored path become slashes, so "x_y.png" is requested as "x/y.png".
		String url = msgbean.getUserImage().replace("_", "/");
		iv_item_msgbox_userphoto = viewCache.getMessageBoxPic();
		ImageLoader.getInstance().displayImage(url, iv_item_msgbox_userphoto, ImageLoaderOptionUtil.getImageDisplayOption(10, 2));

		tv_item_msgbox_say.setText(msgbean.getDescription());
		// Unlike the other text views, the message count view comes from the row's ViewCache
		// rather than from findViewById.
		tv_item_msgbox_message_count = viewCache.gettv_item_msgbox_message_count();

		tv_item_msgbox_message_count.setText(new StringBuilder().append(msgbean.getMsgNum().toString()).toString());

		tv_item_msgbox_nickname.setText(msgbean.getUserName());

		// A non-null user id shows the age and applies the three-tag rule below; a null id hides
		// the age and all three tags.
		if (msgbean.getUserId() != null) {
			tv_item_msgbox_age.setVisibility(View.VISIBLE);
			tv_item_msgbox_age.setText(new StringBuilder().append(msgbean.getAge()).toString());
			// Tags are filled in only when there are at least three. Otherwise all three tag views
			// are hidden; a recycled row shows them again.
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
			if (msgbean.getUserId() == null || msgbean.getUserId() == 0) {
				tv_item_msgbox_age.setVisibility(View.INVISIBLE);
			}

			tv_item_msgbox_market1.setVisibility(View.INVISIBLE);
			tv_item_msgbox_market2.setVisibility(View.INVISIBLE);
			tv_item_msgbox_market3.setVisibility(View.INVISIBLE);
		}

		// A third of the screen width at full row height, for example 360 px wide on a 1080 px
		// display, recomputed on every bind.
		delete.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 3, RelativeLayout.LayoutParams.MATCH_PARENT));
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is removed from the list (onDismiss, which the list reports after this
				// call) and the server is asked to delete. The handler is told only when the server
				// reports success.
				mSwipeListView.closeAnimate(position);
				mSwipeListView.dismiss(position);
				sendCleanReqToServer();
			}

			/**
			 * 向服务器发送删除单个人的消息请求
			 */
			protected void sendCleanReqToServer() {
				// The request carries business code 164, the current user's id from preferences (0
				// when the key is missing) and the id of the user at the captured index in datas.
				TwoPersonReqIdBean bean = new TwoPersonReqIdBean();
				bean.setBusinessCode(164);
				bean.setUserId(preferences.getLong("userid", 0));
				bean.setDeleteUserId(datas.get(position).getUserId());
				// AsyncTaskUtil sends the request and answers through delMsgCallback, which is
				// created together with this listener and so exists before the first tap.
				AsyncTaskUtil.getInstance(context).requestData(bean, delMsgCallback);
			}

			public ICallBack delMsgCallback = new ICallBack() {

				@Override
				public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
					// Only a non-null result whose success flag is true posts to msgHandler; a
					// null result, a failure or a network error does nothing here.
					if (resultBean != null) {
						if (resultBean.getSuccess()) {
							// Message.obtain takes a message from the shared pool; what = 1 is the
							// only code sent from this adapter.
							final Message msg = Message.obtain();
							msg.what = 1;
							msgHandler.sendMessage(msg);
						} else {
							if (resultBean.isNetWorkError) {
							}
						}
					}
				}
			};
		});

		return view;

	}
}
