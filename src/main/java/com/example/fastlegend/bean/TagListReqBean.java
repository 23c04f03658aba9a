/*
 * Request with the same sex, market and tv_ filter fields as LabelReqBean but without the
 * marketIndex array, each exposed to Gson.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class TagListReqBean extends RequestBean {
	
	/**
	 * All five fields are Strings accepted unchecked; empty and null values pass through as given.
	 */
	@Expose
	private String sex;

	@Expose
	private String market;
	
	@Expose
	private String tv_sheng;
	
	@Expose
	private String tv_shi;
	
	@Expose
	private String tv_qu;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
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
