/*
 * Shows one of three list fragments in the ll_friend_detail container and switches between them
 * with radio tabs. The friend intent extra chooses the starting tab: 2 selects rbtn_self_guanzhu,
 * 3 selects rbtn_self_fangke, and any other value selects rbtn_self_friends. The three fragment
 * instances are made once in initData and swapped in with replace, so only one is in the container
 * at a time.
 */
package com.example.fastlegend.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.frienddetail.FragmentFangKe;
import com.example.fastlegend.activity.myself.frienddetail.FragmentFriends;
import com.example.fastlegend.activity.myself.frienddetail.FragmentGunzhu;

import java.util.ArrayList;

/**
 * 我的-----好友
 */
public class FriendDetailActivity extends FragmentActivity implements OnClickListener,OnCheckedChangeListener {
	private Button btn_left;
	private TextView tv_title;
	private RadioGroup rg_myself_friends;
	private ArrayList<Fragment> friend_fragmentlist;
	private ViewPager vp_self_friend_detail;
	Fragment friendsFragment;
	Fragment followsFragment;
	Fragment visitorsFragment;
	private FragmentManager manager ;
	/**
	 * Holds the friend extra read in onCreate; initViews compares it with 2 and 3 to pick the
	 * first tab.
	 */
	String checkId ;
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_detail);
		try {
			intent = getIntent();
			checkId=intent.getStringExtra("friend");//初始化页面radio
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initData must run before initViews, which needs manager and the fragments, and
		// findViewById must run before initViews and initListener. initListener comes last, so the
		// check() call in initViews does not also reach onCheckedChanged.
		initData();
		findViewById();
		initViews();
		initListener();

	}



	/**
	 * 初始化数据
	 */
	private void initData(){
		manager = getSupportFragmentManager();
		friendsFragment = new FragmentFriends();
		followsFragment = new FragmentGunzhu();
		visitorsFragment = new FragmentFangKe();
	}

	private void findViewById(){
		btn_left = (Button)findViewById(R.id.btn_left);
		tv_title = (TextView)findViewById(R.id.tv_title);
		rg_myself_friends = (RadioGroup)findViewById(R.id.rg_myself_friends);
	}
	
	private void initViews() {//找控件，初始化
		FragmentTransaction transaction = manager.beginTransaction();//开启transaction
		if(checkId.equals("2")){
			rg_myself_friends.check(R.id.rbtn_self_guanzhu);
			transaction.replace(R.id.ll_friend_detail, followsFragment);//容器，fragment
			transaction.commit();
		}else if(checkId.equals("3")){
			rg_myself_friends.check(R.id.rbtn_self_fangke);
			transaction.replace(R.id.ll_friend_detail, visitorsFragment);//容器，fragment
			transaction.commit();
		}else{
			rg_myself_friends.check(R.id.rbtn_self_friends);
			transaction.replace(R.id.ll_friend_detail, friendsFragment);//容器，fragment
			transaction.commit();
		}
		tv_title.setText("\u5708\u5b50");
	}

	private void initListener(){
		btn_left.setOnClickListener(this);//返回键监听
		rg_myself_friends.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left://返回键监听
			FriendDetailActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new transaction is begun on each change and committed after the switch; an id that
		// matches no case commits an empty transaction.
		FragmentTransaction transaction = manager.beginTransaction();//开启transaction
		switch (checkedId) {
		case R.id.rbtn_self_friends:
			// The button is already checked when this runs, so check() with the same id leaves the
			// group as it is and does not call this listener again.
			rg_myself_friends.check(R.id.rbtn_self_friends);
			transaction.replace(R.id.ll_friend_detail, friendsFragment);//容器，fragment
			
			break;
		case R.id.rbtn_self_guanzhu:
			rg_myself_friends.check(R.id.rbtn_self_guanzhu);
			transaction.replace(R.id.ll_friend_detail, followsFragment);//容器，fragment
			break;
		case R.id.rbtn_self_fangke:
			rg_myself_friends.check(R.id.rbtn_self_fangke);
			transaction.replace(R.id.ll_friend_detail, visitorsFragment);//容器，fragment

			break;
		}
		transaction.commit();
	}
}
