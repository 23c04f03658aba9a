/*
 * Shows the user's overall rank, head image and a ranking list. onCreate sends business code 118
 * with the stored user id through AsyncTaskUtil. findUserRank reaches the same data by posting
 * JSON to "findUserRank" through HttpUtil. Either path stores the parsed UserRankingResBean and
 * its user list in shared fields and then calls initViews. initViews fills the list and sizes the
 * ListView to the full height of all its rows. The dialog opened by a request is closed when a
 * response arrives.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.RankingAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.bean.UserRankingResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalRankingActivity extends Activity implements View.OnClickListener{
    private Button btn_left;
    private TextView tv_title;
    private ListView lv_ranking_list;
    private LoadingDialog dialog;
    private SharedPreferences preferences;
    private List<UserBean> ranklist;
    private TextView tv_ranking_in_all;
    private ImageView iv_self_paiming;
    RankingAdapter adapter;
    UserRankingResBean rankbean;
    private Intent intent = new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_personal_ranking);
        preferences=getSharedPreferences("QXKJ", MODE_PRIVATE);
        dialog=new LoadingDialog(this, "正在计算您的排名...");
        findViewById();
        // The dialog is created above, before this call shows it.
        getSelfRanking();
        initListener();
    }

    private void findViewById() {
        btn_left = (Button) findViewById(R.id.btn_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_ranking_in_all = (TextView) findViewById(R.id.tv_ranking_in_all);
        iv_self_paiming=(ImageView) findViewById(R.id.iv_self_paiming);
        tv_title.setText("个人排名");
        lv_ranking_list = (ListView) findViewById(R.id.lv_ranking_list);
    }
	
    /**
     * 获取个人排名
     */
    private void getSelfRanking() {
		 RequestBean  bean=new RequestBean();
		 bean.setBusinessCode(118);
		 bean.setUserId(preferences.getLong("userid", 0));
		 dialog.show();
		 AsyncTaskUtil.getInstance(this).requestData(bean, callback);
	}
	
    public final ICallBack callback=new ICallBack()
   	{
		@Override
		public void updateUI(ResponseBean objResp, int bussinessCode, boolean isConnection)
   		{
			// The dialog is closed first, so it also goes away on a null or failed response.
			if (PersonalRankingActivity.this.dialog != null &&PersonalRankingActivity.this.dialog.isShowing()) {
   				PersonalRankingActivity.this.dialog.dismiss();
			} 
			if (objResp != null) {
				// On failure nothing is shown and the list stays empty; initViews runs only after
				// both fields are set.
				if (objResp.getSuccess()) {
					rankbean = (UserRankingResBean) objResp; 
					ranklist = rankbean.getUserBeanList();
					initViews();
				}
			} 
   		}
   	
   	};
	/**
	 * Serialises a RequestBean that holds only the user id, and posts it as the "jsonParam"
	 * string. A non-null response is parsed into the same bean type and rendered through
	 * initViews, like the AsyncTaskUtil path. JSONException can come from building the JSON and is
	 * passed to the caller.
	 */
	public void findUserRank() throws JSONException {
		RequestBean bean=new RequestBean();
		bean.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("findUserRank", params,new MyJsonHttpResponseHandler(PersonalRankingActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response != null) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					rankbean = JsonUtils.fromJson(response.toString(),UserRankingResBean.class);
					ranklist = rankbean.getUserBeanList();
					initViews();
				}
			}
		});
	}
	private void initListener() {
		btn_left.setOnClickListener(this);
	}
	
	/**
	 * Requires rankbean and ranklist from a successful response. The ListView gets a fixed height
	 * that covers every row, so it shows all of them without scrolling on its own.
	 */
	protected void initViews() {
		adapter = new RankingAdapter(ranklist,this,lv_ranking_list);
		lv_ranking_list.setAdapter(adapter);
	    //计算listview的高度
		int totalHeight = 0;
		for (int i = 0; i < ranklist.size(); i++) {  
            // A fresh row is inflated (null convertView) only to measure it; it is never attached.
            View listItem = adapter.getView(i, null, lv_ranking_list);  
            // 计算子项View 的宽高  
            listItem.measure(0, 0);    
            // 计算所有子项的高度和 
            totalHeight += listItem.getMeasuredHeight();  
        }  
        ViewGroup.LayoutParams params = lv_ranking_list.getLayoutParams();  
        // Dividers sit only between rows, hence count minus one; an empty list gives 0.
        params.height = totalHeight+ (lv_ranking_list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符的高度  
        // params.height设置ListView完全显示需要的高度  
        lv_ranking_list.setLayoutParams (params);
        
        // The rank is shown with a prefix, for example rank 5 shows "NO.5".
        tv_ranking_in_all.setText("NO."+rankbean.getRankNumber());
        ImageLoader.getInstance().displayImage(
				rankbean.getUserHeadImg().replace("_","/"), iv_self_paiming,
				ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
