/*
 * Shows a paged grid of items under a banner header, loads both from the server, and opens a
 * detail screen when an item is tapped. onCreateView builds the grid, adds the banner as a header,
 * binds ShowGridDataAdapter to showList, and starts the banner request and the page 1 request.
 * Each page response is appended to showList and the adapter is then notified. Pull-to-refresh
 * sets page back to 1 and clears the list, while load-more raises page by one. Both act after a
 * one-second delay and share the page field.
 */
package com.example.fastlegend.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.adapter.ShowGridDataAdapter;
import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.bean.SearchShowADVResBean;
import com.example.fastlegend.bean.ShowGridData;
import com.example.fastlegend.bean.ShowPageResBean;
import com.example.fastlegend.customui.BannerView;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.refresh.PullToRefreshLayout.OnRefreshListener;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.example.fastlegend.view.HeaderGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FragmentShow extends Fragment implements OnItemClickListener,
		OnRefreshListener {

	/**
	 * The grid adapter holds this same list object, so responses add to it in place and
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<ShowGridData> showList = new ArrayList<ShowGridData>();
	private HeaderGridView gv_show;
	private ShowGridDataAdapter adapter;
	private LoadingDialog dialog;
	/**
	 * One Intent is reused for every tap, and each click overwrites its target class and
	 * activityId extra before starting it.
	 */
	private Intent intent = new Intent();
	private SharedPreferences preferences;
	private ShowPageResBean resbean;
	private BannerView bannerView;
	SearchShowADVResBean advResBean;
	private List<FindAdvertisementBean> advList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_show, null);
		dialog = new LoadingDialog(getActivity(), "获取信息中...");
		preferences = getActivity()
				.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		ptrl = ((PullToRefreshLayout) view
				.findViewById(R.id.show_pull_refresh_view));
		ptrl.setOnRefreshListener(this);

		/****************************焦点图********************************/

		findViewById(view);
		initViews();

		// Both requests are asynchronous. The banner and page 1 load independently, and either may
		// finish first. A recreated view starts again from page 1 with an empty list.
		page = 1;
		showList.clear();
		try {
			getBannerData();
			getdownData(page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		initListener();

		return view;
	}

	/**
	 * 获取广告
	 * 
	 * @throws JSONException
	 */
	public void getBannerData() throws JSONException {

		// Posts with no parameters. The banner is only given a list when the response has at least
		// one advertisement, and a null response shows a short toast instead.
		HttpUtil.post("findRepresentAdv", null,
				new MyJsonHttpResponseHandler(getActivity()) {
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response != null) {
							advResBean = JsonUtils.fromJson(response.toString(),
									SearchShowADVResBean.class);
							advList = advResBean.getRepList();
							if (advList.size() > 0) {
								bannerView.setBannerList(advList);
							}
						} else {
							Toast.makeText(getActivity(), "没有更多了...",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	PullToRefreshLayout ptrl;

	/**
	 * Each successful response is appended to showList, so the caller decides whether to clear
	 * first. onRefresh clears, onLoadMore does not.
	 */
	public void getdownData(int page) throws JSONException {

		// The request carries one form field, "jsonParam", holding JSON such as {"page":3} when
		// page 3 is asked for.
		JSONObject json = new JSONObject();
		json.put("page", page);
		RequestParams params = new RequestParams();
		params.add("jsonParam", json.toString());

		HttpUtil.post("representPage", params, new MyJsonHttpResponseHandler(
				getActivity()) {
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					resbean = JsonUtils.fromJson(response.toString(),
							ShowPageResBean.class);
					
					List<ShowGridData> list = resbean.getRepresentList();
					
					// An empty page still goes through addAll, so the grid stays unchanged and
					// only the notice appears.
					if (list.size() == 0) {
						AppUtils.showInfo(getActivity(), "没有更多了");
					}
					showList.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * The current page number is shared by onCreateView, onRefresh and onLoadMore; the getdownData
	 * parameter of the same name shadows it inside that method.
	 */
	int page = 1;

	private void findViewById(View view) {
		gv_show = (HeaderGridView) view.findViewById(R.id.gv_show);

		// The banner layout is inflated on its own and added as a grid header before initViews
		// sets the adapter.
		View banner = LayoutInflater.from(getActivity()).inflate(
				R.layout.adv_banner_view, null);
		bannerView = (BannerView) banner.findViewById(R.id.showbannerview);
		gv_show.addHeaderView(banner);

	}

	protected void initViews() {
		adapter = new ShowGridDataAdapter(showList, getActivity(), gv_show);
		gv_show.setAdapter(adapter);
	}

	private void initListener() {
		gv_show.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the banner header occupies the first grid row
		int index = position - 2;
		// Positions 0 and 1 never open anything. For example, position 5 maps to showList index 3.
		if (index >= 0) {
			Long activityId = showList.get(index).getActivityId();
			intent.setClass(getActivity(), SearchShowDetailActivity.class);
			intent.putExtra("activityId", activityId);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing and notifying first empties the grid at once, and the new page 1 items
				// arrive later in the async callback.
				page = 1;
				showList.clear();
				adapter.notifyDataSetChanged();
				try {
					getdownData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// refreshFinish is called right after the request is sent, not when its response
				// arrives.
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page advances before the request and is not lowered when the response is empty
				// or null, so the next load-more asks for the page after that one.
				page++;
				try {
					getdownData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// As with refresh, the load-more indicator is finished without waiting for the
				// response.
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}
}
