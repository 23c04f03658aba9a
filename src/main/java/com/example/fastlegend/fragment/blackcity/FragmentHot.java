/*
 * Lists the "hot" gifts from findBlackmarket and reloads them when its own adapter sends a what==1
 * message. onCreateView starts the first request with the loading dialog, binds
 * HotAndNewListAdapter to hotAndNewList, and puts a Handler on the adapter. That handler reloads
 * without the dialog and, when the stored "my_flag" preference is "yes", forwards the message obj
 * as a what==2 message to the static hotHandler. Each success response replaces the list contents,
 * dismisses the dialog and notifies the adapter.
 */
package com.example.fastlegend.fragment.blackcity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.HotAndNewListAdapter;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.bean.HotAndNewGiftReqBean;
import com.example.fastlegend.bean.SelfAllGiftResBean;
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

/**
 * 最热/最新
 */
@SuppressLint("NewApi")
public class FragmentHot extends Fragment {

	/**
	 * Lists the "hot" gifts from findBlackmarket. Each response replaces hotAndNewList.
	 */
	private ListView lv_hot_gift_list;
	private List<GiftDetailResBean> hotAndNewList = new ArrayList<GiftDetailResBean>();
	private HotAndNewListAdapter adapter;
	private LoadingDialog dialog;
	private SelfAllGiftResBean resbean;
	/**
	 * This class only sends to this handler and never assigns it, so it must be set before a
	 * message is forwarded.
	 */
	public static Handler hotHandler;
	private SharedPreferences preferences;
	/**
	 * A value of 0 means the next load shows the dialog and 1 means it runs silently. Each success
	 * response sets it back to 0.
	 */
	private int loadType = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_hot, null);
		
		dialog = new LoadingDialog(getActivity(), "礼品填充中...");
		preferences = getActivity()
				.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		
		// The request starts before the adapter exists. The success callback uses adapter, so it
		// depends on the response being delivered after initViews has run.
		getHotGiftData();
		findViewById(view);
		initViews();
		// This list's own adapter gets the handler, so a purchase here reloads this list.
		adapter.mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					loadType = 1;
					getHotGiftData();
					// The empty-string default makes a missing preference count as not "yes",
					// which skips the forward.
					if (preferences.getString("my_flag", "").equals("yes")) {
						Message mymsg = Message.obtain();
						mymsg.what = 2;
						// The forwarded message keeps the original obj but changes what to 2.
						mymsg.obj = msg.obj;
						hotHandler.sendMessage(mymsg);
					}
					break;
				}
			};
		};
		return view;
	}

	@SuppressWarnings("unchecked")
	private void getHotGiftData() {
		HotAndNewGiftReqBean giftReqBean = new HotAndNewGiftReqBean();
		giftReqBean.setBusinessCode(108);
		giftReqBean.setType("hot");
		
		// Only loads with loadType 0 show the dialog: the first load, and any load that follows a
		// completed response.
		if (loadType == 0) {
			dialog.show();
		}
		try {
			getdownData(giftReqBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void getdownData(HotAndNewGiftReqBean giftReqBean) throws JSONException {
		
		RequestParams params = new RequestParams();
		// The whole request bean is serialized by JsonUtils into one "jsonParam" form field.
		params.add("jsonParam", JsonUtils.toJson(giftReqBean).toString());
		
		HttpUtil.post("findBlackmarket", params, new MyJsonHttpResponseHandler(
				getActivity()) {
					
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					resbean = JsonUtils.fromJson(response.toString(), SelfAllGiftResBean.class);
					
					loadType = 0;
					List<GiftDetailResBean> list = resbean.getList();
					// An empty list still replaces the old contents, so the list shows nothing
					// after the notice.
					if (list.size() == 0) {
						AppUtils.showInfo(getActivity(), "暂时还有没礼品哦");
					}
					// A reload replaces the list.
					hotAndNewList.clear();
					hotAndNewList.addAll(list);
					dialog.dismiss();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	
	private void findViewById(View view) {
		lv_hot_gift_list = (ListView) view.findViewById(R.id.lv_hot_gift_list);
	}

	protected void initViews() {
		adapter = new HotAndNewListAdapter(hotAndNewList, getActivity(),lv_hot_gift_list);
		lv_hot_gift_list.setAdapter(adapter);
	}
}
