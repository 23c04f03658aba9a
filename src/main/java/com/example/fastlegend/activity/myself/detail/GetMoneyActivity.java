/*
 * Runs a payout-request screen: a name, account and payout method are kept in the "QXKJ" shared
 * preferences, and a withdrawal amount is submitted against them. The saved fields stay locked
 * until the login password is re-entered. onCreate builds the loading dialogs, then findViewById
 * fills the fields from preferences and locks them when an account is stored. onClick routes each
 * tap: "保存" writes preferences through SubmitSelfAccount, while "修改" and the confirm button both
 * open PopupWindows after setting isGet. isGet tells the password popup whether to unlock the
 * fields or call ensureToGetMoney, whose result returns through callback.
 */
package com.example.fastlegend.activity.myself.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.EnsureGetMoneyReqBean;
import com.example.fastlegend.bean.MessageCheckedResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

@SuppressLint("NewApi")
public class GetMoneyActivity  extends Activity implements OnClickListener{
	private TextView getmoney_tv_title;
	private Button getmoney_btn_left;
	private TextView getmoney_tv_right;
	public static Handler mHandler;
	Button btn_ensure_checkpwd;
	private String[]arr={"支付宝","微信支付"};
	private TextView tv_get_money_ways;
	private EditText et_user_name,et_user_zhuanghu,et_tixian_howmuch;
	private Button btn_ensure,btn_get_captcha;
	private TextView tv_save_change;
	/**
	 * Of these, dialog is the one shown before the withdrawal request in ensureToGetMoney and
	 * dismissed in callback.
	 */
	private LoadingDialog dialog,waitDialog,verifyDialog,saveDialog;
	private MessageCheckedResBean msg_checked;
	private Dialog checkDialog;
    private String s_account ;
    EditText et_input_login_pwd;
    private SharedPreferences preferences;
    /**
     * Sent back with setResult(998) on a successful withdrawal; no extras are put into it here.
     */
    private Intent intent =new Intent();
    /**
     * Picks what a correct password does in PopupWindows: true submits the withdrawal, false
     * unlocks the account fields. It must be set before each popup is created, because the popup
     * reads it only when confirm is clicked.
     */
    private Boolean isGet = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_money);
		// Assigned before findViewById runs, since that method reads the saved name, account and
		// type.
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(GetMoneyActivity.this, "提交中，请稍等...");
		waitDialog = new LoadingDialog(GetMoneyActivity.this, "请稍等...");
		verifyDialog = new LoadingDialog(GetMoneyActivity.this, "验证中...");
		saveDialog = new LoadingDialog(GetMoneyActivity.this, "保存中...");
		findViewById();
		initListener();
		preferences.getInt("type", 100);
	}

	private void findViewById() {
	    getmoney_tv_title = (TextView) findViewById(R.id.getmoney_tv_title);
		tv_save_change = (TextView) findViewById(R.id.tv_save_change);
		getmoney_btn_left = (Button) findViewById(R.id.getmoney_btn_left);
		btn_ensure = (Button) findViewById(R.id.btn_ensuer);
		btn_get_captcha = (Button) findViewById(R.id.btn_get_captcha);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_user_zhuanghu = (EditText) findViewById(R.id.et_user_zhuanghu);
		et_tixian_howmuch = (EditText) findViewById(R.id.et_tixian_howmuch);
		tv_get_money_ways = (TextView) findViewById(R.id.tv_get_money_ways);
		// An empty stored account means nothing is saved yet: label "保存" with editable fields;
		// otherwise "修改" with the fields locked. onClick branches on this label text.
		if(preferences.getString("account", "").equals("")){
			tv_save_change.setText("保存");
		}else{
			tv_save_change.setText("修改");
			et_user_name.setEnabled(false);
			et_user_zhuanghu.setEnabled(false);
			tv_get_money_ways.setEnabled(false);
		}
		// A missing type reads as 0 and shows "支付宝"; any other value shows "微信". SubmitSelfAccount
		// writes only 0 or 1.
		if(preferences.getInt("type", 0) == 0){
			tv_get_money_ways.setText("支付宝");
		}else{
			tv_get_money_ways.setText("微信");
		} 
		getmoney_tv_title.setText("提现");
		et_user_name.setText(preferences.getString("name", ""));
		et_user_zhuanghu.setText(preferences.getString("account", ""));
	}

	private void initListener() {
		getmoney_btn_left.setOnClickListener(this);
		btn_ensure.setOnClickListener(this);
		tv_save_change.setOnClickListener(this);
		tv_get_money_ways.setOnClickListener(this);
	}
	/**
	 * Dismisses dialog first whatever the outcome. On success it shows the arrival notice, sets
	 * result 998 and finishes; a failed or null response leaves the screen open with no message.
	 */
	public final ICallBack callback = new ICallBack(){

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null&&dialog.isShowing()) {
			     dialog.dismiss();
			    }
		      if(resultBean!=null){
			     if (resultBean.getSuccess()) {
			    	 AppUtils.showInfo(GetMoneyActivity.this, "申请成功,金额会在7个工作日之内到账");
			    	 setResult(998, intent);
			    	 finish();
			    	}else{

				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getmoney_btn_left:
			finish();

			break;
		case R.id.tv_save_change:
			// The label doubles as state: "修改" means saved and locked, so a password check comes
			// first; "保存" means the fields are being edited.
			if(tv_save_change.getText().toString().equals("修改")){
				isGet = false;
				new PopupWindows(GetMoneyActivity.this, tv_save_change);
			}else if(tv_save_change.getText().toString().equals("保存")){
				if(et_user_name.getText().toString()!= null  && !et_user_name.getText().toString().isEmpty() && !et_user_name.getText().toString().equals("")){
					if(et_user_zhuanghu.getText().toString()!= null && !et_user_zhuanghu.getText().toString().isEmpty() && !et_user_zhuanghu.getText().toString().equals("")){
						SubmitSelfAccount();
						// Leaves the switch after saving; when a field is empty, the message is
						// shown and the break below is reached instead.
						break;
					}else{
						AppUtils.showInfo(GetMoneyActivity.this, "提现账户不能为空");
					}
				}else{
					 AppUtils.showInfo(GetMoneyActivity.this, "提现用户名不能为空");
				 }
			}
			break;
		case R.id.tv_get_money_ways:
			new WaysWindow(GetMoneyActivity.this, tv_get_money_ways);
			break;
		case R.id.btn_ensuer:
			// Checks run in order (account, name, amount), and only the first empty one is
			// reported. The amount goes through Double.parseDouble, which throws
			// NumberFormatException on non-numeric text.
			if(et_user_zhuanghu.getText().toString()!= null && !et_user_zhuanghu.getText().toString().equals("")){
				if(et_user_name.getText().toString()!= null && !et_user_name.getText().toString().equals("")){
					if(et_tixian_howmuch.getText().toString()!= null && !et_tixian_howmuch.getText().equals("") && !et_tixian_howmuch.getText().toString().isEmpty()){
						// Example: "9.5" is refused with the "不小于10" message, while "10" passes
						// this check.
						if(Double.parseDouble(et_tixian_howmuch.getText().toString())>= 10){
							preferences.getString("", "");
							et_tixian_howmuch.getText().toString();
							if(Double.parseDouble(preferences.getString("", "")) >= Double.parseDouble(et_tixian_howmuch.getText().toString())){
								if(Double.parseDouble(et_tixian_howmuch.getText().toString().trim()) >= 10){
									// Sets isGet true so the password popup submits the withdrawal
									// rather than unlocking the fields; tv_save_change serves only
									// as the anchor view for showAtLocation.
									isGet = true;
									new PopupWindows(GetMoneyActivity.this, tv_save_change);
								}else{
									AppUtils.showInfo(GetMoneyActivity.this, "提现的金额不能少于10元");
								}
							
							}else{
								AppUtils.showInfo(GetMoneyActivity.this, "您申请的提现额度大于您可提现的总额");
							}
							
						}else{
							AppUtils.showInfo(GetMoneyActivity.this, "提现金额需不小于10");
						}
					}else{
						AppUtils.showInfo(GetMoneyActivity.this, "提现金额不能为空");
					}
				}else{
					 AppUtils.showInfo(GetMoneyActivity.this, "提现用户名不能为空");
				 }
			}else{
				AppUtils.showInfo(GetMoneyActivity.this, "提现账号不能为空");
			}
			
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * Writes account, name and type with separate commits. Type is 0 when the method label equals
	 * "支付宝" and 1 otherwise, matching how findViewById and ensureToGetMoney read it. It then
	 * relocks the fields and switches the label to "修改".
	 */
	private void SubmitSelfAccount() {
		preferences.edit().putString("account", et_user_zhuanghu.getText().toString()).commit();
		preferences.edit().putString("name", et_user_name.getText().toString()).commit();
		if(tv_get_money_ways.getText().toString().trim().equals("支付宝")){
			preferences.edit().putInt("type",0).commit();
		}else{
			preferences.edit().putInt("type",1).commit();
		}
		et_user_zhuanghu.setEnabled(false);
		et_user_name.setEnabled(false);
		tv_get_money_ways.setEnabled(false);
		AppUtils.showInfo(GetMoneyActivity.this, "保存成功");
		tv_save_change.setText("修改");
	}
	/**
	 * Builds business request 125 with the stored user id (default 0), the type from the method
	 * label (e.g. "微信" gives 1), the trimmed account and name, and the parsed amount. dialog is
	 * shown before the request so callback has it to dismiss.
	 */
	private void ensureToGetMoney() {
			EnsureGetMoneyReqBean ensure = new EnsureGetMoneyReqBean();
			ensure.setBusinessCode(125);
			ensure.setUserId(preferences.getLong("userid", 0));
			ensure.setType(tv_get_money_ways.getText().toString().trim().equals("支付宝") ? 0 : 1);
			ensure.setAccount(et_user_zhuanghu.getText().toString().trim());
			ensure.setName(et_user_name.getText().toString().trim());
			ensure.setHowmuch(Double.parseDouble(et_tixian_howmuch.getText().toString().trim()));
			dialog.show();
			AsyncTaskUtil.getInstance(GetMoneyActivity.this).requestData(ensure,
					callback);
	}
	/**
	 * Popupwindow弹出
	 */
	public class PopupWindows extends PopupWindow{
		/**
		 * Password-check popup that displays itself in its constructor, so a bare new
		 * PopupWindows(...) is enough to show it at the bottom of the parent.
		 */
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			final View view = View.inflate(mContext, R.layout.check_pwd_dialog, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			// Filling the whole screen lets the transparent area above ll_popup receive the taps
			// that the touch listener uses for dismissal.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// On ACTION_UP, a touch above ll_popup's top edge dismisses the popup; e.g. with the
			// top at 800, a tap at y 300 closes it. Returning true consumes every touch.
			view.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					int height = view.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if(event.getAction() == MotionEvent.ACTION_UP){
						if(y<height){
							dismiss();
						}
					}				
					return true;
				}
			});
			update();
			 // These are activity fields, so each new popup replaces the references held from the
			 // previous one.
			 btn_ensure_checkpwd = (Button) view.findViewById(R.id.btn_ensure_checkpwd);
			Button btn_cancel_checkpwd = (Button) view.findViewById(R.id.btn_cancel_checkpwd);
			et_input_login_pwd = (EditText) view.findViewById(R.id.et_input_login_pwd);
			
			btn_ensure_checkpwd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Accepts lengths 6 through 18 inclusive; a 5-character entry shows the length
					// message and the popup stays open.
					if(!(et_input_login_pwd.getText().toString().length()<6) && !(et_input_login_pwd.getText().toString().length()>18)){
						// The entry is compared with the stored "login_pwd" through
						// AppUtils.checkPwd. The popup is dismissed only after a match; a mismatch
						// shows "验证失败" and keeps it open.
						if(AppUtils.checkPwd(et_input_login_pwd.getText().toString(), preferences.getString("login_pwd", ""))){
							if(isGet){
								ensureToGetMoney();
							}else{
								AppUtils.showInfo(GetMoneyActivity.this, "验证成功");
								et_user_zhuanghu.setEnabled(true);
								et_user_name.setEnabled(true);
								tv_save_change.setText("保存");
								tv_get_money_ways.setEnabled(true);
							}
							
							dismiss();
						}else{
							 AppUtils.showInfo(GetMoneyActivity.this, "验证失败");
						}
					}else{
						 AppUtils.showInfo(GetMoneyActivity.this, "密码长度不对，请检查");
					}					
				}
			});
			
			btn_cancel_checkpwd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					
				}
			});
		}
	}
	/**
	 * Payout-method picker with the same full-screen, tap-above-to-dismiss setup as PopupWindows.
	 * The first two options set the method label that SubmitSelfAccount and ensureToGetMoney map
	 * to type 0 or 1; the third only closes the popup. It opens only while tv_get_money_ways is
	 * enabled, because a disabled view receives no clicks.
	 */
	public class WaysWindow extends PopupWindow{
		public WaysWindow(Context mContext, View parent) {
			final View view = View.inflate(mContext, R.layout.item_getmoney, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			view.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					int height = view.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if(event.getAction() == MotionEvent.ACTION_UP){
						if(y<height){
							dismiss();
						}
					}				
					return true;
				}
			});
			update();
			TextView tv_getways1 = (TextView) view.findViewById(R.id.tv_getways1);
			TextView tv_getways2 = (TextView) view.findViewById(R.id.tv_getways2);
			TextView tv_getways3 = (TextView) view.findViewById(R.id.tv_getways3);
			tv_getways1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv_get_money_ways.setText("支付宝");
					dismiss();
				}
			});
			tv_getways2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any label other than "支付宝" maps to type 1, so this choice is stored and sent
					// as 1.
					tv_get_money_ways.setText("微信");
					dismiss();
				}
			});
			tv_getways3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}

}
