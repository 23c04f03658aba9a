/*
 * Shows the newest sign-up entries from the "findSignUpHotNewPage" request in a HeaderGridView
 * through ManNewShowAdapter. The request carries no parameters and no page number, so each reply
 * holds the whole list. Pull-down empties the grid and asks again, while pull-up sends no request
 * and only shows a "no more" hint. Tapping an entry opens LookActivity with its signUpId under
 * "hotid" and the flag "manhot".
 */
package com.example.fastlegend.fragment.hotlist;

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
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.adapter.ManNewShowAdapter;
import com.example.fastlegend.bean.ManNewPageBean;
import com.example.fastlegend.bean.NewPageResBean;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.example.fastlegend.view.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 最新
 * 
 */
@SuppressLint("NewApi")
public class FragmentZuiXin extends Fragment implements PullToRefreshLayout.OnRefreshListener {
	/** 该类存订阅活动的热门活动信息 */
	private List<ManNewPageBean> list = new ArrayList<ManNewPageBean>();

	/**
	 * A single Intent is reused for every tap, and each tap overwrites its class and extras.
	 */
	private Intent intent = new Intent();
	private boolean isShowDialog = true;
	private SharedPreferences preferences;

	private LoadingDialog dialog;

	private ManNewShowAdapter adapter;
	private NewPageResBean resbean;
	private PullToRefreshGridView man_hot_gv;
	private HeaderGridView gv_zuixin;
	private PullToRefreshLayout ptrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_zuixin, null);
		preferences = getActivity().getSharedPreferences("QXKJ",
				Context.MODE_PRIVATE);
		dialog = new LoadingDialog(getActivity(),
				"加载中...");
		initViews(view);

		try {
			GetHotListData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 网络请求
	 * @throws JSONException
	 */
	public void GetHotListData() throws JSONException {
		// With null params the server gets no page number, which is why load-more has nothing
		// further to ask for.
		HttpUtil.post("findSignUpHotNewPage", null,new MyJsonHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				// A screen left before the reply has no activity to show a hint on.
				if (getActivity() == null) {
					return;
				}
				if (response != null) {
					resbean = JsonUtils.fromJson(response.toString(),NewPageResBean.class);
					List<ManNewPageBean> pagelist = resbean.getSignUpHotNewList();
					// An empty result shows a hint.
					if (pagelist.size() == 0) {
						AppUtils.showInfo(getActivity(), "还没有小伙伴发不过靓照哦(*^__^*)");
					}
					// Each reply is the whole list, so it replaces the list, also when two refreshes
					// overlap.
					list.clear();
					list.addAll(pagelist);
					adapter.notifyDataSetChanged();
				}else{
					// A null reply leaves the list as it was and shows the "no more" toast.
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
		ptrl     = (PullToRefreshLayout) view.findViewById(R.id.zuixin_pull_refresh_view);
		ptrl.setOnRefreshListener(this);
		gv_zuixin    = (HeaderGridView) view.findViewById(R.id.gv_zuixin);
		// The adapter reads the same list that onSuccess clears and refills.
		adapter      = new ManNewShowAdapter(list, getActivity());
		gv_zuixin.setAdapter(adapter);

		gv_zuixin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Long signUpId = list.get(position).getSignUpId();
				intent.setClass(getActivity(), LookActivity.class);
				/** 把参数添加在跳转so的Intent里 */
				intent.putExtra("flag", "manhot");
				intent.putExtra("hotid", signUpId);
				/** 启动Activity */
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				isShowDialog = false;
				// Clearing here empties the grid while the request runs; the clear in onSuccess
				// decides what is finally shown.
				list.clear();
				adapter.notifyDataSetChanged();
				try {
					GetHotListData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// refreshFinish runs as soon as the request is sent, so the entries appear later
				// when the reply arrives.
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				isShowDialog = false;
				// After a 1000 ms delay only the hint is shown, because every reply already holds
				// the whole list.
				AppUtils.showInfo(getActivity(), "没有更多了");
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 1000);
	}
}
