/*
 * Shows the signed-in user's own profile page and sends taps on it to other activities.
 * onCreateView opens the "QXKJ" preferences and starts the findMyPage request for the stored
 * userid. It then binds the views and listeners, and sets static handlers on three other classes
 * that add posted amounts to the displayed points. The reply is parsed into resbean, and initViews
 * fills the texts and images from it. Later taps read those displayed values back into one shared
 * Intent. Results returned under request codes 1000 and 999 update the nickname, birthday, images
 * and money in place.
 */
package com.example.fastlegend.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.ManGiftActivity;
import com.example.fastlegend.activity.myself.AboutOurActivity;
import com.example.fastlegend.activity.myself.AccountManagerActivity;
import com.example.fastlegend.activity.myself.FriendDetailActivity;
import com.example.fastlegend.activity.myself.GiftManagerActivity;
import com.example.fastlegend.activity.myself.MessageBoxActivity;
import com.example.fastlegend.activity.myself.MoneyManagerActivity;
import com.example.fastlegend.activity.myself.MyAttentionActivity;
import com.example.fastlegend.activity.myself.MyEndorsementActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.PersonalRankingActivity;
import com.example.fastlegend.activity.myself.QuestionFeedbackActivity;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.example.fastlegend.activity.myself.UseHelpActivity;
import com.example.fastlegend.activity.myself.detail.ChangeSelfMsgActivity;
import com.example.fastlegend.adapter.GiftDetailAdapter;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.bean.SelfDataResBean;
import com.example.fastlegend.fragment.blackcity.FragmentHot;
import com.example.fastlegend.fragment.blackcity.FragmentNew;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户自己的个人页面
 */
@SuppressLint("NewApi")
public class FragmentMyself extends Fragment implements View.OnClickListener {

