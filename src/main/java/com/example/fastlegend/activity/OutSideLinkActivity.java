/*
 * Opens the address given in the "url" extra in a WebView under the shared title bar; the left
 * button closes the screen.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.fastlegend.R;

/**
 * 在页面里打开外部链接，地址是"url"。
 */
public class OutSideLinkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_outside_link);
		((TextView) findViewById(R.id.tv_title)).setText("详情");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.wv_outside_link);
		// 页面里的链接也在这里打开，不跳到浏览器
		webView.setWebViewClient(new WebViewClient());
		// Loaded once, exactly as given in the extra, when the screen is created.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
