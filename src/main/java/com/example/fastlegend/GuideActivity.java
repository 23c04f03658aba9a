/*
 * Shows the one-time guide screen. Its start button stores "first"=false in the QXKJ preferences.
 * It then opens MainActivity when "is_first" is false, and LoginActivity otherwise, including when
 * that key was never written. Finally it finishes, so Back does not return to the guide.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.fastlegend.activity.LoginActivity;

/**
 * 第一次运行时的引导页。点“立即体验”记下"first"=false（FirstActivity以后就跳过引导页），
 * 再按FirstActivity.IsFirst的规则去登录页或主页。
 */
public class GuideActivity extends Activity {
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the flag is saved before the next screen
				// starts and the guide is skipped from then on.
				preferences.edit().putBoolean("first", false).commit();
				Intent intent = new Intent();
				if (!preferences.getBoolean("is_first", true)) {// 已经登入
					intent.setClass(GuideActivity.this, MainActivity.class);
				} else {
					intent.setClass(GuideActivity.this, LoginActivity.class);
				}
				startActivity(intent);
				finish();
			}
		});
	}
}
