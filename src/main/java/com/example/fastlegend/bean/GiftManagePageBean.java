/*
 * Response bean wrapping one list of GiftManageBean entries. The getter returns the stored list,
 * so changes made through it alter this bean.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

import java.util.List;

public class GiftManagePageBean extends ResponseBean {

	private List<GiftManageBean> giftManageList;

	public List<GiftManageBean> getGiftManageList() {
		return giftManageList;
	}

	public void setGiftManageList(List<GiftManageBean> giftManageList) {
		this.giftManageList = giftManageList;
	}
	
}
