/*
 * Chat screen between the logged-in user, whose id is read as "userid" from the "QXKJ"
 * preferences, and one other user whose id comes from an intent extra chosen by the "flag" extra.
 * onCreate resolves that id, binds views and the adapter, then loads the history through the
 * "findInbox" post. That handler appends to the list the adapter shares and then calls initData.
 * Sending, clearing the history and answering a friend request each build a request bean with a
 * business code and hand it to AsyncTaskUtil, with a matching ICallBack field that updates the
 * views. When the screen is opened from the message box, loading the history also posts what=1 to
 * the static handler.
 */
package com.example.fastlegend.activity.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.HistoryMsgAdapter;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.MessageBean;
import com.example.fastlegend.bean.MessageDetailReqBean;
import com.example.fastlegend.bean.MessageDetailResBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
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

public class SendMessageActivity extends Activity implements OnClickListener {

	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private ListView lv_msg_detail_show;//两人对话的信息非好显示
	private EditText et_input_what_to_say;//输入框
	private Button btn_send_you_say_msg;//发送消息按钮
	private LinearLayout ll_add_friend_layout;//用户好友添加请求
	private TextView tv_who_want_add_firend;//某某想加你为好友
	private Button btn_agree_add_friend;//同意
	private Button btn_not_agree_add_friend;//取消同意
	private LinearLayout ll_send_msg_layout;//发送消息
	private Intent intent=new Intent();
	/**
	 * Stays 0 when no flag branch matches or the extra is absent; with 0 the send bar is hidden
	 * and onClick refuses to send.
	 */
	private Long receiveId = 0L;
	/**
	 * The adapter is built on this list instance, so loading history, sending and clearing all
	 * change it in place and then notify the adapter.
	 */
	private List<MessageBean> msgList=new ArrayList<MessageBean>();
	private HistoryMsgAdapter adapter;
	private LoadingDialog dialog;
	private LoadingDialog sendDialog;
	private LoadingDialog cleanDialog;
	private SharedPreferences preferences;
	private MessageDetailResBean resbean;
	private String title;
	/**
	 * msg holds the trimmed input from onClick; sendSelfSay sends it and sendCallback reads it
	 * again to build the local copy of the sent message.
	 */
	String flag,selfphoto,msg;
	/**
	 * Set by onClick just before notifyServerResult, and read by addFriendCallback to choose the
	 * success toast.
	 */
	private String isAddFriend = "";//判断是拒绝取消还是同意添加,Y添加、N取消
	/**
	 * Static and assigned elsewhere; this screen only sends it what=1 after history loads when
	 * flag is "msgbox".
	 */
	public static Handler mHandler;//接收最新消息后，将其传递给消息盒子已更新小红点
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_message);
		preferences = getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
		dialog = new LoadingDialog(this, "主人请稍等...");
		sendDialog = new LoadingDialog(this, "正在帮您发送...");
		cleanDialog = new LoadingDialog(this, "正在清扫垃圾箱...");
		intent=getIntent();
		try {
			flag = intent.getStringExtra("flag");
			// Each entry point stores the other user's id under its own extra key, e.g. flag
			// "caifu" reads "man_id". A flag that matches no branch leaves receiveId at 0.
			if (flag.equals("attention")) {//我的关注跳转	
				receiveId = intent.getLongExtra("otherId",0);
			}else if (flag.equals("homepage")) {//财富首页
				receiveId = intent.getLongExtra("receiveId",0);
			}else if (flag.equals("personhomepage")) {//个人主页跳转
				receiveId = intent.getLongExtra("otherReceiveId",0);
			}else if (flag.equals("caifu")) {//财富聊天集合跳转		
				receiveId = intent.getLongExtra("man_id",0);
			}else if (flag.equals("msgbox")) {//消息盒子		
				receiveId = intent.getLongExtra("userId",0);
			}else if (flag.endsWith("faraway")) {//附近的人聊天接口	
				receiveId = intent.getLongExtra("userId",0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		title = intent.getStringExtra("username");
		selfphoto = intent.getStringExtra("selfphoto");
		// Must run before getHistoryMessage, because the response handler uses the adapter and the
		// title view.
		findViewById();
		try {
			getHistoryMessage();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		initListener();
	}
	/**
	 * 获取消息记录
	 * @throws JSONException 
	 */
	public void getHistoryMessage() throws JSONException {
		// For the inbox query, sendUserId is the other user and userId is the local user; the bean
		// is serialised to JSON and posted as the form field "jsonParam".
		MessageDetailReqBean bean = new MessageDetailReqBean();
		bean.setSendUserId(receiveId);
		bean.setUserId(preferences.getLong("userid", 0));
		dialog.show();
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(bean).toString());
		HttpUtil.post("findInbox", params,
				new MyJsonHttpResponseHandler(SendMessageActivity.this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A non-null response dismisses the loading dialog, is parsed into
						// resbean, and its message list is appended in the order the server
						// returns it.
						if (null != response) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							resbean = JsonUtils.fromJson(response.toString(), MessageDetailResBean.class);
							List<MessageBean> history = resbean.getMessageList();
							//更新小红点
							if ("msgbox".equals(flag)) {
								Message msg=Message.obtain();
								msg.what=1;
								mHandler.sendMessage(msg);
							}
							msgList.addAll(history);
							adapter.notifyDataSetChanged();
							// Called after resbean is assigned, since initData reads getIsApply
							// and getUserName from it.
							initData();
						}
					}
				});
	}
	/**
	 * 消息记录请求回调
	 */
	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (null != resultBean) {
				if (resultBean.getSuccess()) {
					resbean = (MessageDetailResBean) resultBean;
					msgList = resbean.getMessageList();
					//更新小红点
					if ("msgbox".equals(flag)) {
						Message msg=Message.obtain();
						msg.what=1;
						mHandler.sendMessage(msg);
					}
					initData();
				}
			}
		}
	};

	private void findViewById() {
		btn_left = (Button) findViewById(R.id.btn_left);//返回键
		btn_right = (Button) findViewById(R.id.btn_right);//删除
		tv_title = (TextView) findViewById(R.id.tv_title);//标题
		lv_msg_detail_show = (ListView) findViewById(R.id.lv_msg_detail_show);//内容
		et_input_what_to_say = (EditText) findViewById(R.id.et_input_what_to_say);//输入框
		btn_send_you_say_msg = (Button) findViewById(R.id.btn_send_you_say_msg);//回复
		
		ll_add_friend_layout = (LinearLayout) findViewById(R.id.ll_add_friend_layout);//当财富聊天时，是否添加好友
		ll_send_msg_layout = (LinearLayout) findViewById(R.id.ll_send_msg_layout);//发送消息					
		tv_who_want_add_firend = (TextView) findViewById(R.id.tv_who_want_add_firend);//某某想加你为好友
		btn_agree_add_friend = (Button) findViewById(R.id.btn_agree_add_friend);//添加
		btn_not_agree_add_friend = (Button) findViewById(R.id.btn_not_agree_add_friend);//取消

		// receiveId is final by now because onCreate resolves it before calling this method.
		if (receiveId== 0) {
			ll_send_msg_layout.setVisibility(View.GONE);
		}
		adapter=new HistoryMsgAdapter(msgList,this,lv_msg_detail_show);
		lv_msg_detail_show.setAdapter(adapter);
	}
	/**
	 * 初始化信息数据
	 */
	protected void initData() {
		tv_title.setText(title);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.delete_message);
		// Passing the size, one past the last index, moves the list to the newest message.
		lv_msg_detail_show.setSelection(msgList.size());
		// "Y" means the other user has a pending friend request, so the banner shows with the
		// requester's name; any other value hides it.
		if(resbean.getIsApply().equals("Y")){
			ll_add_friend_layout.setVisibility(View.VISIBLE);
			tv_who_want_add_firend.setText(resbean.getUserName());
		}else {
			ll_add_friend_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		btn_send_you_say_msg.setOnClickListener(this);
		btn_agree_add_friend.setOnClickListener(this);
		btn_not_agree_add_friend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agree_add_friend:
			isAddFriend = "Y";//同意
			notifyServerResult();
			break;
		case R.id.btn_not_agree_add_friend:
			isAddFriend = "N";//拒绝
			notifyServerResult();
			break;		
		case R.id.btn_send_you_say_msg:
			msg = et_input_what_to_say.getText().toString().trim();
			// The text is trimmed first, so input of only spaces counts as empty and shows a toast
			// instead of sending.
			if (!msg.equals("")) {
				if (receiveId==0) {
					AppUtils.showInfo(this,"不能给官方发送消息");
				} else {
					sendSelfSay();										
				}
			}else {
				AppUtils.showInfo(this,"发送消息不能为空");
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			cleanHistoryMsgDialog();
			break;
		}

	}
	@SuppressLint("NewApi")
	private void cleanHistoryMsgDialog() {
		// The negative button ("狠心删除") runs the delete request, and the positive one only closes
		// the dialog.
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)   
		.setTitle("删除聊天记录")   
		.setMessage("主人，您确定要清除和当前用户的聊天记录吗？")   
		.setNegativeButton("狠心删除", new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int which) {
		    	sendCleanReqToServer();
		    	dialog.dismiss();
		    }   
		})   
		.setPositiveButton("放他一马", new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int which) {
		    	dialog.dismiss();
		    }   
		})   
		.show();
	}
	protected void sendCleanReqToServer() {
		TwoPersonReqIdBean bean=new TwoPersonReqIdBean();
		// Business code 164: userId carries the other user and deleteUserId the local user, so the
		// server knows whose copy of the conversation to clear.
		bean.setBusinessCode(164);
		bean.setUserId(receiveId);
		bean.setDeleteUserId(preferences.getLong("userid", 0));
		cleanDialog.show();
		AsyncTaskUtil.getInstance(SendMessageActivity.this).requestData(bean, delMsgCallback);
	}
	public ICallBack delMsgCallback=new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (cleanDialog != null && cleanDialog.isShowing()) {
				cleanDialog.dismiss();
			}
			if (null != resultBean) {
				if (resultBean.getSuccess()) {
					// The list is cleared in place so the adapter's reference stays valid. A
					// failure shows a toast only when it is not a network error.
					msgList.clear();
					adapter.notifyDataSetChanged();
					AppUtils.showInfo(SendMessageActivity.this,"删除成功");
				} else {
					if (!resultBean.isNetWorkError) {
						AppUtils.showInfo(SendMessageActivity.this,"删除失败");
					}
				}
			}
		}
	};



	/**
	 * 通知服务器是否同意
	 */
	private void notifyServerResult() {

		TwoPersonReqIdBean bean=new TwoPersonReqIdBean();
		// Business code 144 sends the Y/N answer held in isAddFriend; deleteUserId again carries
		// the local user's id.
		bean.setBusinessCode(144);
		bean.setUserId(receiveId);
		bean.setDeleteUserId(preferences.getLong("userid", 0));
		bean.setIsAgree(isAddFriend);
		AsyncTaskUtil.getInstance(SendMessageActivity.this).requestData(bean, addFriendCallback);
	}
	
	public final ICallBack addFriendCallback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {						
			if (null != resultBean) {
				if (resultBean.getSuccess()) {
					if (isAddFriend.equals("N")) {
						AppUtils.showInfo(SendMessageActivity.this,"拒绝成功");
					} else {
						AppUtils.showInfo(SendMessageActivity.this,"添加成功");
					}
					// The banner hides after a successful answer. After a failure it hides only
					// when isConnection is false, and a null result shows "添加失败".
					ll_add_friend_layout.setVisibility(View.GONE);
				} else {
					if (!isConnection) {
						ll_add_friend_layout.setVisibility(View.GONE);
					}
				}
			}else {
				AppUtils.showInfo(SendMessageActivity.this,"添加失败");
			}
		}
	};

	/**
	 * 发送消息给服务器
	 */
	private void sendSelfSay() {		
		MessageDetailReqBean bean=new MessageDetailReqBean();
		// Business code 134. Here userId is the recipient and sendUserId the sender, the reverse
		// pairing of the inbox query, which asks for what the other user sent.
		bean.setBusinessCode(134);
		bean.setUserId(receiveId);
		bean.setSendUserId(preferences.getLong("userid", 0));
		bean.setContent(msg);
		sendDialog.show();
		AsyncTaskUtil.getInstance(SendMessageActivity.this).requestData(bean, sendCallback);
	}
	public final ICallBack sendCallback = new ICallBack() {
		
		@Override
		public void updateUI(ResponseBean resultBean,int bussinessCode,boolean isConnection) {
			if (sendDialog != null && sendDialog.isShowing()) {
				sendDialog.dismiss();
			}
			if (null != resultBean) {
				if (resultBean.getSuccess()) {
					et_input_what_to_say.setText("");
					// On success the input is cleared and a locally built message is appended and
					// shown without reloading the history from the server.
					MessageBean sentMessage = new MessageBean();
					sentMessage.setContent(msg);
					sentMessage.setSendUserId(preferences.getLong("userid", 0));
					// The avatar the Find tab stores; empty string when none is stored.
					sentMessage.setSendUserImg(preferences.getString("user_image", ""));
					sentMessage.setUserId(receiveId);
					msgList.add(sentMessage);
					lv_msg_detail_show.setSelection(msgList.size());
					adapter.notifyDataSetChanged();
					AppUtils.showInfo(SendMessageActivity.this,"发送成功");
				} else {
					// Both branches show the server's message text, whether or not the failure was
					// a network error.
					if (resultBean.isNetWorkError) {
						AppUtils.showInfo(SendMessageActivity.this, resultBean.getMsg());
					}else {
						AppUtils.showInfo(SendMessageActivity.this, resultBean.getMsg());
					}
				}
			}else {
				AppUtils.showInfo(SendMessageActivity.this,"发送失败");
			}
		}
	};
}
