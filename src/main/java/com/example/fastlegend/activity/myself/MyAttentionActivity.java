/*
 * Lists the users the signed-in user follows, loaded by a "myFollowPage" POST, in a swipeable
 * list. Tapping a row opens that user's home page, and swiping a row away unfollows the user. A
 * swipe removes the row locally, then sends an unfollow request with business code 143 through
 * AsyncTaskUtil. delAttentionCallback confirms success or, on failure, clears the list and reloads
 * it from the server. attentionList is the list given to the adapter in setDatas, so loads and
 * removals change it in place and then notify the adapter; deleteUserId carries the chosen id from
 * onDismiss to delAttentionPerson.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.SwipeListViewAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.MyAttentionResBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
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
 * 首页：我的——我关注的
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title;
	private Button btn_left;
	private SwipeListView mSwipeListView;
	private SwipeListViewAdapter adapter;
	/**
	 * Passed by reference to SwipeListViewAdapter in setDatas. Loads append to this object instead
	 * of replacing it, so the adapter keeps seeing the same list.
	 */
	private List<UserBean> attentionList = new ArrayList<UserBean>();
	private Intent intent = new Intent();
	private LoadingDialog dialog;
	private MyAttentionResBean resbean;
	private SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_attention);
		
		dialog = new LoadingDialog(this, "加载中...");
		preferences = this.getSharedPreferences("QXKJ", 0);
		
		try {
			getMyAttention();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		findViewById();
		initListener();
		setDatas();
	}

	public void getMyAttention() throws JSONException {
		RequestBean bean = new RequestBean();
		bean.setBusinessCode(132);
		bean.setUserId(preferences.getLong("userid", 0l));
		// This path shows the dialog on every call, including the reload after a failed unfollow.
		// The reply handler dismisses it only when the response is not null.
		dialog.show();
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("myFollowPage", params, new MyJsonHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(response == null)
					return;
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				resbean = JsonUtils.fromJson(response.toString(), MyAttentionResBean.class);	
				List<UserBean> list = resbean.getUserList();
				// An empty reply still reaches the notify below, after the hint is shown.
				if (list.size() == 0) {
					AppUtils.showInfo(MyAttentionActivity.this, "主人,您还没有关注过的人");
				}
				// The reply is appended, not swapped in, so a fresh load needs attentionList
				// cleared first, as delAttentionCallback does before reloading.
				attentionList.addAll(list);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	public final ICallBack callback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					resbean = (MyAttentionResBean) resultBean;
					attentionList = resbean.getUserList();
					if (attentionList.size() == 0) {
						AppUtils.showInfo(MyAttentionActivity.this, "主人,您还没有关注过的人");
					}
					setDatas();
				} else {
					if (resultBean.isNetWorkError) {
						
					} else {
						
					}
				}
			}
		}
	};

	/**
	 * 获取id
	 */
	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		mSwipeListView = (SwipeListView) findViewById(R.id.example_lv_list);
		tv_title.setText("我关注的");
		// The left offset is 5/6 of the screen width with integer math; a 720 px wide screen gives
		// 720 * 5 / 6 = 600.
		mSwipeListView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 5 / 6);
	}

	protected void setDatas() {
		adapter = new SwipeListViewAdapter(this, mSwipeListView, attentionList);
	    mSwipeListView.setAdapter(adapter);
	    
	    mSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				mSwipeListView.closeOpenedItems();
				// The user id is passed under the extra key "photoID"; onItemClick sends the same
				// extra to the same screen.
				Long userId = attentionList.get(position).getUserId();
				intent.setClass(MyAttentionActivity.this, PersonalHomePageActivity.class);
				intent.putExtra("photoID", userId);
				startActivity(intent);
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions come highest first, so removing them in order keeps the remaining
				// indexes valid. Only the last user id visited is kept in deleteUserId and sent to
				// the server.
				for (int position : reverseSortedPositions) {
					deleteUserId = attentionList.get(position).getUserId();
					attentionList.remove(position);
				}
				adapter.notifyDataSetChanged();
				// The row is removed locally before the unfollow request. A failed request reloads
				// the list, which puts it back.
				delAttentionPerson();
			}
	    });
	}
	
	/**
	 * 取消关注
	 */
	private Long deleteUserId;
	/**
	 * Sends the unfollow for deleteUserId, which onDismiss sets just before calling this. The user
	 * id comes from the "QXKJ" preferences and falls back to 0 when none is stored.
	 */
	protected void delAttentionPerson() {
		TwoPersonReqIdBean bean = new TwoPersonReqIdBean();
		bean.setBusinessCode(143);
		bean.setUserId(preferences.getLong("userid", 0l));
		bean.setDeleteUserId(deleteUserId);
		// The reply goes to delAttentionCallback, which either confirms the removal or reloads the
		// list.
		AsyncTaskUtil.getInstance(this).requestData(bean, delAttentionCallback);
	}
	
	public final ICallBack delAttentionCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			// A null result falls through with no message and no reload, so the row stays removed
			// locally.
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					AppUtils.showInfo(MyAttentionActivity.this, "取消关注成功");
					// The removed row is already gone from the list (onDismiss refreshed it).
					adapter.notifyDataSetChanged();
				} else {
					if (resultBean.isNetWorkError) {
						AppUtils.showInfo(MyAttentionActivity.this, "服务器异常");
					} else {
						AppUtils.showInfo(MyAttentionActivity.this, "取消关注失败");
					}
					// the reload brings the row that onDismiss removed back
					attentionList.clear();
					adapter.notifyDataSetChanged();
					try {
						// getMyAttention appends to the list cleared just above, so the reloaded
						// list has no duplicate rows.
						getMyAttention();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} 
		}
	};

	/**
	 * 设置监听
	 */
	private void initListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same destination and extra as onClickFrontView, reached through the AdapterView
		// item-click interface instead of the swipe listener.
		Long userId = attentionList.get(position).getUserId();
		intent.setClass(this, PersonalHomePageActivity.class);
		intent.putExtra("photoID", userId);
		startActivity(intent);
	}
	
}
