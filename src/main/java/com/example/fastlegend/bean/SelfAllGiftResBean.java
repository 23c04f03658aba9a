/*
 * Response pairing a list of gift types with a list of GiftDetailResBean entries; nothing here
 * links the two lists, so matching an entry to a type is left to the caller.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class SelfAllGiftResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;

	private List<GiftTypeResBean> giftTypeList;
	private List<GiftDetailResBean> list;

	public List<GiftTypeResBean> getGiftTypeList() {
		return giftTypeList;
	}

	public void setGiftTypeList(List<GiftTypeResBean> giftTypeList) {
		this.giftTypeList = giftTypeList;
	}

	public List<GiftDetailResBean> getList() {
		return list;
	}

	public void setList(List<GiftDetailResBean> list) {
		this.list = list;
	}
	
	

}
