/*
 * Each row takes the gift's image, name and owned number from list, and the chosen count from the
 * map at the same index in mData, which is set through setData. setData must therefore supply at
 * least as many maps as list has before rows are drawn, or getView fails on mData. The -/+ buttons
 * call setCount, which updates the map entry, the static selection flag and that row's text
 * without redrawing the whole list.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.GiftDetailResBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送礼弹出框里自己的礼物列表: 每行礼物图片、名称、拥有数量和 -/+ 选择要送的数量.
 * 数量写进 mData.get(位置) 的 "list_item_inputvalue", 数量大于0的行在静态的isSelected里记为选中.
 */
public class ListEditorAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GiftDetailResBean> list;
	private List<Map<String, String>> mData;
	private LayoutInflater inflater = null;
	/** 每行是否选中(要送的数量大于0) */
	private static HashMap<Integer, Boolean> isSelected;

	public ListEditorAdapter(Activity activity, ArrayList<GiftDetailResBean> list) {
		this.context = activity;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Starts with false for every gift index; setCount later overwrites single entries.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/** 每行一个Map, "list_item_inputvalue" 是该行要送的数量 */
	public void setData(List<Map<String, String>> data) {
		mData = data;
		// Redraws the rows so the counts shown come from the new maps.
		notifyDataSetChanged();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_editor, null);
			holder = new ViewHolder();
			holder.iv_gift = new ViewCache(convertView).getDialogListGiftPic();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_list_editor_name);
			holder.tv_have = (TextView) convertView.findViewById(R.id.tv_list_editor_have);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_list_editor_count);
			holder.btn_min = (Button) convertView.findViewById(R.id.btn_list_editor_min);
			holder.btn_plus = (Button) convertView.findViewById(R.id.btn_list_editor_plus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftDetailResBean bean = list.get(position);
		// Underscores in the stored path become slashes before loading. For example, a_b.png
		// becomes a/b.png.
		String url = bean.getImage().replace("_", "/");
		ImageLoader.getInstance().displayImage(url, holder.iv_gift,
				ImageLoaderOptionUtil.getImageDisplayOption(10, 3));
		holder.tv_name.setText(bean.getName());
		holder.tv_have.setText("拥有" + bean.getNumber());
		// This value must be an integer string, because setCount parses it with Integer.parseInt.
		holder.tv_count.setText(mData.get(position).get("list_item_inputvalue"));
		// Listeners are set again on every bind, so a reused row's buttons act on its current
		// position and holder. The final position captured here ties each click to this row.
		holder.btn_plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCount(position, holder, 1);
			}
		});
		holder.btn_min.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCount(position, holder, -1);
			}
		});
		return convertView;
	}

	private void setCount(int position, ViewHolder holder, int add) {
		// Clamps at zero: a value of 0 with add -1 gives max(0, -1) = 0. A missing or non-numeric
		// value makes parseInt throw NumberFormatException.
		int count = Math.max(0, Integer.parseInt(mData.get(position).get("list_item_inputvalue")) + add);
		mData.get(position).put("list_item_inputvalue", count + "");
		// Keeps the static flag in step with the count, so a row that drops back to 0 becomes
		// unselected.
		isSelected.put(position, count > 0);
		// Only this row's TextView changes; no other row is redrawn.
		holder.tv_count.setText(count + "");
	}

	class ViewHolder {
		ImageView iv_gift;
		TextView tv_name;
		TextView tv_have;
		TextView tv_count;
		Button btn_min;
		Button btn_plus;
	}
}
