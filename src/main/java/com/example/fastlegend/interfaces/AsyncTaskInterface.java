package com.example.fastlegend.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.example.fastlegend.base.BaseBean;
import com.example.fastlegend.base.RequestBean;

/*
 * 外部使用此接口
 */
public interface AsyncTaskInterface {

	// 调用网络接口获取值
	public void requestData(RequestBean bean, ICallBack call);

	// 启动Activity，从当前界面启动到下个界面
	public void startActivity(final Context context, final Class<?> activityClass,final BaseBean bean, Bundle bundle);

	// 简单界面启动
	public void startActivity(final Context context, final Class<?> activityClass);


}
