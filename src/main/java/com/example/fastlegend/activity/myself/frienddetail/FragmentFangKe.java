/*
 * Shows the signed-in user's visitors, loaded by posting the stored user id to visitorPage, in a
 * swipe list where a click opens a visitor's home page and a swipe-dismiss deletes the visitor.
 * onCreateView posts the request before initViews and setDatas build the list and adapter. The
 * reply handler then fills visitorList in place and notifies that adapter, so it relies on the
 * reply arriving after onCreateView returns. A dismissed row is removed locally first, then
 * delFangke sends the delete through AsyncTaskUtil, and its callback reloads the list on success
 * and on failure. The static fkHandler on SwipeListViewAdapter triggers the same reload, and
 * isFirst turns the loading dialog off once any such reload has run.
 */
package com.example.fastlegend.activity.myself.frienddetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 访客
 *
 */
public class FragmentFangKe extends Fragment{

	/**
	 * Backing list shared with the adapter built in setDatas. It is only cleared, filled or
	 * trimmed and never reassigned, so the adapter keeps showing the current rows.
	 */
	private List<UserBean> visitorList=new ArrayList<UserBean>();
	private MyAttentionResBean resbean;
	private LoadingDialog dialog;
	private SwipeListViewAdapter adapter;
	private SwipeListView mSwipeListView;
	/**
	 * Holds the position of the row being dismissed; it is only read inside onDismiss.
	 */
	private int removePosition;
	/**
	 * One Intent is reused for every row click, and each click overwrites its target class and
	 * photoID extra.
	 */
	private Intent intent=new Intent();
	private SharedPreferences preferences;
	/**
	 * Written by onDismiss immediately before each delFangke call, so it holds the id of the
	 * visitor dismissed last.
	 */
	private Long deleteUserId;
	/**
	 * True until the first silent reload; while it is true, getFangkeData shows the loading
	 * dialog.
	 */
	boolean isFirst=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_kefu, null);
		preferences=this.getActivity().getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		dialog=new LoadingDialog(getActivity(), "拼命查询中...");
		try {
			getFangkeData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initViews(view);
		setDatas();
		// what == 1 asks for a silent reload; the handler is a static field, so the most
		// recently created visitor fragment receives it.
		SwipeListViewAdapter.fkHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						isFirst=false;
						getFangkeData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			};
		};
		return view;
	}
	
	/**
	 * 获取访客数据
	 * @throws JSONException 
	 */
	public void getFangkeData() throws JSONException{
		RequestBean reqbean = new RequestBean();
		// If no userid entry is stored, 0L is sent as the user id.
		reqbean.setUserId(preferences.getLong("userid", 0L));
		if (isFirst) {
			// Reloads after a handler message or a delete run without the dialog, because both
			// paths set isFirst to false first.
			dialog.show();
		}
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(reqbean).toString());
		HttpUtil.post("visitorPage", params,
				new MyJsonHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A null body leaves the dialog open and the list unchanged.
						if (response != null) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							resbean = JsonUtils.fromJson(response.toString(),
									MyAttentionResBean.class);
							List<UserBean> userList = resbean.getUserList();
							// Clear and addAll keep the adapter's list reference valid; assigning a
							// new list would leave the adapter showing stale data. An empty result
							// clears the old rows too.
							visitorList.clear();
							// The reply must carry a user list. For example, 0 users shows the
							// prompt and leaves the list empty, while 3 users fill 3 rows.
							if (userList.size() == 0) {
								AppUtils.showInfo(getActivity(), "您还没有访客");
							} else {
								visitorList.addAll(userList);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	protected void setDatas() {
		adapter = new SwipeListViewAdapter(getActivity(),mSwipeListView,visitorList);
		mSwipeListView.setAdapter(adapter);
		mSwipeListView.setSwipeListViewListener(new BaseSwipeListViewListener(){
			@Override
			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				// Any row left swiped open is closed before the home page is opened.
				mSwipeListView.closeOpenedItems();
				Long userId = visitorList.get(position).getUserId();
				intent.setClass(getActivity(), PersonalHomePageActivity.class);
				// The clicked user's id travels under the photoID key to PersonalHomePageActivity.
				intent.putExtra("photoID", userId);
				startActivity(intent);
			}
			
			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Each dismissed position removes its row and fires its own delete request, so
				// dismissing two rows sends two requests.
				for (int position : reverseSortedPositions) {
						removePosition = position;
					deleteUserId = visitorList.get(removePosition).getUserId();
					visitorList.remove(removePosition);
					delFangke();
				}
				// The adapter is refreshed once, after all removals are done.
				adapter.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * 删除访客请求
	 */
	protected void delFangke() {
		TwoPersonReqIdBean reqBean = new TwoPersonReqIdBean();
		reqBean.setBusinessCode(148);
		reqBean.setUserId(preferences.getLong("userid", 0L));
		// deleteUserId is the visitor onDismiss has just removed.
		reqBean.setDeleteUserId(deleteUserId);
		// The reply is delivered to delFangkeCallback below.
		AsyncTaskUtil.getInstance(getActivity()).requestData(reqBean, delFangkeCallback);
	}

	/**
	 * 删除访客回调
	 */
	public final ICallBack delFangkeCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				// On success the list is reloaded from the server rather than kept as the local
				// removal left it.
				if (resultBean.getSuccess()) {
					AppUtils.showInfo(getActivity(), "删除访客成功");
					isFirst=false;
					try {
						getFangkeData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// The message is shown only when isNetWorkError is false.
					if(!resultBean.isNetWorkError){
						AppUtils.showInfo(getActivity(), "删除失败");
					}
					// the reload brings the row that onDismiss removed back
					isFirst=false;
					try {
						getFangkeData();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	private void initViews(View view){
		mSwipeListView = (SwipeListView) view
				.findViewById(R.id.lv_frienddetail_fangke);
		// The offset is 5/6 of the screen width; for example, a 1080 px wide screen gives 1080 * 5
		// / 6 = 900 px.
		mSwipeListView.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 5 / 6);
	}
	
}
