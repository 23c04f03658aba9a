/*
 * Shows a list of mood items as grid cells with an image, a title, a follow count and an integral
 * count, and lets the owner delete them. When flag is "self", each cell shows a delete button, and
 * tapping the image opens LookActivity. A delete goes through several steps: the button click, the
 * confirm dialog, deleteMood, the asynchronous request, and then callback. On success, callback
 * removes the item from the list and posts a message that makes handler call notifyDataSetChanged.
 * deletePosition is the state shared by these steps: the click sets it, and both deleteMood and
 * callback read it.
 */
package com.example.fastlegend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.DeletePicReqBean;
import com.example.fastlegend.bean.FindMoodBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.example.fastlegend.util.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonHomePageAdapter extends BaseAdapter {
	private static int URLCOUNT = 0;
	private LayoutInflater inflater = null;
	private Context context;
	private List<FindMoodBean> moodList;
	private TextView btn_hoempage_delete;
	private GridView gridview;
	private LoadingDialog dialog;
	/**
	 * Only the two TextView fields below are assigned in getView; they are rebound on every call,
	 * so they hold the views of the row bound most recently. Inside getView a local of the same
	 * name shadows item_iv_homepage_everypic.
	 */
	public ImageView item_iv_homepage_everypic, item_iv_home_page_voice;
	public TextView item_tv_homepage_heart, item_tv_homepage_star, item_tv_homepage_discription;
	private int deletePosition;
	private AsyncImageLoader asyncImageLoader;
	private String flag;
	FindMoodBean fmBean;

	public PersonHomePageAdapter(List<FindMoodBean> list, Activity activity, GridView gridview, String flag) {
		this.context = activity;
		this.moodList = list;
		this.gridview = gridview;
		this.flag = flag;
		inflater = LayoutInflater.from(context);
		// Shown by deleteMood while the delete request runs. callback dismisses it before it looks
		// at the result.
		dialog = new LoadingDialog(context, "删除中");
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return moodList.size();
	}

	@Override
	public Object getItem(int position) {
		return moodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	View rowView = convertView;
	
	ViewCache viewCache;
	// 目的—提升ListView的效率 使用viewCache
	if (rowView == null) {
		// 如果为空就 获取View 对象, 并且创建一个viewCache对象 同时将它关联到该view对象 和保存在该view对象的tag上
		rowView = inflater.inflate(R.layout.item_persion_homepage_gv, null);
		
		viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);
	} else {
		// 如果有tag就: 从view中获取viewCache对象
		viewCache = (ViewCache) rowView.getTag();
	}
	// These views are looked up with findViewById on every bind; only the image view comes from
	// viewCache.
	item_tv_homepage_discription = (TextView) rowView.findViewById(R.id.item_tv_homepage_discription);
	item_tv_homepage_heart = (TextView) rowView.findViewById(R.id.item_tv_homepage_heart);
	item_tv_homepage_star = (TextView) rowView.findViewById(R.id.item_tv_homepage_star);
	btn_hoempage_delete = (TextView) rowView.findViewById(R.id.btn_hoempage_delete);
	fmBean = moodList.get(position);
	// 设置数据 显示网络图片的话 需要用到线程与启动异步任务去处理(这里用universalImageLoader)
	String url = moodList.get(position).getImage().replace("_", "/");
	
	ImageView item_iv_homepage_everypic = viewCache.getCanDeletePic();
	
	ImageLoader.getInstance().displayImage
	(url, item_iv_homepage_everypic, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
	
	item_tv_homepage_discription.setText(fmBean.getTitle());
	// Appending "" turns the count into text, so setText receives a string rather than a number.
	item_tv_homepage_heart.setText(fmBean.getFollow()+"");
	item_tv_homepage_star.setText(fmBean.getIntegral()+"");
	
	
	// flag must be non-null here, or equals throws. Any value other than "self" hides the delete
	// button.
	if(flag.equals("self")){
		btn_hoempage_delete.setVisibility(View.VISIBLE);
	}else{
		btn_hoempage_delete.setVisibility(View.GONE);
	}

	// A new listener is set on each bind so that a recycled cell captures the position it shows
	// now, not the one it showed before.
	btn_hoempage_delete.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked position is stored in deletePosition before the confirm dialog opens.
			// deleteMood and the callback both read it later.
			deletePosition = position;
			EnsureDialog();
	
		}
	});
	
	// The image click is wired only for "self". flag is fixed for the adapter's life, so every
	// cell behaves the same way.
	if(flag.equals("self")){
		item_iv_homepage_everypic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 Intent intent = new Intent();
			 intent.setClass(context, LookActivity.class);
			 intent.putExtra("flag", "homepage");
			 intent.putExtra("xqId",moodList.get(position).getId());
			 context.startActivity(intent);
		}
	});
	}	
	return rowView;
}

	/**
	 * The two-argument Builder constructor and THEME_HOLO_LIGHT need API level 11; the annotation
	 * silences the lint check for that.
	 */
	@SuppressLint("NewApi")
	private void EnsureDialog() {
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
		.setTitle("删除心情")
		.setMessage("你确定要删除这条心情吗？")
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
			// Cancel only closes the dialog, so no request is sent and deletePosition is left as
			// it is.
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				// Confirm starts the request first and then closes the confirm dialog; the loading
				// dialog takes its place.
				deleteMood();
				dialog.dismiss();
			}
		}).show();

	}

	/**
	 * Sends business code 155 with the id of the item at deletePosition as the sign-up id.
	 */
	protected void deleteMood() {
	DeletePicReqBean bean=new DeletePicReqBean();
		bean.setBusinessCode(155);
		bean.setSignUpId(moodList.get(deletePosition).getId()); 
		// The loading dialog goes up before the request is handed to AsyncTaskUtil with callback
		// as the receiver of the result.
		dialog.show();
		AsyncTaskUtil.getInstance(context).requestData(bean, callback);
	}

	public final ICallBack callback=new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, final int bussinessCode, boolean isConnection) {
			// The loading dialog is dismissed whatever the outcome, including a null resultBean.
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			// A null resultBean shows no message and leaves the list unchanged.
			if(resultBean!=null){
				if(resultBean.getSuccess()){
					// moodList is the same list object passed to the constructor, so the caller's
					// list shrinks too.
					moodList.remove(deletePosition);//远程请求成功 删除本地的
					// The refresh goes through handler, whose Looper is that of the thread that
					// built the adapter, so notifyDataSetChanged runs on that thread whichever
					// thread calls updateUI.
					handler.sendEmptyMessage(0);
			
					AppUtils.showInfo(context, "删除成功");
				}else{
					// On failure, isNetWorkError chooses between the "server did not respond"
					// message and the "network error" message.
					if(resultBean.isNetWorkError){
						AppUtils.showInfo(context, "服务器无响应");
					}else{
						AppUtils.showInfo(context, "网络异常");
					}
				}				
			}			
		}
	};

	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 is handled; callback sends that value after a successful delete.
			if(msg.what==0){
				notifyDataSetChanged();
			}
	}};
}
