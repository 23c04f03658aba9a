/*
 * One gift id and count; it implements Serializable directly rather than extending RequestBean,
 * and both fields are exposed so Gson writes them.
 */
package com.example.fastlegend.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 送礼物时的一种礼物和数量
 */
public class SendGiftBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	private Long giftId;
	@Expose
	private int number;

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
