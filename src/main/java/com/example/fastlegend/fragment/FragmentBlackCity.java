/*
 * Switches one container, R.id.layout_black, between three child fragments, driven by three tab
 * text views. On creation it reads the int extra "blackCity" from the host activity's intent to
 * pick the starting tab. A tap on any tab clears every tab background, highlights the tapped one,
 * sets the details layout's visibility and calls showFragment. showFragment hides every child
 * created so far and then shows the chosen one, creating and adding it on first use. As a result,
 * each child is built at most once per instance of this fragment and is only hidden, never
 * removed.
 */
package com.example.fastlegend.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.fragment.blackcity.FragmentHot;
import com.example.fastlegend.fragment.blackcity.FragmentNew;
import com.example.fastlegend.fragment.blackcity.FragmentNormal;

@SuppressLint("NewApi")
public class FragmentBlackCity extends Fragment{

	 private TextView tv_hot,tv_new,tv_normal;
     private LinearLayout layout_details;
     /**
      * This starting Intent is replaced by the host activity's intent in onCreateView before it is
      * read.
      */
     private Intent intent=new Intent();
     /**
      * A value of 0 (the default when the extra is absent) or 1 starts on the first tab, and 3
      * starts on the third. Any other value, including 2, highlights no tab and shows no child.
      */
     private int checked;
     
     /**
      * Each child stays null until its first showFragment call and is reused after that.
      */
     private FragmentHot hotFragment;
 	 private FragmentNew newFragment;
 	 private FragmentNormal normalFragment;
 	 private FragmentManager fm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_blcak_city, null);
		intent = getActivity().getIntent();
        checked=intent.getIntExtra("blackCity", 0);
		findViewById(view);
		// fm must be set before showFragment runs, because showFragment begins its transaction on
		// it.
		fm = getFragmentManager();
        if(checked == 1 || checked==0){
        	tv_hot.setBackgroundResource(R.color.bg_50);
          	// The details layout is visible for the first and second tabs and gone for the third,
          	// matching the click handler.
          	layout_details.setVisibility(View.VISIBLE);
        	showFragment(1);
        }else if(checked==3){
    		tv_normal.setBackgroundResource(R.color.bg_50);
    		layout_details.setVisibility(View.GONE);
    		showFragment(3);
    	}
		return view;
	}
	
	private void findViewById(View view) {
		tv_hot = (TextView) view.findViewById(R.id.tv_hot);
		tv_new = (TextView) view.findViewById(R.id.tv_new);
		tv_normal = (TextView) view.findViewById(R.id.tv_normal);
		layout_details = (LinearLayout) view.findViewById(R.id.layout_details);
		
		tv_hot.setOnClickListener(self_listener);
		tv_new.setOnClickListener(self_listener);
		tv_normal.setOnClickListener(self_listener);
		
	}
	
	View.OnClickListener self_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clearing all three backgrounds first leaves only the tapped tab highlighted.
			clearState();
						
			switch (v.getId()) {
			case R.id.tv_hot:
				layout_details.setVisibility(View.VISIBLE);
				tv_hot.setBackgroundResource(R.color.bg_50);
				showFragment(1);
				break;
			case R.id.tv_new:
				layout_details.setVisibility(View.VISIBLE);
				tv_new.setBackgroundResource(R.color.bg_50);
				showFragment(2);
				break;
			case R.id.tv_normal:
				layout_details.setVisibility(View.GONE);
				tv_normal.setBackgroundResource(R.color.bg_50);
				showFragment(3);
				break;		
			}
		}
	};
	
	  public void clearState() {
			tv_hot.setBackgroundResource(R.color.transparent);
			tv_new.setBackgroundResource(R.color.transparent);
			tv_normal.setBackgroundResource(R.color.transparent);
		}
	  
	  /**
	   * Valid arguments are 1, 2 and 3. Any other value only hides the existing children and
	   * commits, so the container shows nothing.
	   */
	  public void showFragment(int i) {
		   FragmentTransaction ft = fm.beginTransaction();
		   // 首先隐藏所有的Fragment
		   hideFragments(ft);
		   // 然后再显示指定的Fragment
		   switch (i) {
		   case 1:
		    if (hotFragment != null) {
		     ft.show(hotFragment);
		    } else {
		     hotFragment = new FragmentHot();
		     ft.add(R.id.layout_black, hotFragment);
		    }
		    break;
		   case 2:
		    if (newFragment != null) {
		     ft.show(newFragment);
		    } else {
		     newFragment = new FragmentNew();
		     ft.add(R.id.layout_black, newFragment);
		    }
		    break;
		   case 3:
		    if (normalFragment != null) {
		     ft.show(normalFragment);
		    } else {
		     normalFragment = new FragmentNormal();
		     ft.add(R.id.layout_black, normalFragment);
		    }
		    break;
		   }
		   // One transaction covers both the hides and the show or add, so the switch is applied
		   // as a single change.
		   ft.commit();
		  }
	  @SuppressLint("NewApi")
	  public void hideFragments(FragmentTransaction ft) {
		   //判断是否存在已经被实例化过的Fragment如果存在则进行隐藏
		   if (hotFragment != null) {
		   ft.hide(hotFragment);
		   }
		   if (newFragment != null) {
		   ft.hide(newFragment);
		   }
		   if (normalFragment != null) {
		   ft.hide(normalFragment);
		   }
		  }
	


	

}
