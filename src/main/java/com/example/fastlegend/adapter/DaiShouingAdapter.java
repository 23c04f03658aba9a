/*
 * Lists the gifts a user has put up for consignment and lets the user recall some of them. getView
 * fills each row with the last price, a black-market price coloured by comparison, and the
 * consigned count, and wires the row's button to chooseAccount. chooseAccount opens a bottom
 * popup, and setListenerForPopupWindow binds that popup's plus, minus, confirm and cancel buttons
 * for the chosen position. Confirm checks the typed quantity against the consigned count and calls
 * backSelfGift, which sends the recall request; callback reports the result and signals the static
 * mHandler on success. The popup widgets and giftid live in shared fields, so each new popup
 * overwrites the previous one's.
 */
package com.example.fastlegend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class DaiShouingAdapter extends BaseAdapter {

	private List<GiftManageBean> list;
	private LayoutInflater inflater = null;
	TextView tv_daishou_howmuch;
	TextView tv_this_time_money;// 单价（黑市代购）
	TextView tv_daishou_howmany;// 商品数量
	ImageView iv_daishou_self;// 商品图片
	Button btn_daishou_do; // 收回代售
	private Context context; // 上下文环境
	private Button btnPlus; // 弹出框 ”+“ 字符
	private Button btnMinus;// 弹出框 ”-“ 字符	
	private Button btnConfirm;// 弹出框 收回
	private Button btnCancel;// 弹出框 取消
	private ImageView ivGift;
	private TextView tvTitle;
	private EditText etNumber; // 输入收回礼品的数量
	private int number; // 转换的商品数量
	private GiftManageBean bean;
	private Dialog countDialog;
	private PopupWindow popWin;// 弹出的礼品信息
	private static int URLCOUNT = 0;
	Drawable cachedImage;
	ViewCache viewCache;
	private ListView lv_daishou_gift;
	private Integer restNumber;
	private SharedPreferences preferences;
	Long giftid; // 礼品id
	private AsyncImageLoader asyncImageLoader;
	/**
	 * callback reads this after a successful recall, but this class never assigns it, so it must
	 * be set before then.
	 */
	public static Handler mHandler;
	int historyNumber; // 代售的商品总数
	int thisNumber; // 这次收回的商品数
	int recallPosition; // 标记待代收的是哪一件
	private TextView tv_fenlei_different; // 弹出框提示文字
	public DaiShouingAdapter(List<GiftManageBean> list, Activity context,ListView lv_daishou_gift) {
		this.context = context;
		this.list = list;
		this.lv_daishou_gift = lv_daishou_gift;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();
		// The "QXKJ" private preferences are read once here; backSelfGift takes the user ID from
		// their "userid" entry.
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
		return position;
	}

	// 创建照片缓存,加快显示速度
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

        // A new row gets a ViewCache as its tag and a recycled row reuses it. The image view comes
        // from that cache, while the text views and button are looked up again on every call.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_daishouing_self, null);
           	viewCache = new ViewCache(rowView);
           	rowView.setTag(viewCache);
        } else	{
        	viewCache = (ViewCache)rowView.getTag();
        }
        // 每次都从当前行的视图中查找控件，复用时不会写到其他行
        tv_daishou_howmuch = (TextView) rowView.findViewById(R.id.tv_daishou_howmuch);
        tv_this_time_money = (TextView) rowView.findViewById(R.id.tv_this_time_money);
        tv_daishou_howmany = (TextView) rowView.findViewById(R.id.tv_daishou_howmany);
        btn_daishou_do = (Button) rowView.findViewById(R.id.btn_daishou_do);

		bean = list.get(position);
		
		// Every underscore in the stored image path becomes a slash to form the URL, e.g.
		// "x_y.png" loads as "x/y.png".
		String url = bean.getImage().replace("_", "/");
		iv_daishou_self = viewCache.getGiftSelling();
		ImageLoader.getInstance().displayImage(url, iv_daishou_self, ImageLoaderOptionUtil.getImageDisplayOption(10, 3));

		tv_daishou_howmuch.setText(bean.getLastPrice().toString());
		tv_this_time_money.setText(AppUtils.doubleTrans((bean.getBlackmarkPrice().doubleValue())));// 黑市价
		tv_daishou_howmany.setText(bean.getNumber().toString()); // 代售数量
		// The black-market price shows red when it is at least the last price taken as an int, and
		// green otherwise; for example 12 against 10 is red, and 8 against 10 is green.
		if (bean.getBlackmarkPrice() >= bean.getLastPrice().intValue()) {
			tv_this_time_money.setTextColor(Color.RED);
		} else {
			tv_this_time_money.setTextColor(Color.GREEN);
		}
		// 撤回代购
		btn_daishou_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's position rather than the bean field, which
				// later rows overwrite.
				chooseAccount(position);
			}
		});

		return rowView;
	}

	// 判断是否存在弹出窗口
	private void chooseAccount(final int position) {

		// Works as a toggle: a tap while the popup is showing only closes it and drops the
		// reference, and the next tap builds a new popup.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
			popWin = null;
		} else {

			View view = View.inflate(context, R.layout.buy_gift_in_blackcity_dialog, null);
			popWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popWin.setBackgroundDrawable(new BitmapDrawable());
			popWin.setFocusable(true);
			// Focus lets the quantity field take typing; the second setSoftInputMode call replaces
			// the first, so ADJUST_RESIZE is the mode in effect.
			popWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popWin.showAtLocation(btn_daishou_do, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			btnPlus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_plus);
			btnMinus = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_min);
			btnConfirm = (Button) view.findViewById(R.id.btn_blackcity_dialog_to_buy);
			btnCancel = (Button) view.findViewById(R.id.btn_blackcity_dialog_dismiss);
			ivGift = (ImageView) view.findViewById(R.id.iv_blackcity_dialog_show);
			tvTitle = (TextView) view.findViewById(R.id.tv_blackcity_dialog_gift_name);
			etNumber = (EditText) view.findViewById(R.id.et_blackcity_input_gift_number);
			
			tv_fenlei_different = (TextView) view.findViewById(R.id.tv_fenlei_different);
			// The prompt is rewritten for recalling, and both rows are made INVISIBLE, which hides
			// them but keeps their space.
			tv_fenlei_different.setText("请输入收回数量");
			LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.layout_popup_1);
			LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout_popup_2);
			layout1.setVisibility(View.INVISIBLE);
			layout2.setVisibility(View.INVISIBLE);

			// Must run after the lookups above, because it sets listeners on the button and view
			// fields those lookups fill.
			setListenerForPopupWindow(position);
		}

	}

	private void setListenerForPopupWindow(final int position) {
		btnConfirm.setText("收回");
		String url = list.get(position).getImage().replace("_", "/");
		new DownSmallPic(ivGift).execute(url);
		tvTitle.setText(list.get(position).getName());
		// giftid is taken from the position whose popup was opened last, and backSelfGift sends
		// that value.
		giftid = list.get(position).getGiftId();

		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count;
				// Plus starts at 1 from an empty field and otherwise adds one, e.g. "3" becomes
				// "4"; it sets no upper limit, and confirm enforces that instead.
				if (etNumber.getText().toString().equals("")) {
					count = 1;
				} else {
					count = Integer.parseInt(etNumber.getText().toString()) + 1;
				}

				etNumber.setText("" + count);

			}
		});

		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Minus only warns when the field is empty. Above 1 it subtracts one, and at
				// exactly 1 it clears the field instead of showing 0; it leaves 0 or any lower
				// value unchanged.
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "数量不能少于0");
				} else if (Integer.parseInt(etNumber.getText().toString()) > 1) {
					int count = Integer.parseInt(etNumber.getText().toString()) - 1;
					etNumber.setText("" + count);
				} else if (Integer.parseInt(etNumber.getText().toString()) == 1) {
					etNumber.setText("");
				}
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The typed quantity may not exceed the row's consigned count: with 5 on
				// consignment, 5 is accepted and 6 is rejected with a notice.
				if (etNumber.getText().toString().equals("")) {
					AppUtils.showInfo(context, "不能收回空数量的礼品");
				} else if (list.get(position).getNumber() >= Integer.parseInt(etNumber.getText().toString())) {
					historyNumber = list.get(position).getNumber();
					thisNumber = Integer.parseInt(etNumber.getText().toString());
					recallPosition = position;
					if (etNumber.getText().toString() != null && etNumber.getText().toString() != "") {
						backSelfGift();
					} else {
						AppUtils.showInfo(context, "数量不能为空");
					}
				} else {
					AppUtils.showInfo(context, "收回的数量不能超过超过了所代售的总数");
				}

			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});

	}

	protected void backSelfGift() {

		// The quantity is parsed again from the EditText, so the request carries whatever the
		// field holds at this moment.
		number = Integer.parseInt(etNumber.getText().toString());
		SellGiftReqBean bean = new SellGiftReqBean();
		bean.setBusinessCode(152);
		bean.setType(0);
		// The user ID falls back to 0 when no "userid" preference is stored.
		bean.setUserId(preferences.getLong("userid", 0));
		bean.setNumber(number);
		bean.setGiftId(giftid);
        // The server's answer is delivered to callback rather than returned here.
        AsyncTaskUtil.getInstance(context).requestData(bean, callback);
	}
	public final ICallBack callback = new ICallBack() {

		@Override
		public void updateUI(ResponseBean resultBean, int businessCode, boolean isConnTimeOut) {
			// A null result is reported as a network problem. Success sends a message with what
			// set to 1 to mHandler, notifies the user and closes the popup. Any other result shows
			// the server's message and leaves the popup open.
			if (resultBean != null) {
				if (resultBean.getSuccess()) {
					Message msg = Message.obtain();
					msg.what = 1;
					mHandler.sendMessage(msg);
					AppUtils.showInfo(context, "收回成功");
					popWin.dismiss();
				} else {
					AppUtils.showInfo(context, resultBean.getMsg());
				}
			} else {
				AppUtils.showInfo(context, "请检查您的网络");
			}
		}
	};

}
