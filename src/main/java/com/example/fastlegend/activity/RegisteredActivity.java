/*
 * Runs a phone-number sign-up screen: it collects account, password, nickname, birthday, sex and a
 * profile picture, asks the server for an SMS code and then submits the registration. Clicks go
 * through onClick, which checks the form and starts the captcha request or the registration call
 * through AsyncTaskUtil, and ICallBack objects handle each reply. The picture comes from the
 * camera or the album by way of onActivityResult and is kept as an encoded string in uploadpic.
 * Registration is allowed only after a picture has hidden tv_plus and a captcha reply has filled
 * msg_checked. A shared Timer drives the resend countdown and is cancelled in onDestroy.
 */
package com.example.fastlegend.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.base.TagListResBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.MessageCheckedReqBean;
import com.example.fastlegend.bean.MessageCheckedResBean;
import com.example.fastlegend.bean.RegisterReqBean;
import com.example.fastlegend.bean.RegisterResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.view.SelectBirthday;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class RegisteredActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	//TAG	
	public static final String TAG = RegisteredActivity.class.getSimpleName();	
	//各按钮
	private Button btn_back,btn_registered,btn_get_captcha;
	//各文本框
	private TextView tv_birthday,tv_get_captcha1,tv_choose_picture,tv_registered_agreement,tv_plus;
	
	/**
	 * Form inputs whose text initViews copies into the s_ fields before each registration attempt.
	 */
	private EditText et_captcha,et_nickname,et_password,et_account_number,et_ensure_password;
	//多选按钮
	private RadioGroup rg_sex;
	private RadioButton rb_boy,rb_girl;
	//选择头像按钮
	private ImageView iv_self_photo;
	//获取验证码布局
	private LinearLayout layout_get_captcha,layout_input_captcha;
	//同意注册协议
	private CheckBox checkBox;
	
	/**
	 * The countdown task scheduled on timer; it cancels itself once time reaches zero.
	 */
	private TimerTask task;
	
	/**
	 * Snapshots of the form taken by initViews (or, for s_account, by the captcha buttons) and
	 * then read by Registered and getMessageChecked.
	 */
	private String s_account,s_password,s_nickname,s_birthday,s_captcha,s_ensure_password;
	
	public SelectBirthday birth;
	
	private SharedPreferences preferences;
	
	/**
	 * Captcha reply from the server, null until the first successful SMS request; its code is
	 * compared with the typed captcha.
	 */
	private MessageCheckedResBean msg_checked;
	
	private LoadingDialog dialog;
	
	/**
	 * User id from a successful registration reply, passed on to LabelActivity.
	 */
	private Long userId;
	
	/**
	 * One Timer for the whole activity; onDestroy cancels it, which also stops any countdown task
	 * still scheduled.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Seconds left in the countdown; countDown resets it to 90 before scheduling, so this starting
	 * value is overwritten.
	 */
	private int time = 89;
	
	/**
	 * A single Intent reused for the agreement screen and both LabelActivity launches.
	 */
	private Intent intent = new Intent();
	
	 // 照相机拍照得到的图片   
    File mCurrentPhotoFile;  
    /**
     * Request codes for startActivityForResult; both the album pick and the crop after a camera
     * shot report back under PHOTO_PICKED_WITH_DATA.
     */
    private final static int CAMERA_WITH_DATA = 0;  
    private final static int PHOTO_PICKED_WITH_DATA = 1;  
    /**
     * Folder where the camera writes its shot and where SavePicInLocal writes self_photo.jpg.
     */
    private final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    
    //性别
    String selected = "F";
    
    /**
     * Last file written by SavePicInLocal.
     */
    File file;
    
    /**
     * The chosen picture as encoded by AppUtils.BitmapToString, sent as the image in the
     * registration request; null until a picture is picked.
     */
    String uploadpic;
    
    Button btn_test;
    
    Dialog imagedialog;
    
	/**
	 * Sets up the window, finds the views, attaches the listeners and installs the handler that
	 * the birthday picker posts its result to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pans the window so the focused field stays visible above the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_registered);
		
		// Opened here but not read anywhere in this class.
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);	
		
		dialog = new LoadingDialog(RegisteredActivity.this, "请主人耐心等候…");
		
		//初始化视图组件
		findViewById();
		//监听
		initListener(); 
		
		//获取生日
		SelectBirthday.mHandler = new Handler(){
			// Replaces the static handler on SelectBirthday; a message with what == 1 carries the
			// chosen date as obj, and its toString becomes the birthday text.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					tv_birthday.setText(msg.obj.toString());
					break;

				default:
					break;
				}
			};
		}; 
    }
	
	/**
	 * 作用：初始化视图组件
	 */
	private void findViewById(){
		//获取各按钮
		btn_back = (Button) findViewById(R.id.btn_back);
		// Casts assume the layout gives each id the widget type shown; a mismatch throws
		// ClassCastException here, during onCreate.
		btn_registered = (Button) findViewById(R.id.btn_registered);
		btn_get_captcha = (Button) findViewById(R.id.btn_get_captcha);
		//获取文本框
		tv_plus = (TextView) findViewById(R.id.tv_plus);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_get_captcha1 = (TextView) findViewById(R.id.tv_get_captcha1);
		tv_choose_picture= (TextView) findViewById(R.id.tv_choose_picture);
		tv_registered_agreement = (TextView) findViewById(R.id.tv_registered_agreement);
		//获取编辑框
		et_captcha = (EditText) findViewById(R.id.et_captcha);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_password = (EditText) findViewById(R.id.et_password);
		et_account_number = (EditText) findViewById(R.id.et_account_number);
		et_ensure_password = (EditText) findViewById(R.id.et_ensure_password);
		//多选按钮
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rb_boy = (RadioButton) findViewById(R.id.rb_boy);
		rb_girl = (RadioButton) findViewById(R.id.rb_girl);
		//获取复选框
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		//获取ImageView
		iv_self_photo = (ImageView) findViewById(R.id.iv_self_photo);
		layout_get_captcha = (LinearLayout) findViewById(R.id.layout_get_captcha);
		layout_input_captcha = (LinearLayout) findViewById(R.id.layout_input_captcha);
	}

	/**
	 * 作用：初始化string
	 */
	private void initViews(){
		// Reads every field fresh, so a registration attempt always uses the current text and not
		// an older snapshot.
		s_account = et_account_number.getText().toString();
		s_password = et_password.getText().toString();	
		s_captcha = et_captcha.getText().toString();
		s_nickname = et_nickname.getText().toString();
		s_birthday = tv_birthday.getText().toString();
		s_ensure_password = et_ensure_password.getText().toString();
	}
	
	/**
	 * 作用：监听
	 */
	private void initListener(){
		//返回键
		btn_back.setOnClickListener(this);
		//获取生日
		tv_birthday.setOnClickListener(this);
		//获取头像
		iv_self_photo.setOnClickListener(this);
		//注册
		btn_registered.setOnClickListener(this);
		//性别选择
		rg_sex.setOnCheckedChangeListener(this);
		//获取验证码
		btn_get_captcha.setOnClickListener(this);
		tv_get_captcha1.setOnClickListener(this);
		
		tv_registered_agreement.setOnClickListener(this);
	}
	
	/**
	 * Handles clicks for all views wired in initListener.
	 */
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_back:
			finish();
			break;
		//注册
		case R.id.btn_registered:
			// Checks run in this order and stop at the first failure with a message: agreement box
			// ticked, all six fields non-empty, picture chosen, passwords equal, password at least
			// 6 characters, valid mobile number, then typed captcha equal to msg_checked's code,
			// which fails while msg_checked is still null.
			initViews();
			if(checkBox.isChecked()){
				if(s_account.isEmpty()==true|| s_captcha.isEmpty()==true||s_ensure_password.isEmpty()==true ||s_nickname.isEmpty()==true
						|| s_password.isEmpty()==true || s_birthday.isEmpty()==true){
					AppUtils.showInfo(this, "请将信息填写完整");
				}else{
					// tv_plus becomes INVISIBLE only in onActivityResult once a picture arrives,
					// so its visibility stands for whether a photo has been picked.
					if(tv_plus.getVisibility() == View.INVISIBLE){
						if(s_password.equals(s_ensure_password)){
							if(s_password.length()>=6){
								//检查输入的电话号码格式
								if(AppUtils.isMobileNO(s_account)){
									//检查输入的验证码
									if(msg_checked != null && s_captcha.equals(msg_checked.getCode())){
										//提交注册信息	
										Registered();
					        		}else{
					        			AppUtils.showInfo(this, "验证码不正确");
					        		}
					        	}else{
					        		AppUtils.showInfo(this, "请检查您的电话号码是否正确");
					        	}
							}else{
								AppUtils.showInfo(this, "密码长度不能小于6位");
							}
						}else{
							AppUtils.showInfo(this,"两次输入的密码不一致");
						}
					}else{
						AppUtils.showInfo(this,"请选择图像");
					}
				}
			}else{
				AppUtils.showInfo(this, "不同意注册协议将不能注册");
			}
			break;
		//选择头像
		case R.id.iv_self_photo:
			// The popup shows itself from its constructor, so creating it is enough.
			new PopupWindows(this,iv_self_photo);
			break;
		//选择生日
		case R.id.tv_birthday:
			// Hides the keyboard before the birthday picker opens at the bottom of the root view.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(tv_birthday.getWindowToken(), 0); //强制隐藏键盘
			// A new picker is made on each tap; it returns the date through
			// SelectBirthday.mHandler, set in onCreate.
			birth = new SelectBirthday(this);
			birth.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
			break;
		//开始倒计时
		case R.id.btn_get_captcha:
			// First captcha request: after the number check it swaps the get-code layout for the
			// input layout, sends the SMS request and starts the 90-second countdown.
			s_account = et_account_number.getText().toString();
			// Both parts of this test are true only for the empty string, so it is simply an empty
			// check.
			if(s_account.equals("") && s_account.isEmpty()){
				AppUtils.showInfo(this, "账号不能为空");
			}else{
				//检查输入的电话号码格式
				if(AppUtils.isMobileNO(s_account)){
					layout_get_captcha.setVisibility(View.GONE);
					layout_input_captcha.setVisibility(View.VISIBLE);
					s_account = et_account_number.getText().toString();
					//获取短信验证码
					getMessageChecked();
					// 开始倒计时
					countDown();						
				}else{
					AppUtils.showInfo(this, "手机号码不正确");
				}
			}
			break;
		//二级获取验证码
		case R.id.tv_get_captcha1:
			// Same as the first captcha button but without the layout swap; countDown disables
			// this view until the countdown ends.
			s_account = et_account_number.getText().toString();
			if(s_account.equals("") && s_account.isEmpty()){
				AppUtils.showInfo(this, "账号不能为空");
			}else{
				//检查输入的电话号码格式
				if(AppUtils.isMobileNO(s_account)){
					//获取短信验证码
					getMessageChecked();
					// 开始倒计时
					countDown();							
				}else{
					AppUtils.showInfo(this, "手机号码不正确");
				}
			}
			break;
		// No break, so it falls through into default, which only breaks.
		case R.id.tv_registered_agreement:
			intent.setClass(RegisteredActivity.this, AgreementActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}
	
	/**
	 * 发送短信验证码
	 */
	public final ICallBack msgcallback = new ICallBack() {
		// Keeps a successful reply as msg_checked so the register check can compare against its
		// code; a failed reply only shows the server message, and a null reply shows a network
		// error.
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if(resultBean != null){
				if(resultBean.getSuccess()){
					msg_checked=(MessageCheckedResBean) resultBean;
					// A success reply whose message is "201" means the number is already
					// registered; the stored code is then replaced by a fixed string and a warning
					// is shown instead of the sent notice.
					if(resultBean.getMsg().equals("201")){
						msg_checked.setCode("0000000");
						AppUtils.showInfo(RegisteredActivity.this,"主人，您的手机号码已经注册过了，不可重复注册哦O(∩_∩)O~");
					}else{
						AppUtils.showInfo(RegisteredActivity.this, "获取成功，请稍等");
					}
				}else{
					if(resultBean.isNetWorkError){
						AppUtils.showInfo(RegisteredActivity.this,resultBean.getMsg());
					}else{
						AppUtils.showInfo(RegisteredActivity.this,resultBean.getMsg());
					}
				}
			}else{
				AppUtils.showInfo(RegisteredActivity.this,"网络异常");
			}
		}
	};
	
	/**
	 * 作用：获取短信验证码
	 */
	private void getMessageChecked(){
		// Business code 111 marks the SMS-code request; the number is the s_account set just
		// before by the click handler.
		MessageCheckedReqBean msgbean = new MessageCheckedReqBean();
		msgbean.setBusinessCode(111);
		msgbean.setMobile(s_account);
		AsyncTaskUtil.getInstance(this).requestData(msgbean, msgcallback);
	}
	
	/**
	 * 作用：访问服务器，注册信息  
	 */
	private final ICallBack mCallback = new ICallBack() {
		// Reply handler for the registration call: it first closes the loading dialog shown in
		// Registered, then reacts to the outcome.
		@Override
		public void updateUI(ResponseBean resultBean,int bussinessCode, boolean isConnection) {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			// The cast comes before the null check; a null reply casts without error, and res is
			// only used on the success path.
			RegisterResBean res=(RegisterResBean) resultBean;
			if(resultBean != null){
				if (resultBean.getSuccess()) {
					// On success it passes the new user id, the login name, the password and the
					// chosen sex to LabelActivity, then finishes this screen.
					userId=res.getUserId();					
					intent.setClass(RegisteredActivity.this, LabelActivity.class);
					intent.putExtra("userid", userId);
					intent.putExtra("loginName", et_account_number.getText().toString());
					intent.putExtra("passWord", et_password.getText().toString());
					intent.putExtra("selected", selected);
					startActivity(intent);
					AppUtils.showInfo(RegisteredActivity.this, "提交成功");
					finish();
				}else if (resultBean.isNetWorkError) {
					AppUtils.showInfo(RegisteredActivity.this,"请重试");
				}else if(resultBean.getMsg().equals("用户名已存在!")){
					AppUtils.showInfo(RegisteredActivity.this, "此电话号码已注册");
				} else {
					AppUtils.showInfo(RegisteredActivity.this,resultBean.getMsg());
				}
			}else{
				AppUtils.showInfo(RegisteredActivity.this,"网络异常");
			}
		}
	};
	
	/**
	 * 作用：注册
	 */
	private void Registered(){
		// Business code 102 marks registration; the fields come from the last initViews snapshot,
		// selected and uploadpic.
		RegisterReqBean bean = new RegisterReqBean();
		bean.setBusinessCode(102);
		bean.setNickName(s_nickname);
		bean.setBirthday(s_birthday);
		bean.setPhoneNumber(s_account);
		bean.setPassword(s_password);
		bean.setSex(selected);
		bean.setCaptcha(s_captcha);
		bean.setImage_self(uploadpic);
		
		// Shown before the request is sent so mCallback always has a dialog to dismiss.
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, mCallback);
	}

	/**
	 * 作用：选择性别
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the radio buttons to a one-letter sex code; selected starts as "F", so it stays
		// female until the boy button is checked.
		switch (checkedId) {
		case R.id.rb_girl:
			selected = "F";
			break;
		case R.id.rb_boy:
			selected = "M";
			break;
		default:
			break;
		}
	}
	
	/**
	 * 90秒倒计时
	 */
	private void countDown(){
		// The countdown runs once a second; runOnUiThread is needed because TimerTask runs on the
		// Timer's own thread and views may only be changed on the UI thread.
		tv_get_captcha1.setEnabled(false);
		task  = new TimerTask() { 
			public void run() { 
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						// Trace: time is set to 90 and the first run has no delay, so the hint
						// shows 90, 89, … down to 1; on the next tick time is 0, so the resend
						// view is enabled again, the hint is reset and the task cancels itself.
						if(time <= 0){
							tv_get_captcha1.setEnabled(true);
							et_captcha.setHint("点击获取验证码");
							task .cancel();
						}else{
							et_captcha.setHint("请输入验证码("+time+")");
						}
						time--;
					}
				});
				
			} 
		};
		// Resetting here makes every new countdown start at 90, whatever the previous one left.
		time = 90;
		timer.schedule(task, 0, 1000); 
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the Timer ends its thread, so no countdown keeps touching views after the
		// screen is gone.
		super.onDestroy();
		//倒计时的线程随界面结束
		timer.cancel();
	}
	
	/**
	 * 作用：从摄像头获取图片
	 */
	public void getPicFromCapture() {
		// The camera writes its full-size shot to mCurrentPhotoFile through EXTRA_OUTPUT; that
		// file is set by PopupWindows before this button can be pressed.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,  
					Uri.fromFile(mCurrentPhotoFile));  
			startActivityForResult(intent, CAMERA_WITH_DATA);  
		}else{
			AppUtils.showInfo(RegisteredActivity.this, "没有sd卡");
		} 
	}
	
	/**
	 * Builds a name from the current time with the quoted IMG literal in front, the date as
	 * year-month-day, an underscore, the time as hour-minute-second, and ".jpg" at the end.
	 */
	private String getPhotoFileName() {
		 Date date = new Date(System.currentTimeMillis());
		 SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		 return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * 作用：从相册获取图片
	 */
	private void getPicFromContent() {
		// Wrapped in try because startActivityForResult throws when no installed app handles the
		// pick intent.
		try{
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e){
			AppUtils.showInfo(RegisteredActivity.this, "失败");
		}
	}
	
	/**
	 * The crop extras ask the picker for a 1:1 crop scaled to 320 by 320, and return-data asks it
	 * to put the bitmap in the result extras under "data".
	 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);  
		intent.setType("image/*");  
		intent.putExtra("crop", "true");  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		intent.putExtra("outputX", 320);//输出图片大小   
		intent.putExtra("outputY", 320);   
		intent.putExtra("return-data", true); 
		return intent;
	}
	
	/**
	 * Results other than RESULT_OK, such as a cancel, are ignored, so the picture and tv_plus stay
	 * as they were.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
	    super.onActivityResult(requestCode, resultCode, data);   
	    if(resultCode == RESULT_OK)  
	    {  
	        switch(requestCode)  
	        {  
	        case CAMERA_WITH_DATA:  
	            	Log.i("gp", "照相机回来了吗");
	            	// A camera result is not used directly; it is sent on to the crop screen,
	            	// whose result comes back as PHOTO_PICKED_WITH_DATA.
	            	doCropPhoto(mCurrentPhotoFile);  
	            	break;
	        case PHOTO_PICKED_WITH_DATA:    
		            Log.i("gp", "相册回来了吗");
		            // Reads the small cropped bitmap from the "data" extra requested by
		            // return-data.
		            Bitmap bitmap=(Bitmap) data.getExtras().get("data");
		            
		            // The bitmap is saved to disk, encoded into uploadpic for the request, and
		            // shown; hiding tv_plus then lets registration pass its picture check.
		            SavePicInLocal(bitmap);
		            uploadpic=AppUtils.BitmapToString(bitmap);
		            iv_self_photo.setImageBitmap(bitmap);
		            tv_plus.setVisibility(View.INVISIBLE);
	            	tv_choose_picture.setVisibility(View.INVISIBLE);
	            	
	            break;  
	        }  
	    }  
	}

	
	
	/**
	 * Sends the camera file to the system crop action; the try covers devices where no activity
	 * handles that action.
	 */
	protected void doCropPhoto(File f) {
		try{
			Intent intent = getCropImageIntent(Uri.fromFile(f));
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e){
			AppUtils.showInfo(RegisteredActivity.this, "失败");
		}
	}
	
	/**
	 * Same crop settings as the pick intent, applied to a given image URI.
	 */
	public static Intent getCropImageIntent(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);//输出图片大小     
		intent.putExtra("outputY", 320);    
		intent.putExtra("return-data", true);
		return intent;
	}
	
	/**
	 * Writes the bitmap as PNG bytes to self_photo.jpg in PHOTO_DIR, replacing any earlier file of
	 * that name; errors are only printed.
	 */
	private void SavePicInLocal(Bitmap mbitmap){ 
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		
        try{
            baos = new ByteArrayOutputStream();
            // The bytes are PNG even though the file name ends in .jpg.
            mbitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            //保存的照片的名字
            String picName = "self_photo.jpg";
            file = new File(PHOTO_DIR, picName);
            fos=new FileOutputStream(file);
            bos=new BufferedOutputStream(fos); 
            bos.write(bytes);                     
        } catch (Exception e){  
            e.printStackTrace();  
        } finally{  
            if(baos != null){  
                try{  
                    baos.close();  
                } catch (Exception e){  
                    e.printStackTrace();  
                }  
            }  
            // bos is closed before fos so its buffered bytes are flushed into the file first.
            if(bos != null){  
                try{  
                    bos.close();  
                } catch (Exception e){  
                    e.printStackTrace();  
                }  
            }
            if(fos != null){
                try{  
                    fos.close();
                } catch (Exception e){  
                    e.printStackTrace();  
                }  
            }
        }
	}
	
	/**
	 * 弹出相片选择窗口，访问相机
	 */
	public class PopupWindows extends PopupWindow{
		
		
		/**
		 * Before showing, it makes sure PHOTO_DIR exists and picks a new timestamped file for a
		 * camera shot.
		 */
		public PopupWindows(Context mContext, View parent){
			
			//保存照片到相册
			PHOTO_DIR.mkdir();  
	        mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName()); 
			
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			
			// Fills the whole screen with a transparent background, so the area above ll_popup
			// works as a dim tap-to-close region.
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setContentView(view);
			
			// Shown right away from the constructor, anchored at the bottom of parent.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		    //触摸时消失
			view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On finger lift, a touch above the top edge of ll_popup closes the popup;
					// returning true consumes all touches on the root view.
					int height = v.findViewById(R.id.ll_popup).getTop();
					int y=(int) event.getY();
					if(event.getAction()==MotionEvent.ACTION_UP){
						if(y<height){
							dismiss();
						}
					}				
					return true;
				}
			});
		    
		    update();
		    
			Button btn_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button btn_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// Each choice starts its chooser and then dismisses the popup; the chooser's result
			// arrives later in onActivityResult.
			btn_camera.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					getPicFromCapture();
					dismiss();
				}
			});
			btn_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getPicFromContent();
					dismiss();
				} 
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
	
	/**
	 * Business code 103 requests the tag list for the chosen sex; the reply is handled by
	 * mLableCallback.
	 */
	protected void ReqLableAction(){
		LabelReqBean labelBean = new LabelReqBean();
		labelBean.setBusinessCode(103);
		labelBean.setSex(selected);
		
		AsyncTaskUtil.getInstance(this).requestData(labelBean, mLableCallback);
	}
	/**
	 * 标签
	 */
	private final ICallBack mLableCallback = new ICallBack() {		
		// On success it opens LabelActivity with the user id, the tag list and the login details,
		// then finishes; failures show a retry or network message.
		@Override
		public void updateUI(ResponseBean resultBean,
				int bussinessCode, boolean isConnection) {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			if(resultBean != null){
				if (resultBean.getSuccess()) {
					TagListResBean labelRes=(TagListResBean) resultBean;
					intent.setClass(RegisteredActivity.this, LabelActivity.class);
					intent.putExtra("userid", userId);
					intent.putExtra("label", labelRes);
					intent.putExtra("loginName", et_account_number.getText().toString());
					intent.putExtra("passWord", et_password.getText().toString());
					startActivity(intent);
					AppUtils.showInfo(RegisteredActivity.this, "提交成功");
					finish();
				}else if (resultBean.isNetWorkError) {
					AppUtils.showInfo(RegisteredActivity.this, "网络异常");
				} else {
					AppUtils.showInfo(RegisteredActivity.this, "请重试");
				}
			}else{
				AppUtils.showInfo(RegisteredActivity.this, "请重试");
			}
		}
	};
	 
}
