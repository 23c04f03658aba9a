/*
 * Shows the user's friends from myFriendPage in a swipe list where a row click opens a friend's
 * home page and a swipe-dismiss deletes the friend. As in the visitor tab, onCreateView posts the
 * request first, then initViews and setDatas bind friendList to a SwipeListViewAdapter, and the
 * reply fills that same list. Dismissed rows are removed locally, and delFriend sends one delete
 * per row. Only a failed delete reloads the list; a successful one keeps the local removal. The
 * loading dialog is shown on every load, including the reload after a failure.
 */
package com.example.fastlegend.activity.myself.frienddetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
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
 * 
 * 好友列表
 *
 */
public class FragmentFriends extends Fragment{

	/**
	 * Shared with the adapter created in setDatas; the HTTP reply clears and refills this
	 * instance.
	 */
	private List<UserBean> friendList=new ArrayList<UserBean>();
	private MyAttentionResBean resbean;
	private LoadingDialog dialog;
	private SwipeListViewAdapter adapter;
	private SwipeListView mSwipeListView;
	/**
	 * One Intent is reused for every click, and each click overwrites its class and photoID extra.
	 */
	private Intent intent=new Intent();
	private SharedPreferences preferences;
	/**
	 * Set by onDismiss right before each delFriend call reads it.
	 */
	private Long deleteUserId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_haoyou, null);
		preferences=this.getActivity().getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		dialog=new LoadingDialog(getActivity(), "拼命查询中...");
		try {
			reqFriendsData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initViews(view);
		setDatas();
		return view;
	}
	
	/**
	 * 请求好友数据
	 * @throws JSONException
	 */
	public void reqFriendsData() throws JSONException{
		RequestBean reqbean = new RequestBean();
		// If no userid entry is stored, 0L is sent as the user id.
		reqbean.setUserId(preferences.getLong("userid", 0L));
		// The dialog shows on every call, so the reload after a failed delete also shows it.
		dialog.show();
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(reqbean).toString());
		HttpUtil.post("myFriendPage", params,
				new MyJsonHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A null body leaves the dialog showing and the list untouched.
						if (response != null) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							resbean = JsonUtils.fromJson(response.toString(),
									MyAttentionResBean.class);
							List<UserBean> userList = resbean.getUserList();
							// The list is updated in place because the adapter holds this exact
							// instance; with no friends it is left empty.
							friendList.clear();
							// The reply must carry a user list. For example, an empty list shows
							// the prompt and leaves no rows.
							if (userList.size() == 0) {
								Toast.makeText(getActivity().getApplication(), "您还没有好友",
										Toast.LENGTH_SHORT).show();
							} else {
								friendList.addAll(userList);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	private void initViews(View view){
		mSwipeListView = (SwipeListView) view
				.findViewById(R.id.lv_frienddetail_friend);
		// The offset is 5/6 of the screen width, for example 900 px on a 1080 px wide screen.
		mSwipeListView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 5 / 6);		
		
	}
	protected void setDatas() {
		adapter = new SwipeListViewAdapter(getActivity(),mSwipeListView,friendList);
		mSwipeListView.setAdapter(adapter);
		mSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener(){
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				// A row left swiped open is closed before the home page is opened.
				mSwipeListView.closeOpenedItems();
				Long userId = friendList.get(position).getUserId();
				intent.setClass(getActivity(), PersonalHomePageActivity.class);
				// The friend's id is passed under the photoID key.
				intent.putExtra("photoID", userId);
				startActivity(intent);
			}
			
			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions arrive highest first, so earlier removals do not shift later ones. Each
				// removed friend is sent for deletion.
				for (int position : reverseSortedPositions) {
					deleteUserId = friendList.get(position).getUserId();
					friendList.remove(position);
					delFriend();
				}
				// The adapter is notified once, after every dismissed row has been removed.
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 删除好友请求
	 */
	protected void delFriend() {
		TwoPersonReqIdBean reqBean = new TwoPersonReqIdBean();
		reqBean.setBusinessCode(145);
		reqBean.setUserId(preferences.getLong("userid", 0L));
		reqBean.setDeleteUserId(deleteUserId);
		// The reply is handled by delFriendCallback below.
		AsyncTaskUtil.getInstance(getActivity()).requestData(reqBean, delFriendCallback);
	}

	/**
	 * 删除好友回调
	 */
	public final ICallBack delFriendCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// A failed delete says so and reloads the list, which brings the removed row back.
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// On success nothing is reloaded, because the row was already removed in
					// onDismiss.
					AppUtils.showInfo(getActivity(), "删除好友成功");
				} else {
					AppUtils.showInfo(getActivity(), "删除失败");
					try {
						reqFriendsData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	/**
	 * Dismisses the dialog before looking at the result. On success it casts the result to
	 * MyAttentionResBean and reads its user list.
	 */
	public final ICallBack callback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					resbean = (MyAttentionResBean) resultBean;
					// Assigning a new list here would detach friendList from the list the
					// adapter was built with.
					friendList = resbean.getUserList();
					// An empty returned list only shows a prompt.
					if (friendList.size() == 0) {
						AppUtils.showInfo(getActivity(), "您还没有好友");
					}
				} else {
					
				}
			}
		}
	};
}
