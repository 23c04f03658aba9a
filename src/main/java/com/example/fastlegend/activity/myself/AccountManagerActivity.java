/*
 * Shows the account management screen and turns taps on its rows into actions: back closes the
 * screen, the password row opens another activity, and the exit, location and reminder rows each
 * open a bottom popup over a full-screen transparent layer. A popup choice stores the requested
 * value in a static field. A request method then builds a bean from that value and the user id in
 * the preferences, shows the loading dialog and sends the bean through AsyncTaskUtil. The matching
 * callback hides the dialog and reports the outcome, and the location and logout callbacks also
 * write back to the same preferences.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.MainActivity;
import com.example.fastlegend.R;
import com.example.fastlegend.activity.LoginActivity;
import com.example.fastlegend.activity.myself.detail.ChangePasswordActivity;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.OpenAndCloseLocationReqBean;
import com.example.fastlegend.bean.OpenAndCloseMsgRemindReqBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

/**
 * 显示出账户管理界面:第一次显示账户管理栏目:其他栏目展示的是xml中显示出来的信息
 */
public class AccountManagerActivity extends Activity implements OnClickListener {

	private LinearLayout ll_exit, ll_dismiss, ll_message_remind,
			ll_account_and_safe;
	private TextView tv_title;
	private Button btn_left;
	/**
	 * One Intent is reused for both the password screen and the login screen; setClass overwrites
	 * its target on each use.
	 */
	private Intent intent = new Intent();
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * Static, so all instances of this activity share it; a PopLocation button sets it to "1" or
	 * "0" just before openAndCloseLocation reads it.
	 */
	private static String locationReq;
	/**
	 * Copy of preference key "0" taken when the location popup opens; it decides which of the two
	 * buttons actually sends a request.
	 */
	private String locationState;

