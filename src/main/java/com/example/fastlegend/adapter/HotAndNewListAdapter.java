/*
 * Binds a list of gift beans into rows that show each gift's image, official price, black-market
 * price, remaining count and charm value. Each row's buy button opens a bottom popup where the
 * user sets a quantity and sees the total, which is quantity times the black-market price.
 * Confirming sends a purchase request through AsyncTaskUtil with this adapter's callback. On
 * success, the callback subtracts the total from the balance stored under "self_image" and posts a
 * message with what=1 to mHandler, so mHandler must be assigned before any purchase succeeds. The
 * popup widgets, giftid and blackmarkPrice are shared fields that are overwritten each time a
 * popup opens.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.BuyBlackCityGiftReqBean;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotAndNewListAdapter extends BaseAdapter {
	private Context context;
	private List<GiftDetailResBean> list;
	/**
	 * Reassigned in getView for every bound row, so this and the row view fields below always
	 * refer to the most recently bound row, not to a fixed item.
	 */
	GiftDetailResBean bean;
	private ListView listView;
	Button btn_buy_how_many_this_gift;
	ImageView iv_have_what_gift_in_hot;
	Drawable cachedImage;
	TextView tv_this_gift_howmuch_of_office;
	TextView tv_this_gift_howmuch_of_blackcity;
	TextView tv_this_gift_sell_all_count;
	TextView tv_meilizhi;
	ViewCache viewCache;
	String gift_pic;
	private static int URLCOUNT = 0;
	private AsyncImageLoader asyncImageLoader;
	private LayoutInflater inflater = null;
	private PopupWindow popWin;
	private Dialog buyDialog;
	private EditText etNumber;
	private ImageView ivGift;
	private TextView tvTitle, tvPrice, tvCharm, tvOwned, tvPay;
	private Button btnPlus, btnMinus, btnConfirm, btnCancel;
	private SharedPreferences preferences;
	Double blackmarkPrice;
	// one per list: FragmentHot and FragmentNew each set their own adapter's handler
	public Handler mHandler;
	Long giftid;
	/**
	 * Runs when the purchase request completes. A null result counts as failure, and bussinessCode
	 * and isConnection are not read.
	 */
	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int bussinessCode,
				boolean isConnection) {
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					AppUtils.showInfo(context, "购买成功");
					// Total and balance are parsed back from the popup's text views, so both must
					// hold numeric text. For example, owned 100 and pay 30 store doubleTrans(70)
					// as the new balance.
					double pay = Double.parseDouble(tvPay.getText().toString());
					double owned = Double
							.parseDouble(tvOwned.getText().toString());
					preferences.edit()
							.putString("self_image",
									AppUtils.doubleTrans(owned - pay)).commit();
					// obj carries the paid total as a boxed Double, and the receiving handler
					// decides what what=1 means.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = pay;
					mHandler.sendMessage(msg);
					popWin.dismiss();
				} else {
					AppUtils.showInfo(context, resultBean.getMsg());
				}
			} else {
				AppUtils.showInfo(context, "购买失败");

			}
		}

	};

	// 最新最热的排行榜
	public HotAndNewListAdapter(List<GiftDetailResBean> hotAndNewList,
			Activity activity, ListView listView) {
		this.context = activity;
		this.list = hotAndNewList;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		// The "QXKJ" preferences supply the "self_image" balance shown in the popup and the
		// "userid" sent with each purchase.
		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Rows are reused: a fresh row is inflated only when convertView is null, and its
		// ViewCache travels with it as the view's tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_hot_and_new_list, null);

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		bean = list.get(position);
		// Image names use underscores where the URL has slashes, so "a_b_c.png" becomes
		// "a/b/c.png" before loading.
		String url = bean.getImage().replace("_", "/");
		iv_have_what_gift_in_hot = viewCache.getNewGiftImagePic();
		ImageLoader.getInstance().displayImage(
				url,
				iv_have_what_gift_in_hot,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));

		tv_this_gift_howmuch_of_office = viewCache.getHot_office_price();
		tv_this_gift_howmuch_of_blackcity = viewCache
				.gettv_this_gift_howmuch_of_blackcity();
		tv_this_gift_sell_all_count = viewCache
				.gettv_this_gift_sell_all_count();
		tv_meilizhi = viewCache.gettv_meilizhi();
		btn_buy_how_many_this_gift = viewCache.getbtn_buy_how_many_this_gift();

		tv_this_gift_howmuch_of_office
				.setText(AppUtils.doubleTrans(bean.getAuthorityPrice()));
		tv_this_gift_howmuch_of_blackcity
				.setText(AppUtils.doubleTrans(bean.getBlackmarkPrice()));
		// Remaining stock; the confirm button later rejects quantities above this value.
		tv_this_gift_sell_all_count.setText(bean.getNumber().toString());// 给这个礼品的实际数量
		tv_meilizhi.setText("魅力值+"
				+ AppUtils.doubleTrans(bean.getBlackmarkPrice()));
		// A new listener is set on every bind and captures this position, so a recycled row opens
		// the popup for the item it currently shows.
		btn_buy_how_many_this_gift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buyGiftInBlackCityPopWin(position);
			}
		});
		return rowView;
	}

	private void buyGiftInBlackCityPopWin(final int position) {
		// Acts as a toggle: if a popup is still showing, the click only closes it and clears the
		// field instead of opening another one.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		} else {
			View view = View.inflate(context,
					R.layout.buy_gift_in_blackcity_dialog, null);
			popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// The background drawable and focusability let the popup take keyboard input and be
			// dismissed by outside touches or back.
			popWin.setBackgroundDrawable(new BitmapDrawable());
			popWin.setFocusable(true);
			// 设置PopupWindow弹出时键盘不遮蔽背景图
			popWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			// This later call sets the mode that applies, so the popup resizes when the keyboard
			// appears.
			popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The anchor is whichever row button was bound last. With bottom gravity and zero
			// offsets it serves only to supply a window, so the popup sits at the screen's bottom
			// center.
			popWin.showAtLocation(btn_buy_how_many_this_gift,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			btnPlus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_plus);
			btnMinus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_min);
			btnConfirm = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_buy);
			btnCancel = (Button) view
					.findViewById(R.id.btn_blackcity_dialog_dismiss);
			ivGift = (ImageView) view
					.findViewById(R.id.iv_blackcity_dialog_show);
			tvTitle = (TextView) view
					.findViewById(R.id.tv_blackcity_dialog_gift_name);
			etNumber = (EditText) view
					.findViewById(R.id.et_blackcity_input_gift_number);
			tvPrice = (TextView) view.findViewById(R.id.tv_pop_how_gold);
			tvCharm = (TextView) view.findViewById(R.id.tv_pop_how_meili);
			tvOwned = (TextView) view.findViewById(R.id.tv_pop_how_self_have);
			tvPay = (TextView) view.findViewById(R.id.tv_pop_how_pay);
			etNumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Keeps the cursor at the end after every change, including changes made by
					// the plus and minus buttons.
					etNumber.setSelection(etNumber.getText().length());
					if (etNumber.getText().toString().equals("")) {
						tvPay.setText("0");

					} else {
						double price = list.get(position).getBlackmarkPrice();
						// Total is count times the black-market price; for example, 3 at 12.5
						// shows doubleTrans(37.5). An empty field shows "0".
						int count = Integer.parseInt(etNumber.getText()
								.toString());
						tvPay.setText(AppUtils.doubleTrans(count * price));
					}
				}
			});
			// The popup's views must be looked up above before this fills and wires them.
			setListenerForPopupWindow(position);
		}
	}

	private void setListenerForPopupWindow(final int position) {

		btnConfirm.setText("购买");
		tvPrice.setText(AppUtils.doubleTrans(list.get(position)
				.getBlackmarkPrice()));
		tvCharm.setText("魅力值+"
				+ AppUtils.doubleTrans(list.get(position)
						.getBlackmarkPrice()));
		// Shows the stored balance, or "0" when none has been saved yet.
		tvOwned.setText(preferences.getString("self_image", "0"));
		String url = list.get(position).getImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, ivGift,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));
		
		tvTitle.setText(list.get(position).getName());
		// These two values are captured here and read by ToBuyBlackCityGift, so the request uses
		// the gift of the popup opened last.
		giftid = list.get(position).getGiftId();
		blackmarkPrice = list.get(position).getBlackmarkPrice();
		// 增加按钮
		btnPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field becomes 1; otherwise the count goes up by one, e.g. "4" becomes
				// "5". The watcher then recomputes the total.
				int count;
				if (etNumber.getText().toString().equals("")) {
					count = 1;
				} else {
					count = Integer.parseInt(etNumber.getText().toString()) + 1;
				}
				etNumber.setText(count + "");
			}
		});
		// 减少按钮
		btnMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "数量不能少于0");
				} else {
					// Values above 1 are decremented, and 1 clears the field and resets the total
					// to "0". A value of 0 is left unchanged.
					if (Integer.parseInt(etNumber.getText().toString()) > 1) {
						int count = Integer
								.parseInt(etNumber.getText().toString()) - 1;
						etNumber.setText(count + "");
					} else if (Integer.parseInt(etNumber.getText().toString()) == 1) {
						etNumber.setText("");
						tvPay.setText("0");
					}
				}
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three checks in order: the field is non-empty, the quantity does not exceed
				// remaining stock, and the quantity is not zero. With 5 left, 6 is rejected and 5
				// is sent.
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "不能购买空数量");
				} else {
					if (list.get(position).getNumber() >= Integer
							.parseInt(etNumber.getText().toString())) {
						if (Integer.parseInt(etNumber.getText().toString()) != 0) {
							ToBuyBlackCityGift(position);// 买礼物
						} else {
							AppUtils.showInfo(context, "不能购买数量为0");
						}
					} else {
						AppUtils.showInfo(context, "购买的数量超过了所剩余的礼品总数");
					}
				}
			}
		});
		// 关闭按钮
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing leaves popWin non-null, but the next buy click sees it is not showing
				// and builds a fresh popup.
				popWin.dismiss();
			}
		});
	}

	/**
	 * Builds the purchase request with business code 140, buyer id from "userid" (default 0), and
	 * the quantity parsed again from the field. The response goes to callback.
	 */
	protected void ToBuyBlackCityGift( int position) {
		BuyBlackCityGiftReqBean bean = new BuyBlackCityGiftReqBean();
		bean.setBusinessCode(140);
		bean.setBuyUserId(preferences.getLong("userid", 0));
		bean.setNumber(Integer.parseInt(etNumber.getText().toString()));
		bean.setGiftId(giftid);
		bean.setPrice(blackmarkPrice);
		AsyncTaskUtil.getInstance(context).requestData(bean, callback);
	}

}
