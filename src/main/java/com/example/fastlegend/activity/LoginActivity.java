/*
 * Shows a phone-and-password login screen, sends the login request through AsyncTaskUtil and
 * handles the reply in mCallback. onCreate builds the views, starts Baidu push work if it is not
 * connected, and installs a handler on LabelActivity.mHandler that closes this screen when it gets
 * what == 1. A login click reads both fields and calls loginSubmit, which builds a LoginReqBean
 * with business code 101 and shows the loading dialog. mCallback dismisses the dialog, then either
 * shows a message for reply codes 201–203 or saves the user's data in the "QXKJ" preferences and
 * opens MainActivity.
 */
package com.example.fastlegend.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.example.fastlegend.MainActivity;
import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.FindBackPwdActivity;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.LoginReqBean;
import com.example.fastlegend.bean.LoginResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyApplication;
import com.example.fastlegend.util.Sign;

public class LoginActivity extends Activity implements View.OnClickListener {
	public static final String TAG = LoginActivity.class.getSimpleName();
	private Button btn_login;
	private Button btn_registered;
	private TextView tv_find_back_password;
	private EditText et_phone_number;
	private EditText et_password;
	private SharedPreferences preferences;
	private Intent intent = new Intent();
	private LoadingDialog dialog;
	private String loginName;
	private String password;
	private LoginReqBean bean;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Push work is started only when not already connected, so returning to this screen does
		// not start it again.
		if(!PushManager.isConnected(getApplicationContext())) {
		PushManager.startWork(getApplicationContext(),
				0, "YOUR_BAIDU_PUSH_API_KEY");}
		findViewById();
		initViews();
		initListener();
		// The handler is replaced on every onCreate, so LabelActivity always reaches the most
		// recently created login screen; any value of what other than 1 is ignored.
		LabelActivity.mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
			finish();
				break;
			}
			}
		};
	}

	private void findViewById() {
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_password = (EditText) findViewById(R.id.login_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_registered = (Button) findViewById(R.id.btn_registered);
		tv_find_back_password = (TextView) findViewById(R.id.tv_find_back_password);
	}

	/**
	 * init some Datas and something
	 */
	private void initViews() {
		preferences=getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "\u6b63\u5728\u767b\u5f55\uff0c\u8bf7\u7a0d\u5019\u2026");
		// The fields are read here before the user can type, and onClick overwrites both values
		// before loginSubmit uses them.
		loginName = et_phone_number.getText().toString().trim();
		password = et_password.getText().toString().trim();
	}

	/**
	 * set Listener
	 */
	private void initListener() {
		btn_login.setOnClickListener(this);
		btn_registered.setOnClickListener(this);
		tv_find_back_password.setOnClickListener(this);
	}

	/**
	 * click to button and to view the Listener
	 */
	@Override
	public void onClick(View v) {		loginName = et_phone_number.getText().toString();
		password = et_password.getText().toString();
		switch (v.getId()) {
		case R.id.btn_registered:
			intent.setClass(LoginActivity.this,
					RegisteredActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			loginName = et_phone_number.getText().toString();
			password = et_password.getText().toString();
			loginSubmit();
			break;
			
		case R.id.tv_find_back_password:
			intent.setClass(LoginActivity.this,
					FindBackPwdActivity.class);
			startActivity(intent);
			break;
		}
		
	}

	
	/*
	 * submit editText result Data once phone and password are both filled in
	 */
	@SuppressLint("NewApi")
	private void loginSubmit() {
		// validate
		if (loginName.isEmpty()) {
			// An empty phone number or password ends the submit silently, with no request and no
			// message.
			return;
		}

		// validate
		if (password.isEmpty()) {
			return;
		}
		LoginReqBean bean = new LoginReqBean();
		bean.setBusinessCode(101);
		bean.setLoginName(loginName);
		bean.setPassword(password);
		// A missing key also yields "0", so the stored Baidu channel id is used only once one has
		// been saved; otherwise MyApplication.user_id is sent as the channel id.
		if(!preferences.getString(Sign.baidu_channelId, "0").equals("0")){
		bean.setChannelId(preferences.getString(Sign.baidu_channelId,
				"0"));
		}else{
		bean.setChannelId(MyApplication.user_id);
		}
		// The dialog is shown before the request, and mCallback dismisses it whenever it is
		// called.
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, mCallback);
	}

	private final ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null) {
				if (resultBean.getSuccess()) {

					// A successful reply whose msg is "201", "202" or "203" is still a refused
					// login; any other msg counts as a login and the bean is cast to LoginResBean.
					if (resultBean.getMsg().equals("201")) {
						AppUtils.showInfo(LoginActivity.this,
								"\u6b64\u53f7\u7801\u8fd8\u672a\u6ce8\u518c");

					} else if (resultBean.getMsg().equals("202")) {
						AppUtils.showInfo(LoginActivity.this,
								"\u8d26\u53f7\u6216\u5bc6\u7801\u4e0d\u6b63\u786e,\u8bf7\u68c0\u67e5");
					} else if (resultBean.getMsg().equals("203")) {
						AppUtils.showInfo(LoginActivity.this,
								"\u6b64\u8d26\u6237\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u767b\u9646\u8fc7\uff0c\u8bf7\u9000\u51fa\u518d\u8bd5");
					} else {
						LoginResBean res = (LoginResBean) resultBean;
						preferences.edit().putString("Phone",loginName).commit();
						// The value stored is the result of AppUtils.hashPwd, not the typed text.
						preferences.edit().putString("login_pwd",AppUtils.hashPwd(password, null)).commit();
						preferences.edit().putString("sex",res.getSex()).commit();
						preferences.edit().putLong("userid",res.getUserId()).commit();
						preferences.edit().putBoolean("is_first",false).commit();
						// The shared intent field is replaced, so later clicks on this instance
						// would reuse the MainActivity intent.
						intent = new Intent(LoginActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					// Network errors show nothing; other failures show the server's msg text.
					if (resultBean.isNetWorkError) {
					} else {
						AppUtils.showInfo(LoginActivity.this,
								resultBean.getMsg());
					}
				}

			}
		}
	};

}
