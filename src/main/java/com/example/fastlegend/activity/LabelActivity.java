/*
 * Label step after registration. It requests the labels for the registered sex (103), lets the
 * user check 3 to 6 of them, and uploads their ids and comma-joined names (104). It then logs in
 * with the name and password from the intent (101). Each request is started from the previous
 * one's callback, and one loading dialog stays open from the upload through the login. On login
 * success it saves the session in the QXKJ preferences, opens MainActivity and sends what=1 to the
 * static mHandler before finishing.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.fastlegend.MainActivity;
import com.example.fastlegend.R;
import com.example.fastlegend.adapter.LabelGridviewAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.base.TagListResBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.LabelResBean;
import com.example.fastlegend.bean.LoginReqBean;
import com.example.fastlegend.bean.LoginResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyApplication;
import com.example.fastlegend.util.Sign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 注册后的选标签页。extras: userid, loginName, passWord, selected（性别）。
 * 取这个性别的标签（103），选3~6个后上传（104），再用注册的账号登录（101），
 * 像LoginActivity一样保存登录信息，进主页，并通知LoginActivity关闭（mHandler what=1）。
 */
public class LabelActivity extends Activity {
	/**
	 * Static handler assigned by another screen; the login callback posts what=1 to it, so it has
	 * to be set before a login succeeds here.
	 */
	public static Handler mHandler;
	private GridView gv_label;
	private LoadingDialog dialog;
	private SharedPreferences preferences;
	/**
	 * Labels from the 103 reply; their indexes match grid positions and the keys of the adapter's
	 * selection map.
	 */
	private List<LabelResBean> list;
	/**
	 * 0 when the intent carries no "userid".
	 */
	private Long userId;
	private String loginName;
	private String password;
	private String sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_label);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		Intent intent = getIntent();
		userId = intent.getLongExtra("userid", 0);
		loginName = intent.getStringExtra("loginName");
		password = intent.getStringExtra("passWord");
		sex = intent.getStringExtra("selected");
		dialog = new LoadingDialog(this, "请稍等...");

		((TextView) findViewById(R.id.tv_title)).setText("选择3~6个标签");
		gv_label = (GridView) findViewById(R.id.gv_label);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_label_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upLoadLabel();
			}
		});
		gv_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LabelGridviewAdapter.ViewHolder holder = (LabelGridviewAdapter.ViewHolder) view.getTag();
				holder.cb_lable.toggle();
				// The selection is stored by position in the adapter's static map, and upLoadLabel
				// reads it back from there.
				LabelGridviewAdapter.getIsSelected().put(position, holder.cb_lable.isChecked());
			}
		});

		LabelReqBean bean = new LabelReqBean();
		bean.setBusinessCode(103);
		bean.setSex(sex);
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, mLabelCallback);
	}

	private final ICallBack mLabelCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				list = ((TagListResBean) resultBean).getTagList();
				ArrayList<LabelReqBean> beans = new ArrayList<LabelReqBean>();
				// Only names are shown in the grid; ids stay in list for the upload.
				for (LabelResBean label : list) {
					LabelReqBean tag = new LabelReqBean();
					tag.setMarket(label.getName());
					beans.add(tag);
				}
				gv_label.setAdapter(new LabelGridviewAdapter(beans, LabelActivity.this));
			} else {
				AppUtils.showInfo(LabelActivity.this, "获取标签失败");
			}
		}
	};

	/** 上传选中的标签（104） */
	private void upLoadLabel() {
		List<Long> ids = new ArrayList<Long>();
		List<String> names = new ArrayList<String>();
		// Walks positions in order; a null list gives zero selections, and the count check below
		// then rejects the upload.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (Boolean.TRUE.equals(LabelGridviewAdapter.getIsSelected().get(i))) {
				ids.add(list.get(i).getId());
				names.add(list.get(i).getName());
			}
		}
		// Example: 2 or 7 checked labels show the warning and send nothing, while 3 through 6 go
		// on to the upload.
		if (ids.size() < 3 || ids.size() > 6) {
			AppUtils.showInfo(this, "主人,标签数量必须在3~6个之间哦");
			return;
		}
		LabelReqBean bean = new LabelReqBean();
		bean.setBusinessCode(104);
		bean.setUserId(userId);
		bean.setSex(sex);
		// Names and ids are collected in the same loop, so their orders match; for example, names
		// "a", "b" and "c" are sent as "a,b,c".
		bean.setMarket(TextUtils.join(",", names));
		bean.setMarketIndex(ids.toArray(new Long[ids.size()]));
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, mUpLoadCallback);
	}

	private final ICallBack mUpLoadCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			// The dialog is left showing on success because login() follows at once and
			// mLoginCallback dismisses it.
			if (resultBean != null && resultBean.getSuccess()) {
				login();
			} else {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				AppUtils.showInfo(LabelActivity.this, "提交标签失败,请重试");
			}
		}
	};

	/** 用注册的账号登录（101），同LoginActivity */
	private void login() {
		LoginReqBean bean = new LoginReqBean();
		bean.setBusinessCode(101);
		bean.setLoginName(loginName);
		bean.setPassword(password);
		// Uses the channel id stored under Sign's key when it is anything other than the "0"
		// default; otherwise it falls back to MyApplication.user_id.
		if (!preferences.getString(Sign.baidu_channelId, "0").equals("0")) {
			bean.setChannelId(preferences.getString(Sign.baidu_channelId, "0"));
		} else {
			bean.setChannelId(MyApplication.user_id);
		}
		AsyncTaskUtil.getInstance(this).requestData(bean, mLoginCallback);
	}

	private final ICallBack mLoginCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// 201、202、203是登录失败的状态码
			if (resultBean != null && resultBean.getSuccess()
					&& !Arrays.asList("201", "202", "203").contains(resultBean.getMsg())) {
				LoginResBean res = (LoginResBean) resultBean;
				preferences.edit().putString("Phone", loginName).commit();
				// Stores only the value returned by AppUtils.hashPwd, called with a null second
				// argument, under "login_pwd".
				preferences.edit().putString("login_pwd", AppUtils.hashPwd(password, null)).commit();
				preferences.edit().putString("sex", res.getSex()).commit();
				preferences.edit().putLong("userid", res.getUserId()).commit();
				// GuideActivity reads is_first=false to open the main page directly on later
				// starts.
				preferences.edit().putBoolean("is_first", false).commit();
				startActivity(new Intent(LabelActivity.this, MainActivity.class));
				// Sent after MainActivity has been started; what=1 tells the holder of mHandler to
				// close the login page.
				mHandler.sendEmptyMessage(1);
				finish();
			} else {
				AppUtils.showInfo(LabelActivity.this, "登录失败,请到登录页登录");
			}
		}
	};
}
