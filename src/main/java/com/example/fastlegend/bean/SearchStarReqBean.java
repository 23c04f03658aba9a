/*
 * Request for finding a user by starNo, sent with the caller's coordinates; starNo is a String
 * here, while UserBean holds it as a Long.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 按星代码搜索用户的请求
 */
public class SearchStarReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private String starNo;
	@Expose
	private double longitude;
	@Expose
	private double latitude;

	public void setStarNo(String starNo) {
		this.starNo = starNo;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
