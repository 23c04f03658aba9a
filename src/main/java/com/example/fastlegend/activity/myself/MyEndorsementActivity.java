/*
 * Shows the signed-in user's endorsements in a grid, with a scrolling banner placed as the grid's
 * header. onCreate sends two independent requests through AsyncTaskUtil: business code 135 with
 * the stored user id for the endorsement list, and code 161 for the banner ads. Each request has
 * its own callback, and either may arrive first. The list callback closes the loading dialog,
 * keeps the list and builds the grid adapter. Tapping a cell opens LookActivity with that item's
 * photo id.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.adapter.ShowGridDataAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.bean.MyEndorsementResBean;
import com.example.fastlegend.bean.SearchShowADVResBean;
import com.example.fastlegend.bean.ShowGridData;
import com.example.fastlegend.customui.BannerView;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.view.HeaderGridView;

import java.util.List;

public class MyEndorsementActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView tv_title;
	private Button btn_left;
	/**
	 * One Intent is kept and reused for every tap; each tap sets the same class and extra keys
	 * again, which replace the previous values.
	 */
	private Intent intent = new Intent();
	private HeaderGridView my_endorsement_gv;
	private ShowGridDataAdapter adapter;
	private List<ShowGridData> list ;
    private LoadingDialog dialog;
    private SharedPreferences preferences;
    private MyEndorsementResBean resbean;
    SearchShowADVResBean advResBean;
	private BannerView bannerView;
	private List<FindAdvertisementBean> advList;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_endorsement);
    	 // Shown by getMySelfShow and closed in the list callback.
    	 dialog=new LoadingDialog(this, "正在查找您代言的活动...");
        preferences=getSharedPreferences("QXKJ", MODE_PRIVATE);
        
		findViewById();
		// The grid gets its adapter only in the callback, once the list is filled, so no cell can
		// be tapped before then.
		getMySelfShow();
		initViews();
		initListener();
		
		getADVUrl();
	}
	
	/**
	 * Ad request: business code 161 is sent without a user id. Its only effect is through
	 * ADVcallback, which fills the banner.
	 */
	private void getADVUrl(){
    	RequestBean bean=new RequestBean();
    	bean.setBusinessCode(161);
    	AsyncTaskUtil.getInstance(this).requestData(bean, ADVcallback);
    }
	
    public final ICallBack ADVcallback=new ICallBack()
	{
		@Override
		public void updateUI(ResponseBean objResp, int bussinessCode, boolean isConnection)
		{
			// A null or failed response is ignored, so the banner keeps whatever list it had. The
			// cast assumes a code-161 success is a SearchShowADVResBean.
			if(objResp!=null&&objResp.getSuccess()){
				advResBean=(SearchShowADVResBean) objResp;
	            advList=advResBean.getRepList();
	            bannerView.setBannerList(advList);
			}
		}
	};

	private void findViewById() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
		my_endorsement_gv = (HeaderGridView) findViewById(R.id.my_endorsement_gv);
		
		// The banner layout is inflated with no parent and added as a grid header before any
		// adapter is set.
		View view_header = LayoutInflater.from(this).inflate(R.layout.adv_banner_view,
				null);
		bannerView=(BannerView) view_header.findViewById(R.id.showbannerview);
		my_endorsement_gv.addHeaderView(view_header);
	}
	
	
	/**
	 * 获取我的代言界面所有关联
	 */
	private void getMySelfShow() {
		 RequestBean  bean=new RequestBean();
		 bean.setBusinessCode(135);
		 // A missing "userid" entry sends 0 as the user id.
		 bean.setUserId(preferences.getLong("userid", 0));
		 dialog.show();
		 AsyncTaskUtil.getInstance(this).requestData(bean, callback);
	}
	
    public final ICallBack callback=new ICallBack()
   	{
   		@Override
   		public void updateUI(ResponseBean objResp, int bussinessCode, boolean isConnection)
   		{
   			// The dialog is closed before the response is checked, so it also goes away on a null
   			// or failed response.
   			if (MyEndorsementActivity.this.dialog != null &&MyEndorsementActivity.this.dialog.isShowing()) {
   				MyEndorsementActivity.this.dialog.dismiss();
			} 
   			if (objResp != null) {
   			   if (objResp.getSuccess()) {
   				resbean = (MyEndorsementResBean) objResp; 
     			list = resbean.getMyRepresentList();
				// An empty list still reaches setData, so the grid shows only the banner header
				// after the notice.
				if (list.size()==0) {
					AppUtils.showInfo(MyEndorsementActivity.this, "主人您还没有参加过代言活动哦");
				}
     			setData();
				} else {
					// isNetWorkError picks the message: a server-error text for network trouble, a
					// fetch-failed text otherwise.
					AppUtils.showInfo(MyEndorsementActivity.this, objResp.isNetWorkError ? "服务器异常" : "获取数据失败");
				}
			} 
   		}
   	};
   	/**
   	 * Builds a new adapter over the current list on every call and sets it on the grid.
   	 */
   	protected void setData() {
   		adapter = new ShowGridDataAdapter(list, this,my_endorsement_gv);
		my_endorsement_gv.setAdapter(adapter);
	}

	private void initViews() {		
		tv_title.setText("我的代言");
	}

	private void initListener() {
		btn_left.setOnClickListener(this);
		my_endorsement_gv.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The banner header takes the first grid row (2 cells), so the list index is position-2.
		Long star_id = list.get(position - 2).getPhotoId();
		intent.setClass(this, LookActivity.class);
		intent.putExtra("flag", "findpage");
		// The photo id goes in as a Long extra under "star_id", together with the "findpage" flag.
		intent.putExtra("star_id", star_id);
		startActivity(intent);
	}

}
