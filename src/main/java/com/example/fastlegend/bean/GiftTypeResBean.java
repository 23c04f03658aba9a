/*
 * Plain bean pairing a nullable Long id with a name string, with no superclass and no Serializable
 * interface of its own.
 */
package com.example.fastlegend.bean;

/**
 * 礼物类型信息 返回的值
 */
public class GiftTypeResBean {

	/**
	 * 编号
	 */
	private Long giftTypeId;
	
	/**
	 * 名称
	 */
	private String name;

	public Long getGiftTypeId() {
		return giftTypeId;
	}

	public void setGiftTypeId(Long giftTypeId) {
		this.giftTypeId = giftTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
