/*
 * Hosts three gift-list fragments under three text tabs and keeps each fragment once it is
 * created. showFragment hides every fragment made so far, then shows the chosen one or, the first
 * time, creates it and adds it to ll_gift_manager_detail, so a fragment keeps its state while
 * hidden. A tab click first calls clearState to clear all tab backgrounds, then highlights the
 * tapped tab before calling showFragment. The flag intent extra picks the starting tab in
 * onCreate.
 */
package com.example.fastlegend.activity.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.giftmanager.FragmentDaiShou;
import com.example.fastlegend.activity.myself.giftmanager.FragmentGiftHome;
import com.example.fastlegend.activity.myself.giftmanager.FragmentYiShou;

/**
 * 礼品管理
 */
@SuppressLint("NewApi")
public class GiftManagerActivity extends Activity implements OnClickListener{
	private Button btn_left;
	private TextView tv_title;
	private LinearLayout ll_gift_manager_detail;
	private RadioGroup rg_gift_manager;
	private TextView rbtn_wait_sell;//待售
	private TextView rbtn_sell;//已售
	private TextView rbtn_gift_home;//礼品屋
	private SharedPreferences preferences;
	private FragmentDaiShou daiShouFragment;
	private FragmentYiShou yiShouFragment;
	private FragmentGiftHome giftHomeFragment;
	private FragmentManager fm;
	private Intent intent =new Intent();
	/**
	 * Replaced by the flag extra in onCreate, and it becomes null when that extra is absent.
	 */
	private String flag="null";//记录进入页面时radio值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gift_manager);
		preferences = this.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		fm = getFragmentManager();
		try {
			intent =getIntent();
			flag = intent.getStringExtra("flag");
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById();
		initListener();
		// A null flag opens tab 1 with rbtn_wait_sell highlighted, and a flag of 3 opens tab 3.
		// Any other value highlights no tab and shows no fragment until a tab is tapped.
		if(flag!=null){
			if(flag.equals("3")){
				rbtn_gift_home.setBackgroundResource(R.color.bg_50);
				showFragment(3);
			}
		}else{
			rbtn_wait_sell.setBackgroundResource(R.color.bg_50);
			showFragment(1);
		}

	}


	private void findViewById(){
		btn_left = (Button)findViewById(R.id.btn_left);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("\u793c\u54c1\u7ba1\u7406");
		ll_gift_manager_detail = (LinearLayout)findViewById(R.id.ll_gift_manager_detail);

		rbtn_wait_sell = (TextView)findViewById(R.id.rbtn_wait_sell);//待售
		rbtn_sell = (TextView)findViewById(R.id.rbtn_sell);//已售
		rbtn_gift_home = (TextView)findViewById(R.id.rbtn_gift_home);//礼品屋
	}

	private void initListener(){
		btn_left.setOnClickListener(this);//返回键监听

		rbtn_wait_sell.setOnClickListener(tab_listener);
		rbtn_sell.setOnClickListener(tab_listener);
		rbtn_gift_home.setOnClickListener(tab_listener);
	}

	private OnClickListener tab_listener=new OnClickListener() {//三个tab键的监听

		@Override
		public void onClick(View v) {
			// Clearing first leaves exactly one highlighted tab after any tap.
			clearState();
			switch (v.getId()) {
			case R.id.rbtn_wait_sell:
				rbtn_wait_sell.setBackgroundResource(R.color.bg_50);
				showFragment(1);
				break;

			case R.id.rbtn_sell:
				rbtn_sell.setBackgroundResource(R.color.bg_50);
				showFragment(2);
				break;
			case R.id.rbtn_gift_home:
				rbtn_gift_home.setBackgroundResource(R.color.bg_50);
				showFragment(3);
				break;
			}
		}
	};

	public void clearState() {
		rbtn_wait_sell.setBackgroundResource(R.color.transparent);
		rbtn_sell.setBackgroundResource(R.color.transparent);
		rbtn_gift_home.setBackgroundResource(R.color.transparent);
	}

	@SuppressLint("NewApi")
	public void hideFragments(FragmentTransaction ft) {
		// The null checks skip fragments not yet created; hide keeps them attached with their
		// state, unlike replace.
		if (daiShouFragment!= null) {
			ft.hide(daiShouFragment);
		}
		if (yiShouFragment!= null) {
			ft.hide(yiShouFragment);
		}
		if (giftHomeFragment!= null) {
			ft.hide(giftHomeFragment);
		}
	}

	/**
	 * Indexes 1, 2 and 3 map to daiShouFragment, yiShouFragment and giftHomeFragment, and any
	 * other index hides them all and shows nothing. For example, tapping tab 2 after opening on
	 * tab 1 hides daiShouFragment and adds yiShouFragment. Tapping tab 1 again hides both and
	 * shows the existing daiShouFragment without creating a new one.
	 */
	public void showFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();//开启Transaction
		hideFragments(ft);
		switch (index) {
		case 1:
			if (daiShouFragment != null) {
				ft.show(daiShouFragment);
			} else {
				//如果fragment为空，就新建一个实例，并将它添加到activity中去
				daiShouFragment = new FragmentDaiShou();
				ft.add(R.id.ll_gift_manager_detail, daiShouFragment);
			}
			break;

		case 2:

			if (yiShouFragment != null) {
				ft.show(yiShouFragment);
			} else {
				yiShouFragment = new FragmentYiShou();
				ft.add(R.id.ll_gift_manager_detail, yiShouFragment);
			}
			break;

		case 3:

			if (giftHomeFragment != null) {
				ft.show(giftHomeFragment);
			} else {
				giftHomeFragment = new FragmentGiftHome();
				ft.add(R.id.ll_gift_manager_detail, giftHomeFragment);
			}
			break;
		}
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left://返回键监听
			GiftManagerActivity.this.finish();
			break;
		default:
			break;
		}

	}
}
