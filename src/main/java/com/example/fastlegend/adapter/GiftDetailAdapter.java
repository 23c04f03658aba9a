/*
 * Grid adapter that lists official gifts and runs a purchase popup for the one tapped. getView
 * binds the image, the name and a points line derived from the price. A tap calls buyGiftPopWin,
 * which builds a new popup and points the shared fields popWin, etNumber, tvOwned, tvPay and
 * giftid at it. The quantity field drives the live cost, and confirm sends request 139 with the
 * gift id and quantity. callback reads the same shared fields, so they always refer to the most
 * recently opened popup. After a success, the stored gold balance is reduced by the cost and the
 * cost is posted to norHandler.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.BuyNormalGiftReqBean;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 官方礼品的网格: 每格礼品图片、名称和购买可加的积分(官方价). 点击一格弹出购买框,
 * 用金币按官方价购买(code 139 buyOfficialGift), 成功后扣减本地金币余额, 并把花费通知"我的"页面(norHandler, what=1).
 */
public class GiftDetailAdapter extends BaseAdapter {
	private Context context;
	private List<GiftDetailResBean> list;
	private GridView gridView;
	private LayoutInflater inflater = null;
	private SharedPreferences preferences;
	private PopupWindow popWin;
	private EditText etNumber;
	/**
	 * Text views of the open popup; the callback parses their text as numbers to work out the new
	 * balance.
	 */
	private TextView tvOwned, tvPay;
	/**
	 * Gift id of the last opened popup, sent with request 139.
	 */
	private Long giftid;
	/** 由FragmentMyself设置, 收到 what=1, obj=本次花费 */
	public static Handler norHandler;

	/**
	 * Stores owned gold minus cost back under "self_image" through AppUtils.doubleTrans; for
	 * example, owned 100 and cost 30 store the text for 70. When the server rejects the purchase,
	 * its message is shown and the popup stays open.
	 */
	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					AppUtils.showInfo(context, "购买成功");
					// Both numbers come from popup text: the balance shown when the popup opened
					// and the cost last computed from the quantity.
					double pay = Double.parseDouble(tvPay.getText().toString());
					double owned = Double.parseDouble(tvOwned.getText().toString());
					preferences.edit()
							.putString("self_image", AppUtils.doubleTrans(owned - pay)).commit();
					// "我的"页面打开过(my_flag为yes)才有norHandler, 与FragmentHot/FragmentNew一样
					if (preferences.getString("my_flag", "").equals("yes")) {
						Message msg = Message.obtain();
						msg.what = 1;
						// The cost goes in obj as a boxed Double for the receiver to use.
						msg.obj = pay;
						norHandler.sendMessage(msg);
					}
					popWin.dismiss();
				} else {
					AppUtils.showInfo(context, resultBean.getMsg());
				}
			} else {
				AppUtils.showInfo(context, "购买失败");
			}
		}
	};

	public GiftDetailAdapter(List<GiftDetailResBean> list, Activity activity, GridView gridView) {
		this.context = activity;
		this.list = list;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache;
		// Rows are inflated once and then reused; the ViewCache kept in the tag holds their child
		// views.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_gift_detail, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		GiftDetailResBean bean = list.get(position);
		// Every '_' in the stored path becomes '/' before loading, as in the popup.
		String url = bean.getImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, viewCache.getOfficeDetailGiftPic(),
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));
		viewCache.gettv_office_gift_name().setText(bean.getName());
		viewCache.gettv_this_add_jifen().setText("积分+" + AppUtils.doubleTrans(bean.getAuthorityPrice()));
		// A new listener is set on each bind, so a reused row opens the popup for its current
		// position.
		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buyGiftPopWin(position);
			}
		});
		return rowView;
	}

	/** 购买官方礼品的弹出框(与黑市购买同一个布局) */
	private void buyGiftPopWin(int position) {
		final GiftDetailResBean bean = list.get(position);
		final double price = bean.getAuthorityPrice();
		View view = View.inflate(context, R.layout.buy_gift_in_blackcity_dialog, null);
		// A new popup is built on every tap, and the shared fields below are repointed to it.
		popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable plus focus let the popup take text input for the quantity and be
		// dismissed by touches outside it.
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.setFocusable(true);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWin.showAtLocation(gridView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Button btnPlus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_plus);
		Button btnMinus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_min);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_buy);
		Button btnCancel = (Button) view.findViewById(R.id.btn_blackcity_dialog_dismiss);
		ImageView ivGift = (ImageView) view.findViewById(R.id.iv_blackcity_dialog_show);
		etNumber = (EditText) view.findViewById(R.id.et_blackcity_input_gift_number);
		tvOwned = (TextView) view.findViewById(R.id.tv_pop_how_self_have);
		tvPay = (TextView) view.findViewById(R.id.tv_pop_how_pay);

		((TextView) view.findViewById(R.id.tv_blackcity_dialog_gift_name)).setText(bean.getName());
		((TextView) view.findViewById(R.id.tv_pop_how_gold)).setText(AppUtils.doubleTrans(price));
		((TextView) view.findViewById(R.id.tv_pop_how_meili)).setText("积分+" + AppUtils.doubleTrans(price));
		// Owned gold is read from the stored "self_image" string, "0" when absent; the callback
		// later parses it as a double.
		tvOwned.setText(preferences.getString("self_image", "0"));
		// Starts at "0" so that an empty quantity shows no cost.
		tvPay.setText("0");
		btnConfirm.setText("购买");
		ImageLoader.getInstance().displayImage(bean.getImage().replace("_", "/"), ivGift,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));
		giftid = bean.getGiftId();

		etNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (etNumber.getText().toString().equals("")) {
					tvPay.setText("0");
				} else {
					// Cost is quantity times the official price; for example, 3 at 12.5 shows
					// doubleTrans(37.5).
					int count = Integer.parseInt(etNumber.getText().toString());
					tvPay.setText(AppUtils.doubleTrans(count * price));
				}
			}
		});
		// 增加按钮
		btnPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty counts as 0, so plus from empty gives 1; setting the text then runs the
				// watcher, which updates the cost.
				int count = etNumber.getText().toString().equals("") ? 1
						: Integer.parseInt(etNumber.getText().toString()) + 1;
				etNumber.setText(count + "");
			}
		});
		// 减少按钮
		btnMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// From empty it only warns; from 1 it clears the field instead of showing 0, and
				// the watcher then shows cost 0.
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "数量不能少于0");
				} else if (Integer.parseInt(etNumber.getText().toString()) > 1) {
					etNumber.setText(Integer.parseInt(etNumber.getText().toString()) - 1 + "");
				} else {
					etNumber.setText("");
				}
			}
		});
		// 购买按钮
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty and 0 quantities are stopped here, before any request is built.
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "不能购买空数量");
				} else if (Integer.parseInt(etNumber.getText().toString()) == 0) {
					AppUtils.showInfo(context, "不能购买数量为0");
				} else {
					toBuyNormalGift();
				}
			}
		});
		// 关闭按钮
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
	}

	protected void toBuyNormalGift() {
		BuyNormalGiftReqBean bean = new BuyNormalGiftReqBean();
		bean.setBusinessCode(139);
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setGiftId(giftid);
		// The quantity is read again from the field at send time, so it matches the cost the
		// watcher last showed.
		bean.setNumber(Integer.parseInt(etNumber.getText().toString()));
		AsyncTaskUtil.getInstance(context).requestData(bean, callback);
	}
}
