/*
 * Shows a list of ShowGridData items as grid cells that contain only an image. getView keeps a
 * ViewCache in each cell's tag. It takes the ImageView from that cache and hands it to the image
 * loader together with the item's image path.
 */
package com.example.fastlegend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.fastlegend.R;
import com.example.fastlegend.asyncdownloadpic.AsyncImageLoader;
import com.example.fastlegend.asyncdownloadpic.ViewCache;
import com.example.fastlegend.bean.ShowGridData;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShowGridDataAdapter extends BaseAdapter {
	private static int URLCOUNT = 0;
	private LayoutInflater inflater = null;
	private Context context;
	private List<ShowGridData> gridDataList;
	private ImageView iv_show_grid_item;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;

	public ShowGridDataAdapter(List<ShowGridData> list, Activity activity, GridView gridView) {
		this.context = activity;
		this.gridDataList = list;
		this.gridView = gridView;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return gridDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ViewCache viewCache;
		// 初始化视图
		if (rowView == null) {
			// 如果为空就 获取View 对象, 并且创建一个viewCache对象 同时将它关联到该view对象 和保存在该view对象的tag上
			rowView = inflater.inflate(R.layout.item_show_gv, null);
			// The cache is created once per inflated cell and stored in its tag, so recycled cells
			// reuse it.
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			// 从view的tag中取出已有的viewCache对象
			viewCache = (ViewCache) rowView.getTag();

		}
		// Underscores in the stored path become slashes, so "s_9.jpg" becomes "s/9.jpg".
		String url = gridDataList.get(position).getImage().replace("_", "/");
		
		// The field is overwritten on every bind, so it only refers to the image view of the cell
		// bound most recently.
		iv_show_grid_item = viewCache.getDaiYanImagePic();
		
		ImageLoader.getInstance().displayImage(url,iv_show_grid_item, ImageLoaderOptionUtil.getImageDisplayOption(10, 1));

		return rowView;
	}

}
