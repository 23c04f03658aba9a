/*
 * Holds the filter values for one request: three location strings, a minimum and maximum age kept
 * as strings, and an array of Long indexes. Every field is marked with Gson's @Expose, so a Gson
 * instance set to exclude fields without that annotation still writes all of them.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

public class WealthChooseDataSendBean extends RequestBean{
	private static final long serialVersionUID = 1L;

	/** 定位数据 */
    @Expose
    private String tv_sheng;
    @Expose
    private String tv_shi;
    @Expose
    private String tv_qu;
    
    /** 年龄 */
    @Expose
    private String min_age;
    @Expose
    private String max_age;
    
    /** 行业 */
    @Expose
    private Long[] marketIndex;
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
	/**
	 * Both ages are stored exactly as given, with no parsing and no check that the minimum is at
	 * most the maximum.
	 */
	public String getMin_age() {
		return min_age;
	}
	public void setMin_age(String min_age) {
		this.min_age = min_age;
	}
	public String getMax_age() {
		return max_age;
	}
	public void setMax_age(String max_age) {
		this.max_age = max_age;
	}
	/**
	 * The array is held by reference, so later changes to the caller's array also show up in this
	 * bean.
	 */
	public Long[] getMarketIndex() {
		return marketIndex;
	}
	public void setMarketIndex(Long[] marketIndex) {
		this.marketIndex = marketIndex;
	}
    
    
}
