/*
 * Shows a grid of popularity entries from the "findPopularityPage" request in a HeaderGridView
 * through ShowGridDataAdapter. onCreateView builds the views and asks for page 1. Each non-null
 * reply is appended to list, which the adapter also reads. Pull-down clears the list and asks for
 * page 1 again, and pull-up asks for the next page. Tapping an entry opens
 * SearchShowDetailActivity with its activityId and the flag "renyuan".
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
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.adapter.ShowGridDataAdapter;
import com.example.fastlegend.asyncdownloadpic.FileUtils;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.bean.DaiYanResBean;
import com.example.fastlegend.bean.ShowGridData;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.selflist.PullToRefreshView;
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

/**
 *
 * @category 人缘榜
 *
 */
@SuppressLint("NewApi")
public class FragmentRenYuan extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshLayout.OnRefreshListener{
	private LoadingDialog dialog;
	PullToRefreshView pullToRefreshView;
	private HeaderGridView gv_daiyanren_show;
	/** 存网络请求返回的json数据，通过实体beans封装起来 */
	private List<ShowGridData> list = new ArrayList<ShowGridData>();
	/** 网格视图数据适配器 */
	private ShowGridDataAdapter adapter;
	/**
	 * A single Intent is reused for every tap; setClass and putExtra overwrite the same keys each
	 * time.
	 */
	private Intent intent = new Intent();

	private FileUtils fileUtils;
	private DaiYanResBean resbean;

	/**
	 * Page to ask for next: 1 at start and after a refresh, raised by one on each load-more.
	 */
	int page = 1;
	/**
	 * Set to 1 by the first non-null reply, after which getThisPageData no longer shows the
	 * loading dialog.
	 */
	int isfirst=0;
	private PullToRefreshLayout ptrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view=inflater.inflate(R.layout.fragment_daiyanren, null);
		dialog = new LoadingDialog(getActivity(), "加载中...");
		fileUtils = new FileUtils(getActivity());
		initViews(view);
		try {
			getThisPageData(page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * 网络请求
	 * 第一次的时候有网络请求，下拉刷新的时候又网络请求
	 * @throws JSONException
	 */
	public void getThisPageData(int num) throws JSONException {
		if(isfirst!=1){
			dialog.show();
		}
		// The page goes as a RequestBean under "jsonParam", so a load-more asks for the next page
		// instead of appending the whole list again.
		RequestBean bean = new RequestBean();
		bean.setPage(num);
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("findPopularityPage", params,new MyJsonHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				// The dialog is closed for any successful callback, even when the reply body is
				// null.
				if(dialog!=null&&dialog.isShowing()){
					dialog.dismiss();
				}
				if(response!=null){
					resbean = JsonUtils.fromJson(response.toString(),DaiYanResBean.class);
					List<ShowGridData> pagedata = resbean.getRepresentList();
					// An empty page still shows the invite hint, so a load-more past the last page
					// shows that hint rather than a "no more" message.
					if(pagedata.size()==0){
						AppUtils.showInfo(getActivity(),"还没有小伙伴参加过代言，快邀请他们一起玩吧O(∩_∩)O");
					}
					list.addAll(pagedata);
					adapter.notifyDataSetChanged();
					isfirst=1;
				}else{
					Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		ptrl     = (PullToRefreshLayout) view.findViewById(R.id.renyuan_pull_refresh_view);
		ptrl.setOnRefreshListener(this);
		gv_daiyanren_show = (HeaderGridView) view.findViewById(R.id.gv_daiyanren_show);
		// The adapter reads the same list that the replies fill, and it also gets the grid view.
		adapter   = new ShowGridDataAdapter(list, getActivity(),gv_daiyanren_show);
		gv_daiyanren_show.setAdapter(adapter);
		gv_daiyanren_show.setOnItemClickListener(this);
	}

	// 根据不同的item点击事件，跳转到对应的具体页面
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
		Long activityId   = list.get(position).getActivityId();
		intent.setClass(getActivity(), SearchShowDetailActivity.class);
		intent.putExtra("flag", "renyuan");
		intent.putExtra("activityId", activityId);
		startActivity(intent);
	}

	// 下拉刷新
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// The work runs after a 1000 ms delay; refreshFinish is called once the request is sent,
		// not when it answers.
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				list.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				try {
					getThisPageData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}
	// 上拉加载更多
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After the initial page 1, the first load-more asks for page 2.
				page++;
				try {
					getThisPageData(page);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}
}
