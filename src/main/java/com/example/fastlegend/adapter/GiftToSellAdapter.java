/*
 * Binds the user's own gifts into list rows and opens a bottom popup for putting a chosen quantity
 * of one gift up for consignment on the black market. getView fills each row from the shared list,
 * and the row's sell button calls chooseAccount. chooseAccount builds the popup and stores its
 * widgets in fields. setListenerForPopupWindow then fills those widgets and wires them for that
 * row's position. Confirming sends a request through AsyncTaskUtil, and a successful reply posts a
 * message to the static mHandler and closes the popup.
 */
package com.example.fastlegend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.GiftManageBean;
import com.example.fastlegend.bean.SellGiftReqBean;
import com.example.fastlegend.interfaces.ICallBack;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.DownSmallPic;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 把自己的礼物拿到黑市去代售 的adapter
 * 
 * 
 */
public class GiftToSellAdapter extends BaseAdapter {

	/**
	 * Opened on the "QXKJ" preferences file; "sex" decides whether freshly inflated rows show a
	 * sell area, and "userid" identifies the seller in the request.
	 */
	private SharedPreferences preferences;

	private static int URLCOUNT = 0;
	private LayoutInflater inflater = null;
	private Context context;
	private List<GiftManageBean> list;
	private PopupWindow popWin;
	/**
	 * Overwritten each time a popup is filled and read only when the request is built, so it
	 * always refers to the row whose popup was opened last.
	 */
	Long giftid; // 礼物id
	private Dialog sellDialog;
	/**
	 * Read here but never assigned in this class; a successful consignment posts a message with
	 * what = 1 to it.
	 */
	public static Handler mHandler;
	GiftManageBean bean;
	Drawable cachedImage;
	TextView tv_guanfang_price, tv_heishi_price, tv_howmany_self_hava;
	Button btn_to_sell_self_gift;
	private AsyncImageLoader asyncImageLoader;
	ImageView iv_tosell_image;
	ViewCache viewCache;
	private ListView lv_gift_home;
	private Button btnPlus, btnMinus, btnConfirm, btnCancel;
	private EditText etNumber;
	ImageView ivGift;
	TextView tvTitle;
	Double blackmarkPrice;
	private int number;
	TextView tv_pop_how_gold;
	TextView tv_fenlei_different;

