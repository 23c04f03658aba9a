/*
 * Publishing screen. Tapping the image opens the system picker, and the picked image is kept as a
 * Bitmap. Submit sends it, converted by AppUtils.BitmapToString, together with the title and the
 * "project" and "daiyanId" extras as request 112. Both a picture and a non-empty title are
 * required before anything is sent. On success it shows a message and finishes; on failure it
 * stays open so the user can send again.
 */
package com.example.fastlegend.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.SendPictureToIntnetReqBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.LoadingDialog;

import java.io.IOException;

/**
 * 发布照片：从相册选一张图，写标题，发给服务器（112）。
 * 报名活动时带着"project"（选中的项目id）和"daiyanId"（活动id）。
 */
public class SendPictureActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that matches the picker's result in onActivityResult.
	 */
	private final static int PHOTO_PICKED_WITH_DATA = 1;
	private ImageView iv_send_picture;
	private EditText et_send_title;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * Set only by a pick; sendPicture refuses to send while it is null, and a later pick replaces
	 * it.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_send_picture);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "正在发布...");
		((TextView) findViewById(R.id.tv_title)).setText("发布照片");
		iv_send_picture = (ImageView) findViewById(R.id.iv_send_picture);
		et_send_title = (EditText) findViewById(R.id.et_send_title);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_send_submit).setOnClickListener(this);
		iv_send_picture.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.iv_send_picture:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			// Asks the picker to return a bitmap in the "data" extra; onActivityResult also
			// handles pickers that return only a content address.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
			break;
		case R.id.btn_send_submit:
			sendPicture();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick (resultCode other than RESULT_OK) leaves the previous bitmap and
		// preview as they were.
		if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == RESULT_OK) {
			// 相册直接返回图片（return-data），或者返回图片的地址
			bitmap = data.getParcelableExtra("data");
			if (bitmap == null) {
				try {
					// Loads the full image from the returned address when no inline bitmap came
					// back; on IOException it shows a message and returns before the preview is
					// set.
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				} catch (IOException e) {
					AppUtils.showInfo(this, "读取图片失败");
					return;
				}
			}
			iv_send_picture.setImageBitmap(bitmap);
		}
	}

	private void sendPicture() {
		String title = et_send_title.getText().toString().trim();
		if (bitmap == null) {
			AppUtils.showInfo(this, "请选择一张图片");
			return;
		}
		if (title.isEmpty()) {
			AppUtils.showInfo(this, "请写个标题");
			return;
		}
		SendPictureToIntnetReqBean bean = new SendPictureToIntnetReqBean();
		bean.setBusinessCode(112);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setImage(AppUtils.BitmapToString(bitmap));
		bean.setTitle(title);
		bean.setProject(getIntent().getStringExtra("project"));
		// Cast from a Serializable extra; when the screen was not opened for an activity, both
		// extras are absent and null is sent for each.
		bean.setDaiyanId((Long) getIntent().getSerializableExtra("daiyanId"));
		dialog.show();
		AsyncTaskUtil.getInstance(this).requestData(bean, mCallback);
	}

	private final ICallBack mCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				AppUtils.showInfo(SendPictureActivity.this, "发布成功");
				finish();
			} else {
				AppUtils.showInfo(SendPictureActivity.this, "发布失败,请重试");
			}
		}
	};
}
