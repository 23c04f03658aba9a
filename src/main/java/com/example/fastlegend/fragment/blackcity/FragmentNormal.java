/*
 * Shows official gifts as a list of gift types beside a grid of the gifts of the selected type.
 * Each request posts type "authority" with the current typeId to findBlackmarket, and the response
 * carries both a type list and the gifts of that type. The first response with types and gifts and
 * a msg other than "201" fills typelist once and clears isFirstLoad. Later responses only refill
 * typeGiftList. Tapping a type row records it in checkedPositions, which RadioAdapter reads so
 * that only that row is checked, then sets typeId and requests again.
 */
package com.example.fastlegend.fragment.blackcity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.fastlegend.R;
import com.example.fastlegend.adapter.GiftDetailAdapter;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.bean.GiftTypeResBean;
import com.example.fastlegend.bean.HotAndNewGiftReqBean;
import com.example.fastlegend.bean.SelfAllGiftResBean;
import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.HttpUtil;
import com.example.fastlegend.util.JsonUtils;
import com.example.fastlegend.util.LoadingDialog;
import com.example.fastlegend.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方礼品
 */
@SuppressLint("NewApi")
public class FragmentNormal extends Fragment implements OnItemClickListener {

	private ListView lv_office_different_type;
	private GridView gv_office_different_gift;
	/**
	 * This is the adapter for the type list. It is built only while isFirstLoad is true.
	 */
	RadioAdapter adapter;
	/**
	 * Filled only once, from the first response that has both types and gifts. Row positions index
	 * into it in onItemClick.
	 */
	private List<GiftTypeResBean> typelist = new ArrayList<GiftTypeResBean>();
	private int flag1;
	private GiftDetailAdapter giftDetailAdapter;
	/**
	 * Holds the gifts of the selected type. It is refilled in place, so giftDetailAdapter, which
	 * holds this list, only needs notifying.
	 */
	private List<GiftDetailResBean> typeGiftList = new ArrayList<GiftDetailResBean>();
	private LoadingDialog dialog;
	private SelfAllGiftResBean resbean;
	/**
	 * The selected type id, sent as giftTypeId. It stays 0 until a type row is tapped.
	 */
	private Long typeId = 0L;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_normal, null);
		dialog = new LoadingDialog(getActivity(), "加载中...");
		// The request starts before the views and adapters exist. Its success handler uses
		// giftDetailAdapter and adapter, so it depends on the response arriving after initViews.
		getOfficialGiftData();
		findViewById(view);
		initViews();
		return view;
	}

	private void findViewById(View view) {
		lv_office_different_type = (ListView) view
				.findViewById(R.id.lv_office_different_type);
		gv_office_different_gift = (GridView) view
				.findViewById(R.id.gv_office_different_gift);
	}
	
	@SuppressWarnings("unchecked")
	private void getOfficialGiftData() {
		HotAndNewGiftReqBean giftReqBean = new HotAndNewGiftReqBean();
		giftReqBean.setBusinessCode(108);
		giftReqBean.setType("authority");
		giftReqBean.setGiftTypeId(typeId);
		
		// Unlike the hot and new lists, every request here shows the dialog, including those
		// started by tapping a type.
		dialog.show();
		try {
			getData(giftReqBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void getData(HotAndNewGiftReqBean giftReqBean) throws JSONException {
		
		RequestParams params = new RequestParams();
		params.add("jsonParam", JsonUtils.toJson(giftReqBean).toString());
		
		HttpUtil.post("findBlackmarket", params, new MyJsonHttpResponseHandler(
				getActivity()) {
					
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response != null) {
					// For any non-null response the dialog is dismissed before the lists are
					// checked, so no branch below leaves it showing.
					if (dialog != null&&dialog.isShowing()) {
						dialog.dismiss();
					}
					resbean = JsonUtils.fromJson(response.toString(), SelfAllGiftResBean.class);
					List<GiftDetailResBean> giftlist = resbean.getList();
					List<GiftTypeResBean> list = resbean.getGiftTypeList();
					// An empty type list takes priority over an empty gift list; a type with no gifts
					// empties the grid.
					if (list.size() == 0) {
						AppUtils.showInfo(getActivity(), "暂时没有官方礼品");
					} else if (giftlist.size() == 0) {
						AppUtils.showInfo(getActivity(), "此分类暂时没有礼品");
						typeGiftList.clear();
						giftDetailAdapter.notifyDataSetChanged();
					} else {
						dialog.dismiss();
						// A "201" msg only shows a notice and typeGiftList keeps its old gifts. A
						// first load that ends here leaves typelist empty and isFirstLoad true.
						if (resbean.getMsg().equals("201")) {
							AppUtils.showInfo(getActivity(), "该分类的已不存在");
						}else {
							typeGiftList.clear();
							typeGiftList.addAll(giftlist);
							giftDetailAdapter.notifyDataSetChanged();
							// The type list is taken from the first such response only, and the
							// type lists in later responses are ignored.
							if (isFirstLoad) {
								typelist.addAll(list);
								// The selfmap entry shares the live typeGiftList, so later clears and
								// refills change its contents too.
								selfmap.put(typelist.get(0).getGiftTypeId(), typeGiftList);
								adapter.notifyDataSetChanged();
								isFirstLoad = false;
							}
						}
					}
				}
			}
		});
	}
	
	protected void initViews() {
		// isFirstLoad is still true here because the first response only arrives later. Position 0 is
		// marked checked up front to match the initial typeId of 0.
		if (isFirstLoad) {
			// The value 100 is only a presence marker, since RadioAdapter tests for a non-null
			// value.
			checkedPositions.put(0, 100);
			adapter = new RadioAdapter(getActivity(), typelist);
			lv_office_different_type.setAdapter(adapter);
			lv_office_different_type.setOnItemClickListener(this);
		}
		// The grid adapter is rebuilt on every initViews call and wraps the same typeGiftList
		// object.
		giftDetailAdapter = new GiftDetailAdapter(typeGiftList,
				getActivity(), gv_office_different_gift);
		gv_office_different_gift.setAdapter(giftDetailAdapter);
	}
	
	// positions whose radio button is checked
	private HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
	/**
	 * Stays true until a response with types and gifts arrives. Both initViews and getData branch
	 * on it.
	 */
	private boolean isFirstLoad = true;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A throwaway holder around the clicked row checks it at once. notifyDataSetChanged then
		// redraws every row from checkedPositions.
		RadioHolder holder = new RadioHolder(view);
		holder.radio.setChecked(true);
		checkedPositions.clear();
		checkedPositions.put(position, 100);
		adapter.notifyDataSetChanged();
		// The row position maps straight to typelist because this ListView has no header rows. For
		// example, tapping the third row sends the id of typelist.get(2).
		typeId = typelist.get(position).getGiftTypeId();
		getOfficialGiftData();
	}
	
	List<HashMap<Long, List<GiftDetailResBean>>> list = new ArrayList<HashMap<Long, List<GiftDetailResBean>>>();
	
	HashMap<Long, List<GiftDetailResBean>> selfmap = new HashMap<Long, List<GiftDetailResBean>>();
	// 自定义BaseAdapter
	class RadioAdapter extends BaseAdapter {
		private Context context;
		private List<GiftTypeResBean> list;
		public RadioAdapter(Context context, List<GiftTypeResBean> typelist) {
			super();
			this.context = context;
			this.list = typelist;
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
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RadioHolder holder;
			// Rows are recycled: a new row gets a RadioHolder stored as its tag, and a reused row
			// gets its holder back. setChecked below therefore has to reset the state a recycled
			// row carries over.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_gift_type, null);
				holder = new RadioHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (RadioHolder) convertView.getTag();
			}
			// A row is checked only when its position is a key in checkedPositions.
			holder.radio.setChecked(checkedPositions.get(position)!=null);
			holder.radio.setText(list.get(position).getName());
			return convertView;
		}
		
	}
	/**
	 * Wraps the item_radio button of one row. onItemClick also builds one around the clicked row
	 * to check it right away.
	 */
	class RadioHolder {
		private RadioButton radio;
		
		public RadioHolder(View view) {
			radio = (RadioButton) view.findViewById(R.id.item_radio);
		}
	}
}
