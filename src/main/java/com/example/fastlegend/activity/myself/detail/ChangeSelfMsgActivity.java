/*
 * Shows and edits the signed-in user's profile. On create it requests the stored profile (business
 * code 109) to load the avatar and background images, fills the text fields from the launching
 * intent, and routes every control through one click listener. Changing an image goes through a
 * popup offering camera or gallery, then the system crop activity; onActivityResult decodes the
 * cropped file into a bitmap and encodes it to a string for upload. Birthday and tag pickers
 * report back through static Handlers this activity installs on SelectBirthday and
 * ModifySlefMarker. Saving sends business code 165 and, on success, returns the new values with
 * setResult(1000) and finishes.
 */
package com.example.fastlegend.activity.myself.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.ModifySlefMarker;
import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.SelfDataResBean;
import com.example.fastlegend.bean.SendNewMsgReqBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.view.SelectBirthday;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改个人资料的界面
 * **/

public class ChangeSelfMsgActivity extends Activity
{
	/**
	 * Records which image the pending pick is for: 1 for the avatar, 2 for the background.
	 * cutImage and the CUT_IMAGE branch of onActivityResult read it to choose the crop shape and
	 * the target view. It is static, so its value is shared by all instances of this activity.
	 */
	private static int flagPic = 0;//0,1，2
	private Button btn_left_by_change;//返回按钮
	private EditText et_change_nickname;//昵称
	private TextView tv_right_by_save;//保存按钮
	private ImageView iv_change_selfphoto;//个人头像
	private ImageView iv_change_background;//背景图片
	private TextView tv_change_starid;//明星ID
	private TextView tv_change_attention;//关注数
	private TextView tv_change_paiming;//排名
	private TextView tv_change_zan;//赞
	private TextView tv_change_money;
	private TextView tv_change_birthday;//生日
	private SharedPreferences preferences;
	private TextView tv_change_self_market;//标签列表的控件
	private LinearLayout layout_change_birthday;//点击生日改变的控件的最外面的布局
	private LinearLayout root1;//最外面的布局
	private String str_icon="empty";// 保存图片的字符串
	private String str_background="empty1";//保存背景图片的字符串
	private File tempFile;//前期是为了裁剪的时候调用系统裁剪空间，因此图片放在sd卡上
	/**
	 * Three request codes tell apart the gallery, crop and camera flows when their results reach
	 * onActivityResult.
	 */
	private int PICK_IMAGE = 100;//调用图库请求到的值
	private int CUT_IMAGE = 200;//跳转到系统剪切界面的值
	private int CAMERA_IMAGE = 300;//调用拍照请求到的值
	private Uri outPutUri;//两个方法的公共的uri，跳转到系统裁剪空间的时候，outPutUri=data.getData();执行调用拍照的时候OutPutUri=Uri.fromFile(tempFile);
	/**
	 * Set to true once cutImage catches ActivityNotFoundException; after that, an empty crop
	 * result no longer reopens the gallery.
	 */
	private boolean cropUnavailable;
	private SelfDataResBean resbean;
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/DCIM/Camera");
	InputMethodManager imm;
	/**
	 * Replaced in onCreate by the launching intent. It is then reused to start ModifySlefMarker
	 * and as the result intent, so extras added in saveCallback travel back to the caller together
	 * with the original ones.
	 */
	private Intent intent = new Intent();
	public SelectBirthday birth;
	/**
	 * Stays null until the ModifySlefMarker handler has received a message.
	 */
	String[] tagParts;
	Bitmap iconBitmap;
	Bitmap backgroundBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//不显示横条
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_self);
		
		// The user id is read from this store with a default of 0 by both the load request and the
		// save request.
		preferences =getSharedPreferences("QXKJ", MODE_PRIVATE);
		
		saveDialog=new LoadingDialog(this, "保存中...");
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both handlers are static fields on other classes, so each new instance of this activity
		// overwrites them and only the latest instance receives birthday and tag messages. Only
		// what == 1 is handled, and the text is carried in obj.
		SelectBirthday.mHandler =new Handler(){
			public void handleMessage(android.os.Message msg) 
			{
				switch (msg.what) {
				case 1:
					tv_change_birthday.setText(msg.obj.toString());
					break;
				default:
					break;
				}
			};
		};
		ModifySlefMarker.mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					// The message is expected as "tags:display"; tagParts[0] is later sent as the tag
					// string, and tagParts[1] is shown.
					tagParts=msg.obj.toString().split(":");
					tv_change_self_market.setText(tagParts[1]);
					break;

				default:
					break;
				}
			};
		};
		
		// The launching intent must be assigned before findViewById(), which copies its extras
		// into the views.
		intent = getIntent();
		
		getSelfData();
		
		findViewById();
		
		initlistener();
	}
	
	/**
	 * Requests the profile for the stored user id. selfDataCallback uses the response only for the
	 * avatar and background images; the text fields come from the intent.
	 */
	private void getSelfData() 
	{
		RequestBean selfdata = new RequestBean();
		selfdata.setBusinessCode(109);
		selfdata.setUserId(preferences.getLong("userid", 0));
		AsyncTaskUtil.getInstance(this).requestData(selfdata, selfDataCallback);
	}

	/**
	 * Binds the views and then fills them from the intent extras "name", "starid", "guanzhu",
	 * "paiming", "zan" and "birthday".
	 */
	private void findViewById() 
	{
		btn_left_by_change=(Button) findViewById(R.id.btn_left_by_change);
		
		et_change_nickname=(EditText) findViewById(R.id.et_change_nickname);

		tv_right_by_save=(TextView) findViewById(R.id.tv_right_by_save);

		iv_change_selfphoto=(ImageView) findViewById(R.id.iv_change_selfphoto);
		
		iv_change_background=(ImageView) findViewById(R.id.iv_change_background);
		
		tv_change_starid=(TextView) findViewById(R.id.tv_change_starid);
		
		tv_change_attention=(TextView) findViewById(R.id.tv_change_attention);
		
		tv_change_paiming=(TextView) findViewById(R.id.tv_change_paiming);
		
		tv_change_zan=(TextView) findViewById(R.id.tv_change_zan);
		
		tv_change_birthday=(TextView) findViewById(R.id.tv_change_birthday);
		
		tv_change_self_market = (TextView) findViewById(R.id.tv_change_self_market);
		
		layout_change_birthday=(LinearLayout) findViewById(R.id.layout_change_birthday);
		
		root1=(LinearLayout) findViewById(R.id.root1);
		
		//设置好传递过来的值
		et_change_nickname.setText(intent.getStringExtra("name"));
		
		tv_change_starid.setText(intent.getStringExtra("starid"));
		
		tv_change_attention.setText(intent.getStringExtra("guanzhu"));
		
		tv_change_paiming.setText(intent.getStringExtra("paiming"));
		
		tv_change_zan.setText(intent.getStringExtra("zan"));
		
		tv_change_birthday.setText(intent.getStringExtra("birthday"));
		
		// Puts the cursor at the end of the nickname, e.g. "Tom" gives selection 3. The intent
		// must carry a "name" extra, since its length is read here.
		et_change_nickname.setSelection(intent.getStringExtra("name").length());
	}
	
	
	/**
	 * All seven views share change_listener, which decides what to do by the clicked view's id.
	 */
	private void initlistener() 
	{
		btn_left_by_change.setOnClickListener(change_listener);
		
		tv_right_by_save.setOnClickListener(change_listener);
		
		iv_change_selfphoto.setOnClickListener(change_listener);
		
		iv_change_background.setOnClickListener(change_listener);
		
		layout_change_birthday.setOnClickListener(change_listener);
		
		tv_change_self_market.setOnClickListener(change_listener);
		
		root1.setOnClickListener(change_listener);
	}
	
	private OnClickListener change_listener=new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			// A tap on the root layout only hides the soft keyboard.
			case R.id.root1:
				imm.hideSoftInputFromWindow(root1.getWindowToken(), 0);
				break;
			case R.id.btn_left_by_change://返回按钮
				ChangeSelfMsgActivity.this.finish();
				break;
			case R.id.tv_right_by_save://保存按钮
				// An empty nickname blocks the save and shows a notice instead.
				if (et_change_nickname.getText().toString().isEmpty() || et_change_nickname.getText().toString()==null) 
					AppUtils.showInfo(ChangeSelfMsgActivity.this, "昵称不能为空");
				else
				{
					sendResultToServer();///(使用)业务 165 发送到服务器
				}
				break;
			case R.id.iv_change_background://更换背景图片
				imm.hideSoftInputFromWindow(iv_change_background.getWindowToken(), 0);
				// The popup only launches the camera or gallery after a button tap, so flagPic is
				// already set by the time any pick result arrives.
				new PopupWindows(ChangeSelfMsgActivity.this, iv_change_background);
				flagPic=2;
				break;
				
			case R.id.iv_change_selfphoto:
				imm.hideSoftInputFromWindow(iv_change_selfphoto.getWindowToken(), 0);
				new PopupWindows(ChangeSelfMsgActivity.this, iv_change_selfphoto);
				flagPic=1;
				break;
				
			case R.id.layout_change_birthday://更改生日
				imm.hideSoftInputFromWindow(layout_change_birthday.getWindowToken(), 0);
				// The chosen date comes back through SelectBirthday.mHandler, which writes it into
				// tv_change_birthday.
				birth=new SelectBirthday(ChangeSelfMsgActivity.this);
				birth.showAtLocation((View) ChangeSelfMsgActivity.this.findViewById(R.id.root1),
						Gravity.BOTTOM, 0, 0);
				break;
				
			case R.id.tv_change_self_market://更换标签
				// Reuses the launching intent, so ModifySlefMarker receives its extras. The chosen
				// tags come back through ModifySlefMarker.mHandler, not as an activity result.
				intent.setClass(ChangeSelfMsgActivity.this, ModifySlefMarker.class);
				startActivity(intent);
			default:
				break;
			}
		}
	};
	

	/**
	 * On success the response is cast to SelfDataResBean. Image paths arrive with '_' in place of
	 * '/', so "a_b_c.jpg" is loaded as "a/b/c.jpg". The avatar is always loaded, the background
	 * only when it is non-null. On failure the server message is shown unless the failure was a
	 * network error.
	 */
	private final ICallBack selfDataCallback = new ICallBack() 
	{
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) 
		{
			if (resultBean != null) 
			{
				if (resultBean.getSuccess()) //请求成功，显示头像和背景图片
				{
					resbean= (SelfDataResBean)resultBean;
					ImageLoader.getInstance().displayImage(resbean.getImage().replace("_", "/"), iv_change_selfphoto, ImageLoaderOptionUtil.getImageDisplayOption(0, 2));
					if (resbean.getBackgroundPic()!=null) {
						ImageLoader.getInstance().displayImage(resbean.getBackgroundPic().replace("_", "/"), iv_change_background, ImageLoaderOptionUtil.getImageDisplayOption(0, 1));
					}
				}
				else 
				{
					if (!resultBean.isNetWorkError) 
					{
						AppUtils.showInfo(ChangeSelfMsgActivity.this,
								resultBean.getMsg());
					}

				}

			}

		}
	};
	
	protected void sendResultToServer() 
	{
		// Builds the business 165 save request from the nickname, the image strings, the birthday
		// and, when chosen, the tags.
		SendNewMsgReqBean bean =new SendNewMsgReqBean();
		bean.setBusinessCode(165);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setUserName(et_change_nickname.getText().toString());
		// str_icon and str_background keep their default text unless a new image was chosen.
		bean.setUserIcon(str_icon);
		bean.setBackgroundPic(str_background);
		// The sent text is the shown date ("yyyy-MM-dd") followed by " 00:00:00".
		bean.setBirthday(tv_change_birthday.getText().toString()+" 00:00:00");
		// Tags are sent only after ModifySlefMarker has replied, since tagParts is filled only by that
		// handler; otherwise the label still shows its prompt text.
		if (!tv_change_self_market.getText().toString().trim().equals("点击修改标签")) {
			bean.setTagStr(tagParts[0]);
		}
		
		// The loading dialog is shown before the request starts; saveCallback dismisses it
		// whatever the outcome.
		saveDialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, saveCallback);
		
	}
	

	/**
	 * -从相机获取图片
	 * */
	protected void getPicFromCapture() 
	{
		// Camera capture needs mounted external storage; otherwise only a notice is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// mkdir creates only the last directory level and does nothing if the folder already
			// exists.
			PHOTO_DIR.mkdir();// 创建照片的存储目录
			tempFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名

			// The camera writes the full image to tempFile under DCIM/Camera; that uri is then
			// the crop's input.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			outPutUri = Uri.fromFile(tempFile);//outputuri
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);

			// When this returns with CAMERA_IMAGE, onActivityResult passes outPutUri, the photo
			// file, to cutImage.
			startActivityForResult(intent, CAMERA_IMAGE);
		}else
		{
			AppUtils.showInfo(this, "没有sd卡");
		}
	}

	/**
	 * 生成拍照文件名
	 * */
	private String getPhotoFileName() 
	{
		// Builds "IMG_" followed by the date as yyyyMMdd, an underscore, the time as HHmmss and
		// ".jpg"; the quoted 'IMG' is literal text. Two photos taken within the same second get
		// the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}


	/**
	 * 从图库获取图片
	 * */
	@SuppressWarnings("deprecation")
	protected void selectImage() 
	{
		// The picked image comes back as data.getData() under the PICK_IMAGE request code.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PICK_IMAGE);

	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//以下是从选择系统界面返回的相应
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK)
		{
			if (data != null) 
			{
				// For a gallery pick, outPutUri first holds the picked image; cutImage then
				// replaces it with the temp file's uri.
				outPutUri = data.getData();
				cutImage(outPutUri);
			}
			
		}else if (requestCode == CUT_IMAGE && resultCode == RESULT_OK)// 跳转到系统裁剪界面的回调
		{
			// An empty crop result reopens the gallery unless cropUnavailable shows the crop activity was
			// missing.
			if (data == null) 
			{
				if (!cropUnavailable) 
				{
					selectImage();// 再次调用
				}
			} else 
			{
				// The cropped image is decoded from outPutUri, which points to the temp file, then
				// shown and encoded as a string for the save request.
				if (flagPic==1) 
				{
					iconBitmap = getBitmapFromBigImagByUri(outPutUri);
					iv_change_selfphoto.setImageBitmap(iconBitmap);
					str_icon = AppUtils.BitmapToString(iconBitmap);
				}else if (flagPic==2) 
				{
					backgroundBitmap = getBitmapFromBigImagByUri(outPutUri);
					iv_change_background.setImageBitmap(backgroundBitmap);
					str_background = AppUtils.BitmapToString(backgroundBitmap);
				}
				// The temp file is removed once its bitmap has been decoded.
				if (tempFile != null && tempFile.exists()) 
				{
					tempFile.delete();
				}
			}
		}else if (requestCode == CAMERA_IMAGE && resultCode == RESULT_OK) // 拍照返回的界面
		{
			// Because EXTRA_OUTPUT was given to the camera, data is not used here; outPutUri still
			// points to the photo file set in getPicFromCapture.
			try 
			{
				//拍照完进入系统剪切界面
				cutImage(outPutUri);

			} catch (Exception e) 
			{
			}
		}
	}
	
	//跳转到系统剪切图片的界面
	private void cutImage(Uri uri) 
	{
		// A null uri is ignored, so no crop is started.
		if (uri != null) {
			try 
			{
				// Every crop, for the avatar or the background, uses the same fixed file path from
				// getTempFile.
				tempFile = getTempFile();

				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");

				intent.putExtra("crop", "true");

				// The avatar is cropped square (1:1) to 240x240; the background is cropped 3:2 to
				// 480x320.
				if (flagPic==1) 
				{
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					// outputX outputY 是裁剪图片宽高
					intent.putExtra("outputX", 240);
					intent.putExtra("outputY", 240);
				}else if (flagPic==2) 
				{
					intent.putExtra("aspectX", 3);
					intent.putExtra("aspectY", 2);
					// outputX outputY 是裁剪图片宽高
					intent.putExtra("outputX", 480);
					intent.putExtra("outputY", 320);
				}
				// With return-data false, the cropped bitmap is not put into the result intent and
				// is only written to the output file.
				intent.putExtra("return-data", false);
				// The crop result is written to the temp file, not over the picked photo, and
				// CUT_IMAGE reads it from outPutUri, not from the returned data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri = Uri.fromFile(tempFile));
				intent.putExtra("scale", true);
				intent.putExtra("scaleUpIfNeeded", true);
				intent.putExtra("noFaceDetection", true); // no face detection
				// A temp file left over from an earlier run is deleted before the crop writes it.
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
				startActivityForResult(intent, CUT_IMAGE);
			} catch (ActivityNotFoundException e) 
			{
				// Without a crop activity, the uncropped image is decoded straight from the
				// original uri and applied to the target chosen by flagPic.
				cropUnavailable = true;

				if (tempFile != null && tempFile.exists()) 
				{
					tempFile.delete();
				}

				Bitmap bitmap = getBitmapFromBigImagByUri(uri);
				if (flagPic==1) 
				{
					iv_change_selfphoto.setImageBitmap(bitmap);
					str_icon = AppUtils.BitmapToString(bitmap);
				}else if (flagPic==2) 
				{
					iv_change_background.setImageBitmap(bitmap);
					str_background = AppUtils.BitmapToString(bitmap);
				}
			}
		}
	}
	
	/**
	 * Returns the same path on every call, so each crop overwrites the previous result.
	 */
	private File getTempFile()
	{
		return new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/test_crop_image.jpg");
	}
	
	
	/**
	 * Decodes in two passes because the first, bounds-only pass consumes its stream; that is why
	 * two streams are opened on the same uri. The sample size is max(w/480, h/320) with integer
	 * division. For example, 1920x1080 gives max(4, 3) = 4 and decodes to about 480x270. Images
	 * smaller than 480x320 give 0, which BitmapFactory treats as 1.
	 */
	public Bitmap getBitmapFromBigImagByUri(Uri uri) 
	{
		Bitmap bitmap = null;
		InputStream boundsStream = null;
		InputStream imageStream = null;
		try {
			boundsStream = getContentResolver().openInputStream(uri);
			imageStream = getContentResolver().openInputStream(uri);
			Options boundsOpts = new Options();
			boundsOpts.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(boundsStream, null, boundsOpts);

			int w = boundsOpts.outWidth;
			int h = boundsOpts.outHeight;

			int scale = Math.max(w/480, h/320);
			Options decodeOpts = new Options();
			// BitmapFactory rounds a sample size down to a power of two, so 1440x960, which gives
			// 3, is decoded at half size.
			decodeOpts.inSampleSize = scale;
			decodeOpts.inPurgeable=true;
			decodeOpts.inJustDecodeBounds=false;
			// Returns null when decoding fails or an exception is swallowed below; callers then
			// set a null bitmap and pass it to BitmapToString.
			bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOpts);
		} catch (Exception e) 
		{

		} finally 
		{
			// Both streams are closed in finally, even when decoding threw.
			if (boundsStream != null) 
			{
				try {
					boundsStream.close();
				} catch (IOException e) 
				{
				}
			}

			if (imageStream != null) 
			{
				try {
					imageStream.close();
				} catch (IOException e) 
				{
				}
			}

		}
		return bitmap;

	}
	
	
	
	/**
	 * A full-screen, transparent, focusable popup that the constructor itself shows at the bottom
	 * of the parent view. It offers camera, gallery and cancel buttons.
	 */
	public class PopupWindows extends PopupWindow
	{
		public PopupWindows(Context mContext,View parent)
		{
			
			View view = View.inflate(mContext,R.layout.item_popupwindows,null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout)view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
			
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// Touches are compared in the popup's own coordinates with the top of ll_popup: an
			// ACTION_UP above the panel dismisses it. Returning true consumes every touch.
			view.setOnTouchListener(new OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent event)
				{
					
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
			
			// Each button dismisses the popup after starting its action: camera calls
			// getPicFromCapture and photo calls selectImage.
			Button btn_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button btn_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			
	/*
	 * 以下是弹出对话的具体实现
	 * */
			btn_camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					getPicFromCapture();
					dismiss();
				}
			});
			btn_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					selectImage();
					dismiss();
					
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					dismiss();
				}
			});
		}
	}
	
	
	
	
	/**
	 * 个人资料保存到服务器返回的回调
	 * **/
	private LoadingDialog saveDialog;
	/**
	 * The server message holds two image paths separated by a comma, each with '_' in place of
	 * '/'. An icon or background extra is added only when it differs from the "selfpic" or
	 * "background" extra the activity was started with. The nickname and the birthday are always
	 * added, then result code 1000 is set and the activity finishes.
	 */
	public ICallBack saveCallback = new ICallBack()
	{
		
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) 
		{
			if (saveDialog != null && saveDialog.isShowing()) 
			{
				saveDialog.dismiss();
			}
			
			if (resultBean != null) 
			{
				if (resultBean.getSuccess()) 
				{
					AppUtils.showInfo(ChangeSelfMsgActivity.this,"保存成功");
					intent.putExtra("nickname", et_change_nickname.getText().toString());
					if (resultBean.getMsg()!=null&&!resultBean.getMsg().isEmpty()) {
						String []url=resultBean.getMsg().split(",");
						if (!url[0].replace("_", "/").equals(intent.getStringExtra("selfpic"))) {
							intent.putExtra("icon", url[0].replace("_", "/"));
						}
						if (!url[1].replace("_", "/").equals(intent.getStringExtra("background"))) {
							intent.putExtra("background", url[1].replace("_", "/"));
						}
					}
					intent.putExtra("birthday", tv_change_birthday.getText().toString());
					
					setResult(1000, intent);
					
					ChangeSelfMsgActivity.this.finish();
				}else 
				{
					if (!resultBean.isNetWorkError) 
					{
						AppUtils.showInfo(ChangeSelfMsgActivity.this,"保存失败");
					}
				}
			}
			
		}
	};

	
}