	private SharedPreferences preferences;// 基本数据存储
	private RelativeLayout btn_to_send_picture;// 右上角的小相机(发圖片)
	private LinearLayout ll_self_1;// 查看个人前台
	private LinearLayout ll_self_2;// 认证项目
	private LinearLayout ll_self_3;// 成长排行
	private LinearLayout ll_self_4;// 我的关注
	private LinearLayout ll_self_5;// 消息盒子
	private LinearLayout ll_self_6;// 礼品管理
	private LinearLayout ll_self_7;// 我的账户
	private LinearLayout ll_self_8;// 账户管理
	private LinearLayout ll_self_9;// 使用帮助
	private LinearLayout ll_self_10;// 问题反馈
	private LinearLayout ll_self_11;// 关于我们
	private LinearLayout layout_self_friends;// 好友（View点击）
	private LinearLayout layout_self_guanzhudu;// 关注度（View点击）
	private LinearLayout layout_self_fangke;// 访客（View点击）
	private RelativeLayout togbtn_sprint;// 修改个人资料入口
	private Button btn_tixian;
	private ImageView iv_background;
	private LinearLayout layout_tixian;
	private TextView tv_myself_star_id;// 明星號
	private TextView et_myself_nickname;// 昵称
	private TextView tv_myself_all_attention;// 全部积分
	private TextView tv_myself_all_zan;// 全部赞加數
	private TextView tv_myself_all_paiming;// 总排名
	private TextView tv_myself_all_money;// 礼品币
	private TextView tv_self_friends;
	private TextView tv_self_guanzhudu;
	private TextView tv_self_fangke;
	private TextView tv_self_birthday;
	private ImageView iv_hava_msg_or_not;// 消息盒子是否有数据
	private ImageView iv_selfphoto;// 头像
	/**
	 * Slash-form background path, set in initViews only when the reply has a background picture;
	 * otherwise it stays null and is never sent as an extra.
	 */
	String background;
	/**
	 * One Intent is shared by every launch in this fragment; each click switches its target with
	 * setClass before it is started.
	 */
	Intent intent = new Intent();// 實例化一個Intent以跳轉
	private String str_icon = "empty";
	private String str_background = "empty1";
	/**
	 * Static hook that another class must set before a user whose sex is "M" taps the withdraw
	 * button, which sends it message code 1.
	 */
	public static Handler mHandler;// 由外部设置的handler
	/**
	 * Static hook that receives message code 1 whenever the message box entry is tapped.
	 */
	public static Handler msgBoxHandler;// 由外部设置的handler
	/**
	 * Stays null until the profile reply is parsed, so code that reads it before then has to check
	 * for null first.
	 */
	private SelfDataResBean resbean;
	/**
	 * Slash-form profile photo path from the last reply, or null if it had none; it is passed to
	 * the edit screen as "selfpic".
	 */
	String url;
	private LoadingDialog dialog;
	private LoadingDialog savingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_myself, null);
		// Set first because getSelfData reads "userid" from it and findViewById reads "sex" from
		// it.
		preferences = getActivity()
				.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		// Built before getSelfData because that method shows this dialog at once.
		dialog = new LoadingDialog(getActivity(), "加载中...");
		savingDialog = new LoadingDialog(getActivity(), "保存中...");
		// getSelfData is started before the view fields are set; it only touches them from the
		// response callback, so calling findViewById after it is safe as long as the callback
		// stays asynchronous.
		try {
			getSelfData();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		findViewById(view);
		initListener();
		// These three handlers are static hooks on other classes and each adds a posted amount to
		// the total points shown here: 50.5 shown plus a posted "20" gives 70.5, passed through
		// AppUtils.doubleTrans for display. Before the profile reply has filled the view there is no
		// total to add to, so the amount is left to the server's total that the reply brings.
		FragmentHot.hotHandler = new Handler(){
			@Override
			public void handleMessage(Message mymsg) {
				switch (mymsg.what) {
					case 2:
						if (tv_myself_all_attention.length() == 0) {
							break;
						}
						double before = Double.parseDouble(tv_myself_all_attention.getText().toString());
						double pay = Double.parseDouble(mymsg.obj.toString());
						double all = before + pay;
						tv_myself_all_attention.setText(AppUtils.doubleTrans(all));
						break;
					default:
						break;
				}
			}
		};
		// The same addition as the FragmentHot handler, keyed on message code 1 instead of 2.
		FragmentNew.newHandler = new Handler(){
			@Override
			public void handleMessage(Message newmsg) {
				switch (newmsg.what) {
					case 1:
						if (tv_myself_all_attention.length() == 0) {
							break;
						}
						double before = Double.parseDouble(tv_myself_all_attention.getText().toString());
						double pay = Double.parseDouble(newmsg.obj.toString());
						double all = before + pay;
						tv_myself_all_attention.setText(AppUtils.doubleTrans(all));
						break;
					default:
						break;
				}
			}
		};
		// The same addition for GiftDetailAdapter, on message code 1, so points posted from the
		// gift list also raise the shown total.
		GiftDetailAdapter.norHandler = new Handler(){
			@Override
			public void handleMessage(Message normsg) {
				switch (normsg.what) {
					case 1:
						if (tv_myself_all_attention.length() == 0) {
							break;
						}
						double before = Double.parseDouble(tv_myself_all_attention.getText().toString());
						double pay = Double.parseDouble(normsg.obj.toString());
						double all = before + pay;
						tv_myself_all_attention.setText(AppUtils.doubleTrans(all));
						break;
					default:
						break;
				}
			}
		};
		return view;
	}
	
	/***
	 * 获取个人信息
	 * @throws JSONException 
	 */
	public void getSelfData() throws JSONException{
		// The request carries business code 109 and the stored userid, which is 0 when none was
		// ever saved.
		RequestBean selfdata = new RequestBean();
		selfdata.setBusinessCode(109);
		selfdata.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		RequestParams params = new RequestParams();
		// The whole request goes as one form field, "jsonParam", holding the bean serialized to
		// JSON.
		params.add("jsonParam", JsonUtils.toJson(selfdata).toString());
		// The post is asynchronous; the result comes back only through the handler below, on the
		// response callback.
		HttpUtil.post("findMyPage", params,
				new MyJsonHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A null response leaves resbean null and the views empty, so the edit
						// entry then does nothing.
						if (response != null) {
							if (dialog != null&&dialog.isShowing()) {
								dialog.dismiss();
							}
							// resbean is assigned before initViews because initViews reads every
							// value from it.
							resbean = JsonUtils.fromJson(response.toString(), SelfDataResBean.class);
							initViews();
						}
					};

					@Override
					public void onFinish() {
						// The loading dialog closes however the request ends, failed or not.
						dialog.dismiss();
					}
				});

	}
	

	/**
	 * 各控件的onClick事件
	 */
	private void initListener() {
		// Must run after findViewById, since these fields are null until then; togbtn_sprint alone
		// uses change_listener, and every other view goes to onClick.
		btn_tixian.setOnClickListener(this);
		tv_self_friends.setOnClickListener(this);
		tv_self_guanzhudu.setOnClickListener(this);
		tv_self_fangke.setOnClickListener(this);
		btn_to_send_picture.setOnClickListener(this);
		togbtn_sprint.setOnClickListener(change_listener);
		ll_self_1.setOnClickListener(this);
		ll_self_2.setOnClickListener(this);
		ll_self_3.setOnClickListener(this);
		ll_self_4.setOnClickListener(this);
		ll_self_5.setOnClickListener(this);
		ll_self_6.setOnClickListener(this);
		ll_self_7.setOnClickListener(this);
		ll_self_8.setOnClickListener(this);
		ll_self_9.setOnClickListener(this);
		ll_self_10.setOnClickListener(this);
		ll_self_11.setOnClickListener(this);
		layout_self_friends.setOnClickListener(this);
		layout_self_guanzhudu.setOnClickListener(this);
		layout_self_fangke.setOnClickListener(this);
	}
	
	
	/**
	 * 用获取的个人信息填充控件
	 */
	private void initViews() {
	// Underscores in the returned image path are turned into slashes before loading, so
	// "a_b_c.jpg" becomes "a/b/c.jpg". A profile with no image shows the placeholder.
	url= resbean.getImage() == null ? null : resbean.getImage().replace("_", "/");
	ImageLoader.getInstance().displayImage(url, iv_selfphoto,ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
	// Without a background picture a solid colour resource is shown, and background stays null, so
	// the home page later gets no "bgpic".
	if (resbean.getBackgroundPic()!=null) {
		background = resbean.getBackgroundPic().replace("_", "/");
		ImageLoader.getInstance().displayImage(background, iv_background,ImageLoaderOptionUtil.getImageDisplayOption(0, 6));
	}else {
		iv_background.setBackgroundResource(R.color.view_pressed);
	}
	// Concatenating with "" turns each number from the bean into display text, for example 12
	// friends becomes "12".
	tv_self_friends.setText(""+resbean.getFriendNum());
	tv_self_guanzhudu.setText(""+resbean.getFollowNum());
	tv_self_fangke.setText(""+resbean.getVisitorNum());
	tv_myself_star_id.setText(""+resbean.getStarNo());
	et_myself_nickname.setText(resbean.getUserName()+"");
	// The handlers later parse this text with Double.parseDouble, so it has to stay numeric:
	// "1200" is read back as 1200.0.
	tv_myself_all_attention.setText(""+resbean.getUserIntegral());
	tv_myself_all_zan.setText(""+resbean.getAdmireNumber());
	tv_myself_all_paiming.setText(""+resbean.getRanking());
	tv_myself_all_money.setText(""+resbean.getMoney());
	// The third character of the birthday, the decade digit, becomes the label, so "1992-05-01"
	// shows "90后"; a profile without a birthday shows none.
	if (resbean.getBirthday() != null && resbean.getBirthday().length() > 2) {
		tv_self_birthday.setText(resbean.getBirthday().substring(2, 3)+"0后");
	}
	preferences.edit().putString("", resbean.getMoney()+"").commit();
	// Any nonzero message count shows the red-dot icon; a count of 0 shows the plain one.
	if (resbean.getMsgNum()!= 0) {// 消息盒子有数据时
		iv_hava_msg_or_not.setBackgroundResource(R.drawable.self_have_msg);
	} else {// 消息盒子无数据时
		iv_hava_msg_or_not.setBackgroundResource(R.drawable.self_not_have_msg);
	}
	dialog.dismiss();
	}
	
	private void findViewById(View view) {
		btn_tixian = (Button) view.findViewById(R.id.btn_tixian);
		tv_self_friends = (TextView) view.findViewById(R.id.tv_self_friends);
		tv_self_guanzhudu = (TextView) view
				.findViewById(R.id.tv_self_guanzhudu);
		tv_self_fangke = (TextView) view.findViewById(R.id.tv_self_fangke);
		layout_self_friends = (LinearLayout) view
				.findViewById(R.id.layout_self_friends);
		layout_self_guanzhudu = (LinearLayout) view
				.findViewById(R.id.layout_self_guanzhudu);
		layout_self_fangke = (LinearLayout) view
				.findViewById(R.id.layout_self_fangke);
		iv_background = (ImageView) view.findViewById(R.id.iv_background);
		togbtn_sprint = (RelativeLayout) view.findViewById(R.id.togbtn_sprint);
		tv_myself_star_id = (TextView) view
				.findViewById(R.id.tv_myself_star_id);
		et_myself_nickname = (TextView) view
				.findViewById(R.id.et_myself_nickname);
		tv_myself_all_attention = (TextView) view
				.findViewById(R.id.tv_myself_all_attention);
		tv_myself_all_zan = (TextView) view
				.findViewById(R.id.tv_myself_all_zan);
		tv_myself_all_paiming = (TextView) view
				.findViewById(R.id.tv_myself_all_paiming);
		tv_myself_all_money = (TextView) view
				.findViewById(R.id.tv_myself_all_money);
		iv_hava_msg_or_not = (ImageView) view
				.findViewById(R.id.iv_hava_msg_or_not);
		iv_selfphoto = (ImageView) view.findViewById(R.id.iv_selfphoto);
		btn_to_send_picture = (RelativeLayout) view
				.findViewById(R.id.btn_to_send_picture);
		layout_tixian = (LinearLayout) view.findViewById(R.id.layout_tixian);
		tv_self_birthday = (TextView) view.findViewById(R.id.tv_self_birthday);
		ll_self_1 = (LinearLayout) view.findViewById(R.id.ll_self_1);
		ll_self_2 = (LinearLayout) view.findViewById(R.id.ll_self_2);
		ll_self_3 = (LinearLayout) view.findViewById(R.id.ll_self_3);
		ll_self_4 = (LinearLayout) view.findViewById(R.id.ll_self_4);
		ll_self_5 = (LinearLayout) view.findViewById(R.id.ll_self_5);
		ll_self_6 = (LinearLayout) view.findViewById(R.id.ll_self_6);
		ll_self_7 = (LinearLayout) view.findViewById(R.id.ll_self_7);
		ll_self_8 = (LinearLayout) view.findViewById(R.id.ll_self_8);
		ll_self_9 = (LinearLayout) view.findViewById(R.id.ll_self_9);
		ll_self_10 = (LinearLayout) view.findViewById(R.id.ll_self_10);
		ll_self_11 = (LinearLayout) view.findViewById(R.id.ll_self_11);
		// Only an exact "M" counts as male; a missing sex defaults to "" and keeps the female
		// layout, with the endorsement row and withdraw area visible.
		if (preferences.getString("sex", "").equals("M")) {// 為男角时
			ll_self_2.setVisibility(View.GONE);
			layout_tixian.setVisibility(View.GONE);
			// For male users the same button is relabelled to pick gifts, and onClick gives it a
			// different action.
			btn_tixian.setText("挑礼品");
		}
	}

	/**
	 * Handles only the edit-profile entry, kept apart from onClick so that this launch waits for a
	 * result.
	 */
	View.OnClickListener change_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.togbtn_sprint:// 修改个人资料
				// resbean is only set once the profile reply has come back; before then there is
				// nothing to edit.
				if (resbean == null) {
					break;
				}
				// The extras are copied from the displayed texts rather than from resbean, so
				// points already raised by the handlers are what the edit screen receives.
				intent.putExtra("name", et_myself_nickname.getText().toString());
				intent.putExtra("starid", tv_myself_star_id.getText().toString());
				intent.putExtra("guanzhu", tv_myself_all_attention.getText().toString());
				intent.putExtra("zan", tv_myself_all_zan.getText().toString());
				intent.putExtra("paiming", tv_myself_all_paiming.getText().toString());
				intent.putExtra("money", tv_myself_all_money.getText().toString());
				intent.putExtra("selfpic", url);
				intent.putExtra("birthday", resbean.getBirthday());
				if (resbean.getBackgroundPic()!=null) {
					intent.putExtra("background",background);
				}
				intent.setClass(getActivity(), ChangeSelfMsgActivity.class);
				// Request code 1000 matches the case in onActivityResult that applies the edited
				// nickname, birthday and images.
				startActivityForResult(intent, 1000);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tixian://提现按钮
			// Male users launch nothing here; a code-1 message goes to mHandler, and the return
			// skips the shared startActivity below.
			if(preferences.getString("sex","").equals("M")){// 為男角时
				Message msg = Message.obtain();
			    msg.what = 1;
			    mHandler.sendMessage(msg);
			}else{// 為女角时
				// Female users open the money screen only once the money text is non-empty, which
				// happens after the reply has filled it; code 999 brings the new amount back.
				if (!tv_myself_all_money.getText().toString().isEmpty()&&tv_myself_all_money.getText().toString()!=null) {
					intent.setClass(getActivity(), MoneyManagerActivity.class);
					startActivityForResult(intent, 999);
				}
			}
			return;
		case R.id.btn_to_send_picture:// 发布图片按钮
			// The picture screen gets an empty "project" value.
			intent.putExtra("project", "");
			intent.setClass(getActivity(), SendPictureActivity.class);
			break;
		case R.id.ll_self_1:// 查看个人前台
			// The home page gets "bgpic" only when the profile reply supplied a background.
			if (background != null) {
				intent.putExtra("bgpic", background);
			}
			 intent.setClass(getActivity(), PersonalHomePageActivity.class);
			break;
		case R.id.ll_self_2:// 认证项目
			intent.setClass(getActivity(), MyEndorsementActivity.class);
			break;
		case R.id.ll_self_3:// 成长排行
			intent.setClass(getActivity(), PersonalRankingActivity.class);
			break;
		case R.id.ll_self_4:// 我的关注
			intent.setClass(getActivity(), MyAttentionActivity.class);
			break;
		case R.id.ll_self_5:// 消息盒子
			// msgBoxHandler must be set from outside before this click. The indicator is reset to the
			// no-message icon as soon as the box is opened.
			Message msg = Message.obtain();
			msg.what = 1;
			msgBoxHandler.sendMessage(msg);
			iv_hava_msg_or_not.setBackgroundResource(R.drawable.self_not_have_msg);//设置红点图标
			intent.setClass(getActivity(), MessageBoxActivity.class);
			break;
		case R.id.ll_self_6:// 礼品管理
			// Sex "M" opens the male gift screen and "F" the gift manager; any other value returns
			// without launching anything.
			if(preferences.getString("sex","").equals("M")){// 為男角时
				intent.setClass(getActivity(), ManGiftActivity.class);
			}else if(preferences.getString("sex","").equals("F")){// 為女角时
				intent.setClass(getActivity(), GiftManagerActivity.class);
			}else{
				return;
			}
			break;
		case R.id.ll_self_7:// 我的账户
			intent.setClass(getActivity(), MoneyManagerActivity.class);
			break;
		case R.id.ll_self_8:// 账户管理
			intent.setClass(getActivity(), AccountManagerActivity.class);
			break;
		case R.id.ll_self_9:// 使用帮助
			intent.setClass(getActivity(), UseHelpActivity.class);
			break;
		case R.id.ll_self_10:// 问题反馈
			intent.setClass(getActivity(), QuestionFeedbackActivity.class);
			break;
		case R.id.ll_self_11:// 关于我们
			intent.setClass(getActivity(), AboutOurActivity.class);
			break;
		case R.id.tv_self_friends:
		// The number label and its surrounding layout share one case, so tapping either opens the
		// same screen.
		case R.id.layout_self_friends:// 好友
			intent.setClass(getActivity(), FriendDetailActivity.class);
			// "1", "2" and "3" tell FriendDetailActivity to show friends, followers or visitors;
			// the other two cases below send the other values.
			intent.putExtra("friend", "1");//告诉对象需要显示哪一个好友区
			break;
		case R.id.tv_self_guanzhudu:
		case R.id.layout_self_guanzhudu:// 关注度
			intent.putExtra("friend", "2");//告诉对象需要显示哪一个好友区
			intent.setClass(getActivity(), FriendDetailActivity.class);
			break;
		case R.id.tv_self_fangke:
		case R.id.layout_self_fangke:// 访客
			intent.putExtra("friend", "3");//告诉对象需要显示哪一个好友区
			intent.setClass(getActivity(), FriendDetailActivity.class);
			break;
		}
		// Every break above reaches this launch; every view given this listener has its case above.
		startActivity(intent);
	}
	/*
	 * 接受修改资料页面和账户页面返回的数据
	 * 
	 * @see android.app.Fragment#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no Intent, such as a screen that was closed without setting data, leaves
		// the page unchanged.
		if (data != null) {
			switch (requestCode) {
			case 1000:
				// A missing nickname extra gives null, which TextView.setText shows as empty text.
				String nick = data.getStringExtra("nickname");
				data.getStringExtra("sprint");
				// The icon and background are redrawn only when the edit screen returned a path
				// for them; otherwise the current images stay.
				String iconimage = data.getStringExtra("icon");
				String bgimage = data.getStringExtra("background");
				et_myself_nickname.setText(nick);
				// As with the initial fill, a birthday shorter than three characters shows none.
				if (data.getStringExtra("birthday") != null && data.getStringExtra("birthday").length() > 2) {
					tv_self_birthday.setText(data.getStringExtra("birthday").substring(2,3)+"0后");
				}
				if (iconimage != null) {
		        ImageLoader.getInstance().displayImage(iconimage, iv_selfphoto,ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
				}
				if (bgimage != null) {
				ImageLoader.getInstance().displayImage(bgimage, iv_background,ImageLoaderOptionUtil.getImageDisplayOption(0, 5));
				}
				break;
			case 999:
				// Replaces the shown money with the amount returned by the money screen under code
				// 999; a missing extra leaves the text empty.
				tv_myself_all_money.setText(data.getStringExtra("money"));
				break;
			}
		}
	}

}
