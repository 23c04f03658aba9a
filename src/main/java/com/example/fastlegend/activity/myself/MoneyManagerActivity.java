/*
 * Shows the user's money summary (total gold, RMB, gift gold and points), fetched with business
 * code 126 through AsyncTaskUtil, and routes to the recharge, withdrawal and gift screens.
 * getThisPageData sends the request, and the callback fills the text views through initViews,
 * which also stores the RMB string in preferences for the withdrawal check in onClick. refreshType
 * decides whether the loading dialog appears. RechargeActivity's static handler and the return
 * from GetMoneyActivity both set it to 1 for a quiet reload. Leaving by the back key or the
 * title-bar back button returns the shown RMB text with result code 999.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.detail.GetMoneyActivity;
import com.example.fastlegend.activity.myself.detail.RechargeActivity;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.MoneyManagerResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

/**
 * 首页：我的——理财管理
 */
public class MoneyManagerActivity extends Activity implements View.OnClickListener {

	private Button btn_left, btn_recharge, btn_get_money, btn_sell_in_heishi;
	private TextView tv_title, tv_gift_money, tv_all_money, tv_rmb, tv_jifen;
	private LinearLayout ll_only_woman;
	String sex;
	private Intent intent = new Intent();
	private int refreshType = 0;
	private LoadingDialog dialog;
	private MoneyManagerResBean resbean;
	private SharedPreferences preferences;
	int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_money_manager);
		preferences = this.getSharedPreferences("QXKJ", 0);
		dialog = new LoadingDialog(this, "请稍等...");
		
		findViewById();			//获取id
		getThisPageData();		//获取页面数据
		initListener();			//设置监听
	
		// Installed as a static field on RechargeActivity so that activity can ask this screen to
		// reload by sending what == 1; other codes are ignored.
		RechargeActivity.mRefushHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// refreshType 1 marks a background refresh after a recharge, so the loading
					// dialog is not shown.
					refreshType = 1;
					getThisPageData();
					break;
				}
			}
		};
	}
	
	/**
	 * 获取本页面数据
	 */
	private void getThisPageData(){
		RequestBean bean = new RequestBean();
		bean.setBusinessCode(126);
		bean.setUserId(preferences.getLong("userid", 0l));
		
		// The dialog appears only for the normal load, when refreshType is 0. The callback resets
		// refreshType to 0 after every reply.
		if (refreshType == 0) {
			dialog.show();
		}
		
		AsyncTaskUtil.getInstance(this).requestData(bean, callback);
	}
	
	/**
	 * Every getThisPageData reply comes here. The dialog is dismissed and refreshType reset before
	 * the result is checked, so no outcome leaves the next load in quiet mode. A null result shows
	 * a network message. A result with success false shows a server or data message, depending on
	 * isNetWorkError.
	 */
	public final ICallBack callback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			refreshType = 0;
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					resbean = (MoneyManagerResBean) resultBean;
					initViews();
				} else {
					if (resultBean.isNetWorkError) {
						AppUtils.showInfo(MoneyManagerActivity.this, "服务器异常");
					} else {
						AppUtils.showInfo(MoneyManagerActivity.this, "获取数据失败");
					}
				}
			} else {
				AppUtils.showInfo(MoneyManagerActivity.this, "网络异常");
			}
		}
	};
	
	/**
	 * 获取id
	 */
	private void findViewById() {
		tv_rmb = (TextView) findViewById(R.id.tv_rmb);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_gift_money = (TextView) findViewById(R.id.tv_gift_money);
		
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_recharge = (Button) findViewById(R.id.btn_recharge);
		btn_get_money = (Button) findViewById(R.id.btn_get_money);
		btn_sell_in_heishi = (Button) findViewById(R.id.btn_sell_in_heishi);
		ll_only_woman = (LinearLayout) findViewById(R.id.ll_only_woman);
		
		//如果是男 就是不显示我的礼物 且去送礼
		if (preferences.getString("sex", "").equals("M")) {
			ll_only_woman.setVisibility(View.INVISIBLE);
			btn_sell_in_heishi.setText("去送礼");
		}
		tv_title.setText("财产管理");
	}
	
	/**
	 * 初始化界面
	 */
	protected void initViews() {
		tv_all_money.setText(resbean.getAllGold().toString());
		tv_rmb.setText(resbean.getRmb().toString());
		tv_gift_money.setText(resbean.getGiftGold().toString());
		tv_jifen.setText(resbean.getIntegral().toString());
		
		// Saves the RMB string under the same preference key that the withdrawal check in onClick
		// reads. That check therefore uses the amount from the latest successful load, not the
		// text view.
		preferences.edit().putString("", resbean.getRmb().toString()).commit();
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		btn_left.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
		btn_get_money.setOnClickListener(this);
		btn_sell_in_heishi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The caller receives the RMB text as currently shown, which after a quiet refresh is
			// the latest loaded value.
			intent.putExtra("money", tv_rmb.getText().toString());
			setResult(999, intent);
			finish();
			break;
		
		case R.id.btn_recharge:
			intent.setClass(this, RechargeActivity.class);
			startActivity(intent);
			break;
			
		case R.id.btn_sell_in_heishi:
			//如果是男 就是去送礼
			if (preferences.getString("sex", "").equals("M")) {
				intent.setClass(this, MyAttentionActivity.class);
				//如果是女 就是我的礼物
			} else if (preferences.getString("sex", "").equals("F")) {
				intent.setClass(this, GiftManagerActivity.class);
				intent.putExtra("flag", "3");
			}
			startActivity(intent);
			break;
		case R.id.btn_get_money:
			// Withdrawal needs at least 10 in the stored RMB amount, as GetMoneyActivity asks.
			// If nothing is stored, the default "0" is parsed.
			if (Double.parseDouble(preferences.getString("", "0")) >= 10) {
				intent.setClass(this, GetMoneyActivity.class);
				// Request code 998 is what onActivityResult matches to reload the page after the
				// withdrawal screen closes.
				startActivityForResult(intent,998);
			}else{
				AppUtils.showInfo(this, "您的可提现金额少于10元，不能申请提现");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only the key-down of the back key is handled here, the same way as btn_left. Other keys
		// and actions go to the default handling, and its return value is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			intent.putExtra("money", tv_rmb.getText().toString());
			setResult(999, intent);
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the withdrawal screen, including a cancel, triggers a quiet reload,
		// so the amounts and the stored RMB value are fetched again.
		if (requestCode == 998) {
			refreshType = 1;
			getThisPageData();
		}
	}
}
