/*
 * Static screen that shows the about text from its layout and sets the shared title bar text. The
 * left title button closes it; it sends no requests and returns no result.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.fastlegend.R;

/**
 * “我的”里的关于我们，文字在布局里。
 */
public class AboutOurActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_our);
		((TextView) findViewById(R.id.tv_title)).setText("关于我们");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
