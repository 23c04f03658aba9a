/*
 * Photo detail screen. It picks the photo id from the extra that matches the caller's "flag",
 * requests the details (106) with that flag and id, and shows the image, title, poster name, and
 * follow and integral counts. The like button sends request 146 with the signUpId from the loaded
 * details. A successful like reloads the details, so the counts shown come from the server.
 * resbean stays null until the first load succeeds, and likes are ignored until then.
 */
package com.example.fastlegend.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.ClickZanReqBean;
import com.example.fastlegend.bean.FindStartReqBean;
import com.example.fastlegend.bean.PhotoAndActivityPageResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看一张照片：图片、标题、发布人、心（follow）和星（integral）数，可以点赞。
 * 打开它的页面用flag说明，照片id在不同的extra里：
 * "findpage" -> star_id，"manhot" -> hotid，"homepage" -> xqId。
 */
public class LookActivity extends Activity {
	private ImageView iv_look_picture;
	private TextView tv_look_title, tv_look_username, tv_look_heart, tv_look_star;
	private SharedPreferences preferences;
	private LoadingDialog dialog;
	/**
	 * Last successful 106 reply, replaced on each reload.
	 */
	private PhotoAndActivityPageResBean resbean;
	/**
	 * Sent to the server along with the id, so the id is resolved in the context of the page that
	 * opened this screen.
	 */
	private String flag;
	private Long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_look);
		preferences = getSharedPreferences("QXKJ", MODE_PRIVATE);
		dialog = new LoadingDialog(this, "请稍等...");

		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		if (flag.equals("findpage")) {
			id = intent.getLongExtra("star_id", 0);
		} else if (flag.equals("manhot")) {
			id = intent.getLongExtra("hotid", 0);
		} else {
			id = intent.getLongExtra("xqId", 0);
		}

		((TextView) findViewById(R.id.tv_title)).setText("照片详情");
		iv_look_picture = (ImageView) findViewById(R.id.iv_look_picture);
		tv_look_title = (TextView) findViewById(R.id.tv_look_title);
		tv_look_username = (TextView) findViewById(R.id.tv_look_username);
		tv_look_heart = (TextView) findViewById(R.id.tv_look_heart);
		tv_look_star = (TextView) findViewById(R.id.tv_look_star);
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_look_zan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 照片还没加载出来时没有可赞的对象
				if (resbean == null) {
					return;
				}
				ClickZanReqBean bean = new ClickZanReqBean();
				bean.setBusinessCode(146);
				bean.setUserId(preferences.getLong("userid", 0));
				bean.setSignUpId(resbean.getSignUpId());
				AsyncTaskUtil.getInstance(LookActivity.this).requestData(bean, zanCallback);
			}
		});
		// Shown only for the first load; reloads after a like run without it, and photoCallback
		// dismisses it only if it is still showing.
		dialog.show();
		getPhotoData();
	}

	/** 取照片详情（106） */
	private void getPhotoData() {
		FindStartReqBean bean = new FindStartReqBean();
		bean.setBusinessCode(106);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setFlag(flag);
		bean.setId(id);
		AsyncTaskUtil.getInstance(this).requestData(bean, photoCallback);
	}

	private final ICallBack photoCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			if (resultBean != null && resultBean.getSuccess()) {
				resbean = (PhotoAndActivityPageResBean) resultBean;
				// Every '_' in the image path becomes '/' before loading; for example,
				// "up_a_b.jpg" is loaded as "up/a/b.jpg".
				ImageLoader.getInstance().displayImage(resbean.getImage().replace("_", "/"),
						iv_look_picture, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
				tv_look_title.setText(resbean.getTitle());
				tv_look_username.setText(resbean.getUserName());
				tv_look_heart.setText("♥ " + resbean.getFollow());
				tv_look_star.setText("★ " + resbean.getIntegral());
			} else {
				AppUtils.showInfo(LookActivity.this, "获取照片失败");
			}
		}
	};

	private final ICallBack zanCallback = new ICallBack() {
		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode, boolean isConnection) {
			// Likes show no dialog, so this callback leaves it alone.
			if (resultBean != null && resultBean.getSuccess()) {
				AppUtils.showInfo(LookActivity.this, "点赞成功");
				// 重新取一次，显示服务器上的新计数
				getPhotoData();
			} else {
				AppUtils.showInfo(LookActivity.this, "点赞失败");
			}
		}
	};
}
