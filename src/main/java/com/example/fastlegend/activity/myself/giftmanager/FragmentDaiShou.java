/*
 * Shows the signed-in user's gifts of request type 0 in a list, loading them from the
 * findGiftManage endpoint when the view is created and again whenever the adapter's static handler
 * receives message 1. onCreateView sets things up in a fixed order: the preferences, the loading
 * dialog, the list view, the static self reference, the first request, the handler and then the
 * adapter. Each response clears giftList, the list the adapter was built on, refills it in place
 * and notifies the adapter. loadType decides whether the blocking dialog appears: 0 on the first
 * load, 1 on a reload from the handler, and it goes back to 0 when a response arrives.
 */
package com.example.fastlegend.activity.myself.giftmanager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.DaiShouingAdapter;
import com.example.fastlegend.bean.GiftManageBean;
import com.example.fastlegend.bean.GiftManagePageBean;
import com.example.fastlegend.bean.GiftManagerReqBean;
import com.example.fastlegend.util.AppUtils;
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

@SuppressLint("NewApi")
public class FragmentDaiShou extends Fragment {
	
	/**
	 * Set to this instance on every onCreateView, and a later instance overwrites it.
	 */
	public  static FragmentDaiShou mFragmentDaiShou;

	private ListView lv_daishou_gift;
	/**
	 * Handed to the adapter in setData and only cleared and refilled after that, so the adapter
	 * keeps working on the same object.
	 */
	private List<GiftManageBean> giftList = new ArrayList<GiftManageBean>();
	private DaiShouingAdapter adapter;
	private GiftManagePageBean resbean;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * 0 shows the dialog on the next request and 1 suppresses it; the handler sets 1 and a
	 * successful response sets it back to 0.
	 */
	private int loadType = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_daishou, null);
		// userid is read from this file and defaults to 0 when absent, and that value is sent as
		// the user id.
		preferences = getActivity().getSharedPreferences("QXKJ", getActivity().MODE_PRIVATE);
		dialog = new LoadingDialog(getActivity(), "正在查找您代售的礼品...");
		initViews(view);
		
		mFragmentDaiShou=this;
		
		try {
			// The request goes out before setData assigns adapter, and the success handler calls
			// adapter, so the response has to be delivered after this method returns.
			getDaiShouList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Replaces the static handler on the adapter class, so only the newest fragment instance
		// reacts; message 1 starts a reload without the dialog, and any other what value is
		// ignored.
		DaiShouingAdapter.mHandler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					loadType=1;
					try {
						getDaiShouList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			};
		};
		
		setData();
		return view;
	}
	
	/**
	 * 获取代售列表
	 * @throws JSONException 
	 */
	public void getDaiShouList() throws JSONException{
		GiftManagerReqBean bean = new GiftManagerReqBean();
		bean.setUserId(preferences.getLong("userid", 0));
		// Type 0 selects this tab's list from the shared findGiftManage endpoint; the other two
		// tabs send 2 and 1.
		bean.setType(0);
		
		if(loadType==0)
			dialog.show();
		
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("findGiftManage", params, new MyJsonHttpResponseHandler(getActivity()){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// In this class the dialog is dismissed only on this path, a success with a
				// non-null body.
				if(response != null){
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					loadType=0;
					resbean = JsonUtils.fromJson(response.toString(),GiftManagePageBean.class);
					List<GiftManageBean> gifts = resbean.getGiftManageList();
					// a reload after a recall replaces the list, down to empty
					giftList.clear();
					if(gifts.size() == 0)
						AppUtils.showInfo(getActivity(), "您还没有代售的礼品哦");
					else{
						giftList.addAll(gifts);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	private void initViews(View view) {
		lv_daishou_gift = (ListView) view.findViewById(R.id.lv_daishou_gift);
	}
	
	/**
	 * Must run after initViews, because it binds the new adapter to lv_daishou_gift.
	 */
	protected void setData() {
		adapter = new DaiShouingAdapter(giftList, getActivity(), lv_daishou_gift);
		lv_daishou_gift.setAdapter(adapter);
	}
}
