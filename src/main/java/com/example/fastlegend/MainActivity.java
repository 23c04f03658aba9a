/*
 * Main screen with a bottom tab bar and one fragment container. In a single transaction,
 * showFragment() hides every fragment created so far and then shows the chosen one, or adds it on
 * first use. The stored "sex" value decides whether tab 2 is the hot-list tab or the show tab,
 * both for which tab view is visible and for which fragment index 2 creates. On start it checks
 * for an app update through Umeng and starts Baidu push if it is not connected. It also asks the
 * server (business code 166) whether to show the unread-message dot. FragmentMyself calls back
 * into it through two static handlers.
 */
package com.example.fastlegend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.fragment.FragmentBlackCity;
import com.example.fastlegend.fragment.FragmentFarAway;
import com.example.fastlegend.fragment.FragmentFind;
import com.example.fastlegend.fragment.FragmentHotList;
import com.example.fastlegend.fragment.FragmentMyself;
import com.example.fastlegend.fragment.FragmentShow;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements OnClickListener {
	private TextView tv_find, tv_show, tv_hot_list, tv_faraway, tv_myself,
			tv_black_city;
	private LinearLayout ll_find_view, ll_show_view, ll_hot_list_view,
			ll_nearby_view, ll_black_city;
	private RelativeLayout ll_self_view;
	private LinearLayout layout_main_tab, ll_main_fragment;
	private ImageView iv_main_have_msg;
	/**
	 * Read from the launching intent's "whick_gift" extra; 100 opens tab 3 instead of tab 1.
	 */
	private Long whick_gift;
	private FragmentManager fm;
	private FragmentFind fragmentFind;
	private FragmentShow fragmentShow;
	private FragmentHotList fragmentHotList;
	private FragmentBlackCity fragmentBlackCity;
	private FragmentFarAway fragmentFarAway;
	private FragmentMyself fragmentMyself;
	/**
	 * Public static reference to the running instance, set in onCreate and not cleared in this
	 * class.
	 */
	public static MainActivity mainActivity = null;
	public static final String TAG = MainActivity.class.getSimpleName();
	private SharedPreferences preferences;
	private String sex;
	private LoadingDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		dialog = new LoadingDialog(this, "下载中，请稍等...");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

			@Override
			public void onClick(int status) {
				switch (status) {
				// Status 5 starts the download: the loading dialog is made non-cancelable and
				// keylistener is attached, so back on it ends the app instead of only closing the
				// dialog.
				case 5:

					Toast.makeText(MainActivity.this, "开始更新", Toast.LENGTH_SHORT)
							.show();
					dialog.setCancelable(false);
					dialog.setOnKeyListener(keylistener);
					dialog.show();
					break;
				// Status 6 finishes the activity and ends the whole process.
				case 6:
					Toast.makeText(MainActivity.this, "取消更新", Toast.LENGTH_SHORT)
							.show();
					finish();
					System.exit(0);
					break;
				}

			}
		});
		UmengUpdateAgent.update(this);
		
		// Push is started only when not connected, while the splash screen calls startWork
		// unconditionally.
		if(!PushManager.isConnected(getApplicationContext())){		
			PushManager.startWork(getApplicationContext(),
					0,
					"YOUR_BAIDU_PUSH_API_KEY");
		}

		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		// Must be read before findViewById(), which calls sex.equals(...) to pick the hot-list or
		// show tab; there is no default here, so the value has to be stored before this activity
		// starts.
		sex = preferences.getString("sex", null);

		mainActivity = this;

		findViewById();
		// fm has to exist before the first showFragment() call below.
		fm = getFragmentManager();
		tv_find.setBackgroundResource(R.drawable.find_checked);
		// Tab 1 is shown before the intent is read; when whick_gift is 100, a second transaction
		// hides it and shows tab 3, and the tab icons are reset so only tab 3 is marked.
		showFragment(1);
		intent = getIntent();
		// Long extra with default 0, so a missing extra or any value other than 100 keeps tab 1.
		whick_gift = intent.getLongExtra("whick_gift", 0);
		if (whick_gift == 100) {
			clearState();
			tv_black_city.setBackgroundResource(R.drawable.black_checked);
			showFragment(3);
		} else {
			tv_find.setBackgroundResource(R.drawable.find_checked);
			showFragment(1);
		}

		// 收到通知后隐藏小红点
		FragmentMyself.msgBoxHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					iv_main_have_msg.setVisibility(View.GONE);

					break;

				default:
					break;
				}
			}
		};
		// what 1 switches to tab 3 just as a tap on ll_black_city does, including resetting the
		// other icons.
		FragmentMyself.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					clearState();
					tv_black_city.setBackgroundResource(R.drawable.black_checked);
					showFragment(3);
					break;

				default:
					break;
				}
			}
		};

		GetMessage();
	}

	private Intent intent = new Intent();

	private void GetMessage() {
		RequestBean bean = new RequestBean();
		bean.setBusinessCode(166);
		// userid defaults to 0 when none is stored.
		bean.setUserId(preferences.getLong("userid", 0));
		AsyncTaskUtil.getInstance(this).requestData(bean, callback);
	}

	public ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					// A msg of "0" hides the dot and any other msg shows it; a failed or null
					// response leaves the dot as it was.
					if (resultBean.getMsg().equals("0")) {
						iv_main_have_msg.setVisibility(View.GONE);
					} else {
						iv_main_have_msg.setVisibility(View.VISIBLE);
					}

				}
			}
		}
	};

	private void findViewById() {
		tv_find = (TextView) findViewById(R.id.tv_find);
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_hot_list = (TextView) findViewById(R.id.tv_hot_list);
		tv_faraway = (TextView) findViewById(R.id.tv_faraway);
		tv_myself = (TextView) findViewById(R.id.tv_myself);
		tv_black_city = (TextView) findViewById(R.id.tv_black_city);
		iv_main_have_msg = (ImageView) findViewById(R.id.iv_main_have_msg);

		ll_find_view = (LinearLayout) findViewById(R.id.ll_find_view);
		ll_show_view = (LinearLayout) findViewById(R.id.ll_show_view);
		ll_hot_list_view = (LinearLayout) findViewById(R.id.ll_hot_list_view);
		ll_nearby_view = (LinearLayout) findViewById(R.id.ll_nearby_view);
		ll_self_view = (RelativeLayout) findViewById(R.id.ll_self_view);
		ll_black_city = (LinearLayout) findViewById(R.id.ll_black_city);

		layout_main_tab = (LinearLayout) findViewById(R.id.layout_main_tab);
		ll_main_fragment = (LinearLayout) findViewById(R.id.ll_main_fragment);

		// Only "M" shows the hot-list tab; any other value shows the show tab, so exactly one of
		// the two is visible.
		if (sex.equals("M")) {
			ll_hot_list_view.setVisibility(View.VISIBLE);
			ll_show_view.setVisibility(View.GONE);
		} else {
			ll_hot_list_view.setVisibility(View.GONE);
			ll_show_view.setVisibility(View.VISIBLE);
		}

		ll_find_view.setOnClickListener(this);
		ll_show_view.setOnClickListener(this);
		ll_hot_list_view.setOnClickListener(this);
		ll_nearby_view.setOnClickListener(this);
		ll_self_view.setOnClickListener(this);
		ll_black_city.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every tap first resets all six icons, and the matching case then marks the tapped one.
		clearState();
		// The two branches differ only in tab 2's view id and icon, and in the non-"M" branch
		// writing "my_flag" on the self tab.
		if (sex.equals("M")) {
			switch (v.getId()) {
			case R.id.ll_find_view:
				tv_find.setBackgroundResource(R.drawable.find_checked);
				showFragment(1);
				break;
			case R.id.ll_hot_list_view:
				tv_hot_list.setBackgroundResource(R.drawable.hotlist_checked);
				showFragment(2);
				break;
			case R.id.ll_black_city:
				tv_black_city.setBackgroundResource(R.drawable.black_checked);
				showFragment(3);
				break;
			case R.id.ll_nearby_view:
				tv_faraway.setBackgroundResource(R.drawable.nearby_checked);
				showFragment(4);
				break;
			case R.id.ll_self_view:
				tv_myself.setBackgroundResource(R.drawable.self_checked);

				showFragment(5);
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.ll_find_view:
				tv_find.setBackgroundResource(R.drawable.find_checked);
				showFragment(1);
				break;
			case R.id.ll_show_view:

				tv_show.setBackgroundResource(R.drawable.show_checked);
				showFragment(2);
				break;
			case R.id.ll_black_city:
				tv_black_city.setBackgroundResource(R.drawable.black_checked);
				showFragment(3);
				break;
			case R.id.ll_nearby_view:
				tv_faraway.setBackgroundResource(R.drawable.nearby_checked);
				showFragment(4);
				break;
			case R.id.ll_self_view:

				// FirstActivity sets this key back to "no" on each launch.
				preferences.edit().putString("my_flag", "yes").commit();
				tv_myself.setBackgroundResource(R.drawable.self_checked);

				showFragment(5);
				break;
			}
		}
	}

	public void clearState() {
		tv_find.setBackgroundResource(R.drawable.find_notchecked);
		tv_show.setBackgroundResource(R.drawable.show_notchecked);
		tv_hot_list.setBackgroundResource(R.drawable.hotlist_notchecked);
		tv_faraway.setBackgroundResource(R.drawable.nearby_notchecked);
		tv_myself.setBackgroundResource(R.drawable.self_notchecked);
		tv_black_city.setBackgroundResource(R.drawable.black_notchecked);
	}

	/**
	 * Each fragment is created once and later only shown; e.g. showFragment(1) then
	 * showFragment(3) first adds FragmentFind, then hides it and adds FragmentBlackCity. An index
	 * outside 1 to 5 commits a transaction that only hides.
	 */
	public void showFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);

		switch (index) {
		case 1:
			if (fragmentFind != null) {
				ft.show(fragmentFind);
			} else {
				fragmentFind = new FragmentFind();
				ft.add(R.id.ll_main_fragment, fragmentFind);
			}
			break;
		case 2:
			// Index 2 maps to a different fragment per sex, matching the tab view findViewById()
			// made visible.
			if (sex.equals("M")) {
				if (fragmentHotList != null) {
					ft.show(fragmentHotList);
				} else {
					fragmentHotList = new FragmentHotList();
					ft.add(R.id.ll_main_fragment, fragmentHotList);
				}
			} else {
				if (fragmentShow != null) {
					ft.show(fragmentShow);
				} else {
					fragmentShow = new FragmentShow();
					ft.add(R.id.ll_main_fragment, fragmentShow);
				}
			}
			break;
		case 3:
			if (fragmentBlackCity != null) {
				ft.show(fragmentBlackCity);
			} else {
				fragmentBlackCity = new FragmentBlackCity();
				ft.add(R.id.ll_main_fragment, fragmentBlackCity);
			}
			break;
		case 4:
			if (fragmentFarAway != null) {
				ft.show(fragmentFarAway);
			} else {
				fragmentFarAway = new FragmentFarAway();
				ft.add(R.id.ll_main_fragment, fragmentFarAway);
			}
			break;
		case 5:
			if (fragmentMyself != null) {
				ft.show(fragmentMyself);
			} else {
				fragmentMyself = new FragmentMyself();
				ft.add(R.id.ll_main_fragment, fragmentMyself);
			}
			break;
		}
		ft.commit();
	}

	@SuppressLint("NewApi")
	public void hideFragments(FragmentTransaction ft) {
		if (fragmentFind != null) {
			ft.hide(fragmentFind);
		}
		if (fragmentShow != null) {
			ft.hide(fragmentShow);
		}
		if (fragmentHotList != null) {
			ft.hide(fragmentHotList);
		}
		if (fragmentBlackCity != null) {
			ft.hide(fragmentBlackCity);
		}
		if (fragmentFarAway != null) {
			ft.hide(fragmentFarAway);
		}
		if (fragmentMyself != null) {
			ft.hide(fragmentMyself);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;

	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit: a press at 10000 ms shows the toast and stores
			// 10000, one at 11500 gives 1500 and exits, one at 12500 gives 2500 and shows the
			// toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default handling does not finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the whole tab bar; visibile() brings it back.
	 */
	public void gone() {
		layout_main_tab.setVisibility(View.GONE);
	}

	public void visibile() {
		layout_main_tab.setVisibility(View.VISIBLE);
	}

	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		// 监听键盘的dialog接口
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Back on the update dialog, on its first press only (repeat count 0), dismisses it
			// and ends the process; the method returns false in every case.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				dialog.dismiss();
				finish();
				System.exit(0);
			}
			return false;
		}
	};
}
