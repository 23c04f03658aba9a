/*
 * Binds each LabelReqBean to a reused check-box cell whose text is its market value. The
 * constructor puts a false flag into the static map for every index from 0 to size-1, and getView
 * reads that flag each time a cell is bound. Because the map is static, creating another instance
 * replaces the map that getIsSelected returns to every caller.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.example.fastlegend.R;
import com.example.fastlegend.bean.LabelReqBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可选标签的网格: 每格一个带标签名的复选框. 选中状态按位置记在静态的isSelected里, 由页面的点击来切换.
 */
public class LabelGridviewAdapter extends BaseAdapter {
	private ArrayList<LabelReqBean> list;
	private Context context;
	private LayoutInflater inflater = null;
	/** 每个位置是否选中 */
	private static HashMap<Integer, Boolean> isSelected;

	public LabelGridviewAdapter(ArrayList<LabelReqBean> list, Context context) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The static field gets a new map rather than being cleared, so a caller still holding the
		// old map from getIsSelected keeps the old flags.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_check_label, null);
			holder.cb_lable = (CheckBox) convertView.findViewById(R.id.cb_lable);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cb_lable.setText(list.get(position).getMarket());
		// Comparing with Boolean.TRUE avoids unboxing. A missing entry (null), such as a position
		// beyond the size at construction, shows unchecked instead of throwing.
		holder.cb_lable.setChecked(isSelected.get(position) == Boolean.TRUE);
		return convertView;
	}

	/**
	 * Returns the live shared map, not a copy. Writes through it change what the next getView
	 * draws.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static class ViewHolder {
		public CheckBox cb_lable;
	}
}
