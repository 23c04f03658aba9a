/*
 * Loads the signed-in user's inbox with an "inboxPage" POST and shows each conversation partner in
 * a swipeable list. The user id comes from the "QXKJ" preferences. onCreate binds the views,
 * starts the first load and then creates the adapter over msgList; each reply clears and refills
 * that same list and notifies the adapter. Two static handlers, installed on SendMessageActivity
 * and MyMessageAdapter, let those classes start a quiet reload by sending what == 1. Tapping a row
 * opens SendMessageActivity for that partner, and swiping a row away removes it from the local
 * list only.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.MyMessageAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.bean.MessageBoxResBean;
import com.example.fastlegend.bean.MyMessageBean;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：我的——消息盒子
 */
public class MessageBoxActivity extends Activity implements View.OnClickListener  {

	private TextView tv_title;
	private	Button btn_left;
	private SwipeListView mSwipeListView;
	private MyMessageAdapter adapter;
	/**
	 * The adapter holds this list by reference, so it is changed in place with clear, addAll and
	 * remove rather than replaced; a new list object would not reach the adapter.
	 */
	private List<MyMessageBean> msgList = new ArrayList<MyMessageBean>();
	private Intent intent = new Intent();
	private LoadingDialog dialog;
	private MessageBoxResBean resbean;
	private SharedPreferences preferences;
	/**
	 * True only for the load started by onCreate. Both handlers set it to false, so reloads they
	 * trigger skip the loading dialog.
	 */
	boolean isfirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_box);
		preferences = this.getSharedPreferences("QXKJ", 0);
		dialog = new LoadingDialog(this, "加载中...");
		
		findViewById();
		try {
			getMessageData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initListener();
		initViews();
		
		// Only what == 1 does anything; other message codes are ignored. The no-argument Handler
		// binds to the main thread's looper here, so reloads it starts run on that thread.
		SendMessageActivity.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						isfirst = false;
						getMessageData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
		
		MyMessageAdapter.msgHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						isfirst = false;
						getMessageData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}
	

	/**
	 * 获取收件箱数据
	 */
	public void getMessageData() throws JSONException {
		RequestBean bean = new RequestBean();
		// Falls back to 0 when no user id has been stored.
		bean.setUserId(preferences.getLong("userid", 0l));
		
		if (isfirst) {
			dialog.show();
		}
		
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("inboxPage", params, new MyJsonHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// On a null reply the method returns before any change, so the dialog and the list
				// stay as they were.
				if (response == null)
					return;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				resbean = JsonUtils.fromJson(response.toString(), MessageBoxResBean.class);
				
				List<MyMessageBean> inboxList = resbean.getInboxUserList();
				// An empty inbox still runs the clear below, so rows from an earlier load
				// disappear as well as the hint being shown.
				if (inboxList.size() == 0) {
					AppUtils.showInfo(MessageBoxActivity.this, "还没有人给您发过消息哦");
				}
				msgList.clear();
				msgList.addAll(inboxList);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 获取id
	 */
	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		//侧滑列表
		mSwipeListView = (SwipeListView) findViewById(R.id.message_list);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		tv_title.setText("收件箱");
		// The left offset is 5/6 of the screen width in pixels, using integer math; a 1080 px wide
		// screen gives 1080 * 5 / 6 = 900.
		mSwipeListView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 5 / 6);
		adapter = new MyMessageAdapter(this, mSwipeListView, msgList);
	    mSwipeListView.setAdapter(adapter);
	    mSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				mSwipeListView.closeOpenedItems();
				// The same Intent object is reused on every tap. All four extras are overwritten
				// each time, so nothing from a previously tapped row carries over.
				Long userId = msgList.get(position).getUserId();
				String username = msgList.get(position).getUserName();
				String selfphoto = msgList.get(position).getUserImage();
				intent.setClass(MessageBoxActivity.this, SendMessageActivity.class);
				intent.putExtra("flag", "msgbox");
				intent.putExtra("userId", userId);
				intent.putExtra("username", username);
				intent.putExtra("selfphoto", selfphoto);
				startActivity(intent);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions arrive highest first, so removing them in this order keeps the lower
				// indexes valid; for {5, 2}, index 5 is removed before index 2.
				for (int position : reverseSortedPositions) {
					msgList.remove(position);
				}
				// notifyDataSetChanged必须调用，不然删除完后，item数目不改变
				adapter.notifyDataSetChanged();
			}
	    });
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button in the title bar is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
}
