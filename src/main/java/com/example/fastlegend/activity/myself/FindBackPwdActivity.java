/*
 * Recovers a forgotten password in two server round trips. The user enters a phone number, picks a
 * sex and a birthday, and the submit handler checks these and sends them with business code 158
 * through AsyncTaskUtil. The findBackPwd callback gets the reply, stores the returned userId and
 * opens the new-password popup. That popup checks that the two entries match and sends userId and
 * the new password with business code 160, and newPwdCallback closes the activity on success. Each
 * request has its own LoadingDialog, which is shown before sending and dismissed in its callback.
 */
package com.example.fastlegend.activity.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.FindBackReqBean;
import com.example.fastlegend.bean.NewPwdReqBean;
import com.example.fastlegend.bean.SearchStarResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.view.SelectBirthday;

/**
 *密码找回 页面
 */
@SuppressLint("NewApi")
public class FindBackPwdActivity extends Activity {

	private TextView tv_findback_left;//导航栏
	private TextView tv_title;

	private LinearLayout layout_findback_call;//联系客服
	private EditText et_findback_phone;//电话号码

	private  RadioGroup rg_findback_sex;//选择性别
	private RadioButton rbtn_findback_man;//男
	private RadioButton rbtn_findback_women;//女
	/**
	 * Sent as the sex in the verification request; it starts as F to match the women button, and
	 * check_sex switches it between F and M.
	 */
	private String sex="F";//默认女

	private TextView tv_findback_birthday;//生日
	private Button btn_findback_submit;//提交

	private LinearLayout findbacklayout;
	private LinearLayout layout_findback_choose_bir;

	
	/**
	 * Shown while the verification request runs and dismissed in findBackPwd; changePwdDialog
	 * plays the same part for the password change and newPwdCallback.
	 */
	private LoadingDialog dialog;//加载
	private LoadingDialog changePwdDialog;//加载
	private Dialog serverDialog;

	private String phoneNumber;
	private String birthday;

	public SelectBirthday birth;

	private Dialog dialogChangePwd;
	private EditText et_dialog_first_pwd;
	private EditText et_dialog_second_pwd;
	private String newPwd;
	private String ensure_newPwd;
	/**
	 * Set from the verification reply in findBackPwd and read by sendNewPwdToServer, so the
	 * password change goes to the user the server matched.
	 */
	private Long userId;
	InputMethodManager imm ;

