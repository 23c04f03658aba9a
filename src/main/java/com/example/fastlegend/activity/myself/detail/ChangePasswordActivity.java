/*
 * Lets a signed-in user change their password. The confirm button's click trims the three fields
 * and checks them in order, and only then sends the old and new values with the stored user id to
 * the server, showing a loading dialog until the response arrives. On a success reply, the new
 * password's hash replaces the stored login password in the same preferences file the user id is
 * read from. Field values are cached in instance fields so that the asynchronous callback can
 * reuse the new password.
 */
package com.example.fastlegend.activity.myself.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.bean.ChangePwdReqBean;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity implements View.OnClickListener{
	
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private Button btn_ensuer_change_pwd;
	
	/**
	 * These are filled only when the confirm button is clicked, and ChangePwd and its callback
	 * read them afterwards, so they must be set first.
	 */
	private String s_old_pwd;
	private String s_new_pwd;
	private String s_ensure_new_pwd;

	private TextView tv_title;
	private Button btn_left;
	private EditText et_ensure_new_pwd;
	
	private SharedPreferences preferences;
	
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, since window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		// Views are looked up before initViews and initListener run, because both of those
		// dereference tv_title and the buttons.
		findViewById();
		initViews();
		initListener();
	}
	
	
	private void initViews() {
		tv_title.setText("修改密码");
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "请稍等...");
	}

	
	private void findViewById() {
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		et_ensure_new_pwd = (EditText) findViewById(R.id.et_ensure_new_pwd);
		btn_ensuer_change_pwd = (Button) findViewById(R.id.btn_ensure_change_pwd);
	}
	
	
	private void initListener() {
		btn_left.setOnClickListener(this);
		btn_ensuer_change_pwd.setOnClickListener(this);
	}



	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ensure_change_pwd:
			s_old_pwd = et_old_pwd.getText().toString().trim();
			s_new_pwd = et_new_pwd.getText().toString().trim();
			s_ensure_new_pwd = et_ensure_new_pwd.getText().toString().trim();
			// The checks run in the order empty, mismatch, unchanged, and the first one that fails
			// shows its message so nothing is sent. For old "abc", new "xyz" and confirm "xyz",
			// all three checks pass and the request goes out.
			if(!s_old_pwd.isEmpty() && !s_new_pwd.isEmpty() && !s_ensure_new_pwd.isEmpty()){
				if(s_new_pwd.equals(s_ensure_new_pwd)){
					if(!s_old_pwd.equals(s_new_pwd)){
						try {
							ChangePwd();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						AppUtils.showInfo(this, "新旧密码不能相同");
					}
				}else{
					AppUtils.showInfo(this, "两次输入的新密码不一致");
				}
			}else{
				AppUtils.showInfo(this, "不能为空");
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	

	public void ChangePwd() throws JSONException{
		ChangePwdReqBean bean = new ChangePwdReqBean();
		bean.setOldPassword(s_old_pwd);
		bean.setNewPassword(s_new_pwd);
		// If no user id has been stored, 0 is sent.
		bean.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		RequestParams params = new RequestParams();
		// The whole bean travels as a single JSON string under one form field.
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("editPassPage", params, new MyJsonHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// This guards against a dialog that was already dismissed.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				if(response != null){
					// A missing or false "success" flag is treated as failure, so the stored
					// password stays unchanged.
					if(!response.optBoolean("success")){
						AppUtils.showInfo(ChangePasswordActivity.this, "更改失败");
						return;
					}
					//存新密码的加盐散列
					preferences.edit().putString("login_pwd", AppUtils.hashPwd(s_new_pwd, null)).commit();
					AppUtils.showInfo(ChangePasswordActivity.this, "更改成功");
				}else{
					AppUtils.showInfo(ChangePasswordActivity.this, "更改失败");
				}
			}
		});
	}
	
}
