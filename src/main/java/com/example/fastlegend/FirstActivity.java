/*
 * Splash screen that waits two seconds, asks the server (business code 100) for a start-up ad, and
 * then shows either the returned image or a bundled default. After that it arms a five-second
 * timer to move on. The ad callback calls initView() whether or not the request worked, so a
 * failed or null response still leads to the default image and the timer. Leaving goes through
 * IsFirst(): the "first" preference picks the guide, and otherwise "is_first" picks main or login.
 * Tapping the skip label or a linked ad cancels the pending timer first, so navigation happens
 * once.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.example.fastlegend.activity.LoginActivity;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.OutSideLinkActivity;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.FirstADReqBean;
import com.example.fastlegend.bean.FirstADResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends Activity implements OnClickListener {
	private ImageView ad_image;

	private TextView tv_go_main;
	private Intent intent = new Intent();
	private SharedPreferences preferences;
	/**
	 * Holds the last successful ad response; it stays null when the request fails, which makes ad
	 * taps return at once.
	 */
	FirstADResBean resbean;

	private int flag = 0;
	private String adImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_first);

		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		// Resets "my_flag" to "no" on each launch; MainActivity sets it to "yes" when its self tab
		// is opened.
		preferences.edit().putString("my_flag", "no").commit();

		PushManager.startWork(getApplicationContext(),
				0, "YOUR_BAIDU_PUSH_API_KEY");

		ad_image = (ImageView) findViewById(R.id.ad_image);
		tv_go_main = (TextView) findViewById(R.id.tv_go_main);

		requestStartADLater();
	}

	Timer adTimer;
	TimerTask adTask;

	// 延迟2秒后请求启动广告
	private void requestStartADLater() {
		adTimer = new Timer();
		adTask = new TimerTask() {

			@Override
			public void run() {
				requestStartAD();
			}
		};
		// Fires once; the ad request is made from the timer's thread after 2000 ms, not from
		// onCreate.
		adTimer.schedule(adTask, 2000);
	}

	private final ICallBack mCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {

			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					resbean = (FirstADResBean) resultBean;
					// Only a successful response sets adImageUrl; otherwise it stays null and
					// initView() falls back to start_image1.
					adImageUrl = resbean.getImage();
				}
			}
			// Runs on success and failure alike, so the skip timer is armed once the response
			// arrives.
			initView();

		}
	};

	private void requestStartAD() {
		FirstADReqBean bean = new FirstADReqBean();
		bean.setBusinessCode(100);

		AsyncTaskUtil.getInstance(this).requestData(bean, mCallback);
	}

	protected void initView() {

		try {
			if (adImageUrl == null) {

				ad_image.setBackgroundResource(R.drawable.start_image1);
			} else {
				// Every underscore becomes a slash, e.g. "a_b_c.jpg" turns into "a/b/c.jpg",
				// before the value goes to ImageLoader.
				String every_pic = adImageUrl.replace("_", "/");

				ImageLoader.getInstance().displayImage(
						every_pic,
						ad_image,
						ImageLoaderOptionUtil.getImageDisplayOption(0, 8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The 5000 ms countdown starts only after the image is set, so the splash lasts about 2 s
		// plus the request time plus 5 s.
		timeOver();
		tv_go_main.setText("跳过〉");
		tv_go_main.setOnClickListener(this);
		ad_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resbean == null) {
					return;
				}
				// Link type 0 does nothing: the tap neither cancels the timer nor navigates.
				if (resbean.getLinkType() == 0) {

				} else if (resbean.getLinkType() == 1) {
					// 内部链接
					if (resbean.getReferenceType() == 1) {
						// 明星详情
						intent.setClass(FirstActivity.this, LookActivity.class);
						intent.putExtra("flag", "findpage");
						intent.putExtra("star_id",
								resbean.getReferenceObjectId());
					} else if (resbean.getReferenceType() == 2) {
						// 活动详情
						intent.setClass(FirstActivity.this,
								SearchShowDetailActivity.class);
						intent.putExtra("activityId",
								resbean.getReferenceObjectId());
					}
					// Cancelling here keeps the five-second task from calling IsFirst() while the
					// linked screen is open; this activity is not finished.
					skipTimer.cancel();
					startActivity(intent);
				} else if (resbean.getLinkType() == 2) {
					// 外部链接

					intent.setClass(FirstActivity.this,
							OutSideLinkActivity.class);
					// The link gets the same underscore-to-slash rewrite as the image URL.
					intent.putExtra("url", resbean.getLink().replace("_", "/"));
					skipTimer.cancel();
					startActivity(intent);
				}
			}
		});
	}

	TimerTask task;
	Timer skipTimer;// 5秒后自动跳转
	TimerTask skipTask;
	Timer timer2;

	private void timeOver() {
		skipTimer = new Timer();
		skipTask = new TimerTask() {

			@Override
			public void run() {
				IsFirst();
			}
		};
		skipTimer.schedule(skipTask, 5000);
	}

	@Override
	public void onClick(View v) {
		flag = 1;
		// Cancelling skipTimer keeps the pending 5000 ms task from navigating a second time after the
		// tap.
		skipTimer.cancel();

		IsFirst();

	}

	private void IsFirst() {
		// "first" defaults to true, so with no stored value the guide is opened.
		if (!preferences.getBoolean("first", true)) {// 之后进入
			goLoginOrMain();
		} else {
			goGuide();
		}
	}

	private void goGuide() {
		Intent intent = new Intent(FirstActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void goLoginOrMain() {
		// "is_first" defaults to true, so login is chosen unless false was stored.
		if (!preferences.getBoolean("is_first", true)) {// 已经登入
			intent.setClass(FirstActivity.this, MainActivity.class);
		}
		else {// 账号未登入
			intent.setClass(FirstActivity.this, LoginActivity.class);
		}
		// Releases the ad image before leaving; goGuide() does not do this.
		AppUtils.releaseImageViewResouce(ad_image);
		startActivity(intent);
		finish();
	}
}
