/*
 * Shows a paged list of users from the "findWealthPage" request in a ListView through
 * SlideAdapter, with a header button that opens ChooseNearbyPerson to pick users. onCreateView
 * builds the views and asks for page 1, and every reply appends to userList before the adapter is
 * told to redraw. Pull-down clears the list and asks for page 1 again, while pull-up asks for the
 * next page. A chooser result with result code 10086 replaces the list with the chosen users. The
 * fields page and isfirst are shared by these paths: page says which page to ask for, and isfirst
 * decides whether the loading dialog shows.
 */
package com.example.fastlegend.fragment.hotlist;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.ChooseNearbyPerson;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.adapter.SlideAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.bean.MyAttentionResBean;
import com.example.fastlegend.bean.NearbyPersonResBean;
import com.example.fastlegend.bean.UserBean;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 附近财富风云
 */
@SuppressLint("NewApi")
public class FragmentCaiFu extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

	/**
	 * Rows shown by SlideAdapter; it is handed to the adapter in initView, and each change here is
	 * followed by notifyDataSetChanged so the list redraws.
	 */
	private List<UserBean> userList = new ArrayList<UserBean>();
	boolean flag = true;
	/**
	 * Page number sent to the server: 1 at start and after a refresh, then 2, 3 and so on with
	 * each load-more.
	 */
	int page = 1;
	/**
	 * Stays 0 until the first refresh or load-more sets it to 1, so only the first request shows
	 * the loading dialog.
	 */
	int isfirst = 0;

	private LoadingDialog dialog;
	PullToRefreshLayout mPullToRefreshView;
	private ListView xListView;
	private Button btn_man_choose;
	private SlideAdapter slideAdapter;
	private NearbyPersonResBean mNearbyBean;
	private MyAttentionResBean resbean; // 该类存储返回数据

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_caifu, null);
		// The dialog must exist before requestData runs, because that first call shows it while
		// isfirst is still 0.
		dialog = new LoadingDialog(getActivity(), "加载中...");
		initView(view);
		try {
			/** 一开始进来就有一次网络请求 */
			requestData(page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView(View view) {
		mPullToRefreshView       = (PullToRefreshLayout) view.findViewById(R.id.caifu_pull_refresh_view);
		mPullToRefreshView.setOnRefreshListener(this);
		xListView                = (ListView) view.findViewById(R.id.xListView);
		// The header holding the choose button is added before setAdapter, which older platform
		// versions require for addHeaderView.
		View caifu_top           = LayoutInflater.from(getActivity()).inflate(R.layout.caifu_tp, null);
		btn_man_choose           = (Button) caifu_top.findViewById(R.id.btn_man_choose);
		btn_man_choose.setOnClickListener(this);
		xListView.addHeaderView(caifu_top);
		slideAdapter = new SlideAdapter(getActivity(), userList);
		xListView.setAdapter(slideAdapter);
	}

	/**
	 * 网络请求得到json数据
	 * 
	 * @throws JSONException
	 */
	public void requestData(int page) throws JSONException {
		RequestBean bean = new RequestBean();
		if(isfirst!=1){
			dialog.show();
		}
		bean.setPage(page);

		RequestParams params = new RequestParams();
		// The page number travels inside a RequestBean serialized to JSON under the key
		// "jsonParam".
		params.add("jsonParam", JsonUtils.toJson(bean).toString());

		HttpUtil.post("findWealthPage",params, new MyJsonHttpResponseHandler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// A null reply leaves the dialog open and the list unchanged.
				if (response != null) {
					if(dialog!=null&&dialog.isShowing()){
						dialog.dismiss();
					}
					resbean = JsonUtils.fromJson(response.toString(),
							MyAttentionResBean.class);
					List<UserBean> beanList = resbean.getUserList();
					// Pages pile up: after page 1 and one load-more, the list holds page 1
					// followed by page 2; a refresh clears it before asking again.
					userList.addAll(beanList);
					slideAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_man_choose:
			Intent chooseIntent = new Intent(getActivity(),
					ChooseNearbyPerson.class);
			// The chooser is started with request code 1000, but onActivityResult checks only the
			// result code.
			chooseIntent.putExtra("caifu", "caifu");
			startActivityForResult(chooseIntent, 1000);
			break;
		}
	}

	/**
	 * @category 该方法是在子Activity跳转回来以后会被回调的方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply with data and result code 10086 is used, whatever the request code.
		if (data != null && resultCode == 10086) {
			mNearbyBean = (NearbyPersonResBean) data.getSerializableExtra("userlist");
			List<UserBean> beanList = mNearbyBean.getUserList();
			// An empty choice keeps the current rows and shows a hint, while a non-empty one
			// replaces them all.
			if(beanList.size()==0){
				AppUtils.showInfo(getActivity(), "没有搜索到相应的用户");
			}else{
				userList.clear();
				userList.addAll(beanList);
				slideAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The work runs on the UI thread after a 1000 ms delay; refreshFinish follows right after
		// the request is sent, so the rows fill in later when the reply arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				isfirst=1;
				// Clearing first means the page-1 reply becomes the whole list instead of being
				// appended to old rows.
				userList.clear();
				slideAdapter.notifyDataSetChanged();
				page = 1;
				try {
					requestData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mPullToRefreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				isfirst=1;
				// With page at 1, the first load-more asks for page 2, the next one for page 3.
				page++;
				try {
					requestData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mPullToRefreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}

	AdapterView.OnItemClickListener self_Listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// position is used directly as an index into userList.
			Long photoID = userList.get(position).getUserId();
			intent.setClass(getActivity(), PersonalHomePageActivity.class);
			/** 把参数添加在跳转so的Intent里 */
			intent.putExtra("photoID", photoID);
			intent.putExtra("username", userList.get(position).getUserName());
			startActivity(intent);
		}
	};
}