	private TextView tv_submit;
	private static final String FINDBACK_PWD="\u5bc6\u7801\u627e\u56de";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findback_pwd);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 获取键盘控制
		dialog = new LoadingDialog(this,"\u6b63\u5728\u6838\u5bf9\u60a8\u7684\u4fe1\u606f...");
		changePwdDialog = new LoadingDialog(this,"\u66f4\u6539\u4e2d...");
		// findViewById must run before initListener, since the listeners are attached to the views
		// it looks up.
		findViewById();
		initListener();

		birth.mHandler = new Handler() {   //选择生日
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					tv_findback_birthday.setText(msg.obj.toString());
					break;
				}
			}
		};


	}


	/**
	 * 找控件id
	 */
	private void findViewById(){

		tv_findback_left=(TextView)findViewById(R.id.tv_findback_left);
		tv_title=(TextView)findViewById(R.id.tv_title);

		layout_findback_call=(LinearLayout)findViewById(R.id.layout_findback_call);
		et_findback_phone=(EditText)findViewById(R.id.et_findback_phone);

		rg_findback_sex=(RadioGroup)findViewById(R.id.rg_findback_sex);
		rbtn_findback_man=(RadioButton)findViewById(R.id.rbtn_findback_man);
		rbtn_findback_women=(RadioButton)findViewById(R.id.rbtn_findback_women);

		tv_findback_birthday=(TextView)findViewById(R.id.tv_findback_birthday);
		btn_findback_submit=(Button)findViewById(R.id.btn_findback_submit);

		findbacklayout = (LinearLayout)findViewById(R.id.findbacklayout);
		layout_findback_choose_bir=(LinearLayout)findViewById(R.id.layout_findback_choose_bir);
	}


	/**
	 * 初始化监听
	 */
	private void initListener(){

		// One shared click listener serves all five clickable views and tells them apart by id in
		// its switch.
		tv_findback_left.setOnClickListener(findback_listener);
		btn_findback_submit.setOnClickListener(findback_listener);
		rg_findback_sex.setOnCheckedChangeListener(check_sex);
		layout_findback_call.setOnClickListener(findback_listener);
		layout_findback_choose_bir.setOnClickListener(findback_listener);
		findbacklayout.setOnClickListener(findback_listener);
	}  


	/**
	 * Keeps sex in step with the radio group; a checked id other than the two buttons leaves sex
	 * unchanged.
	 */
	private OnCheckedChangeListener check_sex = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbtn_findback_women:
				sex = "F";
				break;
			case R.id.rbtn_findback_man:
				sex = "M";
				break;

			}
		}
	};

	private OnClickListener findback_listener=new OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// A tap on the page background hides the keyboard.
			case R.id.findbacklayout:
				imm.hideSoftInputFromWindow(findbacklayout.getWindowToken(), 0); // 强制隐藏键盘
				break;
			case R.id.tv_findback_left:
				//关闭页面
				FindBackPwdActivity.this.finish();
				break;

			case R.id.layout_findback_choose_bir:
				imm.hideSoftInputFromWindow(findbacklayout.getWindowToken(), 0); // 强制隐藏键盘
				// A new birthday picker is created on each tap and anchored at the bottom of the
				// page.
				birth = new SelectBirthday(FindBackPwdActivity.this);
				birth.showAtLocation((View) FindBackPwdActivity.this.findViewById(R.id.findbacklayout),
						Gravity.BOTTOM, 0, 0);
				break;
			case R.id.layout_findback_call:
				new PopupWindows(FindBackPwdActivity.this,layout_findback_call);
				break;
			case R.id.btn_findback_submit://提交
				// The values are copied into fields at submit time because FindBackPwd builds the
				// request from phoneNumber, sex and birthday rather than from the views.
				phoneNumber = et_findback_phone.getText().toString();//手机号码
				birthday = tv_findback_birthday.getText().toString();//生日
				//生日+sex+phoneNumber->userid
				if(phoneNumber == null || phoneNumber.isEmpty() ){
					AppUtils.showInfo(FindBackPwdActivity.this,"\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
					return ;
				}
				if(sex == null || sex.isEmpty() ){
					AppUtils.showInfo(FindBackPwdActivity.this,"\u8bf7\u9009\u62e9\u6027\u522b");
					return ;
				}
				if(birthday == null || birthday.isEmpty() ){
					AppUtils.showInfo(FindBackPwdActivity.this,"\u751f\u65e5\u4e0d\u80fd\u4e3a\u7a7a");
					return ;
				}

				// The format is checked only after all three values are non-empty; a number that
				// AppUtils.isMobileNO rejects gets a toast and no request is sent.
				if(AppUtils.isMobileNO(phoneNumber)){
					FindBackPwd();
				}else{
					AppUtils.showInfo(FindBackPwdActivity.this, "\u7535\u8bdd\u53f7\u7801\u4e0d\u6b63\u786e");
				}
				break;


			}

		}
	};

	/**
	 * Builds the verification request and returns at once; the reply arrives later in findBackPwd,
	 * which also dismisses the loading dialog shown here.
	 */
	private void FindBackPwd(){
		FindBackReqBean bean = new FindBackReqBean();
		bean.setBusinessCode(158);

		bean.setLoginName(phoneNumber);
		bean.setSex(sex);
		// Appends a midnight time to the picked date, so a text of 1990-01-01 is sent as
		// 1990-01-01 00:00:00.
		bean.setBirthday(birthday+" 00:00:00");
		dialog.show();
		//使用自定义的AsyncTask请求数据
		AsyncTaskUtil.getInstance(FindBackPwdActivity.this).requestData(bean, findBackPwd);

	}

	/**
	 * 验证成功后显示设置新密码弹窗
	 */
	public class showSetNewPwd extends PopupWindow{//showsetnewpwd显示Dialog
		/**
		 * The constructor builds, styles and shows the popup, so creating an instance is enough to
		 * display it; the views it finds are stored on the activity so the submit handler can read
		 * them.
		 */
		public showSetNewPwd(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.findback_new_pwd, null);

			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));  
			setWidth(WindowManager.LayoutParams.MATCH_PARENT); //控件宽高   
			setHeight(WindowManager.LayoutParams.MATCH_PARENT);   
			setFocusable(true);   
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   
			setOutsideTouchable(true);   
			//解决遮挡键盘的问题   
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);   
			// Only the last mode set stays in effect; ADJUST_RESIZE lets the window resize when
			// the keyboard opens so the password fields stay visible.
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 

			setContentView(view);   
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);   

			view.setOnTouchListener(new View.OnTouchListener() {
				//监听点击事件
				public boolean onTouch(View v, MotionEvent event) {
					// Dismisses when the finger lifts above the top edge of ll_popup: with its top
					// at 800, a lift at y 300 closes the popup and one at 900 does not. Returning
					// true consumes every touch on the backdrop.
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {//移动到dialog外取消dialog
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});  

			update(); 

			tv_submit = (TextView) view.findViewById(R.id.tv_submit_new_pwd);
			et_dialog_first_pwd = (EditText) view.findViewById(R.id.et_dialog_first_pwd);
			et_dialog_second_pwd = (EditText) view.findViewById(R.id.et_dialog_second_pwd);//新密码

			tv_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both entries are trimmed and compared as strings; on a match the request is
					// sent before the popup closes, otherwise the popup stays open and a toast is
					// shown.
					newPwd = et_dialog_first_pwd.getText().toString().trim();

					if (newPwd.equals(et_dialog_second_pwd.getText().toString().trim())) {
						sendNewPwdToServer();
						dismiss();
					}else{
						AppUtils.showInfo(FindBackPwdActivity.this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
					}
				}
			});
		}		
	}

	/**
	 * 找回密码
	 */
	public final ICallBack findBackPwd = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
								boolean isConnection) {
			// The dialog is dismissed before the result is checked, so it also goes away on
			// failure or when no result comes back.
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}

			// A null result only closes the dialog and shows no message.
			if (resultBean != null) {
				if(resultBean.getSuccess()){
					// A successful reply is cast to SearchStarResBean to read the matched user's
					// id, which sendNewPwdToServer later sends.
					userId = ((SearchStarResBean) resultBean).getUserId();
					new showSetNewPwd(FindBackPwdActivity.this,findbacklayout);
				}else{
					// 操作失败
					AppUtils.showInfo(FindBackPwdActivity.this, "\u9a8c\u8bc1\u4fe1\u606f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
				}
			}

		}
	};

	/**
	 * sendNewPwdToServer 向服务器请求更改密码
	 */
	protected void sendNewPwdToServer(){
		// userId is the one stored by findBackPwd, and newPwd was set by the popup's submit
		// handler just before this call.
		NewPwdReqBean bean = new NewPwdReqBean();
		bean.setBusinessCode(160);
		bean.setUserId(userId);
		bean.setPassword(newPwd);

		changePwdDialog.show();
		//使用自定义的AsyncTask请求数据
		AsyncTaskUtil.getInstance(FindBackPwdActivity.this).requestData(bean, newPwdCallback);

	}

	/**
	 * 修改密码
	 */
	public final ICallBack newPwdCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
								boolean isConnection) {
			if(changePwdDialog != null && changePwdDialog.isShowing()){
				changePwdDialog.dismiss();
			}

			if (resultBean != null) {
				// On success the activity finishes. On failure only a toast is shown, and the
				// new-password popup was already dismissed, so trying again means submitting the
				// verification form again.
				if(resultBean.getSuccess()){
					AppUtils.showInfo(FindBackPwdActivity.this, "\u4fee\u6539\u6210\u529f");
					FindBackPwdActivity.this.finish();
				}else{
					// 操作失败
					AppUtils.showInfo(FindBackPwdActivity.this, "\u4fee\u6539\u5931\u8d25");
				}
			}

		}
	};

	/**
	 * 跳转phone
	 */
	public class PopupWindows extends PopupWindow {   
		/**
		 * Like showSetNewPwd, the constructor shows the popup itself, and a lift above ll_popup
		 * dismisses it in the same way.
		 */
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_callkefu, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));  
			setWidth(WindowManager.LayoutParams.MATCH_PARENT); //控件宽高   
			setHeight(WindowManager.LayoutParams.MATCH_PARENT);   
			setFocusable(true);   
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   
			setOutsideTouchable(true);   
			setContentView(view);   
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);   
			view.setOnTouchListener(new View.OnTouchListener() {
				//监听点击事件
				public boolean onTouch(View v, MotionEvent event) {
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {//移动到dialog外取消dialog
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});  

			update(); 
			Button btn_call_kefu = (Button) view.findViewById(R.id.btn_call_kefu); 

			//获取客服电话号码
			Button tel_number = (Button) view.findViewById(R.id.btn_tel_number);
			// The number shown here and the tel: URI dialed below are separate literals and must
			// be changed together.
			tel_number.setText("400 000 0000");

			btn_call_kefu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, and the
					// popup closes once the intent is started.
					startActivity(new Intent(
							Intent.ACTION_CALL, Uri.parse("tel:4000000000")));

					dismiss();
				}
			});

		}


	}


}
