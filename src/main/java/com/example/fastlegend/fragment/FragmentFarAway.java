/*
 * Shows a paged list of users near the device's position. On view creation it shows a loading
 * dialog and starts the location client. Each location fix stores the coordinates and posts a
 * "nearbyPage" request with the stored user id, those coordinates and the current page. A
 * successful reply dismisses the dialog, stops the client, appends the users to mUserBean (the
 * list given to the adapter), fills the description box and, on page 1, loads the banner.
 * Pull-to-refresh clears the list and reloads page 1, and load-more increments the page. Each edit
 * of the description posts it to "editUserDescription". The button opens a filter activity whose
 * result replaces the list.
 */
package com.example.fastlegend.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.fastlegend.R;
import com.example.fastlegend.activity.ChooseNearbyPerson;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.adapter.PersonListAdapter;
import com.example.fastlegend.bean.ChangeNearbySprint;
import com.example.fastlegend.bean.NearByAdvertisementBean;
import com.example.fastlegend.bean.NearbyPersonReqBean;
import com.example.fastlegend.bean.NearbyPersonResBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FragmentFarAway extends Fragment implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{

	private Button btn_choose;
	private ListView lv_faraway;
	private ImageView iv_nearby_adv;
	private SharedPreferences preference;
	private LoadingDialog dialog;
	private PersonListAdapter mAdapter;

	//声明定位回调监听器  
	private BDLocationListener mLocationListener = new MyLocationListener();
	int width;  
	int height;	
	private List<UserBean> mUserBean = new ArrayList<UserBean>();
	private List<NearByAdvertisementBean> mAdvbean;
	private NearbyPersonResBean mNearbyBean;
	Boolean flag = false;
	private Intent intent = new Intent();
	/**
	 * Starts at 1. Refresh resets it to 1, and load-more adds 1 before each request.
	 */
	private int page = 1;
	private LocationClient mLocationClient;
	/**
	 * Stays 0.0 until the first fix arrives, so a refresh or load-more made before that sends 0.0
	 * for both coordinates.
	 */
	double longitude;
	double latitude;
	PullToRefreshLayout pullToRefreshLayout;
	private EditText et_faraway_sprint;
	String str;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_faraway, null);
		// The user id used by both requests is read from this preferences file, defaulting to 0
		// when absent.
		preference= getActivity().getSharedPreferences("QXKJ", 0);
		pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.faraway_pull_refresh_view);
		pullToRefreshLayout.setOnRefreshListener(this);
		// The dialog is dismissed only by a non-null reply to the nearby request. Until one
		// arrives it stays on screen.
		dialog = new LoadingDialog(getActivity(), "正在查找中...");
		dialog.show();
		initLocation();
		findViewById(view);
		initListener();
		return view;
	}

	/** 
	* 初始化定位服务
	*/  
	private void initLocation(){
		mLocationClient = new LocationClient(getActivity());      //声明LocationClient类
		mLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mLocationListener);     //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		option.setIsNeedAddress(true);//可选，是否需要地址信息
		option.setNeedDeviceDirect(true);//可选，返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		
	}
	//实现定位回调
	public class MyLocationListener implements BDLocationListener {       
		@Override     
		public void onReceiveLocation(BDLocation location) {         
			// Each fix stores the longitude and latitude and then loads the
			// current page; the client is stopped after a successful reply (or with the view), so
			// several fixes can trigger several loads.
			if (location != null) {   
				longitude = location.getLongitude();  
				latitude = location.getLatitude();
				try {
					getFarawayPerson();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}    
		} 
	}

	

	private void findViewById(View view) {
		btn_choose = (Button) view.findViewById(R.id.btn_choose);
		lv_faraway = (ListView) view.findViewById(R.id.lv_faraway);

		View faraway_top= LayoutInflater.from(getActivity()).inflate(R.layout.faraway_view, null);
		// The header is not selectable, so a tap on the banner or status line is no row click.
		lv_faraway.addHeaderView(faraway_top, null, false);
		
		// mUserBean is only cleared or appended to, never reassigned, and every change is followed
		// by notifyDataSetChanged.
		mAdapter = new PersonListAdapter(mUserBean , getActivity(), lv_faraway);
		lv_faraway.setAdapter(mAdapter);
		iv_nearby_adv = (ImageView)faraway_top.findViewById(R.id.iv_nearby_adv);
		et_faraway_sprint = (EditText) faraway_top.findViewById(R.id.et_faraway_sprint);
		et_faraway_sprint.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This keeps the cursor at the end after every change. That includes the setText
				// from a nearby reply, which also fires this watcher and so posts the description
				// back.
				et_faraway_sprint.setSelection(et_faraway_sprint.getText().length());
				try {
					sendSprint();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	public void sendSprint() throws JSONException{		
		ChangeNearbySprint sendbean = new ChangeNearbySprint();
		sendbean.setUserId(preference.getLong("userid", 0));
		sendbean.setDescription(et_faraway_sprint.getText().toString().trim());
		RequestParams params = new RequestParams();
		// The whole bean is sent as JSON in a single "jsonParam" form field. The nearby request
		// uses the same shape.
		params.add("jsonParam", JsonUtils.toJson(sendbean).toString());
		// The reply body is not read.
		HttpUtil.post("editUserDescription", params,new MyJsonHttpResponseHandler(getActivity()){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
			}
		});
		
	}


	private void initListener() {
		btn_choose.setOnClickListener(this);
		lv_faraway.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Position 0 is the header, so the row at position 1 maps to index 0 of mUserBean.
				Long photoID = mUserBean.get(position - 1).getUserId();
				intent.setClass(getActivity(),PersonalHomePageActivity.class);
				intent.putExtra("photoID", photoID);//头像的ID
				intent.putExtra("username",mUserBean.get(position - 1).getUserName());
				startActivity(intent);
			}

		});
	}
	
	/**
	 * Sends the latest stored coordinates and the current page. Callers decide the page: fixes
	 * reuse it, refresh sets it to 1, and load-more raises it.
	 */
	public void getFarawayPerson() throws JSONException{
		NearbyPersonReqBean bean = new NearbyPersonReqBean();
		bean.setUserId(preference.getLong("userid", 0));
		bean.setLongitude(longitude);
		bean.setLatitude(latitude);
		bean.setPage(page);
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("nearbyPage", params,new MyJsonHttpResponseHandler(getActivity()){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// A null reply changes nothing, and the dialog stays shown.
				if (null != response) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					mNearbyBean = JsonUtils.fromJson(response.toString(),
							NearbyPersonResBean.class);
					// After the first successful reply no new fixes are requested, so later
					// refreshes reuse the last stored coordinates.
					mLocationClient.stop();
					mAdvbean = mNearbyBean.getAdvList();
					List<UserBean> userList = mNearbyBean.getUserList();
					et_faraway_sprint.setText(mNearbyBean.getDescription().trim());
					// For an empty page after the first, the code shows a "no more" message and
					// returns before the list or button changes. For an empty first page, it shows
					// an invitation and continues, appending nothing but still revealing the
					// button.
					if(userList.size() == 0){
						if(page != 1){
							AppUtils.showInfo(getActivity(), "没有更多了");
							return;
						}else{
							AppUtils.showInfo(getActivity(), "您的附近还没有一起玩的小伙伴，快邀请他们一起加入吧~O(∩_∩)O~");
						}
					}
					// Results are appended. Refresh clears the list before asking for page 1, so
					// in that path page 1 replaces the old rows.
					mUserBean.addAll(userList);
					
					mAdapter.notifyDataSetChanged();
					initViews();
				}
			}
		});
	}
	
	private void initViews(){
		// The button first becomes visible here, after a nearby reply has been handled.
		btn_choose.setVisibility(View.VISIBLE);
		if (page == 1 && mAdvbean != null && !mAdvbean.isEmpty()) {
			// Only the first page loads the banner, from its first ad; with no ad the banner stays
			// as it is. Underscores in the image value are turned into slashes to form the URL.
			String url = mAdvbean.get(0).getImage().replace("_", "/");
			ImageLoader.getInstance().displayImage(url,
					iv_nearby_adv, ImageLoaderOptionUtil.getImageDisplayOption(0,1));
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose:
			// The same Intent field is reused on each click, and its extras are overwritten with
			// the current coordinates.
			intent.setClass(getActivity(),ChooseNearbyPerson.class);
			intent.putExtra("xloca", longitude);
			intent.putExtra("yloca", latitude);
			intent.putExtra("caifu", "fujin");
			startActivityForResult(intent, 10086);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The match is on resultCode, not requestCode, so the chosen activity must finish with
		// result code 10086 for its list to be taken.
		if(null != data && resultCode == 10086){
			mNearbyBean = (NearbyPersonResBean) data.getSerializableExtra("userlist");
			List<UserBean> userList =  mNearbyBean.getUserList();
			// A null or empty list leaves the current rows in place and only shows a message.
			if(userList == null || userList.isEmpty()){
				AppUtils.showInfo(getActivity(), "没有找到您想找的小伙伴-_-!");
			}else{
				mUserBean.clear();
				mUserBean.addAll(userList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	//下拉刷新
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		pullToRefreshLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The list is cleared and the page reset before the request, so the reply refills
				// the list from page 1.
				mUserBean.clear();
				mAdapter.notifyDataSetChanged();
				page = 1;
				try {
					getFarawayPerson();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Refresh completion is signalled as soon as the request is sent, not when its
				// reply arrives.
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 800);
	}

	//上拉加载
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		pullToRefreshLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 千万别忘了告诉控件加载完毕了哦！
						page += 1;
						try {
							getFarawayPerson();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// As with refresh, loading is marked finished without waiting for the
						// reply.
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}, 800);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The client started with this view is released with it, whether or not a reply came.
		mLocationClient.stop();
	}

}
