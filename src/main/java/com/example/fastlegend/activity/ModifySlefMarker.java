/*
 * Lets the user pick between 3 and 6 labels from a grid. onCreate requests the available labels
 * with business code 103 and the stored sex. mLableCallback stores the tag list, and getData turns
 * each tag into a LabelReqBean that setData hands to a LabelGridviewAdapter. Grid taps toggle a
 * checkbox and record its state in the adapter's static selection map. The right button calls
 * myChoose to gather the checked ids and names, and when the count is in range it sends them to
 * mHandler with what 1 and closes.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.LabelGridviewAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.base.TagListResBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.LabelResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ModifySlefMarker extends Activity {
	private Button btn_modify_left;
	private TextView tv_modify_right;
	private GridView gv_modify_view;
	private LabelGridviewAdapter adapter;
	private ArrayList<LabelReqBean> bean;
	private List<LabelResBean> list;
	private LoadingDialog dialog;
	private SharedPreferences preferences;
	TagListResBean labelRes;
	/**
	 * myChoose builds these as comma-terminated lists; for example, ids 4 and 9 give "4,9,".
	 */
	String tagIds = "";
	String tagNames = "";
	Long checkIds[];
	private HashMap<Integer, Boolean> map;
	/**
	 * This class never assigns mHandler, so it must be set before the right button is tapped,
	 * because confirming sends to it.
	 */
	public static Handler mHandler;
	/**
	 * Both bounds are inclusive: 3 and 6 selections are accepted.
	 */
	private final static int markerMin = 3;
	private final static int markerMax = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify);
		preferences =getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(ModifySlefMarker.this, "\u83b7\u53d6\u53ef\u9009\u62e9\u6807\u7b7e\u4e2d");
		findViewById();
		initListener();
		ReqLableAction();
	}

	protected void ReqLableAction() {
		LabelReqBean labelBean = new LabelReqBean();
		labelBean.setBusinessCode(103);
		// Sex defaults to an empty string when none is stored.
		labelBean.setSex(preferences.getString("sex", ""));
		dialog.show();
		AsyncTaskUtil.getInstance(ModifySlefMarker.this).requestData(labelBean,
				mLableCallback);
	}

	private void findViewById() {
		btn_modify_left = (Button) findViewById(R.id.btn_modify_left);
		tv_modify_right = (TextView) findViewById(R.id.tv_modify_right);
		gv_modify_view = (GridView) findViewById(R.id.gv_modify_view);
	}

	public void getData() {
		bean = new ArrayList<LabelReqBean>();
		for (int i = 0; i < list.size(); i++) {
			LabelReqBean tag = new LabelReqBean();
			// Only the name is copied; ids stay in list and myChoose looks them up by grid
			// position.
			tag.setMarket(list.get(i).getName());
			bean.add(tag);	
		}
		setData();
	}

	protected void setData() {
		adapter = new LabelGridviewAdapter(bean, ModifySlefMarker.this);
		gv_modify_view.setAdapter(adapter);
	}

	private void initListener() {
		btn_modify_left.setOnClickListener(modify_lis);
		tv_modify_right.setOnClickListener(modify_lis);
		gv_modify_view.setOnItemClickListener(listener);

	}

	private View.OnClickListener modify_lis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_modify_left:
				finish();
				break;
			case R.id.tv_modify_right:
				// myChoose runs first because it rebuilds checkIds from the current selection;
				// with 2 checked, the length is 2, so the warning is shown and the screen stays
				// open.
				myChoose();
				if (checkIds.length >= markerMin
						&& checkIds.length <= markerMax) {
					Message msg = Message.obtain();
					msg.what=1;
					// The message looks like "4,9,12,:a,b,c,", with ids and names in the same
					// order.
					msg.obj = tagIds+":"+tagNames;
					mHandler.sendMessage(msg);
					finish();
				} else {
					AppUtils.showInfo(ModifySlefMarker.this,
							"\u4e3b\u4eba,\u6807\u7b7e\u6570\u91cf\u5fc5\u987b\u57283~6\u4e2a\u4e4b\u95f4\u54e6");
				}
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped view's tag must be the adapter's ViewHolder for the toggle to reach its
			// checkbox.
			LabelGridviewAdapter.ViewHolder holder = (LabelGridviewAdapter.ViewHolder) view.getTag();
			holder.cb_lable.toggle();
			// The selection is keyed by grid position, which matches the index into list that
			// myChoose uses.
			LabelGridviewAdapter.getIsSelected().put(position,
					holder.cb_lable.isChecked());
		}

	};

	private final ICallBack mLableCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					labelRes = (TagListResBean) resultBean;
					list = labelRes.getTagList();
					getData();
				} else {
					// Failures of either kind are ignored, so the grid stays empty after the
					// dialog closes.
					if (resultBean.isNetWorkError) {

					} else {

					}
				}
			}
		}
	};

	public void myChoose() {
		tagIds = "";
		tagNames = "";
		map = LabelGridviewAdapter.getIsSelected();
		List<Long> checkItems = new ArrayList<Long>();
		Set<Integer> keySet = map.keySet();
		// Keys come in HashMap order, and each key is used as an index into list, so every key
		// must be below list.size().
		for (int index : keySet) {
			if (map.get(index)) {
				checkItems.add(list.get(index).getId());
				tagIds += list.get(index).getId() + ",";
				tagNames += list.get(index).getName() + ",";
			}
		}
		// The array length equals the number of checked labels, and that is the count the confirm
		// click checks.
		checkIds = new Long[checkItems.size()];
		checkItems.toArray(checkIds);
	}
}
