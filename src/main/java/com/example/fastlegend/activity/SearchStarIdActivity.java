/*
 * Looks up users by the star code typed in and sends the device location with the search. Tapping
 * confirm checks the field, then starts a location client. Each location fix posts findUserByStar
 * with the code, the stored user id and the coordinates. A reply with users fills the list, which
 * stays hidden until then, and tapping a row opens that user's home page. The loading dialog stays
 * up from the location request until the post finishes.
 */
package com.example.fastlegend.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.adapter.PersonListAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.NearbyPersonResBean;
import com.example.fastlegend.bean.SearchStarReqBean;
import com.example.fastlegend.bean.SearchStarResBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SearchStarIdActivity extends Activity {

	private static final String TITLE_CONTENT = "星代码搜索";

	private Button btn_left;
	private TextView tv_title; // 标题
	private TextView tv_ensure_search;
	private EditText et_search_star_id;
	private ListView list_search_starid;
	/**
	 * Read when confirm is tapped and kept here, because the request is sent later, from the
	 * location callback.
	 */
	private String star_id; // 星代码

	private Intent intent = new Intent(); // 启动器
	private NearbyPersonResBean mNearbyBean;
	private PersonListAdapter mAdapter;
	/**
	 * Users from the last reply; a tapped row's position indexes this list.
	 */
	private List<UserBean> mUserBean;

	private SearchStarResBean resbean;
	private LoadingDialog dialog;
	private SharedPreferences preferences;

	private LocationClient mLocationClient;
	/**
	 * This first instance is replaced in initLocation before any client gets it.
	 */
	private BDLocationListener mLocationListener = new MyLocationListener();

	/**
	 * Last fix, in the bd09ll coordinates that initLocation requests; 0.0 before the first fix.
	 */
	double longitude, latitude;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_star_search);
		dialog = new LoadingDialog(this, "努力查询中...");
		preferences = getSharedPreferences("QXKJ", 0);
		findViewById(); // 找控件
		initSet(); // 设置一些属性
		initListener();
	}

	/**
	 * 初始化定位服务
	 */
	private void initLocation() {
		// The dialog is shown here and dismissed once the search request has finished. It stays
		// up if no fix comes.
		dialog.show();
		// Each confirmed search builds and starts a new client and listener; the previous search's
		// client is stopped first.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);
		mLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		// start is asynchronous; the fix arrives in MyLocationListener.onReceiveLocation, which
		// sends the search.
		mLocationClient.start();

	}

	private void findViewById() {
		list_search_starid = (ListView) findViewById(R.id.list_search_starid);
		btn_left = (Button) findViewById(R.id.btn_left);
		et_search_star_id = (EditText) findViewById(R.id.et_search_star_id);
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_ensure_search = (TextView) findViewById(R.id.tv_ensure_search);
	}

	/**
	 * 设置一些属性
	 */
	private void initSet() {
		tv_title.setText(TITLE_CONTENT);
		// The result list stays hidden until setDataToView has users to show.
		list_search_starid.setVisibility(View.GONE);
	}

	private void initListener() {
		btn_left.setOnClickListener(search_listener);
		tv_ensure_search.setOnClickListener(search_listener);
		list_search_starid.setOnItemClickListener(list_listenter);
	}

	public View.OnClickListener search_listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.tv_ensure_search:
				// 点击之前先获取定位
				star_id = et_search_star_id.getText().toString();
				// An empty field only shows a notice, and no location request starts.
				if (star_id == null || star_id.isEmpty()) {
					AppUtils.showInfo(SearchStarIdActivity.this, "主人您真调皮，不能空搜索哦！！");
				} else {
					initLocation();
				}
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener list_listenter = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			intent.setClass(SearchStarIdActivity.this,
					PersonalHomePageActivity.class);
			// position indexes mUserBean, the list the current adapter was built from.
			intent.putExtra("photoID", mUserBean.get(position).getUserId());
			startActivity(intent);
		}
	};

	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int code,
				boolean isConnectionTimeout) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					mNearbyBean = (NearbyPersonResBean) resultBean;
					mUserBean = mNearbyBean.getUserList();
					if (mUserBean.size() == 0) {
						AppUtils.showInfo(SearchStarIdActivity.this,
								"没有找到主人要找的用户~(>_<)~");
					} else {
						setDataToView();
					}
				}
			}
		}
	};

	public void sendSearchToServer() throws JSONException {
		SearchStarReqBean bean = new SearchStarReqBean();
		bean.setBusinessCode(159);
		bean.setStarNo(star_id);
		// A missing stored user id is sent as 0.
		bean.setUserId(preferences.getLong("userid", 0));
		// Both are set by onReceiveLocation.
		bean.setLongitude(longitude);
		bean.setLatitude(latitude);

		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());

		HttpUtil.post("findUserByStar", params,
				new MyJsonHttpResponseHandler(SearchStarIdActivity.this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {					
						// Any non-null reply is parsed; an empty user list shows a notice and
						// leaves earlier results as they were.
						if (response != null) {
							mNearbyBean = JsonUtils.fromJson(
									response.toString(),
									NearbyPersonResBean.class);
							mUserBean = mNearbyBean.getUserList();
							if (mUserBean.size() == 0) {
								AppUtils.showInfo(SearchStarIdActivity.this,
										"没有找到主人要找的用户~(>_<)~");
							} else {
								setDataToView();
							}

						}
					}

					@Override
					public void onFinish() {
						// Runs after success or failure and closes the dialog that initLocation
						// opened.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 地理位置服务接口
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {

		/**
		 * 异步定位结束
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location sends nothing; a non-null fix stores its coordinates and then posts
			// the search with them.
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				// 这里还要关闭progressBar，获取我们的搜索接口
				try {
					sendSearchToServer();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void setDataToView() {
		// Clears the query and replaces the adapter, so each search shows only its own results.
		et_search_star_id.setText("");
		list_search_starid.setVisibility(View.VISIBLE);
		mAdapter = new PersonListAdapter(mUserBean, SearchStarIdActivity.this,
				list_search_starid);
		list_search_starid.setAdapter(mAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the client ends the location fixes, so no search is sent from its listener
		// after the activity is destroyed.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

}
