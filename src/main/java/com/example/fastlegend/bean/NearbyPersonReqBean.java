/*
 * Request carrying the caller's position; both coordinates are primitive doubles, so one whose
 * setter was never called is sent as 0.0 rather than left out.
 */
package com.example.fastlegend.bean;

import com.example.fastlegend.base.RequestBean;
import com.google.gson.annotations.Expose;

/**
 * 附近的人的请求
 */
public class NearbyPersonReqBean extends RequestBean {

	private static final long serialVersionUID = 1L;

	@Expose
	private double longitude;
	@Expose
	private double latitude;

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
