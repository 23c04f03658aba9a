/*
 * Lists the current user's gifts. onCreate sets up the dialog and the back button, then
 * getSelfGiftCount posts a findGiftManage request with the stored user id and type 2, and setdata
 * attaches a GiftToSellAdapter to giftList. When the reply arrives, its gifts are appended to
 * giftList and the adapter is notified, so setdata must already have run by the time the reply is
 * delivered.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.GiftToSellAdapter;
import com.example.fastlegend.bean.GiftManageBean;
import com.example.fastlegend.bean.GiftManagePageBean;
import com.example.fastlegend.bean.GiftManagerReqBean;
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

public class ManGiftActivity extends Activity {
	private TextView tv_title;
	private Button btn_left;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	private GiftToSellAdapter adapter;
	private ListView man_gift_list;
	private GiftManagePageBean resbean=null;
	private List<GiftManageBean> giftList=new ArrayList<GiftManageBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_man_gift);
		preferences=getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog=new LoadingDialog(ManGiftActivity.this, "\u6b63\u5728\u68c0\u7d22\u60a8\u7684\u793c\u54c1\u5e93...");
		findViewById();
		initListener();
		try {
			getSelfGiftCount();
		} catch (JSONException e) {
			e.printStackTrace();
		}//查询礼物
		setdata();//加载适配器
	}

	private void initListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ManGiftActivity.this.finish();
			}
		});
		
	
	}

	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("\u793c\u54c1\u7ba1\u7406");
		btn_left=(Button) findViewById(R.id.btn_left);
		man_gift_list=(ListView) findViewById(R.id.man_gift_list);
	}
	public void getSelfGiftCount() throws JSONException {
		GiftManagerReqBean bean = new GiftManagerReqBean();
		// The user id defaults to 0 when no login has been stored.
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setType(2);
		dialog.show();
		RequestParams params = new RequestParams();
		// The whole bean is sent as one JSON string in the form parameter "jsonParam".
		params.add("jsonParam",
				JsonUtils.toJson(bean).toString());
		HttpUtil.post("findGiftManage", params,
				new MyJsonHttpResponseHandler(ManGiftActivity.this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The dialog is dismissed and the list filled only for a non-null
						// response.
						if (response != null) {
							if (dialog != null && dialog.isShowing())
								dialog.dismiss();
							resbean = JsonUtils.fromJson(
									response.toString(),
									GiftManagePageBean.class);
							// The new gifts are appended rather than replacing the old ones, so
							// each successful reply adds to what is already shown.
							giftList.addAll(resbean.getGiftManageList());
							adapter.notifyDataSetChanged();
						}
				}
				});

	}
	protected void setdata() {
		
		// The adapter holds the same giftList instance, so items added later appear after
		// notifyDataSetChanged.
		adapter=new GiftToSellAdapter(giftList, ManGiftActivity.this,man_gift_list);//设置适配器
		man_gift_list.setAdapter(adapter);//设置listView的适配器
	}
}
