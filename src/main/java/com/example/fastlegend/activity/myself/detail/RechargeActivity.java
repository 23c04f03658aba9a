/*
 * Recharge in three request steps. On open it loads the amount options (124) into the spinner. A
 * pay button sends an order for the selected option (129 with the amount, or 130), and the reply
 * carries a record id. payCallback then sends request 131 with that record id, the option id and
 * its amount, and recordCallback reports whether the payment went through. The loading dialog
 * stays open from the order until the 131 reply. On success, what=1 is sent to the static
 * mRefushHandler when one is set.
 */
package com.example.fastlegend.activity.myself.detail;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.MySpinnerAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.AlipayReqBean;
import com.example.fastlegend.bean.AlipayResBean;
import com.example.fastlegend.bean.RechargeDataResBean;
import com.example.fastlegend.bean.RechargeLimitBean;
import com.example.fastlegend.bean.WXPayReqBean;
import com.example.fastlegend.bean.WeChatResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

import java.util.List;

/**
 * 充值：档位来自rechargePage（124）。支付宝（129）或微信（130）下单得到充值记录id，
 * 再用doRecord（131）查这笔是否付款：没付款提示支付未完成；付了提示成功，
 * 并通知mRefushHandler（资产页设的）what=1刷新。
 */
public class RechargeActivity extends Activity implements View.OnClickListener {
	/**
	 * Assigned by another screen; when it is null, the refresh signal is skipped.
	 */
	public static Handler mRefushHandler;
	private Spinner sp_recharge;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * Options from the 124 reply, in spinner order; while it is null or empty the pay buttons do
	 * nothing.
	 */
	private List<RechargeLimitBean> limitList;
	/**
	 * Option chosen at the last pay click; payCallback reuses it to build request 131.
	 */
	private RechargeLimitBean limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "请稍等...");
		((TextView) findViewById(R.id.tv_title)).setText("充值");
		sp_recharge = (Spinner) findViewById(R.id.sp_recharge);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_zfb_pay).setOnClickListener(this);
		findViewById(R.id.btn_wx_pay).setOnClickListener(this);

		RequestBean bean = new RequestBean();
		bean.setBusinessCode(124);
		bean.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, limitCallback);
	}

	private final ICallBack limitCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				limitList = ((RechargeDataResBean) resultBean).getRechargeLimitList();
				sp_recharge.setAdapter(new MySpinnerAdapter(limitList, RechargeActivity.this));
			} else {
				AppUtils.showInfo(RechargeActivity.this, "获取充值金额失败");
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
			return;
		}
		// 档位还没加载出来时不能付款
		if (limitList == null || limitList.isEmpty()) {
			return;
		}
		// The spinner position indexes limitList directly because the adapter was built from the
		// same list.
		limit = limitList.get(sp_recharge.getSelectedItemPosition());
		dialog.show();
		if (v.getId() == R.id.btn_zfb_pay) {
			AlipayReqBean bean = new AlipayReqBean();
			bean.setBusinessCode(129);
			bean.setUserId(preferences.getLong("userid", 0));
			bean.setLimitId(limit.getLimitId());
			bean.setMoney(limit.getRmb());
			AsyncTaskUtil.getInstance(this).requestData(bean, payCallback);
		} else {
			WXPayReqBean bean = new WXPayReqBean();
			bean.setBusinessCode(130);
			bean.setUserId(preferences.getLong("userid", 0));
			bean.setLimitId(limit.getLimitId());
			AsyncTaskUtil.getInstance(this).requestData(bean, payCallback);
		}
	}

	/** 下单的结果：拿充值记录id去查付款结果 */
	private final ICallBack payCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (resultBean != null && resultBean.getSuccess()) {
				// The reply type follows the business code handed back with it: 129 is read as
				// AlipayResBean, and any other code as WeChatResBean.
				Long recordId = bussinessCode == 129 ? ((AlipayResBean) resultBean).getRecordId()
						: ((WeChatResBean) resultBean).getRecordId();
				// Request 131 uses the AlipayReqBean shape for both pay routes and adds the record
				// id.
				AlipayReqBean bean = new AlipayReqBean();
				bean.setBusinessCode(131);
				bean.setUserId(preferences.getLong("userid", 0));
				bean.setRecordId(recordId);
				bean.setLimitId(limit.getLimitId());
				bean.setMoney(limit.getRmb());
				AsyncTaskUtil.getInstance(RechargeActivity.this).requestData(bean, recordCallback);
			} else {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				AppUtils.showInfo(RechargeActivity.this, "下单失败,请重试");
			}
		}
	};

	/** doRecord的结果：success表示已付款，金币已到账 */
	private final ICallBack recordCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				AppUtils.showInfo(RechargeActivity.this, "充值成功");
				// Null when no screen has registered for the refresh.
				if (mRefushHandler != null) {
					mRefushHandler.sendEmptyMessage(1);
				}
			} else {
				AppUtils.showInfo(RechargeActivity.this, "支付未完成,充值没有成功");
			}
		}
	};
}
