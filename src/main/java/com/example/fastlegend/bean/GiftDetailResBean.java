/*
 * Response bean for one gift, holding two strings, a nullable Long id, an image string, two
 * nullable Double prices and a nullable Integer count, each with a plain getter and setter. No
 * field has @Expose.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class GiftDetailResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A String, not a number, so any arithmetic on it needs an explicit parse first.
	 */
	private String giftAccount;
	
	private String name;
	
	private Long giftId;

	private String image;

	/**
	 * Both prices are boxed and may be null. Format or compare them only after a null check, since
	 * auto-unboxing null throws NullPointerException.
	 */
	private Double authorityPrice;

	private Double blackmarkPrice;

	/**
	 * A nullable Integer, so unboxing an absent count to int throws NullPointerException.
	 */
	private Integer number;
	
	public String getGiftAccount() {
		return giftAccount;
	}

	public void setGiftAccount(String giftAccount) {
		this.giftAccount = giftAccount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getGiftId() {
		return giftId;
	}

	public void setGiftId(Long giftId) {
		this.giftId = giftId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Double getAuthorityPrice() {
		return authorityPrice;
	}

	public void setAuthorityPrice(Double authorityPrice) {
		this.authorityPrice = authorityPrice;
	}

	public Double getBlackmarkPrice() {
		return blackmarkPrice;
	}

	public void setBlackmarkPrice(Double blackmarkPrice) {
		this.blackmarkPrice = blackmarkPrice;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

}
