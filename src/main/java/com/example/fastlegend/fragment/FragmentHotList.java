/*
 * Hosts three ranking tabs and shows one of three child fragments in layout_hot_list, switching on
 * tab clicks. A child is created and added the first time its tab is chosen; after that it is only
 * shown. hideFragments hides every child already created, so children keep their instances and
 * state across switches. The tab highlight is kept to one tab by clearing all three backgrounds
 * before setting bg_50 on the chosen one. The first tab is highlighted and shown when the view is
 * created.
 */
package com.example.fastlegend.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.fragment.hotlist.FragmentCaiFu;
import com.example.fastlegend.fragment.hotlist.FragmentRenYuan;
import com.example.fastlegend.fragment.hotlist.FragmentZuiXin;

@SuppressLint("NewApi")
public class FragmentHotList extends Fragment {

	/** 排行榜各类型的标签控件 */
	private TextView tv_zuixin, tv_caifu, tv_daiyanren;
	/**fragment的管理类*/
	private FragmentManager fm;
	/**
	 * Each child stays null until its tab is first chosen; showFragment uses that null check to
	 * decide between add and show.
	 */
	private FragmentZuiXin zuiXinFragment;
	private FragmentCaiFu caiFuFragment;
	private FragmentRenYuan renYuanFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_hot_list, null);
		findViewById(view);
		// fm must be assigned before showFragment runs, since showFragment begins its transaction
		// on it.
		fm = getFragmentManager();
		tv_zuixin.setBackgroundResource(R.color.bg_50);
		showFragment(1);
		return view;
	}

	/**
	 * 
	 * @Description: 初始化排行榜标签控件并设置点击监听
	 * @Title: findViewById
	 * @param view view对象
	 */
	private void findViewById(View view) {
		tv_zuixin = (TextView) view.findViewById(R.id.tv_zuixin);
		tv_caifu = (TextView) view.findViewById(R.id.tv_caifu);
		tv_daiyanren = (TextView) view.findViewById(R.id.tv_daiyanren);
		tv_zuixin.setOnClickListener(list_listener);
		tv_caifu.setOnClickListener(list_listener);
		tv_daiyanren.setOnClickListener(list_listener);
	}

	View.OnClickListener list_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Resetting all three tabs first leaves only the clicked tab highlighted.
			clearState();
			switch (v.getId()) {
			case R.id.tv_zuixin:
				tv_zuixin.setBackgroundResource(R.color.bg_50);
				showFragment(1);
				break;
			case R.id.tv_caifu:
				tv_caifu.setBackgroundResource(R.color.bg_50);
				showFragment(2);
				break;
			case R.id.tv_daiyanren:
				tv_daiyanren.setBackgroundResource(R.color.bg_50);
				showFragment(3);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Description: 清空原来的选中状态
	 * @Title: clearState
	 * @return void
	 */
	public void clearState() {
		tv_zuixin.setBackgroundResource(R.color.transparent);
		tv_caifu.setBackgroundResource(R.color.transparent);
		tv_daiyanren.setBackgroundResource(R.color.transparent);
	}

	/**
	 * 
	 * @Description: 隐藏其他页并显示指定编号的fragment页，首次显示时创建
	 * @Title: showFragment
	 * @param index 显示的fragment页的index编号
	 */
	public void showFragment(int index) {
		// Hiding the others and showing or adding the chosen one happen in a single transaction,
		// applied together by commit.
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 1:
			if(zuiXinFragment!=null){
				ft.show(zuiXinFragment);
			}else{
				zuiXinFragment=new FragmentZuiXin();
				ft.add(R.id.layout_hot_list, zuiXinFragment);
			}
			break;
		case 2:
			if(caiFuFragment!=null){
				ft.show(caiFuFragment);
			}else{
				caiFuFragment=new FragmentCaiFu();
				ft.add(R.id.layout_hot_list, caiFuFragment);
			}
			break;
		case 3:
			if(renYuanFragment!=null){
				ft.show(renYuanFragment);
			}else{
				renYuanFragment=new FragmentRenYuan();
				ft.add(R.id.layout_hot_list, renYuanFragment);
			}
			break;
		// An index other than 1 to 3 only hides the existing children, leaving the container
		// showing none.
		default:
			break;
		}
		ft.commit();
	}

	/**
	 * 隐藏以前的界面
	 * @param ft
	 */
	@SuppressLint("NewApi")
	public void hideFragments(FragmentTransaction ft) {
		// Each hide is guarded because a child that was never created is still null and was never
		// added.
		if (zuiXinFragment != null) {
			ft.hide(zuiXinFragment);
		}
		if (caiFuFragment != null) {
			ft.hide(caiFuFragment);
		}
		if (renYuanFragment != null) {
			ft.hide(renYuanFragment);
		}
	}
}
