/*
 * Ages are sent as strings and the tag ids as an array of Long. longitude and latitude are
 * primitives, so they go out as 0.0 when never set, while unset strings and the array stay null.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 附近的人筛选（nearbyFilter）的请求：性别（""不限）、年龄区间、标签id和自己的位置。
 */
public class ChooseDataSendBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String sex;
	@Expose
	private String min_age;
	@Expose
	private String max_age;
	@Expose
	private Long[] marketIndex;
	@Expose
	private double longitude;
	@Expose
	private double latitude;

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setMin_age(String min_age) {
		this.min_age = min_age;
	}

	public void setMax_age(String max_age) {
		this.max_age = max_age;
	}

	public void setMarketIndex(Long[] marketIndex) {
		this.marketIndex = marketIndex;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
