/*
 * Inflates R.layout.select_birthday into a full-width, wrap-height popup. Its OK button reads the
 * DatePicker and reports the date through a static handler, not a listener on the instance.
 */
package com.example.fastlegend.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.example.fastlegend.R;

import java.util.Locale;

/**
 * 选择生日的弹出框. 点确定后给mHandler发送 what=1, obj="yyyy-MM-dd", 然后关闭.
 */
public class SelectBirthday extends PopupWindow {

	/** 由使用它的页面设置 */
	public static Handler mHandler;

	public SelectBirthday(Activity activity) {
		super(LayoutInflater.from(activity).inflate(R.layout.select_birthday, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable so the DatePicker inside can take input.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final DatePicker picker = (DatePicker) getContentView().findViewById(R.id.dp_select_birthday);
		getContentView().findViewById(R.id.btn_select_birthday_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 1;
				// getMonth() is 0-based, hence + 1: a picker month of 2 is written as 03.
				// Locale.US keeps the digits ASCII.
				msg.obj = String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(),
						picker.getMonth() + 1, picker.getDayOfMonth());
				// mHandler is static and shared by every instance, so whichever page set it last
				// receives the date. It must be set before OK is tapped.
				mHandler.sendMessage(msg);
				dismiss();
			}
		});
	}
}