	/**
	 * Set by a reminder choice (0 ring, 1 vibrate, 2 silent) before the request is sent, and read
	 * again by Msgcallback to pick its message, so it must keep its value until the reply arrives.
	 */
	private static Integer pushReq; // 请求推送状态
	private String pushFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account);
		// The same private preferences file holds the user id, the login fields and the stored
		// location state used below.
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		// Shown before every request and dismissed at the start of every callback.
		dialog = new LoadingDialog(this, "处理中...");
		// Must run before setText and initListener, which would otherwise dereference null view
		// fields.
		findViewById();
		tv_title.setText("账户管理");
		initListener();
	}

	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
		ll_dismiss = (LinearLayout) findViewById(R.id.ll_dismiss);
		ll_message_remind = (LinearLayout) findViewById(R.id.ll_message_remind);
		ll_account_and_safe = (LinearLayout) findViewById(R.id.ll_account_and_safe);
	}

	private void initListener() {
		btn_left.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		ll_dismiss.setOnClickListener(this);
		ll_message_remind.setOnClickListener(this);
		ll_account_and_safe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each popup constructor shows itself, so the new objects need not be kept.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_exit:
			new PopupWindows(this, ll_exit);
			break;
		case R.id.ll_dismiss:
			new PopLocation(this, ll_dismiss);
			break;
		case R.id.ll_message_remind:
			new messageRemind(this, ll_message_remind);
			break;
		case R.id.ll_account_and_safe:
			intent.setClass(AccountManagerActivity.this,
					ChangePasswordActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 显示信息提醒弹出的框
	 */
	public class messageRemind extends PopupWindow {
		public messageRemind(Context mContext, View parent) {
			pushFlag = preferences.getString("0", "0");
			View view = View
					.inflate(mContext, R.layout.item_account_msgremind, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			// The full-screen size with a transparent background makes taps above the visible
			// panel land on this popup's view, where the touch listener can see them.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Dismisses only on a lift above the panel: with ll_popup's top at 900 px, a
					// lift at y=400 closes the popup and one at y=1000 does not; returning true
					// consumes every touch on the background view.
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			update();

			TextView tv_remind_1 = (TextView) view
					.findViewById(R.id.tv_remind_1);
			TextView tv_remind_2 = (TextView) view
					.findViewById(R.id.tv_remind_2);
			TextView tv_remind_3 = (TextView) view
					.findViewById(R.id.tv_remind_3);

			tv_remind_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 当前为响铃提醒
					pushReq = 0;
					// The request runs asynchronously, so dismissing the popup right after does
					// not cancel it.
					openAndCloseMesRemind();
					dismiss();
				}
			});
			tv_remind_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 当前为静音模式
					pushReq = 2;
					openAndCloseMesRemind();
					dismiss();
				}
			});
			tv_remind_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 当前为震动提醒
					pushReq = 1;
					openAndCloseMesRemind();
					dismiss();
				}
			});

		}
	}

	/**
	 * 提醒推送请求
	 */
	protected void openAndCloseMesRemind() {
		// The user id falls back to 0 when none is stored.
		OpenAndCloseMsgRemindReqBean msgbean = new OpenAndCloseMsgRemindReqBean();
		msgbean.setBusinessCode(127);
		msgbean.setUserId(preferences.getLong("userid", 0));
		msgbean.setReqMesRemind(pushReq);
		// Msgcallback dismisses this dialog when the reply comes back.
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(msgbean, Msgcallback);
	}

	/**
	 * 显示出退出弹出框
	 * 
	 * @param mContext
	 * @param parent
	 *            此为父类的view
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			View view = View
					.inflate(mContext, R.layout.item_account_exit, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			update();

			TextView tv_tuichu = (TextView) view.findViewById(R.id.tv_tuichu);
			TextView tv_butuichu = (TextView) view
					.findViewById(R.id.tv_butuichu);
			tv_tuichu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup closes first, and the loading dialog then covers the logout
					// request.
					dismiss();
					exit();
				}

				private void exit() {
					// A plain RequestBean carries only the business code and user id.
					RequestBean bean = new RequestBean();
					bean.setBusinessCode(167);
					bean.setUserId(preferences.getLong("userid", 0));
					dialog.show();
					AsyncTaskUtil.getInstance(mContext).requestData(bean,
							exitback);
				}

				public final ICallBack exitback = new ICallBack() {

					@Override
					public void updateUI(ResponseBean resultBean,
							int bussinessCode, boolean isConnection) {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Runs whatever resultBean or isConnection hold: the stored phone,
						// password and sex become "0", the user id becomes 0 and is_first becomes
						// true, each committed separately.
						preferences.edit().putString("Phone", "0").commit();
						preferences.edit().putString("login_pwd", "0").commit();
						preferences.edit().putString("sex", "0").commit();
						preferences.edit().putLong("userid", 0).commit();
						preferences.edit().putBoolean("is_first", true)
								.commit();
						// Finishing both this screen and the main activity, through its static
						// reference, leaves the login screen on top.
						intent.setClass(AccountManagerActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
						MainActivity.mainActivity.finish();
					}
				};
			});
			// Cancels without any request.
			tv_butuichu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * 提醒推送请求
	 */
	public final ICallBack Msgcallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			// A null resultBean only hides the dialog and shows no message.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// Uses the static pushReq from when the request was sent: 0 gives the ring
					// text, 1 the vibrate text and any other value the silent text.
					if (pushReq.equals(0)) {
						AppUtils.showInfo(AccountManagerActivity.this, "响铃提醒设置成功");
					} else if (pushReq.equals(1)) {
						AppUtils.showInfo(AccountManagerActivity.this, "震动提醒设置成功");
					} else {
						AppUtils.showInfo(AccountManagerActivity.this, "静音模式设置成功");
					}

				} else {
					// On failure, isNetWorkError chooses between the server-error text and the
					// generic failure text.
					AppUtils.showInfo(AccountManagerActivity.this, resultBean.isNetWorkError ? "服务器异常" : "设置失败");
				}
			}
		}
	};

	/**
	 * 位置显示关闭框
	 */
	public class PopLocation extends PopupWindow {
		public PopLocation(Context mContext, View parent) {
			// The default "open" applies when nothing is stored, so on first use only the close
			// button sends a request.
			locationState = preferences.getString("0", "open");
			View view = View.inflate(mContext, R.layout.item_account_location,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});
			update();

			TextView tv_close_location = (TextView) view
					.findViewById(R.id.tv_close_location);
			TextView tv_open_location = (TextView) view
					.findViewById(R.id.tv_open_location);
			tv_close_location.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a stored "open" state sends a close request with value "1"; otherwise a
					// message says location is already off.
					if (locationState.equals("open")) {
						locationReq = "1";
						openAndCloseLocation();
					} else {
						AppUtils.showInfo(AccountManagerActivity.this,
								"您当前的位置信息是关闭的");
					}
					// The popup closes in both branches.
					dismiss();
				}
			});
			tv_open_location.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a stored "close" state sends an open request with value "0".
					if (locationState.equals("close")) {
						locationReq = "0";
						openAndCloseLocation();
					} else {
						AppUtils.showInfo(AccountManagerActivity.this,
								"您当前的位置信息是打开的");
					}
					dismiss();
				}

			});
		}
	}

	/**
	 * 发布打开或者关闭位置信息
	 */
	protected void openAndCloseLocation() {
		// The bean carries business code 128, the stored user id (0 if absent) and the "0"/"1"
		// value from the popup.
		OpenAndCloseLocationReqBean bean = new OpenAndCloseLocationReqBean();
		bean.setBusinessCode(128);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setReqLocation(locationReq);
		// The callback field below dismisses this dialog.
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, callback);
	}

	/**
	 * 发布打开或者关闭位置信息
	 */
	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// The stored state comes from the reply's message, not from locationReq; a
					// message other than "open" or "close" leaves the preferences unchanged and
					// shows nothing.
					if (resultBean.getMsg().equals("open")) {
						preferences.edit().putString("0", "open").commit();
						AppUtils.showInfo(AccountManagerActivity.this, "打开成功");
					} else if (resultBean.getMsg().equals("close")) {
						preferences.edit().putString("0", "close").commit();
						AppUtils.showInfo(AccountManagerActivity.this, "关闭成功");
					}
				} else {
					AppUtils.showInfo(AccountManagerActivity.this, resultBean.isNetWorkError ? "服务器异常" : "设置失败");
				}
			}
		}
	};
}
