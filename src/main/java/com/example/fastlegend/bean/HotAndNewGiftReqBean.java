/*
 * type is a string and giftTypeId a Long. Either stays null when not set, and Gson by default
 * leaves null fields out of the JSON.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 黑市礼物列表（热门、最新、官方）的请求
 */
public class HotAndNewGiftReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String type;
	@Expose
	private Long giftTypeId;

	public void setType(String type) {
		this.type = type;
	}

	public void setGiftTypeId(Long giftTypeId) {
		this.giftTypeId = giftTypeId;
	}
}
