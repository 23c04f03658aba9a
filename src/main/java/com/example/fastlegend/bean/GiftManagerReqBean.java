/*
 * type is a primitive int, so it is sent as 0 unless setType is called.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 礼物管理列表的请求
 */
public class GiftManagerReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private int type;

	public void setType(int type) {
		this.type = type;
	}
}
