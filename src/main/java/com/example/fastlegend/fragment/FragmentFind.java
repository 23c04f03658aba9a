/*
 * Builds a discovery page: a grid whose header holds a rotating banner and a search image, filled
 * by three posts that onCreateView fires. The banner and the search image are requested once,
 * while the grid pages through "findPage" using the shared page and flag fields. onRefresh resets
 * those fields to 1, and onLoadMore advances page, before each calls getdownData again. Every
 * non-empty page is appended to fmList, the list handed to the adapter. A first page clears fmList
 * first and also stores the user's image and balance in preferences.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.SearchStarIdActivity;
import com.example.fastlegend.adapter.PictureGridviewAdapter;
import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.bean.FindMoodBean;
import com.example.fastlegend.bean.FindPageBean;
import com.example.fastlegend.bean.SearchFindADVResBean;
import com.example.fastlegend.bean.SearchStarImage;
import com.example.fastlegend.customui.BannerView;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.selflist.PullToRefreshView;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.example.fastlegend.view.HeaderGridView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FragmentFind extends Fragment implements PullToRefreshLayout.OnRefreshListener
{

	/** 发现顶部滚动轮播图对象 */
	private BannerView bannerView;
	/** 发现滚动轮播图广告对象 */
	private List<FindAdvertisementBean> advList;
	/** gridView头部视图中间图像 */
	private ImageView tv_search_star;
	/** 发现页下拉刷新页面 */
	private PullToRefreshLayout ptrl;
	/**
	 * Last parsed banner response; reassigned on every successful "findAdvPage" reply.
	 */
	private SearchFindADVResBean advbean;
	/** 发现页下拉刷新对象 */
	PullToRefreshView mPullToRefreshView;
	/** 发现页中部集合 */
	private List<FindMoodBean> fmList = new ArrayList<FindMoodBean>();
	/** 发现页图片适配器对象 */
	private PictureGridviewAdapter pictureGridViewAdapter;
	/** 发现页自定义GridView控件对象 */
	private HeaderGridView findGridView;
	/**
	 * Opened on the "QXKJ" file; holds the user id read at start and the values written by the
	 * first page.
	 */
	private SharedPreferences preferences;
	/** 发现页第一次载入加载缓冲对话框 */
	private LoadingDialog dialog;
	/** 发现页中部页面刷新实体类对象 */
	private FindPageBean resbean;
	/** 发现页中部页面默认分页对象 */
	private List<FindMoodBean> pageList = new ArrayList<FindMoodBean>();
	/** Intent对象，用式页面跳转 */
	private Intent intent = new Intent();

	/**
	 * Page number sent as "page" in the findPage request; onRefresh sets it to 1 and onLoadMore
	 * increments it.
	 */
	int page = 1;

	/**
	 * Chooses the empty-result message: 1 for the first load and a refresh, 2 after a pull-up.
	 */
	int flag = 1;

	/** 用户是否是第一次加载页面 */
	boolean isshowDialog = true;

	/** 临时 用户id */
	int userID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_find, null);
		dialog = new LoadingDialog(getActivity(), "首页换妆中...");
		preferences = getActivity().getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		ptrl = (PullToRefreshLayout) view.findViewById(R.id.main_pull_refresh_view);
		ptrl.setOnRefreshListener(this);
		// The id is stored as a long and narrowed to int for the request JSON; a missing key gives
		// 0.
		userID = (int) preferences.getLong("userid", 0);
		// Views and the adapter must exist before the requests, because each response callback
		// writes into bannerView, tv_search_star or the adapter's list.
		init(view);
		try
		{
			// Each request is handled in its own callback, so the banner, search image and grid
			// fill in independently of this order.
			getBannerData();
			getcenterPage();
			getdownData();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 
	 * @Description:发现页顶部滚动轮播广告
	 * @Title: getBannerData
	 * @return void
	 */
	public void getBannerData() throws JSONException
	{
		HttpUtil.post("findAdvPage", null, new MyJsonHttpResponseHandler(getActivity())
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				if (response != null)
				{
					advbean = JsonUtils.fromJson(response.toString(), SearchFindADVResBean.class);
					advList = advbean.getFindAdvertisementList();
					// An empty advertisement list leaves the banner as it was.
					if (advList.size() > 0)
					{
						bannerView.setBannerList(advList);
					}
				} else
				{
					Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * @Description: 发现页头部搜索图片加载
	 * @Title: getcenterPage
	 * @throws JSONException
	 * @return void
	 */
	public void getcenterPage() throws JSONException
	{
		HttpUtil.post("findStarSearch", null, new MyJsonHttpResponseHandler(getActivity())
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				if (response != null)
				{
					SearchStarImage bean = JsonUtils.fromJson(response.toString(), SearchStarImage.class);
					// Underscores in the returned image string become slashes before display, e.g.
					// "a_b.jpg" becomes "a/b.jpg".
					String image = bean.getSeachImage().replace("_", "/");
					ImageLoader.getInstance().displayImage(image, tv_search_star,
							ImageLoaderOptionUtil.getImageDisplayOption(0, 7));
				} else
				{
					Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * @Description: 发现页中部页面刷新
	 * @Title: getdownData
	 * @throws JSONException
	 * @return void
	 */
	public void getdownData() throws JSONException
	{

		// Request body example: user 0 on page 1 sends jsonParam={"userId":0,"page":1}.
		JSONObject pageJson = new JSONObject();
		pageJson.put("userId", userID);
		pageJson.put("page", page);

		RequestParams params = new RequestParams();
		params.add("jsonParam", pageJson.toString());
		HttpUtil.post("findPage", params, new MyJsonHttpResponseHandler(getActivity())
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				if (response != null)
				{
					resbean = JsonUtils.fromJson(response.toString(), FindPageBean.class);
					pageList = resbean.getFindMoodList();

					// An empty page adds nothing; flag picks the message, so a first load or
					// refresh reports no posts yet and a pull-up reports no more.
					if (pageList.size() == 0)
					{
						if (flag == 1)
						{
							AppUtils.showInfo(getActivity(), "还没有人发布心情照");
						} else
						{
							AppUtils.showInfo(getActivity(), "没有更多了");
						}
					} else
					{
						// Only page 1 replaces the grid contents, stores the user data and
						// dismisses the loading dialog; later pages only append.
						if (page == 1)
						{
							// "user_image" holds the user image and "self_image" the gold balance,
							// read as a number elsewhere.
							preferences.edit().putString("user_image", resbean.getUserImage()).commit();
							preferences.edit().putString("self_image", AppUtils.doubleTrans(resbean.getIntegral()))
									.commit();
							// 隐藏换妆中对话框
							dialog.dismiss();
							fmList.clear();
						}
						// fmList is the list given to the adapter, so adding here and notifying
						// redraws the grid.
						fmList.addAll(pageList);
						pictureGridViewAdapter.notifyDataSetChanged();
						// Set only after a page that returned at least one item.
						isshowDialog = false;
					}
				} else
				{
					Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 
	 * @Description: 初始化布局并添加适配器
	 * @Title: init
	 * @return void
	 */
	private void init(View view)
	{
		findGridView = (HeaderGridView) view.findViewById(R.id.gv_find);
		// 发现页顶部滚动轮播图显示控件
		View banner = LayoutInflater.from(getActivity()).inflate(R.layout.adv_banner_view, null);
		bannerView = (BannerView) banner.findViewById(R.id.showbannerview);
		tv_search_star = (ImageView) banner.findViewById(R.id.tv_search_star);
		tv_search_star.setVisibility(View.VISIBLE);
		tv_search_star.setOnClickListener(adv_listener);
		// The banner layout is inflated on its own and attached as a grid header, so it scrolls
		// together with the grid items.
		findGridView.addHeaderView(banner);
		pictureGridViewAdapter = new PictureGridviewAdapter(fmList, getActivity());
		findGridView.setAdapter(pictureGridViewAdapter);
	}

	/**
	 * 
	 * @Description: 头部搜索图片点击回调，跳转到搜索页面
	 */
	View.OnClickListener adv_listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The same Intent field is reused for every click; only its target class is set here.
			intent.setClass(getActivity(), SearchStarIdActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
	{
		// Runs 500 ms later; refreshFinish is called right after the request is sent, not when its
		// reply arrives.
		pullToRefreshLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Back to the first page with the first-load empty message, so the next reply
				// replaces fmList instead of appending.
				page = 1;
				flag = 1;
				try
				{
					getdownData();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 500);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
	{
		pullToRefreshLayout.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Asks for the next page, e.g. 1 becomes 2; flag 2 makes an empty reply show the
				// no-more message.
				page++;
				flag = 2;
				try
				{
					getdownData();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Like refresh, the footer is closed as soon as the request is sent.
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}, 500);
	}

}
