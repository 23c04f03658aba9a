/*
 * Lists the user's sold gifts, request type 1, when the view is created, fetching them through
 * AsyncTaskUtil with business code 123 and handing the result to the callback field. onCreateView
 * sends the request first and only then finds the list view and builds SoldAdapter over giftList.
 * getSoldDataByHttp is a second path through the findGiftManage endpoint that parses the same page
 * bean. Neither path clears giftList, so each result is appended to what is already there. The
 * adapter is notified only when the result is non-empty.
 */
package com.example.fastlegend.activity.myself.giftmanager;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.SoldAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.GiftManageBean;
import com.example.fastlegend.bean.GiftManagePageBean;
import com.example.fastlegend.bean.GiftManagerReqBean;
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

@SuppressLint("NewApi")
public class FragmentYiShou extends Fragment {

	private TextView tv_title;
	private ListView lv_sold_gift;
	private SoldAdapter adapter;
	private List<GiftManageBean> giftList = new ArrayList<GiftManageBean>();
	private SharedPreferences preferences;
	private GiftManagePageBean resbean;
	/**
	 * Shown at the start of both request paths, and each result handler dismisses it if it is
	 * still showing.
	 */
	private LoadingDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_yishou, null);
		preferences = getActivity().getSharedPreferences("QXKJ", getActivity().MODE_PRIVATE);
		dialog = new LoadingDialog(getActivity(), "正在查询您售出的礼品...");
		getSoldData();
		initViews(view);
		setData();
		return view;
	}

	/**
	 * 获取售出礼品列表
	 */
	private void getSoldData() {
		GiftManagerReqBean bean = new GiftManagerReqBean();
		// 123 is the business code on the request; updateUI below ignores the bussinessCode it
		// receives.
		bean.setBusinessCode(123);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setType(1);
		dialog.show();
		// callback is an instance field set when the fragment is constructed, so it is already
		// non-null here even though it is declared further down.
		AsyncTaskUtil.getInstance(getActivity()).requestData(bean, callback);
	}
	
	/**
	 * 通过HTTP获取售出礼品列表
	 * @throws JSONException 
	 */
	public void getSoldDataByHttp() throws JSONException{
		GiftManagerReqBean bean = new GiftManagerReqBean();
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setType(1);
		
		dialog.show();
		
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("findGiftManage", params, new MyJsonHttpResponseHandler(getActivity()){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if(response != null){
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					resbean = JsonUtils.fromJson(response.toString(),GiftManagePageBean.class);
					List<GiftManageBean> gifts = resbean.getGiftManageList();
					// Appends to giftList without clearing it first, so a second call adds the
					// returned gifts after the rows already shown.
					if(gifts.size() == 0)
						AppUtils.showInfo(getActivity(), "您还没有售出的礼品");
					else{
						giftList.addAll(gifts);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	public final ICallBack callback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			// Dismissed before any check, so a null or failed result still closes the dialog.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// A null result ends here with no message, and isConnection is not consulted.
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// The cast requires AsyncTaskUtil to return a GiftManagePageBean for this
					// request; any other ResponseBean subtype would throw ClassCastException.
					resbean = (GiftManagePageBean) resultBean;
					List<GiftManageBean> gifts = resbean.getGiftManageList();
					// An empty page shows a notice and leaves the list and adapter untouched.
					if(gifts.size() == 0)
						AppUtils.showInfo(getActivity(), "您尚未寄售过礼品");
					else{
						giftList.addAll(gifts);
						adapter.notifyDataSetChanged();
					}
				} else {
					AppUtils.showInfo(getActivity(), "查询失败");
				}
			}
		}
	};

	private void initViews(View view) {
		lv_sold_gift = (ListView) view.findViewById(R.id.lv_sold_gift);
	}

	/**
	 * Runs after getSoldData has already sent the request; the callback calls adapter only for a
	 * non-empty result, so such a result has to arrive after this assignment.
	 */
	protected void setData() {
		adapter = new SoldAdapter(giftList, getActivity(), lv_sold_gift);
		lv_sold_gift.setAdapter(adapter);
	}
}
