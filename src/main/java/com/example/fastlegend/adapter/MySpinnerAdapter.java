/*
 * Shows recharge options in a spinner, one row per RechargeLimitBean with its RMB amount and gold
 * amount. getView reuses the row it is given, looks up the two text views into fields, sets
 * limitBean and then calls addMessage. addMessage reads those fields, so the steps must run in
 * that order.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.detail.RechargeActivity;
import com.example.fastlegend.bean.RechargeLimitBean;

import java.util.List;

/**
 * 充值选择 adapter
 * 
 * 
 */
public class MySpinnerAdapter extends BaseAdapter {
	private TextView tv_spinner_money, tv_spinner_gold;
	List<RechargeLimitBean> limitList;
	private Context context;
	private LayoutInflater mInflater;
	private RechargeLimitBean limitBean;

	public MySpinnerAdapter(List<RechargeLimitBean> moneyList, RechargeActivity rechargeActivity) {
		super();
		limitList = moneyList;
		context = rechargeActivity;
		mInflater = LayoutInflater.from(rechargeActivity);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return limitList != null ? limitList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return limitList != null ? limitList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_spinner, null);
		}

		findViewById(convertView);

		// limitBean must be set before addMessage, which reads it.
		limitBean = limitList.get(position);
		addMessage();
		return convertView;
	}

	/**
	 * 填充数据
	 */
	private void addMessage() {
		// Numbers become text through StringBuilder, so an rmb of 30 shows as "30".
		tv_spinner_money.setText(new StringBuilder().append(limitBean.getRmb()).toString());
		tv_spinner_gold.setText(new StringBuilder().append(limitBean.getGold()).toString());
	}

	/**
	 * View控件初始化
	 * 
	 * @param itemView
	 */
	private void findViewById(View itemView) {
		tv_spinner_money = (TextView) itemView.findViewById(R.id.tv_spinner_money);
		tv_spinner_gold = (TextView) itemView.findViewById(R.id.tv_spinner_gold);
	}
}