	/**
	 * The list is used as given, not copied, so changes to it show after the list is redrawn.
	 */
	public GiftToSellAdapter(List<GiftManageBean> giftList, Activity activity, ListView lv_gift_home) {
		context = activity;
		list = giftList;
		this.lv_gift_home = lv_gift_home;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();
		preferences = context.getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Row ids are just positions, so an id changes whenever an item before it is added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// The "sex" check runs only when a row is first inflated, so a recycled row keeps the
		// visibility its layout_sell_button got then.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_gift_to_sell, null);
			tv_guanfang_price = (TextView) rowView.findViewById(R.id.tv_guanfang_price);
			tv_heishi_price = (TextView) rowView.findViewById(R.id.tv_heishi_price);
			tv_howmany_self_hava = (TextView) rowView.findViewById(R.id.tv_howmany_self_hava);
			btn_to_sell_self_gift = (Button) rowView.findViewById(R.id.btn_to_sell_self_gift);
			RelativeLayout layout_sell_button = (RelativeLayout) rowView.findViewById(R.id.layout_sell_button);

			if (preferences.getString("sex", "").equals("M")) {
				btn_to_sell_self_gift.setVisibility(View.INVISIBLE);
				layout_sell_button.setVisibility(View.GONE);
			}

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// Looked up again in the row being bound, so a recycled row is not written into the row
		// inflated last.
		tv_guanfang_price = (TextView) rowView.findViewById(R.id.tv_guanfang_price);
		tv_heishi_price = (TextView) rowView.findViewById(R.id.tv_heishi_price);
		tv_howmany_self_hava = (TextView) rowView.findViewById(R.id.tv_howmany_self_hava);
		btn_to_sell_self_gift = (Button) rowView.findViewById(R.id.btn_to_sell_self_gift);
		bean = list.get(position);
		// Underscores in the stored image path become slashes before loading, e.g. "a_b.png"
		// becomes "a/b.png".
		String url = bean.getImage().replace("_", "/");
		iv_tosell_image = viewCache.getGiftHomePic();
		ImageLoader.getInstance().displayImage(url, iv_tosell_image, ImageLoaderOptionUtil.
				
				getImageDisplayOption(10, 3));
		tv_heishi_price.setText(AppUtils.doubleTrans(bean.getBlackmarkPrice()));
		tv_guanfang_price.setText(AppUtils.doubleTrans(bean.getPrice()));
		tv_howmany_self_hava.setText(bean.getNumber().toString());
		// A black-market price equal to or above the official one is shown red, a lower one green;
		// e.g. 12 against 10 is red, 8 against 10 is green.
		if (bean.getBlackmarkPrice() >= bean.getPrice()) {
			tv_heishi_price.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			tv_heishi_price.setTextColor(context.getResources().getColor(R.color.green));
		}
		// "N" hides the sell button; any other value shows it again (a recycled row may have hidden
		// it) and attaches the click handler that opens the consignment popup.
		if (bean.getIsAllowBusiness().equals("N")) {
			btn_to_sell_self_gift.setVisibility(View.INVISIBLE);
		}else{
			btn_to_sell_self_gift.setVisibility(View.VISIBLE);
			btn_to_sell_self_gift.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					chooseAccount(position);
				}
			});
		}

		return rowView;
	}

	/**
	 * Toggles: if the popup is already showing, this call only dismisses it and clears the field;
	 * otherwise it builds a new one for this position.
	 */
	protected void chooseAccount(final int position) {

		if ((popWin != null) && (popWin.isShowing())) {
			popWin.dismiss();
			popWin = null;
		} else {
			LinearLayout layout1, layout2, tosell_meili_layout;
			View view = View.inflate(context, R.layout.buy_gift_in_blackcity_dialog, null);
			popWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with focus lets the popup take keyboard input for the
			// number field and be dismissed by touching outside it.
			popWin.setBackgroundDrawable(new BitmapDrawable());
			popWin.setFocusable(true);
			popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			// The second call replaces the mode set by the first, so ADJUST_RESIZE is the one in
			// effect.
			popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The anchor only supplies the window to show in; the popup sits at the bottom of the
			// screen whichever row's button is passed.
			popWin.showAtLocation(btn_to_sell_self_gift, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			btnPlus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_plus);
			btnMinus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_min);
			btnConfirm = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_buy);
			btnCancel = (Button) view.findViewById(R.id.btn_blackcity_dialog_dismiss);
			ivGift = (ImageView) view.findViewById(R.id.iv_blackcity_dialog_show);
			tvTitle = (TextView) view.findViewById(R.id.tv_blackcity_dialog_gift_name);
			etNumber = (EditText) view.findViewById(R.id.et_blackcity_input_gift_number);
			tv_fenlei_different = (TextView) view.findViewById(R.id.tv_fenlei_different);
			tv_fenlei_different.setText("请输入代售数量");
			tv_pop_how_gold = (TextView) view.findViewById(R.id.tv_pop_how_gold);
			tosell_meili_layout = (LinearLayout) view.findViewById(R.id.tosell_meili_layout);
			layout1 = (LinearLayout) view.findViewById(R.id.layout_popup_1);
			layout2 = (LinearLayout) view.findViewById(R.id.layout_popup_2);
			// These parts of the shared dialog layout have no use when consigning; INVISIBLE hides
			// them but keeps their space.
			layout1.setVisibility(View.INVISIBLE);
			layout2.setVisibility(View.INVISIBLE);
			tosell_meili_layout.setVisibility(View.INVISIBLE);
			setListenerForPopupWindow(position);
		}
	}

	/**
	 * Needs the widget fields that chooseAccount has just looked up, so it must run after them; it
	 * also records the gift id and black-market price the sale will use.
	 */
	private void setListenerForPopupWindow(final int position) {
		btnConfirm.setText("代售");

		String url = list.get(position).getImage().replace("_", "/");
		new DownSmallPic(ivGift).execute(url);
		giftid = list.get(position).getGiftId();
		blackmarkPrice = list.get(position).getBlackmarkPrice();
		tv_pop_how_gold.setText(AppUtils.doubleTrans(blackmarkPrice));
		tvTitle.setText(list.get(position).getName());

		tv_pop_how_gold.setText(AppUtils.doubleTrans(list.get(position).getBlackmarkPrice()));
		// An empty field counts as zero, so plus gives 1; "3" becomes "4".
		btnPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count;
				if (etNumber.getText().toString().equals("")) {
					count = 1;
				} else {
					count = Integer.parseInt(etNumber.getText().toString()) + 1;
				}

				etNumber.setText(count + "");
			}
		});
		// Never goes below an empty field: "3" becomes "2", "1" becomes empty, and pressing on an
		// empty field only shows a message.
		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count;
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "数量不能少于0");
				} else if (Integer.parseInt(etNumber.getText().toString()) > 1) {
					count = Integer.parseInt(etNumber.getText().toString()) - 1;
					etNumber.setText(count + "");
				} else if (Integer.parseInt(etNumber.getText().toString()) == 1) {
					etNumber.setText("");
				}
			}
		});
		// Compares the typed quantity with how many of this gift the user has; with 5 owned, 5
		// goes on to the request while 6 shows the over-quantity message.
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "不能代售空数量的礼品");
				} else if (list.get(position).getNumber() >= Integer.parseInt(etNumber.getText()
						.toString())) {
					if (etNumber.getText().toString() != null && etNumber.getText().toString() != "") {
						sellGiftToBlackCity();
					} else {
						AppUtils.showInfo(context, "不能代售空数量的礼品");
					}
				} else {
					AppUtils.showInfo(context, "代售的数量超过了所剩余的礼品总数");
				}

			}

			// A null response shows nothing; only a successful one notifies the handler, shows the
			// success message and closes the popup.
			public final ICallBack callback = new ICallBack() {

				@Override
				public void updateUI(ResponseBean resultBean, int bussinessCode,
						boolean isConnection) {
					if (resultBean != null) {
						if (resultBean.getSuccess()) {
							Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
							AppUtils.showInfo(context, "代售成功");
							popWin.dismiss();
						} else {
							AppUtils.showInfo(context, "代售失败");
						}
					}
				}
			}; 

			// Builds the request with business code 152 and type 1 for gifts, using the gift id
			// stored when the popup was filled.
			private void sellGiftToBlackCity() {
				number = Integer.parseInt(etNumber.getText().toString());
				SellGiftReqBean bean = new SellGiftReqBean();
				bean.setBusinessCode(152);
				bean.setType(1); // 礼品 为 1
				// Falls back to 0 when no user id is stored.
				bean.setUserId(preferences.getLong("userid", 0));
				bean.setNumber(number);
				bean.setGiftId(giftid);
				AsyncTaskUtil.getInstance(context).requestData(bean, callback);
			}
		});

		// Only closes the popup; the typed quantity is lost because the next open builds a fresh
		// view.
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});

	}

}
