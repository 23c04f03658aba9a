package com.example.fastlegend.interfaces;

import com.example.fastlegend.base.ResponseBean;

/**
 * 更新UI的回调函数
 * */
public interface ICallBack {
	
	/** 
	 * 更新UI的回调函数
	 * response是服务器返回数据
	 * type 业务代码
	 * isSuccess 是否成功
	 * */
	public void updateUI(ResponseBean response, int type, boolean isSuccess);

}
