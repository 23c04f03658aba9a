/*
 * Response with four balance figures held as boxed Double, so each may be null and must be checked
 * before unboxing into arithmetic.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.ResponseBean;

public class MoneyManagerResBean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Double values carry binary rounding, so 0.1 plus 0.2 gives 0.30000000000000004 rather than
	 * 0.3.
	 */
	private Double allGold;
	private Double rmb;
	private Double giftGold;
	private Double integral;
	
	public Double getAllGold() {
		return allGold;
	}
	public void setAllGold(Double allGold) {
		this.allGold = allGold;
	}
	public Double getRmb() {
		return rmb;
	}
	public void setRmb(Double rmb) {
		this.rmb = rmb;
	}
	public Double getGiftGold() {
		return giftGold;
	}
	public void setGiftGold(Double giftGold) {
		this.giftGold = giftGold;
	}
	public Double getIntegral() {
		return integral;
	}
	public void setIntegral(Double integral) {
		this.integral = integral;
	}
	
	
}
