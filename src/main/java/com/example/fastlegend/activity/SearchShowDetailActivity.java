/*
 * Shows one campaign's detail page, identified by the activityId extra. onCreate fires two
 * independent requests. The activityPage post fills resbean, ruleList, projectList and isEnd, then
 * runs getData and initViews. The ad request's callback fills the banner in the list header. Until
 * the detail reply lands, isEnd is null and the buttons check for that. Grid positions match
 * projectList, so myChoose turns the checkbox states that ShowProjectAdapter keeps by position
 * into a comma-separated id string for the sign-up screen.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.example.fastlegend.adapter.DYDataListAdapter;
import com.example.fastlegend.adapter.ShowProjectAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.AllDetailAdvResBean;
import com.example.fastlegend.bean.DYDetailReqBean;
import com.example.fastlegend.bean.DYDetailResBean;
import com.example.fastlegend.bean.DYProjectBean;
import com.example.fastlegend.bean.DYRuleBean;
import com.example.fastlegend.bean.FindAdvertisementBean;
import com.example.fastlegend.bean.ShowDetailAdvReqBean;
import com.example.fastlegend.customui.BannerView;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.Code;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.example.fastlegend.view.SlideShowView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchShowDetailActivity extends Activity implements
		OnClickListener, OnItemClickListener {

	private Button btn_left;
	private TextView tv_title;
	private ListView lv_search_show;
	private Button btn_see_example; // 查看示例
	private Button btn_free_no_money; // 我要报名
	private GridView gv_show_ways; // 展示都有哪种方式的报名

	/**
	 * Parsed activityPage reply; null until onSuccess runs, and read by initViews and
	 * showSampleDialog.
	 */
	private DYDetailResBean resbean;
	private LoadingDialog dialog;
	/**
	 * onCreate replaces this with the Intent that started the activity, and it is reused for every
	 * launch, so its extras (activityId among them) travel with each new screen.
	 */
	private Intent intent = new Intent();
	private SharedPreferences preferences;
	private Long activityId;
	private LinearLayout ll_my_layout;
	private LinearLayout layout_about_support_item;

	private TextView tv_show_detail_title; // 展示详情的标题
	private TextView tv_daiyan_start_time; // 代言开始时间
	private TextView tv_daiyan_end_time; // 代言结束时间
	private TextView tv_support_what; // who support ?
	private TextView tv_daiyan_huodong_discription;

	private Dialog sampleDialog;

	private DYDataListAdapter adapter;

	private ShowProjectAdapter projectAdapter;

	private List<DYRuleBean> ruleList;

	private List<DYProjectBean> projectList;

	private ArrayList<DYProjectBean> projectBean; // 数据源

	/**
	 * Position-to-checked map taken from ShowProjectAdapter in myChoose; its keys are used as
	 * indexes into projectList.
	 */
	private HashMap<Integer, Boolean> map;

	/**
	 * Holds "Y" once the campaign has ended; null until a successful detail reply, which is how
	 * onClick tells that the page is not loaded.
	 */
	private String isEnd;

	private BannerView exampel_banner; // 示例位置

	private SlideShowView slideshowView;// 顶部广告位置

	private List<FindAdvertisementBean> advList;// 顶部广告数据

	private BannerView bannerView; // 代言详情广告位置

	private List<FindAdvertisementBean> exapmleAdv; // 示例展示广告数据

	FindAdvertisementBean findbean;

	private Long[] checkIds; // 选中的Id

	private String flag;

	private EditText et_head_test; // 代言详情顶部标题

	/**
	 * Chosen project ids, each followed by a comma; stays empty when nothing is chosen or the
	 * campaign has no projects.
	 */
	private String projectIds = "";

	List<String> guanggao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_show_detail);
		dialog = new LoadingDialog(this, "拼命打开中...");
		intent = getIntent();
		// A missing extra gives 0, and that 0 is then sent in both requests.
		activityId = intent.getLongExtra("activityId", 0);
		preferences = getSharedPreferences("QXKJ", 0);
		// preferences must already be set here, because findViewById reads the stored sex.
		findViewById(); // 找控件
		try {
			// Both requests are asynchronous, so their replies may arrive in either order; each
			// one writes different views.
			getSearchDetailData();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getADVData();
		initListener();
	}

	/**
	 * 根据代言Id 然后获取广告位
	 */
	public ICallBack advback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int code,
				boolean isConnectionTimeout) {
			// A null or unsuccessful reply leaves the banner unset.
			if (resultBean != null) {

				if (resultBean.getSuccess()) {
					AllDetailAdvResBean advResBean = (AllDetailAdvResBean) resultBean;
					advList = advResBean.getRepList();
					// bannerView sits in the list header built by findViewById, which onCreate
					// runs before this request is sent.
					bannerView.setBannerList(advList);
				}
			}
		}
	};
	
	private void getADVData() {
		ShowDetailAdvReqBean bean = new ShowDetailAdvReqBean();
		bean.setBusinessCode(163);
		bean.setActivityId(activityId);
		AsyncTaskUtil.getInstance(this).requestData(bean, advback);
	}

	private void findViewById() {
		btn_left = (Button) findViewById(R.id.btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_search_show = (ListView) findViewById(R.id.lv_search_show);
		btn_see_example = (Button) findViewById(R.id.btn_see_example);
		btn_free_no_money = (Button) findViewById(R.id.btn_free_no_money);
		gv_show_ways = (GridView) findViewById(R.id.gv_show_ways);
		ll_my_layout = (LinearLayout) findViewById(R.id.ll_my_layout);
		layout_about_support_item = (LinearLayout) findViewById(R.id.layout_about_support_item);
		tv_support_what = (TextView) findViewById(R.id.tv_support_what);
		slideshowView = (SlideShowView) findViewById(R.id.slideshowView);

		
		// A missing value counts as "F", so only users stored as "M" lose the sign-up button.
		if (preferences.getString("sex", "F").equals("M") ) {
			btn_free_no_money.setVisibility(View.GONE);
		}
		
		// 找到代言详情顶部布局一些控件
		View banner = LayoutInflater.from(this)
				.inflate(R.layout.daiyan_top, null);
		// These views belong to the inflated header layout, not the activity content, so they are
		// looked up on banner.
		bannerView = (BannerView) banner.findViewById(R.id.showdetailview);
		tv_show_detail_title = (TextView) banner
				.findViewById(R.id.tv_show_detail_title);
		tv_daiyan_start_time = (TextView) banner
				.findViewById(R.id.tv_daiyan_start_time);
		tv_daiyan_huodong_discription = (TextView) banner.findViewById(R.id.tv_daiyan_huodong_discription);
		
		
		// The header is attached before initViews sets the adapter, an order that older ListView
		// versions require.
		lv_search_show.addHeaderView(banner);
	}

	public void getSearchDetailData() throws JSONException {
		DYDetailReqBean bean = new DYDetailReqBean();
		bean.setActivityId(activityId);
		// The dialog is dismissed in onFinish, which follows a failure as well as a reply.
		dialog.show();
		RequestParams params = new RequestParams();
		// The request bean travels as JSON text in the single jsonParam form field.
		params.add("jsonParam", JsonUtils.toJson(bean).toString());

		HttpUtil.post("activityPage", params, new MyJsonHttpResponseHandler(
				SearchShowDetailActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// Only a reply with success true is parsed; otherwise the page stays unloaded and
				// isEnd stays null.
				if (response != null && response.optBoolean("success")) {
					resbean = JsonUtils.fromJson(response.toString(),
							DYDetailResBean.class);
					ruleList = resbean.getRuleList();
					projectList = resbean.getProjectList();
					isEnd = resbean.getIsEnd();
					// The projects section is shown only when the campaign has at least one
					// project.
					if (projectList.size() != 0) {
						layout_about_support_item.setVisibility(View.VISIBLE);
					}
					// getData builds the grid data and then calls initViews, so the views are
					// filled only after the fields above are set.
					getData();
				}

			}

			@Override
			public void onFinish() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		});
	}
	
	private void initListener() {
		btn_left.setOnClickListener(this);
		btn_see_example.setOnClickListener(this);
		btn_free_no_money.setOnClickListener(this);
		gv_show_ways.setOnItemClickListener(this);
	}

	protected void initViews() {

		
		// Reached only through getData after a successful reply; an ended campaign turns the two
		// buttons into a notice and a way into SearchMostBeautifulActivity.
		if (isEnd.equals("Y")) {
			btn_see_example.setText("活动已结束");
			btn_free_no_money.setText("查看最美代言人");
		} else {
			btn_see_example.setText("查看示例");
			btn_free_no_money.setText("免费报名");
		}

		tv_title.setText("代言详情");
		tv_show_detail_title.setText(resbean.getTitle());
		// Drops the last two characters of each time: a 21-character start time keeps its first
		// 19. The two times are then joined by "至".
		tv_daiyan_start_time.setText(resbean.getStartTime().substring(0,
				resbean.getStartTime().length() - 2)
				+ "至"
				+ resbean.getEndTime()
						.substring(0, resbean.getEndTime().length() - 2));

		// The rules fill the ListView rows below the header.
		adapter = new DYDataListAdapter(ruleList, this, lv_search_show);
		lv_search_show.setAdapter(adapter);
		// An empty description keeps the link hidden; otherwise tapping the description opens it
		// in OutSideLinkActivity.
		if (!resbean.getDescription().equals("")) {
			tv_daiyan_huodong_discription.setVisibility(View.VISIBLE);
			tv_daiyan_huodong_discription.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					intent.setClass(SearchShowDetailActivity.this, OutSideLinkActivity.class);
					// Underscores in the description become slashes, so "a_b.html" opens as
					// Code.URL + "a/b.html".
					intent.putExtra("url", Code.URL+resbean.getDescription().replace("_", "/"));
					intent.putExtra("daiyan", "");
					startActivity(intent);
				}
			});
			
			
			
		}
		

		if (projectList.size() != 0) {
			tv_support_what.setVisibility(View.VISIBLE);

			// getData built projectBean just before this call, in projectList order.
			projectAdapter = new ShowProjectAdapter(projectBean, this);
			// 设置GridView自适应高度
			gv_show_ways.setAdapter(projectAdapter);
			int totalHeight = 0;
			// One item is measured per row of 3 (the count rounded up), so 1 or 2 projects still
			// get a row.
			for (int i = 0; i < (this.projectBean.size() + 2) / 3; i++) {
				// Item i stands in for row i, and measuring it with no constraints gives that
				// row's height; with 5 projects, (5+2)/3 = 2, so items 0 and 1 are measured.
				View listItem = projectAdapter.getView(i, null, gv_show_ways);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gv_show_ways.getLayoutParams();
			// Adds the grid's own measured height times (count − 1), divided by 3. With 4 projects
			// that is the measured height times 3 / 3, or one measured height.
			params.height = totalHeight
					+ (gv_show_ways.getMeasuredHeight()
							* (projectAdapter.getCount() - 1) / 3);
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			gv_show_ways.setLayoutParams(params);
		}
	}

	/**
	 * 获取需要展示的数据
	 */
	public void getData() {
		// Copies only each project's name into a fresh bean, one per project and in the same
		// order, so grid positions line up with the projectList indexes that myChoose uses.
		projectBean = new ArrayList<DYProjectBean>();
		for (int i = 0; i < projectList.size(); i++) {
			DYProjectBean project = new DYProjectBean();
			project.setName(projectList.get(i).getName());
			projectBean.add(project);
		}
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_see_example:
			// Once the campaign has ended, or while the page is not loaded, this button does nothing on tap.
			if (isEnd != null && !isEnd.equals("Y")) {
				showSampleDialog();
			}

			break;
		case R.id.btn_free_no_money:
			// 根据是否结束这里做判断，结束了就跳转到最美代言人展示
			if ("Y".equals(isEnd)) {
				// An ended campaign opens the list of winners for the same activityId.
				intent.setClass(this, SearchMostBeautifulActivity.class);
				intent.putExtra("activityId", activityId);
				startActivity(intent);
			} else if (isEnd != null) {
				// With no projects, SendPictureActivity starts with projectIds left as it is.
				if (projectList.size() != 0) {
					myChoose();
					

				}
				intent.setClass(this, SendPictureActivity.class);
				intent.putExtra("project", projectIds);
				// Here the campaign id goes under the key daiyanId, not activityId.
				intent.putExtra("daiyanId", activityId);
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	private void showSampleDialog() {
		View myView = LayoutInflater.from(this).inflate(
				R.layout.sample_pic_dialog, null);
		ImageView iv_sample_picture = (ImageView) myView
				.findViewById(R.id.iv_sample_picture);
		// Underscores become slashes in the image address before it is loaded.
		String samplePic = resbean.getSampleImage().replace("_", "/");
		sampleDialog = new AlertDialog.Builder(this).setView(myView).create();
		// The dialog is shown first, and the image then loads into it asynchronously.
		sampleDialog.show();
		ImageLoader.getInstance().displayImage(samplePic, iv_sample_picture,
				ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag is the ViewHolder from ShowProjectAdapter; its checkbox is flipped and the new
		// state is stored under this item's position.
		ShowProjectAdapter.ViewHolder holder = (ShowProjectAdapter.ViewHolder) view
				.getTag();
		holder.cb_lable.toggle();
		ShowProjectAdapter.getIsSelected().put(position,
				holder.cb_lable.isChecked());

	}

	public void myChoose() {
		// Only entries whose value is true add an id. Keys come in HashMap order, so the ids may
		// not follow grid order.
		map = ShowProjectAdapter.getIsSelected();
		// projectIds is rebuilt on each sign-up, so a second tap does not repeat the ids.
		projectIds = "";
		List<Long> checkItems = new ArrayList<Long>();
		Set<Integer> keySet = map.keySet();
		for (int index : keySet) {
			if (map.get(index)) {
				checkItems.add(projectList.get(index).getProjectId());
				// projectIds collects the chosen ids, each followed by a comma, for example "3,5,".
				projectIds += projectList.get(index).getProjectId() + ",";
			}
		}
		// checkIds receives the same ids as an array.
		checkIds = new Long[checkItems.size()];
		checkItems.toArray(checkIds);

	}
}
