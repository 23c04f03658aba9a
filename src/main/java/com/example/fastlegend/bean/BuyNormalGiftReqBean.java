/*
 * Request bean with a gift id and a count, both boxed so an unset value stays null. Both carry
 * @Expose for Gson builders that exclude unannotated fields.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class BuyNormalGiftReqBean extends RequestBean{

	private static final long serialVersionUID = 1L;
	
	@Expose
	private Long giftId;
	
	@Expose
	private Integer number;

	public Long getGiftId() {
		return giftId;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}
	
	
}
