/*
 * Binds a list of FindMoodBean entries for display. Each getView call inflates the layout resource
 * given to the constructor or reuses a recycled view, then loads the entry's image and shows or
 * hides a voice icon. It also writes a shortened title and two counts that are capped for display.
 * The item views are held in fields but looked up again on every call, so each row is always
 * written through its own views.
 */
package com.example.fastlegend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fastlegend.R;
import com.example.fastlegend.bean.FindMoodBean;
import com.example.fastlegend.util.ImageLoaderOptionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindDataAdapter extends ArrayAdapter<FindMoodBean>{

	 private int resourceId;	
	 private ImageView item_iv_find_everypic;
	 private ImageView item_iv_voice;
	 private TextView item_tv_find_discription;
	 private TextView item_tv_heart;
	 private TextView item_tv_star;
	 
	    public FindDataAdapter(Context context, int textViewResourceId,List<FindMoodBean> objects)
	    {
	        super(context, textViewResourceId, objects);
	        // This resource is the layout that getView inflates for new rows.
	        resourceId = textViewResourceId;	  
	    }	    

	    public View getView(int position, View convertView, ViewGroup parent)
	    {	 
	    	  View view;     
	    	  if (convertView == null) 
	    	  {
	    	            view = LayoutInflater.from(getContext()).inflate(resourceId,null);            
	    	  } 
	    	  
	    	          else 
	    	        
	    	          { 
	    	            view = convertView;
	    	        
	    	          } 
	    	          // 每次都从当前项的视图中查找控件，复用时不会写到其他项
	    	          item_iv_find_everypic = (ImageView) view.findViewById(R.id.item_iv_find_everypic);
	    	          item_iv_voice=(ImageView) view.findViewById(R.id.item_iv_voice);
	    	          item_tv_find_discription = (TextView) view.findViewById(R.id.item_tv_find_discription);
	    	          item_tv_heart = (TextView) view.findViewById(R.id.item_tv_heart);
	    	          item_tv_star = (TextView) view.findViewById(R.id.item_tv_star);
	    	       
	    	          FindMoodBean fmBean = getItem(position); // 获取当前项的FindMoodBean实例	  
	    	          // Underscores in the stored image path become slashes in the URL, e.g.
	    	          // "p_q.jpg" loads as "p/q.jpg".
	    	          String url = getItem(position).getImage().replace("_", "/");
	    	          ImageLoader.getInstance().displayImage(url, item_iv_find_everypic, ImageLoaderOptionUtil.getImageDisplayOption(0, 0));
	    	          
	    	          // The voice icon shows only when the audio flag equals "Y"; any other value
	    	          // hides it with GONE, so it takes up no space.
	    	          if(fmBean.getIsAudio().equals("Y"))
	    	          {	    	        	  
	    	        	  item_iv_voice.setVisibility(View.VISIBLE);
	    	        	  
	    	          }
	    	          else
	    	          {	    	        	 
	    	        	  item_iv_voice.setVisibility(View.GONE);
	    	        	  
	    	          }
	    	          
	    	          // Titles of up to 10 characters appear in full. Longer ones keep their first
	    	          // 9 characters followed by "...", so a 12-character title shows 9 characters
	    	          // and the ellipsis.
	    	          if(fmBean.getTitle().length()<=10)
	    	          {
	    	        	  item_tv_find_discription.setText(fmBean.getTitle());    //为每一项添加描述信息
	    	          }
	    	          else
	    	          {
	    	        	  String title = fmBean.getTitle().substring(0,9);
	    	        	  item_tv_find_discription.setText(title+"...");    //为每一项添加描述信息
	    	          }	    	   
	    	          // Counts above 999999 show as "999999+", so 1200000 shows the cap while
	    	          // 999999 itself shows exactly. The integral count below follows the same
	    	          // rule.
	    	          if(fmBean.getFollow()>999999)
	    	          {
	    	        	  item_tv_heart.setText("999999+");	    	           
	    	          }
	    	          else
	    	          {
	    	        	  item_tv_heart.setText(fmBean.getFollow()+"");
	    	          }	    	          	    	
	    	          if(fmBean.getIntegral()>999999)
	    	          {
	    	        	  item_tv_star.setText("999999+");  		    	           
	    	          }
	    	          else
	    	          {
	    	        	  item_tv_star.setText(fmBean.getIntegral()+"");
	    	          }	    	          
	    	        
	    	          return view;
	    }
}
