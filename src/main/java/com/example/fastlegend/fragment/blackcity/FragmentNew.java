/*
 * Lists the "new" gifts from findBlackmarket and reloads them when its own adapter sends a what==1
 * message. onCreateView binds HotAndNewListAdapter to hotAndNewList, puts a Handler on the
 * adapter, and only then starts the first request with the loading dialog. The handler reloads
 * without the dialog and, when the stored "my_flag" preference is "yes", forwards the message obj
 * as a what==1 message to the static newHandler. Each success response replaces the list contents,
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
public class FragmentNew extends Fragment {

	private ListView lv_new_gift_list;
	private List<GiftDetailResBean> hotAndNewList = new ArrayList<GiftDetailResBean>();
	private HotAndNewListAdapter adapter;
	private LoadingDialog dialog;
	private SelfAllGiftResBean resbean;
	private SharedPreferences preferences;
	/**
	 * A value of 0 means the next load shows the dialog and 1 means it runs silently. The success
	 * handler sets it back to 0.
	 */
	private int loadType = 0;
	/**
	 * This class only sends to this handler and never assigns it, so it must be set before a
	 * message is forwarded.
	 */
	public static Handler newHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_new, null);
		dialog = new LoadingDialog(getActivity(), "加载中...");
		preferences = getActivity()
				.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);

		// The views and adapter are created before the first request at the end of onCreateView,
		// so its response always finds adapter set.
		findViewById(view);
		initViews();
		// This list's own adapter gets the handler, so a purchase here reloads this list.
		adapter.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Setting loadType to 1 before the reload suppresses the dialog for this
					// adapter-triggered refresh.
					loadType = 1;
					getNewGiftData();
					// A missing preference reads as "" and so skips the forward. The forwarded
					// message keeps both what and obj.
					if (preferences.getString("my_flag", "").equals("yes")) {
						Message newmsg = Message.obtain();
						newmsg.what = 1;
						newmsg.obj = msg.obj;
						newHandler.sendMessage(newmsg);
					}
					break;

				}
			};
		};

		getNewGiftData();
		return view;
	}

	private void findViewById(View view) {
		lv_new_gift_list = (ListView) view.findViewById(R.id.lv_new_gift_list);
	}

	@SuppressWarnings("unchecked")
	private void getNewGiftData() {
		HotAndNewGiftReqBean giftReqBean = new HotAndNewGiftReqBean();
		giftReqBean.setBusinessCode(108);
		// Apart from the type "new", the request matches the one in FragmentHot, and it goes to
		// the same findBlackmarket endpoint.
		giftReqBean.setType("new");

		if (loadType == 0) {
			dialog.show();
		}
		try {
			getData(giftReqBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getData(HotAndNewGiftReqBean giftReqBean) throws JSONException {

		RequestParams params = new RequestParams();
		// The whole request bean is serialized by JsonUtils into one "jsonParam" form field.
		params.add("jsonParam", JsonUtils.toJson(giftReqBean).toString());

		HttpUtil.post("findBlackmarket", params,
				new MyJsonHttpResponseHandler(getActivity()) {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response != null) {
							resbean = JsonUtils.fromJson(response.toString(),
									SelfAllGiftResBean.class);
							loadType = 0;
							List<GiftDetailResBean> list = resbean.getList();
							// An empty list still replaces the old contents, so the list shows
							// nothing after the notice.
							if (list.size() == 0) {
								AppUtils.showInfo(getActivity(), "暂时还有没礼品哦");
							}
							// A reload replaces the list.
							hotAndNewList.clear();
							hotAndNewList.addAll(list);
							// The dialog is dismissed on every success, including silent reloads
							// where it was never shown.
							dialog.dismiss();
							adapter.notifyDataSetChanged();
						}
					}
				});

	}

	private void initViews() {
		adapter = new HotAndNewListAdapter(hotAndNewList, getActivity(),
				lv_new_gift_list);
		lv_new_gift_list.setAdapter(adapter);
	}

}
