/*
 * Shows the users returned by followMyPage in a plain ListView through PersonListAdapter, and
 * opens a user's home page when a row is clicked. Unlike the two swipe tabs, initViews builds the
 * adapter before the request is posted, so the reply handler finds it already set. The reply
 * clears attentionList and refills it in place before notifying the adapter. delAttention sends a
 * delete through AsyncTaskUtil, and its callback only shows a message on success; nothing here
 * reloads the list afterwards.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.adapter.PersonListAdapter;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 关注列表
 *
 */
public class FragmentGunzhu extends Fragment{

	/**
	 * This is the same list instance PersonListAdapter receives in initViews; the reply clears and
	 * refills it.
	 */
	private List<UserBean> attentionList=new ArrayList<UserBean>();
	private MyAttentionResBean resbean;
	private LoadingDialog dialog;
	private PersonListAdapter adapter;
	private ListView mListView;
	/**
	 * One Intent is reused for every click, and each click overwrites its class and photoID extra.
	 */
	private Intent intent=new Intent();
	private SharedPreferences preferences;
	private Long deleteUserId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_guanzhu, null);
		preferences=this.getActivity().getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		dialog=new LoadingDialog(getActivity(), "拼命查询中...");
		// The views and adapter must exist before reqGuanzhuData runs, since its reply notifies
		// adapter.
		initViews(view);
		try {
			reqGuanzhuData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 *请求关注数据
	 * @throws JSONException
	 */
	public void reqGuanzhuData() throws JSONException{
		RequestBean reqbean = new RequestBean();
		// If no userid entry is stored, 0L is sent as the user id.
		reqbean.setUserId(preferences.getLong("userid", 0L));
		// The dialog is shown on every load and closed only when a non-null reply arrives.
		dialog.show();
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(reqbean).toString());
		HttpUtil.post("followMyPage", params,
				new MyJsonHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A null body leaves the dialog open and the rows unchanged.
						if (response != null) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							resbean = JsonUtils.fromJson(response.toString(),
									MyAttentionResBean.class);
							List<UserBean> userList = resbean.getUserList();
							// The list is changed in place so PersonListAdapter, which holds this
							// instance, sees the new rows; with nobody following it is left empty.
							attentionList.clear();
							// The reply must carry a user list. For example, 0 followers shows the
							// prompt and leaves the list empty.
							if (userList.size() == 0) {
								Toast.makeText(getActivity().getApplication(), "还没有人关注您",
										Toast.LENGTH_SHORT).show();
							} else {
								attentionList.addAll(userList);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	private void initViews(View view){

		mListView = (ListView) view
				.findViewById(R.id.lv_frienddetail_guanzhu);
		// The adapter receives attentionList itself, which is why the reply handler updates that
		// list in place.
		adapter = new PersonListAdapter(attentionList, getActivity() , mListView);
		mListView.setAdapter(adapter);		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes attentionList directly, so it matches the adapter's rows.
				Long userId = attentionList.get(position).getUserId();
				intent.setClass(getActivity(), PersonalHomePageActivity.class);
				// The user's id is passed under the photoID key to PersonalHomePageActivity.
				intent.putExtra("photoID", userId);
				startActivity(intent);
				
			}
		});
	}
	
	
	/**
	 * 删除关注请求
	 */
	protected void delAttention() {
		TwoPersonReqIdBean reqBean = new TwoPersonReqIdBean();
		// Business code 143 selects the follow delete operation; deleteUserId is never assigned in
		// this class.
		reqBean.setBusinessCode(143);
		reqBean.setUserId(preferences.getLong("userid", 0L));
		reqBean.setDeleteUserId(deleteUserId);
		// The reply is handled by delAttentionCallback below.
		AsyncTaskUtil.getInstance(getActivity()).requestData(reqBean, delAttentionCallback);
	}

	/**
	 * 删除关注回调
	 */
	public final ICallBack delAttentionCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				// Only a successful result shows a message, and the list is not changed or
				// reloaded here.
				if (resultBean.getSuccess()) {
					AppUtils.showInfo(getActivity(), "删除关注成功");
				} else {
				}
			}
		}
	};

}
