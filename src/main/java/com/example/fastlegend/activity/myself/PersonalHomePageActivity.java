/*
 * Shows a user's home page: a profile header, a strip of received gifts and a grid of posts, all
 * loaded from one server reply and chosen by the "photoID" extra (0 means the viewer's own page,
 * any other value another user's page). onCreate binds the views, sends the home page request and
 * registers the listeners. The reply fills resbean and list, and then initViews fills the views.
 * The friend button leads either to a popup that sets the score needed to add the user, or to a
 * friend request whose "201" reply opens a gift popup; the report button opens a popup that posts
 * a report. Every screen change reuses the single intent field, so extras added for one screen
 * stay on it for later ones. Pull to refresh and load more only end their animation after one
 * second.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fastlegend.MainActivity;
import com.example.fastlegend.R;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.ManGiftActivity;
import com.example.fastlegend.activity.myself.detail.RechargeActivity;
import com.example.fastlegend.adapter.ListEditorAdapter;
import com.example.fastlegend.adapter.PersonHomePageAdapter;
import com.example.fastlegend.adapter.ShowGiftAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.FindMoodBean;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.bean.LabelResBean;
import com.example.fastlegend.bean.MyHomePageResBean;
import com.example.fastlegend.bean.SelfAllGiftResBean;
import com.example.fastlegend.bean.SendGiftBean;
import com.example.fastlegend.bean.SendGiftListReqBean;
import com.example.fastlegend.bean.SendNumberReqBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.bean.VipHomePageReqBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.refresh.PullToRefreshLayout;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.example.fastlegend.view.HeaderGridView;
import com.example.fastlegend.view.HorizontalListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalHomePageActivity extends Activity implements
        PullToRefreshLayout.OnRefreshListener, OnClickListener {
    /**
     * Grid of posts; the profile header inflated in findViewById is added to it as a header view,
     * so the header scrolls with the posts.
     */
    private HeaderGridView gv_self_show;// 网格中的内容
    private TextView tv_to_send_message, tv_howmuch_add_friend;// 发消息和加好友对应的textview
    private TextView btn_send_picture;// 发照片按钮
    /**
     * onCreate replaces this with the launching Intent, so every later startActivity sends that
     * Intent again, with its incoming extras and every extra put on it by earlier clicks.
     */
    private Intent intent = new Intent();// 页面跳转的入口
    /**
     * Grid data: the home page reply appends to it and the grid adapter is built on this same
     * list, so notifyDataSetChanged shows new items.
     */
    private List<FindMoodBean> list = new ArrayList<FindMoodBean>();// 用来做网格的展示内容的列表

    /**
     * Null until the first home page reply is parsed; initViews and the send message, report and
     * friend handlers read the profile from it.
     */
    private MyHomePageResBean resbean;// 响应的bean，从这个里面去值
    /**
     * Read from the "photoID" extra with default 0; 0 selects own-page mode everywhere (request
     * choice, send picture button, friend button action), and any other value is the profile owner
     * sent to the friend and gift requests.
     */
    Long photoId;// 进入这个界面携带进来的userid
    private Long reportedUserId;// 举报的人的userId
    /**
     * Read from the "singUpid" extra (default 0) and sent unchanged in the gift request.
     */
    Long signUpId; // 活动id 赠送礼物要携带
    private List<GiftDetailResBean> list_gift;// 个人礼物的列表
    private ShowGiftAdapter mShowGiftAdapter;// 礼物展示的适配器
    private HorizontalListView list_gift_show;// 展示个人礼物的listview
    /**
     * Rebuilt on each press of the gift send button from the selected rows, then sent by sendGift.
     */
    private List<SendGiftBean> sendGiftList;
    /**
     * Holds the female or male sign picked from the reply's sex field and put in front of the age
     * label.
     */
    String sex;// 男女的判断
    private PersonHomePageAdapter mGridAdapter;// 网格的适配器
    /**
     * Name of the server endpoint used for the home page request, picked in getHomePageData.
     */
    String ways;// 请求主页数据的接口名
    private List<LabelResBean> list_marker;// 标签列表
    private ImageView iv_selfphoto_in_homepage, iv_homepage_bg;
    private TextView tv_homepage_starid, tv_homepage_nickname,
            tv_homepage_market1, tv_homepage_market2, tv_homepage_market3,
            tv_homepage_market4;
    private TextView tv_self_sprint;
    private TextView tv_homepage_paiming, tv_homepage_zan, tv_homepage_jifen,
            tv_sex_and_age;
    private Button btn_jubao;// 举报的按钮
    private Button btn_left;// 左上角返回小箭头
    private TextView tv_title;// 这个界面的标题
    private Dialog dialogInput, whyReport;
    private ListEditorAdapter dialogGiftAdapter;
    /**
     * One map per gift in the gift popup, each holding the typed amount under
     * "list_item_inputvalue"; its index matches the same gift in giftList and giftbean.getList().
     */
    private List<Map<String, String>> mData = new ArrayList<Map<String, String>>();
    /**
     * When true the home page reply builds the views with initViews and the loading dialog is
     * shown; when false the reply only refreshes the grid adapter.
     */
    private boolean isShowDialog = true;// 是否展示加载框
    /**
     * Amount parsed from the last selected row while building the gift list.
     */
    int number;// 赠送某一种礼物的数量
    /**
     * Copies of the viewer's own gifts, rebuilt on each gift page reply; the owned counts here
     * limit how many can be sent.
     */
    private ArrayList<GiftDetailResBean> giftList;
    private Button btn_gift_dialog_send;
    private Button btn_gift_dialog_close;
    private ListView lv_gift_in_dialog;
    /**
     * Gift popup; sendGiftView closes and clears it when it is showing, or builds a new one
     * otherwise.
     */
    private PopupWindow popWin;
    private View myView;
    private Button btn_to_chongzhi;
    private TextView textView1;
    private Button btn_buy_from_official;
    private Button btn_buy_from_blackcity;
    private RelativeLayout rl_not_have_gift;
    private SelfAllGiftResBean giftbean;
    /**
     * Row selection of the gift popup keyed by row index, read from ListEditorAdapter each time
     * send is pressed.
     */
    private HashMap<Integer, Boolean> selectedMap;
    private LoadingDialog dialog, applyDialog, submitDialog;
    private LinearLayout ll_find_dialog_title;
    private LinearLayout linearLayout1;
    /**
     * Private preferences file "QXKJ", read for the keys "userid", "sex" and "self_image".
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window feature cannot be requested once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_homepage);
        // 对变量的初始化
        preferences = getSharedPreferences("QXKJ", Activity.MODE_PRIVATE);
        dialog = new LoadingDialog(this, "正在帮您查找主页内容...");
        applyDialog = new LoadingDialog(this, "申请提交中...");
        submitDialog = new LoadingDialog(this, "提交中，请稍候...");
        homepage_pull_refresh_view = (PullToRefreshLayout) findViewById(R.id.homepage_pull_refresh_view);
        homepage_pull_refresh_view.setOnRefreshListener(this);
        // From here on intent is the launching Intent; the extras below and "bgpic" in initViews
        // are read from it.
        intent = getIntent();
        // A missing extra gives 0, which selects the viewer's own home page.
        photoId = intent.getLongExtra("photoID", 0L);
        signUpId = intent.getLongExtra("singUpid", 0L);
        // Must run before getHomePageData, which shows or hides tv_to_send_message, and before
        // initListener, which sets listeners on these views.
        findViewById();
        // A JSONException while building the request is only printed; the page then stays empty
        // and no request is sent.
        try {
            getHomePageData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Listeners are set while the request is still in flight; handlers that read resbean need
        // the reply to have arrived.
        initListener();// 对view的监听器
    }

    /**
     * 进入主页之后所有的数据的展示
     *
     * @throws JSONException
     */
    public void getHomePageData() throws JSONException {
        // photoId不为0是查看其他人的主页，为0是自己的主页
        VipHomePageReqBean bean = new VipHomePageReqBean();
        // photoId is unboxed for the compare; any non-zero id selects another user's page.
        if (photoId != 0) {
            // Switches initViews to show the report button and is passed to the grid adapter.
            flag = "other";
            // Business code 141 is set only for another user's page; the own-page request leaves
            // the bean's default.
            bean.setBusinessCode(141);
            bean.setUserId(photoId);

            // The viewer's id goes in visitUserId, while userId holds the profile owner.
            bean.setVisitUserId(preferences.getLong("userid", 0));
            // 别人的主页，可以发消息
            tv_to_send_message.setVisibility(View.VISIBLE);
            ways = "leaguerHomePage";
        } else {
            bean.setUserId(preferences.getLong("userid", 0));
            tv_to_send_message.setVisibility(View.GONE);
            ways = "findMyHomePage";
        }
        // 展示加载框
        if (isShowDialog) {
            dialog.show();
        }

        // The bean travels as one form field, "jsonParam", holding its JSON text; every request in
        // this class is sent this way.
        RequestParams params = new RequestParams();
        params.add("jsonParam", JsonUtils.toJson(bean).toString());
        HttpUtil.post(ways, params, new MyJsonHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // A null reply does nothing, so the loading dialog stays up.
                if (response != null) {
                    if ((dialog != null) && (dialog.isShowing())) {
                        dialog.dismiss();
                    }

                    resbean = JsonUtils.fromJson(response.toString(),
                            MyHomePageResBean.class);

                    // Gifts received by the profile owner, shown in the horizontal strip by
                    // initViews.
                    list_gift = resbean.getGiftList();
                    final List<FindMoodBean> listbean = resbean.getFindMoodList();

                    list_marker = resbean.getTagList();
                    // Only "F" picks the female sign and the xingbie background; any other value
                    // picks the male sign and biaoqian2. Example: sex "F", age 23 gives the label
                    // "♀23".
                    if (resbean.getSex().equals("F")) {
                        sex = "\u2640";

                        tv_sex_and_age.setBackgroundResource(R.drawable.xingbie);
                        tv_sex_and_age.setText(sex + resbean.getAge());

                    } else {
                        sex = "\u2642";
                        tv_sex_and_age.setText(sex + resbean.getAge());

                        tv_sex_and_age.setBackgroundResource(R.drawable.biaoqian2);
                    }

                    // Appends rather than replaces; getHomePageData is called only from onCreate,
                    // so the grid gets one reply's posts.
                    list.addAll(listbean);

                    // The first reply builds every view; a false isShowDialog would only redraw
                    // the grid through an adapter that must already exist.
                    if (isShowDialog) {
                        initViews();
                    } else {
                        mGridAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Set in onCreate and given this activity as its refresh listener.
     */
    PullToRefreshLayout homepage_pull_refresh_view;

    /**
     * A private overload without parameters, separate from Activity.findViewById(int); it binds
     * the title bar views and the profile header.
     */
    private void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_left = (Button) findViewById(R.id.btn_left);
        gv_self_show = (HeaderGridView) findViewById(R.id.gv_self_show);
        btn_send_picture = (TextView) findViewById(R.id.btn_send_picture);
        tv_to_send_message = (TextView) findViewById(R.id.tv_to_send_message);
        tv_howmuch_add_friend = (TextView) findViewById(R.id.tv_howmuch_add_friend);
        // The header is inflated without a parent, so its views are looked up on topView rather
        // than on the activity.
        View topView = LayoutInflater.from(this).inflate(R.layout.homepage_top, null);
        btn_jubao = (Button) topView.findViewById(R.id.btn_jubao);
        tv_homepage_jifen = (TextView) topView
                .findViewById(R.id.tv_homepage_jifen);
        tv_homepage_zan = (TextView) topView.findViewById(R.id.tv_homepage_zan);
        tv_homepage_paiming = (TextView) topView
                .findViewById(R.id.tv_homepage_paiming);
        list_gift_show = (HorizontalListView) topView
                .findViewById(R.id.list_gift_show);
        iv_selfphoto_in_homepage = (ImageView) topView
                .findViewById(R.id.iv_selfphoto_in_homepage);
        tv_homepage_starid = (TextView) topView
                .findViewById(R.id.tv_homepage_starid);
        tv_homepage_nickname = (TextView) topView
                .findViewById(R.id.tv_homepage_nickname);
        tv_homepage_market1 = (TextView) topView
                .findViewById(R.id.tv_homepage_market1);
        tv_homepage_market2 = (TextView) topView
                .findViewById(R.id.tv_homepage_market2);
        tv_homepage_market3 = (TextView) topView
                .findViewById(R.id.tv_homepage_market3);
        tv_homepage_market4 = (TextView) topView
                .findViewById(R.id.tv_homepage_market4);
        tv_self_sprint = (TextView) topView.findViewById(R.id.tv_self_sprint);
        iv_homepage_bg = (ImageView) topView.findViewById(R.id.iv_homepage_bg);
        tv_sex_and_age = (TextView) topView.findViewById(R.id.tv_sex_and_age);
        // Adding topView as a header shifts the grid's item positions, which the grid click
        // handler offsets.
        gv_self_show.addHeaderView(topView);
    }

    /**
     * Changed to "other" by getHomePageData for another user's page; read by initViews and the
     * grid adapter.
     */
    private String flag = "self";// 默认是本人看本人，别人看就另外处理

    /**
     * 数据加载完后对UI的处理，赋值，处理view里面的内容
     */
    private void initViews() {
        tv_title.setText("个人主页");
        // Reporting is offered only when viewing another user.
        if (flag.equals("self")) {
            btn_jubao.setVisibility(View.GONE);
        } else {
            btn_jubao.setVisibility(View.VISIBLE);
        }
        // The friend button's final state comes from the later steps too. Example: a male profile
        // owned by someone else who is not a friend is hidden here, shown again by the friend
        // check and labelled "加好友" at the end.
        if (resbean.getSex().equals("M")) {
            tv_howmuch_add_friend.setVisibility(View.GONE);
        }
        // Background image only when the launching Intent carries a "bgpic" URL; otherwise the
        // layout's own background stays.
        if(intent.getStringExtra("bgpic")!=null){
            ImageLoader.getInstance().displayImage(intent.getStringExtra("bgpic"), iv_homepage_bg,
                    ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
        }
        // Only the owner can post photos from this page.
        if (photoId == 0) {
            btn_send_picture.setVisibility(View.VISIBLE);
        } else {
            btn_send_picture.setVisibility(View.GONE);
        }
        mShowGiftAdapter = new ShowGiftAdapter(this, this.list_gift,
                list_gift_show);
        list_gift_show.setAdapter(mShowGiftAdapter);
        tv_homepage_starid.setText(resbean.getStarNo().toString());
        // Every '_' in the image path becomes '/'. Example: "u_12_a.jpg" loads "u/12/a.jpg".
        ImageLoader.getInstance().displayImage(
                resbean.getImage().replace("_", "/"),
                iv_selfphoto_in_homepage,
                ImageLoaderOptionUtil.getImageDisplayOption(10, 2));
        tv_homepage_nickname.setText(resbean.getUserName());
        // The first four tags are shown; the label views beyond the tag count are hidden.
        if (list_marker.size() == 0) {
            // INVISIBLE rather than GONE keeps the empty label slots in the layout so the shown
            // tags do not move.
            tv_homepage_market1.setVisibility(View.INVISIBLE);
            tv_homepage_market2.setVisibility(View.INVISIBLE);
            tv_homepage_market3.setVisibility(View.INVISIBLE);
            tv_homepage_market4.setVisibility(View.INVISIBLE);
        } else if (list_marker.size() == 1) {
            tv_homepage_market1.setVisibility(View.VISIBLE);
            tv_homepage_market2.setVisibility(View.INVISIBLE);
            tv_homepage_market3.setVisibility(View.INVISIBLE);
            tv_homepage_market4.setVisibility(View.INVISIBLE);
            tv_homepage_market1.setText(list_marker.get(0).getName());

        } else if (list_marker.size() == 2) {
            tv_homepage_market1.setVisibility(View.VISIBLE);
            tv_homepage_market2.setVisibility(View.VISIBLE);
            tv_homepage_market3.setVisibility(View.INVISIBLE);
            tv_homepage_market4.setVisibility(View.INVISIBLE);
            tv_homepage_market1.setText(list_marker.get(0).getName());
            tv_homepage_market2.setText(list_marker.get(1).getName());

        } else if (list_marker.size() == 3) {
            tv_homepage_market1.setVisibility(View.VISIBLE);
            tv_homepage_market2.setVisibility(View.VISIBLE);
            tv_homepage_market3.setVisibility(View.VISIBLE);
            tv_homepage_market4.setVisibility(View.INVISIBLE);
            tv_homepage_market1.setText(list_marker.get(0).getName());
            tv_homepage_market2.setText(list_marker.get(1).getName());
            tv_homepage_market3.setText(list_marker.get(2).getName());

        } else if (list_marker.size() >= 4) {
            tv_homepage_market1.setVisibility(View.VISIBLE);
            tv_homepage_market2.setVisibility(View.VISIBLE);
            tv_homepage_market3.setVisibility(View.VISIBLE);
            tv_homepage_market4.setVisibility(View.VISIBLE);
            tv_homepage_market1.setText(list_marker.get(0).getName());
            tv_homepage_market2.setText(list_marker.get(1).getName());
            tv_homepage_market3.setText(list_marker.get(2).getName());
            tv_homepage_market4.setText(list_marker.get(3).getName());
        }
        tv_self_sprint.setText(resbean.getDescription());
        // When the flag is false the button shows the required score. Example: a limit level of 50
        // gives "50分起加好友".
        if (resbean.isSignOfaddFirend()) {
            tv_howmuch_add_friend.setText("加好友");
        } else {
            tv_howmuch_add_friend.setText(resbean.getLimitLevel() + "分起加好友");
        }
        tv_homepage_jifen.setText(resbean.getUserIntegral().toString());
        tv_homepage_zan.setText(resbean.getAdmireNumber() + "");
        tv_homepage_paiming.setText(resbean.getRanking().toString());
        // Only "Y" counts as already a friend; any other value shows the add friend button.
        if (resbean.getIsFriend().equals("Y")) {
            // 好友
            tv_howmuch_add_friend.setVisibility(View.GONE);
        } else {
            // 不是好友，需要加好友
            tv_howmuch_add_friend.setVisibility(View.VISIBLE);
        }
        // A male profile's score text is replaced with the plain label, so its limit level is
        // never shown.
        if (resbean.getSex().equals("M")) {
            // 如果是男士的话，必须加好友，这里屏蔽了设置分数
            tv_howmuch_add_friend.setText("加好友");
            if (photoId == 0) {// 如果是男士自己的主页，隐藏加好友按钮
                tv_howmuch_add_friend.setVisibility(View.GONE);
            }
        }

        // The grid adapter is built on list, so later additions to list appear after
        // notifyDataSetChanged.
        mGridAdapter = new PersonHomePageAdapter(list, this, gv_self_show, flag);
        gv_self_show.setAdapter(mGridAdapter);

    }

    /**
     * 所有的监听器
     */
    private void initListener() {
        // These five views share the onClick switch below, which branches on the view id.
        btn_send_picture.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        tv_to_send_message.setOnClickListener(this);
        tv_howmuch_add_friend.setOnClickListener(this);
        btn_jubao.setOnClickListener(this);
        gv_self_show.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The shared intent is reused, so the "flag" extra put here replaces any earlier
                // value of that key.
                intent.setClass(PersonalHomePageActivity.this, LookActivity.class);
                intent.putExtra("flag", "homepage");
                // The grid has a header view, so adapter positions are shifted; subtracting 2 maps
                // a tapped cell to its index in list. Example: position 2 is list.get(0).
                // Positions below 2 are the header cells and open nothing.
                int index = position - 2;
                if (index >= 0) {
                    intent.putExtra("xqId", list.get(index).getId());
                    startActivity(intent);
                }
            }
        });

        // The gift strip ignores which gift was tapped; the next screen depends only on the
        // viewer's stored sex.
        list_gift_show.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The viewer's own sex from preferences, default "F", decides the screen, not the
                // profile owner's.
                if (preferences.getString("sex", "F").equals("M")) {
                    // 个人主页里面看到的男士的话，需要跳到的是展示礼物的界面
                    intent.setClass(PersonalHomePageActivity.this,
                            ManGiftActivity.class);


                } else {
                    intent.setClass(PersonalHomePageActivity.this,
                            GiftManagerActivity.class);
                    intent.putExtra("flag", "3");
                }

                // The ManGiftActivity branch adds no extras itself, so it receives whatever the
                // shared intent already holds, including any "flag" set by an earlier click.
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send_picture:
                // 发照片
                intent.putExtra("project", "");
                intent.setClass(PersonalHomePageActivity.this, SendPictureActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_to_send_message:
                // 发消息
                Long userId = resbean.getUserId();
                // The stored id is boxed to Long and compared by value; a user cannot message
                // themselves.
                if (!userId.equals(preferences.getLong("userid", 0))) {
                    String username = resbean.getUserName();
                    intent.setClass(PersonalHomePageActivity.this,
                            SendMessageActivity.class);
                    intent.putExtra("flag", "personhomepage");
                    intent.putExtra("otherReceiveId", userId);
                    intent.putExtra("username", username);
                    startActivity(intent);
                }

                break;
            // On the own page a male viewer only hides the button, while other viewers get the
            // score popup; on another user's page a friend request is sent.
            case R.id.tv_howmuch_add_friend:
                // 加好友
                if (photoId == 0) {
                    // 第二种情况，自己看到的主页
                    if (preferences.getString("sex", "").equals("M")) {
                        tv_howmuch_add_friend.setVisibility(View.GONE);
                    } else {
                        // 设置加好友的分值,需要发送申请接口
                        new PopupWindows(PersonalHomePageActivity.this,
                                tv_howmuch_add_friend);
                    }
                } else {
                    // 第一种情况，别人看到的主页
                    // 加好友
                    try {
                        addFriend();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.btn_jubao:
                reportedUserId = resbean.getUserId();
                // Reporting is allowed only for another user. reportedUserId is kept so that
                // reportThisPerson can read it later.
                if (!reportedUserId.equals(preferences.getLong("userid", 0))) {
                    new WhyReportThisPerson(PersonalHomePageActivity.this,
                            btn_jubao);
                }
                break;
            case R.id.btn_left:
                finish();
                break;
        }

    }

    /**
     * 申请加好友的接口
     *
     * @throws JSONException
     */
    public void addFriend() throws JSONException {
        // deleteUserId carries the profile owner the request is aimed at, userId the viewer.
        TwoPersonReqIdBean bean = new TwoPersonReqIdBean();
        bean.setUserId(preferences.getLong("userid", 0));
        bean.setDeleteUserId(photoId);

        // Dismissed only by a non-null reply; the "201" branch opens the gift popup right after.
        applyDialog.show();
        RequestParams params = new RequestParams();
        params.add("jsonParam", JsonUtils.toJson(bean).toString());
        HttpUtil.post("doApplyFriendAdd", params,
                new MyJsonHttpResponseHandler(PersonalHomePageActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        if (response != null) {

                            if ((applyDialog != null) && applyDialog.isShowing()) {
                                applyDialog.dismiss();
                            }
                            ResponseBean resultBean = JsonUtils.fromJson(
                                    response.toString(), ResponseBean.class);
                            // A "201" reply opens the gift dialog and shows no message.
                            if (resultBean.getMsg().equals("201")) {
                                sendGiftView();
                            } else if (resultBean.getMsg().equals("202")) {
                                AppUtils.showInfo(PersonalHomePageActivity.this,
                                        "已经申请过了，请耐心等待");
                            } else {
                                AppUtils.showInfo(PersonalHomePageActivity.this,
                                        "申请成功");
                            }

                        }

                    }
                });
    }


    private String whyReportPerson;// 举报这个人的内容（主要跟文本框绑定的）
    private EditText et_why_report;// 弹出框里面输入的内容


    /**
     * 举报这个人的接口
     */
    private void reportThisPerson() {
        // Business code 156 tells the generic request runner which call this is.
        TwoPersonReqIdBean bean = new TwoPersonReqIdBean();
        bean.setBusinessCode(156);
        bean.setUserId(preferences.getLong("userid", 0));
        // reportedUserId and whyReportPerson must already be set: onClick sets the first and the
        // report popup sets the second just before calling here.
        bean.setDeleteUserId(reportedUserId);
        bean.setDescription(whyReportPerson);
        submitDialog.show();
        // Unlike the other requests this one goes through AsyncTaskUtil, which reports back
        // through reportCallback.
        AsyncTaskUtil.getInstance(this).requestData(bean, reportCallback);
    }

    /**
     * Created with the activity instance; it always closes the submit dialog and shows a message
     * only when the result reports success, so a null or failed result shows nothing.
     */
    public final ICallBack reportCallback = new ICallBack() {
        @Override
        public void updateUI(ResponseBean resultBean, int bussinessCode,
                             boolean isConnection) {
            if ((submitDialog != null) && submitDialog.isShowing()) {
                submitDialog.dismiss();
            }
            if (resultBean != null) {
                if (resultBean.getSuccess()) {
                    AppUtils.showInfo(PersonalHomePageActivity.this, "主人，您已经成功的举报了介个人O(∩_∩)O");

                }
            }
        }

    };

    /**
     * 设置加好友分数的接口
     */
    private EditText et_howmuch_to_add;// 设置加好友的输入框
    /**
     * The typed score, kept in a field so the reply can reuse it in the button label.
     */
    private String howMuchCount;// 输入的数量

    public void sendNumberToServer() throws JSONException {

        // Reads the field filled by the PopupWindows constructor, so the score popup must have
        // been shown first.
        howMuchCount = et_howmuch_to_add.getText().toString();
        // An empty box becomes "0"; the value is then parsed as an int. Example: blank input sends
        // 0 and the reply sets the label to "0分起加好友".
        if (howMuchCount.equals("")) {
            howMuchCount = "0";
        }
        SendNumberReqBean bean = new SendNumberReqBean();
        bean.setUserId(preferences.getLong("userid", 0));
        bean.setNumber(Integer.parseInt(howMuchCount));
        submitDialog.show();
        RequestParams params = new RequestParams();
        params.add("jsonParam", JsonUtils.toJson(bean).toString());
        HttpUtil.post("doLimitLevel", params, new MyJsonHttpResponseHandler(
                PersonalHomePageActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                if (response != null) {
                    if ((submitDialog != null) && submitDialog.isShowing()) {
                        submitDialog.dismiss();
                    }

                    // The label is built from the typed value; the reply's contents are not read.
                    tv_howmuch_add_friend.setText(howMuchCount + "分起加好友");
                    AppUtils.showInfo(PersonalHomePageActivity.this, "设置成功");


                }
            }
        });

    }

    /**
     * 被加好友，设置限制等级的弹出框
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(final Context mContext, View parent) {
            // Fills the whole screen with a transparent background; only the ll_popup part of the
            // layout looks like the panel.
            final View view = View.inflate(mContext,
                    R.layout.item_accept_add_friend, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // PopupWindow keeps one soft input mode, so this call replaces the value set on the
            // previous line.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(view);
            // Shown as soon as it is built; the caller keeps no reference to it.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch released above the top of ll_popup closes the popup; returning true
                    // swallows every touch so none reach the page behind.
                    int height = v.findViewById(R.id.ll_popup).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            update();

            // Stored in the outer field so sendNumberToServer can read the typed score when
            // confirm is pressed.
            et_howmuch_to_add = (EditText) view
                    .findViewById(R.id.et_howmuch_to_add);
            Button btn_ensure_this_number = (Button) view
                    .findViewById(R.id.btn_ensure_this_number);
            btn_ensure_this_number.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        sendNumberToServer();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The popup closes right after the request starts, whatever the reply.
                    dismiss();
                }
            });
        }
    }

    /**
     * 描述：举报某人的弹出来框
     */
    public class WhyReportThisPerson extends PopupWindow {

        @SuppressWarnings("deprecation")
        public WhyReportThisPerson(final Context mContext, View parent) {
            // Built the same way as the score popup, with the report layout and its own confirm
            // button.
            final View view = View.inflate(mContext,
                    R.layout.item_report_person, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // This replaces the soft input mode set on the previous line.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same rule as the score popup: a release above ll_popup closes it and every
                    // touch is consumed.
                    int height = v.findViewById(R.id.ll_popup).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            update();

            et_why_report = (EditText) view.findViewById(R.id.et_why_report);
            Button btn_ensure_report = (Button) view
                    .findViewById(R.id.btn_ensure_report);
            btn_ensure_report.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is copied into the outer field before reportThisPerson reads it;
                    // empty text is sent as is.
                    whyReportPerson = et_why_report.getText().toString();
                    reportThisPerson();
                    dismiss();
                }
            });

        }
    }

    /**
     * 赠送礼物的弹出框内容
     */
    protected void sendGiftView() {
        // Acts as a toggle: a showing popup is closed and cleared, otherwise a new one is
        // inflated. The steps after this run in both cases on the latest inflated myView.
        if ((popWin != null) && popWin.isShowing()) {
            popWin.dismiss();
            popWin = null;

        } else {
            myView = LayoutInflater.from(PersonalHomePageActivity.this).inflate(
                    R.layout.send_gift_dialog, null);
            // Full width, wrapped height, anchored at the bottom centre of the window that holds
            // the friend button.
            popWin = new PopupWindow(myView, LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setFocusable(true);
            popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWin.showAtLocation(tv_howmuch_add_friend, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
        btn_buy_from_official = (Button) myView
                .findViewById(R.id.btn_buy_from_official);// 官方够买的按钮
        btn_buy_from_blackcity = (Button) myView
                .findViewById(R.id.btn_buy_from_blackcity);// 奖品商城的按钮
        btn_gift_dialog_send = (Button) myView
                .findViewById(R.id.btn_gift_dialog_send);
        btn_gift_dialog_close = (Button) myView
                .findViewById(R.id.btn_gift_dialog_close);
        rl_not_have_gift = (RelativeLayout) myView
                .findViewById(R.id.rl_not_have_gift);
        lv_gift_in_dialog = (ListView) myView
                .findViewById(R.id.lv_gift_in_dialog);
        textView1 = (TextView) myView.findViewById(R.id.textView1);
        ll_find_dialog_title = (LinearLayout) myView
                .findViewById(R.id.ll_find_dialog_title);
        linearLayout1 = (LinearLayout) myView.findViewById(R.id.linearLayout1);
        btn_to_chongzhi = (Button) myView.findViewById(R.id.btn_to_chongzhi);// 去充值的按钮
        // Hidden until the gift page reply finds at least one gift and shows it again.
        btn_gift_dialog_send.setVisibility(View.GONE);
        // The request is started before submitDialog is shown. Its response dismisses submitDialog,
        // which works because the callback runs later on the main thread.
        try {
            getSelfGiftCount();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitDialog.show();

        // Close only dismisses; popWin keeps its value but is no longer showing, so the next
        // sendGiftView builds a fresh popup.
        btn_gift_dialog_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                popWin.dismiss();
            }

        });
        btn_gift_dialog_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mygift();
            }

            @SuppressWarnings("unchecked")
            private void mygift() {
                sendGiftList = new ArrayList<SendGiftBean>();
                allnumber = 0;
                selectedMap = ListEditorAdapter.getIsSelected();
                Set<Integer> keySet = selectedMap.keySet();
                for (int index : keySet) {
                    if (selectedMap.get(index)) {
                        SendGiftBean bean = new SendGiftBean();
                        // The same index is used in giftbean.getList(), mData and giftList;
                        // getSelfGiftCount builds all three in one loop, so they describe the same
                        // gift.
                        Long id = giftbean.getList().get(index).getGiftId();
                        Map<String, String> mapgift = mData.get(index);

                        bean.setGiftId(id);
                        // The typed value is parsed as an int; each row starts at "0" until its
                        // adapter changes it.
                        bean.setNumber(Integer.parseInt(mapgift
                                .get("list_item_inputvalue")));
                        number = Integer.parseInt(mapgift
                                .get("list_item_inputvalue"));
                        // allnumber starts at 0 on each press, so a press that selects nothing
                        // sends nothing.
                        allnumber = allnumber + number;
                        int ownedCount = giftList.get(index).getNumber();// 该礼物拥有的数量
                        int inputCount = Integer.parseInt(mapgift
                                .get("list_item_inputvalue"));// 该礼物输入的数量

                        // The selected amount is checked against the owned count only after it has
                        // been added to allnumber. A rejected press returns early and sends nothing.
                        if (inputCount > ownedCount) {
                            AppUtils.showInfo(PersonalHomePageActivity.this,
                                    "主人您的可用礼品没有那么多哦");
                            return;
                        }
                        sendGiftList.add(bean);
                    }
                }

                try {
                    // Selected rows whose amounts add up to 0 send nothing.
                    if (allnumber > 0) {
                        sendGift();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
        // The two buy buttons open MainActivity with the same "whick_gift" value and differ only
        // in "blackCity", 3 here and 1 below.
        btn_buy_from_official.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(PersonalHomePageActivity.this,
                        MainActivity.class);
                intent.putExtra("whick_gift", 100L);
                intent.putExtra("blackCity", 3);
                startActivity(intent);
            }
        });
        btn_buy_from_blackcity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(PersonalHomePageActivity.this,
                        MainActivity.class);
                intent.putExtra("whick_gift", 100L);
                intent.putExtra("blackCity", 1);
                startActivity(intent);

            }
        });

    }

    /**
     * Total amount over the selected rows, reset to 0 on each press of send.
     */
    int allnumber;

    /**
     * 获取自己礼物的数量
     *
     * @throws JSONException
     */
    public void getSelfGiftCount() throws JSONException {
        // Asks for the viewer's own gifts, not the profile owner's.
        RequestBean reqBean = new RequestBean();
        reqBean.setUserId(preferences.getLong("userid", 0));
        RequestParams params = new RequestParams();
        params.add("jsonParam", JsonUtils.toJson(reqBean).toString());
        HttpUtil.post("findMyGiftPage", params,
                new MyJsonHttpResponseHandler(PersonalHomePageActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        if (response != null) {
                            if ((submitDialog != null) && submitDialog.isShowing()) {
                                submitDialog.dismiss();
                            }
                            giftbean = JsonUtils.fromJson(response.toString(),
                                    SelfAllGiftResBean.class);
                            // A non-empty list fills the popup list; an empty one shows the
                            // no-gift panel instead.
                            if (!giftbean.getList().isEmpty()) {
                                rl_not_have_gift.setVisibility(View.GONE);
                                lv_gift_in_dialog.setVisibility(View.VISIBLE);
                                // giftList and mData are rebuilt together with one entry per gift,
                                // each amount starting at "0", so their indices stay aligned with
                                // giftbean.getList().
                                giftList = new ArrayList<GiftDetailResBean>();
                                mData.clear();
                                for (int i = 0; i < giftbean.getList().size(); i++) {
                                    Map<String, String> item = new HashMap<String, String>();
                                    item.put("list_item_inputvalue", "0");
                                    mData.add(item);

                                    GiftDetailResBean bean = new GiftDetailResBean();
                                    bean.setImage(giftbean.getList().get(i)
                                            .getImage());
                                    bean.setGiftId(giftbean.getList().get(i)
                                            .getGiftId());
                                    bean.setAuthorityPrice(giftbean.getList()
                                            .get(i).getAuthorityPrice());
                                    bean.setBlackmarkPrice(giftbean.getList()
                                            .get(i).getBlackmarkPrice());
                                    bean.setNumber(giftbean.getList().get(i)
                                            .getNumber());
                                    bean.setName(giftbean.getList().get(i)
                                            .getName());

                                    giftList.add(bean);
                                }
                                // A new adapter is made on each reply; setData gives it mData
                                // after it is attached.
                                dialogGiftAdapter = new ListEditorAdapter(
                                        PersonalHomePageActivity.this, giftList);
                                lv_gift_in_dialog.setAdapter(dialogGiftAdapter);
                                dialogGiftAdapter.setData(mData);// 初始化数据源
                                btn_gift_dialog_send.setVisibility(View.VISIBLE);

                            } else {
                                rl_not_have_gift.setVisibility(View.VISIBLE);
                                // Chooses between the two no-gift layouts by the stored
                                // "self_image" value, default "0" when the key is missing.
                                if (preferences.getString("self_image", "0")
                                        .equals("0")) {
                                    // 非会员，没有礼物，要充值
                                    btn_to_chongzhi.setVisibility(View.VISIBLE);
                                    linearLayout1.setVisibility(View.GONE);
                                    textView1.setText("没有可用金币，是否去充值");
                                    btn_to_chongzhi
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    intent.setClass(
                                                            PersonalHomePageActivity.this,
                                                            RechargeActivity.class);
                                                    startActivity(intent);
                                                }
                                            });

                                } else {
                                    // The other no-gift case shows the title and linearLayout1
                                    // panels and hides the gift list.
                                    linearLayout1.setVisibility(View.VISIBLE);
                                    ll_find_dialog_title.setVisibility(View.VISIBLE);
                                    lv_gift_in_dialog.setVisibility(View.GONE);// 隐藏listview，显示分类管理的内容

                                }
                            }
                            // This dismisses applyDialog, not submitDialog, which this dialog showed.
                            applyDialog.dismiss();
                        }

                    }

                });

    }

    /**
     * 赠送礼物的接口
     *
     * @throws JSONException
     */

    public void sendGift() throws JSONException {
        // The viewer sends to the profile owner, with the "singUpid" value read in onCreate.
        SendGiftListReqBean bean = new SendGiftListReqBean();
        bean.setSendUserId(preferences.getLong("userid", 0));
        bean.setUserId(photoId);
        bean.setSignUpId(signUpId);
        bean.setGiftList(sendGiftList);
        // The popup closes before the request goes out, so the reply is shown on the page itself.
        popWin.dismiss();

        RequestParams params = new RequestParams();
        params.add("jsonParam", JsonUtils.toJson(bean).toString());
        HttpUtil.post("sendGiftPage", params,
                new MyJsonHttpResponseHandler(PersonalHomePageActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        if (response != null) {
                            ResponseBean resultBean = JsonUtils.fromJson(
                                    response.toString(), ResponseBean.class);
                            // Clearing the key set also empties selectedMap, because a HashMap key
                            // set is a view of the map.
                            mData.clear();
                            selectedMap.keySet().clear();
                            // The reply message is split at commas and its second part read as a
                            // score. Example: "ok,30" shows "30分加好友", while "ok,0" shows "加好友".
                            String[] msgParts = resultBean.getMsg().split(",");

                            dialogGiftAdapter.notifyDataSetChanged();
                            if (Integer.parseInt(msgParts[1]) > 0) {
                                tv_howmuch_add_friend.setText(msgParts[1] + "分加好友");
                            } else {
                                tv_howmuch_add_friend.setText("加好友");
                            }
                            AppUtils.showInfo(PersonalHomePageActivity.this, "主人，您的礼物已经成功送出了^_^");
                        }
                    }
                });
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        pullToRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 告诉控件刷新完毕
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
                // 告诉控件加载完毕
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }, 1000);
    }
}
