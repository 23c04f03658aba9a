/*
 * Request sending a list of SendGiftBean entries along with two ids, sendUserId and signUpId, all
 * exposed to Gson.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class SendGiftListReqBean extends RequestBean {

	/**
	 * The list is stored by reference, so adding entries after setGiftList changes what a later
	 * serialization sees.
	 */
	@Expose
	private List<SendGiftBean> giftList;
	 
	/**
	 * 赠送时候的id
	 */
	@Expose
	private Long sendUserId;

	/**
	 * 报名时的id
	 */
	@Expose
	private Long signUpId;
	public Long getSignUpId() {
		return signUpId;
	}

	public void setSignUpId(Long signUpId) {
		this.signUpId = signUpId;
	}

	public List<SendGiftBean> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<SendGiftBean> giftList) {
		this.giftList = giftList;
	}

	public Long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(Long sendUserId) {
		this.sendUserId = sendUserId;
	}
	
	
}
