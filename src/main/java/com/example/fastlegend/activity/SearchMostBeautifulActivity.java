/*
 * Shows the ranking for one activity. onCreate reads the activityId extra and sends a request with
 * business code 121 before it finds the views. callback stores the rank list, shows a notice when
 * the list is empty, and always calls initViews, which sets the title, attaches a
 * MostBeautifulAdapter and fixes the list height to fit every row. The reply must therefore arrive
 * after onCreate has run findViewById, since initViews uses those views.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.MostBeautifulAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.ActivityRankBean;
import com.example.fastlegend.bean.MostBeautifulReqBean;
import com.example.fastlegend.bean.MostBeautifulResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

import java.util.List;

public class SearchMostBeautifulActivity extends Activity implements
		View.OnClickListener {
	private TextView tv_title;
	private TextView tv_activity_title;
	private Button btn_left;
	private ImageView iv_most_beautiful_adv;
	private ListView lv_most_beautiful;
	private LoadingDialog dialog;
	private SharedPreferences preferences;
	private Intent intent = new Intent();
	private Long activityId;
	private List<ActivityRankBean> rankList;
	private MostBeautifulResBean resbean;
	private MostBeautifulAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_most_beautiful);
		preferences = getSharedPreferences("QXKJ",
				MODE_PRIVATE);
		dialog = new LoadingDialog(SearchMostBeautifulActivity.this,
				"\u62fc\u547d\u67e5\u627e\u4e2d...");
		intent = getIntent();
		// Defaults to 0 when the extra is absent.
		activityId = intent.getLongExtra("activityId", 0);
		// The request goes out before the views are found, so the callback depends on being
		// delivered after onCreate finishes.
		getMostBeautifulData();
		findViewById();
		initListener();
	}

	private void initListener() {
		btn_left.setOnClickListener(this);
	}

	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("\u6700\u7f8e\u4ee3\u8a00\u4eba");
		btn_left = (Button) findViewById(R.id.btn_left);
		tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
		lv_most_beautiful = (ListView) findViewById(R.id.lv_most_beautiful);
	}

	private void getMostBeautifulData() {
		MostBeautifulReqBean bean = new MostBeautifulReqBean();
		bean.setBusinessCode(121);
		bean.setActivityId(activityId);
		dialog.show();
		AsyncTaskUtil.getInstance(SearchMostBeautifulActivity.this)
				.requestData(bean, callback);
	}

	public final ICallBack callback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					resbean = (MostBeautifulResBean) resultBean;
					rankList = resbean.getRankList();
					// An empty list shows the notice but still runs initViews, leaving the title
					// and an empty list on screen.
					if(rankList.size()==0){
						AppUtils.showInfo(SearchMostBeautifulActivity.this, "\u8fd8\u672a\u9009\u51fa\u6700\u7f8e\u4ee3\u8a00\u4eba\uff0c\u8bf7\u4e3b\u4eba\u8010\u5fc3\u7b49\u5019(*^_^*)");
					}
					initViews();
				} else {
					if (resultBean.isNetWorkError) {
					} else {
					}
				}
			}
		}
	};

	/**
	 * click some view listener
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			SearchMostBeautifulActivity.this.finish();
			break;
		}
	}

	/**
	 * init some views and size the list to its items
	 */
	protected void initViews() {
		tv_activity_title.setText(resbean.getTitle());
		adapter = new MostBeautifulAdapter(rankList,
				SearchMostBeautifulActivity.this);
		lv_most_beautiful.setAdapter(adapter);
		// The 30 acts as extra height added to the sum of the row heights.
		int totalHeight = 30;
		for (int i = 0; i < rankList.size(); i++) {
	        // Each row is built by the adapter with no recycled view and measured unconstrained
	        // (0, 0) to get its natural height.
	        View listItem = adapter.getView(i, null, lv_most_beautiful);
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight(); 
	    }
	    ViewGroup.LayoutParams params = lv_most_beautiful.getLayoutParams();
	    // For example, three rows of 100 give 330, and a current list height of 200 adds 200 * 2 /
	    // 2 = 200, so the height becomes 530. With no rows, count - 1 is -1, so half the current
	    // height is subtracted.
	    params.height = totalHeight+ (lv_most_beautiful.getMeasuredHeight()*(adapter.getCount() - 1))/2;  
		lv_most_beautiful.setLayoutParams(params);
		// The list is made non-focusable so it does not take focus.
		lv_most_beautiful.setFocusable(false);
		// Item clicks are accepted but do nothing.
		lv_most_beautiful.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
}
