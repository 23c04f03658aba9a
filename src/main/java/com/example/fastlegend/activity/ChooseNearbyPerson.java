/*
 * Filter screen opened for a result. On open it loads the filter options (request 114) into
 * chooseData and fills the label grid for the chosen sex. On confirm it sends the checked label
 * ids with the age range: as request 150 when the "caifu" extra is "caifu", otherwise as request
 * 116 with sex and the "xloca"/"yloca" coordinates. A successful reply is wrapped as a
 * NearbyPersonResBean under "userlist" and returned with result code 10086. The list field and the
 * adapter's static selection map are matched by position, which is how checked cells are turned
 * back into ids.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.LabelGridviewAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.ChooseDataResBean;
import com.example.fastlegend.bean.ChooseDataSendBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.LabelResBean;
import com.example.fastlegend.bean.MyAttentionResBean;
import com.example.fastlegend.bean.NearbyPersonResBean;
import com.example.fastlegend.bean.WealthChooseDataSendBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页。"caifu"为"fujin"（附近，带xloca、yloca）时按性别、年龄、标签筛选附近的人（116），
 * 为"caifu"（财富榜）时按年龄、标签筛选（150）。
 * 找到的人以NearbyPersonResBean放在"userlist"里，setResult(10086)返回。
 */
public class ChooseNearbyPerson extends Activity {
	private RadioGroup rg_choose_sex;
	private EditText et_min_age, et_max_age;
	private GridView gv_choose_label;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * Filled by the 114 reply and null until it arrives, so showLabels does nothing before then.
	 */
	private ChooseDataResBean chooseData;
	/** 标签格子里当前显示的标签 */
	private List<LabelResBean> list;
	/**
	 * Mode chosen by the launching intent; any value other than "caifu" runs the nearby filter.
	 */
	private String caifu;
	/**
	 * Empty means no sex filter and selects the full label list; wealth mode fixes it to "M"
	 * before any labels are shown.
	 */
	private String sex = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_nearby);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "请稍等...");
		caifu = getIntent().getStringExtra("caifu");

		((TextView) findViewById(R.id.tv_title)).setText("筛选");
		rg_choose_sex = (RadioGroup) findViewById(R.id.rg_choose_sex);
		et_min_age = (EditText) findViewById(R.id.et_min_age);
		et_max_age = (EditText) findViewById(R.id.et_max_age);
		gv_choose_label = (GridView) findViewById(R.id.gv_choose_label);
		// 财富榜只有男士：不选性别，只列男士的标签
		if (caifu.equals("caifu")) {
			rg_choose_sex.setVisibility(View.GONE);
			sex = "M";
		}
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_choose_ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChooseData();
			}
		});
		rg_choose_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each change rebuilds the grid from a different list, so positions checked
				// earlier refer to the previous list's order.
				if (checkedId == R.id.rb_choose_girl) {
					sex = "F";
				} else if (checkedId == R.id.rb_choose_boy) {
					sex = "M";
				} else {
					sex = "";
				}
				showLabels();
			}
		});
		gv_choose_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's view holder carries the checkbox; the checked state is written into
				// the adapter's static map by position, and sendChooseData reads that map later.
				LabelGridviewAdapter.ViewHolder holder = (LabelGridviewAdapter.ViewHolder) view.getTag();
				holder.cb_lable.toggle();
				LabelGridviewAdapter.getIsSelected().put(position, holder.cb_lable.isChecked());
			}
		});

		// A plain request carrying only code 114 and the stored user id, which is 0 if none was
		// saved; the dialog stays up until chooseDataCallback runs.
		RequestBean bean = new RequestBean();
		bean.setBusinessCode(114);
		bean.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, chooseDataCallback);
	}

	private final ICallBack chooseDataCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			// Dismissed before the result is checked, so the dialog closes on both success and
			// failure.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				chooseData = (ChooseDataResBean) resultBean;
				showLabels();
			} else {
				AppUtils.showInfo(ChooseNearbyPerson.this, "获取筛选条件失败");
			}
		}
	};

	/** 按选中的性别显示标签：女、男或全部 */
	private void showLabels() {
		if (chooseData == null) {
			return;
		}
		if (sex.equals("F")) {
			list = chooseData.getFemaleList();
		} else if (sex.equals("M")) {
			list = chooseData.getMaleList();
		} else {
			list = chooseData.getAllList();
		}
		ArrayList<LabelReqBean> beans = new ArrayList<LabelReqBean>();
		// Only names go into the grid beans; ids stay in list, so the same position finds the id
		// again.
		for (LabelResBean label : list) {
			LabelReqBean tag = new LabelReqBean();
			tag.setMarket(label.getName());
			beans.add(tag);
		}
		gv_choose_label.setAdapter(new LabelGridviewAdapter(beans, this));
	}

	/** 发送筛选条件：附近116，财富榜150 */
	private void sendChooseData() {
		List<Long> ids = new ArrayList<Long>();
		// A null list (options not loaded yet) gives an empty id array. Example: with three labels
		// and positions 0 and 2 checked, the ids of list[0] and list[2] are sent in that order.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (Boolean.TRUE.equals(LabelGridviewAdapter.getIsSelected().get(i))) {
				ids.add(list.get(i).getId());
			}
		}
		Long[] marketIndex = ids.toArray(new Long[ids.size()]);
		// Ages are sent as trimmed text; empty fields go as empty strings.
		String min_age = et_min_age.getText().toString().trim();
		String max_age = et_max_age.getText().toString().trim();
		dialog.show();
		if (caifu.equals("caifu")) {
			WealthChooseDataSendBean bean = new WealthChooseDataSendBean();
			bean.setBusinessCode(150);
			bean.setUserId(preferences.getLong("userid", 0));
			bean.setMin_age(min_age);
			bean.setMax_age(max_age);
			bean.setMarketIndex(marketIndex);
			AsyncTaskUtil.getInstance(this).requestData(bean, resultCallback);
		} else {
			ChooseDataSendBean bean = new ChooseDataSendBean();
			bean.setBusinessCode(116);
			bean.setUserId(preferences.getLong("userid", 0));
			bean.setSex(sex);
			bean.setMin_age(min_age);
			bean.setMax_age(max_age);
			bean.setMarketIndex(marketIndex);
			// Both coordinates default to 0 when the launcher did not pass them.
			bean.setLongitude(getIntent().getDoubleExtra("xloca", 0));
			bean.setLatitude(getIntent().getDoubleExtra("yloca", 0));
			AsyncTaskUtil.getInstance(this).requestData(bean, resultCallback);
		}
	}

	private final ICallBack resultCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				NearbyPersonResBean res;
				if (caifu.equals("caifu")) {
					// 财富榜的结果换成调用方读的NearbyPersonResBean
					res = new NearbyPersonResBean();
					res.setUserList(((MyAttentionResBean) resultBean).getUserList());
				} else {
					res = (NearbyPersonResBean) resultBean;
				}
				Intent data = new Intent();
				data.putExtra("userlist", res);
				// The caller reads the list under "userlist" with result code 10086; on failure
				// the screen stays open so the user can try again.
				setResult(10086, data);
				finish();
			} else {
				AppUtils.showInfo(ChooseNearbyPerson.this, "筛选失败,请重试");
			}
		}
	};
}
