/*
 * Static screen that shows the user agreement from its layout and sets the shared title bar text.
 * The left title button closes it; it sends no requests and returns no result.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.fastlegend.R;

/**
 * 注册页的用户协议，文字在布局里。
 */
public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agreement);
		((TextView) findViewById(R.id.tv_title)).setText("用户协议");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
