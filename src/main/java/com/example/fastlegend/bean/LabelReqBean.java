/*
 * Request bean carrying filter values: a market string, an array of market indexes, sex and the
 * three tv_ fields. Each field is marked @Expose, so a Gson instance that excludes unannotated
 * fields still serializes it.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class LabelReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String market;
	
	/**
	 * Boxed Long array, so both the array and each element can be null; the setter stores the
	 * caller's array reference as given.
	 */
	@Expose
	private Long[] marketIndex;
	
	@Expose
	private String sex;
	
	@Expose
	private String tv_sheng;
	
	@Expose
	private String tv_shi;
	
	@Expose
	private String tv_qu;

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public Long[] getMarketIndex() {
		return marketIndex;
	}

	public void setMarketIndex(Long[] marketIndex) {
		this.marketIndex = marketIndex;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTv_sheng() {
		return tv_sheng;
	}

	public void setTv_sheng(String tv_sheng) {
		this.tv_sheng = tv_sheng;
	}

	public String getTv_shi() {
		return tv_shi;
	}

	public void setTv_shi(String tv_shi) {
		this.tv_shi = tv_shi;
	}

	public String getTv_qu() {
		return tv_qu;
	}

	public void setTv_qu(String tv_qu) {
		this.tv_qu = tv_qu;
	}
	
	
}
