/*
 * Binds followed or friend users to rows of a SwipeListView, whose swiped-open back view holds a
 * delete button. getView reuses a ViewCache kept in each row's tag to find its views, loads the
 * photo through the shared ImageLoader, and fills the age, description, name and up to three tags.
 * Tapping delete closes the row and dismisses it through the SwipeListView. Tapping the message
 * link opens SendMessageActivity with this user's id and name. The delete click listener also
 * defines a request that removes a visitor and, when it succeeds, sends message 1 to the static
 * fkHandler.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SwipeListViewAdapter extends BaseAdapter {
	/** Use the asyncImageLoader objects */
	private AsyncImageLoader asyncImageLoader;
	private Context context; 
	private List<UserBean> datas; 
	private static int URLCOUNT = 0; 

	
	private LayoutInflater inflater ; 

	/** Head portrait */
	ImageView user_photo;
	/** age */
	TextView tv_age;
	/** hobby */
	TextView tv_market1;
	TextView tv_market2;
	TextView tv_market3;
	/** nick */
	TextView tv_nickname;
	/** Signature */
	TextView tv_say; 
	/** Send message */
	TextView tv_to_send;

	/** Delete button */
	Button delete;
	ViewCache viewCache;
	/** 保存图片 */
	Drawable cachedImage;
	
	private SwipeListView mSwipeListView;
	/**
	 * One Intent is shared by every row's message click; each click overwrites the same three
	 * extras before starting the activity, so no values carry over from an earlier click.
	 */
	private Intent intent = new Intent();
	UserBean user;
	private SharedPreferences preferences;

	public SwipeListViewAdapter(Context context, SwipeListView mSwipeListView,
			List<UserBean> attentionList) {
		this.context = context;
		this.mSwipeListView = mSwipeListView;
		this.datas = attentionList;

		inflater = LayoutInflater.from(context);

		// The private preferences are opened once here; the visitor delete request reads the
		// logged-in user id from them.
		preferences = context.getSharedPreferences("QXKJ",
				Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public UserBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

	
     
			// A new row gets its ViewCache stored as its tag, and a recycled row reads it back, so
			// the row's views are only looked up through the cache.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.list_item, null);
				viewCache = new ViewCache(rowView);
				rowView.setTag(viewCache);
			} else {
				viewCache = (ViewCache) rowView.getTag();
			}
			


			user = datas.get(position);

			String url = user.getUserImage().replace("_", "/");
			user_photo = viewCache.getFriendListPic();

			ImageLoader.getInstance().displayImage(url, user_photo,
					  ImageLoaderOptionUtil.getImageDisplayOption(10, 2));

			tv_age = viewCache.gettv_age();
			tv_say = viewCache.gettv_say();
			tv_to_send = viewCache.gettv_to_send();

			tv_market1 = viewCache.gettv_market1();
			tv_market2 = viewCache.gettv_market2();
			tv_market3 = viewCache.gettv_market3();

			tv_nickname = viewCache.gettv_nickname();
			delete = viewCache.getdelete();

			tv_age.setText(user.getAge() + "");
			tv_say.setText(user.getDescription());

			// Tags are shown only when there are at least three, so a user with two tags shows
			// none; visibility is set in both branches because a recycled row may have been hidden
			// or shown by its previous user.
			if (user.getTagList().size() >= 3) {
				tv_market1.setVisibility(View.VISIBLE);
				tv_market2.setVisibility(View.VISIBLE);
				tv_market3.setVisibility(View.VISIBLE);
				tv_market1.setText(user.getTagList().get(0).getName());
				tv_market2.setText(user.getTagList().get(1).getName());
				tv_market3.setText(user.getTagList().get(2).getName());
			}else{
				
				tv_market1.setVisibility(View.GONE);
				tv_market2.setVisibility(View.GONE);
				tv_market3.setVisibility(View.GONE);
			}

			tv_nickname.setText(user.getUserName());

			// The delete button is sized to a third of the screen width using integer division, so
			// a 1080 px wide screen gives it 360 px and the full row height.
			delete.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources()
					.getDisplayMetrics().widthPixels / 3, RelativeLayout.LayoutParams.MATCH_PARENT));

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The row is closed, then dismissed: the onDismiss of the screen that lists it
					// removes the row and sends that screen's delete (friend, follow or visitor).
					mSwipeListView.closeAnimate(position);
					mSwipeListView.dismiss(position);

				}

				// Builds a delete request with business code 148 for the user at the given index
				// and sends it through AsyncTaskUtil, which reports the outcome to
				// delFangkeCallback.
				protected void delFangke(int _position) {
					Long id = datas.get(_position).getUserId();

					TwoPersonReqIdBean bean = new TwoPersonReqIdBean();

					bean.setBusinessCode(148);
					// If no user id has been saved, the request is sent with 0 as the user id.
					bean.setUserId(preferences.getLong("userid", 0));
					// 客人id
					bean.setDeleteUserId(id);

					AsyncTaskUtil.getInstance(context).requestData(
							bean, delFangkeCallback);
				}

				/**
				 * 删除访客-回调函数
				 */
				public final ICallBack delFangkeCallback = new ICallBack() {
					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						// A null result produces no message at all; a failed result shows the
						// failure text only when it was not caused by a network error.
						if (resultBean != null) {
							if (resultBean.getSuccess()) {
								AppUtils.showInfo(context, "删除访客成功");

								// After a successful delete, message 1 is posted to fkHandler so
								// the screen that owns that handler can act on it.
								Message msg = Message.obtain();
								msg.what = 1;
								fkHandler.sendMessage(msg);

							} else {
								if (!resultBean.isNetWorkError) {

									AppUtils.showInfo(context, "删除失败");

								}
							}
						}
					}

				};

			});

			tv_to_send.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position captured when the row was bound picks which user's id and name
					// are sent under the flag attention.
					intent.setClass(context,
							SendMessageActivity.class);

					intent.putExtra("flag", "attention");
					intent.putExtra("otherId", datas.get(position).getUserId());
					intent.putExtra("username", datas.get(position).getUserName());
					v.getContext().startActivity(intent);
				}
			});

		return rowView;
	}


	/**
	 * The field is static and starts out null; the success path of the visitor delete calls
	 * sendMessage on it, which throws unless a handler has been assigned first.
	 */
	public static Handler fkHandler = null;

}
