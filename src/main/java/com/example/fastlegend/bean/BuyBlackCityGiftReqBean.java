/*
 * Setter-only request. The four exposed fields plus userId and page from RequestBean make up the
 * body.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 黑市购买礼物的请求
 */
public class BuyBlackCityGiftReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private Long buyUserId;
	@Expose
	private Long giftId;
	@Expose
	private int number;
	@Expose
	private Double price;

	public void setBuyUserId(Long buyUserId) {
		this.buyUserId = buyUserId;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
