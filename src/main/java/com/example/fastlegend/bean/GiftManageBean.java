/*
 * Plain bean for one entry of GiftManagePageBean's list, holding an id, an image, several prices,
 * two counts, a name and a flag string. It neither extends another class nor implements
 * Serializable.
 */
package com.example.fastlegend.bean;

public class GiftManageBean {

	private Long giftId;
	
	private String image;
	
	private Double price;
	
	/**
	 * An Integer, while the other prices are Double, so arithmetic that mixes them widens to
	 * double after unboxing, and a null value throws.
	 */
	private Integer lastPrice;
	
	/**
	 * getMaxBidPrice/setMaxBidPrice and getMaxbidPrice/setMaxbidPrice both read and write this
	 * field, so a value set through either pair is seen by both.
	 */
	private Double maxBidPrice;
	
	/**
	 * Also reached by two accessor pairs, getMinBidPrice and getMinbidPrice, which share this
	 * field.
	 */
	private Double minBidPrice;
	
	private Double blackmarkPrice;
	///库存
	private Integer number;
	///该礼物的名字
	private String name;
	private Integer surplus;
	/// 是否允许流拍
	private String isAllowBusiness;
	
	public Integer getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(Integer lastPrice) {
		this.lastPrice = lastPrice;
	}

	public Double getMaxBidPrice() {
		return maxBidPrice;
	}

	public void setMaxBidPrice(Double maxBidPrice) {
		this.maxBidPrice = maxBidPrice;
	}

	public Double getMinBidPrice() {
		return minBidPrice;
	}

	public void setMinBidPrice(Double minBidPrice) {
		this.minBidPrice = minBidPrice;
	}

	/**
	 * Returns the flag as a String, so callers must compare its text rather than test a boolean.
	 * It is null when unset.
	 */
	public String getIsAllowBusiness() {
		return isAllowBusiness;
	}

	public void setIsAllowBusiness(String isAllowBusiness) {
		this.isAllowBusiness = isAllowBusiness;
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

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getMaxbidPrice() {
		return maxBidPrice;
	}

	public void setMaxbidPrice(Double maxbidPrice) {
		this.maxBidPrice = maxbidPrice;
	}

	public Double getMinbidPrice() {
		return minBidPrice;
	}

	public void setMinbidPrice(Double minbidPrice) {
		this.minBidPrice = minbidPrice;
	}

	public Integer getSurplus() {
		return surplus;
	}

	public void setSurplus(Integer surplus) {
		this.surplus = surplus;
	}

}
